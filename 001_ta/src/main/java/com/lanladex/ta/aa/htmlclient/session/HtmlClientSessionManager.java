package com.lanladex.ta.aa.htmlclient.session;

import com.lanladex.ta.aa.exceptions.htmlclient.HtmlAuthFailureException;
import com.lanladex.ta.aa.exceptions.htmlclient.HtmlClientException;
import com.lanladex.ta.aa.exceptions.htmlclient.HtmlRequestCanceledException;
import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.interfaces.session.SessionManager;
import com.lanladex.ta.aa.interfaces.session.SessionManagerProxy;
import com.lanladex.ta.aa.session.SessionData;
import com.lanladex.ta.aa.util.RTWatchDog;

import java.util.Date;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

public class HtmlClientSessionManager
{
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/htmlclient/session/HtmlClientSessionManager.java_v   1.8   Apr 23 2001 10:50:30   usr01  $";
	public static final String RCS_REVISION = "$Revision:   1.8  $";

	// debug levels
	public static final int PRINT_VERBOSE = 4;
	public static final int PRINT_DEBUG = 8;
	public static final int WATCHDOG_VERBOSE_LEVEL = PRINT_VERBOSE;
	public static final int WATCHDOG_DEBUG_LEVEL = PRINT_VERBOSE + PRINT_DEBUG;

	public static final int ADDSESSION_MAX_RETRY = 30;	

	// Parameter names used by Session Manager
	public static final String APPLICATION_PARM = "d";
	public static final String INSTANCE_PARM = "c";
	public static final String SESSION_PARM = "a";
	public static final String PAGE_ID_PARM = "b";

	// which page from iterator to get object for
	public static final int CURRENT_PAGE = 0;
	public static final int POSTED_PAGE = 1;
	
	public static final String USERNAME_PARM = "taaaUsername";
	public static final String PASSWORD_PARM = "taaaPassword";
	
	private int DEFAULT_SESSION_TIMEOUT = (60*5)*1000;
	private long DEFAULT_TOMGR_INACTIVE = (30)*1000;
	private long DEFAULT_MAXWAIT_APPSTOP = (30)*1000;

	private static HtmlClientSessionManager theSessionManager = null;

	private SessionManagerProxy realSessionMgr;	
	
	private long defaultSessionTimeout;
	private long appStopMaxWaitTime = DEFAULT_MAXWAIT_APPSTOP;
	private long timeoutManagerInactivity = DEFAULT_TOMGR_INACTIVE;
	private int lastSessionId;
	private int nextSessionIdOffset;
	private Hashtable sessionsTable;

	private HtmlClientSessionManager() throws HtmlClientException 
	{
			RTWatchDog.ctor(this);

		try
		{
			realSessionMgr = new SessionManagerProxy();
		}
		catch(Throwable t)
		{
			throw new HtmlClientException("Failed to initialize Session Manager", t);
		}
	}

	public static synchronized HtmlClientSessionManager getTheSessionManager()
		throws HtmlClientException
	{
		if(theSessionManager == null)
		{
			theSessionManager = new HtmlClientSessionManager();
		}
		return theSessionManager;
	}
	
