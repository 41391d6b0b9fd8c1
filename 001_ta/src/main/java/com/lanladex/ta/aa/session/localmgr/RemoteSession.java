/*
 * Mirrors a session owned by a remote distributed session manager: it reaches that manager through
 * a proxy from the shared RemoteSessionManager and keeps local copies of the user profile and
 * shared data, each stamped with its last-updated time. Local accesses register the session as
 * active with the proxy. Once the update timeout has passed, they queue the session for the
 * manager's update thread, which calls sessionUpdate to pull newer data; validity checks may also
 * run an update on the calling thread. Every remote reply goes through isRemoteSessionValid, which
 * records liveness, invalidates on a destroy status, tolerates failures for up to a session
 * timeout, and otherwise emancipates the session. An emancipated session has released its proxy,
 * lives only on its local timeout, and refuses shared-data updates and new applications.
 */
package com.lanladex.ta.aa.session.localmgr;

import com.lanladex.ta.aa.exceptions.session.InvalidCredentialsException;
import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.interfaces.session.distributed.DistrSessionManager;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.session.DistrSessionData;
import com.lanladex.ta.aa.session.DistrSessionDataUpdate;
import com.lanladex.ta.aa.session.DistrSessionStatus;
import com.lanladex.ta.aa.session.distrmgr.DistrSessionMgrAddress;

import java.util.Hashtable;

class RemoteSession extends Session {

  public static final String RCS_HEADER		= "$Header:   V:/vcs/distarch/ta/aa/session/localmgr/RemoteSession.java_v   1.12   Jun 20 2002 16:53:28   usr01  $";
  public static final String RCS_REVISION	= "$Revision:   1.12  $";

  /**
   * Shared manager that supplies the timeouts and proxies, runs the update queue and takes proxies
   * back through releaseProxy.
   */
  private static RemoteSessionManager rsm = RemoteSessionManager.getManager();


  private RemoteSessionManager.DistrMgrProxy proxy;

  /**
   * Age of the last remote update after which an access queues another update; the same value
   * decides when an idle session stops counting as active.
   */
  private long sessionUpdateTimeout;
  /**
   * Idle time after which a keep-alive check refreshes from the remote side; setDistrSessionData
   * may lower it.
   */
  private long sessionInactivityTimeout;

  // Session data update information

  private volatile boolean emancipated = false;
  /**
   * True while this session is counted with the proxy through addActiveSession; the value is
   * passed to releaseProxy when the proxy is given back.
   */
  private volatile boolean active;
  /**
   * True from the moment the session is queued for the update thread until sessionUpdate starts,
   * so the session is never queued twice.
   */
  private volatile boolean updating;

  private volatile long lastUpdateTime;
  private volatile long lastLocalAccessTime;
  /**
   * Last time the remote side answered with an alive status; it sets the start of the grace period
   * for failed updates.
   */
  private volatile long lastRemoteAliveTime;


  /**
   * Creates the distributed session on the remote manager for this session id and loads its data
   * and verifier from the reply.
   */
  RemoteSession(String sessionId, DistrSessionMgrAddress remoteAddress, Logger logger) throws SessionMgrException {

  	super(sessionId, null, logger);

    sessionUpdateTimeout = rsm.getActiveSessionUpdateTimeout();
    sessionInactivityTimeout = rsm.getSessionInactivityTimeout();

    active = false;
    updating = false;
    try {

      proxy = rsm.getProxy(remoteAddress);


      // Create remote distributed session:
      //  Initialize data members
      //  Initialize timeouts
      //  Initialize session verifier

      DistrSessionData	dsData	= proxy.newDistributedSession(getEncodedSessionId());

      setSessionVerifier(dsData.getSessionVerifier()); 	// From now on all remote session access for manipulation or  querying is through remote session manager proxy
      setDistrSessionData(dsData);				// Make sure sessionVerifier is called before setDistrSessionData

    } catch (Throwable e) {
      // A non-null proxy means it was obtained before the failure, so it is handed back here.
      // Setting emancipated stops a later invalidate or finalize from releasing it again.
      if (proxy != null) {
	rsm.releaseProxy(proxy, active);
	emancipated = true;
      }
      // SessionMgrException passes through unchanged; any other throwable is wrapped so callers
      // only deal with the declared exception.
      if (e instanceof SessionMgrException) {
        throw (SessionMgrException)e;
      } else {
        throw new SessionMgrException(e);
      }
    }
  }

