package com.lanladex.ta.aa.exceptions.services.usermgr;

import com.lanladex.ta.aa.appllog.bl.ApplLogException;

/**
 * Defines the prototype for UserMgr-specific Appl Log Exceptions.
 * <p>
 * The constructor writes the message to System.err.
 */
 
public class UserMgrApplLogException extends ApplLogException
{
   public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/exceptions/services/usermgr/UserMgrApplLogException.java_v   1.3   14 Feb 2001 14:50:28   dev01  $";
   public static final String RCS_REVISION = "$Revision:   1.3  $";  

   public static final  String  PROGRAM_ID      = "UserManager";
   public static final  String  SUBSYSTEM_CODE  = "aa";
   /**
    * This field is the only place messageNumber is kept, because the superclass always receives
    * 13923.
    */
   private int                mMessageNumber    = 0 ;
   private String             mMessageText      = "" ; 
   private char               mEventTypeIndicator ;   

   // Message numbers
   public static final        int  CONNECT_FAILED       = 3 ;
   /**
    * Message numbers run without gaps from 3 (CONNECT_FAILED, just above) to 16. Reusing a number
    * would make two errors read the same through getMessageNumber.
    */
   public static final        int  SSC_CONNECT_FAILED   = 4 ;
   public static final        int  SEARCH_FAILED        = 5 ;
   public static final        int  CONNECTION_PARAMETERS = 6 ;
   public static final        int  INVALID_PSWD_FILE      = 7 ;
   public static final        int  UPDATE_FAILED         = 8 ;
   public static final        int  DISCONNECT_FAILED     = 9 ;
   public static final        int  BUNDLE_ERROR         = 10 ;
   public static final        int  AUTHENTICATION_ERROR = 11 ;
   public static final        int  BATCH_SERVICE_ERROR  = 12 ;
   public static final        int  INVALID_USERID       = 13 ;
   public static final        int  INVALID_XML_STRING   = 14 ;
   public static final        int  XML_PARSE_ERROR      = 15 ;
   public static final        int  DIR_MGR_CREDENTIALS  = 16 ;


   /**
    * Constructs an UserMgrApplLogException with the given event type, message number
    * and message.
    *
    * @param eventTypeIndicator  The Appl Log Exception event type. 
    * @param messageNumber       The user-defined message number. 
    * @param messageDataValue    The actual error message used for non-localized actions. 
    */
   public UserMgrApplLogException(char eventTypeIndicator, int messageNumber, String messageDataValue ) 
   {
      // 13923 is passed whatever messageNumber is, the same as in OrgMgrApplLogException.
      super( eventTypeIndicator, 13923, messageDataValue );
      mMessageText = messageDataValue ;
      mMessageNumber = messageNumber ;
      mEventTypeIndicator = eventTypeIndicator ;
      // Prints the bare message with no "Error = " prefix. The output happens on construction,
      // even if the instance is never thrown.
      System.err.println( messageDataValue );
   } // END constructor 

 
  /**
   * Returns the program ID.
   */
   @Override
   public String getProgramID()
   {
      return PROGRAM_ID ;
   }  // END getProgramID

   @Override
   public String getSubsystemCode() 
   {
      return SUBSYSTEM_CODE ;
   }  // END getSubsystemCode


   public int getMessageNumber()
   {
      return mMessageNumber ;
   }   // END getMessageNumber


   public String getMessageText()
   {
      return mMessageText ;
   }   // END getMessageText


   public char getEventTypeIndicator()
   {
      return mEventTypeIndicator ;
   }   // END getEventTypeIndicator

} // END UserMgrApplLogException class definition
