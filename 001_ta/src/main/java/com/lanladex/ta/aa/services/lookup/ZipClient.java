/*
 * Client stub for a single remote zip-code function, reached through the inherited TCP client
 * under program PGM and version VSN. A caller assigns the record to send to
 * fnczipdata_arg.gr_zip_rec_ib, calls fnczipdata, then reads the decoded records from
 * fnczipdata_rtn. Both holder objects are created once per client and shared by every call, so
 * each call's results replace the previous ones.
 */
package com.lanladex.ta.aa.services.lookup;

import com.lanladex.ta.aa.JRPC.ClientTCP;
import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Layout for the ZipClient program/version.
 * <UL>
 * <LI>Program 0x20000AC6
 * <LI>Version 5
 * </UL>
 *
 * @version     $Revision:   1.2  $
 */
public class ZipClient extends ClientTCP
{
    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/services/lookup/ZipClient.java_v   1.2   Sep 12 2001 10:51:24   USER02  $";
    public static final String RCS_REVISION = "$Revision:   1.2  $";

    public static final int PGM = 0x20000AC6;
    public static final int VSN = 5;

// --- Function numbers --------------------------------------------------------

    public static final int FNCZIPDATA_NBR                                  =   1;

// --- Function objects --------------------------------------------------------

    class fnczipdata_arg implements XDRType
    {
        /**
         * Must be assigned before fnczipdata is called, because xdr_encode passes straight to this
         * object without a null check.
         */
        public     XDRgr_zip_rec_ib gr_zip_rec_ib;
        public void xdr_encode(XDRStream xdrs) throws RPCError {gr_zip_rec_ib.xdr_encode(xdrs);}
        public void xdr_decode(XDRStream xdrs) {}
    }
    class fnczipdata_rtn implements XDRType
    {
        /**
         * Stays null until the first successful decode; each decode replaces it with a new array
         * sized by the received count.
         */
        public       XDRga_zip_rec_ob [] ga_zip_rec_ob;
        public       short               ga_zip_rec_ob_nrec;
        public fnczipdata_rtn () {ga_zip_rec_ob = null;}
        public void xdr_encode(XDRStream xdrs) {}
        public void xdr_decode(XDRStream xdrs) throws RPCError {
            // The record count comes first as a short and must be between 0 and 50. For example, a
            // count of 3 leads to three pairs of flag int and record being read.
            ga_zip_rec_ob_nrec = xdrs.xdr_decode_short();
            if (ga_zip_rec_ob_nrec < 0)    throw new RPCError("XDR "+"ga_zip_rec_ob_nrec < 0");
            if (ga_zip_rec_ob_nrec > 50)    throw new RPCError("XDR "+"ga_zip_rec_ob_nrec > 50");
            ga_zip_rec_ob = new XDRga_zip_rec_ob[ga_zip_rec_ob_nrec];
            for (int i = 0; i < ga_zip_rec_ob_nrec; i++) {
                // Each record is preceded by a flag int; its value is discarded, but it must still
                // be read to keep the stream aligned with the next record.
                xdrs.xdr_decode_int(); // dummy read of XDR flag int
                ga_zip_rec_ob[i] = new XDRga_zip_rec_ob();
                ga_zip_rec_ob[i].xdr_decode(xdrs);
            }
        }
    }

// --- Function members --------------------------------------------------------

public fnczipdata_arg fnczipdata_arg = new fnczipdata_arg();
public fnczipdata_rtn fnczipdata_rtn = new fnczipdata_rtn();

/** Initialize with default program number and version and no host offset. **/
public ZipClient(InetAddress host) throws RPCError, IOException {
    super(host, PGM, VSN);
}

/** Initialize with default program number and version and host offset. **/
public ZipClient(InetAddress host, int hostOffset) throws RPCError, IOException {
    // The offset is added to the program number while the version stays the same; for example, an
    // offset of 1 gives 0x20000AC7.
    super(host, PGM + hostOffset, VSN);
}


public void fnczipdata() throws RPCError, IOException
{
    // The same argument and return holders are passed on every call, so results from an earlier
    // call are overwritten.
    Call(FNCZIPDATA_NBR, fnczipdata_arg, fnczipdata_rtn);
}

}
