/*
 * Opens and closes an authenticated session with the REST service at ALMConstants.ALM_HOST_URL.
 * login sends HTTP Basic credentials and keeps the cookie named by LOGIN_COOKIE_NAME. It then
 * calls startQCSession, which adds the site-session cookies to that same list. The resulting list
 * is what the read and write clients pass on every request, and what logout sends to end the
 * session.
 */
package com.lanladex.ta.aa.alm.client;

import com.lanladex.ta.aa.alm.util.ALMConstants;
import com.lanladex.ta.aa.alm.util.ALMException;
import com.lanladex.ta.aa.alm.util.RESTConnector;
import com.sun.jersey.api.client.ClientResponse;
import org.apache.xerces.impl.dv.util.Base64;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.Response;

import org.apache.log4j.Logger;

/**
 * The Class Authenticate.
 */
public class Authenticate
{

	/** The Constant logger. */
	private static final Logger logger = Logger.getLogger(Authenticate.class);

	/** The Constant AUTH_POINT_LOGIN. */
	private static final String AUTH_POINT_LOGIN = "/authentication-point/authenticate";

	/** The Constant AUTH_POINT_LOGOUT. */
	private static final String AUTH_POINT_LOGOUT = "/authentication-point/logout";

	/** The Constant START_SESSION. */
	private static final String START_SESSION = "/rest/site-session";

	/** The Constant LOGIN_COOKIE_NAME. */
	private static final String LOGIN_COOKIE_NAME = "LWSSO_COOKIE_KEY";

	/**
	 * Login.
	 * 
	 * @param userName
	 *            the user name
	 * @param password
	 *            the password
	 * @return the list
	 * @throws ALMException
	 *             the aLM exception
	 */
	public static List<NewCookie> login(String userName, String password) throws ALMException
	{
		List<NewCookie> authCookies = new ArrayList<NewCookie>();
		// The credentials are joined as user:password and encoded with the platform default
		// charset. For user "u" and password "p" the bytes of "u:p" encode to "dTpw", giving the
		// header "Basic dTpw". A null user name or password becomes the text "null".
		byte[] credBytes = new StringBuilder(String.valueOf(userName)).append(":").append(password).toString().getBytes();
		String credEncodedString = new StringBuilder("Basic ").append(Base64.encode(credBytes)).toString();
		Map<String, String> headers = new LinkedHashMap<String, String>();
		headers.put("Authorization", credEncodedString);

		ClientResponse clientResponse = RESTConnector.post(new StringBuilder(ALMConstants.ALM_HOST_URL).append(
				Authenticate.AUTH_POINT_LOGIN).toString(), headers, null);

		int responseCode = clientResponse.getResponseStatus().getStatusCode();

		logger.debug(new StringBuilder("Login response code:").append(responseCode).toString());

		// Only status 200 counts as success; any other code, including other 2xx codes, raises
		// ALMException.
		if (responseCode == Response.Status.OK.getStatusCode())
		{
			if (clientResponse.getCookies() != null)
			{
				for (NewCookie cookie : clientResponse.getCookies())
				{
					// Only the first cookie with the login name is kept, and every other cookie
					// from this response is dropped.
					if (Authenticate.LOGIN_COOKIE_NAME.equals(cookie.getName()))
					{
						authCookies.add(cookie);
						break;
					}
				}
			}

			if (authCookies.isEmpty())
				throw new ALMException("Unable to Authenticate. Please check your user id and password.");

			// This must run after the login cookie is in the list, because the session request is
			// authorised with that list and appends its own cookies to it.
			Authenticate.startQCSession(authCookies);
		}
		else
			throw new ALMException("Unable to Authenticate. Please check your user id and password.");

		return authCookies;
	}

	/**
	 * Start qc session.
	 * 
	 * @param authCookies
	 *            the auth cookies
	 */
	public static void startQCSession(List<NewCookie> authCookies)
	{
		ClientResponse clientResponse = RESTConnector.post(new StringBuilder(ALMConstants.ALM_HOST_URL).append(
				Authenticate.START_SESSION).toString(), null, authCookies);

		int responseCode = clientResponse.getResponseStatus().getStatusCode();

		logger.debug(new StringBuilder("QC Session response code:").append(responseCode).toString());

		// Cookies are added only when the status is 201 and cookies are present. In any other case
		// the method returns without error and the list keeps only what it had before.
		if (responseCode == Response.Status.CREATED.getStatusCode() && clientResponse.getCookies() != null)
		{
			for (NewCookie cookie : clientResponse.getCookies())
				authCookies.add(cookie);
		}
	}

	/**
	 * Logout.
	 * 
	 * @param authCookies
	 *            the auth cookies
	 */
	public static void logout(List<NewCookie> authCookies)
	{
		// An IOException is logged and swallowed, so logout never throws a checked exception. The
		// caller's cookie list is left unchanged.
		try
		{
			RESTConnector.httpGet(new StringBuilder(ALMConstants.ALM_HOST_URL)
					.append(Authenticate.AUTH_POINT_LOGOUT).toString(), null, authCookies);
		}
		catch (IOException e)
		{
			logger.error(e.getMessage());
		}
	}
}
