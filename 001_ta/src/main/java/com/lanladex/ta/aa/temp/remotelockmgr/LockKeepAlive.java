/*
 * A timer task that pings the lock server with a null RPC on the client shared with its Lock,
 * which schedules it and cancels it on unlock.
 */
package com.lanladex.ta.aa.temp.remotelockmgr;

import java.util.TimerTask;

public
class LockKeepAlive
extends TimerTask
{
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/temp/remotelockmgr/LockKeepAlive.java_v   1.0   Aug 07 2001 14:54:00   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.0  $";

	private aap269J client;
	private int sleep;
	private boolean keepAlive;

	private boolean DEBUG = false;


	LockKeepAlive (aap269J client)
	{
		this.client = client;
	}

	public void run ()
	{

		if (DEBUG) System.out.println("executing timed run() method");

		try {
			this.client.rpcinfo();
			if (DEBUG) System.out.println("keepAlive rpcinfo OK!!!");
		} catch (Throwable e) {
			if (DEBUG) System.out.println ("Error encountered calling Logical Lock Manager RPC server's rpcinfo");
			// Any failure, even a runtime error, stops later pings only; the lock is not marked
			// unlocked here.
			this.cancel();
		}
	}
}
