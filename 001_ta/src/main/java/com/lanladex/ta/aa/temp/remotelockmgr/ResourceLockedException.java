/*
 * Checked exception thrown when the lock server reports a locked resource or any nonzero return
 * code on lock or unlock.
 */
package com.lanladex.ta.aa.temp.remotelockmgr;

public class ResourceLockedException
        extends Exception
{
    /** SCCS ID */
    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/temp/remotelockmgr/ResourceLockedException.java_v   1.0   Aug 07 2001 14:54:02   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    public ResourceLockedException(String s)
    {
        super(s);
    }
}
