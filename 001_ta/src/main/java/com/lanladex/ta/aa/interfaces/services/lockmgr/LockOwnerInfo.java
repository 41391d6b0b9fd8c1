/*
 * Describes who holds a logical lock: contact details, a lock reason, an owner type and id, and up
 * to five client devices, all exchanged through XDR. The package-private constructor sets every
 * string to "" and allocates the five-slot device array. Subclasses in the package then set the
 * fields, and xdr_decode overwrites them in the order xdr_encode writes them. Two records are
 * equal when owner type and owner id match; contact data and devices play no part.
 */
package com.lanladex.ta.aa.interfaces.services.lockmgr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;

public class LockOwnerInfo implements XDRType {

    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/interfaces/services/lockmgr/LockOwnerInfo.java_v   1.0   Jan 04 2002 14:35:28   dev03  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    /**
     * Owner type codes compared with equals; LockOwnerWithSession uses SESSION_ID_TYPE with the
     * session id as owner id.
     */
    public static final String SESSION_ID_TYPE = "S";
    public static final String PROCESS_ID_TYPE = "P";
    public static final String CLIENT_ID_TYPE = "C";
    public static final String LDAP_USER_SUFFIX = "[LDAP]";
    public static final String UNIX_USER_SUFFIX = "[UNIX]";

    String contactName;
    String contactJobTitle;
    String contactLocation;
    String contactPhoneAreaCode;
    String contactPhoneNumber;
    String contactPhoneExtension;
    String lockReason;
    String ownerType;
    String ownerId;

    /**
     * Number of leading slots in clientDevices that are in use; encoding and lookups never read
     * past it.
     */
    int clientDeviceCount;
    LockOwnerClientDevice[] clientDevices;

    LockOwnerInfo() {
        contactName = "";
        contactJobTitle = "";
        contactLocation = "";
        contactPhoneAreaCode = "";
        contactPhoneNumber = "";
        contactPhoneExtension = "";
        lockReason = "";
        ownerType = "";
        ownerId = "";
        clientDeviceCount = 0;
        clientDevices = new LockOwnerClientDevice[5];
    }

    public String getContactName()  {
        return contactName;
    }

    public String getContactJobTitle()  {
        return contactJobTitle;
    }

    public String getContactLocation()  {
        return contactLocation;
    }

    public String getContactPhoneAreaCode()  {
        return contactPhoneAreaCode;
    }

    public String getContactPhoneNumber()  {
        return contactPhoneNumber;
    }

    public String getContactPhoneExtension()  {
        return contactPhoneExtension;
    }

    public String getLockReason()  {
        return lockReason;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public String getOwnerId() {
        return ownerId;
    }

    /**
     * Returns null when no device of this type is present.
     */
    public String getClientIPAddress() {
        return getClientDeviceId(LockOwnerClientDevice.DEVICE_IP_ADDRESS_TYPE);
    }

    public String getClientTerminalId() {
        return getClientDeviceId(LockOwnerClientDevice.DEVICE_TERMINAL_ID_TYPE);
    }

    /**
     * Returns a string version of this object.
     */

    public String toString() {
        return "[" + super.toString() + "] "
            +
            "owner=" + ownerType + "," + ownerId
            +
            " contact=\"" + contactName + "\" "
            + "(" + contactJobTitle + ")" + ", " + contactLocation + ", ("
            + contactPhoneAreaCode + ")" + contactPhoneNumber + " x." + contactPhoneExtension
            +
            ", reason=\"" + lockReason + "\""
            +
            ", IP address=" + getClientIPAddress()
            +
            ", terminal id=" + getClientTerminalId();
    }

    public void xdr_encode(XDRStream xdr) throws RPCError
    {
        xdr.xdr_encode_string( contactName );
        xdr.xdr_encode_string( contactJobTitle );
        xdr.xdr_encode_string( contactLocation );
        xdr.xdr_encode_string( contactPhoneAreaCode );
        xdr.xdr_encode_string( contactPhoneNumber );
        xdr.xdr_encode_string( contactPhoneExtension );
        xdr.xdr_encode_string( lockReason );
        xdr.xdr_encode_string( ownerType );
        xdr.xdr_encode_string( ownerId );
        // The count is written before the devices so that the decoder knows how many device
        // records follow; the field order here must match xdr_decode exactly.
        xdr.xdr_encode_int( clientDeviceCount );
        for( int i = 0 ; i < clientDeviceCount ; i++ )
            clientDevices[i].xdr_encode(xdr);
    }

    public void xdr_decode(XDRStream xdr) throws RPCError
    {
        // Title, location, phone and reason become null when they decode to blanks, so after a
        // decode these getters may return null where the constructor gave "". contactName,
        // ownerType and ownerId keep empty values.
        contactName = xdr.xdr_decode_string().trim();
        contactJobTitle = xdr.xdr_decode_string().trim();
            if( contactJobTitle.length() == 0 ) contactJobTitle = null;
        contactLocation = xdr.xdr_decode_string().trim();
            if( contactLocation.length() == 0 ) contactLocation = null;
        contactPhoneAreaCode = xdr.xdr_decode_string().trim();
            if( contactPhoneAreaCode.length() == 0 ) contactPhoneAreaCode = null;
        contactPhoneNumber = xdr.xdr_decode_string().trim();
            if( contactPhoneNumber.length() == 0 ) contactPhoneNumber = null;
        contactPhoneExtension = xdr.xdr_decode_string().trim();
            if( contactPhoneExtension.length() == 0 ) contactPhoneExtension = null;
        lockReason = xdr.xdr_decode_string().trim();
            if( lockReason.length() == 0 ) lockReason = null;
        ownerType = xdr.xdr_decode_string();
        ownerId = xdr.xdr_decode_string().trim();
        // The count must lie between 0 and the array length of five; for example, 6 or -1 throws
        // IllegalStateException before any device is read.
        int deviceCount = xdr.xdr_decode_int();
        if( deviceCount < 0 || deviceCount > clientDevices.length )
            throw new IllegalStateException("Invalid client device count: " + deviceCount);
        clientDeviceCount = deviceCount;
        for( int i = 0 ; i < clientDeviceCount ; i++ )  {
            // Each slot in use gets a fresh device object, so device records from an earlier
            // decode are not reused.
            clientDevices[i] = new LockOwnerClientDevice();
            clientDevices[i].xdr_decode(xdr);
        }
    }

    /**
     * Scans only the used slots and returns the id of the first device whose type matches. With
     * devices [T:"a", I:"b"], asking for "I" returns "b".
     */
    String getClientDeviceId( String deviceType ) {
        for( int i = 0 ; i < clientDeviceCount ; i++ ) {
            if( clientDevices[i].deviceType.equals(deviceType) )
                return clientDevices[i].deviceId;
        }
        return null;
    }

    /**
     * Matches any LockOwnerInfo, including subclasses, that has equal owner type and id, reading
     * the other object's values through its getters.
     */
    public boolean equals(Object obj)  {
        if( (obj == this) ||
            (obj instanceof LockOwnerInfo && ((LockOwnerInfo)obj).getOwnerType().equals(ownerType) && ((LockOwnerInfo)obj).getOwnerId().equals(ownerId)) )
            return true;
        else
            return false;
    }

}
