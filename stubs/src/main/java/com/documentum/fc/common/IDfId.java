/*
 * Stand-in for DFC's com.documentum.fc.common.IDfId: a repository object id.
 */
package com.documentum.fc.common;

public interface IDfId
{
	String getId();
}
