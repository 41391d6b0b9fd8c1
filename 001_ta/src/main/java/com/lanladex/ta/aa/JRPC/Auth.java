/*
 * Holds an RPC authentication block as an integer flavor followed by opaque bytes, encoded to and
 * decoded from an XDRStream in that order.
 */
package com.lanladex.ta.aa.JRPC;

class Auth implements XDRType
{
   public static final String 
      RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/JRPC/Auth.java_v   1.0   16 Oct 1998 13:38:12   dev01  $",
      RCS_REVISION = "$Revision:   1.0  $";

   int flavor;
   byte stuff[];

   /**
    * Defaults to the null flavor with a zero-length body, so a new Auth encodes as the flavor
    * followed by an empty opaque.
    */
   public Auth()
   {
      flavor = JRPC.kAUTH_NULL;
      stuff = new byte[0]; 
   }

   public void xdr_encode(XDRStream xdrs)
   {
      xdrs.xdr_encode_int(flavor);
      xdrs.xdr_encode_opaque(stuff);
   }

   public void xdr_decode(XDRStream xdrs) throws RPCError
   {
      flavor = xdrs.xdr_decode_int();
      stuff = xdrs.xdr_decode_opaque();
   }
}
