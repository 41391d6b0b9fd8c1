/*
 * Serves the small navigation frame that sits beside the ODJS criteria pages, with Exit, Print and
 * Back buttons. GET and POST both go to displayPage, which writes the page built by getFramePage.
 * getFramePage puts together the head from getJavaScript and getStyle, then the button table. The
 * script's back function reloads the parent's app_fr frame with OdjsCriteriaPage, carrying the
 * request's URL-encoded BUS_PRCSS_ID and sessionID. The buttons call closeMe and printAppFrame and
 * use browser history, so the page expects to sit inside a frameset whose parent defines closeMe
 * and an app_fr frame.
 */
package com.lanladex.ta.aa.webservices.odjs.ui;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OdjsCriteriaNavPage extends HttpServlet {
	/**
	 * Revision string starts with <code>$Header</code>
	 * 
	 */
	public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/webservices/odjs/ui/OdjsCriteriaNavPage.java_v   1.1   30 Jul 2002 11:09:04   jdoe01  $";

	/**
	 * Revision string starts with <code>$Revision</code>
	 * 
	 */
	public static final String RCS_REVISION = "$Revision:   1.1  $";

	protected static final String mApplicationName = "OdjsCriteriaNavPage";
	protected static final String mOdjsResourceBundle =
			"com.lanladex.ta.aa.webservices.ui.OdjsResourceBundle_en_US";

  /**
   * @return java.lang.String
   */
	private static String getStyle() {
		FastStringBuffer mPage = new FastStringBuffer();
		mPage.append("<STYLE>\n");

		// This class gives all three buttons the same width.
		mPage.append(".vbtnwidth{width:45;}\n");

		mPage.append("</STYLE>\n");
		return mPage.toString();
	}

  /**
   * @see getStyle (local)
   * @return java.lang.String
   */
	private static String getJavaScript(HttpServletRequest request) {
		FastStringBuffer mPage = new FastStringBuffer();
		mPage.append("<SCRIPT language=\"javascript\">\n");
		mPage.append("function back()\n");
		mPage.append("{\n");
		// The script reloads the criteria servlet in the sibling frame with the same business
		// process and session, so it can be called without any arguments.
		mPage.append("parent.app_fr.document.location = \"OdjsCriteriaPage?");
		mPage.append("BUS_PRCSS_ID=");
		// Both values are URL-encoded, so a quote becomes %22 and an ampersand becomes %26 inside
		// the generated script string.
		mPage.append(encodeParam(request.getParameter("BUS_PRCSS_ID")));
		mPage.append("&sessionID=");
		mPage.append(encodeParam(request.getParameter("sessionID")));
		mPage.append("\"\n");
		mPage.append("}\n");
		mPage.append("function printAppFrame()\n");
		mPage.append("{\n");
		mPage.append("window.parent.app_fr.focus()\n");
		mPage.append("window.print()\n");
		mPage.append("}\n");
		mPage.append("</SCRIPT>\n");
		return mPage.toString();
	}

	/**
	 * URL-encodes a request value so it can be placed inside the generated script.
	 */
	private static String encodeParam(String value) {
		try {
			// String.valueOf turns a missing parameter into the text "null", which is then encoded
			// and sent rather than causing a failure.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 support is required on every Java platform, so this empty-string fallback is
			// not expected to be reached.
			return "";
		}
	}
	
  /**
	 * Gets the page contents.
	 * 
   * @return java.lang.String
   */
	private static String getFramePage(HttpServletRequest request) {
		FastStringBuffer mPage = new FastStringBuffer();
		Logger logger = LogFactory.getLogger(OdjsCriteriaNavPage.class.getPackage().getName());
		StringBuffer cartId = new StringBuffer(10);
		StringBuffer cartNbr = new StringBuffer(25);
		StringBuffer langCd = new StringBuffer(10);
		langCd.append("en_US");

		ResourceBundle bundle = null;
		Locale locale = null;
		
		try {
			// The locale comes from the fixed code "en_US". A failure is logged only when the
			// logger is active, and the page is built either way.
			locale = getLocale(langCd.toString(),logger);
			
		} catch (Exception e) {
			if (logger.isActive()) {
			logger.debug(OdjsCriteriaNavPage.class,"error getting user's locale");
			e.printStackTrace();
			}
		}
		mPage.append("<HTML>\n");

		mPage.append("<HEAD>" + getJavaScript(request) + getStyle() +"</HEAD>\n");

		mPage.append("<BODY bgcolor=\"#FF9933\">\n");

		mPage.append("<FORM>\n");

		mPage.append("<TABLE cellpadding=\"0\" border=\"0\" width=100%>\n");
		mPage.append("<TR>\n");
		mPage
			.append("<TD align=\"left\" valign=\"top\" width =\"33%\"><INPUT " +
			        "type=\"button\" name=\"Exit\" value=\"Exit\" class=" +
			        "\"vbtnwidth\" onClick=\"parent.closeMe()\"></TD>\n");
		mPage
			.append("<TD align=\"center\" valign=\"top\" width =\"33%\"><INPUT " +
			        "type=\"button\" name=\"Print\" value=\"Print\" class=" +
			        "\"vbtnwidth\" onClick=\"printAppFrame()\"></TD>\n");
		mPage
			.append("<TD align=\"right\" valign =\"top\" width =\"33%\"><INPUT " +
					"type=\"button\" name=\"Back\" value=\"Back\" onClick=" +
			        "\"history.go(-1)\" class=\"vbtnwidth\"></TD>\n");
		mPage.append("</TR>\n");
		mPage.append("</TABLE>\n");

		mPage.append("</BODY>\n");
		mPage.append("</FORM>\n");
		mPage.append("</HTML>\n");

		return mPage.toString();
	}

  /**
	 * Displays the navigation frame page.
   */
	public void displayPage(HttpServletRequest request, HttpServletResponse response) {
		PrintWriter out = null;

		try {
			response.setContentType("text/html");
			// The content type is set before getWriter, which the servlet API requires for the
			// writer to pick up the response's character encoding.
			out = response.getWriter();

			out.println(getFramePage(request));

		}
		catch (Exception e) {
			// Any failure while building or writing is only printed, so the client may get an
			// empty or partial response.
			e.printStackTrace();
			System.err.println("error writing nav page");
		}
		finally {
			// The writer stays null when getWriter itself failed, so flushing happens only when it
			// was obtained.
			if (out != null) {
				out.flush();
				out.println();
				
			}
		}
	}

	 /**
	  * @see doPost in HttpServlet
	  * @see HttpServlet 
	  * @param HttpServletRequest
	  * @param HttpServletResponse
	  */
	public void doPost(HttpServletRequest servletRequest, HttpServletResponse servletResponse)
	{
		// POST and GET render the same page; request parameters are read only for the back script.
		displayPage(servletRequest,servletResponse);
	}
         
     /**
      * @see doGet in HttpServlet
      * @see HttpServlet 
      * @param HttpServletRequest
	  * @param HttpServletResponse
	  */
	public void doGet(HttpServletRequest servletRequest, HttpServletResponse servletResponse)
	{
		displayPage(servletRequest,servletResponse);
	}

	 /**
	  * Returns Locale for the specified language
	  * 
	  * @param   langCd       String     
	  * @param   logger       Logger      
	  * @return
	  */
	private static Locale getLocale(String langCd, Logger logger)
		throws Exception {
		// The code splits at the first underscore, so "en_US" gives language "en" and country
		// "US", while "fr_CA_x" gives "fr" and "CA_x". A code without an underscore is logged as
		// fatal and throws.
		int index = langCd.indexOf('_');
		if (index < 0) {	// _ not found
			logger.fatal(OdjsCriteriaNavPage.class,"locale set without _");
			throw new Exception("No user in Session");
		}
		String lang = langCd.substring(0, index);
		String cd = langCd.substring(index + 1, langCd.length());
		return new java.util.Locale(lang, cd);
	}

	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append(super.toString());
		return buff.toString();
	}

  /**
   * 
   * @exception Throwable
   */
	public void finalize() throws Throwable {
		super.finalize();
	}
}
