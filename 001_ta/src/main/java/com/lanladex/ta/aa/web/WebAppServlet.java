package com.lanladex.ta.aa.web;

import com.lanladex.ta.aa.exceptions.WrapperException;
import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.interfaces.session.SessionListener;
import com.lanladex.ta.aa.interfaces.session.SessionManager;
import com.lanladex.ta.aa.interfaces.session.SessionManagerProxy;
import com.lanladex.ta.aa.markup.MarkupConstants;
import com.lanladex.ta.aa.markup.Tag;
import com.lanladex.ta.aa.markup.html.ExceptionHandler;
import com.lanladex.ta.aa.markup.html.HTMLConstants;
import com.lanladex.ta.aa.markup.resources.MarkupBundle;
import com.lanladex.ta.aa.resources.LocaleManager;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.session.SessionData;
import com.lanladex.ta.aa.session.SessionEvent;
import com.lanladex.ta.aa.web.resources.WebArchBundle;
import com.lanladex.ta.aa.web.resources.WebArchConstants;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *	WebAppServlet is the controlling servlet for SBT Web applications.
 */
public class WebAppServlet extends HttpServlet implements HTMLConstants, WebArchConstants, MarkupConstants {

	/**
	 *	This variable holds the RCS header text.
	 */
	public final static String RCS_HEADER =
		"$Header:   V:/vcs/java/ta/aa/web/WebAppServlet.java_v   1.25   16 Aug 2001 11:08:10   XYZ99  $";

	/**
	 *	This variable holds the RCS revision text.
	 */
	public final static String RCS_REVISION = "$Revision:   1.25  $";

	/**
	 * The base file name of the resource bundle of internationalized messages for the web architecture.
	 */
	private final static String WEB_ARCH_BUNDLE = WebArchBundle.class.getName();

	/**
	 * The base file name of the resource bundle of internationalized messages for the markup stuff.
	 */
	private final static String MARKUP_BUNDLE = MarkupBundle.class.getName();

	/**
	 * This is a handle to the SessionManagerProxy object used extensively by this class.
	 */
	private static SessionManager theSessionManager;

	/**
	 *	This method retrieves the SessionManager object for use by the class.
	 *	@return SessionManager
	 *	@throws SessionMgrException
	 */
	private static SessionManager getSessionManager() throws SessionMgrException {
		if (theSessionManager == null)
			theSessionManager = new SessionManagerProxy();
		return theSessionManager;
		}

	/**
	 *	This overridden method simply calls nextPage(HttpServletRequest, HttpServletResponse).
	 *	@param request:HttpServletRequest
	 *	@param response:HttpServletResponse
	 *	@throws ServletException
	 *	@throws IOException
	 *
	 *	@see nextPage(HttpServletRequest, HttpServletResponse)
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		nextPage(request, response);
		}

	/**
	 *	This overridden method simply calls nextPage(HttpServletRequest, HttpServletResponse).
	 *	@param request:HttpServletRequest
	 *	@param response:HttpServletResponse
	 *	@throws ServletException
	 *	@throws IOException
	 *
	 *	@see nextPage(HttpServletRequest, HttpServletResponse)
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		nextPage(request, response);
		}

	/**
	 *	This static method is private assert method.
	 *	@param condition
	 *	@param message
	 *	@throws ServletException
	 */
	private static void asserter(boolean condition, String message) throws ServletException {
		if (!condition)
			throw new ServletException(message);
		}

	/**
	 *	This private method authenticates the user, runs the requested application,
	 *	records the servlet URI with it and increments its visit counter.
	 *	@param req
	 *	@param resp
	 *	@throws ServletException
	 *	@throws IOException
	 */
	private void nextPage(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		WebApp webApp = null;
		try {
			// User must be authenticated first.
			UserStruct user = authenticateUser(req);

			// Get current application running in dispatcher.
			String app_id = req.getParameter("WebApp_APP_ID");
			if (app_id == null) {
				// If there is no app_id param, this must be a new app coming in
				// via a navigation link. Create the WebApp.
				webApp = createApp(req, user);
				}
			else {
				// ...else retrieve data from session manager for running instance.
				webApp = getStoredApp(req);
				}

			// Create this tag for the exception just in case webApp has a problem.
			//	The purpose of creating now and using later is to keep locale out of asserter().
			Locale locale = getLocale(user.mUserProfile);
			// Get the web architecture bundle for the user's locale.
			ResourceBundle bundle = ResourceBundle.getBundle(WEB_ARCH_BUNDLE, locale);
			// Get the user's locale for more general markup bundle information.
			ResourceBundle markupBundle = ResourceBundle.getBundle(MARKUP_BUNDLE, locale);
			// Now create Tag constructs for bug checking.
			Tag reasons = new Tag("UL");
			reasons
				.add(new Tag("LI", bundle.getString("LOGIN_SESSION_EXPIRED") + ' ' +
					bundle.getString("LOGIN_AND_RESTART")))
				.add(new Tag("LI", markupBundle.getString("BROWSER_CACHE_PROBLEM") + ' ' +
					bundle.getString("GO_BACK_AND_RELOAD")));
			// Do just a little bug checking.
			asserter(webApp != null, bundle.getString("NULL_APP_ASSERT") + ' ' +
				bundle.getString("FOLLOWING_REASONS") + ' ' + reasons);

			// Just a little more bug checking.
			compare(user.mUserProfile, webApp.getUserProfile());

			// Store this servlet URI with the app so the app can do URL encoding.
			String servletURI = req.getRequestURI();
			webApp.setServletURI(servletURI);

			// Execute the current application.
			webApp.process(new Request(req, this), new Response(resp));

			// Increment visit counter.
			webApp.incrementVisits();
			}
		catch (Throwable thr) {
			// If the app is null, we cannot get locale to use the user's locale.  Just use host's default locale.
			if (webApp == null) {
				handle(thr, req, resp, LocaleManager.getHostDefaultLocale());
				}
			else {
				Locale locale = getLocale(webApp.getUserProfile());
				webApp.handle(thr, req, resp, locale);
				}
			}
		}

