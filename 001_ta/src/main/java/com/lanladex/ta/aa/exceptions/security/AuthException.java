package com.lanladex.ta.aa.exceptions.security;

import com.lanladex.ta.aa.plaf.ui.BasicUiPlafResourceManager;
import com.lanladex.ta.aa.resources.LocaleManager;

import java.util.Locale;

/**
 * An Exception class for errors occuring within the
 * com.lanladex.ta.aa.security.api.Authentication "package".
 * An exception instance can get its message text via the Locale
 * provided to  the constructor, or it can retrieve its message
 * text using the method call with no Locale argument and retrieve
 * via the host's default Locale a translation of its text.
 * @see java.lang.Exception, com.lanladex.ta.aa.resources.ResourceManager,
 *      com.lanladex.ta.aa.resources.LocaleManager.
 */

//////////////////////////////////////////////////////////////////////////////
public class AuthException
            extends java.lang.Exception {
//////////////////////////////////////////////////////////////////////////////
    public static final String
            RCS_HEADER =
            "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/exceptions/security/AuthException.java_v   1.7   Jun 01 2000 10:13:28   dev03  $",
            RCS_REVISION = "$Revision:   1.7  $";
    /**
     * Each code is an index into messages below. Adding, removing or reordering a code needs the
     * same change there, or the wrong text is looked up.
     */
    public static final int
            MAX_RETRY_EXCEEDED = 0,
            VALIDATE_CANCELED = 1,
            VALIDATE_INPUT_ERROR = 2,
            VALIDATE_FAILED = 3,
            USER_ID_NOT_UNIQUE = 4,
            AUTHENTICATE_CANCELED = 5,
            AUTHEN_INPUT_ERR = 6,
            PASSWORD_EXPIRED = 7,
            AUTHENTICATE_FAILED = 8,
            DIRECTORY_ENTRY = 9,
            AUTHORIZE_FAILED = 10,
            AUTHORIZE_FAILED_SHORT = 11,
            INVALID_AUTHORIZE = 12,
            SSC_CONSTRUCTOR = 13,
            SSC_LDAP_CONNECT = 14,
            SSC_LDAP_SEARCH = 15,
            PASSWORD_CHANGE = 16;
    /**
     * These are resource keys, not text. Each key is resolved for the chosen Locale through
     * BasicUiPlafResourceManager. There are seventeen keys, one for each code from 0 to 16.
     */
    private String[] messages = { // must be in same sequence as constants
                                "MaxRetriesExceededMessage",
                                "ValidationCancelledMessage",
                                "FailedToGetUseridMessage",
                                "InvalidUseridMessage",
                                "DirectoryErrorUseridNotUniqueMessage",
                                "AuthorizationCanceledByUserMessage",
                                "FailedToGetUseridPasswordMessage",
                                "UseridExpiredMessage",
                                "AuthenticationFailedMessage",
                                "DirectoryErrorUnableToGetUserEntryMessage",
                                "UseridNotAuthorizedMessage",
                                "UserNotAuthorizedMessage",
                                "AuthorizeCalledWithoutValidAuthenticationMessage",
                                "CreationOfEpicWithNonlocalUseridMessage",
                                "UnableToConnectToLdapMessage",
                                "UnableToSearchLdapMessage",
                                "UnableChangePasswordMessage"
    };
    /**
     * -1 means no code. That happens with the String constructor, or when msgNum fell outside 0 to
     * 16.
     */
    private int messageNumber; // index constant into message array
    private String messageText; // text of message

    /**
     * Creates a constructed class instance with the indicated message
     * number and Locale for the given java.util.Locale.<p>
     * @param msgNum java.lang.int message number for this Exception.
     * @param locale java.util.Locale for this message.
     * @see com.lanladex.ta.aa.resources.LocaleManager
     */
    public AuthException(int msgNum, java.util.Locale locale) {
        BasicUiPlafResourceManager resourceManager =
                BasicUiPlafResourceManager.getDefaultUiPlafResourceManager(locale);
        messageNumber = msgNum;
        // A msgNum outside 0 to 16 does not throw out of the constructor. The exception is still
        // built, with code -1 and empty text.
        try {
            messageText = resourceManager.getString(messages[msgNum]);
        } catch (ArrayIndexOutOfBoundsException e) {
            messageNumber = -1;
            messageText = "";
        }
    }

    /**
     * Creates a constructed class instance with the indicated message
     * number and Locale for the host default Locale.<p>
     * @param msgNum java.lang.int message number for this Exception.
     */
    public AuthException(int msgNum) {
        // The host default locale is read from LocaleManager once, when the exception is built.
        this(msgNum, LocaleManager.getHostDefaultLocale());
    }

    /**
     * Creates a constructed class instance with the String message
     * text and no message number.<p>
     * @param msg java.lang.String message text for this Exception.
     */
    public AuthException(String msg) {
        messageNumber = -1;
        messageText = msg;
    }

    /**
     * Creates a constructed class instance with the message
     * numnber and insert string and the Locale for the
     * given java.util.Locale. <p>
     *
     * The insert string is inserted into the first set parens
     * in the message text.
     *
     *
     * @param msgNum java.lang.int message number for this Exception.
     * @param uid java.lang.String to insert into a message to flag a
     *           user ID, e.g., <CODE>new AuthException(DIRECTORY_ENTRY, "squigly")</CODE>.
     * @param locale java.util.Locale for this message.
     * @see com.lanladex.ta.aa.resources.LocaleManager
     */
    public AuthException(int msgNum, String uid, java.util.Locale locale) {
        BasicUiPlafResourceManager resourceManager =
                BasicUiPlafResourceManager.getDefaultUiPlafResourceManager(locale);
        StringBuffer buff = null;
        // An out-of-range code returns early with code -1 and empty text, and uid is dropped.
        try {
            buff = new StringBuffer(resourceManager.getString(messages[msgNum]));
        } catch (ArrayIndexOutOfBoundsException e) {
            messageNumber = -1;
            messageText = "";
            return;
        }
        // Example: for the text "User () not found", '(' is at 5, so "jdoe" goes in at 6, giving
        // "User (jdoe) not found". If the only '(' is the first character, or there is none, the
        // text is kept without uid.
        int index = resourceManager.getString(messages[msgNum]).indexOf('(');
        if (index > 0) {
            index++;
            buff.insert(index, uid);
        }
        // The code is recorded only after the lookup has succeeded.
        messageNumber = msgNum;
        messageText = buff.toString();
    }

    /**
     * Creates a constructed class instance with the message
     * numnber and insert string and the host default Locale. <p>
     *
     * The insert string is inserted into the first set parens
     * in the message text
     *
     *
     * @param msgNum java.lang.int message number for this Exception.
     * @param uid java.lang.String to insert into a message to flag a
     *           user ID, e.g., <CODE>new AuthException(DIRECTORY_ENTRY, "squigly")</CODE>.
     * @see com.lanladex.ta.aa.resources.LocaleManager
     */
    public AuthException(int msgNum, String uid) {
        this(msgNum, uid, LocaleManager.getHostDefaultLocale());
    }

    /**
     * Creates a constructed class instance with the message
     * numnber and exception and the Locale for the
     * given java.util.Locale. <p>
     *
     * The inException.toString() result String is appended
     * to the message text.
     *
     * @param msgNum java.lang.int message number for this Exception.
     * @param inException java.lang.Exception to append to the message.
     * @param locale java.util.Locale for this message.
     * @see com.lanladex.ta.aa.resources.LocaleManager
     */
    public AuthException(int msgNum, Exception inException,
                         java.util.Locale locale) {
        BasicUiPlafResourceManager resourceManager =
                BasicUiPlafResourceManager.getDefaultUiPlafResourceManager(locale);
        StringBuffer buff = null;
        try {
            buff = new StringBuffer(resourceManager.getString(messages[msgNum]));
        } catch (ArrayIndexOutOfBoundsException e) {
            messageNumber = -1;
            messageText = "";
            return;
        }
        // toString is appended with no separator. A null inException throws NullPointerException
        // here, after the lookup.
        buff.append(inException.toString());
        messageNumber = msgNum;
        messageText = buff.toString();
    }

    /**
     * Creates a constructed class instance with the message
     * numnber and exception and the host default Locale. <p>
     *
     * The inException.toString() result String is appended
     * to the message text.
     *
     * @param msgNum java.lang.int message number for this Exception.
     * @param inException java.lang.Exception to append to the message.
     * @see com.lanladex.ta.aa.resources.LocaleManager
     */
    public AuthException(int msgNum, Exception inException) {
        this(msgNum, inException, LocaleManager.getHostDefaultLocale());
    }

    /**
     * Creates a constructed class instance with the message
     * numnber and insert strings and the Locale for the
     * given java.util.Locale. <p>
     *
     * The first insert string is inserted into the first set of
     * parens, and the second string is inserted into the next
     * set.
     *
     * @param msgNum java.lang.int message number for this Exception.
     * @param uid java.lang.String to insert into a message to flag a
     *            user ID.
     * @param permName java.lang.String to insert into the next set of parens.
     * @param locale java.util.Locale for this message.
     * @see com.lanladex.ta.aa.resources.LocaleManager
     */
    public AuthException(int msgNum, String uid, String permName,
                         java.util.Locale locale) {
        BasicUiPlafResourceManager resourceManager =
                BasicUiPlafResourceManager.getDefaultUiPlafResourceManager(locale);
        StringBuffer buff = null;
        try {
            buff = new StringBuffer(resourceManager.getString(messages[msgNum]));
        } catch (ArrayIndexOutOfBoundsException e) {
            messageNumber = -1;
            messageText = "";
            return;
        }
        // Example: "User () lacks ()" first becomes "User (jdoe) lacks ()". The second search then
        // finds '(' at 18, and "perm" goes in at 19.
        int index = resourceManager.getString(messages[msgNum]).indexOf('(');
        if (index > 0) {
            index++;
            buff.insert(index, uid);
            // The search starts past the first '(', so it is not found again. permName goes in
            // only when uid did.
            index = buff.toString().indexOf('(', index + 1);
            if (index > 0) {
                index++;
                buff.insert(index, permName);
            }
        }
        messageNumber = msgNum;
        messageText = buff.toString();
    }

    /**
     * Creates a constructed class instance with the message
     * numnber and insert strings and the host default Locale. <p>
     *
     * The first insert string is inserted into the first set of
     * parens, and the second string is inserted into the next
     * set.
     *
     * @param msgNum java.lang.int message number for this Exception.
     * @param uid java.lang.String to insert into a message to flag a
     *           user ID.
     * @param permName java.lang.String to insert into the next set of parens.
     * @see com.lanladex.ta.aa.resources.LocaleManager
     */
    public AuthException(int msgNum, String uid, String permName) {
        this(msgNum, uid, permName, LocaleManager.getHostDefaultLocale());
    }

    /**
     * Returns the message text.<p>
     * @return java.lang.String message text.
     */
    @Override
    public String getMessage() {
        // Exception's own detail message is never set here, so this override is the only source of
        // text. toString and the default getLocalizedMessage also rely on it.
        return (messageText);
    }

    /**
     * Returns the message number.<p>
     * @return java.lang.int message number.
     */
    public int getMessageNumber() {
        // -1 when there is no code, otherwise one of the constants above.
        return (messageNumber);
    }
} //-- AuthException
