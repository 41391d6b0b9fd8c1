package com.lanladex.ta.aa.JRPC;

/**
* java mappnig for SMU's XDR type: interval_t
*/
public class XDRSMUintrvl implements XDRType {

    public static final String RCS_HEADER =
         "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/JRPC/XDRSMUintrvl.java_v   1.0   16 Oct 1998 13:38:38   user1  $";
    public static final String RCS_REVISION =
         "$Revision:   1.0  $";

    public short 			in_qual;
    public XDRSMUdec 		in_dec = new XDRSMUdec();

    /**
    * serialize XDRSMUintrvl object to XDR stream
    * @param xdrs, XDRStream. XDR output stream
    * @see #xdr_decode(com.lanladex.ta.aa.JRPC.XDRStream)
    */
    public void xdr_encode(XDRStream xdrs){
         xdrs.xdr_encode_short(in_qual);
         in_dec.xdr_encode(xdrs);
    }

    /**
    * de-serialize XDRSMUintrvl object from XDR stream
    * @param xdrs, XDRStream. XDR input stream
    * @see #xdr_encode(com.lanladex.ta.aa.JRPC.XDRStream)
    */
    public void xdr_decode(XDRStream xdrs) throws RPCError{
         in_qual = xdrs.xdr_decode_short();
         in_dec.xdr_decode(xdrs);
    }
}
