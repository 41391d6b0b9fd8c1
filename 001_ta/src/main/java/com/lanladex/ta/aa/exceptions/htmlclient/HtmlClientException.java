/*
 * Base exception for the HTML client layer that pairs a message with an HTTP status code.
 * Constructors without a message use UNDEFINED_ERROR. Each status-taking constructor delegates to
 * its matching constructor and then overwrites httpStatusCode. Otherwise the field keeps the 500
 * default set by its initializer.
 */
package com.lanladex.ta.aa.exceptions.htmlclient;

import javax.servlet.http.HttpServletResponse;

import com.lanladex.ta.aa.exceptions.WrapperException;

public class HtmlClientException
	extends WrapperException
{
	public static final String	RCS_HEADER =
		"$Header:   V:/vcs/distarch/ta/aa/exceptions/htmlclient/HtmlClientException.java_v   1.4   Apr 23 2001 10:50:08   dev02  $";
	public static final String	RCS_REVISION =
		"$Revision:   1.4  $";
		
	/**
	 * Standard message texts for callers; only UNDEFINED_ERROR is used inside this class.
	 */
	public static final String	UNDEFINED_ERROR                        = "Undefined Error";
	public static final String	SESSION_OBJ_NOT_VALID                  = "Session object not valid";
	public static final String	APPLICATION_STOPPED                    = "Application stopped";
	public static final String	APPLICATION_SESSION_OBJECT_INVALID     = "Application Session object invalid";
	public static final String	PAGE_ID_CREATION_FAILURE               = "Failed to allocate page id";
	public static final String	SESSION_ID_CREATION_FAILURE            = "Failed to allocate session id";
	public static final String	LOGIN_ERROR                            = "An error occurred during login";
	public static final String	SESSION_MANAGER_INIT_FAILURE           = "Failed to initialize Session Manager";

	// Set the HTTP status code
	protected int httpStatusCode = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
	
	public HtmlClientException()
	{
		super(UNDEFINED_ERROR);
	}

	/**
	 * this() runs the field initializer, which sets 500, so the assignment must come after the
	 * chain for statusCode to stick.
	 */
	public HtmlClientException( int statusCode )
	{
		this();
		this.httpStatusCode = statusCode;
	}

	public HtmlClientException( String s )
	{
		super(s);
	}

	public HtmlClientException( String s, int statusCode )
	{
		this(s);
		this.httpStatusCode = statusCode;
	}

	/**
	 * The cause gets the fixed UNDEFINED_ERROR message rather than text taken from the cause
	 * itself.
	 */
	public HtmlClientException( Throwable ex )
	{
		super(UNDEFINED_ERROR, ex);
	}

	public HtmlClientException( Throwable ex, int statusCode )
	{
		this(ex);
		this.httpStatusCode = statusCode;
	}

	public HtmlClientException( String s, Throwable ex )
	{
		super(s, ex);
	}

	public HtmlClientException( String s, Throwable ex, int statusCode )
	{
		this(s, ex);
		this.httpStatusCode = statusCode;
	}
	
	/**
	 * For example, new HtmlClientException("x") returns 500 (SC_INTERNAL_SERVER_ERROR), while new
	 * HtmlClientException("x", 404) returns 404.
	 */
	public int getHttpStatusCode()
	{
		return this.httpStatusCode;
	}
}
