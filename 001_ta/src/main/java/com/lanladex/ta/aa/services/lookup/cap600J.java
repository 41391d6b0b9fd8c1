/*
 * Client stub for one remote function that returns a serial number, reached through the inherited
 * TCP client under program PGM and version VSN. A caller fills in
 * get_next_serial_nb_arg.serial_input and calls get_next_serial_nb. It then reads
 * get_next_serial_nb_rtn.serial_output, whose two ints are decoded in the order serial number,
 * then return code.
 */
package com.lanladex.ta.aa.services.lookup;

import com.lanladex.ta.aa.JRPC.ClientTCP;
import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Layout for the cap600J program/version.
 *
 * @version     $Revision:   1.1  $
 */
public class cap600J extends ClientTCP
{
    public static final String RCS_HEADER = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/services/lookup/cap600J.java_v   1.1   28 Sep 1999 11:09:48   user01  $";
    public static final String RCS_REVISION = "$Revision:   1.1  $";

    public static final int PGM = 0x200015A1;
    public static final int VSN = 1;

// --- Function numbers --------------------------------------------------------

    public static final int GET_NEXT_SERIAL_NB_NBR = 1;

// --- Function objects --------------------------------------------------------

    class get_next_serial_nb_arg implements XDRType
    {
        /**
         * Created together with the argument holder, so the caller fills in its fields in place
         * and encoding never finds it null.
         */
        public     XDRserial_input serial_input = new XDRserial_input();
        public void xdr_encode(XDRStream xdrs) throws RPCError {
            serial_input.xdr_encode(xdrs);
        }
        public void xdr_decode(XDRStream xdrs) {}
    }

    class get_next_serial_nb_rtn implements XDRType
    {
        public       XDRserial_output serial_output;
        public void xdr_encode(XDRStream xdrs) {}
        public void xdr_decode(XDRStream xdrs) throws RPCError {
            // A new object is made on each decode, so a reference kept from an earlier call keeps
            // its values. The field is null until the first decode.
            serial_output = new XDRserial_output();
            serial_output.xdr_decode(xdrs);
        }
    }

// --- Function members --------------------------------------------------------

public get_next_serial_nb_arg get_next_serial_nb_arg = new get_next_serial_nb_arg();
public get_next_serial_nb_rtn get_next_serial_nb_rtn = new get_next_serial_nb_rtn();

/** Initialize with default program number and version and no host offset. **/
public cap600J(InetAddress host) throws RPCError, IOException {
    super(host, PGM, VSN);
}

/** Initialize with default program number and version and host offset. **/
public cap600J(InetAddress host, int hostOffset) throws RPCError, IOException {
    // The offset is added to the program number; the version number is not changed.
    super(host, PGM + hostOffset, VSN);
}


public void get_next_serial_nb() throws RPCError, IOException
{
    Call(GET_NEXT_SERIAL_NB_NBR, get_next_serial_nb_arg, get_next_serial_nb_rtn);
}

}
