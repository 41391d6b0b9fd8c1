/*
 * Holds one session's identifiers, its user profile, an application object and a Hashtable of
 * shared values, all set once by the constructor. The named getSharedData reads the session's own
 * table. The no-argument form returns a shallow clone: callers can add or remove entries without
 * touching the session, but the values inside are still shared.
 */
package com.lanladex.ta.aa.session;

import com.lanladex.ta.aa.services.usermgr.UserProfile;

import java.util.Hashtable;

/**
 * SessionData Data.
 *
 * Provides information about a user's session.
 */
public class SessionData {


        public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/SessionData.java_v   1.4   Apr 30 2001 17:25:38   dev02  $";
        public static final String RCS_REVISION = "$Revision:   1.4  $";


	/**
	 * SessionData constructor.
	 *
	 */
    public SessionData(String sessionId, String sessionVerifier, String appInstanceId,
                       UserProfile userProfile, Object applicationData, Hashtable sharedData) {
        this.sessionId         = sessionId;
        this.sessionVerifier   = sessionVerifier;
        this.userProfile       = userProfile;
        this.applicationData   = applicationData;
        this.sharedData        = sharedData;
        this.applicationInstanceId = appInstanceId;

    }

    /**
	 * Returns the session instance identifier.
     * 
     * @return		the session identifier.
	 */
    public String getSessionId() {
        return sessionId;
    }


    public String getSessionVerifier() {
        return sessionVerifier;
    }



    public UserProfile getUserProfile() {
        return userProfile;
    }


    public Object getApplicationData() {
        return applicationData;
    }


    /**
     * Hashtable.get throws a NullPointerException if name is null, or if the session was built
     * with a null table.
     */
    public Object getSharedData(String name) {
        return sharedData.get(name);
    }

    public Hashtable getSharedData() {
        // A null table gives a NullPointerException here too.
        return (Hashtable) sharedData.clone();
    }

    public boolean isRequestInProgress() {
        return requestInProgress;
    }

    
    public String getApplicationInstanceId() {
          return applicationInstanceId;
    }


    private String sessionId;
    private UserProfile userProfile;
    private Object applicationData;
    private Hashtable sharedData;
    /**
     * Nothing in this class assigns this field, so isRequestInProgress returns false.
     */
    private boolean requestInProgress;
    private String sessionVerifier;
    /**
     * This initializer runs before the constructor body, so the constructor's assignment of
     * appInstanceId is the value that remains.
     */
    private String applicationInstanceId = null;

}
