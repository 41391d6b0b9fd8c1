/*
 * Stand-in for DFC's com.documentum.fc.common.IDfAttr: an attribute of a query row or object.
 */
package com.documentum.fc.common;

public interface IDfAttr
{
	String getName();
}
