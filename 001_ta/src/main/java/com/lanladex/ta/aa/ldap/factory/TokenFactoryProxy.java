/*
 * Implements TokenFactory by forwarding each call to its own TokenFactory_Impl. Any exception from
 * a forwarded call, checked or unchecked, is wrapped in the exception type the interface declares,
 * so callers see only those types.
 */
package com.lanladex.ta.aa.ldap.factory;

import com.lanladex.ta.aa.exceptions.ldap.AccessNotAllowedException;
import com.lanladex.ta.aa.exceptions.ldap.UndefinedPropertyException;
import com.lanladex.ta.aa.interfaces.ldap.ApplicationProfile;

public final class TokenFactoryProxy
implements com.lanladex.ta.aa.ldap.factory.TokenFactory {
	
	TokenFactory_Impl tokenFactory = new TokenFactory_Impl();
	
	public TokenFactoryProxy() {
	}
	
	/**
	 * The token handed out is the ApplicationProfile itself.
	 */
	public Object getKeyToken(String appid)
		throws UndefinedPropertyException {
		return getApplicationProfile(appid);
	}

    public ApplicationProfile
         getApplicationProfile(String applID)
         throws UndefinedPropertyException {
		// An UndefinedPropertyException thrown by the delegate is wrapped again rather than passed
		// through.
		try {
        	return tokenFactory.getApplicationProfile( applID );
		} catch (Exception ex) {
			throw new UndefinedPropertyException(ex);
		}
    }

    public String getOSUser(Object token)
    	throws AccessNotAllowedException {
		try {
        	return tokenFactory.getOSUser(token);
		} catch (Exception ex) {
			throw new AccessNotAllowedException(ex);
		}
    }

    public String getOSPasswd(Object token)
        throws AccessNotAllowedException {
		try {
        	return tokenFactory.getOSPasswd(token);
		} catch (Exception ex) {
			throw new AccessNotAllowedException(ex);
		}
    }

    public String getDBUser(Object token)
    	throws AccessNotAllowedException {
		try {
        	return tokenFactory.getDBUser(token);
		} catch (Exception ex) {
			throw new AccessNotAllowedException(ex);
		}
    }

    public String getDBPasswd(Object token)
    	throws AccessNotAllowedException {
		try {
        	return tokenFactory.getDBPasswd(token);
		} catch (Exception ex) {
			throw new AccessNotAllowedException(ex);
		}
    }
    /**
     * Returns null without consulting the delegate; getLDAPPasswd below does the same.
     */
    public String getLDAPUser(Object token)
    	throws AccessNotAllowedException {
			return null;
    }

    public String getLDAPPasswd(Object token)
    	throws AccessNotAllowedException {
			return null;
    }
    
	/**
	 * Failures here are printed and reported as null, not thrown, so callers must check for null.
	 */
	public String getAppId(Object token) {
		try {
        	return tokenFactory.getAppId(token);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

}
