/*
 * TCP RPC client for the tax service. The constructors pass program number PGM, optionally plus an
 * offset, and version VSN to ClientTCP, and aa_srv_get_tax sends procedure 1. Callers set
 * aa_srv_get_tax_arg.aa_tax_ib, call aa_srv_get_tax, then read aa_srv_get_tax_rtn.aa_tax_ob.
 */
package com.lanladex.ta.aa.services.lookup;

import com.lanladex.ta.aa.JRPC.ClientTCP;
import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;
import com.lanladex.ta.aa.util.RTWatchDog;

import java.io.IOException;
import java.net.InetAddress;

public class TaxClnt extends ClientTCP {

    public TaxClnt(InetAddress host) throws RPCError, IOException {
        super(host,PGM,VSN);
        RTWatchDog.ctor(this);
    }


    public TaxClnt(InetAddress host, int offset) throws RPCError, IOException {
        super(host,PGM+offset,VSN);
        RTWatchDog.ctor(this);
    }


    public static final int PGM     = 536871879;         // Program
    public static final int VSN     = 7;                 // Version

    public static final int AA_SRV_GET_TAX_NBR  =   1 ;

    // RPC argument class declarations (if any)

    class aa_srv_get_tax_arg implements XDRType {

        /**
         * Must be non-null when the call encodes, since xdr_encode dereferences it.
         */
        public XDRaa_tax_ib aa_tax_ib;       // in


        public void xdr_encode(XDRStream xdrs) throws RPCError {

            aa_tax_ib.xdr_encode(xdrs) ;

        }


        /**
         * Empty because this record is only sent.
         */
        public void xdr_decode(XDRStream xdrs) {
        }


    }

    // RPC return class declarations (if any)

    class aa_srv_get_tax_rtn implements XDRType {

        public XDRaa_tax_ob  aa_tax_ob;      // out

        public void xdr_encode(XDRStream xdrs) {
        }

        public void xdr_decode(XDRStream xdrs) throws RPCError {
            RTWatchDog.println("decoder");
            // A fresh record per reply, so an outbound record returned by an earlier call is not
            // overwritten.
            aa_tax_ob = new XDRaa_tax_ob();
            aa_tax_ob.xdr_decode(xdrs) ;
        }
    }

    // RPC argument declarations

                 public aa_srv_get_tax_arg          aa_srv_get_tax_arg = new aa_srv_get_tax_arg();
                 public aa_srv_get_tax_rtn          aa_srv_get_tax_rtn = new aa_srv_get_tax_rtn();


    public void aa_srv_get_tax() throws RPCError, IOException {
        // The argument and return records are fields of this client and are reused on every call.
        Call( AA_SRV_GET_TAX_NBR  ,
                        aa_srv_get_tax_arg ,
                        aa_srv_get_tax_rtn );
    }

    @Override
    public void finalize() throws Throwable {
        RTWatchDog.dtor(this);
        super.finalize();
        
    }

}
