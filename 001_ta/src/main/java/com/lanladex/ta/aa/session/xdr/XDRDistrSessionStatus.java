/*
 * Encodes and decodes a session status as one XDR int and turns it back into a DistrSessionStatus.
 * The session data encoders extend this class, so the status comes first in their stream.
 */
package com.lanladex.ta.aa.session.xdr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;
import com.lanladex.ta.aa.session.DistrSessionStatus;

/**
 * This class is used to facilitate the XDR encoding of a DistrSessionStatus object.
 */
public class XDRDistrSessionStatus implements XDRType
{
	public final static String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/xdr/XDRDistrSessionStatus.java_v   1.0   Mar 19 2001 14:16:56   dev01  $";
	public final static String RCS_REVISION = "$Revision:   1.0  $";
 
	protected int status;

	
	public XDRDistrSessionStatus ()
	{
		// The status stays at -1 until the data constructor or a decode replaces it.
		status = -1;
	}


	public XDRDistrSessionStatus (DistrSessionStatus data)
	{
		status = data.getStatus ();
	}


	public DistrSessionStatus getDistrSessionStatus ()
	{
		return new DistrSessionStatus (status);
	}


	public void xdr_encode (XDRStream xdrs) throws RPCError
	{
		xdrs.xdr_encode_int (status);
	}


	public void xdr_decode (XDRStream xdrs) throws RPCError
	{
		status = xdrs.xdr_decode_int ();
	} 
}
