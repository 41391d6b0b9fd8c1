/*
 * Stand-in for DFC's typed-object implementation: attributes kept as lists of string values
 * (one value for a single attribute).
 */
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfAttr;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DfTypedObject implements IDfTypedObject
{
	Map<String, List<String>> attrs;

	DfTypedObject(Map<String, List<String>> attrs)
	{
		this.attrs = attrs;
	}

	static Map<String, List<String>> copy(Map<String, List<String>> from)
	{
		Map<String, List<String>> to = new LinkedHashMap<String, List<String>>();
		for (Map.Entry<String, List<String>> e : from.entrySet())
			to.put(e.getKey(), new ArrayList<String>(e.getValue()));
		return to;
	}

	static String first(Map<String, List<String>> attrs, String name)
	{
		List<String> values = attrs.get(name);
		return values == null || values.isEmpty() ? "" : values.get(0);
	}

	List<String> values(String name)
	{
		// A name the object lacks is added here as an empty attribute, so setString, appendString
		// and getValueCount succeed on it and getString returns an empty string, where DFC rejects
		// an attribute its type does not define.
		List<String> values = attrs.get(name.toLowerCase());
		if (values == null)
		{
			values = new ArrayList<String>();
			attrs.put(name.toLowerCase(), values);
		}
		return values;
	}

	public String getString(String attrName) throws DfException
	{
		return first(attrs, attrName.toLowerCase());
	}

	public void setString(String attrName, String value) throws DfException
	{
		List<String> values = values(attrName);
		values.clear();
		values.add(value == null ? "" : value);
	}

	public String getRepeatingString(String attrName, int index) throws DfException
	{
		List<String> values = values(attrName);
		if (index < 0 || index >= values.size())
			throw new DfException("DM_API_E_BADINDEX: no value " + index + " of " + attrName);
		return values.get(index);
	}

	public int getValueCount(String attrName) throws DfException
	{
		return values(attrName).size();
	}

	public void appendString(String attrName, String value) throws DfException
	{
		values(attrName).add(value);
	}

	public void removeAll(String attrName) throws DfException
	{
		values(attrName).clear();
	}

	public int getAttrCount() throws DfException
	{
		return attrs.size();
	}

	public IDfAttr getAttr(int index) throws DfException
	{
		final String name = new ArrayList<String>(attrs.keySet()).get(index);
		return new IDfAttr()
		{
			public String getName()
			{
				return name;
			}
		};
	}
}