	/**
	 *	Placeholder for comparing the key fields of two UserProfile objects; currently does nothing.
	 *	@param up1
	 *	@param up2
	 */
	private void compare(UserProfile up1, UserProfile up2) {
		}

	/**
	 *	This method validates the session and returns a UserStruct containing the UserProfile object for the user.
	 *	@param request:HttpServletRequest
	 *	@return UserStruct
	 *	@throws Exception
	 */
	UserStruct authenticateUser(HttpServletRequest request) throws Exception {
		SessionManager sessionManager = getSessionManager();
		boolean validUser = false;
		UserProfile userProf = null;
		String session_id = request.getParameter("sessionID");
		if (session_id != null) {
			try {
				userProf = sessionManager.getUserProfile(session_id);
				}
			catch(SessionMgrException sme) {
				throw new WrapperException("Got SessionMgrException from " +
					"SessionManager.getUserProfile(String)", sme);
				}
			if (userProf != null)
				validUser = true;
			}

		// If there is no valid user profile, we cannot properly create
		//	a sensible message for the user.
		if (!validUser) {
			Locale locale = LocaleManager.getHostDefaultLocale();
			ResourceBundle bundle = ResourceBundle.getBundle(WEB_ARCH_BUNDLE, locale);
			Tag br = new Tag("BR");

			String msg =
				bundle.getString("INVALID_USER_EXC") + ' ' +
				br + ' ' +
				bundle.getString("LOGIN_SESSION_EXPIRED") + ' ' +
				bundle.getString("LOGIN_AND_RESTART") + ' ' +
				' ' + br +
				"sessionId = " + session_id;

			throw new ServletException(msg);
			}

		UserStruct user = new UserStruct();
		user.mSessionID = session_id;
		user.mUserProfile = userProf;
		return user;
		}

	/**
	 *	This method retrieves the application for the incoming request from the SessionManager.
	 *	@param request
	 *	@return WebApp
	 *	@throws Exception
	 */
	WebApp getStoredApp(HttpServletRequest request) throws Exception {
		SessionManager sessionManager = getSessionManager();
		WebApp app = null;

		String app_id = request.getParameter("WebApp_APP_ID");
		String instanceID = request.getParameter("WebApp_INSTANCE_ID_KEY");
		String sessionID = request.getParameter("sessionID");

		try {
			SessionData data = sessionManager.getSessionData(sessionID, app_id, instanceID);
			app = (WebApp)data.getApplicationData();
			}
		catch (SessionMgrException exc) {
			ResourceBundle bundle = ResourceBundle.getBundle(WEB_ARCH_BUNDLE, getLocale(null));
			String msg = bundle.getString("LOGIN_SESSION_EXPIRED") + ' ' + bundle.getString("LOGIN_AND_RESTART");
			System.err.println(
									"Got SessionMgrException from SessionManager.getSessionData(String,String,String)");
			throw new WrapperException(msg, exc);
			}
		return app;
		}

