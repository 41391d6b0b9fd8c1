/*
 * Holds the fixed detail messages that the session exceptions pass to their superclass.
 * SessionMgrException implements this interface, so it and its subclasses can name these constants
 * without qualification. For example, InvalidCredentialsException passes INVALID_CREDENTIALS from
 * its no-argument constructor. Interface fields are implicitly static and final, so editing a text
 * changes the message reported wherever that constant is thrown.
 */
package com.lanladex.ta.aa.exceptions.session;

/**
 * General error messages reported by the SessionMgr service bean.
 * <br><br>
 * RCS Keywords:<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;RCS File: $RCSfile:   V:/vcs/distarch/ta/aa/exceptions/session/SessionMgrErrorMessages.java_v  $<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;Check In Date/Time: $Date:   Apr 30 2002 10:40:36  $<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;Revision: $Revision:   1.4  $<br>
 * 
 *
 */
public interface SessionMgrErrorMessages 
{
   public static final String RCS_HEADER    = "$Header:   V:/vcs/distarch/ta/aa/exceptions/session/SessionMgrErrorMessages.java_v   1.4   Apr 30 2002 10:40:36   dev02  $"  ;
   public static final String RCS_REVISION  = "$Revision:   1.4  $"  ;

   /**
    * The no-argument InvalidCredentialsException uses this text with showStackTrace false. Its
    * printStackTrace then prints only the class name and this message, unless
    * SessionMgrException.overwriteShowStackTrace is set to true.
    */
   public static final String INVALID_CREDENTIALS                     = "Invalid credentials" ;
   public static final String INVALID_APPLICATION_ID                  = "Invalid application id" ;
   public static final String INVALID_APPLICATION_TYPE                = "Invalid application type" ;
   public static final String SESSION_ID_GENERATION_FAILURE           = "Session ID generation failure" ;
   public static final String APPLICATION_INSTANCE_GENERATION_FAILURE = "Application instance generation failure" ;
   public static final String INVALID_SESSION_LISTENER_CLASS          = "Invalid SessionListener class" ;
   public static final String DUPLICATE_SESSION_LISTENER              = "Duplicate SessionListener" ;
   public static final String SESSION_LISTENER_NOT_REGISTERED         = "SessionListener not registered" ;
   public static final String LDAP_ERROR                              = "LDAP error" ;
   public static final String DISTRIBUTED_SESSION_MGR_CLIENT_IN_USE   = "Distributed Session Manager Client in use" ;
   public static final String INVALID_ORIGINATING_SESSION             = "Invalid originating session" ;
   public static final String FAILED_TO_LOOKUP_LOCALHOST              = "Failed to look up local host" ;
   public static final String RPC_SERVER_STARTUP_FAILURE              = "RPC server start-up failure" ;
   public static final String DISTRIBUTED_SESSION_MGR_UNREACHABLE     = "Originating Session Manager unreachable" ;
   public static final String DISTRIBUTED_SESSION_MGR_FAILURE         = "Distributed Session Manager failure" ;
   public static final String INVALID_SHARED_DATA_KEY                 = "Invalid shared data key" ;
   public static final String INVALID_SHARED_DATA_VALUE               = "Invalid shared data value" ;
   /**
    * SessionMgrException's constructors that take only a Throwable use this as the detail message.
    * Wrapping a cause that way therefore always reports "Unexpected error" from getMessage-based
    * output.
    */
   public static final String UNEXPECTED_ERROR                        = "Unexpected error" ;
}
