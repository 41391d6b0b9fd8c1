/*
 * Reads security information from a Catalina request. The principal comes from the request, or
 * from its existing session. Roles come from that principal when it is a GenericPrincipal. A user
 * profile comes from an SSO cookie through a class loaded by reflection. getRoles builds on
 * getPrincipal, and getUserData hands the cookie to mapCookieToSSOToken. Both return unmodifiable
 * results.
 */
package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.SecurityDetails;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;

import org.apache.catalina.Session;
import org.apache.catalina.connector.Request;
import org.apache.catalina.realm.GenericPrincipal;

public class BasicSecurityDetails implements SecurityDetails {
	protected Request request;

	public BasicSecurityDetails(Request request)
		throws IllegalArgumentException
	{
		if (request == null) {
			throw new IllegalArgumentException("Request cannot be null");
		}

		this.request = request;
	}

	@Override
	public Principal getPrincipal() throws QueryException {
		Principal principal = request.getUserPrincipal();
		if (principal == null) {
			// Passing false looks up an existing session without creating one, so an anonymous
			// request stays session-free.
			Session session = request.getSessionInternal(false);
			if (session != null) {
				principal = session.getPrincipal();
			}
		}
		return principal;
	}

	@Override
	public List<String> getRoles() throws QueryException {
		List<String> returnRoles = new ArrayList<String>();
		Principal principal = getPrincipal();
		// Principals of any other type yield an empty list. Null roles are skipped and the rest
		// are trimmed, so {" admin", null} gives ["admin"].
		if (principal != null && principal instanceof GenericPrincipal) {
			GenericPrincipal gPrincipal = (GenericPrincipal) principal;
			String pRoles[] = gPrincipal.getRoles();
			if (pRoles != null) {
				for (String role : pRoles) {
					if (role != null) {
						returnRoles.add(role.trim());
					}
				}
			}
		}
		return Collections.unmodifiableList(returnRoles);
	}

	@Override
	public Map<String, Object> getUserData() throws QueryException {
		Map<String, Object> profile = new HashMap<String, Object>(1);

		// A user profile may be available if the user is authenticated via
		// SSO. In order to keep this organization specific information
		// out of the base THDDAO mechanism a reflection call is
		// used to extract the information. This information is placed
		// in the profile map under the "userProfile" key.

		Cookie cookie = null;
		// getCookies can return null when the request has none; an empty array lets the loop run
		// without a special case.
		Cookie cookies[] = request.getCookies();
		if (cookies == null) {
			cookies = new Cookie[0];
		}
		// The first cookie named "THDSSO" wins; later ones with the same name are ignored.
		for (Cookie c : cookies) {
			if (c != null && "THDSSO".equals(c.getName())) {
				cookie = c;
				break;
			}
		}
		if (cookie != null) {
			mapCookieToSSOToken(profile, cookie);
		}
		return Collections.unmodifiableMap(profile);
	}

	/**
	 * Builds the token from the cookie value through its String constructor. A constructor failure
	 * leaves the map empty. The profile is stored only when the token reports it has not timed
	 * out. Missing class or method errors are printed and also leave the map empty.
	 */
	private void mapCookieToSSOToken(Map<String, Object> profile, Cookie cookie) {
		try {
			Class<?> cls, args[];
			Object token = null;
			Constructor<?> cons;
			Method isTimedOut;
			Method getProfile;
			cls = Class.forName("com.lanladex.ta.aa.catalina.realm.SSOToken");
			args = new Class<?>[1];
			args[0] = String.class;
			cons = cls.getConstructor(args);
			isTimedOut = cls.getMethod("isTimedOut");
			getProfile = cls.getMethod("getProfile");
			try {
				token = cons.newInstance(cookie.getValue());
			} catch (Exception ioe) {
				token = null;
			}
			if (token != null) {
				if (!((Boolean)isTimedOut.invoke(token)).booleanValue()) {
					// The profile is cast to Serializable before storing, so a non-serializable
					// result raises ClassCastException here.
					profile.put("userProfile", (Serializable)getProfile.invoke(token));
				}
			}
		} catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
			System.out.println("Unable to find the com.lanladex.ta.aa.catalina.realm.SSOToken. Ignore and continue: " + e.getMessage());
		}
	}
}
