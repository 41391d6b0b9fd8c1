/*
 * Describes one lock held on a key range of a resource, identified by resource id, low and high
 * key, lock id, database and lock manager server. Its fields are filled only by xdr_decode, which
 * trims each one and reads them in the order xdr_encode writes them. The getters expose these
 * fields without setters. Equality and hashing use lock id, resource id, both keys and server.
 */
package com.lanladex.ta.aa.interfaces.services.lockmgr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;

public final class LockedResource implements XDRType {

    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/interfaces/services/lockmgr/LockedResource.java_v   1.0   Jan 04 2002 14:35:34   dev03  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    private String resourceId;
    private String highKey;
    private String lowKey;
    private String lockId;
    private String database;
    private String server;

    public String getResourceId()  {
        return resourceId;
    }

    public String getHighKey()  {
        return highKey;
    }

    public String getLowKey()  {
        return lowKey;
    }

    public String getLockId()  {
        return lockId;
    }

    public String getDatabaseName()  {
        return database;
    }

    public String getLogicalLockManagerId()  {
        return server;
    }


    /**
     * Compares through the other object's getters, and all five strings must match exactly, case
     * included, after the trimming done on decode.
     */
    public boolean equals(Object obj)  {
        if( (obj == this) ||
            (obj instanceof LockedResource &&
               lockId.equals(((LockedResource)obj).getLockId()) &&
               resourceId.equals(((LockedResource)obj).getResourceId()) &&
               highKey.equals(((LockedResource)obj).getHighKey()) &&
               lowKey.equals(((LockedResource)obj).getLowKey()) &&
               server.equals(((LockedResource)obj).getLogicalLockManagerId()) ) )
            return true;
        else
            return false;
    }


    public int hashCode()  {
        // Uses the same fields as equals, so the database name is left out.
        return java.util.Objects.hash(lockId, resourceId, highKey, lowKey, server);
    }


    /**
     * Returns a string version of this object.
     */

    public String toString() {
        // Shows the range from low key to high key, after Object's class name and identity hash.
        return "[" + super.toString() + "] "
            + "resource id \"" + resourceId + "\" from \""
            + lowKey + "\" to \""
            + highKey + "\" lock id="
            + lockId + " (database=" + database + ", server=" + server + ")";
    }

    public void xdr_encode(XDRStream xdr) throws RPCError
    {
        // The low key is written before the high key, the reverse of the field declaration order;
        // xdr_decode reads them in this same order.
        xdr.xdr_encode_string( resourceId );
        xdr.xdr_encode_string( lowKey );
        xdr.xdr_encode_string( highKey );
        xdr.xdr_encode_string( lockId );
        xdr.xdr_encode_string( database );
        xdr.xdr_encode_string( server );
    }

    public void xdr_decode(XDRStream xdr) throws RPCError
    {
        resourceId = xdr.xdr_decode_string().trim();
        lowKey = xdr.xdr_decode_string().trim();
        highKey = xdr.xdr_decode_string().trim();
        lockId = xdr.xdr_decode_string().trim();
        database = xdr.xdr_decode_string().trim();
        server = xdr.xdr_decode_string().trim();
    }

}
