/*
 * Adds a session id to the distributed session encoding. The id is written as a string ahead of
 * the inherited status and data blocks, and it is read back from the same position.
 */
package com.lanladex.ta.aa.session.xdr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.session.J2EESessionData;

/**
 * This class is used to facilitate the XDR encoding of a J2EESessionData object.
 */
public class XDRJ2EESessionData extends XDRDistrSessionData
{
	public final static String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/xdr/XDRDistrSessionData.java_v   1.2   Mar 19 2001 14:16:30   dev01  $";
	public final static String RCS_REVISION = "$Revision:   1.2  $";

	protected String sessionId;

	
	public XDRJ2EESessionData ()
	{
	}

	public XDRJ2EESessionData (J2EESessionData data)
	{
		super(data);

 		sessionId = data.getSessionId ();
	}


	public J2EESessionData getJ2EESessionData ()
	{
		System.out.println ("Assembling j2eesessiondata");
		return new J2EESessionData (status, sessionTimeout, sessionVerifier,
									 userProfile, userProfileLastUpdated,
									 sharedData, sharedDataLastUpdated, sessionId);
	}


	public void xdr_encode (XDRStream xdrs) throws RPCError
	{
		System.out.println ("Encoding j2ee session data");
		xdrs.xdr_encode_string (sessionId);
		// The id must be written before super.xdr_encode, because xdr_decode reads it first; the
		// inherited decode then calls reset, which does not clear sessionId.
		super.xdr_encode (xdrs);
	}


	public void xdr_decode (XDRStream xdrs) throws RPCError
	{
		sessionId = xdrs.xdr_decode_string ();
		System.out.println ("Decoding j2ee session data");
		super.xdr_decode (xdrs);
	}
}
