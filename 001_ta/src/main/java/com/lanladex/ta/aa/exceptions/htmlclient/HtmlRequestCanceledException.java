/*
 * Canceled-request variant of HtmlClientException that reports HTTP 204 (SC_NO_CONTENT). Its two
 * constructors pass the static httpStatusCode, read at construction, to the status-taking base
 * constructors.
 */
package com.lanladex.ta.aa.exceptions.htmlclient;

import javax.servlet.http.HttpServletResponse;

public class HtmlRequestCanceledException
	extends HtmlClientException
{
	public static final String	RCS_HEADER =
		"$Header:   V:/vcs/distarch/ta/aa/exceptions/htmlclient/HtmlRequestCanceledException.java_v   1.0   07 Dec 1999 15:32:16   dev02  $";
	public static final String	RCS_REVISION =
		"$Revision:   1.0  $";
		
	// Set the HTTP status code
	public static int httpStatusCode = HttpServletResponse.SC_NO_CONTENT;
	
	public HtmlRequestCanceledException()
	{
		// getHttpStatusCode returns 204 for this instance, because the base constructor stores the
		// value passed here.
		super(httpStatusCode);
	}

	public HtmlRequestCanceledException( String s )
	{
		super(s, httpStatusCode);
	}
}
