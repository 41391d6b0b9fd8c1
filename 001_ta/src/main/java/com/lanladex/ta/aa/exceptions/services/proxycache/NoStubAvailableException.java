package com.lanladex.ta.aa.exceptions.services.proxycache;

/**
 * Exception that indicates that there are no stubs to return to the requestor.
 * <br><br>
 * RCS Keywords:<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;RCS File: $RCSfile:   V:/vcs/distarch/ta/aa/exceptions/services/proxycache/NoStubAvailableException.java_v  $<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;Check In Date/Time: $Date:   Oct 15 2001 15:16:54  $<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;Revision: $Revision:   1.0  $<br>
 *
 */
public class  NoStubAvailableException extends StubCacheException
{
   public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/exceptions/services/proxycache/NoStubAvailableException.java_v   1.0   Oct 15 2001 15:16:54   dev02  $";
   public static final String RCS_REVISION = "$Revision:   1.0  $";  

   /**
    * Creates a new <code>NoStubAvailableException</code> with the specified message.
    *
    * @param message Exception error message.
    */
   public NoStubAvailableException (String message)
   {
      // Only a message constructor exists, so no cause can be chained. A catch of
      // StubCacheException also catches this type.
      super( message ) ;
   }
}
