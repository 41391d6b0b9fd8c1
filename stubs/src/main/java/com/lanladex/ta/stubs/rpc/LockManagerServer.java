/*
 * Stand-in for the logical lock manager: one table of key-range locks served to two RPC clients,
 * the remote lock client aap269 (program 0x20002721, version 1: lock/unlock and the null
 * procedure as keep-alive; a lock belongs to the client connection that took it) and the
 * maintenance client (program 0x20002621 + offset, version 1: lock owners and breaking locks).
 */
package com.lanladex.ta.stubs.rpc;

import com.lanladex.ta.aa.JRPC.JRPCServer;
import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.temp.remotelockmgr.XDRcc_prov_lock_mgr_ib;
import com.lanladex.ta.aa.temp.remotelockmgr.XDRcc_prov_lock_mgr_ob;
import com.lanladex.ta.aa.temp.remotelockmgr.aap269J;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LockManagerServer
{
	/** Return codes of aap269. */
	public static final short OK = 0, NOT_OWNER = 2, LOCKED = 3;

	/** Maintenance program number before its offset, and its procedures. */
	public static final int MAINT_PGM = 0x20002621, GET_LOCK_OWNER = 6, BREAK_LOCK = 8;

	static final class Lock
	{
		final String resource, low, high, owner;

		Lock(String resource, String low, String high, String owner)
		{
			this.resource = resource;
			this.low = low;
			this.high = high;
			this.owner = owner;
		}

		boolean overlaps(String r, String l, String h)
		{
			return resource.equals(r) && low.compareTo(h) <= 0 && l.compareTo(high) <= 0;
		}
	}

	private final List<Lock> locks = new ArrayList<Lock>();
	private final String user = System.getProperty("lockmgr.user", "lockmgr");
	private final int pid = (int) ProcessHandle.current().pid();

	/** aap269: each client connection is served by its own thread, which names the owner. */
	final JRPCServer remote = new JRPCServer(aap269J.PGM, aap269J.VSN, false)
	{
		@Override
		public boolean DoCall(int proc, XDRStream xin, XDRStream out)
		{
			if (proc == aap269J.NULL_PROC)
				return true;
			if (proc != aap269J.CALL_CENTER_LOCK_M_NBR)
				return false;
			XDRcc_prov_lock_mgr_ib in = new XDRcc_prov_lock_mgr_ib();
			try
			{
				in.xdr_decode(xin);
			}
			catch (RPCError e)
			{
				return false;
			}
			XDRcc_prov_lock_mgr_ob ob = lockOrUnlock(in, "T" + Thread.currentThread().getId());
			ob.xdr_encode(out);
			return true;
		}
	};

	/** Maintenance: every answer but the null procedure's starts with the server error block. */
	final JRPCServer maintenance = new JRPCServer(MAINT_PGM + Integer.getInteger("lockmgr.offset", 0), 1, false)
	{
		@Override
		public boolean DoCall(int proc, XDRStream xin, XDRStream out)
		{
			if (proc == 0)
				return true;
			if (proc != GET_LOCK_OWNER && proc != BREAK_LOCK)
				return false;
			String r, l, h;
			try
			{
				r = xin.xdr_decode_string();
				l = xin.xdr_decode_string();
				h = xin.xdr_decode_string();
				for (int i = 0; i < 3; i++)
					xin.xdr_decode_string(); // location, database, login
				if (proc == BREAK_LOCK)
					for (int i = 0; i < 5; i++)
						xin.xdr_decode_string(); // requester: name, location, phone
			}
			catch (RPCError e)
			{
				return false;
			}
			out.xdr_encode_int(0); // no server error
			out.xdr_encode_string("");
			out.xdr_encode_string("");
			for (int i = 0; i < 7; i++)
				out.xdr_encode_int(0); // sqlcode, sqlerrd[6]
			for (int i = 0; i < 3; i++)
				out.xdr_encode_string("");
			synchronized (locks)
			{
				if (proc == BREAK_LOCK)
				{
					int count = 0;
					for (Iterator<Lock> it = locks.iterator(); it.hasNext();)
						if (it.next().overlaps(r, l, h))
						{
							it.remove();
							count++;
						}
					out.xdr_encode_int(count);
					return true;
				}
				List<Lock> owners = new ArrayList<Lock>();
				for (Lock lock : locks)
					if (lock.overlaps(r, l, h))
						owners.add(lock);
				out.xdr_encode_int(owners.size());
				for (Lock lock : owners)
				{
					out.xdr_encode_string(user); // contact name
					for (int i = 0; i < 6; i++)
						out.xdr_encode_string(""); // job title, location, phone (3), reason
					out.xdr_encode_string("S"); // owner type: session
					out.xdr_encode_string(lock.owner);
					out.xdr_encode_int(0); // client devices
				}
			}
			return true;
		}
	};

	XDRcc_prov_lock_mgr_ob lockOrUnlock(XDRcc_prov_lock_mgr_ib in, String owner)
	{
		XDRcc_prov_lock_mgr_ob ob = new XDRcc_prov_lock_mgr_ob();
		ob.user_id = user;
		ob.trml_id = owner;
		ob.unix_prcss_id = pid;
		String r = in.rsrc_id.trim(), l = in.low_key.trim(), h = in.high_key.trim();
		synchronized (locks)
		{
			Lock held = null;
			for (Lock lock : locks)
				if (lock.overlaps(r, l, h))
					held = lock;
			if (aap269J.LOCK_FLAG.equals(in.actn_cd.trim()))
			{
				if (held != null && !held.owner.equals(owner))
				{
					ob.rtn_cd = LOCKED;
					ob.trml_id = held.owner;
				}
				else
				{
					if (held == null)
						locks.add(new Lock(r, l, h, owner));
					ob.rtn_cd = OK;
				}
			}
			else if (held != null && held.owner.equals(owner))
			{
				locks.remove(held);
				ob.rtn_cd = OK;
			}
			else
				ob.rtn_cd = NOT_OWNER;
		}
		return ob;
	}

	/** Starts both programs; returns their ports. Settings as in main. */
	public int[] start() throws Exception
	{
		return new int[] {RpcStandIn.start(remote, "lockmgr.port"),
			RpcStandIn.start(maintenance, "lockmgr.maint.port")};
	}

	/**
	 * Settings: lockmgr.port and lockmgr.maint.port (0 = any), lockmgr.offset (0-15),
	 * lockmgr.user; needs the portmapper running.
	 */
	public static void main(String[] args) throws Exception
	{
		int[] ports = new LockManagerServer().start();
		System.out.println("lock manager stand-in on ports " + ports[0] + " (aap269) and " + ports[1]
			+ " (maintenance)");
	}
}
