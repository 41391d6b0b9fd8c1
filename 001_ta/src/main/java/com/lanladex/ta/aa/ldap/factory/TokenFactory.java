/*
 * Contract for looking up an application profile by id and for reading credentials from a token
 * object: OS and database user and password, plus the application id. Credential getters signal
 * refusal with AccessNotAllowedException, and profile lookup signals failure with
 * UndefinedPropertyException.
 */
package com.lanladex.ta.aa.ldap.factory;

import com.lanladex.ta.aa.exceptions.ldap.AccessNotAllowedException;
import com.lanladex.ta.aa.exceptions.ldap.UndefinedPropertyException;
import com.lanladex.ta.aa.interfaces.ldap.ApplicationProfile;

/**
 * Token Factory.  Obtains the key
 * from the LDAP and verifies it.
 *
 */
public interface TokenFactory {
	public final String RCS_HEADER =
		"$Header:   V:/vcs/distarch/ta/aa/LDAP/factory/TokenFactory.java_v   1.6   16 Aug 2002 15:42:18   user4  $";
	public final String RCS_REVISION =
		"$Revision:   1.6  $";

    public ApplicationProfile getApplicationProfile(String appid)
        throws UndefinedPropertyException;

    public String getOSUser(Object token)
    	throws AccessNotAllowedException;

    public String getOSPasswd(Object token)
        throws AccessNotAllowedException;

    public String getDBUser(Object token)
    	throws AccessNotAllowedException;

    public String getDBPasswd(Object token)
    	throws AccessNotAllowedException;

    public String getAppId(Object token);
}
