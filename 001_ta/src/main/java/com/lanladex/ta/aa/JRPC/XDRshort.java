package com.lanladex.ta.aa.JRPC;

/**
 *
 * This class provides an XDR encode/decode mechanism for short's.
 *
 */
public class XDRshort implements XDRType
{
    public static final String RCS_HEADER   = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/JRPC/XDRshort.java_v   1.0   16 Oct 1998 13:38:50   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

/**
 *
 * The short that is to be handled.
 */

    public   short value;


/**
 *
 * xdr_encode the short.
 */
    public void xdr_encode(XDRStream s)
    {
		// Widened with its sign to a four-byte int, so -1 goes out as FF FF FF FF.
		s.xdr_encode_short(value);
    }

/**
 *
 * xdr_decode the short.
 *@exception RPCError An error occurred decoding the data.
 */
    public void xdr_decode(XDRStream s) throws RPCError
    {
		// Only the low 16 bits of the decoded int are kept, so larger values wrap.
		value = s.xdr_decode_short();
    }
}
