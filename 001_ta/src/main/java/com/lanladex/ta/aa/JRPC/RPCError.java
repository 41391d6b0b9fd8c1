/*
 * Checked exception carrying only a message, thrown when an RPC stream, reply or server start
 * cannot proceed.
 */
package com.lanladex.ta.aa.JRPC;

/**
*  class for RPC errors
*
*/
public class RPCError extends Exception {

    public static final String RCS_HEADER =
         "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/JRPC/RPCError.java_v   1.0   16 Oct 1998 13:38:28   user1  $";
    public static final String RCS_REVISION =
         "$Revision:   1.0  $";

    /**
    * constructor
    */
      public RPCError(String s) {
         super(s);
      }
}
