/*
 * A WebAppServlet that accepts every request without checking credentials and keeps applications
 * in one static table keyed by their IDs, shared by all instances of the servlet.
 */
package com.lanladex.ta.aa.web;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

public class DevelopmentWebAppServlet extends WebAppServlet
{
	private static Hashtable theApps = new Hashtable();
	static final String FAKE_SESSION_ID = "FAKESESSION";

	/**
	 * The session comes from the request parameter, or is FAKE_SESSION_ID when that is absent; no
	 * user profile is attached.
	 */
	UserStruct authenticateUser(HttpServletRequest request)
	{
		System.out.println("In authenticateUser of DevelopmentWebAppServlet");
		String sessionId = request.getParameter(WebApp.SESSION_ID_KEY);
		
		if (sessionId == null)
			sessionId = FAKE_SESSION_ID;
		
		UserStruct user = new UserStruct();
		user.mSessionID = sessionId;
		user.mUserProfile= null;
		
		return user;
	}
	
	void remove(WebApp aApp)
	throws Exception
	{
		theApps.remove(aApp.getID());
	}
	
	WebApp getStoredApp(HttpServletRequest request)
	{
		String app_id = request.getParameter(WebApp.APP_ID_KEY);
		return (WebApp) theApps.get(app_id);
	}
	
	/**
	 * Every stored app gets the same instance ID, "FAKEINSTANCE".
	 */
	void storeApp(WebApp app) 
	throws Exception
	{
        app.setInstanceID("FAKEINSTANCE");
		theApps.put(app.getID(), app);
	}
}
