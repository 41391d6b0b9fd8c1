package com.lanladex.ta.aa.JRPC;

/**
 *
 * This class provides an XDR encode/decode mechanism for int's.
 *
 */
public class XDRint implements XDRType
{
    public static final String RCS_HEADER   = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/JRPC/XDRint.java_v   1.0   16 Oct 1998 13:38:46   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

/**
 *
 * The int that is to be handled.
 */

    public   int value;


/**
 *
 * xdr_encode the int.
 */
    public void xdr_encode(XDRStream s)
    {
		// Written as four bytes, most significant first.
		s.xdr_encode_int(value);
    }

/**
 *
 * xdr_decode the int.
 *@exception RPCError An error occurred decoding the data.
 */
    public void xdr_decode(XDRStream s) throws RPCError
    {
		// Throws RPCError if fewer than four bytes remain, and bytes read before that point stay
		// consumed.
		value = s.xdr_decode_int();
    }
}
