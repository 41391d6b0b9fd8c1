package com.lanladex.ta.aa.exceptions.launchpad;

import com.lanladex.ta.aa.appllog.bl.ApplLogException;

/**
 * An ApplLogException with common fields set for the
 * launchpad environment.
 */
 ///////////////////////////////////////////////////////////////////////////
 public class LaunchpadApplLogException extends ApplLogException {
  
 public static final String
            RCS_HEADER = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/exceptions/launchpad/LaunchpadApplLogException.java_v   1.0   13 May 1999 17:45:22   dev02  $",
            RCS_REVISION = "$Revision:   1.0  $";
            
    /**
     * Returned by getProgramID, so every log entry raised through this class reports this program
     * ID. SecApplLogException reports its own.
     */
    public static final String PROGRAM_ID = "LaunchPad";
    /**
     * The same subsystem code is used by SecApplLogException, so both kinds of entry fall under
     * one subsystem.
     */
    public static final String SUBSYSTEM_CODE = "aa";

    /** 
     * Creates class instance.  Requires event type indicator,
     * message number, and a data value for a message to be formatted.
     * @param char c_evntTypInd  Event (message severity) type.
     * @param int i_msgNbr    Unique Integer message identifier.
     * @param String s_msgDataVal  Data value (parameter of message item).
     */
    public LaunchpadApplLogException(char c_evntTypInd, int i_msgNbr, String 
    s_msgDataVal) {
    // All four constructors only forward to ApplLogException. This class adds nothing beyond the
    // two fixed identifiers.
    super(c_evntTypInd, i_msgNbr, s_msgDataVal);
    }

    /** 
     * Creates class instance.  Requires event type indicator and
     * message number only. <p>
     * @param char c_evntTypInd  Event (message severity) type.
     * @param int i_msgNbr    Unique integer message identifier.
     */
    public LaunchpadApplLogException(char c_evntTypInd, int i_msgNbr) {
    super(c_evntTypInd, i_msgNbr);
    }
    
    /** 
     * Creates class instance.  Requires char for event type indicator,
     * int for message number, a String value for a message to be formatted.
     * and a Throwable instance of a nested
     * exception.    <p>
     * @param char c_evntTypInd  Event (message severity) type.
     * @param int i_msgNbr    Unique integer message identifier.
     * @param String s_msgDataVal  Data value (parameter of message item).
     * @param Throwable nestedException java.lang.Throwable nested exception
     */
    public LaunchpadApplLogException(char c_evntTypInd, int i_msgNbr, String 
    msgDataVal, Throwable nestedException) {
    super(c_evntTypInd, i_msgNbr, msgDataVal, nestedException);
    }
    
    /** 
     * Creates class instance.  Requires char for event type indicator,
     * int for message number, and
     * a Throwable instance of a nested exception. <p>
     * @param char c_evntTypInd  Event (message severity) type.
     * @param int i_msgNbr    Unique integer message identifier.
     * @param Throwable nestedException java.lang.Throwable nested exception
     */
    public LaunchpadApplLogException(char c_evntTypInd, int i_msgNbr,
        Throwable nestedException) {
    // Use this form when the message needs no data value and only the cause is carried along.
    super(c_evntTypInd, i_msgNbr, nestedException);
    }


    /**
     * Return the subsystem code for this application.
     */
    @Override
    public String getSubsystemCode() {
        // Overrides the base hook so the constant is reported, not a value held per instance.
        return SUBSYSTEM_CODE;
    }

    /**
     * Return the program ID for launchpad.
     */
    @Override
    public String getProgramID() {
        // Always the same constant, whichever constructor built the exception.
        return PROGRAM_ID;
    }


} // end of LaunchpadApplLogException class
