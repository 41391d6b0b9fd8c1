package com.lanladex.ta.aa.JRPC;

/**
* maps to the SMU type blob_t
*/

public class XDRSMUblob implements XDRType{
        
     public static final String RCS_HEADER =
          "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/JRPC/XDRSMUblob.java_v   1.0   16 Oct 1998 13:38:34   user1  $";
     public static final String RCS_REVISION =
          "$Revision:   1.0  $";

     public int 			loc_type;
     public int 			loc_size;

     public byte[] 		loc_buffer;

     //blob related SQL constants
     public static final int SQLBYTE 	=	11;
     public static final int SQLTEXT 	=	12;


    /**
    * default constructor
    */
     public XDRSMUblob(){}

    /**
    * serialize XDRSMUblob object to XDR stream
    * @param xdrs, XDRStream. XDR output stream
    * @see #xdr_decode(com.lanladex.ta.aa.JRPC.XDRStream)
    */
     public void xdr_encode(XDRStream xdrs) {

             xdrs.xdr_encode_int(loc_type);
             xdrs.xdr_encode_int(loc_size);

             if(loc_size > 0) xdrs.xdr_encode_opaque(loc_buffer,loc_size);
     }

    /**
    * de-serialize XDRSMUblob object from XDR stream
    * @param xdrs, XDRStream. XDR input stream
    * @see #xdr_encode(com.lanladex.ta.aa.JRPC.XDRStream)
    */
     public void xdr_decode(XDRStream xdrs) throws RPCError {

             loc_type = xdrs.xdr_decode_int();
             loc_size = xdrs.xdr_decode_int();

             if(loc_size > 0) loc_buffer = xdrs.xdr_decode_opaque(loc_size);
     }
}
