/*
 * Builds application log entries for the user manager, fixing the message code, program ID and
 * subsystem code reported through ApplLogMessage; UserManagerException uses it to log failed
 * bundle lookups.
 */
package com.lanladex.ta.aa.usermgr;

import com.lanladex.ta.aa.log4j.ApplLogMessage;

public class UserManagerMessage extends ApplLogMessage
{
      public static final String PROGRAM_ID = "UserManager";
      public static final String SUBSYSTEM_CODE = "aa";
      public static final int    MESSAGE_CODE = 13923;

      public UserManagerMessage(String messageText)
      {
            super( MESSAGE_CODE, messageText );
      }

      public String getProgramID()
      {
            return PROGRAM_ID;
      }

      public String getSubsystemCode()
      {
            return SUBSYSTEM_CODE;
      }

     
}
