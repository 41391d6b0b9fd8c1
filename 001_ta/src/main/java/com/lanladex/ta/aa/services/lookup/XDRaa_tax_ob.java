/*
 * Holds the tax reply decoded from an XDR stream and converts its rates into a TaxRates. Its
 * layout matches XDRaa_tax_ib field for field, with the same string sizes. TaxClnt creates one per
 * reply and calls xdr_decode, and LookupService_Impl then calls getTaxRateResponse.
 */
package com.lanladex.ta.aa.services.lookup;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRSMUdec;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;
import com.lanladex.ta.aa.interfaces.services.lookup.TaxRates;
import com.lanladex.ta.aa.util.RTWatchDog;

public class XDRaa_tax_ob implements XDRType {

       /**
        * The constructor sets no field, so every field is null or zero until xdr_decode runs. Encode
        * only after a decode or after setting every field, since aa_inv_amt is dereferenced first.
        */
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


       public XDRaa_tax_ob() {
           RTWatchDog.ctor(this);
       }

       /**
        * Writes the same order and sizes that xdr_decode reads.
        */
       public void xdr_encode(XDRStream xdrs) {
           aa_inv_amt.xdr_encode(xdrs) ;
           xdrs.xdr_encode_int(aa_eff_date);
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
           // Fields are read strictly in wire order. Reordering any line here misaligns every
           // later field.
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
       
       /**
        * Passes the four rates unchanged. The flag is true only when the trimmed field equals y or
        * Y, so " Y" gives true and "N" or an empty field gives false. The amount, date and
        * location fields are not used. Call only after xdr_decode, because aa_pst_incl_gst_flg is
        * null until then and trim would throw.
        */
       public TaxRates getTaxRateResponse() {
    	   boolean pstFlag = false;
    	   pstFlag = aa_pst_incl_gst_flg.trim().equalsIgnoreCase("y");
    	   return new TaxRates( aa_total_sls_tax,
    			   aa_total_use_tax_rt,
    			   aa_freight_tax_rt,
    			   aa_labor_tax_rt,
    			   pstFlag);
       }

       @Override
       public void finalize() throws Throwable {
           RTWatchDog.dtor(this);
           super.finalize();
       }

}
