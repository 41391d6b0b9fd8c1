/*
 * Contract for request handlers. Each returns true after writing the response for a request it
 * recognises, and returns false, leaving the response untouched, when the request is not its own.
 */
package com.lanladex.ta.aa.batch.runner;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ExtensionHandler
{
	/** 
	 * Handle the request if possible
	 */
	boolean handleRequest(
	    final HttpServletRequest request,
	    final HttpServletResponse response,
	    final String contextRoot,
	    final String servletName,
	    final int portNumber,
	    final boolean isSecurePort
	)
		throws ServletException, IOException, QueryException, RuntimeException;
}
