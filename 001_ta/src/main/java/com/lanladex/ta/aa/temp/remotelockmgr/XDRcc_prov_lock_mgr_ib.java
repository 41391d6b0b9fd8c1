/*
 * Request record for the lock procedure: five strings written and read in a fixed order, each
 * limited to its field width plus one.
 */
package com.lanladex.ta.aa.temp.remotelockmgr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;

public
class XDRcc_prov_lock_mgr_ib
implements XDRType
{
	public String actn_cd;
	public String rsrc_id;
	public String lock_typ_ind;
	public String low_key;
	public String high_key;

	public void xdr_encode (XDRStream xdrs)
	{
		// Encode and decode must keep the same order and sizes, or every field after a mismatch is
		// read from the wrong position.
		xdrs.xdr_encode_SMUstring (actn_cd, 1+1); 	/**< lock or unlock flag byte */
		xdrs.xdr_encode_SMUstring (rsrc_id, 8+1); 	/**< resource id */
		xdrs.xdr_encode_SMUstring (lock_typ_ind, 1+1);	/**< lock type */
		xdrs.xdr_encode_SMUstring (low_key, 100+1) ; /**< key */
		xdrs.xdr_encode_SMUstring (high_key, 100+1) ; /**< key */
	}

	public void xdr_decode (XDRStream xdrs)
		throws RPCError
	{
		actn_cd=xdrs.xdr_decode_SMUstring (1+1);
		rsrc_id=xdrs.xdr_decode_SMUstring (8+1);
		lock_typ_ind=xdrs.xdr_decode_SMUstring (1+1);
		low_key=xdrs.xdr_decode_SMUstring (100+1);
		high_key=xdrs.xdr_decode_SMUstring (100+1);
	}
}
