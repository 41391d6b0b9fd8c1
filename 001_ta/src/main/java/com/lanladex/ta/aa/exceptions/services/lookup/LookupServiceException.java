/*
 * Adds no state or behaviour to WrapperException; its four constructors only pass an optional
 * message and an optional cause to the matching superclass constructor.
 */
package com.lanladex.ta.aa.exceptions.services.lookup;

import com.lanladex.ta.aa.exceptions.WrapperException;

public class LookupServiceException extends WrapperException {
    public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/exceptions/services/lookup/LookupServiceException.java_v   1.1   05 Mar 1999 14:55:16   dev01  $";    
    public static final String RCS_REVISION = "$Revision:   1.1  $";
  /**
   * The no-argument form sets no message of its own and relies on the superclass default
   * constructor.
   */
  public LookupServiceException() {}
  public LookupServiceException(String message) { super(message); }
  public LookupServiceException(Throwable cause) { super(cause); }
  public LookupServiceException(String message, Throwable cause) {
    super(message, cause);
  }
}
