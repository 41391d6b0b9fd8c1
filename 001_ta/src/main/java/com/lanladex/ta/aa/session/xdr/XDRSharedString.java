package com.lanladex.ta.aa.session.xdr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;

/**
 * This class encodes/decodes a string.  
 */
public class XDRSharedString extends XDRSharedObject
{
	public final static String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/xdr/XDRSharedString.java_v   1.0   Nov 28 2000 10:49:30   dev01  $";
	public final static String RCS_REVISION = "$Revision:   1.0  $";
	
	public void xdr_encode (XDRStream xdrs) throws RPCError
	{
		//- make sure the value is not null before encoding it
		checkNull ();

		// A value that is not a String throws ClassCastException here, not RPCError.
		xdrs.xdr_encode_string ((String)value);
	}


	public void xdr_decode (XDRStream xdrs) throws RPCError
	{
		// Cleared first, so a failed read does not leave the previous string in value.
		value = null;

		value = xdrs.xdr_decode_string ();
	}
}
