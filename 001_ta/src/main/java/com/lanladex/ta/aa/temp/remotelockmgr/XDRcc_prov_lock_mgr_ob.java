package com.lanladex.ta.aa.temp.remotelockmgr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;

/**
 * Reply record from the lock server, read in this order: short code, two strings, int.
 */
public
class XDRcc_prov_lock_mgr_ob
implements XDRType
{
	public short rtn_cd; 	/**< return code
					  *    0 ok
					  *    1 dup request
					  *    2 conflict
					  *    3 locked
					  *    others...
					  */
	public String user_id; 	/**< user id of world-view server */
	public String trml_id; 	/**< terminal id or session id */
	public int unix_prcss_id; 	/**< unix process id of world-view server */

	public void xdr_encode (XDRStream xdrs)
	{
		xdrs.xdr_encode_short(rtn_cd);
		xdrs.xdr_encode_SMUstring (user_id, 8+1);
		xdrs.xdr_encode_SMUstring (trml_id, 8+1);
		xdrs.xdr_encode_int (unix_prcss_id);
	}

	public void xdr_decode (XDRStream xdrs)
		throws RPCError
	{
		// lock() treats 0 as success and 3 as already locked; every other code is a failure.
		rtn_cd=xdrs.xdr_decode_short();
		user_id=xdrs.xdr_decode_SMUstring (8+1);
		trml_id=xdrs.xdr_decode_SMUstring (8+1);
		unix_prcss_id=xdrs.xdr_decode_int();
	}
}