	/**
	 *	This method stores the specified application in
	 *	the SessionManager and sets the InstanceID inside the app.  This is needed
	 *	because the SessionManager doesn't know which service it is instantiating.
	 *	@param app
	 *	@throws Exception
	 */
	void storeApp(WebApp app) throws Exception {
		try {
			//	Get the session manager.  This instance of SessionManager is
			//	used to store the application data so that we can preserve
			//	application state between HTTP requests.
			SessionManager sessionManager = getSessionManager();

			//	This is specific to SBT.  It is necessary for dispatching apps within the container.
			//	The InstanceID must be retrieved and put in the HTML code so the next HTTP request will contain it.
			//	It is used as part of the key for obtaining the application data.
			String instanceID = sessionManager.newApplicationInstance(
				app.getSessionID(), app.getID(), 1, app);

			app.setInstanceID(instanceID);

			//	This part is needed to stop the app when the session times out.
			sessionManager.addSessionListener(
				app.getSessionID(), app.getID(), instanceID, SessionListenerAdapter.class.getName(), null);
			}
		catch (SessionMgrException sme) {
			throw new WrapperException("Got SessionMgrException from " +
				"SessionManager", sme);
			}
		}

	/**
	 *	This method reflectively instantiates the class specified by the Java style
	 *	package notation and the classname in the passed request and assigns the user profile and sets the user and servlet.
	 *	@param request
	 *	@param user
	 *	@return WebApp
	 *	@throws Exception
	 */
	private WebApp createApp(HttpServletRequest request, UserStruct user) throws Exception {
		//	Get class name as a string and instantiate the class; load it without initialising and
		//	refuse it unless it is a WebApp, so that no other class's code runs.
		String className = request.getParameter("WebApp_APP_CLASS");
		Class cl = Class.forName(className, false, WebAppServlet.class.getClassLoader()).asSubclass(WebApp.class);

		WebApp app = (WebApp)cl.newInstance();
		//	Pass the user profile directly to the app.
		app.setUserProfile(user.mUserProfile);
		//	Make the top-level web page banner color reflect the user's line of business.
		app.setLOBColor(WebUtils.getColorFor(user.mUserProfile));
		app.setSessionID(user.mSessionID);
		app.setServlet(this);
		storeApp(app);
		return app;
		}

	/**
	 *	This method returns the Locale for the user and session specified, using the default if no locale specified.
	 *	@param aUserProfile
	 *	@return Locale
	 */
	Locale getLocale(UserProfile aUserProfile) {
		String lang = null;
		if (aUserProfile != null)
			lang = aUserProfile.getPreferredLanguage();
		if (lang == null)
			return LocaleManager.getHostDefaultLocale();
		return LocaleManager.parseLocale(lang);
		}

	/**
	 *	This method diverts all exceptions to the ExceptionHandler framework.
	 */
	private void handle(Throwable exc, HttpServletRequest request, HttpServletResponse response, Locale aLocale) {
		ExceptionHandler excHan = new ExceptionHandler.Default();
		excHan.handle(exc, request, response, aLocale);
		}

	/**
	 *	This method removes the application instance from the session manager.
	 *	@param app
	 *	@throws Exception
	 */
	private static void doRemove(WebApp app) throws Exception {
		String sessionID = app.getSessionID();
		String appID	 = app.getID();
		String instanceID = app.getInstanceID();

		SessionManager sessionManager = getSessionManager();
		// Just remove this single instance of this application.
		sessionManager.removeApplicationInstance(sessionID, appID, instanceID);
		}

	/**
	 *	This method removes the application instance for cases that
	 *	do not necessarily indicate a timed out session (e.g. user presses exit button).
	 *	@param app
	 *	@throws Exception
	 */
	void remove(WebApp app) throws Exception {
		doRemove(app);
		}

	/**
	 *	This class provides a UserProfile and SessionID in one easy object.
	 */
	static class UserStruct {
		UserProfile mUserProfile;
		String mSessionID;
		}

	/**
	 *	This class listens for the session to time out or the user to log out and then frees up the application state instance data.
	 */
	public static class SessionListenerAdapter implements SessionListener {

		/**
		 *	This is a private convenience method for stopping and memory management reasons.
		 */
		private void stop(SessionEvent evt) {
			WebApp app = (WebApp)evt.getSessionData().getApplicationData();

			synchronized (app) {

				try {
					//	In order to keep memory reasonable, we want to remove this application instance.
					doRemove(app);
					}

				catch (Exception sme) {
					System.err.println(sme);
					sme.printStackTrace();
					}
				finally {
					app.stop();
					}
				}
			}

		/**
		 *	This method does nothing.
		 */
		public void sessionDestroyed(SessionEvent evt) {
			// Do nothing--don't stop, because the user has pressed exit,
			// and it is handled in WebApp.remove(s)
			}

		/**
		 *	This method removes the application instance in the listener.
		 */
		public void sessionTimedOut(SessionEvent evt) {
			// Stop because the session has timed out.
			stop(evt);
			}

		/**
		 *	This method does nothing.
		 */
		public void userLoggedIn(SessionEvent evt) {
			// Do nothing--other listeners will want to do something so I'll do nothing here.
			}

		/**
		 *	This method removes the application instance in the listener.
		 */
		public void userLoggedOut(SessionEvent evt) {
			// Stop because the user is logging out.
			stop(evt);
			}
		}
	}
