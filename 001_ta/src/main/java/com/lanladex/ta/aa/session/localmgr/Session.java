/*
 * Represents one user session: its id and its complemented-byte form, validity and timeout state,
 * the current user profile, a merged shared-data map, and the application instances registered
 * under it, keyed by generated instance id. Subclasses decide validity through the abstract
 * checks, while this class keeps timestamps and turns profile changes and teardown into events
 * sent to every registered application. Teardown has two steps: invalidate records whether the end
 * was a destroy or a timeout and tells the destroyed-listener, then destroy fires the matching
 * event to applications and drops the maps. Listener instances are shared across all sessions
 * through a static map keyed by class name.
 */
package com.lanladex.ta.aa.session.localmgr;

import com.lanladex.ta.aa.exceptions.session.InvalidCredentialsException;
import com.lanladex.ta.aa.exceptions.session.SessionMgrErrorMessages;
import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.interfaces.session.SessionListener;
import com.lanladex.ta.aa.interfaces.session.SessionManager;
import com.lanladex.ta.aa.interfaces.session.distributed.DistrSession;
import com.lanladex.ta.aa.interfaces.session.distributed.DistrSessionDestroyedListener;
import com.lanladex.ta.aa.services.usermgr.UserProfile;

import java.util.Enumeration;
import java.util.Hashtable;

/********************************************************************************
 * This class defines the User Session by providing information such as 
 * User Information.
 *
 ********************************************************************************/
