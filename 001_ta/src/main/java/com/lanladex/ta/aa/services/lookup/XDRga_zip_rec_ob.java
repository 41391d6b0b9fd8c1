package com.lanladex.ta.aa.services.lookup;

import com.lanladex.ta.aa.JRPC.RPCData;
import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.SMUData;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;

/**
 * City, county and state record returned by a zip code lookup. The order city, county, state in
 * encode and decode must match the server.
 */
public class XDRga_zip_rec_ob implements XDRType, RPCData {
    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/services/lookup/XDRga_zip_rec_ob.java_v   1.1   Sep 12 2001 10:51:24   DEV01  $";
    public static final String RCS_REVISION = "$Revision:   1.1  $";

   public String  city_nm;
   public String  cnty_nm;
   public String  st_cd;

   //------------------------------------------------------------
   // This method inserts data in the instance of this class
   // into the XDRStream in the order shown above, to a RPC.
   //------------------------------------------------------------
   public void xdr_encode( XDRStream xdrs) {

      xdrs.xdr_encode_SMUstring(city_nm, 29);
      xdrs.xdr_encode_SMUstring(cnty_nm, 26);
      xdrs.xdr_encode_SMUstring(st_cd, 3);

   }

   //------------------------------------------------------------
   // This method reads the data from the XDRStream into the
   // instance of this class in the order shown above, from
   // a RPC.
   //------------------------------------------------------------
   public void xdr_decode( XDRStream xdrs) throws RPCError {

      city_nm = xdrs.xdr_decode_SMUstring(29);
      cnty_nm = xdrs.xdr_decode_SMUstring(26);
      st_cd   = xdrs.xdr_decode_SMUstring(3);

   }
   //------------------------------------------------------------------------
   // Returns the field at the given column index in a shared holder,
   // or null for an unknown column
   //------------------------------------------------------------------------
	private static SMUData mData = new SMUData();
    /**
     * mData is static, so every call on any instance refills the same holder. Copy the value
     * before the next getData call, including calls from another thread. Column numbers follow the
     * encode order: 0 city, 1 county, 2 state.
     */
    public SMUData getData(final int colNbr)
    {
       switch (colNbr)
       {
          case 0 : mData.set(city_nm); break;
          case 1 : mData.set(cnty_nm); break;
          case 2 : mData.set(st_cd); break;
          default: return null;
       }
       return mData;
   }     
 

}
