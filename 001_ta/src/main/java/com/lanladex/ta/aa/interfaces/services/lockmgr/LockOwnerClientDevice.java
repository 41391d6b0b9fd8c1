/*
 * Holds one client device as a type code and an id, and writes or reads both as XDR strings, type
 * first. The type is "I" for an IP address or "T" for a terminal id. LockOwnerInfo keeps these
 * records in an array and finds them by comparing the type with equals.
 */
package com.lanladex.ta.aa.interfaces.services.lockmgr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;

/**
 * LockOwnerClientDevice contains info about a device that will be
 * owning a lock.
 */

class LockOwnerClientDevice implements XDRType {

    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/interfaces/services/lockmgr/LockOwnerClientDevice.java_v   1.0   Jan 04 2002 14:35:26   dev03  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    public static final String DEVICE_IP_ADDRESS_TYPE = "I";
    public static final String DEVICE_TERMINAL_ID_TYPE = "T";

    String deviceType;
    String deviceId;

    LockOwnerClientDevice()  {
        deviceType = "";
        deviceId = "";
    }

    LockOwnerClientDevice(String deviceType, String deviceId)  {
        this.deviceType = deviceType;
        this.deviceId = deviceId;
    }

    public void xdr_encode(XDRStream xdr) throws RPCError
    {
        xdr.xdr_encode_string( deviceType );
        xdr.xdr_encode_string( deviceId );
    }

    public void xdr_decode(XDRStream xdr) throws RPCError
    {
        deviceType = xdr.xdr_decode_string();
        // Only the id is trimmed, so the type is matched exactly as it was decoded.
        deviceId = xdr.xdr_decode_string().trim();
    }

}
