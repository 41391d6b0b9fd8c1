package com.lanladex.ta.rf.http.dao.impl;

/**
 * One entry of a WebDAV PROPFIND answer: the resource's href and its content length.
 */
public class DavResource
{
	private String href;
	private long contentLength;

	public DavResource(String href, long contentLength)
	{
		this.href = href;
		this.contentLength = contentLength;
	}

	public String getHref()
	{
		return href;
	}

	public long getContentLength()
	{
		return contentLength;
	}
}
