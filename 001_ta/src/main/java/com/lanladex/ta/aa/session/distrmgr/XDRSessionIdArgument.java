/*
 * Writes and reads a session id as a single XDR opaque byte array. The timed, session update and
 * shared data argument types extend it and call these methods first.
 */
package com.lanladex.ta.aa.session.distrmgr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;

/**
* XDR encapsulation of the session id argument to remote methods
**/
class XDRSessionIdArgument implements XDRType {
       public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/distrmgr/XDRSessionIdArgument.java_v   1.0   Nov 28 2000 10:49:10   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    /**
     * Set by xdr_decode; the server hands it to the manager as received.
     */
    byte[] sessionId;

    public void xdr_encode(XDRStream xdrs) throws RPCError {
        xdrs.xdr_encode_opaque(sessionId);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCError {
        sessionId = xdrs.xdr_decode_opaque();
    }
}
