/*
 * Lock-manager exception whose message reports that a LockedResource's resource id and key range
 * are locked; LogicalLockExistsException can wrap it.
 */
package com.lanladex.ta.aa.exceptions.services.lockmgr;

import com.lanladex.ta.aa.interfaces.services.lockmgr.LockedResource;

public class ResourceLockedException extends LogicalLockManagerException {
   public static final String RCS_HEADER =
      "$Header:   V:/vcs/distarch/ta/aa/exceptions/services/lockmgr/ResourceLockedException.java_v   1.0   Jan 04 2002 14:53:20   dev02  $";
   public static final String RCS_REVISION = "$Revision:   1.0  $";
   /**
    * The lock id is left out here; resource "ACCT" from "A" to "M" gives: Resource "ACCT" from "A"
    * to "M" is locked, and the lock must be non-null.
    */
   public ResourceLockedException(LockedResource lock) {
      super("Resource \"" + lock.getResourceId() + "\"" +
            " from \"" + lock.getLowKey() + "\"" +
            " to \"" + lock.getHighKey() + "\"" +
            " is locked");
   }
}
