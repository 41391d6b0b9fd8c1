package com.lanladex.ta.aa.services.lookup;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;

/**
 * Object layout for the XDR encoding of the output arg of functions that return
 * serial numbers.
 * <P><PRE>
 *  XDR representation:
 *      struct serial_output {
 *          int                         p_serial_nbr;
 *          int                         p_return_code;
 *      };
 *
 *  Sub-objects:
 *      none
 * </PRE>
 *
 * @version     $Revision:   1.1  $
 */
public class XDRserial_output implements XDRType
{
    public static final String RCS_HEADER = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/services/lookup/XDRserial_output.java_v   1.1   28 Sep 1999 11:09:56   user01  $";
    public static final String RCS_REVISION = "$Revision:   1.1  $";

    /** The serial number. **/
    public int p_serial_nbr;
    /** Return code. **/
    public int p_return_code;

/**
 * Send this object to the server.
 * @param xdrs output stream
 */
public void xdr_encode(XDRStream xdrs) {
     // Fields go out in struct order, serial number first and return code second. xdr_decode must
     // read them in the same order, or the two ints swap.
     xdrs.xdr_encode_int(p_serial_nbr);
     xdrs.xdr_encode_int(p_return_code);
}

/**
 * Receive this object from the server.
 * @param xdrs input stream
 */
public void xdr_decode(XDRStream xdrs) throws RPCError {
     // Mirrors xdr_encode: one XDR int for the serial number, then one for the return code.
     p_serial_nbr = xdrs.xdr_decode_int();
     p_return_code = xdrs.xdr_decode_int();
}
}
