/*
 * Serves RPC calls over one datagram socket. Each packet is decoded as a call header and checked
 * against the owning server's program and version. On a match it goes to DoCall, and one reply
 * datagram returns to the sender's address and port. An exception while handling a packet drops it
 * without a reply; the loop ends only once the socket is closed.
 */
package com.lanladex.ta.aa.JRPC;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * As this is an internal class to the JRPCServer, it listens in on a UDP socket and deals
 * with the actual requests.
 */

class ServerUDP implements Runnable {

     public static final String RCS_HEADER =
          "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/JRPC/ServerUDP.java_v   1.0   16 Oct 1998 13:38:32   user1  $";
     public static final String RCS_REVISION =
          "$Revision:   1.0  $";

     /**
      * Largest datagram read or sent; per DatagramSocket, bytes of a longer incoming packet beyond
      * this size are discarded.
      */
     static final int kUDPMSGSIZE = 8800;

     JRPCServer Server;
     DatagramSocket sock;

     public ServerUDP(JRPCServer myServer, DatagramSocket s) throws IOException {
           Server = myServer;
           sock = s;
     }

     public final void run() {

           XDRStream xdrsout = new XDRStream();
           CallHeader call_header  = new CallHeader();
           ReplyHeader reply_header = new ReplyHeader();
           reply_header.ar_verf = new Auth();

           while(true) {

                 try {

                      DatagramPacket in = new DatagramPacket(new byte[kUDPMSGSIZE], kUDPMSGSIZE);
                      sock.receive(in);

                      // Decodes only the received length, not the whole buffer.
                      XDRStream xdrsin = new XDRStream(in.getData(), in.getLength());

                      call_header.xdr_decode(xdrsin);
                      reply_header.xid =  call_header.xid;
                      reply_header.rp_stat = JRPC.kMSG_ACCEPTED;

                      if(call_header.prog != Server.ServerProg) {
                            reply_header.ar_stat = JRPC.kPROG_UNAVAIL;
                      }	else if(call_header.vers != Server.ServerVers) {
                            reply_header.ar_stat = JRPC.kPROG_MISMATCH;
                      } else reply_header.ar_stat = JRPC.kSUCCESS;

                      // The output stream is shared across packets, so it is emptied before each
                      // reply.
                      xdrsout.reset();
                      reply_header.xdr_encode(xdrsout);
                      if(reply_header.ar_stat == JRPC.kSUCCESS && !Server.DoCall(call_header.proc, xdrsin, xdrsout)) {
                            xdrsout.reset();
                            reply_header.ar_stat = JRPC.kPROC_UNAVAIL;
                            reply_header.xdr_encode(xdrsout);
                      }

                      // A reply over the limit is replaced by a header-only reply with accept
                      // status 4.
                      if(xdrsout.get_length() > kUDPMSGSIZE) {
                            // reply too large for one datagram
                            xdrsout.reset();
                            reply_header.ar_stat = 4;
                            reply_header.xdr_encode(xdrsout);
                      }

                      DatagramPacket out = new DatagramPacket(xdrsout.get_data(),xdrsout.get_length(),in.getAddress(),in.getPort());
                      sock.send(out);
                 } catch(Exception e) {
                      if(sock.isClosed()) break;
                 }

           }
     }
}
