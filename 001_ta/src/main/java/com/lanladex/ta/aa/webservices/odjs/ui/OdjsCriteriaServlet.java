package com.lanladex.ta.aa.webservices.odjs.ui;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The OdjsCriteriaServlet builds the frame set for the ODJS
 * criteria selection page.
 */

public class OdjsCriteriaServlet extends HttpServlet
{
/**
 * RCS keyword header.
 */
	public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/webservices/odjs/ui/OdjsCriteriaServlet.java_v   1.1   30 Jul 2002 11:09:06   usr01  $";
/**
 * RCS keyword revision number.
 */
	public static final String RCS_REVISION = "$Revision:   1.1  $";

	public OdjsCriteriaServlet() { super(); }


	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		// Checks to see if the there is no Business Process ID
		if (request.getParameter("BUS_PRCSS_ID") == null)
		{
			displayErrorPage(request, response);
			return;
		}
	displayPage(request, response);
	}


	public void doPost(HttpServletRequest  request, HttpServletResponse response) throws ServletException, IOException
	{
		// Checks to see if the there is no Business Process ID
		if (request.getParameter("BUS_PRCSS_ID") == null)
		{
			displayErrorPage(request, response);
			return;
		}
	displayPage(request, response);
	}

	// Escapes a request value for use inside an HTML attribute
	private static String escapeHtml(String value)
	{
		if (value == null)
		{
			return "null";
		}
		StringBuffer escaped = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&': escaped.append("&amp;"); break;
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '"': escaped.append("&quot;"); break;
				case '\'': escaped.append("&#39;"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}

	private static String getFrameSet(HttpServletRequest request,HttpServletResponse response )
	{
		FastStringBuffer mPage = new FastStringBuffer();
		//The FastStringBuffer mPage will eventually contain the html page we will output
		mPage.append("<HTML>\n");
		mPage.append("<HEAD>\n");
		mPage.append("<SCRIPT>\n");
		mPage.append("function closeMe()\n");
		mPage.append("{\n");
		mPage.append("window.close();\n");
		mPage.append("}\n");
		mPage.append("</SCRIPT>\n");
		mPage.append("</HEAD>\n");
		mPage.append("<FRAMESET ROWS=\"30,36,*,30\" frameborder=\"0\" border=\"0\">\n");
		mPage.append("<FRAME SRC=\"OdjsUserIDPage?sessionID="+escapeHtml(request.getParameter("sessionID"))+"\" NAME=\"id_fr\" MARGINHEIGHT=1 MARGINWIDTH=1 SCROLLING=\"no\" BORDER=\"0\" FRAMEBORDER=\"0\" ></FRAME>\n");
		mPage.append("<FRAME SRC=\"OdjsTitlePage\" NAME=\"title_fr\" MARGINHEIGHT=1 MARGINWIDTH=1 SCROLLING=\"no\" BORDER=\"0\" FRAMEBORDER=\"0\" ></FRAME>\n");
		mPage.append("<FRAME SRC=\"OdjsCriteriaPage?BUS_PRCSS_ID="+escapeHtml(request.getParameter("BUS_PRCSS_ID"))+"&sessionID="+escapeHtml(request.getParameter("sessionID"))+"\" NAME=\"app_fr\" MARGINHEIGHT=1 MARGINWIDTH=1 FRAMEBORDER=\"0\" BORDER=\"0\"></FRAME>\n");
		mPage.append("<FRAME SRC=\"OdjsCriteriaNavPage?BUS_PRCSS_ID="+escapeHtml(request.getParameter("BUS_PRCSS_ID"))+"&sessionID="+escapeHtml(request.getParameter("sessionID"))+"\" NAME=\"nav_fr\" MARGINHEIGHT=1 MARGINWIDTH=1></FRAME>\n");
		mPage.append("</FRAMESET>\n");
		mPage.append("<noframes>\n"+
					 "This site requires frames.  Please return to this site with a browser that supports frames\n"+
					 "</noframes>");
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
			out.println(getFrameSet(request, response));                //Prints the Web page
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.err.println("error writing ODJS page");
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

	public void displayErrorPage(HttpServletRequest request, HttpServletResponse response)
	{
		PrintWriter	out	= null;    // Creates Variable to write page
		try
		{
			response.setContentType("text/html");
			out = response.getWriter();
			out.println(getErrorFrame(request));                //Prints the Web page
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.err.println("error writing ODJS Error page");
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

	private static String getErrorFrame(HttpServletRequest request)
	{
		FastStringBuffer mPage = new FastStringBuffer();
		//The FastStringBuffer mPage will eventually contain the html page we will output
		mPage.append("<HTML>\n");
		mPage.append("<HEAD>\n");
		mPage.append("<SCRIPT>\n");
		mPage.append("window.alert(\"Useage: Must have a Business Process ID!\")\n");
		mPage.append("window.close();\n");
		mPage.append("</SCRIPT>\n");
		mPage.append("</HEAD>\n");
		mPage.append("</HTML>\n");
	return mPage.toString();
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
}
