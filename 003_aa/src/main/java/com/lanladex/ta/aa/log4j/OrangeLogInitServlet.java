/*
 * Logs a startup event when the container initializes this servlet and a shutdown event when it
 * destroys it, each as a map at info level under a logger named for the web application's context
 * root.
 */
package com.lanladex.ta.aa.log4j;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

/**
 * Startup servlet to initialize orange log
 */
public class OrangeLogInitServlet extends HttpServlet {
	private static final String STATUS_STARTUP = "startup";
	private static final String STATUS_SHUTDOWN = "shutdown";

	private String contextRoot;
	private Logger logger;

	/**
	 * This is a place to insert startup events
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		// Found through the calling thread's context class loader; when no context matches it is
		// null, and both the logger name and the prefix then carry a literal "null" segment.
		contextRoot = OrangeLogHelper.getTomcatContextRoot(Thread.currentThread().getContextClassLoader());
		logger = Logger.getLogger(OrangeLogHelper.getLoggerPrefix(contextRoot) + OrangeLogInitServlet.class.getName());
		logStatus(STATUS_STARTUP);
		return;
	}

	/**
	 * This is a place to insert shutdown events
	 */
	@Override
	public void destroy() {
		logStatus(STATUS_SHUTDOWN);
		super.destroy();

		return;
	}

	private void logStatus(String status) {
		final Map<String, String> event = new HashMap<String, String>();
		event.put(Keys.STATUS, status);
		event.put(Keys.CONTEXT_ROOT, contextRoot);
		event.put(Keys.PREFIX, OrangeLogHelper.getOrangeLogPrefix(contextRoot));
		event.put(Keys.SERVLET_TYPE, getServletContext().getServerInfo());
		logger.info(event);
	}
}