	/**
	 * This method is called to construct a new application session.
	 * NOTE: When overriding this method, it is important to note that the first page
	 * has already been added to the application.  Therefore,
	 *
	 *     String firstPageId = session.addApplicationPage(htmlApplication);
	 *     ((HtmlClientSession.Application)htmlApplication).currentPage = ((HtmlClientSession.Application)htmlApplication).new Page(firstPageId);
	 *
	 * have already been done for the first page.  Certainly, if a new sub application is started while the previous
	 * page is still being processed, a new page would have to be added to the application. Therefore, the code needed would be
	 *
	 *     String pageId = session.addApplicationPage(htmlApplication);
	 *     ((HtmlClientSession.Application)htmlApplication).postedPage = ((HtmlClientSession.Application)htmlApplication).new Page(pageId);
	 *
	 * @param	sessionId		The session identifier used for the session manager
	 * @param	URI				The URI, fully qualified, that contains the servlet which will
	 *							handle the clients requests for this passed in application
	 * @param	user			User name to be used to log into secured application. null means no login required.
	 * @param	pass			Password to use for login. null if no login required.
	 * @param	applicationId	The application identifier registered with the session manager
	 * @param	data			The data used by the application for initialization
	 * @param	secure			True means the applicaton requires a user to login in order to start application
	 * @return	The URL that can be used by a client to access the requested application
	 * @see		SessionManagerProxy
	 * @see		HtmlClientSession
	 **/
	public String newApplicationSession(String sessionId, String URI, String user, String pass, String applicationId, Object data, boolean secure)
		throws HtmlClientException
	{
         boolean doEpic = false;

        HtmlClientSession session = new HtmlClientSession("",sessionId,"", 0, 0);
		HtmlClientSession.Application app = session.new Application(applicationId, URI, doEpic);
		session.setTheApp(app);
		app.putObject(data);
		String pageId = session.addApplicationPage(app);
		app.currentPage = app.new Page(pageId);

		String instanceId = null;
		try
		{
			instanceId = realSessionMgr.newApplicationInstance(sessionId,applicationId,SessionManager.STATEFUL_SESSION,session);
			if(secure)
				realSessionMgr.addSessionListener(sessionId,applicationId,instanceId,HtmlSecuredAppSessionListener.class.getName(),null);
		}
		catch(SessionMgrException ex)
		{
			RTWatchDog.printStackTrace(ex);
			// do not throw exception info
			throw new HtmlAuthFailureException("Not authorized");
		}
		RTWatchDog.println(PRINT_VERBOSE,"added app, session=" + session.getSessionId() + " page id=" + app.currentPage.id);

		return(new String(app.getURI() + "?" + SESSION_PARM + "=" + sessionId + "&" +
			APPLICATION_PARM + "=" + applicationId + "&" + INSTANCE_PARM + "=" + instanceId + "&" + PAGE_ID_PARM + "=" + app.currentPage.id));
	}

	/**
	 * This method is called to validate any request sent to a registered application.
	 * It will return the expected next object/page to be returned to the client. The subclass
	 * should decide if the object is a displayable page or not. Typically, if it is using JSP's,
	 * then if it returns an object, the servlet code should check if it is an instanceof a <code>UifHtmlPageCreator</code>
	 * object. If it is, then it is expecting to serve a JSP. If not, then it should throw an expection.
	 * @param	req		The request sent to the HtmlClientSessionManager. 
	 * @return	The HTML page object to use to build display. If null, then a redirect should occur.
	 * @see		SessionManagerProxy
	 * @see		HtmlClientSession
	 */
	public Object validateSession(HttpServletRequest req) throws HtmlClientException
	{
		RTWatchDog.println(PRINT_DEBUG,"entering...");
		
		RTWatchDog.println(PRINT_DEBUG," IP address=" + req.getRemoteAddr() + " request URI=" + req.getRequestURI());

		SessionData sessionData = findApplicationSession(req);
		HtmlClientSession session = (HtmlClientSession)sessionData.getApplicationData();

		Object obj = null;
		String pageId = getPageId(req);
		if(pageId != null)
		{
			// get application and see if there is a page waiting to be posted or already posted
            HtmlClientSession.Application app = session.getApplication(pageId);
            if( app == null || !app.getURI().equals(req.getRequestURI())) {
                logEx(new HtmlAuthFailureException("Not authorized"));
            }
            synchronized(app) {
                if(app.isUpdateInProgress()) {
                	return (new HtmlReqInProgressSession(app));

                } else {
                    app.setUpdateInProgress(true);
                    app.setInstanceId(req.getParameter(INSTANCE_PARM));
                }
            }

			obj = new HtmlApplicationSession(sessionData,app,this,pageId);
			app.setOrbContext ();
			RTWatchDog.println(PRINT_VERBOSE,"validated session " + session.getSessionId() + " current page id " + app.currentPage.id);
		}
		else
		{
			logEx(new HtmlAuthFailureException("Not authorized"));
		}
		return(obj);
	}
	
