package com.lanladex.ta.aa.JRPC;

/**
 *
 * This class provides an XDR encode/decode mechanism for chars.
 *
 */
public class XDRchar implements XDRType
{
    public static final String RCS_HEADER   = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/JRPC/XDRchar.java_v   1.0   16 Oct 1998 13:38:44   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

/**
 *
 * The char that is to be handled.
 */

    public   char value;


/**
 *
 * xdr_encode the char.
 */
    public void xdr_encode(XDRStream s)
    {
		// The char is widened to a four-byte int, so each char takes four bytes on the wire.
		s.xdr_encode_char(value);
    }

/**
 *
 * xdr_decode the char.
 *@exception RPCError An error occurred decoding the data.
 */
    public void xdr_decode(XDRStream s) throws RPCError
    {
		// Only the low 16 bits of the decoded int are kept.
		value = s.xdr_decode_char();
    }
}
