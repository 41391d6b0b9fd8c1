/*
 * Keeps one process-wide table of sessions keyed by session ID and answers the SessionManager
 * calls against it: a call finds the ID in the table or, for some calls, builds a RemoteSession
 * routed to the manager named by the ID's suffix, then checks validity, does its work and usually
 * refreshes the last-access time. IDs are 128 random bits in base 36 followed by '-' and this
 * manager's identifier, and that suffix is how local and remote IDs are told apart. A distributed
 * manager is created lazily on the first non-standalone newSession and calls back in through the
 * inner store class. A SessionDestroyer thread shares the table and reaps sessions that are no
 * longer valid. Every failure in a public call leaves it as a SessionMgrException.
 */
package com.lanladex.ta.aa.session.localmgr;

import com.lanladex.ta.aa.exceptions.session.InvalidCredentialsException;
import com.lanladex.ta.aa.exceptions.session.InvalidSharedDataException;
import com.lanladex.ta.aa.exceptions.session.SessionMgrErrorMessages;
import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.interfaces.session.SessionManager;
import com.lanladex.ta.aa.interfaces.session.distributed.DistrSession;
import com.lanladex.ta.aa.interfaces.session.distributed.DistrSessionDestroyedListener;
import com.lanladex.ta.aa.interfaces.session.distributed.DistrSessionMgrStore;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.session.SessionData;
import com.lanladex.ta.aa.session.distrmgr.DistrSessionManager_Impl;
import com.lanladex.ta.aa.session.distrmgr.DistrSessionMgrAddress;
import com.lanladex.ta.aa.session.util.BasicSessionMgrCleanerThread;
import com.lanladex.ta.aa.session.util.BasicSessionMgrLogger;
import com.lanladex.ta.aa.session.util.SessionMgrUtils;
import com.lanladex.ta.aa.session.xdr.XDRSharedData;
import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Session manager implementation class.
 * SessionManager has the following properties:
 * 
 * <ul>
 * <li>{@link #HOST_ID_AS_IPADDR_PROP_NAME
 * com.lanladex.ta.aa.interfaces.session.SessionManager.host_id_as_IP_addr}
 * <li>{@link #SESSION_TIMEOUT_PROP_NAME
 * com.lanladex.ta.aa.interfaces.session.SessionManager.session_timeout_secs}
 * <li>{@link #SES_DESTROYER_SLEEP_PER_PROP_NAME
 * com.lanladex.ta.aa.interfaces.session.SessionManager.session_destroyer_sleep_per_secs}
 * <li>{@link #LOGGER_REFRESH_RATE_PROP_NAME
 * com.lanladex.ta.aa.interfaces.session.SessionManager.logger_refresh_rate}
 * <li>{@link #STANDALONE_SESSION_MANAGER_PROP_NAME
 * com.lanladex.ta.aa.interfaces.session.SessionManager.standalone_session_manager}
 * <li>{@link #OVERRIDE_SESSION_RPC_SERVER_PORT_PARM
 * com.lanladex.ta.aa.interfaces.session.SessionManager.session_rpc_server_port}
 * </ul>
 */

