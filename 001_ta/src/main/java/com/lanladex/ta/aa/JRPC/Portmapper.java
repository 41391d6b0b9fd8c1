/*
 * Keeps RPC program registrations in an in-memory table and answers procedures 0 to 4 (null, set,
 * unset, get port, dump) against it. The constructor first tries a TCP connection to the
 * portmapper port on the local host and refuses to start if one succeeds; otherwise it calls
 * StartUDP and then StartTCP on that port. For each call, DoCall decodes a Pmap from the request,
 * looks it up with GetPort and encodes the result into the reply. Unset does not remove an entry:
 * it sets its prog to -1, and set reuses such slots before growing p_index.
 */
package com.lanladex.ta.aa.JRPC;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Class to implement a version 2 portmapper
 *
 *
 */
public class Portmapper extends JRPCServer {

     public static final String RCS_HEADER =
          "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/JRPC/Portmapper.java_v   1.0   16 Oct 1998 13:38:26   user1  $";
     public static final String RCS_REVISION =
          "$Revision:   1.0  $";

     static final boolean debug = false;

     /**
      * Fixed capacity of the table: once 400 slots exist and none is freed, a set call reports
      * false.
      */
     static final int p_max_index = 400;

     /**
      * Slots 0 to p_index-1 are live or freed (prog -1); slots from p_index on are null and never
      * read.
      */
     Pmap[] portlist = new Pmap[p_max_index];
     int p_index = 0;

     //
     // Main start the Portmapper
     //
     /**
      * start the portmapper from commandline
      *
      * @param args   command line arguments ( all ignored )
      */
     public static void main (String args[]) {

           try {
                 // Constructing the object does all the work; an RPCError, such as another
                 // portmapper already answering, only prints its message.
                 new Portmapper();
           } catch (RPCError e) {
                 System.out.println(e.getMessage());
           }

     }

     //
     // the actual portmapper
     //
     /**
      * consturct the portmapper object, which then is a server object
      */
      public Portmapper() throws RPCError {
         super(Pmap.kPMAP_PROG,Pmap.kPMAP_VERS,false);

         // check if another portmapper is running
         try {
             // If the connect succeeds, the port is already taken and control reaches the throw
             // below; if it fails, the catch starts service and returns.
             Socket sock = new Socket(InetAddress.getLocalHost(),Pmap.kPMAP_PORT);
             sock.close();
         } catch(IOException e) {
             // none running, continue on
             StartUDP(Pmap.kPMAP_PORT);
             StartTCP(Pmap.kPMAP_PORT);
             return;
         }
         throw new RPCError("Other Portmapper is running, terminating");
     }


     /**
      * Looks up entries by program and protocol and returns an exact version match at once.
      * Otherwise it returns the last same program and protocol entry scanned, or null. Example:
      * with only version 2 registered, asking for version 3 returns the version 2 entry, so
      * callers compare rp.vers themselves.
      */
     Pmap GetPort(int prog, int prot, int vers) {

           Pmap p = null;

           for(int i=0; i < p_index; i++) {
                if(portlist[i].prog == prog && portlist[i].prot == prot) {
                      if(portlist[i].vers == vers) return portlist[i];
                      p = portlist[i];
                     
                     /* Return This If nothing else  */
                }
           }

           return p;
     }
     
     /**
      * overridden function to determine which program the rpc call belongs to
      * this is the function which actually implements the portmapper, and will
      * only be called upon receipt of a valid rpc packet
      */
      @Override
     public synchronized boolean DoCall(int proc, XDRStream in, XDRStream out) {

           // Synchronized because the TCP and UDP handlers may call this concurrently, and set and
           // unset change portlist and p_index in place. Returning false, for an unknown procedure
           // or an RPCError while decoding, makes the shown handlers send a PROC_UNAVAIL reply
           // instead.
           try {

                    // A fresh Pmap for each call holds the decoded arguments; set stores this very
                    // object in the table, so it must not be reused.
                    Pmap p = new Pmap();

                    switch(proc) {

                    case 0 : // null routine
                         if(debug) System.out.println("RPC: null");
                         return true;

                    case 1 : // set port

           if(debug) System.out.println("RPC: set");

                         p.xdr_decode(in);
                         boolean ret = false;

                         Pmap rp = GetPort(p.prog, p.prot, p.vers);

                         // A new slot is needed when nothing matches or only another version of
                         // the same program and protocol exists; an exact match only has its port
                         // updated.
                         if(rp == null || rp.vers != p.vers) {

                               // first, try and find an empty space
                               for(int i=0; i < p_index; i++) {
                                    // prog -1 marks a slot freed by unset, and reusing it keeps
                                    // the table from growing.
                                    if(portlist[i].prog == -1) {
                                          if(debug) System.out.println("Reuse at "+i+" for "+p.prog);
                                          portlist[i] = p;
                                          ret = true;
                                          break;
                                    }
                               }

                               // Appends only when no freed slot was found and capacity remains;
                               // with both exhausted, ret stays false.
                               if(!ret && p_index < p_max_index) {
                                      if(debug) System.out.println("Next at "+p_index+" for "+p.prog);
                                      portlist[p_index++] = p;
                                      ret = true;
                               }

                         } else {
                               ret = true;
                               if(debug) System.out.println("Update for "+p.prog);
                               rp.port = p.port;
                         }

                         out.xdr_encode_boolean(ret);
                         return true;

                    case 2 : // unset port

           if(debug) System.out.println("RPC: unset");

                         p.xdr_decode(in);
                         ret = false;

                         // The protocol sent by the caller is ignored: the exact version is
                         // cleared for both TCP and UDP, and ret is true if either one was
                         // cleared.
                         rp = GetPort(p.prog, JRPC.kIPPROTO_TCP, p.vers);
                         if(rp != null && rp.vers == p.vers) {
                               rp.prog = -1;                       // tcp
                               if(debug) System.out.println("Unset "+p.prog);
                               ret = true;
                         }
                         rp = GetPort(p.prog, JRPC.kIPPROTO_UDP, p.vers);
                         if(rp != null && rp.vers == p.vers) {
                               rp.prog = -1;                       // udp
                               if(debug) System.out.println("Unset "+p.prog);
                               ret = true;
                         }

                         out.xdr_encode_boolean(ret);

                         return true;

                    case 3 : // get port

           if(debug) System.out.println("RPC: get");

                         p.xdr_decode(in);

                         rp = GetPort(p.prog, p.prot, p.vers);
                         // A port of 0 tells the caller that nothing is registered.
                         if(rp == null) {
                               if(debug) System.out.println("Failed get for "+p.prog);
                               out.xdr_encode_int(0);
                         } else {
                               if(debug) System.out.println("Do get for "+p.prog);
                               out.xdr_encode_int(rp.port);
                         }

                         return true;

                    case 4 :  // dump

           if(debug) System.out.println("dumping "+p_index);

                         // Each live entry goes out as true followed by the entry, and a final
                         // false ends the list; for an empty or fully freed table, the reply is
                         // just false.
                         for(int i=0; i < p_index; i++) {
                               if(portlist[i].prog != -1) {
                                    if(debug) System.out.println("Yup @ "+i);
                                    out.xdr_encode_boolean(true);
                                    portlist[i].xdr_encode(out);
                               }
                         }

                         out.xdr_encode_boolean(false);

                         return true;


                    default :
           if(debug) System.out.println("Bad Proc "+proc);
                         return false;

                    }

           } catch (RPCError e) {
           if(debug) System.out.println(e.getMessage());
           return false;
      }
     }
}
