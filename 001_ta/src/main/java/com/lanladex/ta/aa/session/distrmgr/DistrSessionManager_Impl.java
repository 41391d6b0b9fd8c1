package com.lanladex.ta.aa.session.distrmgr;

import com.lanladex.ta.aa.exceptions.session.InvalidCredentialsException;
import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.interfaces.session.distributed.DistrSession;
import com.lanladex.ta.aa.interfaces.session.distributed.DistrSessionDestroyedListener;
import com.lanladex.ta.aa.interfaces.session.distributed.DistrSessionManager;
import com.lanladex.ta.aa.interfaces.session.distributed.DistrSessionMgrStore;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.session.DistrSessionData;
import com.lanladex.ta.aa.session.DistrSessionDataUpdate;
import com.lanladex.ta.aa.session.DistrSessionStatus;
import com.lanladex.ta.aa.session.J2EESessionData;
import com.lanladex.ta.aa.session.util.BasicSessionMgrCleanerThread;
import com.lanladex.ta.aa.session.util.BasicSessionMgrLogger;
import com.lanladex.ta.aa.session.util.SessionMgrUtils;

import java.util.Hashtable;

public class DistrSessionManager_Impl implements DistrSessionManager
{

	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/distrmgr/DistrSessionManager_Impl.java_v   1.11   Apr 30 2002 10:41:00   usr01  $";

	public static final String RCS_REVISION = "$Revision:   1.11  $";

	public static final String DEAD_SESSION_TIMEOUT_PROP_NAME = DistrSessionManager.class.getName() + ".dead_session_timeout_secs";
	public static final long DEFAULT_DEAD_SESSION_TIMEOUT = 86400; // 24 hours

	public static final String DSES_CLEANER_SLEEP_PER_PROP_NAME = DistrSessionManager.class.getName() + ".dead_session_cleaner_sleep_per_secs";
	public static final long DEFAULT_DSES_CLEANER_SLEEP_PER = 60 * 60; // one hour

	public static final String LOGGER_REFRESH_RATE_PROP_NAME = DistrSessionManager.class.getName() + ".logger_refresh_rate";
	public static final long DEFAULT_LOGGER_REFRESH_RATE = 1;


	/**
	 * The properties are named in seconds and stored in milliseconds; the log line in
	 * DeadSessionCleaner divides by 1000 to show seconds again. With the default, 86400 s becomes
	 * 86,400,000 ms.
	 */
	private long theDeadSessionTimeout 		= SessionMgrUtils.getPropertyMillisecsValue(DEAD_SESSION_TIMEOUT_PROP_NAME, 		DEFAULT_DEAD_SESSION_TIMEOUT);
	private long theDeadSessionCleanerSleepPeriod = SessionMgrUtils.getPropertyMillisecsValue(DSES_CLEANER_SLEEP_PER_PROP_NAME, DEFAULT_DSES_CLEANER_SLEEP_PER);
	/**
	 * Read as a plain long with no unit conversion, unlike the two values above it.
	 */
	private long theLoggerRefreshRate		= SessionMgrUtils.getPropertyLongValue(LOGGER_REFRESH_RATE_PROP_NAME, DEFAULT_LOGGER_REFRESH_RATE);

	private DistrSessionMgrStore store;
	private DistrSessionMgrAddress address;
	DistrSessionMgrRPCServer rpcServer;
	private DistrSessionMgrLogger logger;
	private Hashtable destroyedSessions;
	private DeadSessionCleaner cleaner;

	private DistrSessionManager_Impl()
    {
    }

	/**
	* DistrSessionManager_Impl constructor
	* @param address - DSM Address
	* @param store - Store associated with this DSM.
	* @param register - registration flag passed on to the RPC server
	* @param port - port to use for DSMServer
	*/
	public DistrSessionManager_Impl(DistrSessionMgrAddress address, DistrSessionMgrStore store, boolean register, int port)
	throws SessionMgrException
	{
		this();
		logger = new DistrSessionMgrLogger();
        logger.debug( this, "inside Constructor");		
		this.address = address;
		this.store = store;        
        // The map has to exist before the listener is registered, because the store may report
        // dead sessions into it from then on.
        destroyedSessions = new Hashtable();
        store.setDestroyedListener(new DestroyedListener());  // class DestroyedListener implements DistrSessionDestroyedListener
        
		// Field initializers have already run, so the cleaner sees the configured sleep period and
		// timeout. The cleaner gets the same table the listener fills.
		cleaner = new DeadSessionCleaner(destroyedSessions, logger);  // class DeadSessionCleaner extends BasicSessionMgrCleanerThread
		// The RPC server is built last, after store, listener and cleaner are in place.
		rpcServer = new DistrSessionMgrRPCServer(this,logger,address,register,port);
	}
	
