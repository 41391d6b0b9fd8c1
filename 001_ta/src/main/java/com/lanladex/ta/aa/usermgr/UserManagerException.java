/*
 * Signals a user-manager failure whose message text doubles as a UserManagerBundle key; both
 * constructors store that text, and getLocalizedMessage(Locale) resolves it to the displayed
 * wording.
 */
package com.lanladex.ta.aa.usermgr;

import com.lanladex.ta.aa.exceptions.WrapperException;

import java.util.Locale;
import java.util.MissingResourceException;

import org.apache.log4j.Logger;

public class UserManagerException extends WrapperException
{
        public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/exceptions/services/usermgr/UserMgrException.java_v   1.1   14 Feb 2001 14:51:08   user01  $";
        public static final String RCS_REVISION = "$Revision:   1.1  $";

        /**
         * Holds the constructor argument unchanged for use as the lookup key.
         */
        private String message = new String();
        private static Logger logger = Logger.getLogger(UserManagerException.class);

        public UserManagerException(String messageDataValue)
        {
                super(messageDataValue);
                message = messageDataValue;
        }

        public UserManagerException(String messageDataValue, Throwable anException)
        {
          super(messageDataValue, anException);
          message = messageDataValue;
        }

        public String getLocalizedMessage(Locale locale)
        {
                String localMessage = new String();
                try
                {
                     // A new bundle is built on every call and the locale argument is not
                     // consulted, so every Locale gets the same English text.
                     UserManagerBundle bundle = new UserManagerBundle();
                     localMessage = (String) bundle.getObject(message);
                }
                catch (MissingResourceException e1)
                {
                     // An unknown key does not propagate: the caller gets this diagnostic string,
                     // and the failure is logged at fatal level.
                     localMessage = "UserMgrException: UserMgrBundle error, " + e1.toString();
                     logger.fatal(new UserManagerMessage(localMessage), e1);
                }
                return localMessage;
        }
        
}
