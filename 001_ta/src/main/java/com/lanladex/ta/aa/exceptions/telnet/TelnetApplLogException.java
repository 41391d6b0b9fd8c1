package com.lanladex.ta.aa.exceptions.telnet;

import com.lanladex.ta.aa.appllog.bl.ApplLogException;

public class TelnetApplLogException extends ApplLogException
{
    public static final String RCS_HEADER   = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/exceptions/telnet/TelnetApplLogException.java_v   1.0   13 May 1999 17:43:20   usr01  $"; //--> OMIT FROM JAVADOC
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    public static final String PROGRAM_ID     = "TelnetApplication";
    public static final String SUBSYSTEM_CODE = "aa";
    
     /**
      * Contructor that provides the message data value.
      * @param messageNumber The message number.
      * @param eventTypeIndicator The event type indicator.
      * @param messageDataValue The message data value.
      */
    public TelnetApplLogException(char eventTypeIndicator, int messageNumber, String messageDataValue)
    {
        super(eventTypeIndicator, messageNumber, messageDataValue);
    }
    
     /**
      * Contructor.
      * @param messageNumber The message number.
      * @param eventTypeIndicator The event type indicator.
      */
    public TelnetApplLogException(char eventTypeIndicator, int messageNumber)
    {
        super(eventTypeIndicator, messageNumber);
    }
    
     /**
      * Contructor that provides the message data value and the nested exception.
      * @param messageNumber The message number.
      * @param eventTypeIndicator The event type indicator.
      * @param messageDataValue The message data value.
      * @param nestedException The nested exception.
      */
    public TelnetApplLogException(char eventTypeIndicator, int messageNumber, String messageDataValue, Throwable nestedException)
    {
        super(eventTypeIndicator, messageNumber, messageDataValue, nestedException);
    }
    
     /**
      * Contructor that provides the nested exception.
      * @param messageNumber The message number.
      * @param eventTypeIndicator The event type indicator.
      * @param nestedException The nested exception.
      */
    public TelnetApplLogException(char eventTypeIndicator, int messageNumber, Throwable nestedException)
    {
        super(eventTypeIndicator, messageNumber, nestedException);
    }


    /**
     * Return the subsystem code.
     * @return the subsystem code
     */
    public String getSubsystemCode()
    {
        return SUBSYSTEM_CODE;
    }

    /**
     * Return the program id.
     * @return the program id
     */    public String getProgramID()
    {
        return PROGRAM_ID;
    }

}
