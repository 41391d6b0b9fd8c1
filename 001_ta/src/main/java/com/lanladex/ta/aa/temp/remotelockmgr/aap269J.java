/*
 * RPC client for the lock server: callers fill call_center_lock_m_arg, call call_center_lock_mgr,
 * then read the reply from call_center_lock_m_rtn. Both calls are synchronized on the client, so
 * the keep-alive ping and a lock or unlock call never run at once on one client.
 */
package com.lanladex.ta.aa.temp.remotelockmgr;

import com.lanladex.ta.aa.JRPC.ClientTCP;
import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;
import com.lanladex.ta.aa.JRPC.XDRvoid;

import java.io.IOException;
import java.net.InetAddress;

public
class aap269J
extends ClientTCP
{
	public static final int PGM = 0x20002721;
	public static final int VSN = 1;

	public static final String LOCK_FLAG = "L";
	public static final String UNLOCK_FLAG = "U";
	public static final String EXCLUSIVE_LOCK_FLAG = "X";

	public aap269J (InetAddress host)
	throws RPCError, IOException
	{
		super (host, PGM, VSN);
	}

	/**
	 * Adds miqServer to the program number, so a nonzero value addresses a different program
	 * number on the same host.
	 */
	public aap269J (InetAddress host, int miqServer)
	throws RPCError, IOException
	{
		super (host, PGM+miqServer, VSN);
	}

	//------------------------------------------

	/* call_center_lock_mgr_arg */
	class call_center_lock_m_arg
	implements XDRType
	{
		/* fields */
		public XDRcc_prov_lock_mgr_ib cc_prov_lock_mgr_ib;
		/* methods */
		public void xdr_encode(XDRStream xdrs)
			throws RPCError
		{
			cc_prov_lock_mgr_ib.xdr_encode(xdrs);
		}
		public void xdr_decode(XDRStream xdrs)
		{
		}
	}

	/* call_center_lock_mgr_rtn */
	class call_center_lock_m_rtn
	implements XDRType
	{
		/* fields */
		public XDRcc_prov_lock_mgr_ob cc_prov_lock_mgr_ob;
		/* methods */
		public void xdr_encode(XDRStream xdrs)
		{
		}
		public void xdr_decode(XDRStream xdrs)
			throws RPCError
		{
			// A fresh record per reply, so a reference taken from an earlier call keeps its old
			// values.
			cc_prov_lock_mgr_ob = new XDRcc_prov_lock_mgr_ob();
			cc_prov_lock_mgr_ob.xdr_decode(xdrs);
		}
	}

	public call_center_lock_m_arg call_center_lock_m_arg  = new call_center_lock_m_arg();
	public call_center_lock_m_rtn call_center_lock_m_rtn  = new call_center_lock_m_rtn();

	/** PROCEDURE: NULL_PROC */
	public static final int NULL_PROC = 0;

	public final static int CALL_CENTER_LOCK_M_NBR = 1;
	public synchronized void call_center_lock_mgr ()
		throws RPCError, IOException
	{
		Call (CALL_CENTER_LOCK_M_NBR, call_center_lock_m_arg, call_center_lock_m_rtn);
	}

	public synchronized void rpcinfo ()
		throws RPCError, IOException
	{
		// Procedure zero with empty arguments and result only checks that the server answers.
		Call (NULL_PROC, new XDRvoid(), new XDRvoid());
	}

}
