/*
 * Encodes and decodes the two strings of a new J2EE session request, portal id first and session
 * verifier second; unlike the other argument types it carries no session id.
 */
package com.lanladex.ta.aa.session.distrmgr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;

/**
* XDR encapsulation of arguments to the new J2EE session RPC
**/
class XDRJ2EESessionArguments implements XDRType {
       public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/distrmgr/XDRSessionIdArgument.java_v   1.0   Nov 28 2000 10:49:10   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    String portalId;
    String sessionVerifier;

    public void xdr_encode(XDRStream xdrs) throws RPCError {
        xdrs.xdr_encode_string(portalId);
        xdrs.xdr_encode_string(sessionVerifier);
    }

    /**
     * Reads in the same order that xdr_encode writes. XDR fields carry no names, so a changed
     * order would swap the two values.
     */
    public void xdr_decode(XDRStream xdrs) throws RPCError {
        portalId = xdrs.xdr_decode_string();
        sessionVerifier = xdrs.xdr_decode_string();
    }
}
