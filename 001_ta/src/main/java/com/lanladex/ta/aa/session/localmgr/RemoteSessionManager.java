/*
 * A single, lazily created manager reads its timeouts, update-thread limits and proxy cache
 * settings by property name once, in its constructor, falling back to the defaults below, and logs
 * each value. It hands out one reference-counted proxy per distributed session manager address.
 * That proxy is shared by every caller of getProxy with that address and is dropped from the map
 * when releaseProxy brings its count to zero. A separate single proxy serves the J2EE path.
 * Sessions needing an update are wrapped and handed to a list of update threads that can still
 * take work; a thread that finishes its batch puts itself back on the tail of that list through
 * addUpdateThreadWaiting.
 */
package com.lanladex.ta.aa.session.localmgr;

import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.session.distrmgr.DistrSessionManagerProxy;
import com.lanladex.ta.aa.session.distrmgr.DistrSessionMgrAddress;
import com.lanladex.ta.aa.session.util.SessionMgrUtils;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.util.HashMap;
import java.util.LinkedList;

public class RemoteSessionManager
{
   //
   // Version control identifiers
   public static final String RCS_HEADER   = "$Header:   V:/vcs/distarch/ta/aa/session/localmgr/RemoteSessionManager.java_v   1.1   Jun 20 2002 16:53:32   usr01  $";
   public static final String RCS_REVISION = "$Revision:   1.1  $";
   //
   //---------------------------------------------------------------------------
   // These are the system properties that define properties used by the
   // RemoteSessionManager and the RemoteSessionUpdateThreads spawned by it.
   //
   public static final String LOGGER_PROP_NAME = RemoteSessionManager.class.getName();
   //
   public static final String ACTIVE_SESSION_UPD_TOUT_MINS_PROP_NAME  = LOGGER_PROP_NAME + ".active_session_update_timeout_minutes";
   /**
    * Minute-based defaults; the constructor passes them with SessionMgrUtils.MIN as the unit, and
    * the log lines and getters treat the stored results as milliseconds.
    */
   public static final long   DEFAULT_ACTIVE_SESSION_UPD_TOUT_MINS = 5;
   public static final String SESSION_INACTIVITY_TOUT_MINS_PROP_NAME  = LOGGER_PROP_NAME + ".session_inactivity_timeout_minutes";
   public static final long   DEFAULT_SESSION_INACTIVITY_TOUT_MINS = 30;
   //
   public static final String UPD_THREAD_MAX_SESSIONS_PROP_NAME   = LOGGER_PROP_NAME + ".update_session_thread_max_sessions";
   /**
    * An update thread is marked working, and stops taking sessions, once its queue reaches this
    * size.
    */
   public static final int    DEFAULT_UPD_THREAD_MAX_SESSIONS  = 45;
   public static final String UPD_THREAD_MAX_WAIT_SECS_PROP_NAME   = LOGGER_PROP_NAME + ".update_session_thread_max_wait_secs";
   /**
    * Passed with SessionMgrUtils.SEC as the unit; each update thread uses the result as its timed
    * wait before it flushes a batch.
    */
   public static final long   DEFAULT_UPD_THREAD_MAX_WAIT_SECS  = 60;
   //
   public static final String PROXY_MAX_RETRIES_PROP_NAME   = LOGGER_PROP_NAME + ".proxy_max_retries";
   public static final int    DEFAULT_PROXY_MAX_RETRIES  = 1;
   //
   public static final String PROXY_CACHE_START_SIZE_PROP_NAME   = LOGGER_PROP_NAME + ".proxy_cache_start_size";
   public static final int    DEFAULT_PROXY_CACHE_START_SIZE  = 0;
   public static final String J2EE_PROXY_CACHE_START_SIZE_PROP_NAME   = LOGGER_PROP_NAME + ".j2ee_proxy_cache_start_size";
   /**
    * This value is used only when building the single J2EE proxy; proxyCacheStartSize is exposed
    * only through its getter.
    */
   public static final int DEFAULT_J2EE_PROXY_CACHE_START_SIZE = 2;
   public static final String PROXY_CACHE_GROW_RATE_PROP_NAME    = LOGGER_PROP_NAME + ".proxy_cache_grow_rate";
   /**
    * DistrMgrProxy sizes its cache by integer division, active sessions divided by this rate: with
    * 20, 19 active sessions give 0, 20 give 1 and 45 give 2.
    */
   public static final int    DEFAULT_PROXY_CACHE_GROW_RATE   = 20;
   //
   public static final String PROXY_REQUESTS_PER_CLIENT_PROP_NAME = LOGGER_PROP_NAME + ".proxy_requests_per_client";
   public static final int DEFAULT_PROXY_REQUESTS_PER_CLIENT = 5;
   public static final String PROXY_REQUEST_MAX_WAIT_SECS_PROP_NAME = LOGGER_PROP_NAME + ".proxy_request_max_wait_secs";
   public static final long DEFAULT_PROXY_REQUEST_MAX_WAIT_SECS = 15;
   public static final String PROXY_REQUEST_WAIT_RATIO_PROP_NAME = LOGGER_PROP_NAME + ".proxy_request_wait_ratio";
   /**
    * Passed only to the J2EE proxy constructor here, together with proxyRequestsPerClient and
    * proxyRequestMaxWait.
    */
   public static final float DEFAULT_PROXY_REQUEST_WAIT_RATIO = 0.333f;
   //
   //---------------------------------------------------------------------------
   // Singleton behavior.
   //
   static RemoteSessionManager getManager()
   {
      // Check and creation share one lock, so concurrent first calls still build only one
      // instance.
      synchronized (theManagerInstantiationLock)
      {
         if(theManager == null)
         {
            theManager = new RemoteSessionManager();
         }
         return theManager;
      }
   }
   private static Object theManagerInstantiationLock = new Object();
   private static RemoteSessionManager theManager = null;
   //
   //---------------------------------------------------------------------------
   // Instance stuff.
   //
   private Logger log = null;
   /**
    * These zero initializers are placeholders; the constructor overwrites every one of them before
    * the manager is published.
    */
   private long activeSessionTimeout    = 0;
   private long sessionInactivityTimeout = 0;
   private int  updateThreadMaxSessions = 0;
   private long updateThreadMaxWait     = 0;
	 private int  proxyMaxRetries         = 0;
	 private int  proxyCacheStartSize     = 0;
	 private int  proxyCacheGrowRate      = 0;
   private int  proxyRequestsPerClient  = 0;
	 private long proxyRequestMaxWait     = 0;
   private float proxyRequestWaitRatio  = 0.0f;
	 private int  proxyJ2EECacheStartSize = 0;
   //
   private volatile DistrSessionManagerProxy j2eeProxy =  null;
   /**
    * Maps each DistrSessionMgrAddress to its DistrMgrProxy. It is read and written only while
    * holding its own monitor, and lookups depend on the address's equals and hashCode.
    */
   private volatile HashMap distrSessionMgrProxies = new HashMap();
   /**
    * Holds update threads that may accept sessions, with the head filled first. Only the two
    * methods below read or change it, each under its own monitor.
    */
   private volatile LinkedList    dormantUpdateThreads     = new LinkedList();
   //
   // Disallow external instantiation.
   //
   private RemoteSessionManager()
   {
      // The logger is obtained first because every later step logs the value it loaded.
      log = LogFactory.getLogger(LOGGER_PROP_NAME);
      // Unit code 2 = minutes, 1 = seconds
      activeSessionTimeout  = SessionMgrUtils.getPropertyMillisecsValue(ACTIVE_SESSION_UPD_TOUT_MINS_PROP_NAME, SessionMgrUtils.MIN, DEFAULT_ACTIVE_SESSION_UPD_TOUT_MINS);
      sessionInactivityTimeout  = SessionMgrUtils.getPropertyMillisecsValue(SESSION_INACTIVITY_TOUT_MINS_PROP_NAME, SessionMgrUtils.MIN, DEFAULT_SESSION_INACTIVITY_TOUT_MINS);
      log.info(this, "activeSessionTimeout     = " + activeSessionTimeout);
      log.info(this, "sessionInactivityTimeout = " + sessionInactivityTimeout);
      //
      updateThreadMaxSessions   = SessionMgrUtils.getPropertyIntValue(UPD_THREAD_MAX_SESSIONS_PROP_NAME, DEFAULT_UPD_THREAD_MAX_SESSIONS);
      updateThreadMaxWait   = SessionMgrUtils.getPropertyMillisecsValue(UPD_THREAD_MAX_WAIT_SECS_PROP_NAME, SessionMgrUtils.SEC, DEFAULT_UPD_THREAD_MAX_WAIT_SECS);
      log.info(this, "updateThreadMaxSessions  = " + updateThreadMaxSessions);
      log.info(this, "updateThreadMaxWait      = " + updateThreadMaxWait);
      //
      proxyMaxRetries      = SessionMgrUtils.getPropertyIntValue(PROXY_MAX_RETRIES_PROP_NAME, DEFAULT_PROXY_MAX_RETRIES);
      log.info(this, "proxyMaxRetries          = " + proxyMaxRetries);
      // 
      proxyCacheStartSize  = SessionMgrUtils.getPropertyIntValue(PROXY_CACHE_START_SIZE_PROP_NAME, DEFAULT_PROXY_CACHE_START_SIZE);
      proxyCacheGrowRate   = SessionMgrUtils.getPropertyIntValue(PROXY_CACHE_GROW_RATE_PROP_NAME, DEFAULT_PROXY_CACHE_GROW_RATE);
      log.info(this, "proxyCacheStartSize      = " + proxyCacheStartSize);
      log.info(this, "proxyCacheGrowRate       = " + proxyCacheGrowRate);
      // 
      proxyJ2EECacheStartSize  = SessionMgrUtils.getPropertyIntValue(J2EE_PROXY_CACHE_START_SIZE_PROP_NAME, DEFAULT_J2EE_PROXY_CACHE_START_SIZE);
      log.info(this, "proxyJ2EECacheStartSize  = " + proxyJ2EECacheStartSize);
      // 
      proxyRequestsPerClient  = SessionMgrUtils.getPropertyIntValue(PROXY_REQUESTS_PER_CLIENT_PROP_NAME, DEFAULT_PROXY_REQUESTS_PER_CLIENT);
      proxyRequestMaxWait = SessionMgrUtils.getPropertyMillisecsValue(PROXY_REQUEST_MAX_WAIT_SECS_PROP_NAME, SessionMgrUtils.SEC, DEFAULT_PROXY_REQUEST_MAX_WAIT_SECS);
      proxyRequestWaitRatio = SessionMgrUtils.getPropertyFloatValue(PROXY_REQUEST_WAIT_RATIO_PROP_NAME, DEFAULT_PROXY_REQUEST_WAIT_RATIO);
      log.info(this, "proxyRequestsPerClient   = " + proxyRequestsPerClient);
      log.info(this, "proxyRequestMaxWait      = " + proxyRequestMaxWait);
      log.info(this, "proxyRequestWaitRatio    = " + proxyRequestWaitRatio);
   }
   //
   public Logger getLogger()                { return log; }
   public long getActiveSessionUpdateTimeout() { return activeSessionTimeout; }
   public long getSessionInactivityTimeout() { return sessionInactivityTimeout; }
   public int  getUpdateThreadMaxSessions() { return updateThreadMaxSessions; }
   public long getUpdateThreadMaxWait()     { return updateThreadMaxWait; }
   public long getProxyCacheGrowRate() { return proxyCacheGrowRate; }
   public int getProxyCacheStartSize() { return proxyCacheStartSize; }
   public int getProxyRequestsPerClient() { return proxyRequestsPerClient; }
   public int getProxyMaxRetries() { return proxyMaxRetries; }
   public long getProxyRequestMaxWait() { return proxyRequestMaxWait; }
   public float getProxyRequestWaitRatio() { return proxyRequestWaitRatio; }
   //
   DistrMgrProxy getProxy(DistrSessionMgrAddress address)
      throws SessionMgrException
   {
      // Lookup, creation and the count increment share one lock, so releaseProxy cannot remove a
      // proxy between this lookup and addSession.
      synchronized (distrSessionMgrProxies)
      {
         DistrMgrProxy proxy = (DistrMgrProxy)distrSessionMgrProxies.get(address);
         if(proxy == null)
         {
            proxy = new DistrMgrProxy(address);
            distrSessionMgrProxies.put(address, proxy);
            log.info(this, "CREATED PROXY ID=" + address.getSessionMgrId());
         }
         // Every call raises the count, including the one that created the proxy, so each getProxy
         // must be matched by exactly one releaseProxy.
         proxy.addSession();
         return proxy;
      }
   }
	//----------------------------------------------------------------------------
	// for J2EE Impl
	DistrSessionManagerProxy getJ2EEProxy(DistrSessionMgrAddress address)
		throws SessionMgrException
	{
		// Double-checked creation: only the first caller's address is used, and later addresses
		// are ignored once the proxy exists.
		if(j2eeProxy == null)
		{
			synchronized(this)
			{
				if(j2eeProxy == null)
				{
					j2eeProxy = new DistrSessionManagerProxy(address, log, proxyMaxRetries, 
						proxyJ2EECacheStartSize, this.proxyRequestsPerClient, proxyRequestMaxWait, 
						proxyRequestWaitRatio);
					log.info(this, "CREATED PROXY ID=" + address.getSessionMgrId());
				}
			}
		}
		return j2eeProxy;
	}

