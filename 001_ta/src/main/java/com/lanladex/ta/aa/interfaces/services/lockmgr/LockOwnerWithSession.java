/*
 * Creates a lock owner bound to a logged-in session and later checks whether that session still
 * belongs to the same user. The constructor asks a shared SessionManager, created on first use,
 * for the session's profile. It records the session id as owner id, keeps the profile's user id,
 * and copies contact name, title and location. getOwnerInvalidationMessage queries the session
 * manager on each call until it finds one of three problems: no profile, a different user, or
 * invalid credentials.
 */
package com.lanladex.ta.aa.interfaces.services.lockmgr;

import com.lanladex.ta.aa.exceptions.services.lockmgr.LogicalLockManagerException;
import com.lanladex.ta.aa.exceptions.session.InvalidCredentialsException;
import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.interfaces.session.SessionManager;
import com.lanladex.ta.aa.interfaces.session.SessionManagerProxy;
import com.lanladex.ta.aa.services.usermgr.UserProfile;

/**
 * LockOwnerWithSession is an implementation of AbstractLockOwner. These lock
 * owner objects belong to users that are logged in with a session.
 */

final public class LockOwnerWithSession extends AbstractLockOwner  {

    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/interfaces/services/lockmgr/LockOwnerWithSession.java_v   1.0   Jan 04 2002 14:35:32   dev03  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    private static final String APP_ID = "TA.AA.SERVICES.LLM";

    private static transient SessionManager sessionMgr = null;

    /**
     * Synchronized so that concurrent first calls create only one proxy.
     */
    private static synchronized SessionManager getSessionMgr() throws SessionMgrException {
        if( sessionMgr == null )
            sessionMgr = new SessionManagerProxy();
        return sessionMgr;
    }

    private String userId;
    /**
     * Volatile because getOwnerInvalidationMessage reads it outside the lock; once it is non-null,
     * nothing resets it.
     */
    private volatile String ownerInvalidationMessage;


    public LockOwnerWithSession( String sessionId ) throws LogicalLockManagerException {
        // A null id fails with NullPointerException, not LogicalLockManagerException.
        if( sessionId == null )
            throw new NullPointerException("sessionId");

        UserProfile prof = null;
        try {
            prof = getSessionMgr().getUserProfile(sessionId);
        }
        catch( InvalidCredentialsException ice ) {
            throw new LogicalLockManagerException("Session id not valid",ice);
        }
        catch( Throwable t ) {
            throw new LogicalLockManagerException("Session Manager error",t);
        }

        if( prof == null )
            throw new LogicalLockManagerException("User must be logged in");

        ownerType = SESSION_ID_TYPE;
        ownerId = sessionId;
        ownerInvalidationMessage = null;

        // Kept so that a later check can tell whether the session now reports a different user.
        userId = prof.getUserID();

        contactName = prof.getCommonName();
        contactJobTitle = prof.getJobTitle();
        if( prof.getLocationType() != null && prof.getLocationNumber() != null )
            contactLocation = prof.getLocationType() + prof.getLocationNumber();
    }

    public String getSessionId() {
        return ownerId;
    }

    /**
     * Returns a non-null value if the lock owner is no longer valid. Otherwise, returns
     * null if the lock owner is still valid.
     */

    public String getOwnerInvalidationMessage() throws LogicalLockManagerException {
        // The invalidation message is only assigned when the session id is really
        // invalid.  Once it is set, the session manager is not contacted again.

        if( ownerInvalidationMessage == null )  {
        synchronized( this ) {
        // Checked again inside the lock so that only one thread queries the session manager and
        // sets the message.
        if( ownerInvalidationMessage == null )  {
            String reason = null;
            String id = getSessionId();
            try {
                UserProfile prof = getSessionMgr().getUserProfile( id );

                // A null profile means the user logged off. For lock owner user a and session user
                // b, the cached message is "[id] Not same user (lock owner user id: a, session
                // user id: b)".
                if( prof == null )
                    reason = "User " + userId + " logged off";
                else if( !userId.equals(prof.getUserID()) )
                    reason = "Not same user (lock owner user id: " + userId + ", session user id: " + prof.getUserID() + ")";

            }
            catch( InvalidCredentialsException ice ) {
                reason = "Session id is not valid";
            }
            catch( Throwable t ) {
                // A session manager failure leaves reason null, so nothing is cached and the next
                // call tries again.
                throw new LogicalLockManagerException("Session Manager error",t);
            }
            finally {
                if( reason != null )  {
                    ownerInvalidationMessage = "[" + id + "] " + reason;
                }
            }
        }
        }
        }

        return ownerInvalidationMessage;
    }

}
