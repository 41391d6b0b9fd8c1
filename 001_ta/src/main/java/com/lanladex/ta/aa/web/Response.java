package com.lanladex.ta.aa.web;

import javax.servlet.http.HttpServletResponse;

/**
 * Wraps the HttpServletResponse of one request the way Request wraps the
 * HttpServletRequest; WebAppServlet builds it and hands it to the web app.
 */
public class Response
{
	private HttpServletResponse mResponse;
	
	Response(HttpServletResponse aResponse)
	{
		mResponse = aResponse;
	}
	
	public HttpServletResponse getResponse()
	{
		return mResponse;
	}

}
