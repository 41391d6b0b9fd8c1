package com.lanladex.ta.aa.JRPC;

/**
 *
 * This <var>interface</var> defines two methods that all "XDR" data types must implement.
 *
 */
public interface XDRType
{
    /**
     * Decode must read fields in the same order and widths that encode wrote them, because the
     * stream carries no type tags.
     */
    public static final String RCS_HEADER   = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/JRPC/XDRType.java_v   1.0   16 Oct 1998 13:38:42   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    /**
    * xdr_encode the data.
    */
    public void xdr_encode(XDRStream s) throws RPCError;

    /**
    * xdr_decode the data.
    */
    public void xdr_decode(XDRStream s) throws RPCError;
}
