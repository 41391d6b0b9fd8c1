package com.lanladex.ta.aa.usermgr;

import java.util.Hashtable;

/**
 * Checks input, then delegates every operation to a UserManagerDAO built once per instance.
 */
public class UserManager_Impl implements UserManager {
    
    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/services/usermgr/UserManager_Impl.java_v   1.3   13 Mar 2001 10:37:44   user01  $";
    public static final String RCS_REVISION = "$Revision:   1.3  $";
    private UserManagerDAO dao = null;
    
    /**
      * Constructor which creates DAO object responsible for processing the credentials
      *
      *
      */
    public UserManager_Impl(Hashtable ldapProperties) {
        dao = new UserManagerDAO(ldapProperties);
    }

    /**
      * Constructor which creates DAO with "null" properties
      *
      *
      */
    public UserManager_Impl() {
        // Passes null properties to the DAO constructor.
        this(null);
    }

    /**
      * Returns UserProfile structure for a given user in the LDAP directory
      * Input parameters are validated prior to calling DAO
      *
      * @param userID - Associate ID
      * @param userPassword - Authentication password
      *
      * @return UserProfile - Structure containing the information from the LDAP directory
      */
    public UserProfile getUserProfile (String userID, String userPassword)
    throws UserManagerException {
        // Messages thrown here are UserManagerBundle keys and must match them character for
        // character.
        if (userID == null || userID.length() == 0) {
            throw new UserManagerException("Invalid User ID");
        }
        if (userPassword == null || userPassword.length() == 0) {
            throw new UserManagerException("Invalid Password");
        }
        validateUserInput(userID, userPassword);
        return dao.getUserProfile(userID, userPassword);
    }

    /**
      * Returns UserProfile structure for a given user in the LDAP directory
      *
      * @param userID - Associate ID
      * @param userPassword - Authentication password
      * @param storeNum - Store number
      *
      * @return UserProfile - Structure containing the information from the LDAP directory
      */
    public UserProfile getUserProfile (String userID, String userPassword, String storeNum)
    throws UserManagerException {
        if (userID == null || userID.length() == 0) {
            throw new UserManagerException("Invalid User ID");
        }
        if (userPassword == null) {
            throw new UserManagerException("Invalid Password");
        }
        // Unlike the two-argument version, an empty password is not rejected here, and
        // validateUserInput then skips the password check.
        validateUserInput(userID, userPassword);
        return dao.getUserProfile(userID, userPassword, storeNum);
    }
    
    /**
      * Returns UserProfile structure for a given user in the LDAP directory
      *
      * @param userID - Associate ID
      *
      * @return UserProfile - Structure containing the information from the LDAP directory
      */
    public UserProfile getUserProfile (String userID)
    throws UserManagerException {
        if (userID == null || userID.length() == 0) {
            throw new UserManagerException("Invalid User ID");
        }
        // "" stands for no password. validateUserInput needs a non-null string and skips the
        // password check when it is empty.
        validateUserInput(userID, "");
        return dao.getUserProfile(userID, "");
    }
    
    /**
      * Returns the Password Reset Prompt for a given UserID from the LDAP directory
      * Input parameters are validated prior to calling DAO
      *
      * @param userID - Associate ID
      *
      * @return String - Password Reset Prompt from the LDAP directory
      */
    public String getPasswordResetPrompt (String userID)
    throws UserManagerException {
        if (userID == null || userID.length() == 0) {
            throw new UserManagerException("Invalid User ID");
        }
        validateUserInput(userID, "");
        return dao.getPasswordResetPrompt(userID);
    }

    /**
      * Reset the UserPassword for a given UserID from the LDAP directory
      * Input parameters are validated prior to calling DAO
      *
      */
    public void resetUserPassword (String userID, String pswdResetResponse)
    throws UserManagerException {
        if (userID == null || userID.length() == 0) {
            throw new UserManagerException("Invalid User ID");
        }
        if (pswdResetResponse == null || pswdResetResponse.length() == 0) {
            throw new UserManagerException("Invalid Password Reset Response");
        }
        // Only the ID is checked for characters. The reset response goes to the DAO as given, so
        // it may hold any characters.
        validateUserInput(userID, "");
        dao.resetUserPassword(userID, pswdResetResponse);
    }
    
    /**
      * Change Expired user password in LDAP directory
      * Input parameters are validated prior to calling DAO
      *
      */
    public void changeExpiredUserPassword(String userID, String userPassword)
    throws UserManagerException {        
        if (userID == null || userID.length() == 0) {
            throw new UserManagerException("Invalid User ID");
        }
        if (userPassword == null || userPassword.length() == 0) {
            throw new UserManagerException("Invalid Password");
        }
        validateUserInput(userID, userPassword);
        dao.changeExpiredUserPassword(userID, userPassword);
    }
    
    /**
      * This method validates whether UserID entered on the Form is alpha-numeric
      * and, if not empty, whether the Password is alpha-numeric
      *
      */
    private void validateUserInput(String userID, String userPassword)
    throws UserManagerException {
        char currentCharacter;
        // Both arguments must be non-null. Character.isLetterOrDigit accepts any Unicode letter or
        // digit, so "José1" passes, while spaces, punctuation and symbols fail.
        int length = userID.length();
        
        // The first bad character ends the check. An empty ID passes this loop, which is why every
        // caller rejects it beforehand.
        for (int i=0; i<length; i++) {
            currentCharacter = userID.charAt(i);
            if (! Character.isLetterOrDigit(currentCharacter) ) {
                throw new UserManagerException("Invalid User ID");
            }
        }
        
        // An empty password means none was given and is accepted. Only a non-empty one must be all
        // letters or digits.
        length = userPassword.length();
        if (length > 0) {
            for (int i=0; i<length; i++) {
                currentCharacter = userPassword.charAt(i);
                if (! Character.isLetterOrDigit(currentCharacter) ) {
                    throw new UserManagerException("Invalid Password");
                }
            }
        }
        
    }
    
}
