/*
 * Keeps the state of one application instance within a session. This covers its identifiers, note,
 * type, portal flag, a data object, page data registered under page ids, and the listeners
 * registered for session events. Listeners are stored as class name plus argument pairs, and
 * ListenerHolder equality rejects duplicates. Each fire method takes a snapshot of the listener
 * list and builds one SessionData for the event. For each listener it then looks up the
 * SessionListener by class name and runs the callback on its own thread, waiting at most
 * EVENT_MAX_WAIT_TIME before interrupting it and moving on, so listeners are notified one after
 * another.
 */
package com.lanladex.ta.aa.session.localmgr;

import com.lanladex.ta.aa.exceptions.session.InvalidCredentialsException;
import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.interfaces.session.SessionListener;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.session.SessionData;
import com.lanladex.ta.aa.session.SessionEvent;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Objects of this class represent a single instance of an application that has
 * an active session.
 */
class ApplicationInstance implements Serializable{
	public static final String RCS_HEADER  =
	   "$Header:   V:/vcs/distarch/ta/aa/session/localmgr/ApplicationInstance.java_v   1.9   Apr 30 2001 17:27:32   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.9  $";

	/**
	 * Passed to Thread.join in milliseconds, so each listener callback gets 30 * 1000 = 30000 ms,
	 * that is 30 seconds, before it is interrupted.
	 */
	private static final long EVENT_MAX_WAIT_TIME = 30 * 1000;
	/**
	 * The <code>String</code> specifying the name of the application for which the
	 * instance was created.
	 */
	private String applicationId;
	/**
	 * The <code>String</code> specifying the identifier of the application instance.
	 */
	private String instanceId;
	/**
	 * A <code>String</code> annotation for this application instance, okay to be <code>null</code>.
	 */
	private String applicationNote;
	/**
	 * A <code>Date</code> specifying when the instance was created.
	 */
	private Date creationDate;
	/**
	 * A <code>Date</code> specifying when the instance was last accessed.
	 */
	private Date lastAccessedDate;
	/**
	 * A <code>boolean</code> that indicates whether a user profile change is in progress.
	 */
	private boolean isUpdateInProgress;

	/**
	 * Type code supplied by the creator and returned unchanged by getType.
	 */
	private int type;

	/**
	 * Backs both isPortal and canAuthenticate, which return the same value.
	 */
	private boolean portalFlag;

	/**
	 * An <code>Object</code> representing the data of this application instance.
	 */
	private Object data;
	/**
	 * A <code>Vector</code> holding the identifiers of the pages of this application instance.
	 */
	private Vector pageIds;
	/**
	 * An <code>Object</code> representing the data for the pages of this application instance.
	 */
	private Object pageData;
	/**
	 * A <code>Vector</code> holding the listeners that are interested in
	 * receiving events relating to this application instance.
	 */
	private Vector listenerList;
	/**
	 * A <code>Thread</code> used to deliver an event to a listener.
	 */
	private transient volatile Thread runner;
    
