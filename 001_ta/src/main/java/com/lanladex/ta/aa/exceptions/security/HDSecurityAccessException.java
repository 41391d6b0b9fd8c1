/*
 * Authorization-failure exception built on HDSecurityException. Without a message it uses the
 * fixed text "authorization Failed". getLocalizedMessage treats the message text as a key into a
 * SecurityBundle.
 */
package com.lanladex.ta.aa.exceptions.security;

import com.lanladex.ta.aa.security.api.SecurityBundle;

import java.util.Locale;
import java.util.MissingResourceException;

public class HDSecurityAccessException extends HDSecurityException {
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/exceptions/security/HDSecurityAccessException.java_v   1.1   11 Sep 2001 14:47:38   dev04  $";
	public static final String RCS_REVISION = "$Revision:   1.1  $";

	private String message = new String();

    public HDSecurityAccessException(){
        super("authorization Failed");
    }
    public HDSecurityAccessException(String message){
        super( message );
    }
    @Override
    public String getLocalizedMessage(Locale ll) {
        String localMessage = new String();
        try{
            try{
                SecurityBundle bundle = new SecurityBundle();
                // The message from the constructor is the lookup key, so it must match a bundle
                // key. A missing key, or any other Throwable from creating the bundle or from the
                // cast, is swallowed and the empty string is returned; the parent returns null for
                // a missing key.
                localMessage = (String) bundle.getObject(getMessage());
            }catch(MissingResourceException me){
            }
        }catch(Throwable e){
        }
        return localMessage;
    }

}
