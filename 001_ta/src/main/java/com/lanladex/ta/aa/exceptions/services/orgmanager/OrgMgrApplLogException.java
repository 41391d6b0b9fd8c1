package com.lanladex.ta.aa.exceptions.services.orgmanager;

import com.lanladex.ta.aa.appllog.bl.ApplLogException;

/**
 * Defines the prototype for OrgManager-specific Appl Log Exceptions.
 * <p>
 * Each constructor writes the message (and the SQL command, if given) to System.err.
 */
 
public class OrgMgrApplLogException extends ApplLogException
{
   public static final String RCS_HEADER = "$Header: OrgMgrApplLogException.java 65233701 /main/J2EEArch_dev_Int/1 2008/04/09 10:33:00 dev03 $";
   public static final String RCS_REVISION = "$Revision: 65233701 $";  

   public static final  String  PROGRAM_ID      = "OrgManager";
   public static final  String  SUBSYSTEM_CODE  = "aa";

   /**
    * These copies are what the getters return. Every constructor passes the fixed value 13923 to
    * the superclass in place of messageNumber, so messageNumber can be read back only through
    * getMessageNumber.
    */
   private int                mMessageNumber    = 0 ;
   private String             mMessageText      = "" ;
   private char               mEventTypeIndicator ;
   /**
    * Stays empty unless one of the constructors that take sqlCommand is used.
    */
   private String             mSQLCommand         = "" ;

   /**
    * Constructs an OrgMgrApplLogException with the given event type, message number
    * and message.
    *
    * @param eventTypeIndicator  The Appl Log Exception event type. 
    * @param messageNumber       The user-defined message number. 
    * @param messageDataValue    The actual error message used for non-localized actions. 
    */
   public OrgMgrApplLogException( char eventTypeIndicator, 
                                  int messageNumber, 
                                  String messageDataValue ) 
   {
      // 13923 goes to the superclass whatever messageNumber is, for example 5 or 16.
      super( eventTypeIndicator, 13923, messageDataValue );

      mMessageText = messageDataValue ;
      mMessageNumber = messageNumber ;
      mEventTypeIndicator = eventTypeIndicator ;
      mSQLCommand = "" ;

      // The text is printed during construction, so an instance that is built but never thrown
      // still writes to System.err.
      System.err.println( "Error = " + messageDataValue );
   } // END constructor 


   /**
    * Constructs an OrgMgrApplLogException with the given event type, message number,
    * message and cause.
    *
    * @param eventTypeIndicator  The Appl Log Exception event type. 
    * @param messageNumber       The user-defined message number. 
    * @param messageDataValue    The actual error message used for non-localized actions. 
    * @param th Reference to another Exception to be 'chained' to local Exception.
    */
   public OrgMgrApplLogException( char eventTypeIndicator, 
                                  int messageNumber, 
                                  String messageDataValue,
                                  Throwable th ) 
   {
      super( eventTypeIndicator, 13923, messageDataValue, th );

      mMessageText = messageDataValue ;
      mMessageNumber = messageNumber ;
      mEventTypeIndicator = eventTypeIndicator ;
      mSQLCommand = "" ;

      System.err.println( "Error = " + messageDataValue );
   } // END constructor 
   

   /**
    * Constructs an OrgMgrApplLogException with the given event type, message number,
    * message and SQL command.
    *
    * @param eventTypeIndicator  The Appl Log Exception event type. 
    * @param messageNumber       The user-defined message number. 
    * @param messageDataValue    The actual error message used for non-localized actions. 
    * @param sqlCommand          The SQL statement being executed by the JDBC driver.
    */
   public OrgMgrApplLogException( char   eventTypeIndicator, 
                                  int    messageNumber, 
                                  String messageDataValue,
                                  String sqlCommand ) 
   {
      super( eventTypeIndicator, 13923, messageDataValue );

      mMessageText = messageDataValue ;
      mMessageNumber = messageNumber ;
      mEventTypeIndicator = eventTypeIndicator ;
      // Stored as given. A null sqlCommand makes getSQLCommand return null and prints "SQL =
      // null".
      mSQLCommand = sqlCommand ;

      System.err.println( "Error = " + messageDataValue );
      // Printed as a second line after the message, so both lines appear together on System.err.
      System.err.println( "SQL = " + sqlCommand ) ;
   } // END constructor 

   
   /**
    * Constructs an OrgMgrApplLogException with the given event type, message number,
    * message, SQL command and cause.
    *
    * @param eventTypeIndicator  The Appl Log Exception event type. 
    * @param messageNumber       The user-defined message number. 
    * @param messageDataValue    The actual error message used for non-localized actions. 
    * @param sqlCommand          The SQL statement being executed by the JDBC driver.
    * @param th Reference to another Exception to be 'chained' to local Exception.
    */
   public OrgMgrApplLogException( char   eventTypeIndicator, 
                                  int    messageNumber, 
                                  String messageDataValue,
                                  String sqlCommand,
                                  Throwable th ) 
   {
      super( eventTypeIndicator, 13923, messageDataValue, th );

      mMessageText = messageDataValue ;
      mMessageNumber = messageNumber ;
      mEventTypeIndicator = eventTypeIndicator ;
      mSQLCommand = sqlCommand ;

      System.err.println( "Error = " + messageDataValue );
      System.err.println( "SQL = " + sqlCommand ) ;
   } // END constructor 
 
  /**
   * Returns the program ID.
   */
   @Override
   public String getProgramID()
   {
      // Every instance reports the same program ID and subsystem code, whatever message or event
      // type it carries.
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
    
   public String getSQLCommand()
   {
      return mSQLCommand ;
   }   // END getSQLCommand


} // END OrgMgrApplLogException class definition
