/*
 * Stand-in for DFC's collection implementation: the rows a query selected.
 */
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DfCollection extends DfTypedObject implements IDfCollection
{
	private final List<Map<String, List<String>>> rows;
	private int next = 0;

	DfCollection(List<Map<String, List<String>>> rows)
	{
		super(new LinkedHashMap<String, List<String>>());
		this.rows = rows;
	}

	public boolean next() throws DfException
	{
		if (next >= rows.size())
			return false;
		attrs = rows.get(next++);
		return true;
	}

	public void close() throws DfException
	{
		// Here close only moves past the last row; DFC's close also releases the collection.
		next = rows.size();
	}
}
