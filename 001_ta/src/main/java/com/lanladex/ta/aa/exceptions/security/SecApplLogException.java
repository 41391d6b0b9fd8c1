/*
 * ApplLogException subclass that tags events with the fixed program ID "launchpad-security" and
 * subsystem code "aa". Each of its four constructors forwards its event type, message number,
 * optional data value and optional nested cause unchanged to ApplLogException. The two overridden
 * getters return the constants.
 */
package com.lanladex.ta.aa.exceptions.security;

import com.lanladex.ta.aa.appllog.bl.ApplLogException;

/**
 * An ApplLogException with common fields set for the
 * launchpad security environment.
 */

///////////////////////////////////////////////////////////////////////////
public class SecApplLogException
            extends ApplLogException {
///////////////////////////////////////////////////////////////////////////
    public static final String
            RCS_HEADER =
            "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/exceptions/security/SecApplLogException.java_v   1.2   13 May 1999 17:44:06   dev02  $",
            RCS_REVISION = "$Revision:   1.2  $";
    /**
     * Returned by getProgramID. It is what tells these events apart from
     * LaunchpadApplLogException's, which uses "LaunchPad" with the same subsystem code "aa".
     */
    public static final String PROGRAM_ID = "launchpad-security";
    public static final String SUBSYSTEM_CODE = "aa";

    /**
     * The event type is a severity character and the message number an integer message identifier;
     * the data value is the parameter placed in that message.
     */
    public SecApplLogException(char c_evntTypInd, int i_msgNbr, String
                               s_msgDataVal) {
        super(c_evntTypInd, i_msgNbr, s_msgDataVal);
    }

    public SecApplLogException(char c_evntTypInd, int i_msgNbr) {
        super(c_evntTypInd, i_msgNbr);
    }

    /**
     * Keeps both the data value and the nested cause; the form below with a Throwable drops the
     * data value.
     */
    public SecApplLogException(char c_evntTypInd, int i_msgNbr,
                               String s_msgDataVal, Throwable nestedException) {
        super(c_evntTypInd, i_msgNbr, s_msgDataVal, nestedException);
    }

    public SecApplLogException(char c_evntTypInd, int i_msgNbr,
                               Throwable nestedException) {
        super(c_evntTypInd, i_msgNbr, nestedException);
    }

    /**
     * Return the subsystem code for this application.
     */
    @Override
    public String getSubsystemCode() {
        return SUBSYSTEM_CODE;
    }

    /**
     * Return the program ID for launchpad security.
     */
    @Override
    public String getProgramID() {
        return PROGRAM_ID;
    }

}
