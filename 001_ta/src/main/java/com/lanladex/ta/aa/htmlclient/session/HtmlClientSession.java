/*
 * Keeps per-client state: ids, timestamps, credentials, a session object, and a table mapping
 * random page ids to the Application that owns each page. An Application holds its object and
 * three page slots: a reserved new page, a posted page awaiting display and the current page. It
 * also keeps destroyed-listeners and an update flag whose monitor makes overlapping requests wait.
 * Page ids come from addApplicationPage and are looked up through getApplication. Stopping an
 * application wakes any waiting requests and runs each listener on its own thread, bounded by
 * appStopMaxWaitTime.
 */
package com.lanladex.ta.aa.htmlclient.session;

import com.lanladex.ta.aa.exceptions.htmlclient.HtmlClientException;
import com.lanladex.ta.aa.interfaces.htmlclient.HtmlAppDestroyedListener;
import com.lanladex.ta.aa.util.RTWatchDog;

import java.security.SecureRandom;
import java.util.Hashtable;

class HtmlClientSession
{

	public static final String RCS_HEADER
		= "$Header:   V:/vcs/distarch/ta/aa/htmlclient/session/HtmlClientSession.java_v   1.3   Nov 21 2000 13:57:20   usr01  $";
	public static final String RCS_REVISION
		= "$Revision:   1.3  $";

	public static final int PRINT_VERBOSE = 4;
	public static final int PRINT_DEBUG = 8;
	public static final int ADDPAGE_MAX_RETRY = 30;

	private static final SecureRandom pageIdRandom = new SecureRandom();

	private String sessionId;
	private java.util.Date creationDate;
	private java.util.Date lastAccessedDate;
	private long sessionTimeout;
	private long appStopMaxWaitTime;
	private String remoteAddr;
	private String sessionURI;
	private String userName;
	private String password;
	private Object sessionObject = null;
	/**
	 * Maps page id to its Application, and several ids may map to the same Application.
	 */
	private Hashtable applicationPages;
	private boolean updateInProgress;

	private Application theApp;


class Application
{
	private Object applicationObject = null;
	private String applicationURI;
	private boolean applicationStopped = false;
	private boolean updateInProgress;
	private java.util.Vector stopListeners = new java.util.Vector();
	private String applicationId;
	private String instanceId;
	/**
	 * Counts waits since the last notify, so a waiter that loops twice counts twice.
	 */
	private int doubleRequests = 0;

	Page newPage = null;
	Page postedPage = null;
	Page currentPage = null;
	String pageBeingPostedLink = null;

class Page
{
	String id = null;
	private String shellURI = null;
	private Object shellObject;
	private Object bodyObject;

	Page(String newId)
	{
		id = newId;
	}

	/**
	 * Returns a fresh String and requires a shell URI set through the two-argument putShellObject.
	 */
	String getShellURI()
	{
		return new String( shellURI);
	}

	Object getShellObject()
	{
		return shellObject;
	}

	Object getBodyObject()
	{
		return bodyObject;
	}

	void putShellObject(Object shellObj)
	{
		shellObject = shellObj;
	}

	void putShellObject(Object shellObj, String contextURI)
	{
		shellURI = contextURI;
		shellObject = shellObj;
	}

