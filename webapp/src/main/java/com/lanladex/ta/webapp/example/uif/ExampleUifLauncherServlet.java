/*
 * Reads the sessionID parameter and asks SessionManagerProxy for that session's user profile. It
 * passes both to a launcher that names ExampleUifApplication as both application class and
 * application id, then redirects the browser to the URL that launchApplication returns for the
 * request's context path. Any failure in the profile lookup or the launch is rethrown as a
 * ServletException.
 */
package com.lanladex.ta.webapp.example.uif;

import com.lanladex.ta.aa.htmlclient.uif.BasicUifPortalHtmlAppLauncher;
import com.lanladex.ta.aa.interfaces.session.SessionManagerProxy;
import com.lanladex.ta.aa.services.usermgr.UserProfile;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Launches ExampleUifApplication for the portal session named by the sessionID parameter and
 * sends the browser to the application server's first page.
 */
public class ExampleUifLauncherServlet extends HttpServlet
{
	/**
	 * Fills the base launcher's hooks from values fixed at construction; launch only lets doGet
	 * reach launchApplication.
	 */
	static class Launcher extends BasicUifPortalHtmlAppLauncher
	{
		private final String sessionId;
		private final UserProfile profile;

		Launcher(String sessionId, UserProfile profile)
		{
			this.sessionId = sessionId;
			this.profile = profile;
		}

		protected String getSessionId() { return sessionId; }

		protected String getApplicationClassName() { return ExampleUifApplication.class.getName(); }

		protected UserProfile getUserProfile() { return profile; }

		protected String getApplicationId() { return ExampleUifApplication.class.getName(); }

		String launch(String contextRoot) throws Exception { return launchApplication(contextRoot); }
	}

	protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
	{
		// A missing parameter reaches the profile lookup and the launcher as null.
		String sessionId = req.getParameter("sessionID");
		try
		{
			UserProfile profile = new SessionManagerProxy().getUserProfile(sessionId);
			res.sendRedirect(new Launcher(sessionId, profile).launch(req.getContextPath()));
		}
		catch (Exception e)
		{
			throw new ServletException(e);
		}
	}
}
