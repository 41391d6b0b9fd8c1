package com.lanladex.ta.aa.services.lookup;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;

/**
 * Inbound zip code lookup request that holds only the zip code.
 */
public class XDRgr_zip_rec_ib implements XDRType {

    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/services/lookup/XDRgr_zip_rec_ib.java_v   1.1   Sep 12 2001 10:51:24   DEV01  $";
    public static final String RCS_REVISION = "$Revision:   1.1  $";

   public String  zip_code;

   //------------------------------------------------------------
   // This method inserts data in the instance of this class
   // into the XDRStream in the order shown above, to a RPC.
   //------------------------------------------------------------
   public void xdr_encode( XDRStream xdrs) {

      // Width 11 is the one used for aa_long_zip_cd in the tax records. Encode and decode must
      // keep the same width.
      xdrs.xdr_encode_SMUstring(zip_code, 11);

   }

   //------------------------------------------------------------
   // This method reads the data from the XDRStream into the
   // instance of this class in the order shown above, from
   // a RPC.
   //------------------------------------------------------------
   public void xdr_decode( XDRStream xdrs) throws RPCError {

      zip_code = xdrs.xdr_decode_SMUstring(11);

   }

}
