package com.lanladex.ta.aa.JRPC;

/**
 *
 * This class provides an XDR encode/decode mechanism for opaque data .
 *
 */
public class XDRopaque implements XDRType
{
    public static final String RCS_HEADER   = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/JRPC/XDRopaque.java_v   1.0   16 Oct 1998 13:38:50   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

/**
 *
 * The opaque data that is to be handled.
 */

    public	byte[]	value;


/**
 *
 * xdr_encode the opaque data type.
 */
    public void xdr_encode(XDRStream s)
    {
	// Writes a length prefix, the data, then zero padding to a multiple of four; a null value
	// throws NullPointerException.
	s.xdr_encode_opaque(value);
    }

/**
 *
 * xdr_decode the opaque data type.
 *@exception RPCError An error occurred decoding the data.
 */
    public void xdr_decode(XDRStream s) throws RPCError
    {
		// An encoded length of zero yields an empty array, never null.
		value = s.xdr_decode_opaque();
   	}
}
