package com.lanladex.ta.aa.interfaces.launchpad;

/**
 * appSuspended receives the Application reference but appResumed receives none, so a listener
 * serving several applications cannot tell which one resumed.
 */
public interface AppListener {
    final public static String RCS_HEADER = "$Header:   //vcs.example/vcs/vcs/distarch/ta/aa/interfaces/launchpad/AppListener.java_v   1.2   Sep 23 1998 11:29:36   dev03  $";
    final public static String RCS_REVISION = "$Revision:   1.2  $";
    /**

	Method called when an application is suspended.

    */
    void appSuspended(Application reference);
    /**

	Method called when an application is resumed.

    */
    void appResumed();
	
} //endof interface AppListener
