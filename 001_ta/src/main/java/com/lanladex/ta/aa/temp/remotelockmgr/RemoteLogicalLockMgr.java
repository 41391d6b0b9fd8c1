package com.lanladex.ta.aa.temp.remotelockmgr;

import com.lanladex.ta.aa.JRPC.RPCError;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Makes Lock objects on one server host; each lock() and rpcinfo() call builds its own client.
 */
public class RemoteLogicalLockMgr {
    /** SCCS ID */
    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/temp/remotelockmgr/RemoteLogicalLockMgr.java_v   1.0   Aug 07 2001 14:54:00   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    private String hostname;
    private InetAddress address;

    /**
     * Constructor
     * @param hostname is the hostname of the server machine running the RPC service aap0269J.
     */
    public RemoteLogicalLockMgr(String hostname) throws UnknownHostException {
        this.hostname = hostname;
        // The host is resolved once here, so an unknown name fails at construction, not on the
        // first lock.
        this.address = InetAddress.getByName(hostname);
    }

    /**
     * Get the hostname
     */
    public String getHostName() {
        return this.hostname;
    }

    /**
     * allocate a lock on a resource.
     *
     * @param resourceId is... the id of the resource
     * @param lowKey low key of the range
     * @param highKey high key of the range
     */
    public Lock lock(String resourceId, String lowKey, String highKey)
            throws RPCError, IOException, ResourceLockedException {

        /* create a client object */
        aap269J client = new aap269J(this.address);

        /* build up parms */
        XDRcc_prov_lock_mgr_ib xdr = new XDRcc_prov_lock_mgr_ib();

        xdr.actn_cd = aap269J.LOCK_FLAG;
        xdr.rsrc_id = resourceId;
        // Every lock made by this class is exclusive.
        xdr.lock_typ_ind = aap269J.EXCLUSIVE_LOCK_FLAG;
        xdr.low_key = lowKey;
        xdr.high_key = highKey;

        /* set up the rpc args */
        client.call_center_lock_m_arg.cc_prov_lock_mgr_ib = xdr;

        client.call_center_lock_mgr();

        // Code 3 means the resource is already locked; any other non-zero code fails with its
        // value in the message.
        if (client.call_center_lock_m_rtn.cc_prov_lock_mgr_ob.rtn_cd == 3) {
            client.close();
            throw new ResourceLockedException("Resource is locked");
        }

        if (client.call_center_lock_m_rtn.cc_prov_lock_mgr_ob.rtn_cd != 0) {
            client.close();
            throw new ResourceLockedException("Failed to lock, return code="+client.call_center_lock_m_rtn.cc_prov_lock_mgr_ob.rtn_cd);
        }

        return new Lock(client);
    }

    /**
     * allocate a lock on a resource.
     */
    public Lock lock(String resourceId, String key)
            throws RPCError, IOException, ResourceLockedException {

        // A single key is locked as the range from key to key.
        return lock(resourceId, key, key);
    }

    /**
     * Check to see if the aap0269J RPC server process is running.
     */
    public void rpcinfo() throws RPCError, IOException {
        // Success only shows that the server answers.
        aap269J client = new aap269J(this.address);
        try {
            client.rpcinfo();
        } finally {
            client.close();
        }
    }
}