	public String getSessionManagerIdentifier() {
		return address.getSessionMgrId();
	}
	
	/**
	* Calls SessionManager (Server), and if a valid session id is sent, returns a valid session, else not.
	*/
	public DistrSessionStatus	isSessionValid(byte[] sessionId) throws SessionMgrException
	{
		logger.debug(this,"inside isSessionValid()");		
		DistrSessionStatus status = null;
		DistrSession session = store.getSession(sessionId,true);
		if(session == null){
			status = new DistrSessionStatus(getInvalidSessionState(sessionId));
		}else{
			// 0 marks a live session. Dead sessions report their reason: 2 destroyed, 1 timed out,
			// or -1 when unknown.
			status = new DistrSessionStatus(SESSION_ALIVE);
		}
		logger.debug(this,"isSessionValid(), status="+status.getStatus());		
		return status;
	}
    
	/**
	* Calls SessionManager (Server), and if a valid session id is sent, returns  clone of userPrfrole, else not.
	* @return DistrSessionDataUpdate - the update object - containing user profile information.
	*/
	public DistrSessionDataUpdate getUserProfile(byte[] sessionId,long	lastAccessed) throws SessionMgrException
	{
		logger.debug(this,"inside getUserProfile()");
		
		DistrSessionDataUpdate update = null;
		DistrSession session = store.getSession(sessionId,true);
		
		if(session == null){
			update = new DistrSessionDataUpdate(getInvalidSessionState(sessionId));
		}else{
			DistrSession.TimedDataObject up = session.getUserProfile(lastAccessed);
			update = new DistrSessionDataUpdate(SESSION_ALIVE,(UserProfile)up.dataObject,up.lastModified,null,0L);
		}
		logger.debug(this,"getUserProfile(), status="+update.getStatus());		
		
		return update;
	}
	
	/**
	* Calls SessionManager (Server), and if a valid session id is sent, returns clone of updateprofile, else not.
	* @return DistrSessionDataUpdate - the update object - containing user profile information.
	*/
	public DistrSessionDataUpdate setUserProfile(byte[] sessionId, UserProfile userProfile) throws SessionMgrException
  {
    logger.debug(this,"inside setUserProfile()");

    DistrSessionDataUpdate update = null;
    DistrSession session = store.getSession(sessionId,true);

    if(session == null){
      update = new DistrSessionDataUpdate(getInvalidSessionState(sessionId));
    }else{
      session.setUserProfile(userProfile);
      // The profile is read back after the set so the reply carries the stored object together
      // with its new lastModified.
      DistrSession.TimedDataObject up = session.getUserProfile(0L);
      update = new DistrSessionDataUpdate(
      SESSION_ALIVE,(UserProfile)up.dataObject,up.lastModified,null,0L);
      }
    logger.debug(this,"setUserProfile(), status="+update.getStatus()); 

    return update;
  }
	
	/**
	* Calls SessionManager (Server), and if a valid session id is sent, returns clone of shareData hashtable, else not.
	*/
	public DistrSessionDataUpdate getSharedData(byte[] sessionId,long lastAccessed) throws SessionMgrException
   {
	  logger.debug(this,"inside getSharedData()");
      
	  DistrSessionDataUpdate update = null;
	  DistrSession session = store.getSession(sessionId,true);	
		
      if(session == null){
          update = new DistrSessionDataUpdate(getInvalidSessionState(sessionId));
      }else{
           DistrSession.TimedDataObject sd = session.getSharedData(lastAccessed);
           // A shared-data update leaves the profile fields empty (null and 0L); the profile
           // updates above leave the shared-data fields empty in the same way.
           update = new DistrSessionDataUpdate(SESSION_ALIVE,null,0L,(Hashtable)sd.dataObject,sd.lastModified);
	  }
	  logger.debug(this,"getSharedData(), status="+update.getStatus());		
	  return update;
   }
	
