/*
 * Authorization-failure variant of HtmlClientException that carries HTTP 403 (SC_FORBIDDEN)
 * instead of the base default of 500. Both constructors pass the static httpStatusCode to the
 * status-taking base constructors. The string constants supply standard messages for the s
 * argument.
 */
package com.lanladex.ta.aa.exceptions.htmlclient;

import javax.servlet.http.HttpServletResponse;

public class HtmlAuthFailureException
	extends HtmlClientException
{
	public static final String	RCS_HEADER =
		"$Header:   V:/vcs/distarch/ta/aa/exceptions/htmlclient/HtmlAuthFailureException.java_v   1.1   Dec 21 1999 17:36:44   dev02  $";
	public static final String	RCS_REVISION =
		"$Revision:   1.1  $";
		
	// Errors specific to user authorization failures.
	
	public static final String	LOGIN_USER_NOT_SUPPLIED          = "Login user not supplied";
	public static final String	LOGIN_PASS_NOT_SUPPLIED          = "Login password not supplied";
	public static final String	INVALID_LOGIN                    = "Invalid login";
	public static final String	CONCURRENT_SESSIONS_DETECTED     = "Concurrent sessions detected";
	public static final String	NOT_AUTHORIZED                   = "Not authorized";

	// Set the HTTP status code
	public static int httpStatusCode = HttpServletResponse.SC_FORBIDDEN;
	
	/**
	 * The static field is read at each construction, so assigning it changes the status only of
	 * exceptions created afterwards.
	 */
	public HtmlAuthFailureException()
	{
		// The static httpStatusCode declared here hides the base class instance field;
		// getHttpStatusCode returns the base field, which receives this value through the
		// constructor.
		super(httpStatusCode);
	}

	public HtmlAuthFailureException( String s )
	{
		super(s, httpStatusCode);
	}
}
