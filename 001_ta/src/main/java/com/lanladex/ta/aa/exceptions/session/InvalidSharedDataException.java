package com.lanladex.ta.aa.exceptions.session;

/**
 * Exception thrown when an invalid shared data key or value is used as a method parameter.
 * <br><br>
 * RCS Keywords:<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;RCS File: $RCSfile:   V:/vcs/distarch/ta/aa/exceptions/session/InvalidSharedDataException.java_v  $<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;Check In Date/Time: $Date:   Mar 27 2001 16:56:18  $<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;Revision: $Revision:   1.3  $<br>
 * 
 *
 */
public class InvalidSharedDataException extends SessionMgrException
{
  public static final String RCS_HEADER    = "$Header:   V:/vcs/distarch/ta/aa/exceptions/session/InvalidSharedDataException.java_v   1.3   Mar 27 2001 16:56:18   dev02  $"  ;
  public static final String RCS_REVISION  = "$Revision:   1.3  $"  ;

  /****************************************************************************
   * Creates an InvalidSharedDataException exception with the given detail
   * message.
   *
   * @param message Message to be written to the stack trace
   ***************************************************************************/
   public InvalidSharedDataException( String message )
   {
      // Goes through the one-argument SessionMgrException constructor, which asks for a full stack
      // trace.
      super( message ) ;
   }  // END Constructor [Original] ()


  /****************************************************************************
   * Creates an InvalidSharedDataException exception with the given detail
   * message.
   *
   * @param message Message to be written to the stack trace
   * @param showStackTrace Flag indicating whether the stack trace should
   *                       show the stack
   ***************************************************************************/
   public InvalidSharedDataException( String message, boolean showStackTrace )
   {
      // Passing false suppresses the trace only while SessionMgrException.overwriteShowStackTrace
      // is false. When that flag is set, the trace is always shown.
      super( message, showStackTrace ) ;
   }  // END Constructor []
  
} // END class definition
