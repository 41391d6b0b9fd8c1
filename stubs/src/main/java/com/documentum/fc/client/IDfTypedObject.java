/*
 * Stand-in for DFC's com.documentum.fc.client.IDfTypedObject: named attributes, single or
 * repeating, of an object or a query row.
 */
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfAttr;

public interface IDfTypedObject
{
	/** Value 0 of the attribute, "" when it has none. */
	String getString(String attrName) throws DfException;

	/** Replaces the attribute's values by this one value. */
	void setString(String attrName, String value) throws DfException;

	String getRepeatingString(String attrName, int index) throws DfException;

	int getValueCount(String attrName) throws DfException;

	void appendString(String attrName, String value) throws DfException;

	void removeAll(String attrName) throws DfException;

	int getAttrCount() throws DfException;

	IDfAttr getAttr(int index) throws DfException;
}
