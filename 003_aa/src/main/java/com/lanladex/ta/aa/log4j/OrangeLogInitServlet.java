package com.lanladex.ta.aa.log4j;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * Startup servlet to initialize orange log
 */
public class OrangeLogInitServlet extends HttpServlet {
	private static final String STATUS_STARTUP = "startup";
	private static final String STATUS_SHUTDOWN = "shutdown";

	/**
	 * This is a place to insert startup events
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
		// Does not call super.init(config), so the inherited getServletConfig() returns null for
		// this servlet.
		return;
	}

	/**
	 * This is a place to insert shutdown events
	 */
	@Override
	public void destroy() {
		super.destroy();

		return;
	}
}
