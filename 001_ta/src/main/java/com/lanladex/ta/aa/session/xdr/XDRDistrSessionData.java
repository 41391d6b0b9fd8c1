/*
 * Extends the session update encoding with data block 3, which holds the session timeout and
 * verifier, and rebuilds a DistrSessionData from the decoded fields. The inherited xdr_encode
 * writes this block after blocks 1 and 2, and the inherited xdr_decode passes control to it when
 * it reads block number 3.
 */
package com.lanladex.ta.aa.session.xdr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;
import com.lanladex.ta.aa.session.DistrSessionData;

/**
 * This class is used to facilitate the XDR encoding of a DistrSessionData object.
 */
public class XDRDistrSessionData extends XDRDistrSessionDataUpdate
{
	public final static String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/xdr/XDRDistrSessionData.java_v   1.2   Mar 19 2001 14:16:30   dev01  $";
	public final static String RCS_REVISION = "$Revision:   1.2  $";

	public final static Integer SESSION_INIT_BLOCK = new Integer (3); 


	protected long sessionTimeout;
  	protected String sessionVerifier;
 
	
	
	public XDRDistrSessionData ()
	{
		initDataBlockXDRs ();
	}

	public XDRDistrSessionData (DistrSessionData data)
	{
		super(data);
		initDataBlockXDRs ();

 		sessionTimeout = data.getSessionTimeout ();
		sessionVerifier = data.getSessionVerifier ();
	}

	private void initDataBlockXDRs () 
	{
		// The parent constructor has already created the table, so this call adds to it;
		// getXDROrder caches its result on the first call, giving the order 1, 2, 3.
		xdrDataBlocks.put (SESSION_INIT_BLOCK, new XDRSessionInitBlock ());
	}


	public DistrSessionData getDistrSessionData ()
	{
		return new DistrSessionData (status, sessionTimeout, sessionVerifier,
									 userProfile, userProfileLastUpdated,
									 sharedData, sharedDataLastUpdated);
	}


	/**
	 * The inherited xdr_decode calls this override before it reads anything, so a stream without
	 * block 3 leaves the timeout at 0 and the verifier null.
	 */
	protected void reset ()
	{
		super.reset ();
		sessionTimeout = 0;
		sessionVerifier = null;
	}

	
 	protected class XDRSessionInitBlock implements XDRType
	{
		public void xdr_encode (XDRStream xdrs) throws RPCError
		{
			xdrs.xdr_encode_long (sessionTimeout);

			if (xdr_encode_not_null (xdrs, sessionVerifier))
			{ 
				xdrs.xdr_encode_string (sessionVerifier);
			}
		}


		public void xdr_decode (XDRStream xdrs) throws RPCError
		{
			sessionTimeout = xdrs.xdr_decode_long ();
			
			if (xdr_decode_not_null (xdrs))
			{ 
				sessionVerifier = xdrs.xdr_decode_string ();
			}
		}

	}// Close protected XDRSessionInitBlock class 
}
