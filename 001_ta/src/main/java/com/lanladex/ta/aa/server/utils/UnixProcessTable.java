/*
 * Declares two native process queries from the taaa library. The class loads the library once when
 * it is initialized, and a failed load makes the class unusable.
 */
package com.lanladex.ta.aa.server.utils;

public class UnixProcessTable
{
    public static final String RCS_HEADER = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/server/utils/UnixProcessTable.java_v   1.0   Jul 26 1999 14:12:06   dev02  $";

    public static final String RCS_REVISION = "$Revision:   1.0  $";

    static
    {
        System.loadLibrary("taaa");
    }

    public static native boolean isProcessRunning(int processId);

    public static native int getProcessId();
}
