/*
 * Captures the contact details of the user asking to break a lock, looks them up from a session,
 * and carries them over XDR. The constructor resolves the session id through a SessionManager that
 * is created on first use and shared by all instances. It copies name, job title and location from
 * the returned profile, and the caller can then set the phone data and replace the location.
 * xdr_encode and xdr_decode move the same five strings in the same order, so the job title is not
 * sent.
 */
package com.lanladex.ta.aa.interfaces.services.lockmgr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;
import com.lanladex.ta.aa.exceptions.services.lockmgr.LogicalLockManagerException;
import com.lanladex.ta.aa.exceptions.session.InvalidCredentialsException;
import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.interfaces.session.SessionManager;
import com.lanladex.ta.aa.interfaces.session.SessionManagerProxy;
import com.lanladex.ta.aa.services.usermgr.UserProfile;

public class BreakLockRequester implements XDRType {

    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/interfaces/services/lockmgr/BreakLockRequester.java_v   1.0   04 Apr 2003 15:29:12   dev03  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    /**
     * Shared by every instance: getSessionMgr fills it on first use and reuses it afterwards.
     */
    private static transient SessionManager sessionMgr = null;

    private static SessionManager getSessionMgr() throws SessionMgrException {
        if( sessionMgr == null )
            sessionMgr = new SessionManagerProxy();
        return sessionMgr;
    }

    String contactName;
    String contactJobTitle;
    String contactLocation;
    String contactPhoneAreaCode;
    String contactPhoneNumber;
    String contactPhoneExtension;

    /**
     * Fields start as empty strings, so a profile without a location and phone fields that are
     * never set still give non-null values until a decode.
     */
    public BreakLockRequester( String sessionId ) throws LogicalLockManagerException {
        contactName = "";
        contactJobTitle = "";
        contactLocation = "";
        contactPhoneAreaCode = "";
        contactPhoneNumber = "";
        contactPhoneExtension = "";

        if( sessionId == null )
            throw new LogicalLockManagerException("Session id is null");
        else {
            UserProfile prof = null;
            // Both an invalid session and any other failure from the session manager are reported
            // as LogicalLockManagerException, with the original throwable kept as the cause.
            try {
                prof = getSessionMgr().getUserProfile(sessionId);
            }
            catch( InvalidCredentialsException ice ) {
                throw new LogicalLockManagerException("Session id not valid",ice);
            }
            catch( Throwable t ) {
                throw new LogicalLockManagerException("Session Manager error",t);
            }

            // A null profile means no user is logged in for this session, so construction fails
            // rather than leaving the contact fields empty.
            if( prof == null )
                throw new LogicalLockManagerException("User must be logged in");

            contactName = prof.getCommonName();
            contactJobTitle = prof.getJobTitle();
            // Location is the type followed by the number with no separator; for example type "B"
            // and number "12" give "B12". If either part is null, the location stays empty.
            if( prof.getLocationType() != null && prof.getLocationNumber() != null )
                contactLocation = prof.getLocationType() + prof.getLocationNumber();

        }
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

    public void setContactLocation(String contactLocation)  {
        this.contactLocation = contactLocation;
    }

    public void setContactPhone(String areaCode, String number, String extension) {
        this.contactPhoneAreaCode = areaCode;
        this.contactPhoneNumber = number;
        if( extension != null )
            this.contactPhoneExtension = extension;
        else
            this.contactPhoneExtension = "";
    }

    /**
     * Returns a string version of this object.
     */

    public String toString() {
        // super.toString is Object's, so the text starts with the class name and identity hash. It
        // then gives name, title and location, and the phone as "(area)number x.ext".
        return "[" + super.toString() + "] "
            +
            " contact=\"" + contactName + "\" "
            + "(" + contactJobTitle + ")" + ", " + contactLocation + ", ("
            + contactPhoneAreaCode + ")" + contactPhoneNumber + " x." + contactPhoneExtension;
    }

    public void xdr_encode(XDRStream xdr) throws RPCError
    {
        xdr.xdr_encode_string( contactName );
        xdr.xdr_encode_string( contactLocation );
        xdr.xdr_encode_string( contactPhoneAreaCode );
        xdr.xdr_encode_string( contactPhoneNumber );
        xdr.xdr_encode_string( contactPhoneExtension );
    }

    public void xdr_decode(XDRStream xdr) throws RPCError
    {
        // contactName is trimmed but kept even when empty, while each other decoded field becomes
        // null when only blanks arrive. contactJobTitle is not decoded and keeps whatever value it
        // had before.
        contactName = xdr.xdr_decode_string().trim();
        contactLocation = xdr.xdr_decode_string().trim();
            if( contactLocation.length() == 0 ) contactLocation = null;
        contactPhoneAreaCode = xdr.xdr_decode_string().trim();
            if( contactPhoneAreaCode.length() == 0 ) contactPhoneAreaCode = null;
        contactPhoneNumber = xdr.xdr_decode_string().trim();
            if( contactPhoneNumber.length() == 0 ) contactPhoneNumber = null;
        contactPhoneExtension = xdr.xdr_decode_string().trim();
            if( contactPhoneExtension.length() == 0 ) contactPhoneExtension = null;
    }
}
