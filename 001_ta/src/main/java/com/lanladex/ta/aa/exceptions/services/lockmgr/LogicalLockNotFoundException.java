/*
 * Lock-manager exception built only from a message, which the superclass also stores as the server
 * error text with return code zero.
 */
package com.lanladex.ta.aa.exceptions.services.lockmgr;

public class LogicalLockNotFoundException extends LogicalLockManagerException {
   public static final String RCS_HEADER =
      "$Header:   V:/vcs/distarch/ta/aa/exceptions/services/lockmgr/LogicalLockNotFoundException.java_v   1.3   Jan 04 2002 14:51:20   dev02  $";
   public static final String RCS_REVISION = "$Revision:   1.3  $";
   public LogicalLockNotFoundException(String message) {
      super(message);
   }
}
