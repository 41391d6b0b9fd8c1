/*
 * Rewraps a ResourceLockedException as a separate lock-manager exception type, copying its message
 * and keeping it as the cause.
 */
package com.lanladex.ta.aa.exceptions.services.lockmgr;

public class LogicalLockExistsException extends LogicalLockManagerException {
   public static final String RCS_HEADER =
      "$Header:   V:/vcs/distarch/ta/aa/exceptions/services/lockmgr/LogicalLockExistsException.java_v   1.4   Jan 04 2002 14:51:18   dev02  $";
   public static final String RCS_REVISION = "$Revision:   1.4  $";
   /**
    * The argument must be non-null, since its message is read before the superclass constructor
    * runs.
    */
   public LogicalLockExistsException(ResourceLockedException re) {
      super(re.getMessage(), re);
   }
}
