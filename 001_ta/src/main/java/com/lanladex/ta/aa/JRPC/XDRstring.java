package com.lanladex.ta.aa.JRPC;

/**
 *
 * This class provides an XDR encode/decode mechanism for strings.
 *
 */
public class XDRstring implements XDRType
{
    public static final String RCS_HEADER   = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/JRPC/XDRstring.java_v   1.0   16 Oct 1998 13:38:52   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

/**
 *
 * The String that is to be handled.
 */

    public	String	value;


/**
 *
 * xdr_encode the String.
 */
    public void xdr_encode(XDRStream s)
    {
	// Writes the char count, then the bytes in the default charset, padded to four.
	s.xdr_encode_string(value);
    }

/**
 *
 * xdr_decode the String.
 *@exception RPCError An error occurred decoding the data.
 */
    public void xdr_decode(XDRStream s) throws RPCError
    {
		// Reads the length prefix, then that many bytes plus the padding.
		value = s.xdr_decode_string();
    }
}
