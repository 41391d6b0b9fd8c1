/*
 * Wraps one HtmlClientSession.Application for the span of a single page request. The constructor
 * records whether the previous page was already posted and whether this request targets the
 * current page, and those two flags gate most operations. Callers read the current or unposted
 * page objects, reserve a next page link, and then finish the request by storing, replacing or
 * reposting a page. Finishing calls invalidateObject, which discards any reserved page that went
 * unused and clears the application's update-in-progress flag. Links are the page's URI followed
 * by query parameters carrying the session, application, instance and page ids.
 */
package com.lanladex.ta.aa.htmlclient.session;

import com.lanladex.ta.aa.exceptions.htmlclient.HtmlClientException;
import com.lanladex.ta.aa.interfaces.htmlclient.HtmlAppDestroyedListener;
import com.lanladex.ta.aa.session.SessionData;
import com.lanladex.ta.aa.util.RTWatchDog;

public class HtmlApplicationSession
{

	public static final String RCS_HEADER
		= "$Header:   V:/vcs/distarch/ta/aa/htmlclient/session/HtmlApplicationSession.java_v   1.3   Sep 30 2000 13:22:00   usr01  $";
	public static final String RCS_REVISION
		= "$Revision:   1.3  $";

	public static final int PRINT_VERBOSE = 4;
	public static final int PRINT_DEBUG = 8;

	/**
	 * Single-letter query parameter names that urlParmBuilder writes into every link it builds.
	 */
	public static final String SESSION_PARM = "a";
	public static final String APPLICATION_PARM = "d";
	public static final String INSTANCE_PARM = "c";
	public static final String PAGE_ID_PARM = "b";

	private SessionData data;
	private boolean validObject;
	private HtmlClientSession.Application app;
	private String requestPageId;
	private HtmlClientSessionManager theSessionManager;

