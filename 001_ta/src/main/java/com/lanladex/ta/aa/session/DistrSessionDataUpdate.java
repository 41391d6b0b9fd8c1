/*
 * Adds a session's user profile and shared Hashtable, with one last-update stamp for each, to the
 * status kept by DistrSessionStatus. The full constructor fills all four fields. The status-only
 * constructor leaves the profile and table null and both stamps at zero. Getters return the stored
 * references, so the Hashtable passed in is the one callers see and change.
 */
package com.lanladex.ta.aa.session;

import com.lanladex.ta.aa.services.usermgr.UserProfile;

import java.util.Hashtable;

/**
 * DistrSessionDataUpdate Data.
 *
 * Carries the user profile and shared data of a session, together
 * with their last update times, allowing components to stay synchronized.
 */
public class DistrSessionDataUpdate extends DistrSessionStatus {


        public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/DistrSessionDataUpdate.java_v   1.1   Mar 19 2001 14:08:58   dev02  $";
        public static final String RCS_REVISION = "$Revision:   1.1  $";



       private UserProfile userProfile;
       private long userProfileLastUpdated;
       private Hashtable sharedData;
       private long sharedDataLastUpdated;


	/**
	 * DistrSessionDataUpdate constructor.
	 *
	 */
    public DistrSessionDataUpdate(int status,
                        UserProfile userProfile,
                        long userProfileLastUpdated,
                        Hashtable sharedData,
                        long sharedDataLastUpdated ) {
        // The status goes to the superclass first, as Java requires, before this class's fields
        // are set.
        super( status );
        this.userProfile           = userProfile;
        this.userProfileLastUpdated = userProfileLastUpdated;
        this.sharedData            = sharedData;
        this.sharedDataLastUpdated = sharedDataLastUpdated;
    }


    /**
     * Carries a status alone: getUserProfile and getSharedData then return null, and both stamps
     * return 0.
     */
    public DistrSessionDataUpdate(int status) {
        super( status );
    }


    public UserProfile getUserProfile() {
            return userProfile;
    }


    public long getUserProfileLastUpdated() {
           return userProfileLastUpdated;
    }


    /**
     * Returns the live table, not a copy.
     */
    public Hashtable getSharedData() {
           return sharedData;
    }


    public long getSharedDataLastUpdated() {
           return sharedDataLastUpdated;
    }
}
