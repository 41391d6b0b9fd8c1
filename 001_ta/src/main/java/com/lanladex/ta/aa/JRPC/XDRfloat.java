package com.lanladex.ta.aa.JRPC;

/**
 *
 * This class provides an XDR encode/decode mechanism for floats.
 *
 */
public class XDRfloat implements XDRType
{
    public static final String RCS_HEADER   = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/JRPC/XDRfloat.java_v   1.0   16 Oct 1998 13:38:46   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

/**
 *
 * The float that is to be handled.
 */

    public   float value;


/**
 *
 * xdr_encode the float.
 */
    public void xdr_encode(XDRStream s)
    {
		// Sent as the four bytes of the IEEE 754 bit pattern; floatToIntBits maps every NaN to one
		// canonical pattern.
		s.xdr_encode_float(value);
    }

/**
 *
 * xdr_decode the float.
 *@exception RPCError An error occurred decoding the data.
 */
    public void xdr_decode(XDRStream s) throws RPCError
    {
		// Reads exactly four bytes, or throws RPCError if fewer remain.
		value = s.xdr_decode_float();
    }
}