	public Object getPageObject(HttpServletRequest req)
	    throws HtmlClientException
	{
		RTWatchDog.println(PRINT_DEBUG,"entering...");
		Object o = null;
	
		SessionData sessionData = findApplicationSession(req);
		HtmlClientSession session = (HtmlClientSession)sessionData.getApplicationData();
		String pageId = getPageId(req);
		HtmlClientSession.Application app = null;
		if((pageId == null) || ((app = session.getApplication(pageId)) == null))
		{
			logEx(new HtmlAuthFailureException("Not authorized"));
		}		
		synchronized(app) {
			if(app.isUpdateInProgress()) {
			    logEx(new HtmlRequestCanceledException());
			}
			if(app.postedPage != null && app.postedPage.id.equals(pageId) && app.postedPage.getShellURI().equals(req.getRequestURI()))
			{
				o = app.postedPage.getShellObject();
				app.currentPage = app.postedPage;
				app.postedPage = null;
			}
			else if(app.currentPage != null && app.currentPage.id.equals(pageId) && app.currentPage.getShellURI().equals(req.getRequestURI()))
			{
				o = app.currentPage.getBodyObject();
			}
	        else
			{
				logEx(new HtmlRequestCanceledException());
			}
		}
		
		RTWatchDog.println(PRINT_VERBOSE,"get page object for next page, session=" + session.getSessionId() + " URI=" + req.getRequestURI() + " next page id=" + app.currentPage.id);
		return(o);
	}
	
	/**
	 * Terminates the specified application.
	 * @param	app		The applicaton to destroy
	 */
	void destroyApplication(HtmlClientSession.Application app)
	{
		RTWatchDog.println(PRINT_DEBUG,"entering...");

		try
		{
			realSessionMgr.removeApplicationInstance(app.getSessionId(),app.getApplicationId(), app.getInstanceId());
			RTWatchDog.println(PRINT_VERBOSE,new Date() + ": destroyed application: " + app.getSessionId() + " app=" + app.getApplicationId() );

		}
		catch(Throwable throwable)
		{
			throwable.fillInStackTrace();
			RTWatchDog.printStackTrace(throwable);
		}
	}

	// Get the application session
	private SessionData findApplicationSession(HttpServletRequest req)
		throws HtmlClientException
	{
		RTWatchDog.println(PRINT_DEBUG,"entering...");
	
		String sessionId = req.getParameter(SESSION_PARM);
		RTWatchDog.println(PRINT_DEBUG,"session id=" + sessionId);
		if(sessionId == null)
		{
			logEx(new HtmlAuthFailureException("Not authorized"));
		}
		
		String applicationId = req.getParameter(APPLICATION_PARM);
		RTWatchDog.println(PRINT_DEBUG,"application id=" + applicationId);
		if(applicationId == null)
		{
			logEx(new HtmlAuthFailureException("Not authorized"));
		}
		
		String instance = req.getParameter(INSTANCE_PARM);
		RTWatchDog.println(PRINT_DEBUG,"instance id=" + instance);
		if(instance == null)
		{
			logEx(new HtmlAuthFailureException("Not authorized"));
		}
			
		SessionData sessionData = null;
		
		try
 		{
			sessionData = realSessionMgr.getSessionData(sessionId,applicationId,instance);
		}
		catch(SessionMgrException ex)
		{
			RTWatchDog.printStackTrace(ex);
			
			// do not throw exception info
			throw new HtmlAuthFailureException("Not authorized");
		}
		RTWatchDog.println(PRINT_DEBUG,"session found");
		return(sessionData);
	}
	
	private void validateRequestAddr(HttpServletRequest req, HtmlClientSession session)
		throws HtmlClientException
	{
		if((session.getRemoteAddr().equals(req.getRemoteAddr()))==false)
		{
			logEx(new HtmlAuthFailureException("Not authorized"));
		}
	}
	
	private String getPageId(HttpServletRequest req)
		throws HtmlClientException
	{
		RTWatchDog.println(PRINT_DEBUG,"entering...");

		String pageId = req.getParameter(PAGE_ID_PARM);
		RTWatchDog.println(PRINT_DEBUG,"page id=" + pageId);

		return(pageId);
	}

	public void logEx(HtmlClientException exception) throws HtmlClientException
	{
		RTWatchDog.printStackTrace(PRINT_VERBOSE,exception);
		throw exception;
	}

	public void finalize() throws Throwable
	{
		RTWatchDog.println(PRINT_DEBUG,"entering...");
		
		RTWatchDog.dtor(this);
		
		super.finalize();
	}
	
}
