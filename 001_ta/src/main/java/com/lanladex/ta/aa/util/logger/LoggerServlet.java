/*
 * Serves an HTML page that shows and changes the logging level stored under a class name. A
 * request that carries CLASS plus one of the level button names writes that level into
 * TAAAResourceManager, where LogFactory.getLogger will read it. The page then shows the stored
 * value and draws the form again. Every request-supplied value written into the page goes through
 * escapeHtml first.
 */
package com.lanladex.ta.aa.util.logger;

import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoggerServlet  extends HttpServlet 
{
    /**
     * These serve both as parameter names and as stored values; LogFactory reads only the first
     * letter, so "OFF" maps to the inactive logger and the others to their matching levels.
     */
    public static final String INACTIVE = "OFF";
    public static final String FATAL = "FATAL";
    public static final String WARNING = "WARNING";
    public static final String INFO = "INFO";
    public static final String DEBUG = "DEBUG";
    public static final String ALL = "ALL";
    public static final String CLASS = "CLASS";

	public LoggerServlet() {
		super();
	}
	
	// escapes text written into the HTML page
	private static String escapeHtml(String s) {
		if (s == null)
			return null;
		// "&" is replaced first so that the ampersands of the entities added afterwards are not
		// escaped again; null is returned unchanged.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
			.replace("\"", "&quot;").replace("'", "&#39;");
	}
	
	public void doGet(HttpServletRequest req, HttpServletResponse res)
		throws
			IOException,
			ServletException {
			
			String className = req.getParameter(CLASS);			
			
			if(className != null)
			{
				// Buttons are checked in this order and the first one present wins; the GET LEVEL
				// button has no NAME, so it sends only CLASS and leaves the stored level
				// unchanged.
				if(req.getParameter(INACTIVE) != null)
					TAAAResourceManager.setProperty(className, INACTIVE);
				else if(req.getParameter(FATAL) != null)
					TAAAResourceManager.setProperty(className, FATAL);
				else if(req.getParameter(WARNING) != null)
					TAAAResourceManager.setProperty(className, WARNING);
				else if(req.getParameter(INFO) != null)
					TAAAResourceManager.setProperty(className, INFO);
				else if(req.getParameter(DEBUG) != null)
					TAAAResourceManager.setProperty(className, DEBUG);
				else if(req.getParameter(ALL) != null)
					TAAAResourceManager.setProperty(className, ALL);
			}
			
			res.setContentType("text/html; charset=iso-8859-1");
			
			PrintWriter w = res.getWriter();
			w.println("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 3.2 Final//EN\">");
			w.println("<HTML>");
			w.println("<HEAD>");
			w.println("<TITLE>Logger</TITLE>");
			w.println("</HEAD>");
			w.println("<BODY>");
			w.println("<CENTER>");
			w.println("<BR><BIG><B>Logger</B></BIG><BR>");
			
			if(className != null)
			{			
				w.println("<BR>Class logger: " + escapeHtml(className));
				// Reads the value back, so the page shows the level just written or the one
				// already set.
				String level = TAAAResourceManager.getProperty(className);
				
				if(level == null)
					level = "not set";
					
				w.println("<BR>Logger level: " + escapeHtml(level));
			}
			
			// With no ACTION or METHOD the form submits by GET to this same URL, which doGet
			// handles.
			w.println("<FORM>");
			w.println("<TABLE BORDER=\"1\" ALIGN=\"center\">");
			w.println("<TR><TD ALIGN=\"center\">");
				w.println("<TABLE>"); 
				
					String value = "";
					if(className != null)
						value = "VALUE=\"" + escapeHtml(className) + "\"";
					
					w.println("<TR><TD>class name:&nbsp;<INPUT TYPE=\"text\" NAME=\"" + CLASS + "\" " + value + " SIZE=\"60\"></TD></TR>");
					
					w.println("<TR><TD ALIGN=\"center\">");
						w.println("<INPUT TYPE=\"submit\" VALUE=\"GET LEVEL\">");
						// Each button's NAME equals its VALUE, so the parameter checked above
						// arrives under the level's own name.
						String[] strLevels = {INACTIVE, FATAL, WARNING, INFO, DEBUG, ALL};
						for(int i = 0; i < strLevels.length; i++)
						{
							String s = strLevels[i];
							w.println("<INPUT TYPE=\"submit\" NAME=\"" + s + "\" VALUE=\"" + s + "\">");		
						}
					w.println("</TD></TR>");
				w.println("</TABLE>");
			w.println("</TD></TR>");
			w.println("</TABLE>");
			w.println("</FORM>");
			w.println("</CENTER>");
			w.println("</BODY>");
			w.println("</HTML>");
	}
}
