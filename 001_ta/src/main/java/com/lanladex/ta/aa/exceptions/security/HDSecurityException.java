/*
 * Security exception on top of WrapperException whose default message is the fixed text
 * "authorization Offline". Its getLocalizedMessage(Locale) uses the message text as a key into a
 * SecurityBundle.
 */
package com.lanladex.ta.aa.exceptions.security;

import com.lanladex.ta.aa.exceptions.WrapperException;
import com.lanladex.ta.aa.security.api.SecurityBundle;

import java.util.Locale;
import java.util.MissingResourceException;

public class HDSecurityException extends WrapperException{
	public static final String RCS_HEADER = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/exceptions/security/HDSecurityException.java_v   1.0   24 Jul 2000 09:44:16   dev04  $";
	public static final String RCS_REVISION = "$Revision:   1.0  $";
	
    public HDSecurityException(){
        super("authorization Offline");
    }
    public HDSecurityException(String message){
        super(message);
    }
    public HDSecurityException( String message, Throwable ex ){
        super ( message, ex );
    }
    /**
     * This overload takes a Locale, so Throwable's no-argument getLocalizedMessage is left as is.
     * When getMessage() is not a bundle key, the MissingResourceException is swallowed and null is
     * returned; other failures propagate.
     */
    public String getLocalizedMessage(Locale ll) {
        try{
            SecurityBundle bundle = new SecurityBundle();
            return (String) bundle.getObject(getMessage());
        }catch(MissingResourceException me){
        }
        return null;
    }
}