	void putBodyObject(Object bodyObj)
	{
		bodyObject = bodyObj;
	}
}

/**
 * Runs a listener callback on its own thread so that stopApplication can limit how long it waits.
 */
class StopApp
	extends Thread
{
	HtmlAppDestroyedListener app = null;

	StopApp(HtmlAppDestroyedListener passApp)
	{
		app = passApp;
	}

	public void run()
	{
		if ( app != null)
			app.applicationDestroyed();
	}
}


Application(String newId, String URI, boolean createEpicSession)
throws HtmlClientException
{
	applicationId = newId;
	applicationURI = URI;
	updateInProgress = false;
}


String getApplicationId()
{
	return applicationId;
}


String getInstanceId()
{
	return instanceId;
}


void setInstanceId(String id)
{
	instanceId = id;
}


boolean wasApplicationStopped()
{
	return applicationStopped;
}


/**
 * Throws once stopped, so a request looping in waitForRequestToEnd leaves with an exception after
 * stopApplication wakes it.
 */
boolean isUpdateInProgress()
throws HtmlClientException
{
	if ( applicationStopped)
		throw new HtmlClientException( "Application stopped");

	return updateInProgress;
}


void setUpdateInProgress(boolean inProgress)
throws HtmlClientException
{
	updateInProgress = inProgress;
	if ( !inProgress)
	{
		// Touches the session's last-access time and wakes waiters after the flag is cleared.
		updateSession();
		notifyWaitingForRequestToEnd();
	}
}

String getSessionId()
throws HtmlClientException
{
	if ( applicationStopped)
		throw new HtmlClientException( "Application stopped");
	return HtmlClientSession.this.getSessionId();
}


String getURI()
throws HtmlClientException
{
	if ( applicationStopped)
		throw new HtmlClientException( "Application stopped");
	return applicationURI;
}


Object getObject()
throws HtmlClientException
{
	if ( applicationStopped)
		throw new HtmlClientException( "Application stopped");
	return applicationObject;
}


void putObject(Object applicationObj)
throws HtmlClientException
{
	if ( applicationStopped)
		throw new HtmlClientException( "Application stopped");
	applicationObject = applicationObj;
}


/**
 * Registers a fresh page id in the outer session's table that maps back to this application.
 */
String addApplicationPage()
throws HtmlClientException
{
	if ( applicationStopped)
		throw new HtmlClientException( "Application stopped");
	return HtmlClientSession.this.addApplicationPage(this);
}


void removeApplicationPage(String pageId)
throws HtmlClientException
{
	if ( applicationStopped)
		throw new HtmlClientException( "Application stopped");
	HtmlClientSession.this.removeApplicationPage(pageId);
}


/**
 * A second request blocks until the first ends. The counter ensures notifyAll is only issued when
 * someone is waiting. The flag is re-checked after every wakeup, and an interrupt simply returns.
 */
synchronized void waitForRequestToEnd()
throws HtmlClientException
{
	while ( isUpdateInProgress())
	{
		doubleRequests++;
		try
		{
			wait();
		}
		catch (InterruptedException ex)
		{
			return;
		}
	}
}


synchronized void notifyWaitingForRequestToEnd()
{
	// Example: two requests wait, the counter reaches 2, notifyAll wakes both and the counter
	// resets to 0.
	if ( doubleRequests > 0)
	{
		notifyAll();
	}
	doubleRequests = 0;
}


void setOrbContext()
throws HtmlClientException
{
	if ( applicationStopped)
		throw new HtmlClientException( "Application stopped");
}


void removeOrbContext()
{
}


void addAppDestroyedListener(HtmlAppDestroyedListener pAppDestroyedListener)
throws HtmlClientException
{
	if ( applicationStopped)
		throw new HtmlClientException( "Application stopped");
	stopListeners.addElement(pAppDestroyedListener);
}


void removeAppDestroyedListener(HtmlAppDestroyedListener pAppDestroyedListener)
throws HtmlClientException
{
	if ( applicationStopped)
		throw new HtmlClientException( "Application stopped");
	stopListeners.removeElement(pAppDestroyedListener);
}


void stopApplication()
{
	// The check and the set happen under this lock, so only the first caller goes on to run the
	// listeners.
	synchronized( this)
	{
		if ( applicationStopped)
			return;
		applicationStopped = true;
	}
	// Wakes blocked requests, which then re-check isUpdateInProgress and get the "Application
	// stopped" exception.
	notifyWaitingForRequestToEnd();

	java.util.Enumeration listeners = stopListeners.elements();

	while ( listeners.hasMoreElements())
	{
		HtmlAppDestroyedListener listener = (HtmlAppDestroyedListener)(listeners.nextElement());
		try
		{
			StopApp stopApp = new StopApp(listener);
			stopApp.start();
			// Listeners run one after another, each given up to appStopMaxWaitTime ms; a value of
			// 0 makes join wait without limit.
			stopApp.join( appStopMaxWaitTime);
			if ( stopApp.isAlive())
			{
				RTWatchDog.println( PRINT_VERBOSE, "Max wait expired for app to die for session " + HtmlClientSession.this);
				stopApp.stop();
			}
		}
		catch (Throwable e)
		{
			RTWatchDog.println( PRINT_VERBOSE, "Abnormal Application stop, see ex");
			RTWatchDog.printStackTrace( PRINT_VERBOSE, e);
		}
	}
	listeners = null;

	applicationObject = null;
	removeOrbContext();
}


void destroyApplication()
{
	// getSessionId throws if the application is already stopped, so the log line is guarded to
	// keep the teardown going.
	try
	{
		RTWatchDog.println( PRINT_VERBOSE, "destroyApplication:  " + getSessionId() + " " + getApplicationId() + " " + getInstanceId());
	}
	catch (Throwable ex)
	{
		RTWatchDog.printStackTrace( PRINT_VERBOSE, ex);
	}
	stopApplication();

	// Enumerates a copy so entries can be removed from the live table, dropping every page id that
	// maps to this application.
	Hashtable clonedPages = (Hashtable) HtmlClientSession.this.applicationPages.clone();
	java.util.Enumeration keys = clonedPages.keys();
	while ( keys.hasMoreElements())
	{
		String id = (String) keys.nextElement();
		Application app = (Application) clonedPages.get(id);
		if ( this.equals(app))
			HtmlClientSession.this.applicationPages.remove(id);
	}
}


/**
 * Identity comparison is used, so the page scan in destroyApplication matches only this exact
 * instance.
 */
public boolean equals(Object anObject)
{
	if ( this == anObject)
		return true;
	return false;
}

}

/**
 * lastAccessedDate starts as the same Date object as creationDate.
 */
HtmlClientSession(String addr, String sessionId, String uri, long timeOut, long maxWaitMillisecond)
throws HtmlClientException
{
	remoteAddr = new String(addr);
	this.sessionId = new String(sessionId);
	sessionURI = new String(uri);
	creationDate = new java.util.Date();
	lastAccessedDate = creationDate;
	applicationPages = new Hashtable();
	updateInProgress = false;
	this.sessionTimeout = timeOut;
	this.appStopMaxWaitTime = maxWaitMillisecond;
}


Application getTheApp()
{
	return theApp;
}

	
void setTheApp(Application app)
{
	theApp = app;
}


boolean isUpdateInProgress()
{
	return updateInProgress;
}


void setUpdateInProgress(boolean inProgress)
{
	// The last-access time is refreshed before the flag clears, and only when it clears.
	if ( !inProgress)
		updateSession();
	updateInProgress = inProgress;
}

String getSessionId()
{
	return new String(sessionId);
}


String getURI()
{
	return new String(sessionURI);
}


String getRemoteAddr()
{
	return new String(remoteAddr);
}


java.util.Date getLastAccessed()
{
	return lastAccessedDate;
}


long getTimeout()
{
	return sessionTimeout;
}


Object getObject()
{
	return sessionObject;
}


void putObject(Object sessionObj)
{
	sessionObject = sessionObj;
}


void setEpicSession(String host, int port, String login, String pass)
throws HtmlClientException
{
	userName = login;
	password = pass;
}


void setOrbContext()
throws HtmlClientException
{
}


void removeOrbContext()
{
}


/**
 * Clears the stored password and then stops every application that still owns a page.
 */
void destroySession()
{
	removeOrbContext();

	password = null;

	destroyAllApplications();
}


Application getApplication(String pageId)
{
	return (Application) applicationPages.get(pageId);
}


String addApplicationPage(Application app)
throws HtmlClientException
{
	String pageRefID = null;
	int retryIndex = 0;
	for (; retryIndex < ADDPAGE_MAX_RETRY; retryIndex++ )
	{
		// Masking the sign bit gives a non-negative decimal id. Example: nextLong -5 gives
		// 9223372036854775803.
		pageRefID = java.lang.Long.toString( pageIdRandom.nextLong() & Long.MAX_VALUE);

		// The check and the insert share the session lock so two concurrent callers cannot claim
		// the same id.
		synchronized( this)
		{
			if ( !applicationPages.containsKey(pageRefID))
			{
				applicationPages.put(pageRefID, app);
				break;
			}
		}
	}
	// retryIndex reaches ADDPAGE_MAX_RETRY only when all 30 random ids were already taken.
	if (retryIndex >= ADDPAGE_MAX_RETRY)
		throw new HtmlClientException("Failed to allocate page id");

	return pageRefID;
}


void removeApplicationPage(String pageRefID)
{
	applicationPages.remove(pageRefID);
}


void destroyApplication(Application app)
{
	app.destroyApplication();
}


void destroyAllApplications()
{
	Hashtable clonedPages;
	clonedPages = (Hashtable) applicationPages.clone();
	// The table is emptied before stopping. An application that owns several pages is visited
	// several times, but stopApplication returns early after the first call.
	applicationPages.clear();
	java.util.Enumeration keys = clonedPages.keys();
	while ( keys.hasMoreElements())
	{
		String id = (String) keys.nextElement();
		Application app = (Application) clonedPages.get(id);
		app.stopApplication();
	}
}


private void updateSession()
{
	lastAccessedDate = new java.util.Date();
}


String getUserName()
{
	return userName;
}


/**
 * Includes the username but not the password.
 */
public String toString()
{
	return new String( "id=" + sessionId + " IP address=" + remoteAddr + " username=" + userName + 
		" created on " + creationDate + " last accessed on " + lastAccessedDate);
}

}