    private Logger logger;

/**
 * lastAccessedDate starts as the very Date object held in creationDate; page ids and listeners
 * start empty, and pageData stays null until setPageData is called.
 */
ApplicationInstance(String applicationId, String applicationNote, String instanceId, int type, Object data, boolean portalFlag, Logger logger)
{
	this.applicationId      = applicationId;
	this.instanceId         = instanceId;
	this.applicationNote    = applicationNote;
	this.type               = type;
	this.data               = data;
	this.portalFlag         = portalFlag;
	this.logger = logger;
	this.creationDate       = new Date();
	this.lastAccessedDate   = this.creationDate;
	this.isUpdateInProgress = false;
	pageIds                 = new Vector();
	listenerList            = new Vector();
}

String getApplicationId()
{
	return applicationId;
}

String getApplicationNote()
{
	return applicationNote;
}
int getType() {
	return this.type;
}
boolean isPortal() {
	return this.portalFlag;
}
boolean canAuthenticate() {
	return this.portalFlag;
}
void setData(Object data)
{
	this.data = data;
}
/**
 * Return the data of this application instance.
 */
Object getData()
{
	return data;
}
/**
 * Registers pageId and replaces the single stored pageData, so every id registered earlier now
 * returns this latest data; an id added twice appears twice in the vector.
 */
void setPageData(String pageId, Object data)
{
	pageIds.addElement(pageId);
	pageData = data;
}
/**
 * Return the page data if the page identifier is known.
 */
Object getPageData(String pageId) throws SessionMgrException
{
	// Membership is tested with Vector.contains, which uses equals; an id that was never
	// registered throws instead of yielding null.
	if (!pageIds.contains(pageId)) {
		throw new InvalidCredentialsException();
	}
	else {
		return pageData;
	}
}

/**
 * Adds the holder only if no equal holder is present, meaning the same class name and element-wise
 * equal args (or both args null), and returns false for a duplicate. The check and the add share
 * the list lock, so two threads cannot both add an equal holder.
 */
boolean addSessionListener(String classname, String[] args)
{
	synchronized(listenerList){
		ListenerHolder lh = new ListenerHolder(classname,args);

		if (!listenerList.contains(lh)){
			listenerList.addElement(lh);
			return true;
		}
		return false;
	}
}

/**
 * Removes the first holder equal to the given name and args; returns false when none matched.
 */
boolean removeSessionListener(String className, String[] args)
{
	boolean removeElement;
	synchronized(listenerList){
		ListenerHolder lh = new ListenerHolder(className,args);
		removeElement = listenerList.removeElement(lh);
	}
	return removeElement;
}

void destroy()
{
}

Logger log() {
  return logger;
}


void fireUserLoggedIn(String sessionId, String sessionVerifier, UserProfile profile, Hashtable sharedData)
{
    if (listenerList.size()>0){
	// Iterates over a copy, so listeners added or removed while delivery is running, which can
	// take up to 30 seconds per listener, do not disturb this loop.
	Vector listCopy = (Vector) listenerList.clone();

        SessionData sessionData = 
	    new SessionData(sessionId, sessionVerifier, instanceId, profile, data, sharedData);
	for(int i=0;i<listCopy.size();i++){
		ListenerHolder lh = (ListenerHolder)listCopy.elementAt(i);
		// If this yields null, the runner thread below skips the callback, so that entry is passed
		// over.
		SessionListener listener = Session.getSessionListener(lh.getClassname());
		// Any Throwable raised on this thread while building the event or starting or joining the
		// runner is discarded, so the remaining listeners are still notified.
		try{
			SessionEvent evt = new SessionEvent(this,lh.getArgs(),sessionData);
			// runner is overwritten for each listener. join blocks the calling thread until the
			// callback returns or the wait expires. A runner that is still alive is only
			// interrupted, which does not force it to stop.
			runner = new UserLoggedInRunner(listener, evt);
                        runner.start();
                        runner.join(EVENT_MAX_WAIT_TIME);
                        if (runner.isAlive()) runner.interrupt();
		} catch (Throwable e){}
	}
    }
}

void fireUserLoggedOut(String sessionId, String sessionVerifier, UserProfile profile, Hashtable sharedData)
{
    if (listenerList.size()>0){
	Vector listCopy = (Vector) listenerList.clone();

        SessionData sessionData = 
	    new SessionData(sessionId, sessionVerifier, instanceId, profile, data, sharedData);
	for(int i=0;i<listCopy.size();i++){
		ListenerHolder lh = (ListenerHolder)listCopy.elementAt(i);
		SessionListener listener = Session.getSessionListener(lh.getClassname());
		try{
			SessionEvent evt = new SessionEvent(this,lh.getArgs(),sessionData);
			runner = new UserLoggedOutRunner(listener, evt);
                        runner.start();
                        runner.join(EVENT_MAX_WAIT_TIME);
                        if (runner.isAlive()) runner.interrupt();
		} catch (Throwable e){
			// Unlike the login case, failures here are printed to standard error before moving to
			// the next listener.
			e.printStackTrace();
		}
	}
    }
}

void fireSessionTimedOut(String sessionId, String sessionVerifier, UserProfile profile, Hashtable sharedData)
{
    if (listenerList.size()>0)
    {
	Vector listCopy = (Vector) listenerList.clone();

        SessionData sessionData = new SessionData(sessionId, sessionVerifier, instanceId, profile, data, sharedData);
	for(int i=0;i<listCopy.size();i++){
		ListenerHolder lh = (ListenerHolder)listCopy.elementAt(i);
		SessionListener listener = Session.getSessionListener(lh.getClassname());
		try{
			SessionEvent evt = new SessionEvent(this,lh.getArgs(),sessionData);
			runner = new SessionTimedOutRunner(listener, evt);
			runner.start();
			runner.join(EVENT_MAX_WAIT_TIME);
			if (runner.isAlive()) runner.interrupt();
		} catch (InterruptedException ie){
			// If the delivering thread is interrupted while joining, the runner reference is
			// cleared and the loop goes on with the next listener.
			runner = null;
		} catch (Throwable e){
			e.printStackTrace();
		}
	}
    }
}

void fireSessionDestroyed(String sessionId, String sessionVerifier, UserProfile profile, Hashtable sharedData)
{
    if (listenerList.size()>0){
	Vector listCopy = (Vector) listenerList.clone();

        SessionData sessionData = 
	    new SessionData(sessionId, sessionVerifier, instanceId, profile, data, sharedData);
	for(int i=0;i<listCopy.size();i++){
		ListenerHolder lh = (ListenerHolder)listCopy.elementAt(i);
		SessionListener listener = Session.getSessionListener(lh.getClassname());
		try{
			SessionEvent evt = new SessionEvent(this,lh.getArgs(),sessionData);
			runner = new SessionDestroyedRunner(listener, evt);
                        runner.start();
                        runner.join(EVENT_MAX_WAIT_TIME);
                        if (runner.isAlive()) runner.interrupt();
		} catch (Throwable e){
		}
	}
    }
}

/**
 * Each runner thread invokes one SessionListener callback with its event. Being inner classes,
 * they can reach the enclosing instance, which the timeout runner uses for logging.
 */
class UserLoggedInRunner extends Thread {
    SessionListener app=null;
    SessionEvent evt;
    