  /**
   * Builds a session with no id and no proxy. The caller must still supply data through
   * setDistrSessionData and a proxy through setProxy before the session is used.
   */
  RemoteSession(Logger logger) throws SessionMgrException {

  	super(null, null, logger);

    sessionUpdateTimeout = rsm.getActiveSessionUpdateTimeout();
    sessionInactivityTimeout = rsm.getSessionInactivityTimeout();

    active = false;
    updating = false;
  }

  /////////////////////////////////////////////////////////////////////////////////////
  ///
  /// Package protected methods
  ///
  /////////////////////////////////////////////////////////////////////////////////////

  // Assume it is called before any other public method

  void setDistrSessionData(DistrSessionData dsData) {

    // We should be a valid session

    setSessionTimeOut(dsData.getSessionTimeout() + 1000L);

    // The local timeout is the remote timeout plus 1000 ms, and inactivity must fire earlier by
    // the update thread's maximum wait plus 5 ms. Example: a remote timeout of 1800000 and a
    // maximum wait of 60000 give a timeout of 1801000 and a cap of 1740995.
    long maxInactivityTimeout = getSessionTimeOut() - rsm.getUpdateThreadMaxWait() - 5L;

    if (sessionInactivityTimeout > maxInactivityTimeout) {
      sessionInactivityTimeout = maxInactivityTimeout;
    }

    userProfile = dsData.getUserProfile();
    userProfileLastUpdated = dsData.getUserProfileLastUpdated();
    sharedData = dsData.getSharedData();
    sharedDataLastUpdated = dsData.getSharedDataLastUpdated();

    // All three clocks start at load time, so no update, inactivity or failure grace period counts
    // from before the data arrived.
    lastUpdateTime = System.currentTimeMillis();
    lastLocalAccessTime = lastUpdateTime;
    lastRemoteAliveTime =  lastUpdateTime;
  }

  // Assume it is called before any other public method
  // Except for setDistrSessionData()

  void setProxy(DistrSessionMgrAddress remoteAddress) throws SessionMgrException {

    // Keeps any proxy already held and does nothing when the address is null.
    if (proxy == null && remoteAddress != null) {
      proxy = rsm.getProxy(remoteAddress);
    }
  }

  synchronized void resetLastAccessTime(boolean force) {

    super.resetLastAccessTime(force);

    // An emancipated session has no proxy left to register with or update through.
    if (emancipated) return;

    if (!active) {

      proxy.addActiveSession();
      active = true;
    }

    // A forced reset comes from a completed update, so it must not queue another one.
    if (!force && !updating && hasSessionUpdateExpired()) {

      rsm.addSessionToUpdate(this);
      updating = true;
    }
  }

  void sessionUpdate(boolean keepAlive) throws SessionMgrException {

    // This code is executed either while processing a request or by the update thread

    updating = false;
    DistrSessionDataUpdate	update;
    try {

      update = proxy.sessionUpdate(getEncodedSessionId(), getUserProfileLastUpdated(), getSharedDataLastUpdated(), keepAlive);

    } catch (Throwable e) {

      log().warning(this, "(sessionId=" + getSessionId() + ") remote session update failed", e);
      // A thrown failure becomes an UPDATE_FAILED status, so the grace-period rules in
      // isRemoteSessionValid decide the outcome.
      update = new DistrSessionDataUpdate(DistrSessionManager.UPDATE_FAILED);	// remote session error status
    }

    if (!isRemoteSessionValid(update)) {
      return;
    }

    // isRemoteSessionValid may have emancipated the session while still returning true.
    if (emancipated) {
      return;	// To avoid setting last updated values if session has been emancipated
    }

    setUserProfile(update.getUserProfile(), update.getUserProfileLastUpdated());
    setSharedData(update.getSharedData(), update.getSharedDataLastUpdated());

    lastUpdateTime = System.currentTimeMillis();

    // Calls the base method directly, so this override does not queue the session again.
    super.resetLastAccessTime(true);

    log().debug(this, "(sessionId=" + getSessionId() + ") remote session update done.");
  }

  /////////////////////////////////////////////////////////////////////////////////////
  ///
  /// Private methods
  ///
  /////////////////////////////////////////////////////////////////////////////////////

