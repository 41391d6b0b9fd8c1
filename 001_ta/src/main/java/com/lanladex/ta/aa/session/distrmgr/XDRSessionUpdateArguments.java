/*
 * Carries the arguments of a session update: the inherited session id, then the user profile and
 * shared data last-accessed timestamps, then the keep-alive flag.
 */
package com.lanladex.ta.aa.session.distrmgr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;

/**
* XDR encapsulation of the arguments to the session update remote method
**/
class XDRSessionUpdateArguments extends XDRSessionIdArgument {
       public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/distrmgr/XDRSessionUpdateArguments.java_v   1.1   Apr 06 2001 15:04:30   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.1  $";

    long userProfileLastAccessed;
    long sharedDataLastAccessed;
    boolean keepAlive;

    public void xdr_encode(XDRStream xdrs) throws RPCError {
        super.xdr_encode(xdrs);

        xdrs.xdr_encode_long(userProfileLastAccessed);
        xdrs.xdr_encode_long(sharedDataLastAccessed);
        xdrs.xdr_encode_boolean(keepAlive);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCError {
        super.xdr_decode(xdrs);

        // The two longs are told apart only by their position. Encode and decode must both keep
        // user profile before shared data, or each timestamp would silently be read as the other.
        userProfileLastAccessed = xdrs.xdr_decode_long();
        sharedDataLastAccessed = xdrs.xdr_decode_long();
        keepAlive = xdrs.xdr_decode_boolean();
    }
}
