/*
 * Declares the user-account service: profile lookup by user ID alone, with a password, or with a
 * password and store number, plus fetching a password reset prompt and resetting a password from
 * the answer to it. Every operation reports failure as UserManagerException, whose message is a
 * UserManagerBundle key.
 */
package com.lanladex.ta.aa.usermgr;

public interface UserManager {
	
      static final String RCS_HEADER = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/interfaces/services/usermgr/UserManager.java_v   1.2   18 Sep 2000 14:03:52   user01  $";
      static final String RCS_REVISION = "$Revision:   1.2  $";

      public UserProfile getUserProfile(String userID,
                                        String userPassword)
         throws UserManagerException;


      public UserProfile getUserProfile(String userID,
                                        String userPassword,
                                        String storeNum)
         throws UserManagerException;

      public UserProfile getUserProfile(String userID)
         throws UserManagerException;     


      public String getPasswordResetPrompt(String userID)
         throws UserManagerException;


      public void resetUserPassword(String userID,
                                    String pswdResetResponse)
         throws UserManagerException;

}