    UserLoggedInRunner(SessionListener app, SessionEvent evt){
	this.app = app;
        this.evt = evt;
    }
    public void run() {
        if (app != null) {
            app.userLoggedIn(evt);
        }
    }
}

class UserLoggedOutRunner extends Thread {
    SessionListener app=null;
    SessionEvent evt;

    UserLoggedOutRunner(SessionListener app, SessionEvent evt){
	this.app = app;
        this.evt = evt;
    }
    public void run() {
        if (app != null) {
            app.userLoggedOut(evt);
        }
    }
}

class SessionTimedOutRunner extends Thread {
    SessionListener app=null;
    SessionEvent evt;

    SessionTimedOutRunner(SessionListener app, SessionEvent evt){
	this.app = app;
        this.evt = evt;
    }
    public void run() {
        if (app != null) {
            app.sessionTimedOut(evt);
        } else {
	    // Only the timeout runner logs a null listener; the other runners skip it silently.
	    log().debug(this, "The app is null, so the event is not fired");
	}
    }
}

class SessionDestroyedRunner extends Thread {
    SessionListener app=null;
    SessionEvent evt;

    SessionDestroyedRunner(SessionListener app, SessionEvent evt){
	this.app = app;
        this.evt = evt;
    }
    public void run() {
        if (app != null) {
            app.sessionDestroyed(evt);
        }
    }
}
}
