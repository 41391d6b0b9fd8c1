package com.lanladex.ta.webapp.example.uif;

import com.lanladex.ta.aa.htmlclient.session.HtmlClientSessionManager;
import com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlBodyContent;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The body of the example's pages (ExampleUifApplication.BODY_URI), included by UifHtmlPageServlet
 * inside its shell: it reads the page's body objects from the HTML client session manager.
 */
public class ExampleUifBodyServlet extends HttpServlet
{
	protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
	{
		HtmlBodyContent body;
		try
		{
			body = (HtmlBodyContent) HtmlClientSessionManager.getTheSessionManager().getPageObject(req);
		}
		catch (Exception e)
		{
			throw new ServletException(e);
		}
		PrintWriter out = res.getWriter();
		if (body.getObject("ask") != null)
			out.println("Name: <INPUT TYPE=\"TEXT\" NAME=\"" + body.getObject("ask") + "\">");
		else
			out.println("<P>" + Utils.escapeAttr(String.valueOf(body.getObject("greeting"))) + "</P>");
	}
}
