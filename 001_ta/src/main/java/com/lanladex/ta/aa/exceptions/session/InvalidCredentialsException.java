package com.lanladex.ta.aa.exceptions.session;

/**
 * Exception thrown when invalid credentials are specified.
 * <br><br>
 * RCS Keywords:<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;RCS File: $RCSfile:   V:/vcs/distarch/ta/aa/exceptions/session/InvalidCredentialsException.java_v  $<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;Check In Date/Time: $Date:   Mar 27 2001 16:56:16  $<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;Revision: $Revision:   1.3  $<br>
 * 
 *
 */
public class InvalidCredentialsException extends SessionMgrException
{
  public static final String RCS_HEADER    = "$Header:   V:/vcs/distarch/ta/aa/exceptions/session/InvalidCredentialsException.java_v   1.3   Mar 27 2001 16:56:16   dev02  $"  ;
  public static final String RCS_REVISION  = "$Revision:   1.3  $"  ;

  /****************************************************************************
   * Creates an InvalidCredentialsException exception with the detail message 
   * INVALID_CREDENTIALS.
   ***************************************************************************/
   public InvalidCredentialsException ()
   {
      // Passing false means only the class name and message are printed, not a full trace. This
      // holds unless SessionMgrException.overwriteShowStackTrace was true at construction.
      super( INVALID_CREDENTIALS, false ) ;
   }  // END Default Constructor []


  /****************************************************************************
   * Creates an InvalidCredentialsException exception with the given detail
   * message.
   *
   * @param message Message to be written to the stack trace
   ***************************************************************************/
   public InvalidCredentialsException( String message )
   {
      // The same suppression applies when the caller supplies the message.
      super( message, false ) ;
   }  // END Constructor [Original] ()
  
} // END class definition
