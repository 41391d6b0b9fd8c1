package com.lanladex.ta.aa.exceptions.services.orgmanager;

import com.lanladex.ta.aa.exceptions.WrapperException;

/**
 * A general Exception template for all OrgManager Exception classes.
 * Defines the predefined error message texts used by the OrgManager.
 */

public class OrgManagerException extends WrapperException
{
   public static final String RCS_HEADER    = "$Header:   V:/vcs/distarch/ta/aa/exceptions/services/orgmanager/OrgManagerException.java_v   1.5   03 May 2002 17:28:02   dev01  $";
   public static final String RCS_REVISION  = "$Revision:   1.5  $";  

   /**
    * Holds the caller's text as given. getMessage returns this copy, not whatever the superclass
    * builds, and it stays null if null is passed in.
    */
   private String message = new String() ;               // Passed-in non-localized message

  /*
  * General Message Types
  */
   public static final String INVALID_LANGUAGE_CODE  = "Invalid Language Code";
   /**
    * These are compile-time constants, so classes that use them get the text copied in at compile
    * time. A changed text shows up there only after those classes are recompiled.
    */
   public static final String INVALID_LOCATION_NBR   = "Invalid CommonBusinessName";
   public static final String INVALID_LOCATION_TYPE  = "Invalid Location Type";
   public static final String RESULTS_ERROR          = "Error retrieving data via JDBC ResultSet.next()";
   public static final String RESULTS_GET_ERROR      = "Error accessing data from ResultSet object";
   public static final String APPL_ID_ERROR          = "Error retrieving data accessing application ID handle";
   public static final String SQL_ERROR              = "Error executing SQL statement";
   public static final String INVALID_LOCALE         = "Invalid Locale" ;

   public static final String INVALID_ORG_ID          = "Invalid Organization ID (orgID)" ;
   public static final String INVALID_BU_ID           = "Invalid Business Unit ID (busUnitID)" ;
   public static final String UNKNOWN_BU_TYPE         = "Unknown BusinessUnitType" ;
   public static final String UNKNOWN_BU_TYPE1        = "BusinessUnitType is not defined for this Organization Role" ;

   public static final String BU_TYPE_ERROR           = "Error creating BusinessUnitType object" ;

   public static final String INVALID_ORG_TYPE        =  "Invalid OrgTypeCode argument passed to method" ; 

   public static final String ORG_ROLE_LEVEL_ERROR    = "Error creating OrgRoleLevel objects" ;

   public static final String DB_CONNECTION_ERROR     = "Error creating database connection" ;
   public static final String DB_RELEASE_ERROR        = "Error releasing database connection" ;

   /**
    * Constructs an OrgManagerException with the specified detail message.
    *
    * @param messageDataValue Error message described the Exception 
    */
   public OrgManagerException ( String messageDataValue ) 
   {
      super ( messageDataValue ); 
      // This is set after super so getMessage returns the same text the superclass was given.
      message = messageDataValue ; 
   }   // END OrgManagerException (constructor)



   /**
    * Constructs an OrgManagerException with the specified detail message and a reference
    * to another Exception object.  
    *
    * @param messageDataValue Error message described the Exception 
    * @param anException Reference to the Exception that caused this one
    */
   public OrgManagerException ( String messageDataValue, Throwable anException ) 
   {
      super ( messageDataValue, anException ); 
      message = messageDataValue ; 
   }   // END OrgManagerException (constructor)


   /**
    * A redefinition of the default getMessage() method.
    * @return the non-localized message.
    */
   @Override
   public String getMessage() 
   {
      // Returns only the passed-in text. The cause given to the two-argument constructor is never
      // added to it.
      return( message ); 
   } // END getMessage

}   // END class definition
