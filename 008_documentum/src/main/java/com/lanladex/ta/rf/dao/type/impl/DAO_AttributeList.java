package com.lanladex.ta.rf.dao.type.impl;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named attributes of a content object, kept in the order they were set.
 */
public class DAO_AttributeList
{
	private Map<String, DAO_Attribute> attributes = new LinkedHashMap<String, DAO_Attribute>();

	public DAO_AttributeList()
	{
	}

	/** The attribute of that name, or null when it is not in the list. */
	public DAO_Attribute getAttribute(String name)
	{
		return attributes.get(name);
	}

	/** Adds the attribute, replacing one of the same name. */
	public void setAttribute(DAO_Attribute attribute)
	{
		attributes.put(attribute.getName(), attribute);
	}

	public Collection<DAO_Attribute> getAttributes()
	{
		return attributes.values();
	}
}
