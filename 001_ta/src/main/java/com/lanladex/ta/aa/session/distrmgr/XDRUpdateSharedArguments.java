/*
 * Carries a session id followed by a shared data table; XDRSharedDataHashtable handles the table's
 * wire form in both directions.
 */
package com.lanladex.ta.aa.session.distrmgr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.session.xdr.XDRSharedDataHashtable;

import java.util.Hashtable;

/**
* XDR encapsulation of the arguments to the update shared data remote method
**/
class XDRUpdateSharedArguments extends XDRSessionIdArgument {
       public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/distrmgr/XDRUpdateSharedArguments.java_v   1.1   Mar 19 2001 14:11:24   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.1  $";

    Hashtable sharedData;
    boolean invalidSharedData;

    public void xdr_encode(XDRStream xdrs) throws RPCError {
        super.xdr_encode(xdrs);

        XDRSharedDataHashtable xdrShared = new XDRSharedDataHashtable(sharedData);

        xdrShared.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCError {
        super.xdr_decode(xdrs);

        XDRSharedDataHashtable xdrShared = new XDRSharedDataHashtable();

        xdrShared.xdr_decode(xdrs);

        // The decoder's invalid flag is stored next to the table rather than raised here. Decoding
        // therefore still succeeds, and the server can reject the update with a reported error.
        invalidSharedData = xdrShared.decodedInvalidSharedData();
        sharedData = xdrShared.getHashtable();
    }
}
