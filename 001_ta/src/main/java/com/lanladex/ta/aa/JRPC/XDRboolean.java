package com.lanladex.ta.aa.JRPC;

/**
 *
 * This class provides an XDR encode/decode mechanism for boolean's.
 *
 */
public class XDRboolean implements XDRType
{
    public static final String RCS_HEADER   = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/JRPC/XDRboolean.java_v   1.0   16 Oct 1998 13:38:42   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

/**
 *
 * The boolean that is to be handled.
 */

    public   boolean value;


/**
 *
 * xdr_encode the boolean.
 */
    public void xdr_encode(XDRStream s)
    {
    	// Sent as a four-byte int, 1 for true and 0 for false.
    	s.xdr_encode_boolean(value);
    }

/**
 *
 * xdr_decode the boolean.
 *@exception RPCError An error occurred decoding the data.
 */
    public void xdr_decode(XDRStream s) throws RPCError
    {
		// Any nonzero int decodes as true.
		value = s.xdr_decode_boolean();
    }
}
