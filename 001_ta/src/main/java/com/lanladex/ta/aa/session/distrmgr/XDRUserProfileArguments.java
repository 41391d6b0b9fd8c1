/*
 * Carries a session id ahead of the user profile fields that its parent encodes; the server reads
 * the decoded profile through the inherited getUserProfile.
 */
package com.lanladex.ta.aa.session.distrmgr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.session.xdr.XDRUserProfile;

/**
* XDR encapsulation of the arguments to the set user profile remote method
**/
class XDRUserProfileArguments extends XDRUserProfile {
       public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/distrmgr/XDRSessionIdArgument.java_v   1.0   Nov 28 2000 10:49:10   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    byte[] sessionId;

    public void xdr_encode(XDRStream xdrs) throws RPCError {
        // This type extends the profile encoder rather than XDRSessionIdArgument, so it writes the
        // session id itself and writes it first, keeping the same leading layout as the other
        // argument types.
        xdrs.xdr_encode_opaque(sessionId);

        super.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCError {
        sessionId = xdrs.xdr_decode_opaque();

        super.xdr_decode(xdrs);
    }
}
