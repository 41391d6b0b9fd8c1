package com.lanladex.ta.aa.exceptions.services.proxycache;

/**
* Exception thrown by the stub cache when invoking a remote method on
* a cached stub.
* <br><br>
 * RCS Keywords:<br>
 * &nbsp&nbsp&nbsp&nbspCheck In Date/Time: $Date:   Apr 30 2002 10:02:10  $<br>
 * &nbsp&nbsp&nbsp&nbspRevision: $Revision:   1.0  $<br>
 *
*/
public class StubCallException extends StubCacheException
{
   public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/exceptions/services/proxycache/StubCallException.java_v   1.0   Apr 30 2002 10:02:10   dev02  $";
   public static final String RCS_REVISION = "$Revision:   1.0  $";  

  /**
   * Creates a new <code>StubCallException</code> with the specified message.
   *
   * @param message Exception error message.
   * @param ex Reference to another Throwable object.
   */
   public StubCallException (String message, Throwable ex)
   {
      // Only the cause-taking constructor exists, so every instance is built with whatever
      // Throwable the caller hands in.
      super( message, ex ) ;
   }  // END Constructor

} // END class definition
