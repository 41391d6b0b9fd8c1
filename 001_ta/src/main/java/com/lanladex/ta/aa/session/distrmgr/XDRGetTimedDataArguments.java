/*
 * Carries a session id plus one last-accessed timestamp. It reuses its parent's session id
 * encoding and appends a long after it.
 */
package com.lanladex.ta.aa.session.distrmgr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;

/**
* XDR encapsulation of arguments to remote methods that include last accessed
* timestamps
**/
class XDRGetTimedDataArguments extends XDRSessionIdArgument {
       public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/distrmgr/XDRGetTimedDataArguments.java_v   1.0   Mar 19 2001 17:41:58   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    /**
     * Timestamp sent with the request; the server passes it on to the user profile or shared data
     * getter.
     */
    long lastAccessed;

    public void xdr_encode(XDRStream xdrs) throws RPCError {
        super.xdr_encode(xdrs);

        xdrs.xdr_encode_long(lastAccessed);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCError {
        super.xdr_decode(xdrs);

        lastAccessed = xdrs.xdr_decode_long();
    }
}
