/*
 * Session listener that HtmlClientSessionManager.newApplicationSession registers for secure
 * applications. It tears down the HtmlClientSession's single application when the user logs out,
 * the session times out or the session is destroyed. Login events are ignored.
 */
package com.lanladex.ta.aa.htmlclient.session;

import com.lanladex.ta.aa.exceptions.htmlclient.HtmlClientException;
import com.lanladex.ta.aa.interfaces.session.SessionListener;
import com.lanladex.ta.aa.session.SessionEvent;

/**
 * Used for an application the requires a user to login to use the application.
 **/
public class HtmlSecuredAppSessionListener implements SessionListener 
{
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/htmlclient/session/HtmlSecuredAppSessionListener.java_v   1.1   Apr 23 2001 10:50:38   usr01  $";
	public static final String RCS_REVISION = "$Revision:   1.1  $";

	public void userLoggedIn(SessionEvent e) 
	{
	}

	public void userLoggedOut(SessionEvent e) 
	{
		try	{
			HtmlClientSessionManager mgr = HtmlClientSessionManager.getTheSessionManager();
			// Getting the manager can fail when it is first created; that error is only printed to
			// standard error and never rethrown to the session manager.
			mgr.destroyApplication(getApplication(e));
		}
		catch(HtmlClientException ex) {
			System.err.println("Failed to destroy session, after user logged out.");
			ex.printStackTrace(System.err);
		}
	}
		
	public void sessionTimedOut(SessionEvent e) 
	{
		sessionDestroyed(e);
	}

	public void sessionDestroyed(SessionEvent e) 
	{
		// Unlike logout, this calls the application's own destroyApplication rather than going
		// through the manager.
		getApplication(e).destroyApplication();
	}
		
	private HtmlClientSession.Application getApplication(SessionEvent e)
	{
		HtmlClientSession session = (HtmlClientSession)e.getSessionData().getApplicationData();
		return session.getTheApp();
	}
}
