package com.lanladex.ta.aa.exceptions.services.proxycache;

/**
* Exception thrown when the stub cache cannot create a new stub for
* the application.
* <br><br>
 * RCS Keywords:<br>
 * &nbsp&nbsp&nbsp&nbspCheck In Date/Time: $Date:   Oct 15 2001 15:16:56  $<br>
 * &nbsp&nbsp&nbsp&nbspRevision: $Revision:   1.0  $<br>
 *
*/
public class StubCreationException extends StubCacheException
{
   public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/exceptions/services/proxycache/StubCreationException.java_v   1.0   Oct 15 2001 15:16:56   dev02  $";
   public static final String RCS_REVISION = "$Revision:   1.0  $";  

  /**
   * Creates a new <code>StubCreationException</code> with the specified message.
   *
   * @param message Exception error message.
   */
   public StubCreationException (String message)
   {
      // Use this form when there is no underlying Throwable to chain.
      super( message ) ;
   }   // END Constructor


  /**
   * Creates a new <code>StubCreationException</code> with the specified message.
   *
   * @param message Exception error message.
   * @param ex Reference to another Throwable object.
   */
   public StubCreationException (String message, Throwable ex)
   {
      // Use this form when stub creation failed because of another Throwable, so that it is kept
      // as the cause.
      super( message, ex ) ;
   }  // END Constructor

} // END class definition
