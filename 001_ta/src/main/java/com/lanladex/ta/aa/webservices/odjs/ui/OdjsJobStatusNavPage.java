package com.lanladex.ta.aa.webservices.odjs.ui;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.io.PrintWriter;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The OdjsJobStatusNavPage is the nav page for the ODJS Job Status page.  This page
 * contains program controlls such as exit, print and back buttons.
 *
 */
public class OdjsJobStatusNavPage extends HttpServlet
{
/**
 * RCS keyword header.
 */
	public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/webservices/odjs/ui/OdjsJobStatusNavPage.java_v   1.1   30 Jul 2002 11:09:06   usr01  $";
/**
 * RCS keyword revision number.
 */
	public static final String RCS_REVISION = "$Revision:   1.1  $";

	protected static final String mApplicationName = "OdjsJobStatusNavPage";
	protected static final String mOdjsResourceBundle = "com.lanladex.ta.aa.webservices.ui.OdjsResourceBundle_en_US";


	private static String getStyle()
	{
		FastStringBuffer mPage = new FastStringBuffer();
		//The FastStringBuffer mPage will eventually contain the html page we will output
		mPage.append("<STYLE>\n");
		mPage.append(".vbtnwidth{width:45;}\n");
		mPage.append("</STYLE>\n");
	return mPage.toString();
	}

	private static String getJavaScript(HttpServletRequest request)
	{
		FastStringBuffer mPage = new FastStringBuffer();
		//The FastStringBuffer mPage will eventually contain the html page we will output
		mPage.append("<SCRIPT language=\"javascript\">\n");
		mPage.append("function printAppFrame()\n");
		mPage.append("{\n");
		mPage.append("window.parent.app_fr.focus()\n");
		mPage.append("window.print()\n");
		mPage.append("}\n");
		mPage.append("</SCRIPT>\n");
	return mPage.toString();
	}

	private static String getFramePage(HttpServletRequest request)
	{
		FastStringBuffer mPage = new FastStringBuffer();
		//The FastStringBuffer mPage will eventually contain the html page we will output
		Logger logger = LogFactory.getLogger(com.lanladex.ta.aa.webservices.odjs.ui.OdjsCriteriaNavPage.class.getPackage().getName());
		StringBuffer sysusrID = new StringBuffer(10);
		StringBuffer langCd   = new StringBuffer(10);
		StringBuffer sessionID  = new StringBuffer(25);
		langCd.append("en_US");
		ResourceBundle    bundle    = null;
		Locale             userLocale = null;
		String prevPressed = request.getParameter("prevBtn");
		String nextPressed = request.getParameter("nextBtn");
		String backKeyHit = request.getParameter("back");

		// Get the user's locale.
		try
		{
			userLocale = getLocale(langCd.toString(), logger);
		}
		catch (Exception e)
		{
			if(logger.isActive())
			{
				logger.debug(OdjsCriteriaNavPage.class,"error getting user's locale");
				e.printStackTrace();
			}
		}
		mPage.append("<HTML>\n");
		mPage.append("<HEAD>"+getJavaScript(request)+getStyle()+"</HEAD>\n");
		mPage.append("<BODY bgcolor=\"#FF9933\">\n");
		mPage.append("<FORM>\n");
		mPage.append("<TABLE cellpadding=\"0\" border=\"0\" width=100%>\n");
		mPage.append("<TR>\n");
		mPage.append("<TD align=\"left\" valign=\"top\" width =\"33%\"><INPUT type=\"button\" name=\"Exit\" value=\"Exit\" class=\"vbtnwidth\" onClick=\"parent.closeMe()\"></TD>\n");
		mPage.append("<TD align=\"center\" valign=\"top\" width =\"33%\"><INPUT type=\"button\" name=\"Print\" value=\"Print\" class=\"vbtnwidth\" onClick=\"printAppFrame()\"></TD>\n");
		mPage.append("<TD align=\"right\" valign =\"top\" width =\"33%\"><INPUT type=\"button\" name=\"Back\" value=\"Back\" onClick=\"history.go(-1)\" class=\"vbtnwidth\"></TD>\n");
		mPage.append("</TR>\n");
		mPage.append("</TABLE>\n");
		mPage.append("</BODY>\n");
		mPage.append("</FORM>\n");
		mPage.append("</HTML>\n");
	return mPage.toString();
	}

	public void displayPage(HttpServletRequest request, HttpServletResponse response)
	{
		PrintWriter	out	= null;    // Creates Variable to write page
		try
		{
			response.setContentType("text/html");
			out = response.getWriter();
			out.println(getFramePage(request));                //Prints the Web page
		}
		catch (Exception e)
		{
		e.printStackTrace();
		System.err.println("error writing nav page");
		}
		//flush the writer
		finally
		{
		if (out != null)
		{
			out.flush();
			out.println();
		}
		}
	}

	public void doPost(HttpServletRequest  servletRequest, HttpServletResponse servletResponse)
	{
		displayPage(servletRequest, servletResponse);
	}
	public void doGet(HttpServletRequest servletRequest, HttpServletResponse servletResponse)
	{
		displayPage(servletRequest, servletResponse);
	}

		private static Locale getLocale(final String langCd, final Logger logger)
			throws Exception
	{
		int    index  = langCd.indexOf('_');
		if (index < 0)
		{
			logger.fatal(OdjsCriteriaNavPage.class, "locale set without _");
			throw new Exception("No user in Session");
		}
		final String lang = langCd.substring(0, index);
		final String cd = langCd.substring(index + 1, langCd.length());
		return new Locale(lang, cd);
	}


	/**
	 * Returns a textual representation of the object
	 * @return The textual representation of the object.
	 */
	public String toString()
	{
		StringBuffer	buff	= new StringBuffer();
		buff.append(super.toString());
		return(buff.toString());
	}

/**
 * This method is called by the java Virtual Machine<br>
 * when an object is no longer needed.<p>
 * @exception Throwable
 */
	public void finalize() throws Throwable
	{
		super.finalize();
	}

}
