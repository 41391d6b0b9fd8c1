package com.lanladex.ta.aa.JRPC;

/**
* java mappnig for SMU's XDR type: datetime 
*/
public class XDRSMUdtime implements XDRType {

    public static final String RCS_HEADER =
         "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/JRPC/XDRSMUdtime.java_v   1.0   16 Oct 1998 13:38:36   user1  $";
    public static final String RCS_REVISION =
         "$Revision:   1.0  $";

     public short 			dt_qual;
     public XDRSMUdec 		dt_dec = new XDRSMUdec();

    /**
    * serialize XDRSMUdtime object to XDR stream
    * @param xdrs, XDRStream. XDR output stream
    * @see #xdr_decode(com.lanladex.ta.aa.JRPC.XDRStream)
    */
     public void xdr_encode(XDRStream xdrs){
              xdrs.xdr_encode_short(dt_qual);
              dt_dec.xdr_encode(xdrs);
      }

      /**
    * de-serialize XDRSMUdtime object from XDR stream
    * @param xdrs, XDRStream. XDR input stream
    * @see #xdr_encode(com.lanladex.ta.aa.JRPC.XDRStream)
    */
     public void xdr_decode(XDRStream xdrs) throws RPCError {
              dt_qual = xdrs.xdr_decode_short();
              dt_dec.xdr_decode(xdrs);
      }

}
