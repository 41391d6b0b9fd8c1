package com.lanladex.ta.aa.session;

import com.lanladex.ta.aa.services.usermgr.UserProfile;

import java.util.Hashtable;

/**
 * DistrSessionData Data.
 *
 * Version of SessionData capable of working with a
 * distributed application architecture environment.
 *
 * DistrSessionData provides information about a user's session,
 * as well as information allowing components to stay synchronized.
 *
 */
public class DistrSessionData extends DistrSessionDataUpdate {


        public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/DistrSessionData.java_v   1.2   Mar 19 2001 14:08:56   dev02  $";
        public static final String RCS_REVISION = "$Revision:   1.2  $";



       private long sessionTimeout;
       private String sessionVerifier;


	/**
	 * DistrSessionData constructor.
	 *
	 */
    public DistrSessionData(int status,
                        long sessionTimeout,
                        String sessionVerifier,
                        UserProfile userProfile,
                        long userProfileLastUpdated,
                        Hashtable sharedData,
                        long sharedDataLastUpdated ) {
        // The status, profile and shared data are stored by the superclasses. This class adds only
        // the timeout and the verifier.
        super( status, userProfile, userProfileLastUpdated,
               sharedData, sharedDataLastUpdated );
       // Both values are stored as given, with no range or null check.
       this.sessionTimeout    = sessionTimeout;
       this.sessionVerifier   = sessionVerifier;
    }


    public long getSessionTimeout() {
           return sessionTimeout;
    }


    public String getSessionVerifier() {
           return sessionVerifier;
    }

}
