package com.lanladex.ta.aa.exceptions.services.proxycache;

import com.lanladex.ta.aa.exceptions.WrapperException;

/**
 * Base exception for the stub cache.
 * <br><br>
 * RCS Keywords:<br>
 * &nbsp&nbsp&nbsp&nbspCheck In Date/Time: $Date:   Oct 15 2001 15:16:56  $<br>
 * &nbsp&nbsp&nbsp&nbspRevision: $Revision:   1.0  $<br>
 *
 */
public class StubCacheException extends WrapperException
{
   public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/exceptions/services/proxycache/StubCacheException.java_v   1.0   Oct 15 2001 15:16:56   dev02  $";
   public static final String RCS_REVISION = "$Revision:   1.0  $";  

   /**
    * Creates a new <code>StubCacheException</code> with the specified message.
    *
    * @param message Exception error message.
    */
   public StubCacheException (String message)
   {
      // NoStubAvailableException, StubCallException and StubCreationException all extend this
      // class, so one catch of this type covers all three.
      super( message ) ;
   }   // END Constructor
  
  /**
   * Creates a new <code>StubCacheException</code> with the specified message.
   *
   * @param message Exception error message.
   * @param ex Reference to another Throwable object.
   */
   public StubCacheException (String message, Throwable ex)
   {
     // The Throwable is passed straight to WrapperException as the cause.
     super( message, ex ) ;
   }  // END Constructor

} // END class definition
