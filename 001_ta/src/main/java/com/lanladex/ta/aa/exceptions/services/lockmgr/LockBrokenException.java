/*
 * Builds a lock-manager exception whose message describes one LockedResource by lock id, resource
 * id and low and high key, then hands that text to the message constructor of
 * LogicalLockManagerException.
 */
package com.lanladex.ta.aa.exceptions.services.lockmgr;

import com.lanladex.ta.aa.interfaces.services.lockmgr.LockedResource;

public class LockBrokenException extends LogicalLockManagerException {
   public static final String RCS_HEADER =
      "$Header:   V:/vcs/distarch/ta/aa/exceptions/services/lockmgr/LockBrokenException.java_v   1.0   Jan 04 2002 14:53:18   dev02  $";
   public static final String RCS_REVISION = "$Revision:   1.0  $";
   /**
    * The lock must be non-null because its getters are called while the message is built; lock id
    * 7 on resource "ACCT" from "A" to "M" gives: Resource lock (id=7) for resource "ACCT" from "A"
    * to "M" is not valid.
    */
   public LockBrokenException(LockedResource lock) {
      super("Resource lock (id=" + lock.getLockId() + ")" +
            " for resource \"" + lock.getResourceId() + "\"" +
            " from \"" + lock.getLowKey() + "\"" +
            " to \"" + lock.getHighKey() + "\"" +
            " is not valid");
   }
}