	/**
	* Builds the data for a new distributed session from an existing session.
	*/
	public DistrSessionData newDistributedSession(byte[] sessionId) throws SessionMgrException
	{
		logger.debug(this,"inside newDistributedSession()");
		
		DistrSessionData data = null;		
        DistrSession session = store.getSession(sessionId, true);
        
        // Unlike the other calls, an unknown session throws instead of returning a status, so the
        // dead-session reason is not reported.
        if( session == null ){
          throw new InvalidCredentialsException();
        }
        
        DistrSession.TimedDataObject up = session.getUserProfile(0L);
		DistrSession.TimedDataObject sd = session.getSharedData(0L);
	  
        data = new DistrSessionData(
        0, session.getSessionTimeout(), session.getSessionVerifier(),
        (UserProfile)up.dataObject, up.lastModified, (Hashtable)sd.dataObject, sd.lastModified
        );
        
		logger.debug(this,"newDistributedSession(), status="+data.getStatus());		
		return data;
	}
	
	/**
	*  newJ2EESession - creates a new distributed sessionId.
	*  Calls datastore for creating new sessions.
	*  @param String, a portal specific session id (i.e. JESSIONID)
	*  @param String, a portal specific session verifier, either UID, or webSession.toString()
	*  @return a J2EESessionData instance, with the error code set.
	*/
	public J2EESessionData newJ2EESession( String portalId, String sessionVerifier ) throws SessionMgrException
	{
		logger.debug(this,"inside newJ2EESession()");
		
		J2EESessionData data = null;
		DistrSession session = store.newJ2EESession(portalId, sessionVerifier);
	  
		DistrSession.TimedDataObject up = session.getUserProfile(0L);
		DistrSession.TimedDataObject sd = session.getSharedData(0L);
      
        data = new J2EESessionData(
        	0, session.getSessionTimeout(), session.getSessionVerifier(), 
        	(UserProfile)up.dataObject, up.lastModified, (Hashtable)sd.dataObject, sd.lastModified, session.getSessionId()
        );
         
		logger.debug(this,"newJ2EESession(), status="+data.getStatus()+" session="+data.getSessionId());		
		return data;     
	} 

	/**
	* sessionUpdate - return user profile and/or the shared information to the 
	* client application of the servlet engine.
	* Calls SessionManager (Server), and if a valid session id is sent, returns 
	* clone of userPrfrole, else not.
	* @return DistrSessionDataUpdate - the update object - containing user profile information.
	* @param sessionId
	* @param userProfileLastAccessed (current client user profile last modified date)
	* @param sharedDataLastAccessed (current client shared data last modified date)
	*/
	public DistrSessionDataUpdate sessionUpdate(byte[] sessionId,long userProfileLastAccessed,long sharedDataLastAccessed,boolean keepAlive)
	 throws SessionMgrException
	 {	  
	  	logger.debug(this,"inside sessionUpdate()");	
		   
	  	DistrSessionDataUpdate update = null;
	  	// The other methods always pass true here; only this one lets the caller's keepAlive flag
	  	// decide.
	  	DistrSession session = store.getSession(sessionId,keepAlive);
	
		if(session == null){
			update = new DistrSessionDataUpdate(getInvalidSessionState(sessionId));
		}else{
			DistrSession.TimedDataObject up = session.getUserProfile(userProfileLastAccessed);
			DistrSession.TimedDataObject sd = session.getSharedData(sharedDataLastAccessed);  
			update = new DistrSessionDataUpdate(SESSION_ALIVE,(UserProfile)up.dataObject,up.lastModified,(Hashtable)sd.dataObject,sd.lastModified);
		}
	 	logger.debug(this,"sessionUpdate(), status="+update.getStatus());
	  	return update;
	 }