public class SessionManager_Impl implements SessionManager,
        SessionMgrErrorMessages {

    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/localmgr/SessionManager_Impl.java_v   1.29   Jun 24 2002 17:26:46   usr01  $";

    /** RCS Revision */
    public static final String RCS_REVISION = "$Revision:   1.29  $";

    /**
     * Upper bound on attempts in getNextSessionId to draw an ID not already in the sessions table;
     * after 30 collisions session creation fails.
     */
    public static final int ADDSESSION_MAX_RETRY = 30;

    /**
     * Property name built from the SessionManager interface's class name plus a suffix; all the
     * property names below follow the same pattern and are read once in the no-argument
     * constructor.
     */
    public static final String HOST_ID_AS_IPADDR_PROP_NAME = SessionManager.class
            .getName() + ".host_id_as_IP_addr";

    /**
     * Passed as the first argument of the DistrSessionMgrAddress built when no address is
     * supplied.
     */
    public static final boolean DEFAULT_HOST_ID_AS_IPADDR = true;

    /**
     * Read through getPropertyMillisecsValue, and the constructor logs the stored value divided by
     * 1000 as seconds.
     */
    public static final String SESSION_TIMEOUT_PROP_NAME = SessionManager.class
            .getName() + ".session_timeout_secs";

    public static final long DEFAULT_SESSION_TIMEOUT = 1800L; // 30 min

    public static final String SES_DESTROYER_SLEEP_PER_PROP_NAME = SessionManager.class
            .getName() + ".session_destroyer_sleep_per_secs";

    public static final long DEFAULT_SES_DESTROYER_SLEEP_PER = 5 * 60L; // 5
    // min

    public static final String LOGGER_REFRESH_RATE_PROP_NAME = SessionManager.class
            .getName() + ".logger_refresh_rate";

    /**
     * Read as a plain long, not converted, and handed with the destroyer sleep period to the
     * cleaner thread.
     */
    public static final long DEFAULT_LOGGER_REFRESH_RATE = 1L;

    public static final String STANDALONE_SESSION_MANAGER_PROP_NAME = SessionManager.class
            .getName() + ".standalone_session_manager";

    public static final String OVERRIDE_SESSION_RPC_SERVER_PORT_PARM = SessionManager.class
            .getName() + ".session_rpc_server_port";

    /**
     * Zero here means no port override: for a J2EE distributed manager getDistrSessionMgr then
     * passes port 0 with register set to true.
     */
    public static final int DEFAULT_SESSION_RPC_SERVER_PORT = 0;

    public static final boolean DEFAULT_STANDALONE_SESSION_MANAGER = false;

    /**
     * When true, newSession skips the distributed manager and creates J2EESession objects instead
     * of LocalSession objects.
     */
    private boolean isSessionMgrStandalone = DEFAULT_STANDALONE_SESSION_MANAGER;

    /**
     * Port for the J2EE distributed manager and for the addresses given to J2EESession objects.
     */
    private int j2eeSessionMgrRPCPort = DEFAULT_SESSION_RPC_SERVER_PORT;

    /**
     * Guards the first creation of theImpl in getImpl.
     */
    private static final Object theImplInstantiationLock = new Object();

    /**
     * Volatile so that a thread reading it outside the lock in getImpl sees a fully built
     * instance.
     */
    private static volatile SessionManager theImpl;

    /**
     * Separates the random part of a session ID from the owning manager's identifier;
     * getRemoteAddress splits on the first occurrence.
     */
    private static final char SESSION_DELIMITER = '-';

    /**
     * Size of the random part; BigInteger.toString(36) of a non-negative number below 2^128 yields
     * 1 to 25 digits from 0-9 and a-z, so it can never contain the delimiter.
     */
    private static final int SESSION_ID_RANDOM_BITS = 128;

    /**
     * One generator shared by all instances for every ID drawn in getNextSessionId.
     */
    private static final SecureRandom sessionIdRandom = new SecureRandom();

    /**
     * Remaining settings are loaded once in the no-argument constructor and not changed
     * afterwards.
     */
    private boolean theSessionMgrHostIdAsIPAddress;

    private long theSessionTimeout;

    private long theSessionDestroyerSleepPeriod;

    private long theLoggerRefreshRate;

    private String theLdapHost;

    private int theLdapPort;

    private String theLdapSearchBase;

    /**
     * Holds both local sessions and RemoteSession proxies keyed by full session ID; the same table
     * is shared with the SessionDestroyer and used as the monitor that creation code notifies.
     */
    private Hashtable sessions;

    /**
     * Caches one DistrSessionMgrAddress per remote manager identifier, so every RemoteSession for
     * that manager shares it and createRemoteSession can lock on it.
     */
    private Hashtable remoteAddresses = null;

    private LocalSessionMgrLogger logger;

    private PortalIdCache portalIdCache;

    /**
     * Suffix ("-" plus manager identifier) appended to every ID this instance generates and tested
     * by isLocalSessionId; it is replaced once a distributed manager is created.
     */
    private String localHostId;

    /**
     * Serializes inserts into remoteAddresses so two threads cannot create different address
     * objects for the same manager.
     */
    private Object remoteAddressAddLock = new Object();

    private SessionDestroyer sessionDestroyer;

    /**
     * Stays null until createDistributedSessionManager succeeds; a null value makes that method
     * try again on its next call.
     */
    private DistrSessionManager_Impl distrSessionMgr;

    private DistrSessionMgrAddress address;

    /**
     * Set by the distributed manager through DistrMgrStore_Impl.setDestroyedListener and handed to
     * each LocalSession at creation, so only sessions created after the call receive the listener.
     */
    private DistrSessionDestroyedListener distrSessionDestroyedListener;

    /**
     * Retrieve the singleton instance of the configured SessionMgr
     * implementation class.
     */
    public static SessionManager getImpl() throws SessionMgrException {
        // Double-checked locking: the unlocked read avoids synchronizing on every call, and the
        // second check inside the lock stops two racing threads from both building an instance.
        if (theImpl == null) {
            synchronized (theImplInstantiationLock) {
                if (theImpl == null) {
                    // A null address makes the constructor derive the address from the
                    // configuration.
                    theImpl = new SessionManager_Impl(null);
                }
            }
        }

        return theImpl;
    }

    /**
     * SessionMgr implementation class constructor; reads the configuration
     * properties.
     */
    private SessionManager_Impl() {
        // Each setting falls back to its DEFAULT_ constant when the property is absent.
        theSessionMgrHostIdAsIPAddress = SessionMgrUtils
                .getPropertyBooleanValue(HOST_ID_AS_IPADDR_PROP_NAME,
                        DEFAULT_HOST_ID_AS_IPADDR);

        theSessionTimeout = SessionMgrUtils.getPropertyMillisecsValue(
                SESSION_TIMEOUT_PROP_NAME, DEFAULT_SESSION_TIMEOUT);

        theSessionDestroyerSleepPeriod = SessionMgrUtils
                .getPropertyMillisecsValue(SES_DESTROYER_SLEEP_PER_PROP_NAME,
                        DEFAULT_SES_DESTROYER_SLEEP_PER);

        theLoggerRefreshRate = SessionMgrUtils
                .getPropertyLongValue(LOGGER_REFRESH_RATE_PROP_NAME,
                        DEFAULT_LOGGER_REFRESH_RATE);

        isSessionMgrStandalone = SessionMgrUtils
                .getPropertyBooleanValue(STANDALONE_SESSION_MANAGER_PROP_NAME,
                        DEFAULT_STANDALONE_SESSION_MANAGER);

        j2eeSessionMgrRPCPort = SessionMgrUtils.getPropertyIntValue(
                OVERRIDE_SESSION_RPC_SERVER_PORT_PARM,
                DEFAULT_SESSION_RPC_SERVER_PORT);
        
        // LDAP settings come from the resource manager rather than SessionMgrUtils and are only
        // passed on to the PortalIdCache.
        theLdapHost = TAAAResourceManager.getProperty("ldap.host", "ISP");
        theLdapPort = TAAAResourceManager.getProperty("ldap.port", 389);
        theLdapSearchBase = TAAAResourceManager.getProperty("ldap.base",
                "o=company.example, c=US");
    }

    /**
     * SessionMgr implementation class constructor.
     * 
     * @param address
     *            the address of this SessionMgr; if null, one is created from
     *            the configuration
     */
    SessionManager_Impl(DistrSessionMgrAddress address)
            throws SessionMgrException {
        // Configuration must be loaded first because the address, the destroyer and the cache
        // below are built from it.
        this();
        if (address == null) {
            address = new DistrSessionMgrAddress(
                    theSessionMgrHostIdAsIPAddress, j2eeSessionMgrRPCPort);
        }

        this.address = address;
        // Provisional suffix for local IDs; createDistributedSessionManager overwrites it with the
        // distributed manager's identifier.
        this.localHostId = String.valueOf(SESSION_DELIMITER) + address.getSessionMgrId();
        this.sessions = new Hashtable();
        this.remoteAddresses = new Hashtable();
        logger = new LocalSessionMgrLogger();
        // The destroyer receives the same sessions table object, so the sessions it reaps are the
        // ones the public calls see.
        sessionDestroyer = new SessionDestroyer(sessions, logger);
        portalIdCache = new PortalIdCache(theLdapHost, theLdapPort, theLdapSearchBase, logger);

        logger.info(this, address);
        logger.info(this, "session timeout = " + theSessionTimeout / 1000
                + " (sec)");
        logger.info(this, "SessionDestroyer sleep period = "
                + theSessionDestroyerSleepPeriod / 1000 + " (sec)");
        logger.info(this, "Logger refresh rate = " + theLoggerRefreshRate);
        logger.info(this, "LDAP host=" + theLdapHost + " port=" + theLdapPort
                + " base=[" + theLdapSearchBase + "]");
    }

    /**
     * Chooses the port and registration flag for a new distributed manager: a non-J2EE manager
     * always gets port 0 with register false, while a J2EE manager gets the configured port and
     * register is true only when that port is 0.
     */
    DistrSessionManager_Impl getDistrSessionMgr(DistrSessionMgrAddress address,
            DistrSessionMgrStore store, boolean j2eeSession)
            throws SessionMgrException {
        int port = 0;
        boolean register = false;
        if (j2eeSession) {
            port = j2eeSessionMgrRPCPort;
            if (port == 0) {
                register = true;
            }
        }

        return new DistrSessionManager_Impl(address, store, register, port);
    }

    /**
     * Entry point for running a standalone manager: builds the singleton and forces a J2EE
     * distributed manager, exiting with status 1 if either step throws.
     */
    public static void main(String[] args) {
        SessionManager_Impl impl = null;
        try {
            impl = (SessionManager_Impl) getImpl();
            impl.createDistributedSessionManager(true);
        } catch (Exception e) {
            System.err
                    .println("Fatal error starting standalone session manager");
            e.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * Creates the distributed manager at most once; later calls return at once after a success.
     */
    void createDistributedSessionManager(boolean j2eeSessionMgr)
            throws SessionMgrException {
        if (distrSessionMgr != null) {
            return;
        }

        try {
            distrSessionMgr = getDistrSessionMgr(address,
                    new DistrMgrStore_Impl(), j2eeSessionMgr);
            // save unique identifier
            localHostId = String.valueOf(SESSION_DELIMITER)
                    + distrSessionMgr.getSessionManagerIdentifier();

        } catch (Throwable e) {
            // A failure is logged and echoed to stderr; for a non-J2EE manager the error is
            // swallowed, distrSessionMgr stays null and the next newSession tries again.
            log()
                    .warning(this,
                            "Unable to create a distributed session, local sessions only",
                            e);
            System.err
                    .println("Unable to create a distributed session, local sessions only. "
                            + e.getClass().getName() + ": " + e.getMessage());

            // Only the J2EE case is fatal, which makes main exit.
            if (j2eeSessionMgr) {
                throw new SessionMgrException(e);
            }
        }

        logger.info(this, address);
    }

    Logger log() {
        return logger;
    }

    // /////////////////////////////////////////////
    // implementation of SessionMgr interface //
    // /////////////////////////////////////////////

    public String newSession(String portalId, int sessionType, Object data)
            throws SessionMgrException {
        // Uses the verifier "default" for callers that supply none.
        return newSession(portalId, sessionType, "default", data);
    }

    /**
     * Creates a session after checking the portal ID, stores it, wakes waiters on the table and
     * registers the portal as its first application; the new session ID is returned.
     */
    public String newSession(String portalId, int sessionType,
            String verifier, Object data) throws SessionMgrException {
        String sessionId;

        try {
            if (!portalIdCache.isPortalIdValid(portalId)) {
                throw new InvalidCredentialsException("Invalid application id");
            }

            Session session;
            // The manager lock keeps the lazy distributed-manager creation, ID drawing and
            // insertion together, so two concurrent calls cannot claim the same ID that
            // getNextSessionId found free.
            synchronized (this) {
                if (!isSessionMgrStandalone) {
                    createDistributedSessionManager(false);
                    session = new LocalSession(getNextSessionId(), verifier,
                            theSessionTimeout, distrSessionDestroyedListener,
                            logger);
                } else {
                    DistrSessionMgrAddress address = new DistrSessionMgrAddress(
                            true, j2eeSessionMgrRPCPort);
                    session = new J2EESession(portalId, verifier, address,
                            logger, this);
                }
                sessions.put(session.getSessionId(), session);
            }

            // notify outside of the manager lock
            synchronized (sessions) {
                sessions.notify();
            }

            // do not hold lock to this session
            session.addApplication(portalId, "Portal", sessionType, localHostId,
                    data, true);
            log().info(
                    this,
                    "(sessionId=" + session.getSessionId()
                            + ") added new session: " + session);
            sessionId = session.getSessionId();

        } catch (Throwable ex) {
            // throwSessionMgrException always throws, so the return that follows exists only to
            // satisfy the compiler.
            throwSessionMgrException(null, ex);
            return null;
        }

        return sessionId;
    }

    /**
     * Same as the two-argument form with force false.
     */
    public boolean isSessionValid(String sessionId) throws SessionMgrException {
        return isSessionValid(sessionId, false);
    }

    /**
     * Answers whether a session ID is usable, refreshing its last-access time when it is; an ID
     * not held locally is checked through a RemoteSession.
     */
    public boolean isSessionValid(String sessionId, boolean force)
            throws SessionMgrException {
        boolean isValid = false;

        try {
            Session session;
            if ((session = getSession(sessionId)) != null) {
                log().debug(
                        this,
                        "(sessionId=" + sessionId + ") found local: "
                                + session);
                // The result of this local check is not used; the decision comes from
                // isSessionValid below.
                session.isLocalSessionValid(force);

            } else {
                session = createRemoteSession(sessionId);
                // A freshly created remote proxy is never forced.
                force = false;
                log().debug(this,
                        "(sessionId=" + sessionId + ") created remote: "
                                + session);
            }

            isValid = session.isSessionValid(force);
            if (isValid) {
                session.resetLastAccessTime(force);
            }

        } catch (InvalidCredentialsException e) {
            isValid = false;

        } catch (Throwable ex) {
            throwSessionMgrException(sessionId, ex);
        }

        log().info(this, "(sessionId=" + sessionId + ") returned " + isValid);
        return isValid;
    }

    public UserProfile getUserProfile(String sessionId)
            throws SessionMgrException {
        return getUserProfile(sessionId, false);
    }

    /**
     * Returns the session's user profile; a session found locally must first pass its local
     * validity check, and an unknown ID goes through a RemoteSession with force cleared.
     */
    public UserProfile getUserProfile(String sessionId, boolean force)
            throws SessionMgrException {
        UserProfile userProfile;
        try {
            Session session;
            if ((session = getSession(sessionId)) != null) {
                log().debug(
                        this,
                        "(sessionId=" + sessionId + ") found local: "
                                + session);
                if (!session.isLocalSessionValid(force)) {
                    throw new InvalidCredentialsException();
                }
            } else {
                session = createRemoteSession(sessionId);
                force = false;
                log().debug(this,
                        "(sessionId=" + sessionId + ") created remote: "
                                + session);
            }

            userProfile = session.getUserProfile(force);
            session.resetLastAccessTime(force);

            log().info(
                    this,
                    "(sessionId=" + sessionId + ") returned "
                            + userProfile);

        } catch (Throwable ex) {
            throwSessionMgrException(sessionId, ex);
            userProfile = null;
        }

        return userProfile;
    }

    /**
     * Returns one shared-data value; a null name is rejected before any lookup, and a missing name
     * yields null.
     */
    public Object getSharedData(String sessionId, String name)
            throws SessionMgrException {
        Object sharedData;

        try {
            if (name == null) {
                throw new InvalidSharedDataException("Invalid shared data key");
            }

            // Reads the session's table without cloning because only one value is taken from it.
            Hashtable sharedDataHash = getSharedData(sessionId, false, false);
            sharedData = sharedDataHash.get(name);

            log().info(
                    this,
                    "(sessionId=" + sessionId + ") returned " + name + "="
                            + sharedData);

        } catch (Throwable ex) {
            throwSessionMgrException(sessionId, ex);
            sharedData = null;
        }

        return sharedData;
    }

    /**
     * Same as the two-argument form with force false.
     */
    public Hashtable getSharedData(String sessionId) throws SessionMgrException {
        return this.getSharedData(sessionId, false);
    }

    /**
     * Public form that always clones, so the caller gets its own table.
     */
    public Hashtable getSharedData(String sessionId, boolean force)
            throws SessionMgrException {
        Hashtable sharedData;
        try {
            sharedData = getSharedData(sessionId, force, true);

            log().info(
                    this,
                    "(sessionId=" + sessionId + ") returned "
                            + sharedData);

        } catch (Throwable ex) {
            throwSessionMgrException(sessionId, ex);
            sharedData = null;
        }

        return sharedData;
    }

    /**
     * Common lookup for the shared-data getters: local sessions must pass isLocalSessionValid,
     * unknown IDs are served through a RemoteSession with force turned off, and the access time is
     * reset before the optional copy.
     */
    private Hashtable getSharedData(String sessionId, boolean force,
            boolean clone) throws SessionMgrException {

        Session session;
        if ((session = getSession(sessionId)) != null) {
            log().debug(
                    this,
                    "(sessionId=" + sessionId + ") found local: "
                            + session);
            if (!session.isLocalSessionValid(force)) {
                throw new InvalidCredentialsException();
            }
        } else {
            session = createRemoteSession(sessionId);
            force = false;
            log().debug(this,
                    "(sessionId=" + sessionId + ") created remote: "
                            + session);
        }

        Hashtable result = session.getSharedData(force);
        session.resetLastAccessTime(force);
        if (clone) {
            // Hashtable.clone makes a shallow copy: the caller may add or remove keys without
            // touching the session, but the value objects are the same.
            result = (Hashtable) result.clone();
        }
        return result;
    }

    /**
     * Uses an empty note when the caller gives none.
     */
    public String newApplicationInstance(String sessionId, String applicationId,
            int sessionType, Object data) throws SessionMgrException {
        return newApplicationInstance(sessionId, applicationId, "", sessionType, data);
    }

    /**
     * Registers a further application instance in a local or remote session and returns the
     * instance ID produced by the session.
     */
    public String newApplicationInstance(String sessionId, String applicationId,
            String applicationNote, int sessionType, Object data)
            throws SessionMgrException {
        String instanceId;
        try {
            Session session;

            if ((session = getSession(sessionId)) != null) {
                log().debug(
                        this,
                        "(sessionId=" + sessionId + ") found local: "
                                + session);
                if (!session.isLocalSessionValid(false)) {
                    throw new InvalidCredentialsException();
                }

            } else {
                session = createRemoteSession(sessionId);
                log().debug(this,
                        "(sessionId=" + sessionId + ") created remote: "
                                + session);
            }

            // The final false marks this as a non-portal application, in contrast to the true
            // passed when newSession adds the portal.
            instanceId = session.addApplication(applicationId, applicationNote, sessionType,
                    localHostId, data, false);
            session.resetLastAccessTime(false);

            log().info(
                    this,
                    "(sessionId=" + sessionId + ")" + "(instanceId="
                            + instanceId + ") added application, id: "
                            + applicationId);

        } catch (Throwable ex) {
            throwSessionMgrException(sessionId, ex);
            instanceId = null;
        }

        return instanceId;
    }

    /**
     * Listener registration works only on sessions held in this manager; getLocalSession rejects
     * remote and invalid IDs with InvalidCredentialsException.
     */
    public void addSessionListener(String sessionId, String applicationId,
            String instanceId, String className, String []args)
            throws SessionMgrException {
        try {
            Session session = getLocalSession(sessionId);

            log().debug(
                    this,
                    "(sessionId=" + sessionId + ") found local: "
                            + session);

            if (!session.isLocalSessionValid(false)) {
                throw new InvalidCredentialsException();
            }

            session.addSessionListener(applicationId, instanceId, className,
                    args);
            session.resetLastAccessTime(false);

            log().info(
                    this,
                    "(sessionId=" + sessionId + ")" + "(instanceId="
                            + instanceId + ") added session listener: "
                            + className);

        } catch (Throwable ex) {
            throwSessionMgrException(sessionId, ex);
        }
    }

    /**
     * Mirror of addSessionListener with the same local-only and validity rules.
     */
    public void removeSessionListener(String sessionId, String applicationId,
            String instanceId, String className, String []args)
            throws SessionMgrException {
        try {
            Session session = getLocalSession(sessionId);

            log().debug(
                    this,
                    "(sessionId=" + sessionId + ") found local: "
                            + session);

            if (!session.isLocalSessionValid(false)) {
                throw new InvalidCredentialsException();
            }

            session.removeSessionListener(applicationId, instanceId,
                    className, args);
            session.resetLastAccessTime(false);

            log().info(
                    this,
                    "(sessionId=" + sessionId + ")" + "(instanceId="
                            + instanceId + ") removed session listener: "
                            + className);

        } catch (Throwable ex) {
            throwSessionMgrException(sessionId, ex);
        }
    }

    /**
     * Defaults keepAlive to true.
     */
    public SessionData getSessionData(String sessionId, String applicationId,
            String instanceId) throws SessionMgrException {
        return getSessionData(sessionId, applicationId, instanceId, true);
    }

    /**
     * The notifyServer argument is not read; this form behaves as the three-argument one.
     */
    public SessionData getSessionData(String sessionId, String applicationId,
            String instanceId, String notifyServer) throws SessionMgrException {
        return getSessionData(sessionId, applicationId, instanceId, true);
    }

    /**
     * Builds a SessionData snapshot of the session ID, verifier, instance ID, user profile, the
     * instance's data and the shared data for one application instance of a local session.
     */
    public SessionData getSessionData(String sessionId, String applicationId,
            String instanceId, boolean keepAlive) throws SessionMgrException {
        SessionData sessionData;
        try {
            Session session = getLocalSession(sessionId);

            log().debug(
                    this,
                    "(sessionId=" + sessionId + ") found local: "
                            + session);

            // keepAlive is passed to the validity check as well, so a call with keepAlive false
            // both validates and reads without counting as activity.
            if (!session.isLocalSessionValid(false, keepAlive)) {
                throw new InvalidCredentialsException();
            }

            ApplicationInstance app = session.getApplication(applicationId,
                    instanceId);

            sessionData = new SessionData(sessionId, session
                    .getSessionVerifier(), instanceId, session
                    .getUserProfile(false), app.getData(), session
                    .getSharedData(false));

            if (keepAlive) {
                session.resetLastAccessTime(false);
            }

            log().info(
                    this,
                    "(sessionId=" + sessionId + ")" + "(instanceId="
                            + instanceId + ") keepAlive=" + keepAlive
                            + " returned " + sessionData);

        } catch (Throwable ex) {
            throwSessionMgrException(sessionId, ex);
            sessionData = null;
        }

        return sessionData;
    }

    /**
     * Data-only update: no page ID and no page data.
     */
    public String updateApplicationData(String sessionId, String applicationId,
            String instanceId, Object data) throws SessionMgrException {
        return updateApplicationData(sessionId, applicationId, instanceId, data,
                null, null);
    }

    /**
     * Passes a null page ID, so a page ID is generated if page data is given.
     */
    public String updateApplicationData(String sessionId, String applicationId,
            String instanceId, Object data, Object pageData)
            throws SessionMgrException {
        return updateApplicationData(sessionId, applicationId, instanceId, data,
                null, pageData);
    }

    /**
     * Updates an instance's data and page data in a local session and returns the page ID used, or
     * null when no page data and no page ID were given.
     */
    public String updateApplicationData(String sessionId, String applicationId,
            String instanceId, Object data, String pageId, Object pageData)
            throws SessionMgrException {
        boolean fast = true;
        try {
            Session session = getLocalSession(sessionId);

            log().debug(
                    this,
                    "(sessionId=" + sessionId + ")" + "(fast=" + fast
                            + ") found local: " + session);

            // With fast set, validation uses isSessionValid instead of isLocalSessionValid and the
            // last-access time is left unchanged further down.
            if (fast) {
                if (!session.isSessionValid(false)) {
                    throw new InvalidCredentialsException();
                }
            } else if (!session.isLocalSessionValid(false)) {
                throw new InvalidCredentialsException();
            }

            ApplicationInstance app = session.getApplication(applicationId,
                    instanceId);

            // A null data argument leaves the stored data as it is, so data can only be replaced
            // here, not cleared.
            if (data != null) {
                app.setData(data);
            }

            if (pageData != null) {
                if (pageId == null) {
                    // Without a caller page ID, the current time in milliseconds as a decimal
                    // string becomes the page ID and is returned so the caller can fetch the page
                    // later.
                    pageId = Long.toString(System.currentTimeMillis());
                }
                app.setPageData(pageId, pageData);
            }

            if (!fast) {
                session.resetLastAccessTime(false);
            }

            log().info(
                    this,
                    "(sessionId=" + sessionId + ")" + "(instanceId="
                            + instanceId + ") returned page id: " + pageId);

        } catch (Throwable ex) {
            throwSessionMgrException(sessionId, ex);
            pageId = null;
        }

        return pageId;
    }

    /**
     * Fetches page data stored by updateApplicationData, using the same fast validation path that
     * does not refresh the access time.
     */
    public Object getPageData(String sessionId, String instanceId, String pageId)
            throws SessionMgrException {
        Object pageData;
        boolean fast = true;
        try {
            Session session = getLocalSession(sessionId);

            log().debug(
                    this,
                    "(sessionId=" + sessionId + ")" + "(fast=" + fast
                            + ") found local: " + session);

            if (fast) {
                if (!session.isSessionValid(false)) {
                    throw new InvalidCredentialsException();
                }
            } else if (!session.isLocalSessionValid(false)) {
                throw new InvalidCredentialsException();
            }

            // Looks the instance up by instance ID alone, without an application ID.
            ApplicationInstance app = session.getApplication(instanceId);

            pageData = app.getPageData(pageId);

            if (!fast) {
                session.resetLastAccessTime(false);
            }

            log().info(
                    this,
                    "(sessionId=" + sessionId + ")" +

                    "(instanceId=" + instanceId + ")" +

                    "(pageId=" + pageId + ") returned page data: " + pageData);

        } catch (Throwable ex) {
            throwSessionMgrException(sessionId, ex);
            pageData = null;
        }

        return pageData;
    }

    /**
     * Single-entry form; Hashtable rejects null keys and values, so a null name or value throws
     * NullPointerException here, outside the wrapped call.
     */
    public int updateSharedData(String sessionId, String applicationId,
            String instanceId, String name, Object value)
            throws SessionMgrException {
        Hashtable newEntries = new Hashtable();
        newEntries.put(name, value);
        return updateSharedData(sessionId, applicationId, instanceId, newEntries);
    }

    /**
     * Merges new shared-data entries into a local session and returns how many were supplied, or 0
     * for a null or empty table.
     */
    public int updateSharedData(String sessionId, String applicationId,
            String instanceId, Hashtable newEntries) throws SessionMgrException {
        int totalUpdated;
        try {
            Session session = getLocalSession(sessionId);

            log().debug(
                    this,
                    "(sessionId=" + sessionId + ") found local: "
                            + session);

            if (!session.isLocalSessionValid(false)) {
                throw new InvalidCredentialsException();
            }

            // Lookup done only for its own checks on the application and instance; the result is
            // discarded.
            session.getApplication(applicationId, instanceId);

            totalUpdated = 0;
            if (newEntries != null && newEntries.size() > 0) {
                Object key;
                // Every key and value is checked before any update, so one bad entry rejects the
                // whole batch and nothing is written.
                for (Enumeration keys = newEntries.keys(); keys
                        .hasMoreElements();) {
                    key = keys.nextElement();
                    if (!(key instanceof String)) {
                        throw new InvalidSharedDataException(
                                "Invalid shared data key");
                    }
                    // Values must be of a type XDRSharedData accepts.
                    if (!XDRSharedData.isSharedDataTypeValid(newEntries
                            .get(key))) {
                        throw new InvalidSharedDataException(
                                "Invalid shared data value");
                    }
                }

                session.updateSharedData(newEntries);
                totalUpdated = newEntries.size();
            }

            // The access time is refreshed even when nothing was updated.
            session.resetLastAccessTime(false);

            log().info(
                    this,
                    "(sessionId=" + sessionId + ")" +

                    "(instanceId=" + instanceId + ")" +

                    " updated shared data, size=" + totalUpdated);

        } catch (Throwable ex) {
            throwSessionMgrException(sessionId, ex);
            totalUpdated = 0;
        }

        return totalUpdated;
    }

    /**
     * Removes one application instance from a local valid session.
     */
    public void removeApplicationInstance(String sessionId,
            String applicationId, String instanceId) throws SessionMgrException {
        try {
            Session session = getLocalSession(sessionId);

            log().debug(
                    this,
                    "(sessionId=" + sessionId + ") found local: "
                            + session);

            if (!session.isLocalSessionValid(false)) {
                throw new InvalidCredentialsException();
            }

            session.destroyApplication(applicationId, instanceId);

            session.resetLastAccessTime(false);

            log().info(
                    this,
                    "(sessionId=" + sessionId + ")" +

                    "(instanceId=" + instanceId + ")" +

                    " removed application, id: " + applicationId);

        } catch (Throwable ex) {
            throwSessionMgrException(sessionId, ex);
        }
    }

    /**
     * Sets the session's user profile, allowed only when the application's default instance is
     * permitted to authenticate.
     */
    public void setUserProfile(String sessionId, String portalId,
            UserProfile userProfile) throws SessionMgrException {
        try {
            Session session = getLocalSession(sessionId);

            log().debug(
                    this,
                    "(sessionId=" + sessionId + ") found local: "
                            + session);

            if (!session.isLocalSessionValid(false)) {
                throw new InvalidCredentialsException();
            }

            // the default instanceId is 0
            ApplicationInstance app = session.getApplication(portalId, "0");

            if (!app.canAuthenticate()) {
                throw new InvalidCredentialsException();
            }

            session.setUserProfile(userProfile);

            session.resetLastAccessTime(false);

            log().info(
                    this,
                    "(sessionId=" + sessionId + ") set UserProfile: "
                            + userProfile);

        } catch (Throwable ex) {
            throwSessionMgrException(sessionId, ex);
        }
    }

    /**
     * Invalidates a local session on behalf of its portal; any other application is refused with
     * InvalidCredentialsException.
     */
    public void destroySession(String sessionId, String portalId)
            throws SessionMgrException {
        try {
            Session session = getLocalSession(sessionId);

            log().debug(
                    this,
                    "(sessionId=" + sessionId + ") found local: "
                            + session);

            if (!session.isLocalSessionValid(false)) {
                throw new InvalidCredentialsException();
            }

            // the default instanceId is 0
            ApplicationInstance app = session.getApplication(portalId, "0");

            if (!app.isPortal()) { // only the portal may destroy the session
                throw new InvalidCredentialsException();
            }

            // The session is only invalidated here; the SessionDestroyer later finds it invalid
            // and destroys it.
            session.invalidate(true);
            log().info(this,
                    "(sessionId=" + sessionId + ") local session destroyed.");

        } catch (Throwable ex) {
            throwSessionMgrException(sessionId, ex);
        }
    }

    /**
     * Draws random IDs until one is not a key in the table, e.g. a draw of 2^128 - 1 becomes 25
     * base-36 digits followed by localHostId; the caller holds the manager lock so the free ID is
     * inserted before another call can draw.
     */
    private String getNextSessionId() throws SessionMgrException {
        String sessionId;

        for (int i = 0; i < ADDSESSION_MAX_RETRY; i++) {
            sessionId = new BigInteger(SESSION_ID_RANDOM_BITS, sessionIdRandom)
                    .toString(36) + localHostId;
            if (!sessions.containsKey(sessionId)) {
                return sessionId;
            }
        }

        throw new SessionMgrException("Session ID generation failure");
    }

    /**
     * Returns the session for an ID only if it is in the table and still isValid; absent or
     * invalid entries give null, and only a null ID throws.
     */
    private Session getSession(String sessionId) throws SessionMgrException {
        if (sessionId == null) {
            throw new InvalidCredentialsException();
        }

        Session session = (Session) sessions.get(sessionId);
        if (session != null) {
            if (session.isValid()) {
                return session;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Like getSession but absence is an error, which makes the calling operations local-only.
     */
    private Session getLocalSession(String sessionId)
            throws SessionMgrException {
        Session session = getSession(sessionId);
        if (session == null) {
            throw new InvalidCredentialsException();
        } else {
            return session;
        }
    }

    /**
     * Returns the RemoteSession proxy for a foreign ID, creating and storing it on first use; IDs
     * carrying this manager's suffix are refused because the caller has already failed to find
     * them locally.
     */
    private RemoteSession createRemoteSession(String sessionId)
            throws SessionMgrException {
        if (isLocalSessionId(sessionId)) {
            throw new InvalidCredentialsException();
        }

        RemoteSession session;
        DistrSessionMgrAddress remoteAddress = getRemoteAddress(sessionId);

        // Locking the shared per-manager address object lets lookups for different remote managers
        // proceed in parallel while two threads cannot create two proxies for the same ID.
        synchronized (remoteAddress) {
            session = (RemoteSession) sessions.get(sessionId);
            if (session == null) {
                session = new RemoteSession(sessionId, remoteAddress, logger);
                sessions.put(sessionId, session);
            }
        }

        // notify outside of the address lock
        synchronized (sessions) {
            sessions.notify();
        }
        return session;
    }

    /**
     * Parses the manager identifier after the first '-' and returns its cached address, e.g.
     * "k3x9-abc" gives "abc"; an ID with no '-', with '-' first, or with nothing after it throws
     * InvalidCredentialsException.
     */
    DistrSessionMgrAddress getRemoteAddress(String sessionId)
            throws SessionMgrException {
        int beginIndex = sessionId.indexOf(SESSION_DELIMITER);
        if (beginIndex < 1) {
            throw new InvalidCredentialsException();
        }

        String sessionMgrId = sessionId.substring(beginIndex + 1);

        if (sessionMgrId.length() < 1) {
            throw new InvalidCredentialsException();
        }

        // Hashtable methods are synchronized, so this unlocked read is consistent and spares the
        // lock when the address is already cached.
        DistrSessionMgrAddress address = (DistrSessionMgrAddress) remoteAddresses
                .get(sessionMgrId);
        if (address != null) {
            return address;
        }

        // Second check under the lock so that two threads missing the cache together still store
        // one address object, which createRemoteSession relies on as a shared lock.
        synchronized (remoteAddressAddLock) {
            address = (DistrSessionMgrAddress) remoteAddresses
                    .get(sessionMgrId);
            if (address == null) {
                address = new DistrSessionMgrAddress(sessionMgrId);
                remoteAddresses.put(sessionMgrId, address);
            }
        }

        return address;
    }

    /**
     * Turns the byte form received through DistrMgrStore_Impl back into an ID string by replacing
     * each byte b with 0xFF minus b, then building a String with the platform default charset.
     */
    private String decodeSessionId(byte[] bEncSessionId) {
        int i;
        byte[] bCopy = new byte[bEncSessionId.length];

        for (i = 0; i < bEncSessionId.length; i++) {
            bCopy[i] = (byte) (0xFF - bEncSessionId[i]);
        }

        String sSessionId = new String(bCopy);
        bCopy = null;
        return sSessionId;
    }

    /**
     * Purely a suffix test against the current localHostId.
     */
    boolean isLocalSessionId(String sessionId) {
        return (sessionId.endsWith(localHostId));
    }

    /**
     * Always throws: session-manager exceptions are logged as warnings and rethrown unchanged,
     * anything else is logged as fatal and wrapped.
     */
    private void throwSessionMgrException(String sessionId, Throwable exception)
            throws SessionMgrException {
        if (exception instanceof SessionMgrException) {
            log().warning(
                    this,
                    "(sessionId=" + sessionId + ") "
                            + exception.getClass().getName(), exception);
            throw (SessionMgrException) exception;
        }

        log()
                .fatal(
                        this,
                        "(sessionId=" + sessionId + ") Unexpected Exception: "
                                + exception.getClass().getName(), exception);
        throw new SessionMgrException(exception);
    }

    /**
     * Clears both tables and leaves the distributed manager and configuration as they are.
     */
    void resetSessionManager() {
        sessions.clear();
        remoteAddresses.clear();
    }

    protected void finalize() throws Throwable {
        logger.debug(this, "inside finalize()");
        super.finalize();
    }

    // ////////////////////////////////////////////////
    // implementation of DistrSessionMgrStore //
    // ////////////////////////////////////////////////

    private class DistrMgrStore_Impl implements DistrSessionMgrStore {

        /**
         * Lets the distributed manager fetch a session by its byte-encoded ID: only this manager's
         * own IDs are served, a foreign ID throws, and a missing or locally invalid session gives
         * null.
         */
        public DistrSession getSession(byte[] sessionId, boolean keepAlive)
                throws SessionMgrException {
            Session session = null;
            String sessionIdAsString = decodeSessionId(sessionId);

            if (isLocalSessionId(sessionIdAsString)) {
                session = SessionManager_Impl.this
                        .getSession(sessionIdAsString);
                if (session == null) {
                    return null;
                }
            } else {
                throw new InvalidCredentialsException();
            }

            if (!session.isLocalSessionValid(false)) {
                return null;
            }

            // Only a keep-alive request counts as activity for the timeout.
            if (keepAlive) {
                session.resetLastAccessTime(false);
            }

            log().debug(this,
                    "(sessionId=" + sessionIdAsString + ") found local: "
                            + session);

            return session.getDistrSession();
        }

        /**
         * Creates a LocalSession on request of the distributed manager, with the same portal check
         * and table insertion as newSession, and returns its distributed view instead of the ID.
         */
        public DistrSession newJ2EESession(String portalId, String verifier)
                throws SessionMgrException {
            DistrSession distrSession;
            try {
                if (!portalIdCache.isPortalIdValid(portalId)) {
                    throw new InvalidCredentialsException("Invalid application id");
                }

                Session session;
                // This synchronizes on the store instance, which is a different monitor from the
                // manager's lock in newSession.
                synchronized (this) {
                    session = new LocalSession(getNextSessionId(), verifier,
                            theSessionTimeout, distrSessionDestroyedListener,
                            logger);
                    sessions.put(session.getSessionId(), session);
                }

                // notify outside of the store lock
                synchronized (sessions) {
                    sessions.notify();
                }

                log().info(
                        this,
                        "(J2EEsessionId=" + session.getSessionId()
                                + ") added new J2EE session: " + session);
                distrSession = session.getDistrSession();

            } catch (Throwable ex) {
                throwSessionMgrException(null, ex);
                distrSession = null;
            }

            return distrSession;
        }

        /**
         * The listener is read only when a LocalSession is constructed.
         */
        public void setDestroyedListener(DistrSessionDestroyedListener listener) {
            distrSessionDestroyedListener = listener;
        }
    }

    // ////////////////////////////////////////////////
    // implementation of session cleanup thread //
    // ////////////////////////////////////////////////

    private class SessionDestroyer extends BasicSessionMgrCleanerThread {

        /**
         * Shares the manager's sessions table and runs at the configured sleep period and logger
         * refresh rate.
         */
        SessionDestroyer(Hashtable sessions, LocalSessionMgrLogger logger) {
            super("SessionDestroyer", sessions,
                    theSessionDestroyerSleepPeriod, logger, theLoggerRefreshRate);
        }

        /**
         * Called for a session in the shared table; returns true when it destroyed the session and
         * false when the session was kept.
         */
        public boolean removeSession(Object session) {
            Session sess = (Session) session;
            boolean destroy = false;

            // first, check whether the session is still valid
            try {
                // The second false checks validity without treating the check as keep-alive
                // activity.
                if (!sess.isLocalSessionValid(false, false)) {
                    destroy = true;
                }

            } catch (Throwable e) {
                log()
                        .warning(
                                this,
                                "Error occurred during removeSession(): "
                                        + "validating Session: " + sess, e);

                // if validation fails, still invalidate timed-out sessions
                if (sess.isSessionTimedOut()) {
                    sess.invalidate(false);
                    destroy = true;
                }
            }

            // second, "reap" any invalidated sessions
            try {
                // An error while destroying is logged but the method still reports true.
                if (destroy) {
                    sess.destroy();
                    log().info(
                            this,
                            "(sessionId=" + sess.getSessionId()
                                    + ") destroyed session");
                }

            } catch (Throwable e) {
                log().warning(
                        this,
                        "Error occurred during removeSession(): "
                                + "destroying Session: " + sess, e);
            }

            return destroy;
        }
    }

    /**
     * Logger named after the SessionManager interface, shared by the manager, its sessions, the
     * cache and the destroyer.
     */
    private class LocalSessionMgrLogger extends BasicSessionMgrLogger {

        LocalSessionMgrLogger() {
            super(SessionManager.class.getName());
        }
    }
}
