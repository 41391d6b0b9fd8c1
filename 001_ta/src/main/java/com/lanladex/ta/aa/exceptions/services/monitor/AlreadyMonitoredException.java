/*
 * Subtype of MonitorServiceException with no state of its own; each constructor forwards its
 * optional message and cause unchanged, so a catch of the parent type also catches it.
 */
package com.lanladex.ta.aa.exceptions.services.monitor;

public class AlreadyMonitoredException extends MonitorServiceException {
    public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/exceptions/services/monitor/AlreadyMonitoredException.java_v   1.1   19 Apr 2000 12:21:24   dev01  $";    
    public static final String RCS_REVISION = "$Revision:   1.1  $";

  public AlreadyMonitoredException() {
  }

  public AlreadyMonitoredException(String s) {
    super(s);
  }

  public AlreadyMonitoredException(Throwable t) {
    super(t);
  }

  public AlreadyMonitoredException(String s, Throwable t) {
    super(s, t);
  }
}
