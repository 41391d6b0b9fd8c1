/*
 * Stand-in for the portal's sign-in: the outside program that signs a person in and creates the
 * portal session that the web application's pages take as sessionID. GET shows a form (user id,
 * password); POST authenticates through the LDAP user manager (UserManager_Impl, settings ldap.*
 * and corporate.ldap.* of taaa.properties), creates a session of the in-process session manager
 * for the web portal TA.AA.WEB-PRTL.001 holding the user's profile, and answers the sessionID
 * with links to the pages that need it. A failed sign-in gets 403 and the form again.
 */
package com.lanladex.ta.stubs.portal;

import com.lanladex.ta.aa.exceptions.services.usermgr.UserMgrException;
import com.lanladex.ta.aa.interfaces.session.SessionManager;
import com.lanladex.ta.aa.interfaces.session.SessionManagerProxy;
import com.lanladex.ta.aa.services.usermgr.UserManager_Impl;
import com.lanladex.ta.aa.services.usermgr.UserProfile;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PortalSignInStandIn extends HttpServlet
{
	/** The web portal's application id in the directory (appType PORTAL). */
	public static final String PORTAL_ID = "TA.AA.WEB-PRTL.001";

	protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException
	{
		form(res, null);
	}

	protected void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
	{
		UserProfile profile;
		try
		{
			profile = new UserManager_Impl().getUserProfile(req.getParameter("userID"), req.getParameter("password"));
		}
		catch (UserMgrException e)
		{
			res.setStatus(HttpServletResponse.SC_FORBIDDEN);
			form(res, e.getMessage());
			return;
		}
		String id;
		try
		{
			SessionManagerProxy sm = new SessionManagerProxy();
			id = sm.newSession(PORTAL_ID, SessionManager.STATEFUL_SESSION, null);
			sm.setUserProfile(id, PORTAL_ID, profile);
		}
		catch (Exception e)
		{
			throw new ServletException(e);
		}
		String ctx = req.getContextPath();
		String sid = URLEncoder.encode(id, "UTF-8");
		res.setContentType("text/html");
		PrintWriter out = res.getWriter();
		out.println("<HTML><HEAD><TITLE>Signed in</TITLE></HEAD><BODY>");
		out.println("<P>Signed in as " + html(profile.getUserID()) + ". sessionID: <B ID=\"sessionID\">" + html(id) + "</B></P><UL>");
		link(out, ctx + "/example/uif/launch?sessionID=" + sid, "UIF example");
		link(out, ctx + "/servlet/com.lanladex.ta.aa.web.WebAppServlet?sessionID=" + sid
			+ "&WebApp_APP_CLASS=com.lanladex.ta.webapp.example.web.ExampleWebApp", "Web example");
		link(out, ctx + "/odjs/OdjsCriteriaServlet?BUS_PRCSS_ID=1001&sessionID=" + sid, "ODJS job criteria");
		link(out, ctx + "/odjs/OdjsStatusServlet?sessionID=" + sid, "ODJS job status");
		link(out, ctx + "/servlet/com.lanladex.ta.aa.asset.SecureAssetServlet?sessionID=" + sid
			+ "&asset_type=docs&asset_id=welcome.html", "Secure asset");
		link(out, ctx + "/servlet/com.lanladex.ta.aa.interfaces.services.lockmgr.LogicalLockMgrMaintServlet?sessionID=" + sid,
			"Logical lock maintenance");
		out.println("</UL></BODY></HTML>");
	}

	private static void form(HttpServletResponse res, String error) throws IOException
	{
		res.setContentType("text/html");
		PrintWriter out = res.getWriter();
		out.println("<HTML><HEAD><TITLE>Sign in</TITLE></HEAD><BODY>");
		if (error != null)
			out.println("<P>Sign-in failed: " + html(error) + "</P>");
		out.println("<FORM METHOD=\"POST\">User ID: <INPUT NAME=\"userID\"> Password: <INPUT TYPE=\"PASSWORD\" NAME=\"password\">"
			+ " <INPUT TYPE=\"SUBMIT\" VALUE=\"Sign in\"></FORM></BODY></HTML>");
	}

	private static void link(PrintWriter out, String href, String text)
	{
		out.println("<LI><A HREF=\"" + html(href) + "\">" + text + "</A></LI>");
	}

	private static String html(String s)
	{
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
