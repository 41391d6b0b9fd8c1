/*
 * Extends the lock owner record with setters for contact details and a client IP address, and ties
 * validity to a subclass hook. isOwnerValid calls getOwnerInvalidationMessage, which each concrete
 * subclass supplies, and equality follows the owner type and id inherited from LockOwnerInfo. The
 * IP address is stored as one LockOwnerClientDevice entry in the inherited device array. That
 * entry is created on the first setClientIPAddress call and updated in place on later calls.
 */
package com.lanladex.ta.aa.interfaces.services.lockmgr;

import com.lanladex.ta.aa.exceptions.services.lockmgr.LogicalLockManagerException;

/**
 * AbstractLockOwner is the base class for owners of locks; subclasses
 * decide whether the owner is still valid.
 */

abstract public class AbstractLockOwner extends LockOwnerInfo  {

    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/interfaces/services/lockmgr/AbstractLockOwner.java_v   1.0   Jan 04 2002 14:35:22   dev03  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    /**
     * Keeps the IP device entry so that repeated calls to setClientIPAddress reuse one array slot
     * rather than adding new entries.
     */
    private LockOwnerClientDevice clientDeviceIPaddress;

    AbstractLockOwner()  {
        clientDeviceIPaddress = null;
    }

    public void setLockReason(String lockReason)  {
        this.lockReason = lockReason;
    }

    public void setContactLocation(String contactLocation)  {
        this.contactLocation = contactLocation;
    }

    public void setContactPhone(String areaCode, String number, String extension) {
        this.contactPhoneAreaCode = areaCode;
        this.contactPhoneNumber = number;
        // A null extension is stored as an empty string, so getContactPhoneExtension returns
        // non-null after this call.
        if( extension != null )
            this.contactPhoneExtension = extension;
        else
            this.contactPhoneExtension = "";
    }

    public void setClientIPAddress( String ipaddress ) {
        if( clientDeviceIPaddress == null ) {
            clientDeviceIPaddress = new LockOwnerClientDevice(LockOwnerClientDevice.DEVICE_IP_ADDRESS_TYPE,ipaddress);
            addClientDevice( clientDeviceIPaddress );
        }
        else
            clientDeviceIPaddress.deviceId = ipaddress;
    }

    /**
     * Returns true exactly when the subclass reports no invalidation message.
     */
    public boolean isOwnerValid() throws LogicalLockManagerException {
        return (getOwnerInvalidationMessage() == null) ? true : false;
    }

    abstract public String getOwnerInvalidationMessage() throws LogicalLockManagerException;

    public boolean equals(Object obj)  {
        if( (obj == this) ||
            (obj instanceof LockOwnerInfo && ownerType.equals(((LockOwnerInfo)obj).getOwnerType()) && ownerId.equals(((LockOwnerInfo)obj).getOwnerId()) ) )
            return true;
        else
            return false;
    }


    void addClientDevice( LockOwnerClientDevice cd ) {
        clientDevices[clientDeviceCount] = cd;
        clientDeviceCount++;
    }

}
