package com.lanladex.ta.aa.exceptions.security;

import com.lanladex.ta.aa.plaf.ui.BasicUiPlafResourceManager;
import com.lanladex.ta.aa.resources.LocaleManager;

import java.util.Locale;

/**
 * A Launchpad Exception class for errors occuring within the
 * com.lanladex.ta.aa.security().api "package".
 * An exception instance can get its message text via the Locale
 * provided to the constructor, or it can retrieve its message
 * text using the method call with no Locale argument and retrieve
 * via the host's default Locale a translation of its text.
 *	@see java.lang.Exception, com.lanladex.ta.aa.resources.ResourceManager,
 *	     com.lanladex.ta.aa.resources.LocaleManager.
 */
 //////////////////////////////////////////////////////////////////////////////
 public class SecurityQueryException
    extends java.lang.Exception{
//////////////////////////////////////////////////////////////////////////////
    
    public static final String RCS_HEADER   =
"$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/exceptions/security/SecurityQueryException.java_v   1.8   Jun 01 2000 10:13:30   dev03  $",
        RCS_REVISION =
        "$Revision:   1.8  $";
    // error codes
    public final static int
        INVALID_PARAMETER      = 0,
        NO_GROUPS_FOUND        = 1,
        NO_APPS_FOUND          = 2;

    // error code message keys
    private String[] messages =
          {       // must be in same sequence as constants
            "ParametersCanotbeNullMessage",    //     = 0,
            "UserNotInValidGroup",             //     = 1,
            "UserHasNoPermissionsMessage"      //     = 2
          };

    /**
     * -1 means no code. Otherwise this indexes messages, whose three keys must stay in the same
     * order as the constants.
     */
    private int messageNumber;
    private String messageText;

    /**
     * Creates a constructed class instance with the indicated message
     * number and Locale for the given java.util.Locale.<p>
     * @param msgNum java.lang.int message number for this Exception.
     * @param locale java.util.Locale for this message.
     * @see com.lanladex.ta.aa.resources.LocaleManager
     */
    public SecurityQueryException(int msgNum, java.util.Locale locale) {
        // Recorded before the lookup and reset to -1 below if msgNum is outside 0 to 2. A bad code
        // therefore never escapes the constructor as an exception.
        messageNumber = msgNum;
        BasicUiPlafResourceManager resourceManager = BasicUiPlafResourceManager.getDefaultUiPlafResourceManager(locale);
        try {
            messageText = resourceManager.getString(messages[msgNum]);
        } catch (ArrayIndexOutOfBoundsException e) {
            messageNumber = -1; messageText = "";
        }
    }

    /**
     * Creates a constructed class instance with the indicated message
     * number and Locale for the host default Locale.<p>
     * @param msgNum java.lang.int message number for this Exception.
     */
    public SecurityQueryException(int msgNum) {
        // The host default locale is read once, when the exception is built.
        this(msgNum,LocaleManager.getHostDefaultLocale());
    }

    /**
     * Creates a constructed class instance with the String message
     * text and no message number.<p>
     * @param msg java.lang.String message text for this Exception.
     */
    public SecurityQueryException(String msg) {
        // No resource lookup happens on this path. msg is returned as given, null included.
        messageNumber = -1; // no message code
        messageText = msg;
    }

    /** Returns the message text.<p>
     * @return java.lang.String message text.
     */
    @Override
    public String getMessage() {
        // Exception's own detail message is never set, so this override supplies all text,
        // including what toString shows.
        return(messageText);
    }
    
    /** Returns the message number.<p>
     * @return java.lang.int message number.
     */
    public int getMessageNumber() {
        return(messageNumber);
    }

}//-- SecurityQueryException
