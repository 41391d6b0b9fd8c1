/*
 * Adds no state or behaviour to WrapperException; each constructor passes an optional message and
 * an optional cause straight to the superclass, and AlreadyMonitoredException extends it.
 */
package com.lanladex.ta.aa.exceptions.services.monitor;

import com.lanladex.ta.aa.exceptions.WrapperException;

public class MonitorServiceException extends WrapperException {
    public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/exceptions/services/monitor/MonitorServiceException.java_v   1.0   19 Apr 2000 12:20:56   dev01  $";    
    public static final String RCS_REVISION = "$Revision:   1.0  $";

  /**
   * No message is set here; the implicit superclass default constructor runs.
   */
  public MonitorServiceException() {
  }

  public MonitorServiceException(String s) {
    super(s);
  }

  public MonitorServiceException(Throwable t) {
    super(t);
  }

  public MonitorServiceException(String s, Throwable t) {
    super(s, t);
  }
}
