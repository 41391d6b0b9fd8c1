/*
 * Runs read-only DQL against a Documentum session and turns the results into DAO_Attribute values.
 * getObjectBaseAttributes fetches one persistent object by its qualification. getIDbyQuery and
 * getMetaDatabyQuery go through execute, which opens a DF_READ_QUERY collection, and walk its
 * rows, closing it in a finally block. All three build values through attribute, which reads every
 * value of a name as a string, so single and repeating attributes both come out as lists.
 */
package com.lanladex.ta.rf.documentum.dfc.impl;

import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.lanladex.ta.rf.dao.type.impl.DAO_Attribute;
import com.lanladex.ta.rf.dao.type.impl.DAO_AttributeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DQL queries on a docbase.
 */
public class DFCQueryOperations
{
	public DFCQueryOperations()
	{
	}

	/**
	 * The attributes of the object a DQL qualification ("dm_document where object_name = 'x'")
	 * selects: those named in returnFields, or all of them when it is null.
	 */
	public Map<String, DAO_Attribute> getObjectBaseAttributes(IDfSession session, String query, List<String> returnFields)
		throws DfException
	{
		// A null result is turned into a DfException, so a missing object never comes back as an
		// empty map.
		IDfPersistentObject object = session.getObjectByQualification(query);
		if (object == null)
			throw new DfException("No object found for: " + query);
		List<String> names = returnFields;
		// With returnFields null, every attribute of the object is listed by index; an empty
		// returnFields list gives an empty map.
		if (names == null)
		{
			names = new ArrayList<String>();
			for (int i = 0; i < object.getAttrCount(); i++)
				names.add(object.getAttr(i).getName());
		}
		Map<String, DAO_Attribute> result = new HashMap<String, DAO_Attribute>();
		// Each name is a key of the map, so a name given twice in returnFields just writes the
		// same entry again.
		for (String name : names)
			result.put(name, attribute(object, name));
		return result;
	}

	/** The r_object_id of each row of a DQL select. */
	public List<String> getIDbyQuery(IDfSession session, String dql) throws DfException
	{
		List<String> ids = new ArrayList<String>();
		IDfCollection rows = execute(session, dql);
		try
		{
			while (rows.next())
				ids.add(rows.getString("r_object_id"));
		}
		finally
		{
			// The collection is closed even when reading a row throws, so no query result is left
			// open.
			rows.close();
		}
		return ids;
	}

	/** Each row of a DQL select with all its selected attributes. */
	public List<DAO_AttributeList> getMetaDatabyQuery(IDfSession session, String dql) throws DfException
	{
		List<DAO_AttributeList> list = new ArrayList<DAO_AttributeList>();
		IDfCollection rows = execute(session, dql);
		try
		{
			while (rows.next())
			{
				DAO_AttributeList row = new DAO_AttributeList();
				// Attribute names come from the row itself, so the columns of the select decide
				// what each DAO_AttributeList holds.
				for (int i = 0; i < rows.getAttrCount(); i++)
					row.setAttribute(attribute(rows, rows.getAttr(i).getName()));
				list.add(row);
			}
		}
		finally
		{
			rows.close();
		}
		return list;
	}

	private static IDfCollection execute(IDfSession session, String dql) throws DfException
	{
		IDfQuery query = new DfQuery();
		query.setDQL(dql);
		// DF_READ_QUERY is the read-only query mode; each caller owns the returned collection and
		// must close it.
		return query.execute(session, IDfQuery.DF_READ_QUERY);
	}

	private static DAO_Attribute attribute(IDfTypedObject object, String name) throws DfException
	{
		List<String> values = new ArrayList<String>();
		// getValueCount gives 1 for a single-valued attribute and the entry count for a repeating
		// one, so keywords holding x and y becomes the list [x, y].
		for (int i = 0; i < object.getValueCount(name); i++)
			values.add(object.getRepeatingString(name, i));
		return new DAO_Attribute(name, values);
	}
}
