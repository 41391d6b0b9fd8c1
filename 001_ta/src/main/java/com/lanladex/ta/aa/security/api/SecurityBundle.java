/*
 * Supplies user-facing messages for security errors as a ListResourceBundle. Each public constant
 * doubles as the lookup key, and getContents hands back the static key-to-message table.
 */
package com.lanladex.ta.aa.security.api;

import java.util.ListResourceBundle;

public class SecurityBundle extends ListResourceBundle
{
  public static final String RCS_HEADER   = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/security/api/SecurityBundle.java_v   1.0   24 Jul 2000 09:27:56   dev01  $";
  public static final String RCS_REVISION = "$Revision:   1.0  $";
 
  public static final String NOT_AUTHORIZED     ="User Not authorized";  
  public static final String INVALID_USER       ="Invalid User";
  public static final String INVALID_PWD        ="Invalid PASSWORD";
  public static final String INVALID_USER_PROFILE = "Invalid User Profile";
  public static final String AUTHORIZATION_OFFLINE = "authorization Offline"; 
  public static final String AUTHORIZATION_FAILED = "authorization Failed";
  public static final String AUTHORIZATION_FAILED_SQL = "Authorization failed sql";
  public static final String AUTHORIZATION_FAILED_LDAP="Authorization failed ldap error";
  public static final String INVALID_RESOURCE_ID = "Invalid Resource ID";
  public static final String INVALID_GROUP_ID = "Invalid Group ID";
  public static final String UNABLE_TO_CHANGE_PWD = "Unable to change password";
  public static final String INVALID_LANG_CD = "Invalid Language Code";


  public Object[][] getContents() {
    return contents;
  }

  /**
   * Key text and message text can differ, as INVALID_USER ("Invalid User") yields "INVALID
   * USERID". AUTHORIZATION_OFFLINE, AUTHORIZATION_FAILED_SQL and AUTHORIZATION_FAILED_LDAP all
   * resolve to the same offline message. getContents returns this array itself, not a copy.
   */
  static Object[][] contents = {
    {NOT_AUTHORIZED,"User is not authorized"},
    {INVALID_USER,"INVALID USERID"},
    {INVALID_PWD,"Invalid PASSWORD"},
    {INVALID_USER_PROFILE,"User Profile is invalid"},
    {AUTHORIZATION_OFFLINE,"Authorization is currently offline"},
    {AUTHORIZATION_FAILED,"Authorization failed"},
    {AUTHORIZATION_FAILED_SQL,"Authorization is currently offline"},
    {INVALID_RESOURCE_ID,"Resource ID is Invalid"},
    {UNABLE_TO_CHANGE_PWD,"Unable to change password"},
    {INVALID_GROUP_ID,"Invalid Group ID"},
    {INVALID_LANG_CD,"Invalid Language Code"},
    {AUTHORIZATION_FAILED_LDAP,"Authorization is currently offline"}
  };
}
