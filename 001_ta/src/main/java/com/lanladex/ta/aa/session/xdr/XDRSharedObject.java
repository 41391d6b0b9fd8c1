package com.lanladex.ta.aa.session.xdr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRType;

/**
 * This class defines the fail-safe semantics that a class responsible
 * for encoding/decoding data needs to implement.
 */
public abstract class XDRSharedObject implements XDRType
{
	public final static String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/xdr/XDRSharedObject.java_v   1.0   Nov 28 2000 10:49:30   dev01  $";
	public final static String RCS_REVISION = "$Revision:   1.0  $";

	protected Object value;


	public Object getValue ()
	{
		return value;
	}


	public void setValue (Object value)
	{
		this.value = value;
	}


	/**
	 * Lets encoders fail with RPCError on a null value before anything is written to the stream.
	 */
	protected void checkNull () throws RPCError
	{
		if (value == null)
		{
			throw new RPCError ("Cannot encode a null value.");
		}
	}
}
