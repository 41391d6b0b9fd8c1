package com.lanladex.ta.aa.temp.remotelockmgr;

import com.lanladex.ta.aa.JRPC.RPCError;

import java.io.IOException;
import java.util.Timer;

/**
 * A Lock is the client-side API representation of the lock on a resource
 * as allocated by a server-side Logical Lock Manager.
 * <br><br>One may create a Lock with
 * a RemoteLogicalLockMgr object.
 * <br><br>While a Lock is held it is kept alive in the background; unlock()
 * releases the lock on the resource.
 *
 * Method arguments are not checked.
 *
 * @see RemoteLogicalLockMgr#lock
 * @see #unlock
 */
public
class Lock
{
	/** SCCS id */
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/temp/remotelockmgr/Lock.java_v   1.0   Aug 07 2001 14:53:58   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.0  $";

	/** resource id */
	private String rsrc_id;

	/** lock type */
	private String lock_typ_ind;

	/** low key of range */
	private String low_key;

	/** high key of range */
	private String high_key;

	private String user_id;        /** user id of world-view server */
	private String trml_id;        /** terminal id or session id */
	private int unix_prcss_id;        /** unix process id of world-view server */

	private aap269J client;

	private boolean locked;


	private int sleep;
	private LockKeepAlive keepAlive;
	/**
	 * One timer thread is shared by all locks; each lock schedules its own keep-alive task on it.
	 */
	private static Timer timer = new Timer(true);
	/**
	 * Used as both the first delay and the repeat period of each keep-alive task.
	 */
	private static final int DELAY = 270000; // 4.5 * 60 * 1000 = 270000 ms or 4.5 minutes

	public String getResourceId () { return this.rsrc_id; }
	public String getLockType () { return this.lock_typ_ind; }
	public String getLowKey () { return this.low_key; }
	public String getHighKey () { return this.high_key; }

	public String getUserId () { return this.user_id; }
	public String getTerminalId () { return this.trml_id; }
	public int getUnixProcessId () { return this.unix_prcss_id; }

	public boolean isLocked () { return this.locked; }

	/**
	 * Expects the client to hold both the lock request and the server's reply; the client stays
	 * open for the keep-alive and for unlock().
	 */
	Lock (aap269J client)
	{
		this.client = client;

		rsrc_id            = client.call_center_lock_m_arg.cc_prov_lock_mgr_ib.rsrc_id;
		lock_typ_ind       = client.call_center_lock_m_arg.cc_prov_lock_mgr_ib.lock_typ_ind;
		low_key            = client.call_center_lock_m_arg.cc_prov_lock_mgr_ib.low_key;
		high_key           = client.call_center_lock_m_arg.cc_prov_lock_mgr_ib.high_key;

		user_id            = client.call_center_lock_m_rtn.cc_prov_lock_mgr_ob.user_id;
		trml_id            = client.call_center_lock_m_rtn.cc_prov_lock_mgr_ob.trml_id;
		unix_prcss_id      = client.call_center_lock_m_rtn.cc_prov_lock_mgr_ob.unix_prcss_id;

		keepAlive = new LockKeepAlive(client);
		timer.schedule(keepAlive, DELAY, DELAY);

		this.locked= true;
	}

	/**
	 * Stops the keep-alive, sends the unlock request on the same client and always closes the
	 * client, even if the call throws. locked becomes false before the call, so it stays false
	 * when the call fails.
	 */
	public synchronized void unlock () throws RPCError, IOException, ResourceLockedException
	{
		if (client == null || !this.locked) return;

		this.locked = false;
		keepAlive.cancel();

		client.call_center_lock_m_arg.cc_prov_lock_mgr_ib.actn_cd = aap269J.UNLOCK_FLAG;

		try {
			client.call_center_lock_mgr();
		} finally {
			client.close();
		}

		// A non-zero return code is checked after close and reported as ResourceLockedException
		// with its value.
		if (client.call_center_lock_m_rtn.cc_prov_lock_mgr_ob.rtn_cd != 0) {
			throw new ResourceLockedException("Failed to unlock, return code="+client.call_center_lock_m_rtn.cc_prov_lock_mgr_ob.rtn_cd);
		}
	}

	public String toString ()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("Resource="+rsrc_id+" from "+low_key+" to "+high_key);
		if (this.isLocked()) {
			buf.append(" is locked (user="+user_id+", terminal="+trml_id+" pid="+unix_prcss_id+").");
		} else {
			buf.append(" is unlocked.");
		}

		return buf.toString();
	}

	/**
	 * Collecting a Lock sends the unlock request.
	 */
	protected void finalize () throws Throwable
	{
		this.unlock();
	}

}
