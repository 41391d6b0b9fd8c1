package com.lanladex.ta.aa.ldap.factory;

import com.lanladex.ta.aa.exceptions.ldap.AccessNotAllowedException;
import com.lanladex.ta.aa.exceptions.ldap.UndefinedPropertyException;
import com.lanladex.ta.aa.interfaces.ldap.ApplicationProfile;
import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Token Factory.  Reads an application's profile from the token server and
 * hands out its credentials to the holder of the profile's key token.
 */
public class TokenFactory_Impl implements TokenFactory, ProfileAttributes
{
	// first part of the key of the token server's properties; the server adds the rest
	private static final transient String private_key = TAAAResourceManager.getProperty("token.key.client", "CHANGE_ME_");

	/**
	 * The key token of a profile: the application id and the attributes
	 * read for it.
	 */
	private static final class KeyToken implements Serializable
	{
		private final String appid;
		private final Hashtable attributes;

		KeyToken(String appid, Hashtable attributes)
		{
			this.appid = appid;
			this.attributes = attributes;
		}
	}

	public TokenFactory_Impl()
	{
	}

	public ApplicationProfile getApplicationProfile(String appid)
		throws UndefinedPropertyException
	{
		Hashtable hash = new TokenClient().getAppProfile(appid, private_key);
		return new ApplicationProfile_Impl(appid, new KeyToken(appid, hash), hash, false);
	}

	public String getOSUser(Object token) throws AccessNotAllowedException
	{
		return getCredential(token, ATT_osUserID);
	}

	public String getOSPasswd(Object token) throws AccessNotAllowedException
	{
		return getCredential(token, ATT_osPassword);
	}

	public String getDBUser(Object token) throws AccessNotAllowedException
	{
		return getCredential(token, ATT_dbUserID);
	}

	public String getDBPasswd(Object token) throws AccessNotAllowedException
	{
		return getCredential(token, ATT_dbPassword);
	}

	public String getAppId(Object token)
	{
		return ((KeyToken) token).appid;
	}

	// first value of the attribute, refused for a foreign token or an undefined value
	private String getCredential(Object token, int which)
		throws AccessNotAllowedException
	{
		if (!(token instanceof KeyToken))
			throw new AccessNotAllowedException("Invalid key token");
		String[] values = (String[]) ((KeyToken) token).attributes.get(attributeNames[which]);
		if (values == null || values.length == 0 || values[0].equalsIgnoreCase(UNDEFINED[0]))
			throw new AccessNotAllowedException(
				"Attribute '" + attributeNames[which] + "' undefined");
		return values[0];
	}
}