  private boolean isSessionInactive() {

    long now = System.currentTimeMillis();
    // Compares local keep-alive access time against the inactivity timeout; isLocalSessionValid
    // uses it to force a synchronous update.
    boolean inactive = (now - lastLocalAccessTime > sessionInactivityTimeout);
    if (inactive) {
      log().debug(this, "(sessionId=" + getSessionId() + ")" + " SESSION INACTIVE: now=" + now + " last=" + lastLocalAccessTime + " timeout=" + sessionInactivityTimeout);
    }
    return inactive;
  }

  private boolean hasSessionUpdateExpired() {

    long now = System.currentTimeMillis();
    boolean expired = (now - lastUpdateTime > sessionUpdateTimeout);
    if (expired) {
      log().debug(this, "(sessionId=" + getSessionId() + ")" + " SESSION UPDATE EXPIRED: now=" + now + " last=" + lastUpdateTime + " timeout=" + sessionUpdateTimeout);
    }
    return expired;
  }


  private boolean hasActiveSessionExpired() {

    long now = System.currentTimeMillis();
    // Uses the update timeout on local access time: a session not accessed for that long stops
    // counting as active with the proxy.
    boolean expired = (now - lastLocalAccessTime > sessionUpdateTimeout);
    if (expired) {
      log().debug(this, "(sessionId=" + getSessionId() + ")" + " ACTIVE SESSION EXPIRED: now=" + now + " last=" + lastLocalAccessTime + " timeout=" + sessionUpdateTimeout);
    }
    return expired;
  }

  /////////////////////////////////////////////////////////////////////////////////////
  ///
  /// Overridden methods
  ///
  /////////////////////////////////////////////////////////////////////////////////////

  synchronized boolean isLocalSessionValid(boolean force, boolean keepAlive) throws SessionMgrException {

    if (!isValid()) {
      return false;
    }

    // Once emancipated, only the local timeout can end the session.
    if (emancipated) {
      if (isSessionTimedOut()) {
	invalidate(false);
	log().info(this, "(sessionId=" + getSessionId() + ") emancipated session timed out.");
      }
      return isValid();
    }

    if (keepAlive) {

      // A keep-alive check after a long idle spell refreshes from the remote side at once instead
      // of waiting for the update thread.
      if (!force && isSessionInactive()) {
	sessionUpdate(keepAlive);
      }

      lastLocalAccessTime = System.currentTimeMillis();

    } else {

      // Before a locally timed-out session is trusted as dead, the remote side is asked, since
      // other hosts may have kept it alive there.
      if (isSessionTimedOut()) {
	sessionUpdate(keepAlive);
      }

      if (active && !updating && hasActiveSessionExpired()) {

	proxy.removeActiveSession();
	active = false;
      }
    }

    return isValid();
  }


  boolean isSessionValid(boolean force) throws SessionMgrException {

    if (!emancipated && force) {

      DistrSessionStatus	sessionStatus = proxy.isSessionValid(getEncodedSessionId());

      // The boolean result is ignored; only its side effects (invalidation or emancipation) show
      // up in isValid.
      isRemoteSessionValid(sessionStatus);
    }

    return isValid();
  }

  UserProfile getUserProfile(boolean force) throws SessionMgrException {

    if (!emancipated && force) {

      DistrSessionDataUpdate update = proxy.getUserProfile(getEncodedSessionId(), userProfileLastUpdated);

      if (!isRemoteSessionValid(update)) {
        throw new InvalidCredentialsException();
      }

      // Checked again because the remote reply may have just emancipated the session.
      if (!emancipated) {
	setUserProfile(update.getUserProfile(), update.getUserProfileLastUpdated());
      }
    }

    return super.getUserProfile(false);
  }

  void setUserProfile(UserProfile userProfile) throws SessionMgrException {

    // Always throws, so the profile cannot be set directly; remote values arrive through the
    // two-argument form.
    throw new InvalidCredentialsException();
  }

  Hashtable getSharedData(boolean force) throws SessionMgrException {

    if (!emancipated && force) {

      DistrSessionDataUpdate update = proxy.getSharedData(getEncodedSessionId(), sharedDataLastUpdated);

      if (!isRemoteSessionValid(update)) {
        throw new InvalidCredentialsException();
      }

      if (!emancipated) {
	setSharedData(update.getSharedData(), update.getSharedDataLastUpdated());
      }
    }

    return super.getSharedData(false);
  }

