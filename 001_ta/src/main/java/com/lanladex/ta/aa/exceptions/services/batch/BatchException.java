/*
 * Adds no state or behaviour to WrapperException; each of its four constructors passes an optional
 * message and an optional cause to the matching superclass constructor.
 */
package com.lanladex.ta.aa.exceptions.services.batch;

import com.lanladex.ta.aa.exceptions.WrapperException;

public class BatchException extends WrapperException {
    public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/exceptions/services/batch/BatchException.java_v   1.0   02 Dec 1999 11:26:24   dev01  $";    
    public static final String RCS_REVISION = "$Revision:   1.0  $";
  /**
   * With no arguments, the superclass default constructor runs implicitly and no message is given
   * here.
   */
  public BatchException() {}
  public BatchException(String message) { super(message); }
  public BatchException(Throwable cause) { super(cause); }
  public BatchException(String message, Throwable cause) {
    super(message, cause);
  }
}
