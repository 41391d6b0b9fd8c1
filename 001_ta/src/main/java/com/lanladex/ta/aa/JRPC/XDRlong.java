package com.lanladex.ta.aa.JRPC;

/**
 *
 * This class provides an XDR encode/decode mechanism for long's.
 *
 */
public class XDRlong implements XDRType
{
    public static final String RCS_HEADER   = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/JRPC/XDRlong.java_v   1.0   16 Oct 1998 13:38:48   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

/**
 *
 * The long that is to be handled.
 */

    public   long value;


/**
 *
 * xdr_encode the long.
 */
    public void xdr_encode(XDRStream s)
    {
		// Written as eight bytes, the high 32 bits first, then the low 32 bits.
		s.xdr_encode_long(value);
    }

/**
 *
 * xdr_decode the long.
 *@exception RPCError An error occurred decoding the data.
 */
    public void xdr_decode(XDRStream s) throws RPCError
    {
		// Each half is masked to unsigned before joining, so a negative low word does not corrupt
		// the result.
		value = s.xdr_decode_long();
    }
}
