/*
 * Holds a session for the local manager, with its verifier and timeout set at construction. The
 * session is exposed to distributed callers through an inner DistrSession adapter created once per
 * session. The adapter reads identifiers and the timeout from the enclosing session. It hands out
 * the user profile or shared data only when they changed after a time the caller supplies, so a
 * caller passing its last seen time gets null data when its copy is current.
 */
package com.lanladex.ta.aa.session.localmgr;

import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.interfaces.session.distributed.DistrSession;
import com.lanladex.ta.aa.interfaces.session.distributed.DistrSessionDestroyedListener;
import com.lanladex.ta.aa.services.usermgr.UserProfile;

import java.util.Hashtable;

/**
 * A <code>LocalSession</code> object is a session held by the local
 * session manager.
 */
class LocalSession extends Session {
	public static final String RCS_HEADER  =
	   "$Header:   V:/vcs/distarch/ta/aa/session/localmgr/LocalSession.java_v   1.3   Apr 12 2001 14:40:32   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.3  $";


    	private DistrSession distrSession;

    	LocalSession(String sessionId, String verifier, long timeout,
		   DistrSessionDestroyedListener destroyedListener, Logger logger)
	    throws SessionMgrException {
		super(sessionId, destroyedListener, logger);
		setSessionVerifier(verifier);
		setSessionTimeOut(timeout);
		distrSession = new DistrSession_Impl();
	 }
	DistrSession getDistrSession() {
		return distrSession;
	}

	/**
	 * Determines if the session is still valid. A valid session that has timed
	 * out is invalidated first.
	 *
	 * @param force not used.
	 * @param keepAlive This a no-op
	 * @return <code>true</code> if the session is considered "valid".
	 */

	synchronized boolean isLocalSessionValid(boolean force, boolean keepAlive) {
	    // A timed-out session is invalidated here, so it stays invalid afterwards; the force and
	    // keepAlive arguments are ignored.
	    if (isValid() && isSessionTimedOut()){
		invalidate(false);

		log().info(this, "(sessionId="+ getSessionId()+") " +
			   "local session timed out.");
	    }
	    return isValid();
	}
	/**
	 * Unlike isLocalSessionValid, this does not apply the timeout.
	 */
	boolean isSessionValid(boolean force) {
	  return isValid();
	}

	class DistrSession_Impl implements DistrSession {

		public long getSessionTimeout() {

			return getSessionTimeOut();
		}
		public String getSessionId() {

		        return LocalSession.this.getSessionId();
		}


		public String getSessionVerifier() {
  			return LocalSession.this.getSessionVerifier();
 		}
		/**
		 * Example: with userProfileLastUpdated 5000, a request with lastAccessed 4000 gets the
		 * profile. A request with 5000 or later gets null data plus the timestamp 5000, telling
		 * the caller its copy is current.
		 */
		public TimedDataObject getUserProfile(long lastAccessed) {
		    TimedDataObject o = new TimedDataObject();
		    synchronized(LocalSession.this){

			o.lastModified = userProfileLastUpdated;
			if(o.lastModified > lastAccessed){
			    o.dataObject = userProfile;
			    log().debug(this, "UserProfile not current: " +
					o.dataObject + ", time=" + o.lastModified +
					" request="+ lastAccessed);
			}
			else{
			    o.dataObject = null;
			    log().debug(this, "UserProfile current, time=" +
					o.lastModified + " request="+ lastAccessed);
			}

		    }
		    return o;
		}
		public void setUserProfile(UserProfile profile)
		           throws SessionMgrException {
		    // Holds the session lock, the same one getUserProfile uses, so a reader never sees the
		    // profile and its timestamp mid-update.
		    synchronized(LocalSession.this){
			LocalSession.this.setUserProfile(profile);
			log().debug(this, "set UserProfile");


		    }
		}

		public TimedDataObject getSharedData(long lastAccessed) {
		    TimedDataObject o = new TimedDataObject();
		    // The field is read once so the lock and the clone refer to the same table; a cloned
		    // Hashtable is returned, so callers get their own table rather than the live one.
		    Hashtable sharedData = LocalSession.this.sharedData;
		    synchronized(sharedData){
			o.lastModified = sharedDataLastUpdated;
			if(o.lastModified > lastAccessed){
			    o.dataObject = sharedData.clone();
			    log().debug(this, "SharedData not current: " +
					o.dataObject + ", time=" + o.lastModified +
					" request="+ lastAccessed);
			}
			else{
			    o.dataObject = null;
			    log().debug(this, "SharedData current, time=" +
					o.lastModified + " request="+ lastAccessed);
			}
		    }
			    return o;

		}
		/**
		 * Passing 0 as lastAccessed makes getSharedData return a copy whenever
		 * sharedDataLastUpdated is greater than 0, so the caller normally receives the table as it
		 * stands after these entries are applied.
		 */
		public TimedDataObject updateSharedData(Hashtable newEntries) {
		         TimedDataObject sharedData;
		        synchronized(LocalSession.this.sharedData){
			 LocalSession.this.setSharedData(newEntries);
			 sharedData = getSharedData(0);

		        }
			    return sharedData;
		}
	}




}
