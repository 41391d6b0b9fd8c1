/*
 * Holds the inbound tax request and writes it to an XDR stream in a fixed field order, and
 * xdr_decode reads the same order back. XDR records carry no field tags, so encode and decode must
 * list the fields in the same order with the same string sizes. LookupService_Impl fills the
 * effective date and the five location strings. The amount, rate and flag fields keep their
 * constructor defaults.
 */
package com.lanladex.ta.aa.services.lookup;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRSMUdec;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;
import com.lanladex.ta.aa.util.RTWatchDog;

public class XDRaa_tax_ib implements XDRType {

    static final String EMPTY_STR = "";

	   public XDRSMUdec aa_inv_amt;
       public int 		aa_eff_date;
       public String 	aa_long_zip_cd;
       public String 	aa_st_cd;
       public String 	aa_cnty_nm;
       public String 	aa_city_nm;
       public String 	aa_cntry_cd;
       public double 	aa_total_sls_tax;
       public double 	aa_total_use_tax_rt;
       public double 	aa_freight_tax_rt;
       public double 	aa_labor_tax_rt;
       public String 	aa_pst_incl_gst_flg;

       /**
        * aa_inv_amt gets a fresh XDRSMUdec and every String except aa_st_cd starts empty. The int
        * and double fields start at zero.
        */
       public XDRaa_tax_ib() {
           RTWatchDog.ctor(this);
           aa_inv_amt = new XDRSMUdec();
           aa_long_zip_cd      = EMPTY_STR;
           aa_cnty_nm          = EMPTY_STR;
           aa_city_nm          = EMPTY_STR;
           aa_cntry_cd         = EMPTY_STR;
           aa_pst_incl_gst_flg = EMPTY_STR;
       }

       public void xdr_encode(XDRStream xdrs) {
           aa_inv_amt.xdr_encode(xdrs) ;
           xdrs.xdr_encode_int(aa_eff_date);
           // The number after each string is the fixed size given to the SMU string encoder.
           // Changing one changes the wire layout and must be matched in xdr_decode.
           xdrs.xdr_encode_SMUstring(aa_long_zip_cd, 11);
           xdrs.xdr_encode_SMUstring(aa_st_cd, 3);
           xdrs.xdr_encode_SMUstring(aa_cnty_nm, 26);
           xdrs.xdr_encode_SMUstring(aa_city_nm, 29);
           xdrs.xdr_encode_SMUstring(aa_cntry_cd, 3);
           xdrs.xdr_encode_double(aa_total_sls_tax);
           xdrs.xdr_encode_double(aa_total_use_tax_rt);
           xdrs.xdr_encode_double(aa_freight_tax_rt);
           xdrs.xdr_encode_double(aa_labor_tax_rt);
           xdrs.xdr_encode_SMUstring(aa_pst_incl_gst_flg, 1);
       }


       public void xdr_decode(XDRStream xdrs) throws RPCError {
           // Replaces aa_inv_amt rather than decoding into the existing object.
           aa_inv_amt = new XDRSMUdec();
           aa_inv_amt.xdr_decode(xdrs) ;
           aa_eff_date = xdrs.xdr_decode_int();
           aa_long_zip_cd = xdrs.xdr_decode_SMUstring(11);
           aa_st_cd = xdrs.xdr_decode_SMUstring(3);
           aa_cnty_nm = xdrs.xdr_decode_SMUstring(26);
           aa_city_nm = xdrs.xdr_decode_SMUstring(29);
           aa_cntry_cd = xdrs.xdr_decode_SMUstring(3);
           aa_total_sls_tax = xdrs.xdr_decode_double();
           aa_total_use_tax_rt = xdrs.xdr_decode_double();
           aa_freight_tax_rt = xdrs.xdr_decode_double();
           aa_labor_tax_rt = xdrs.xdr_decode_double();
           aa_pst_incl_gst_flg = xdrs.xdr_decode_SMUstring(1);
       }

       @Override
       public void finalize() throws Throwable {
           RTWatchDog.dtor(this);
           super.finalize();
       }

}
