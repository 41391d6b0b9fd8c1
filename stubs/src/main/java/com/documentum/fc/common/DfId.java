/*
 * Stand-in for DFC's com.documentum.fc.common.DfId: an object id from its 16-digit text.
 */
package com.documentum.fc.common;

public class DfId implements IDfId
{
	private final String id;

	public DfId(String id)
	{
		this.id = id == null ? "" : id.trim();
	}

	public String getId()
	{
		return id;
	}
}