	/**
	 * Both flags are fixed by the constructor and never change afterwards.
	 */
	private boolean isCurrentPageRequest = false;
	private boolean wasLastPagePosted = false;

HtmlApplicationSession(SessionData value, HtmlClientSession.Application outer, HtmlClientSessionManager sessionManager, String pageId)
{
	RTWatchDog.ctor( this);

	data = value;
	app = outer;
	validObject = true;
	requestPageId = pageId;

	theSessionManager = sessionManager;

	// No pending posted page means the previous page was already posted. A request counts as
	// hitting the current page only in that case and only when its page id matches. Example:
	// postedPage null, currentPage.id "42", pageId "42" sets both flags true; a non-null
	// postedPage leaves both false.
	if ( app.postedPage == null)
		wasLastPagePosted = true;
	if ( wasLastPagePosted && app.currentPage != null)
	{
		if ( app.currentPage.id.equals(requestPageId))
		isCurrentPageRequest = true;
	}

	RTWatchDog.println( PRINT_DEBUG, "wasLastPagePosted=" + wasLastPagePosted + " isCurrentPageRequest=" + isCurrentPageRequest);
}


public void addAppDestroyedListener(HtmlAppDestroyedListener pAppDestroyedListener)
throws HtmlClientException
{
	isObjectValid();
	app.addAppDestroyedListener(pAppDestroyedListener);
}


public void removeAppDestroyedListener(HtmlAppDestroyedListener pAppDestroyedListener)
throws HtmlClientException
{
	isObjectValid();
	app.removeAppDestroyedListener(pAppDestroyedListener);
}


public Object getApplicationObject()
throws HtmlClientException
{
	// Return transient application object
	isObjectValid();

	RTWatchDog.println( PRINT_DEBUG, "retrieved application object.");
	return app.getObject();
}


public boolean isCurrentPageRequest()
throws HtmlClientException
{
	isObjectValid();
	return isCurrentPageRequest;
}


public boolean wasLastPagePosted()
throws HtmlClientException
{
	isObjectValid();
	return wasLastPagePosted;
}


public Object getCurrentPageShellObject()
throws HtmlClientException
{
	isObjectValid();
	if ( app.currentPage == null)
		return null;

	RTWatchDog.println( PRINT_DEBUG, "retrieved current page shell object.");

	return app.currentPage.getShellObject();
}


public Object getCurrentPageBodyObject()
throws HtmlClientException
{
	isObjectValid();
	if ( app.currentPage == null)
		return null;

	RTWatchDog.println( PRINT_DEBUG, "retrieved current page body object.");
	return app.currentPage.getBodyObject();
}


public Object getUnpostedPageShellObject()
throws HtmlClientException
{
	isObjectValid();
	if ( app.postedPage == null)
		return null;

	RTWatchDog.println( PRINT_DEBUG, "retrieved posted page shell object.");
	return app.postedPage.getShellObject();
}


public Object getUnpostedPageBodyObject()
throws HtmlClientException
{
	isObjectValid();
	if ( app.postedPage == null)
		return null;

	RTWatchDog.println( PRINT_DEBUG, "retrieved posted page body object.");
	return app.postedPage.getBodyObject();
}


/**
 * Returns null unless this request is for the current page. The page id is reserved only once, so
 * repeated calls return the same link with the same newPage id until the request is finished.
 */
public String generateNextPageLink()
throws HtmlClientException
{
	isObjectValid();
	String returnURI;

	if ( !isCurrentPageRequest)
		return null;

	RTWatchDog.println( PRINT_DEBUG, "entering...");

	if ( app.newPage == null)
	{
		String id = app.addApplicationPage();
		app.newPage = app.new Page(id);
		RTWatchDog.println( PRINT_VERBOSE, "generated next page, session=" + app.getSessionId() + " current page id=" + app.currentPage.id + " next page id=" + app.newPage.id);
	}

	returnURI = app.getURI();
	returnURI += urlParmBuilder(app.newPage.id);

	return returnURI;
}


public SessionData getSessionData()
{
	return data;
}


/**
 * Requires a reserved newPage from generateNextPageLink. The reserved page becomes the posted
 * page. newPage is nulled before invalidateObject so that the page id stays in the session's page
 * table rather than being removed as unused.
 */
public String storeNewPageObject(String contextURI, Object shellObject, Object appObject)
throws HtmlClientException
{
	isObjectValid();
	if ( !isCurrentPageRequest)
		return null;

	RTWatchDog.println( PRINT_DEBUG, "entering...");

	app.newPage.putShellObject(shellObject, contextURI);
	app.postedPage = app.newPage;
	app.newPage = null;
	if ( appObject != null)
		app.putObject(appObject);
	RTWatchDog.println( PRINT_VERBOSE, "stored next page, session=" + app.getSessionId() + " current page id=" + app.currentPage.id + " next page id=" + app.postedPage.id);

	invalidateObject();
	return ( getPostedPageLink());
}


public String storeNewPageObject(String contextURI, Object shellObject)
throws HtmlClientException
{
	RTWatchDog.println( PRINT_DEBUG, "entering...");
	return ( storeNewPageObject( contextURI, shellObject, null));
}


/**
 * Also requires a reserved newPage. Unlike storeNewPageObject it does not finish the request, so a
 * shell can still be stored afterwards under the same page id.
 */
public String storeNewPageBodyObject(String contextURI, Object bodyObject)
throws HtmlClientException
{
	isObjectValid();
	if ( !isCurrentPageRequest)
		return null;

	RTWatchDog.println( PRINT_DEBUG, "entering...");

	app.newPage.putBodyObject(bodyObject);
	RTWatchDog.println( PRINT_VERBOSE, "stored next page body, session=" + app.getSessionId() + " current page id=" + app.currentPage.id);

	return ( contextURI + urlParmBuilder(app.newPage.id));
}


/**
 * Builds a new posted page with the current page's id, body and shell URI and only the shell
 * swapped. This requires a posted previous page and a non-null currentPage.
 */
public String replaceCurrentPageObject(Object shellObject, Object appObject)
throws HtmlClientException
{
	isObjectValid();
	if ( !wasLastPagePosted)
		return null;

	RTWatchDog.println( PRINT_DEBUG, "entering...");

	app.postedPage = app.new Page(app.currentPage.id);

	app.postedPage.putBodyObject(app.currentPage.getBodyObject());
	app.postedPage.putShellObject(shellObject, app.currentPage.getShellURI());
	if ( appObject != null)
		app.putObject(appObject);
	RTWatchDog.println( PRINT_VERBOSE, "replaced current page, session=" + app.getSessionId() + " current page id=" + app.currentPage.id + " next page id=" + app.postedPage.id);

	invalidateObject();
	return ( getPostedPageLink());
}


public String replaceCurrentPageObject(Object shellObject)
throws HtmlClientException
{
	RTWatchDog.println( PRINT_DEBUG, "entering...");
	return ( replaceCurrentPageObject( shellObject, null));
}


/**
 * Changes the current page's body in place and leaves the request open. The returned link carries
 * the current page id on the caller's contextURI.
 */
public String replaceCurrentPageBodyObject(String contextURI, Object bodyObject)
throws HtmlClientException
{
	isObjectValid();
	if ( !wasLastPagePosted)
		return null;

	RTWatchDog.println( PRINT_DEBUG, "entering...");

	app.currentPage.putBodyObject(bodyObject);
	RTWatchDog.println( PRINT_VERBOSE, "replaced current page pane, session=" + app.getSessionId() + " current page id=" + app.currentPage.id);

	return ( contextURI + urlParmBuilder(app.currentPage.id));
}


/**
 * Applies only while an unposted page is pending. That page is kept as is, the application object
 * may be replaced, and the request ends with the same posted link.
 */
public String repostUnpostedPageObject(Object appObject)
throws HtmlClientException
{
	isObjectValid();
	if ( wasLastPagePosted)
		return null;

	RTWatchDog.println( PRINT_DEBUG, "entering...");

	if ( appObject != null)
		app.putObject(appObject);
	RTWatchDog.println( PRINT_VERBOSE, "reposted unposted page, session=" + app.getSessionId() + " current page id=" + app.currentPage.id + " next page id=" + app.postedPage.id);

	invalidateObject();
	return ( getPostedPageLink());
}


public String repostUnpostedPageObject()
throws HtmlClientException
{
	RTWatchDog.println( PRINT_DEBUG, "entering...");
	return ( repostUnpostedPageObject( null));
}


/**
 * The session manager is told first, and then the application stops itself and drops its page ids.
 */
public void destroyApplication()
throws HtmlClientException
{
	isObjectValid();

	RTWatchDog.println( PRINT_DEBUG, "entering...");
	theSessionManager.destroyApplication(app);
	app.destroyApplication();
}


private String urlParmBuilder(String pageId)
throws HtmlClientException
{
	return ( "?" + SESSION_PARM + "=" + app.getSessionId() + "&" + APPLICATION_PARM + "=" + app.getApplicationId() + "&" + INSTANCE_PARM + "=" + app.getInstanceId() + "&" + PAGE_ID_PARM + "=" + pageId);
}


private String getPostedPageLink()
throws HtmlClientException
{
	// The link is also cached on the application as pageBeingPostedLink.
	app.pageBeingPostedLink = app.postedPage.getShellURI() + urlParmBuilder(app.postedPage.id);
	return app.pageBeingPostedLink;	
}


private void isObjectValid()
throws HtmlClientException
{
	// Fails when the request has already been finished or the application was stopped, and passes
	// the failure to the manager's logEx.
	if ( !validObject || app.wasApplicationStopped())
	{
		logEx(new HtmlClientException("Session object not valid"));
	}
}


private void invalidateObject()
throws HtmlClientException
{
	validObject = false;

	// A page reserved by generateNextPageLink but never stored is taken out of the session's page
	// table.
	if ( app.newPage != null)
	{
		app.removeApplicationPage(app.newPage.id);
		app.newPage = null;
	}
	// Clearing the flag also refreshes the session's last-access time and wakes requests blocked
	// in waitForRequestToEnd.
	app.setUpdateInProgress( false);
}


public void logEx(HtmlClientException ex)
throws HtmlClientException
{
	theSessionManager.logEx(ex);
}


public void finalize()
throws Throwable
{
	RTWatchDog.println( PRINT_DEBUG, "entering...");

	// A request object dropped without being finished still releases the application's update flag
	// when it is collected.
	if ( validObject)
		invalidateObject();
	RTWatchDog.dtor( this);
}

}
