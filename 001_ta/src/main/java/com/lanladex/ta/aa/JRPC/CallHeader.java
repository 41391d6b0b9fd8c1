/*
 * Builds and parses the fixed header of an RPC call message: transaction id, message type, RPC
 * protocol version, program, version and procedure, then the credential and verifier Auth blocks.
 * Encoding writes the type and protocol version from JRPC constants. Decoding checks both and
 * throws RPCError on a mismatch.
 */
package com.lanladex.ta.aa.JRPC;

class CallHeader implements XDRType
{
   public static final String 
      RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/JRPC/CallHeader.java_v   1.0   16 Oct 1998 13:38:16   dev01  $",
      RCS_REVISION = "$Revision:   1.0  $";

   public int xid;
   public int prog;
   public int vers;
   public int proc;
   public Auth cred, verf;

   /**
    * Leaves cred and verf null, so use it only before xdr_decode; xdr_encode needs both set.
    */
   public CallHeader()
   {
   }

   public CallHeader(int xidp, int progp, int versp, int procp)
   {
      xid = xidp;
	  prog = progp;
	  vers = versp;
	  proc = procp;
      cred = new Auth();
      verf = new Auth();
   }

   public void xdr_encode(XDRStream xdrs)
   {
      xdrs.xdr_encode_int(xid);
      xdrs.xdr_encode_int(JRPC.kCALL);
      xdrs.xdr_encode_int(JRPC.kRPCVERSION);
      xdrs.xdr_encode_int(prog);
      xdrs.xdr_encode_int(vers);
      xdrs.xdr_encode_int(proc);
      cred.xdr_encode(xdrs);
      verf.xdr_encode(xdrs);
   }

   public void xdr_decode(XDRStream xdrs) throws RPCError
   {
      xid = xdrs.xdr_decode_int();
      // The message-type and protocol-version words are read and compared here but never stored.
      if (xdrs.xdr_decode_int() != JRPC.kCALL)
      {
         throw new RPCError("Not a CALL packet.");
      }
      if (xdrs.xdr_decode_int() != JRPC.kRPCVERSION)
      {
         throw new RPCError("Bad RPC version.");
      }
      prog = xdrs.xdr_decode_int();
      vers = xdrs.xdr_decode_int();
      proc = xdrs.xdr_decode_int();
      cred = new Auth();
      cred.xdr_decode(xdrs);
      verf = new Auth();
      verf.xdr_decode(xdrs);
   }
}
