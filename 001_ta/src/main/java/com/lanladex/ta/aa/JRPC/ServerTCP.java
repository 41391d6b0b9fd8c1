/*
 * Serves one accepted TCP connection. It reads record-marked RPC calls, checks program and version
 * against the owning server, and lets DoCall write the result. Each reply goes back as one final
 * fragment. The loop ends on any exception, such as EOF from the input stream, and the socket is
 * then closed. The call header, reply header and output stream are reused for every call on the
 * connection.
 */
package com.lanladex.ta.aa.JRPC;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * As this is an internal class to the JRPCServer, it listens in on a TCP socket and deals
 * with the actual requests.
 */
class ServerTCP implements Runnable {

    public static final String RCS_HEADER =
         "$Header:   V:/vcs/distarch/ta/aa/JRPC/ServerTCP.java_v   1.1   Aug 16 2001 09:55:40   user2  $";
    public static final String RCS_REVISION =
         "$Revision:   1.1  $";

    /**
     * The high bit of a fragment header marks the last fragment of a record; the low 31 bits give
     * its byte count.
     */
    static final int kLAST_FRAGMENT = 0x80000000;

    JRPCServer Server;
    Socket sock;

    public ServerTCP(JRPCServer myServer, Socket s) {
        Server = myServer;
        sock = s;
    }

    public final void run() {

        try {
            OutputStream outp = sock.getOutputStream();
            BufferedInputStream inp = new BufferedInputStream(sock.getInputStream());

            XDRInputStream xdrsin = new XDRInputStream(inp);
            XDRStream xdrlongin  = new XDRStream();
            XDRStream xin;

            CallHeader call_header = new CallHeader();
            ReplyHeader reply_header = new ReplyHeader();
            reply_header.ar_verf = new Auth();

            XDRStream xdrsout = new XDRStream();

            while(true) {

                int l = xdrsin.xdr_decode_int();

                // Example: header 0x00000010 then 0x80000008 reads a 16-byte fragment and an
                // 8-byte last fragment, giving a 24-byte record assembled in xdrlongin.
                if((l & kLAST_FRAGMENT) == 0) {
                    // data larger than one segment, need to built it from
                    // several tcp segments
                    xin = xdrlongin;
                    xdrlongin.reset();

                    while((l & kLAST_FRAGMENT) == 0) {
                        xdrlongin.put_bytes(xdrsin.get_bytes(l), l);
                        l = xdrsin.xdr_decode_int();
                    }
                    l &= (~kLAST_FRAGMENT);
                    xdrlongin.put_bytes(xdrsin.get_bytes(l), l);

                } else {
                    // common scenario, segment equals call
                    xin = xdrlongin;
                    xdrlongin.reset();
                    l &= (~kLAST_FRAGMENT);
                    xdrlongin.put_bytes(xdrsin.get_bytes(l), l);
                }

                call_header.xdr_decode(xin);
                reply_header.xid =  call_header.xid;
                reply_header.rp_stat = JRPC.kMSG_ACCEPTED;

                if(call_header.prog != Server.ServerProg) {
                    reply_header.ar_stat = JRPC.kPROG_UNAVAIL;
                } else if(call_header.vers != Server.ServerVers) {
                    reply_header.ar_stat = JRPC.kPROG_MISMATCH;
                } else reply_header.ar_stat = JRPC.kSUCCESS;

                reply_header.xdr_encode(xdrsout);
                // DoCall runs only for a matching program and version; if it returns false, the
                // partly written output is dropped and a header-only PROC_UNAVAIL reply is sent.
                if(reply_header.ar_stat == JRPC.kSUCCESS && !Server.DoCall(call_header.proc, xin, xdrsout)) {
                    xdrsin.reset();
                    xdrsout.reset();
                    reply_header.ar_stat = JRPC.kPROC_UNAVAIL;
                    reply_header.xdr_encode(xdrsout);
                }

                int length = xdrsout.get_length();

                if(length < 0) {
                    throw new RPCError("TCP fragmentation error.");
                }

                // Example: a 100-byte reply gets header 0x80000064, which is written big-endian as
                // 80 00 00 64.
                length |= kLAST_FRAGMENT;

                byte[] header = new byte[4];

                header[0] = (byte) ((length >> 24) & 0xFF);
                header[1] = (byte) ((length >> 16) & 0xFF);
                header[2] = (byte) ((length >> 8) & 0xFF);
                header[3] = (byte) (length & 0xFF);

                outp.write(header);
                outp.write ( xdrsout.get_data() );
                // Cleared after sending so that the next reply starts empty.
                xdrsout.reset();
            }
        } catch(Exception e) {
        }

        try {
            sock.close();
        } catch(IOException e) { /* ignored */ }
    }
}
