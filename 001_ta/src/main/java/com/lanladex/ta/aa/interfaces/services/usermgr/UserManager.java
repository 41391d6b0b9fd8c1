package com.lanladex.ta.aa.interfaces.services.usermgr;

import com.lanladex.ta.aa.exceptions.services.usermgr.UserMgrException;
import com.lanladex.ta.aa.services.usermgr.UserProfile;

/**
 *  This interface provides a way to get and set the user's information.
 *  An implementing class should provide a concrete (and optional) constructor
 *  and implement all of the methods defined in this interface.
 */

public interface UserManager
{
  /**
   * Fields of an interface are implicitly public static final. Being a compile-time String
   * constant, this text is copied into every class that reads it, so such a class keeps the old
   * text until it is recompiled.
   */
  public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/interfaces/services/usermgr/UserManager.java_v   1.2   18 Sep 2000 14:03:52   user01  $";
  /**
   * Holds the same $Revision keyword text that also appears inside RCS_HEADER, written out
   * separately. No code links the two, so editing one leaves the other unchanged.
   */
  public static final String RCS_REVISION = "$Revision:   1.2  $";

  /**
   *  Attempts to get the user's profile from the updater source.
   *
   * @param  userId Either the non-encrypted user id or a "Secure User Session ID" provided
   * by a single login session.
   * @param  passwd The user's password (decrypted).
   * @return        The UserProfile available to all services and views for this user.
   * @exception  UserMgrException
   */
  public UserProfile getUserProfile(String userId, String passwd) throws UserMgrException;

  /**
   *  Attempts to get the user's profile from the updater source.
   *
   * @param  userId Either the non-encrypted user id or a "Secure User Session ID" provided
   * by a single login session.
   * @return        The UserProfile available to all services and views for this user.
   * @exception  UserMgrException
   */
  public UserProfile getUserProfile(String userId) throws UserMgrException;

  /**
   *  Returns a prompt that can be used in an application to present a password reset UI.
   *
   * @param  userId Either the non-encrypted user id of a "Secure User Session ID" provided
   * by a valid session.
   * @return        A String prompt that describes the password reset dialog.
   * @exception  UserMgrException
   */
  public String getPasswordResetPrompt(String userId) throws UserMgrException;

  /**
   *  Attempts to reset the user profile's password.
   *
   * @param  userId Either the non-encrypted user id or a "Secure User Session ID" provided
   * by a single login session.
   * @param  passwd The new clear text password supplied by the user.
   * @exception  UserMgrException
   */
  public void resetUserPassword(String userId, String passwd) throws UserMgrException;

  /**
   *  Attempts to update the user's profile.
   *
   * @param userProfile The UserProfile for the user to be modifed. The UserProfile must be
   * valid - it must have all required data fields present or else an error results.
   * @exception  UserMgrException
   */
  public void updateUserProfile(UserProfile userProfile) throws UserMgrException;
}
