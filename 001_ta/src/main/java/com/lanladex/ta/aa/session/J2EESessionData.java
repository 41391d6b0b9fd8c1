package com.lanladex.ta.aa.session;

import com.lanladex.ta.aa.services.usermgr.UserProfile;

import java.util.Hashtable;

/**
 * J2EESessionData Data.
 *
 * Version of SessionData capable of working in J2EE
 * and a distributed application architecture environment.
 *
 * J2EESessionData provides information about a user's session,
 * as well as information allowing components to stay synchronized.
 *
 */
public class J2EESessionData extends DistrSessionData {


        /**
         * These fields hide the inherited RCS constants, so the static type used to reach them
         * decides which value is read.
         */
        public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/DistrSessionData.java_v   1.2   Mar 19 2001 14:08:56   dev02  $";
        public static final String RCS_REVISION = "$Revision:   1.2  $";


   	  private String sessionId;

	/**
	 * J2EESessionData constructor.
	 *
	 */


    public J2EESessionData(int status,
                        long sessionTimeout,
                        String sessionVerifier,
                        UserProfile userProfile,
                        long userProfileLastUpdated,
                        Hashtable sharedData,
                        long sharedDataLastUpdated,
                        String sessionId ) {
        // All inherited fields are passed up the chain DistrSessionData, DistrSessionDataUpdate,
        // DistrSessionStatus. Only sessionId is added here.
        super( status, sessionTimeout, sessionVerifier,
                userProfile, userProfileLastUpdated, sharedData,
                sharedDataLastUpdated );
        this.sessionId=sessionId;
    }


    public String getSessionId() {
        return sessionId;
    }

}