  void updateSharedData(Hashtable newEntries) throws SessionMgrException {

    if (emancipated) {
      throw new SessionMgrException("Invalid originating session");
    }

    DistrSessionDataUpdate update = proxy.updateSharedData(getEncodedSessionId(), newEntries);

    if (!isRemoteSessionValid(update)) {
      throw new InvalidCredentialsException();
    }

    // The update may have triggered emancipation, which leaves the new shared data unconfirmed by
    // a live session.
    if (emancipated) {
      throw new SessionMgrException("Invalid originating session");
    }

    setSharedData(update.getSharedData(), update.getSharedDataLastUpdated());
  }

  synchronized String addApplication(String applicationId, String applicationNote, int type, String instanceAppend, Object data, boolean portalFlag) throws SessionMgrException {

    if (!isValid()) {
      throw new InvalidCredentialsException();
    }

    if (emancipated) {
      throw new SessionMgrException("Invalid originating session");
    }

    return super.addApplication(applicationId, applicationNote, type, instanceAppend, data, portalFlag);
  }


  /////////////////////////////////////////////////////////////////////////////////////
  ///
  /// Other package protected methods
  ///
  /////////////////////////////////////////////////////////////////////////////////////

  synchronized boolean isRemoteSessionValid(DistrSessionStatus status) {

    // 0: remote session alive
    if (status.getStatus() == DistrSessionManager.SESSION_ALIVE) {

      lastRemoteAliveTime = System.currentTimeMillis();
      return true;
    }

    // 2: remote session destroyed
    if (status.getStatus() == DistrSessionManager.SESSION_DESTROY) {

      invalidate(true);
      log().info(this, "(sessionId=" + getSessionId() + ") remote session destroyed.");
      return false;
    }

    // 3: remote session could not be reached
    if (status.getStatus() == DistrSessionManager.UPDATE_FAILED) {

      // A failure within one session timeout of the last alive reply returns false without
      // invalidating. Example: with a timeout of 1801000 and the last alive reply 1000000 ms ago,
      // the session stays valid with stale data.
      long now = System.currentTimeMillis();
      boolean expired = (now - lastRemoteAliveTime > getSessionTimeOut());
      if (!expired) {
	return false;
      }
      log().debug(this, "(sessionId=" + getSessionId() + ")" + " SESSION UPDATE EXPIRED: now=" + now + " last=" + lastRemoteAliveTime + " timeout=" + getSessionTimeOut());
    }

    // Reached by expired failures and by any other unmatched status.
    if (isSessionTimedOut()) {
      invalidate(false);
      log().info(this, "(sessionId=" + getSessionId() + ") remote session timed out.");
      return false;
    }

    // The session is still valid locally but has lost its remote counterpart, so it gives up the
    // proxy and carries on alone.
    emancipated = true;
    rsm.releaseProxy(proxy, active);
    log().info(this, "(sessionId=" + getSessionId() + ") remote session emancipated.");
    return true;
  }

  boolean isEmancipated() {

    return emancipated;
  }

  void setUserProfile(UserProfile userProfile, long lastUpdated) throws SessionMgrException {

    synchronized (this) {

      // Only a strictly newer timestamp is applied, so replies arriving late or out of order from
      // the update thread and request threads cannot roll data back.
      if (lastUpdated > userProfileLastUpdated) {

	super.setUserProfile(userProfile);
	userProfileLastUpdated = lastUpdated;
      }
    }
  }

  private void setSharedData(Hashtable sharedData, long lastUpdated) {

    synchronized (this) {

      if (lastUpdated > sharedDataLastUpdated) {

	this.sharedData = sharedData;
	sharedDataLastUpdated = lastUpdated;
      }
    }
  }

  synchronized void invalidate(boolean destroying) {

    try {

      super.invalidate(destroying);

    } finally {

      // The finally block gives the proxy back even when the base invalidate throws, and the
      // emancipated flag keeps this path from releasing it a second time.
      if (!emancipated) {
	rsm.releaseProxy(proxy, active);
	emancipated = true;
      }
    }
  }

  protected void finalize() throws Throwable {

    // Releases a proxy still held when the object is collected without having been invalidated.
    invalidate(false);
    super.finalize();
  }
}