	/**
	* This method is used to update the shared information for a given session
	*/
	public DistrSessionDataUpdate updateSharedData(byte[] sessionId ,Hashtable newEntries) throws SessionMgrException
	{	  
	  	logger.debug(this,"inside updateSharedData()");
		  
	  	DistrSessionDataUpdate update = null;
	  	DistrSession session = store.getSession(sessionId,true);
	
		if(session == null){
			update = new DistrSessionDataUpdate(getInvalidSessionState(sessionId));
		}else{
			DistrSession.TimedDataObject sd = session.updateSharedData(newEntries);
			update = new DistrSessionDataUpdate(SESSION_ALIVE,null,0L,(Hashtable)sd.dataObject,sd.lastModified);
		}
	 	logger.debug(this,"updateSharedData(), status="+update.getStatus());
	  	return update;
	}

	private int getInvalidSessionState(byte[] sessionId) throws SessionMgrException{
	    logger.debug(this,"inside getSessionState()");
		// The key must be built exactly as in DestroyedListener, with new String(sessionId) on the
		// raw bytes, or no lookup will ever match.
		DeadSession session = (DeadSession)destroyedSessions.get(new String(sessionId));
		if(session != null){
			return session.getReason();
		}
		// -1 covers ids that never existed and entries the cleaner has already purged.
		return SESSION_UNKNOWN;
	}
	
	void resetDistributedSessionManager(){
		// After clearing, every dead id reports -1 until it is recorded again.
		destroyedSessions.clear();
	}
    
    protected void finalize() throws Throwable
    {
      logger.debug( this, "inside finalize()" );
      super.finalize();
    }
	
    private class DistrSessionMgrLogger extends BasicSessionMgrLogger{
    	DistrSessionMgrLogger(){
			// Uses the interface's class name, the same prefix the property names above use.
			super(DistrSessionManager.class.getName());
    	}
    }

	private class DeadSession{
    	private String sessionId;
    	private int reason;
    	private long when;
    	DeadSession(String sessionId,int reason){
    		this.sessionId = sessionId;
    		this.reason = reason;
    		// Stamped when the entry is created; the cleaner measures age from this time.
    		this.when = System.currentTimeMillis();
    	}
    	String getSessionId(){
    		return this.sessionId;
    	}
    	long getWhen(){
    		return this.when;
    	}
    	int getReason(){
    	    return reason;
    	}
    	public String toString(){
    	    return "DeadSession, id="+sessionId;
    	}
    }
    private class DestroyedListener implements DistrSessionDestroyedListener{
    	public void sessionDestroyed(byte[] sessionId,String decodedSessionId){
    		// Keyed by the raw id, as lookups are. The decoded id is kept only for logging. Reason
    		// 2 means destroyed; it must stay distinct from 0 (live) and -1 (unknown).
    		destroyedSessions.put(new String(sessionId), new DeadSession(decodedSessionId,SESSION_DESTROY));
    		// notify must hold the map's monitor or it throws IllegalMonitorStateException. It
    		// wakes a thread waiting on this same map.
    		synchronized (destroyedSessions) {
    			destroyedSessions.notify();
    		}
    		logger.info(this,"added destroyed session: "+decodedSessionId);
    	}
    	public void sessionTimedOut(byte[] sessionId,String decodedSessionId){
    		// Reason 1 means timed out.
    		destroyedSessions.put(new String(sessionId), new DeadSession(decodedSessionId,SESSION_TIMEOUT));
					synchronized (destroyedSessions) {
						destroyedSessions.notify();
					}
    		logger.info(this,"added timed out session: "+decodedSessionId);
    	}
    }

    private class DeadSessionCleaner extends BasicSessionMgrCleanerThread{
    	DeadSessionCleaner(Hashtable sessions,DistrSessionMgrLogger logger){
			super("DeadSessionCleaner",sessions,theDeadSessionCleanerSleepPeriod,logger,theLoggerRefreshRate);
			logger.info(this," timeout="+(theDeadSessionTimeout/1000)+" (sec)");
    	}
			@Override
			public boolean removeSession(Object session){
				DeadSession sess = (DeadSession)session;
			// Strictly greater: with the 24-hour default, an entry becomes removable only once it
			// is more than 86,400,000 ms old, and it goes when the cleaner next checks it.
			if ((System.currentTimeMillis() - sess.getWhen()) > theDeadSessionTimeout) {
				return true;
			}
				return false;
			}
    }
}
