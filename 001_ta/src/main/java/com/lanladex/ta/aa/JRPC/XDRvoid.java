package com.lanladex.ta.aa.JRPC;

/**
 *
 * This class provides a dummy XDR encode/decode mechanism for empty input/output parameters.
 *
 */
public class XDRvoid implements XDRType
{
    /**
     * Both methods do nothing, so this type reads and writes zero bytes, standing for a call with
     * no argument or no result.
     */
    public static final String RCS_HEADER   = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/JRPC/XDRvoid.java_v   1.0   16 Oct 1998 13:38:52   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";


/**
 *
 * xdr_encode the empty data.
 */
    public void xdr_encode(XDRStream s)
    {
	}

/**
 *
 * xdr_decode the empty data.
 *@exception RPCError An error occurred decoding the data.
 */
    public void xdr_decode(XDRStream s) throws RPCError
    {
	}
}
