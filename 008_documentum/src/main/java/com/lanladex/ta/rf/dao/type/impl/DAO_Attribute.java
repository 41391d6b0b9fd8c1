package com.lanladex.ta.rf.dao.type.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * One named attribute of a content object with its values (one value for a single attribute,
 * several for a repeating one).
 */
public class DAO_Attribute
{
	private String name;
	private List<String> attributeList = new ArrayList<String>();

	public DAO_Attribute(String name, List<String> values)
	{
		this.name = name;
		this.attributeList.addAll(values);
	}

	public String getName()
	{
		return name;
	}

	public List<String> getAttributeList()
	{
		return attributeList;
	}
}
