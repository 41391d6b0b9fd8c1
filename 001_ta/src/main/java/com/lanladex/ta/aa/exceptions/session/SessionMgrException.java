package com.lanladex.ta.aa.exceptions.session;

import com.lanladex.ta.aa.exceptions.WrapperException;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Class defines the SessionMgrException.  All SessionMgrExceptions extend/subclass
 * this class.
 * <br><br>
 * RCS Keywords:<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;RCS File: $RCSfile:   V:/vcs/distarch/ta/aa/exceptions/session/SessionMgrException.java_v  $<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;Check In Date/Time: $Date:   Apr 30 2002 10:40:38  $<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;Revision: $Revision:   1.8  $<br>
 *
 */
public class SessionMgrException extends WrapperException implements SessionMgrErrorMessages
{
  public static final String RCS_HEADER    = "$Header:   V:/vcs/distarch/ta/aa/exceptions/session/SessionMgrException.java_v   1.8   Apr 30 2002 10:40:38   dev02  $"  ;
  public static final String RCS_REVISION  = "$Revision:   1.8  $"  ;
  
  /**
   * Package-level switch that is read only in the constructors. When true, every exception built
   * afterwards prints full traces even if false was passed. Instances that already exist keep
   * their flag. The switch can only turn traces on, never off.
   */
  static boolean overwriteShowStackTrace = false ;
  /**
   * Every constructor overwrites this value, so the initializer never decides the result.
   */
  private boolean showStackTrace = true ;

/*****************************************************************************
 * Constructs a SessionMgrException with the specified detail message
 * whose stack trace is printed.
 *
 * @param messageDataValue Error message describing the Exception 
 *****************************************************************************/
   public SessionMgrException ( String messageDataValue ) 
   {
      // The one-argument forms all default to showing the stack trace.
      this( messageDataValue, true ) ;
   }  // END Constructor

/*****************************************************************************
 * Constructs a SessionMgrException with the specified exception
 * whose stack trace is printed.
 *
 * @param ex Exception that caused this exception
 *****************************************************************************/
   public SessionMgrException( Throwable ex )
   {
      this( ex, true ) ;
   }  // END Constructor

/*****************************************************************************
 * Constructs a SessionMgrException with the specified detail message and
 * specified exception.
 *
 * @param messageDataValue Error message described the Exception 
 * @param aException a reference to the Exception object
 *****************************************************************************/
   public SessionMgrException ( String messageDataValue, Throwable aException ) 
   {
      this( messageDataValue, aException, true ) ;
   }  // END Constructor

/*****************************************************************************
 * Constructs a SessionMgrException with with the specified detail message,
 * that indicates whether the stack trace should be printed.
 *
 * @param messageDataValue Error message descibing the exception
 * @param showStackTrace Whether to print the stack trace
 *****************************************************************************/
   public SessionMgrException( String messageDataValue, boolean showStackTrace )
   {
      super( messageDataValue ) ;
      // The OR lets the switch win. With showStackTrace false, the result is false only if
      // overwriteShowStackTrace is also false. With showStackTrace true, the result is always
      // true.
      this.showStackTrace = overwriteShowStackTrace || showStackTrace ;
   }  // END Constructor

/*****************************************************************************
 * Constructs a SessionMgrException with the specified exception,
 * that indicates whether the stack trace should be printed.
 *
 * @param ex Exception that caused this exception
 * @param showStackTrace Whether to print the stack trace
 *****************************************************************************/
   public SessionMgrException( Throwable ex, boolean showStackTrace )
   {
      // The detail message is always UNEXPECTED_ERROR. The original exception is kept only as the
      // cause.
      super( UNEXPECTED_ERROR, ex ) ;
      this.showStackTrace = overwriteShowStackTrace || showStackTrace ;
   }  // END Constructor

/*****************************************************************************
 * Constructs a SessionMgrException with with the specified detail message
 * and exception that indicates whether the stack trace should be printed.
 *
 * @param messageDataValue Error message descibing the exception
 * @param ex Exception that caused this exception
 * @param showStackTrace Whether to print the stack trace
 *****************************************************************************/
   public SessionMgrException( String messageDataValue, Throwable ex, boolean showStackTrace )
   {
      super( messageDataValue, ex ) ;
      this.showStackTrace = overwriteShowStackTrace || showStackTrace ;
   }  // END Constructor

/*****************************************************************************
 * Prints this throwable and its backtrace to the standard error stream
 * if showStackTrace is true, otherwise prints the name of the exception
 * and exception message but no stack trace.
 *****************************************************************************/
   @Override
   public void printStackTrace() 
   {
      // When the trace is suppressed, one line with the class name and getMessage() is printed, so
      // the cause and its trace are left out as well.
      if ( showStackTrace )
         super.printStackTrace() ;
      else
         System.err.println( getClass().getName() + ": " + getMessage() ) ;
   }  // END printStackTrace

/*****************************************************************************
 * Prints this throwable and its backtrace to a print stream
 * if showStackTrace is true, otherwise prints the name of the exception
 * and exception message but no stack trace.
 *
 * @param s Stream to write exception trace data
 *****************************************************************************/
   @Override
   public void printStackTrace( PrintStream s )
   {
      // This follows the same rule as the no-argument form, so the output does not depend on which
      // overload a caller uses.
      if ( showStackTrace )
         super.printStackTrace( s ) ;
      else
         s.println( getClass().getName() + ": " + getMessage() ) ;
   }  // END printStackTrace

/*****************************************************************************
 * Prints this throwable and its backtrace to a print writer
 * if showStackTrace is true, otherwise prints the name of the exception
 * and exception message but no stack trace.
 *
 * @param s Writer to write exception trace data
 *****************************************************************************/
   @Override
   public void printStackTrace( PrintWriter s )
   {
      // Same rule again for PrintWriter targets. All three overloads must be kept in step.
      if ( showStackTrace )
         super.printStackTrace( s ) ;
      else
         s.println( getClass().getName() + ": " + getMessage() ) ;
   }  // END printStackTrace

} // END class definition
