package com.lanladex.ta.aa.exceptions.services.usermgr;

import com.lanladex.ta.aa.exceptions.WrapperException;
import com.lanladex.ta.aa.services.usermgr.UserMgrBundle;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * A general Exception template for all UserMgr Exception classes.
 * The localized message is looked up in the UserMgrBundle using the
 * non-localized message as key.
 */

public class UserMgrException extends WrapperException
{
   public static final String RCS_HEADER    = "$Header:   V:/vcs/distarch/ta/aa/exceptions/services/usermgr/UserMgrException.java_v   1.1   14 Feb 2001 14:51:08   dev01  $";
   public static final String RCS_REVISION  = "$Revision:   1.1  $";  

   /**
    * Holds the caller's text. It is also the key used for the bundle lookup in
    * getLocalizedMessage.
    */
   private String message = new String() ;               // Passed-in non-localized message

   /**
    * Constructs an UserMgrException with the specified detail message.
    *
    * @param messageDataValue Error message described the Exception 
    */
   public UserMgrException ( String messageDataValue ) 
   {
      super ( messageDataValue ); 
      message = messageDataValue ; 
   }   // END UserMgrException (constructor)


   /**
    * Constructs an UserMgrException with the specified detail message and a 
    * reference to another Exception object.
    *
    * @param messageDataValue Error message described the Exception 
    * @param anException Reference to the Exception that caused this one
    */
   public UserMgrException ( String messageDataValue, Throwable anException ) 
   {
      super ( messageDataValue, anException ); 
      message = messageDataValue ; 
   }   // END UserMgrException (constructor)


     /**
      * Gets the localized message from the Message resource bundle.
      *
      * @param ll The locale of the message being retrieved. 
      *
      * @return String containing the bundle entry of the corresponding message (key).
      */
    public String getLocalizedMessage( Locale ll) 
    {
    // This overloads Throwable.getLocalizedMessage() rather than overriding it, so the no-argument
    // form does not reach the bundle.
    String  localMessage = new String() ;

       try
       {
          // A new bundle is built on each call. The entry must be named exactly as the
          // non-localized message text.
          UserMgrBundle bundle = new UserMgrBundle() ;
          // A non-String entry raises ClassCastException, which is not caught here.
          localMessage = (String)bundle.getObject( message );
      }
      catch ( MissingResourceException e1 )
      {
         // On a missing key the caller gets this error text as the result instead of an exception.
         localMessage = "UserMgrException: UserMgrBundle error, " + e1.toString() ;
         // Built only so that its constructor prints the text to System.err. It is never thrown.
         new UserMgrApplLogException ( 'F',
                                       UserMgrApplLogException.BUNDLE_ERROR,
                                       localMessage ) ;
      }   

      return ( localMessage );

   }   // END getLocalizedMessage
}   // END class definition
