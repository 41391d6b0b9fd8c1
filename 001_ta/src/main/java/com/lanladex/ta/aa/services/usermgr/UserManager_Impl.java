package com.lanladex.ta.aa.services.usermgr;

import com.lanladex.ta.aa.exceptions.services.usermgr.UserMgrException;
import com.lanladex.ta.aa.interfaces.services.usermgr.UserManager;

import java.util.Hashtable;

/**
**  UserManager_Impl allows users to update or query user's information.
**  It provides calls to get a user profile and to assign or update a
**  password.
**
**  RESPONSIBILITIES:
**  1. Contact the DAO to get and update user profiles.
**  2. Validate user input.
**
*/

public class UserManager_Impl implements UserManager
{

        public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/services/usermgr/UserManager_Impl.java_v   1.3   13 Mar 2001 10:37:44   dev01  $";
        public static final String RCS_REVISION = "$Revision:   1.3  $";

        private UserManagerDAO dao = null;


        /**
         * The DAO is built once here with the given Security Directory properties, and every call
         * in this class goes through it.
         */
        public UserManager_Impl(Hashtable ldapProperties)
        {
            /**
            **  Creates an instance of the UserManager with its own
            **  properties, a hashtable of Security Directory properties.
            */
            dao = new UserManagerDAO(ldapProperties);
        }


        /**
         * Delegates with a null hashtable, so the DAO gets no Security Directory properties from
         * this class.
         */
        public UserManager_Impl()
        {
            /**
            **  Creates an instance of the UserManager without properties
            */
            this(null);
        }

        //   userID and userPassword should be provided by the user as input.
        //   If either is not, then an exception will be thrown.
        //   Provides the user's profile as a return value.

        public UserProfile getUserProfile(String userID, String userPassword) throws UserMgrException 
        {
                // Null is checked before length() so a missing ID raises UserMgrException, not
                // NullPointerException. These checks must stay ahead of validateUserInput, which
                // calls length() without a null check.
                if (userID == null || userID.length() == 0) {
                        throw new UserMgrException("Invalid User ID");
                }

                // The password is required here, unlike the one-argument overload, which sends an
                // empty password to the DAO.
                if (userPassword == null || userPassword.length() == 0) {
                        throw new UserMgrException("Invalid Password");
                }

                //   Validate the user input
                validateUserInput(userID, userPassword);

                //   The userProfile is created by the DAO.
                return dao.getUserProfile(userID, userPassword);
        }

        //   userID should be provided by the user as input.  If it is not,
        //   then an exception will be thrown.
        //   Provides the user's profile as a return value; an empty
        //   password is passed to the DAO.

        public UserProfile getUserProfile(String userID) throws UserMgrException 
        {
                if (userID == null || userID.length() == 0) {
                        throw new UserMgrException("Invalid User ID");
                }

                //  Validate the user input
                validateUserInput(userID, "");

                //  The userProfile is created by the DAO.
                return dao.getUserProfile(userID, "");
        }

         //   A value for userID should be provided by the user as input.  If  
         //   not, then an exception will be thrown.

        public String getPasswordResetPrompt(String userID) throws UserMgrException 
        {     
                if (userID == null || userID.length() == 0) {
                        throw new UserMgrException("Invalid User ID");
                }

                // Validate the user input
                validateUserInput(userID, "");

                // Get the requested information from the DAO
                return dao.getPasswordResetPrompt(userID);
        }


        //   userID and pswdResetResponse should be provided by the user as
        //   input.  If either is not, then an exception will be thrown.

        public void resetUserPassword(String userID, String pswdResetResponse) 
                throws UserMgrException 
        {

                if (userID == null || userID.length() == 0) {
                        throw new UserMgrException("Invalid User ID");
                }

                // The reset response is only checked for presence. validateUserInput receives just
                // the ID and an empty password, so the response may contain any characters.
                if (pswdResetResponse == null || pswdResetResponse.length() == 0) {
                        throw new UserMgrException("Invalid Password Reset Response");
                }

                //   Validate the user input
                validateUserInput(userID, "");

                //   Reset the user password.
                dao.resetUserPassword(userID, pswdResetResponse);
        }

        /**
         * This applies the same checks as getUserProfile(userID, userPassword) and then passes the
         * new password to the DAO.
         */
        public void changeExpiredUserPassword(String userID, String userPassword) throws
                UserMgrException {
                //   UserID and userPassword should be provided by the user as input.
                //   If either is not, then an exception will be thrown.

                if (userID == null || userID.length() == 0) {
                        throw new UserMgrException("Invalid User ID");
                }

                if (userPassword == null || userPassword.length() == 0) {
                        throw new UserMgrException("Invalid Password");
                }

                //   Validate the user input
                validateUserInput(userID, userPassword);

                //   Change the user password.
                dao.changeExpiredUserPassword(userID, userPassword);

        }

        /**
         * Precondition: neither argument may be null, because both are dereferenced.
         * Character.isLetterOrDigit accepts any Unicode letter or digit, not only ASCII, so for
         * example "José7" passes.
         */
        private void validateUserInput(String userID, String userPassword) throws UserMgrException {
                //   Only letters and digits are allowed in the user input.
                //   Otherwise an exception will be thrown.

                int length = userID.length();

                for (int i = 0; i < length; i++)
                {
                        char currentCharacter = userID.charAt(i);
                        if (!Character.isLetterOrDigit(currentCharacter))
                        {
                            throw new UserMgrException("Invalid User ID");
                        }
                }

                length = userPassword.length();

                // An empty password skips the check. This is how callers that pass "" get through
                // with only the ID checked.
                if(length > 0)
                {
                    for (int i = 0; i < length; i++)
                    {
                        char currentCharacter = userPassword.charAt(i);
                        if (!Character.isLetterOrDigit(currentCharacter))
                        {
                            throw new UserMgrException("Invalid Password");
                        }
                    }
                }
        }

    /**
     * No validation happens here; the profile goes to the DAO as given, including null.
     */
    public void updateUserProfile( UserProfile profile ) throws UserMgrException {
        dao.updateUserProfile( profile );
    }
}
