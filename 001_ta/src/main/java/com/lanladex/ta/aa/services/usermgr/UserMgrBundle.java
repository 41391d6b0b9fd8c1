/*
 * Supplies the user-manager messages as a ListResourceBundle. Each public constant holds an
 * English message that is also its lookup key in the contents table. getContents hands that table
 * to the ResourceBundle machinery, which builds a key-to-value map from it on first lookup. A
 * caller can use a constant directly as display text, or pass it to getString on a loaded bundle
 * to get the text paired with it in contents. Since key and value are separate strings, an edit to
 * one does not change the other.
 */
package com.lanladex.ta.aa.services.usermgr;

import java.util.ListResourceBundle;

/**
 * UserMgrBundle contains a collection of static strings 
 * containing exceptions thrown by the UserMgr class and 
 * those classes it contacts to complete any UserMgr calls.
 *
 */


public class UserMgrBundle extends ListResourceBundle {

    public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/services/usermgr/UserMgrBundle.java_v   1.2   18 Sep 2000 14:06:52   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.2  $";


    
    /**
     * Each constant is both a displayable message and a key into contents. The values must stay
     * distinct: loading puts each row into a map, so two constants with equal text would collapse
     * into one key, and the later row's value would replace the earlier one.
     */
    public static final String INVALID_CREDENTIALS                  = "Invalid User ID/Password";
    public static final String INVALID_USERID                       = "Invalid User ID";
    public static final String INVALID_PASSWORD                     = "Invalid Password";
    /**
     * The length and character rules here are wording only. Nothing in this class enforces them,
     * so changing the text changes no check.
     */
    public static final String PSWD_LENGTH                          = "Password must be at least 8 characters long";
    public static final String PSWD_CHAR_SET                        = "Password must contain both numbers and alphabets";
    public static final String PSWD_IS_DEFAULT                      = "Can't change Password to associate's default Password";
    public static final String PSWD_IS_SAME                         = "New Password is the same as old Password";
    public static final String PSWD_INV_CHARACTER                   = "Invalid character in new Password";
    public static final String PSWD_REP_CHARACTER                   = "Character repeated too many times in new Password";
    public static final String INVALID_NEW_PSWD                     = "New Password is not an allowed Password";
    public static final String INVALID_PSWD_FILE                    = "Error accessing Invalid Password file";
    public static final String INVALID_PSWD_RESET_PROMPT            = "Invalid Password Reset Prompt";
    public static final String INVALID_PSWD_RESET_RESPONSE          = "Invalid Password Reset Response";
    public static final String INVALID_DEFAULT_PSWD                 = "Default Password for UserID is not available";
    public static final String PASSWORD_RESET_FAILED                = "Error resetting user Password";
    /**
     * These longer sentences, like the lock notice below, are shown to end users as written. The
     * thirty-minute figure in the next message is text and sets no timer.
     */
    public static final String PASSWORD_UPDATE_FAILED			= "Our apologies. You have used that password in the recent past. Please provide a new or more dated password";
    public static final String PASSWORD_RETRY_LIMIT			= "Our apologies. Your account has been locked due to repeated log-in failures. Account will auto-unlock in 30 minutes, or call the Help Desk now.";
    public static final String UPDATE_FAILED                        = "Error updating Associate User Profile";
    public static final String SEARCH_FAILED                        = "Error searching Security Directory";
    public static final String CONNECT_FAILED                       = "Security Directory connect failed";
    /**
     * The SSC prefix separates this connect failure from CONNECT_FAILED. As keys, the two strings
     * must not become equal.
     */
    public static final String SSC_CONNECT_FAILED                   = "SSC Security Directory connect failed";
    public static final String DISCONNECT_FAILED                    = "Error accessing Security Directory";
    public static final String CONNECTION_PARAMETERS                = "Security Directory parameters are not available, contact Help Desk";
    public static final String DIR_MGR_PARAMETERS                   = "Directory Manager credentials not found, contact Help Desk";
    public static final String INVALID_PREFERRED_LANGUAGE           = "Invalid Preferred Language";
    public static final String BATCH_SERVICE_ERROR                  = "Batch Service error while resetting Password";
    public static final String UNAUTHENTICATED_USER                 = "User ID has not been authenticated";
    public static final String REMOTE_LOOKUP_FAILED                 = "Remote lookup failed";
    /**
     * This is the last key; its row closes the contents table. A new message needs both a constant
     * here and a matching row there, or getString on the bundle throws MissingResourceException
     * for it.
     */
    public static final String REMOTE_ACCESS_ERROR                  = "Error accessing remote object";


    /**
     * Each row is a two-element pair of key and value, with the key first. A null key or value
     * makes ListResourceBundle fail with a NullPointerException when it loads the table. The field
     * is static and package-private, so code in the same package can reach and alter the array.
     * ListResourceBundle reads it only once, when it first builds its lookup, so later edits do
     * not reach an already loaded bundle.
     */
    static final Object[][] contents =
    {

            {INVALID_CREDENTIALS, "Invalid User ID/Password"},

            {INVALID_USERID, "Invalid User ID"},

            {INVALID_PASSWORD, "Invalid Password"},

            {PSWD_LENGTH, "Password must be at least 8 characters long"},

            {PSWD_CHAR_SET, "Password must contain both numbers and alphabets"},

            {PSWD_IS_DEFAULT, "Can't change Password to associate's default Password"},

            {PSWD_IS_SAME, "New Password is the same as old Password"},

            {PSWD_INV_CHARACTER, "Invalid character in new Password"},

            {PSWD_REP_CHARACTER, "Charater repeated too many times in new Password"},

            {INVALID_NEW_PSWD, "New Password is not an allowed Password"},

            {INVALID_PSWD_FILE, "Error accessing Invalid Password file"},

            {INVALID_PSWD_RESET_PROMPT, "Invalid Password Reset Prompt"},

            {INVALID_PSWD_RESET_RESPONSE, "Invalid Password Reset Response"},

            {INVALID_DEFAULT_PSWD, "Default Password for UserID is not available"},

            {PASSWORD_RESET_FAILED, "Error resetting user Password"},

            {PASSWORD_UPDATE_FAILED, "Our apologies. You have used that password in the recent past. Please provide a new or more dated password"},

            {PASSWORD_RETRY_LIMIT, "Our apologies. Your account has been locked due to repeated log-in failures. Account will auto-unlock in 30 minutes, or call the Help Desk now."}, 

            {UPDATE_FAILED, "Error Updating Associate User Profile"},

            {SEARCH_FAILED, "Error searching Security Directory"},

            {CONNECT_FAILED, "Security Directory connect failed"},

            {SSC_CONNECT_FAILED, "SSC Security Directory connect failed"},

            {DISCONNECT_FAILED, "Error accessing Security Directory"},

            {CONNECTION_PARAMETERS, "Security Directory parameters are not available, contact Help Desk."},

            {DIR_MGR_PARAMETERS, "Directory Manager credentials not found, contact Help Desk"},

            {INVALID_PREFERRED_LANGUAGE, "Invalid Preferred Language"},

            {BATCH_SERVICE_ERROR, "Batch Service error while resetting Password"},

            {UNAUTHENTICATED_USER, "User ID has not been authenticated"},

            {REMOTE_LOOKUP_FAILED, "Remote lookup failed"},

            {REMOTE_ACCESS_ERROR, "Error accessing remote object"}

    };


    /**
     * Overrides the getContents method.
     */
    @Override
    public Object[][] getContents() {

        // Returns the shared static array itself rather than a copy, so every bundle instance
        // reads the same rows.
        return contents;

    }
}
