package com.lanladex.ta.rf.http.dao.impl;

/**
 * One entry of a WebDAV PROPFIND answer: the resource's href, whether it is a collection and its
 * content length.
 */
public class DavResource
{
	private String href;
	private boolean collection;
	private long contentLength;

	public DavResource(String href, boolean collection, long contentLength)
	{
		this.href = href;
		this.collection = collection;
		this.contentLength = contentLength;
	}

	public String getHref()
	{
		return href;
	}

	public boolean isCollection()
	{
		return collection;
	}

	public long getContentLength()
	{
		return contentLength;
	}
}