   /**
    * Decrements the shared count. At zero the proxy leaves the map, and the next getProxy for that
    * address builds a new one. When active is true the active-session count is lowered too, but
    * only if the proxy stayed in the map.
    */
   void releaseProxy(DistrMgrProxy proxy, boolean active)
   {
      boolean proxyRemoved = false;
      synchronized (distrSessionMgrProxies)
      {
         if(proxy.removeSession() == 0)
         {
            distrSessionMgrProxies.remove(proxy.getAddress());
            log.info(this, "DESTROYED PROXY ID=" + proxy.getAddress().getSessionMgrId());
            proxyRemoved = true;
         }
      }
      // removeActiveSession runs outside the map lock; it synchronizes on the proxy itself.
      if(!proxyRemoved && active)
      {
         proxy.removeActiveSession();
      }
   }
   //
   void addSessionToUpdate(RemoteSession session)
   {
      // The wrapper is built before the lock is taken, so the locked section covers only the
      // search for a thread.
      SessionToUpdate toUpdate = new SessionToUpdate(session);
      //
      synchronized (dormantUpdateThreads)
      {
         RemoteSessionUpdateThread t = null;
         // addSession returns a positive number when it accepted the session and has room left, so
         // the thread stays at the head. It returns 0 when it accepted and is now full, for
         // example 45 of 45, so the thread is removed and the loop stops. A negative result means
         // the thread is busy and refused; the thread is removed and the next one is tried.
         while (dormantUpdateThreads.size() > 0)
         {
            t = (RemoteSessionUpdateThread)dormantUpdateThreads.getFirst();
            int count = t.addSession(toUpdate);
            if(count <= 0)
            {
               dormantUpdateThreads.removeFirst();
            }
            if(count >= 0)
            {
               break;
            }
            // Cleared so that a refusal by the last thread in the list leads to a new thread
            // below.
            t = null;
         }
         // t is null when no dormant thread took this session. The new thread starts with this
         // session queued and sits at the head so later calls fill it.
         if(t == null)
         {
            // The constructor starts the thread immediately, with this session already in its
            // queue.
            t = new RemoteSessionUpdateThread(this, toUpdate);
            dormantUpdateThreads.addFirst(t);
         }
      }
   }
   //
   void addUpdateThreadWaiting(RemoteSessionUpdateThread t)
   {
      // Called by a thread that has just become dormant. Removing it first keeps each thread in
      // the list at most once, and adding it last places it behind threads already taking
      // sessions.
      synchronized (dormantUpdateThreads)
      {
         dormantUpdateThreads.remove(t);
         dormantUpdateThreads.addLast(t);
      }
   }
   //
   //---------------------
   // Class to manage updates, used by RemoteSessionUpdateThread
   //
   class SessionToUpdate
   {
      /**
       * This is the session whose sessionUpdate an update thread calls when it works through its
       * batch.
       */
      private RemoteSession session;
      //
      SessionToUpdate(RemoteSession session)
      {
         this.session = session;
      }
      void sessionUpdate()
         throws SessionMgrException
      {
         // Locking on the session makes the update wait for any other code that holds the same
         // session's monitor.
         synchronized (session)
         {
            session.sessionUpdate(true);
         }
      }
   }
   //
   //---------------------
   // Class to manage a DistrSessionManagerProxy, used by RemoteSessionManager
   //
   class DistrMgrProxy extends DistrSessionManagerProxy
   {
      /**
       * totalSessions follows getProxy and releaseProxy, activeSessions follows the two
       * active-session methods, and cacheSize records the last size passed to setCacheSize.
       */
      private volatile int totalSessions  = 0;
      private volatile int activeSessions = 0;
      private volatile int cacheSize =  0;
      //
      private DistrMgrProxy(DistrSessionMgrAddress address)
         throws SessionMgrException
      {
         super(address, RemoteSessionManager.this);
      }
      /**
       * These are private but still callable from RemoteSessionManager because the class is
       * nested; releaseProxy relies on the returned count.
       */
      private synchronized int addSession()    { return ++totalSessions; }
      private synchronized int removeSession() { return --totalSessions; }
      synchronized void addActiveSession()
      {
         ++activeSessions;
         // Integer division: with a rate of 20, going from 39 to 40 active sessions moves the size
         // from 1 to 2.
         int size = activeSessions / RemoteSessionManager.this.proxyCacheGrowRate;
         if(cacheSize != size)
         {
            // setCacheSize is called only when the computed size changes, not on every added
            // session.
            setCacheSize(size);
            cacheSize = size;
         }
         RemoteSessionManager.this.log.info(this, "ID=" + getAddress().getSessionMgrId() + " ADDED ACTIVE SESSION" + " sessions=" + totalSessions + " active=" + activeSessions + " cacheSize=" + cacheSize);
      }
      synchronized void removeActiveSession()
      {
         --activeSessions;
         // Going from 40 to 39 active sessions with a rate of 20 drops the size from 2 to 1 and
         // triggers setCacheSize.
         int size = activeSessions / RemoteSessionManager.this.proxyCacheGrowRate;
         if(cacheSize != size)
         {
            setCacheSize(size);
            cacheSize = size;
         }
         RemoteSessionManager.this.log.info(this, "ID=" + getAddress().getSessionMgrId() + " REMOVED ACTIVE SESSION" + " sessions=" + totalSessions + " active=" + activeSessions + " cacheSize=" + cacheSize);
      }
   }
}
