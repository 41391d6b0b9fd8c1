package com.lanladex.ta.rf.dao.type.impl;

/**
 * One entry of a bulk write or update: the local file to upload, its format, the target folder,
 * the object id (for an update) and the attributes to set.
 */
public class DAO_UploadItem
{
	private String id;
	private String fileName;
	private String targetURI;
	private String format;
	private DAO_AttributeList attributeList;

	public DAO_UploadItem(String id, String fileName, String targetURI, String format, DAO_AttributeList attributeList)
	{
		this.id = id;
		this.fileName = fileName;
		this.targetURI = targetURI;
		this.format = format;
		this.attributeList = attributeList;
	}

	public String getID()
	{
		return id;
	}

	public String getFileName()
	{
		return fileName;
	}

	public String getTargetURI()
	{
		return targetURI;
	}

	public String getFormat()
	{
		return format;
	}

	public DAO_AttributeList getAttributeList()
	{
		return attributeList;
	}
}