abstract class Session
implements SessionMgrErrorMessages
{
	public static final String RCS_HEADER =
		"$Header:   V:/vcs/distarch/ta/aa/session/localmgr/Session.java_v   1.17   Apr 30 2002 10:41:22   user01  $";
	
	public static final String RCS_REVISION =
		"$Revision:   1.17  $";
	
	/**
	 * Upper bound on instance-id attempts in addApplication; after this many collisions the add
	 * fails.
	 */
	private static final int ADDAPPLICATION_MAX_RETRY		= 30;
	
	/**
	 * Static, so one SessionListener object per class name serves every session in the JVM; access
	 * is guarded by synchronizing on the map itself.
	 */
	private static Hashtable 	listenerList	= new Hashtable();
	
	private String              sessionId       = null;
	private byte[]				encodedSessionId= null;
	private volatile boolean                valid           ;
	private boolean				destroyCalled	;
	private long                creationTimeMillis;
	private volatile long       lastAccessTimeMillis; 
	private Hashtable 			applications 	; 
	/**
	 * Milliseconds; stays 0 until setSessionTimeOut runs, and with 0 isSessionTimedOut reports
	 * expiry as soon as one millisecond has passed since the last access.
	 */
	private long                timeout         ;
	private String              verifier        ;
	// User Profile holder
	protected volatile UserProfile userProfile;
	protected long              userProfileLastUpdated;
	
	protected Hashtable			sharedData;
	protected long				sharedDataLastUpdated;
	
	private DistrSessionDestroyedListener	
								destroyedListener;
	private Logger				logger;
	
	/**
	 * One clock reading seeds the creation, last-access, profile and shared-data times so they all
	 * start equal; a null sessionId leaves the id unset so a later setSessionId can still assign
	 * it.
	 */
	Session(String sessionId, DistrSessionDestroyedListener destroyedListener, Logger logger) throws SessionMgrException
	{
		this.destroyedListener = destroyedListener;
		this.logger = logger;
		
		setSessionId(sessionId);
		
		this.valid = true;
		this.destroyCalled = false;
		this.applications	= new Hashtable();
		this.lastAccessTimeMillis = System.currentTimeMillis();
		this.creationTimeMillis = this.lastAccessTimeMillis;
		this.userProfile = null;
		this.userProfileLastUpdated = this.lastAccessTimeMillis;
		
		this.sharedData = new Hashtable();
		this.sharedDataLastUpdated = this.lastAccessTimeMillis;
	}
	
	String getSessionId()
	{
		return this.sessionId;
	}
	
	byte[] getEncodedSessionId()
	{
		return this.encodedSessionId;
	}
	
	synchronized long getLastAccessTime()
	{
		return lastAccessTimeMillis;
	}
	
	synchronized void resetLastAccessTime(boolean forceRefresh)
	{
		lastAccessTimeMillis = System.currentTimeMillis();
	}
	
	synchronized boolean isValid()
	{
		return valid;
	}
	
	/**
	 * Only the first call has any effect, so the destroyed-listener hears about a session once;
	 * destroyFlag is kept so that a later destroy sends destroyed or timed-out events to match.
	 */
	synchronized void invalidate(boolean destroyFlag)
	{
		if(!this.valid)
			return;
			
		this.valid = false;
		this.destroyCalled = destroyFlag;
		if(this.destroyedListener != null)
		{
			if(destroyFlag)
				this.destroyedListener.sessionDestroyed(encodedSessionId, sessionId);
			else
				this.destroyedListener.sessionTimedOut(encodedSessionId, sessionId);
		}
	}
	
	/**
	 * Relies on invalidate having run first to set destroyCalled; afterwards applications and
	 * sharedData are null, so this must be the last call on the session.
	 */
	void destroy()
	{
		if(this.destroyCalled)
			fireSessionDestroyed();
		else
			fireSessionTimedOut();
		this.applications = null;
		this.sharedData = null;
	}
	
	DistrSession getDistrSession()
	{
		return null;	
	}
	
	boolean isLocalSessionValid(boolean forceRefresh) throws SessionMgrException
	{
		// The default path refreshes the last-access time as part of the check.
		return isLocalSessionValid(forceRefresh, true);
	}
	
	abstract boolean isLocalSessionValid(boolean forceRefresh, boolean updateLastAccess) throws SessionMgrException;
	
	abstract boolean isSessionValid(boolean forceRefresh) throws SessionMgrException;
	
	UserProfile getUserProfile(boolean forceRefresh) throws SessionMgrException
	{
		return this.userProfile;
	}
	
	long getUserProfileLastUpdated()
	{
		return this.userProfileLastUpdated;
	}
	
	/**
	 * An identical reference or an equal profile leaves state and timestamp alone. On a change,
	 * logged-out fires while the old profile is still stored, then the new one is stored and
	 * logged-in fires, so each event carries the profile it concerns; clearing to null fires only
	 * logged-out, and setting from null fires only logged-in.
	 */
	synchronized void setUserProfile(UserProfile profile) throws SessionMgrException
	{
		boolean needUpdate = false;
		
		UserProfile old = this.userProfile;
		
		if(old == profile)
		{
			// Not changed
			return;
		}
		
		if((old != null) && (profile != null))
		{
			if(!old.equals(profile))
				needUpdate = true;
		}
		else
			needUpdate = true;
		
		if(needUpdate)
		{
			if(old != null)
			{
				// log user out
				fireUserLoggedOut();
			}
			
			this.userProfile = profile;
			this.userProfileLastUpdated = System.currentTimeMillis();
			
			if(profile != null)
			{
				// log user in
				fireUserLoggedIn();
			}
		}
	}

	Hashtable getSharedData(boolean forceRefresh) throws SessionMgrException
	{
		return this.sharedData;	
	}
	
	long getSharedDataLastUpdated()
	{
		return this.sharedDataLastUpdated;	
	}
	
	/**
	 * Merges rather than replaces: existing keys absent from newEntries stay, and matching keys
	 * are overwritten. Keys are cast to String, so any other key type fails with
	 * ClassCastException; the lock is the map itself, not the session.
	 */
	protected void setSharedData(Hashtable newEntries)
	{
		synchronized(sharedData)
		{
			for(Enumeration keys = newEntries.keys(); keys.hasMoreElements(); )
			{
				String key = (String) keys.nextElement();
				Object value = newEntries.get(key);
				sharedData.put(key, value);
			}
			this.sharedDataLastUpdated = System.currentTimeMillis();
		}
	}
	
	void updateSharedData(Hashtable newEntries) throws SessionMgrException
	{
		setSharedData(newEntries);
	}
	
	long getSessionTimeOut()
	{
		return timeout;
	}
	protected void setSessionTimeOut(long timout)
	{
		timeout = timout;
		
		// Integer division, so 90500 ms logs as 90.
		log().debug(this, "SETTING timeout="+(timout/1000)+" (secs)");
	}
	protected boolean isSessionTimedOut()
	{
		long now = System.currentTimeMillis();
		// Strictly greater: with timeout 30000 and last access at 1000, now 31000 is not expired
		// but 31001 is.
		boolean expired = (now - lastAccessTimeMillis) > timeout;
		if(expired)
			log().debug(this, "(sessionId="+getSessionId()+")"+" SESSION TIMEOUT: now="+now+" last="+lastAccessTimeMillis+" timeout="+timeout);
		
		return expired;
	}
	String getSessionVerifier()
	{
		return verifier;
	}
	protected void setSessionVerifier(String verifChars)
	{
		this.verifier = verifChars;
	}
	
	/**
	 * Rejects calls on an invalidated session and a null applicationId with
	 * InvalidCredentialsException before any id is generated.
	 */
	synchronized String addApplication(String applicationId, String applicationNote, int type, String instanceAppend, Object data, boolean singleSession) throws SessionMgrException
	{
		if(!valid)
			throw new InvalidCredentialsException();
		
		if(applicationId == null)
			throw new InvalidCredentialsException("Invalid application id");
		
		String instanceId = null;

		// A single-session application always gets instance "0", so adding another replaces
		// whatever is already stored under that key.
		if(!singleSession)
		{
			// Ids are the current millis in base 36 plus instanceAppend, e.g. gen 1000 gives "rs"
			// followed by instanceAppend; each collision bumps gen by one and retries.
			long gen = System.currentTimeMillis();
			for(int cnt = 0; cnt < ADDAPPLICATION_MAX_RETRY; cnt++)
			{
				String newInstanceId = Long.toString(gen,36) + instanceAppend;
				if(applications.containsKey(newInstanceId))
					gen++;
				else
				{
					instanceId = newInstanceId;
					break;
				}
			}
		}
		else
			instanceId = "0";	

		if(instanceId == null)
		{
			// try again limit reached
			throw new SessionMgrException("Application instance generation failure");
		}
		
		ApplicationInstance apApplicationInstance = null;
		// only application types 0 and 1 are accepted
		switch(type)
		{
		case SessionManager.STATEFUL_SESSION:
		case SessionManager.STATELESS_SESSION:
			apApplicationInstance = new ApplicationInstance(applicationId, applicationNote, instanceId, type, data, singleSession, logger);
			break;
		
		default:
			throw new SessionMgrException("Invalid application type");
		}
		
		// Reached only for an accepted type, so nothing is stored when the type is rejected.
		applications.put(instanceId, apApplicationInstance);
		return instanceId;
	}
	
	/**
	 * A missing instance and one owned by another application raise the same
	 * InvalidCredentialsException, so callers cannot tell them apart.
	 */
	ApplicationInstance getApplication(String applicationId, String instanceId) throws SessionMgrException
	{
		ApplicationInstance app = getApplication(instanceId);
		if(!app.getApplicationId().equals(applicationId))
			throw new InvalidCredentialsException();
		
		return app;
	}
	
	ApplicationInstance getApplication(String instanceId) throws SessionMgrException
	{
		if(instanceId == null)
			throw new InvalidCredentialsException();
		
		ApplicationInstance app = (ApplicationInstance)applications.get(instanceId);
		if(app == null)
			throw new InvalidCredentialsException();
		
		return app;
	}
	
	/**
	 * On an invalid session this returns quietly without touching the instance; otherwise the
	 * instance is destroyed before it is removed from the map.
	 */
	synchronized void destroyApplication(String applicationId, String instanceId) throws SessionMgrException
	{
		if(valid)
		{
			ApplicationInstance app = getApplication(applicationId, instanceId);
			app.destroy();
			applications.remove(instanceId);
		}	
	}

	void setSessionId(String newSessId)
	{
		// can only be set once
		if(this.sessionId == null)
		{
			if(newSessId != null)
			{
				this.sessionId = newSessId;
				// The encoded form is derived together with the id, so the two never disagree.
				this.encodedSessionId = encodeSessionId(newSessId);
			}
		}
	}
	/**
	 * The instance must belong to applicationId before anything is registered. The shared listener
	 * is created once per class by reflection through its no-arg constructor, with any failure
	 * wrapped; it stays registered globally even if the per-instance add then reports a duplicate.
	 */
	void addSessionListener(String applicationId, String instanceId, String listenerClassName, String[] configData) throws SessionMgrException
	{
		ApplicationInstance app = getApplication(applicationId, instanceId);
		
		if(listenerClassName == null)
			throw new SessionMgrException("Invalid SessionListener class");
		
		synchronized(listenerList)
		{
			if(!listenerList.containsKey(listenerClassName))
			{
				// get the listener instance
				SessionListener listener = null;
				
				try
				{
					listener = (SessionListener)Class.forName(listenerClassName).newInstance();
				}
				catch(Throwable x)
				{
					throw new SessionMgrException("Invalid SessionListener class", x);
				}
				
				log().debug(this, "Added listener "+listenerClassName);
				listenerList.put(listenerClassName, listener);
			}
		}
		if(!app.addSessionListener(listenerClassName, configData))
			throw new SessionMgrException("Duplicate SessionListener");
	}
 
	/**
	 * Returns null for a class name never registered through addSessionListener.
	 */
	static SessionListener getSessionListener(String listenerClassName)
	{
		return (SessionListener)listenerList.get(listenerClassName);
	}
	
	void removeSessionListener(String applicationId, String instanceId, String listenerClassName, String[] configData) throws SessionMgrException
	{
		ApplicationInstance app = getApplication(applicationId, instanceId);
		
		if(listenerClassName == null)
			throw new SessionMgrException("Invalid SessionListener class");
		
		if(!app.removeSessionListener(listenerClassName, configData))
			throw new SessionMgrException("SessionListener not registered");
	}
	
	void fireUserLoggedIn()
	{
		log().debug(this, "(sessionId="+getSessionId()+") user logged in event triggered.");
		
		// notify all
		// use a clone 
		if(applications.size() > 0)
		{
			// The copy lets listeners add or remove applications during notification without
			// disturbing the enumeration; the other fire methods do the same.
			Hashtable appListCopy = (Hashtable)applications.clone();
			for(Enumeration e=appListCopy.elements(); e.hasMoreElements(); )
			{
				ApplicationInstance app = (ApplicationInstance)e.nextElement();
				// Passes the current userProfile; when called from setUserProfile this is already
				// the new profile.
				app.fireUserLoggedIn(sessionId, verifier, userProfile, sharedData);
			}
		}
	}
	
	void fireUserLoggedOut()
	{
		log().debug(this, "(sessionId="+getSessionId()+") user logged out event triggered.");
		// notify all
		// use a clone 
		if(applications.size() > 0)
		{
			Hashtable appListCopy = (Hashtable)applications.clone();
			for(Enumeration e=appListCopy.elements(); e.hasMoreElements(); )
			{
				ApplicationInstance app = (ApplicationInstance)e.nextElement();
				// When called from setUserProfile this still carries the old profile.
				app.fireUserLoggedOut(sessionId, verifier, userProfile, sharedData);
			}
		}
	}
	
	void fireSessionTimedOut()
	{
		log().debug(this, "(sessionId="+getSessionId()+") session timed out event triggered.");
		// notify all
		// use a clone 
		if(applications.size() > 0)
		{
			Hashtable appListCopy = (Hashtable)applications.clone();
			for(Enumeration e=appListCopy.elements(); e.hasMoreElements(); )
			{
				ApplicationInstance app = (ApplicationInstance)e.nextElement();
				app.fireSessionTimedOut(sessionId, verifier, userProfile, sharedData);
			}
		}
	}
	
	void fireSessionDestroyed()
	{
		log().debug(this, "(sessionId="+getSessionId()+") session destroyed event triggered.");
		// notify all
		// use a clone 
		if(applications.size() > 0)
		{
			Hashtable appListCopy = (Hashtable)applications.clone();
			for(Enumeration e=appListCopy.elements(); e.hasMoreElements(); )
			{
				ApplicationInstance app = (ApplicationInstance)e.nextElement();
				app.fireSessionDestroyed(sessionId, verifier, userProfile, sharedData);
			}
		}		
	}
	
	Logger log()
	{
		return logger;
	}
	
	// simple xor encoding for the binary representation of sessionId
	private byte[] encodeSessionId(String sessid)
	{
		byte[] bEncSessionId= sessid.getBytes();
		
		for (int z=0;z < bEncSessionId.length;z++)
		{
			// Subtracting from 255 flips each byte's bits, e.g. 'A' (65) becomes 190, stored as
			// -66; applying it again restores the original bytes. getBytes uses the platform
			// default charset.
			bEncSessionId[z] = (byte)(255 - bEncSessionId[z]);
		}
		return bEncSessionId;
	}
}
