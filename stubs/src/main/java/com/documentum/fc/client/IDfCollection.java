/*
 * Stand-in for DFC's com.documentum.fc.client.IDfCollection: the rows of a query, read with
 * next() and the typed-object getters.
 */
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfCollection extends IDfTypedObject
{
	boolean next() throws DfException;

	void close() throws DfException;
}
