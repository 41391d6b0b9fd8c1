/*
 * Decides whether a portal id is valid. It first checks an in-memory list of ids already
 * confirmed, and otherwise searches an LDAP directory at the configured host, port and base for a
 * portal entry with that id. A hit is added to the list, so later checks for the same id skip the
 * directory. Misses are not remembered and are searched again each time. Connection and search
 * failures surface as SessionMgrException, while failures closing the result or context are only
 * logged as warnings.
 */
package com.lanladex.ta.aa.session.localmgr;

import com.lanladex.ta.aa.exceptions.session.SessionMgrErrorMessages;
import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.util.Hashtable;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Caches valid portal id's.
 *
 */
class PortalIdCache implements SessionMgrErrorMessages {
	public static final String RCS_HEADER  =
	   "$Header:   V:/vcs/distarch/ta/aa/session/localmgr/PortalIdCache.java_v   1.0   May 02 2001 15:56:54   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.0  $";


	private String host;
	private int port;
	private String searchBase;
	/**
	 * Ids confirmed by the directory; entries are only ever added.
	 */
	private Vector portals;

	private Logger logger;

	PortalIdCache(String host, int port, String searchBase, Logger logger)
	{
	    this.host = host;
	    this.port = port;
	    this.searchBase = searchBase;
	    this.logger = logger;
	    this.portals = new Vector();
	}
	boolean isPortalIdValid(String portalId) throws SessionMgrException
	{
	    // A null id is rejected without contacting the directory.
	    if (portalId == null) {
		return false;
	    }
	    if (portals.contains(portalId)) {
	      log().debug(this,"Portal cache contains portal id: " +
			  portalId);
	      return true;
	    } else {
		String hostURL = "ldap://" + host + ":" + port + "/";
		// The context factory class comes from the ldap.ctx.factory property, falling back to the
		// given default.
		String ldapContextFactory = 
		    TAAAResourceManager.getProperty("ldap.ctx.factory",
				"com.netscape.jndi.ldap.LdapContextFactory");


		InitialDirContext ctx = null;
		NamingEnumeration result = null;

		// The outer try exists so the finally block closes whatever was opened, including on the
		// early false returns below.
		try {
		    try {
			Hashtable env = new Hashtable();
			env.put("java.naming.factory.initial", ldapContextFactory);
			env.put("java.naming.provider.url", hostURL);

			ctx = new InitialDirContext(env);
		    } catch (NamingException le) {
			ctx = null;
			throw new SessionMgrException("LDAP error", le);
		    }
		    SearchControls sc =
			new SearchControls();
		    // One entry is enough to prove the id exists, and the search covers the whole subtree
		    // under searchBase.
		    sc.setCountLimit(1);
		    sc.setSearchScope
			(SearchControls.SUBTREE_SCOPE);
		    try {
			log().debug(this,"looking up portal id: " +
				    portalId);


			// The id is escaped before going into the filter, so characters such as * or ( match
			// literally instead of changing the filter. For example, the id a*b becomes
			// appID=a\2ab.
			String searchCriteria =
			    "(&(objectclass=thdHostAccess)(appType=PORTAL)" +
			    "(appID=" + escapeFilterValue(portalId) + "))";
			result = ctx.search(searchBase, searchCriteria, sc);
		    } catch (NamingException ne) {
			throw new SessionMgrException("LDAP error", ne);
		    }
		    if (result == null) {
			return false;
		    } else if (!result.hasMoreElements()) {
			return false;
		    } else {
			// Only the first result is examined, and any SearchResult counts as a match.
			Object o = result.nextElement();
			if (o == null) {
			    return false;
			} else if (o instanceof SearchResult) {
			    SearchResult entry =
				(SearchResult) o;
			    // add portalId to cache
			    synchronized(portals) {
				// Rechecks under the lock so two threads that both missed the cache add the id
				// only once.
				if (!portals.contains(portalId)) {
				    log().debug(this,"adding portal id: " + 
						portalId +
						" dn: " +
						entry.getName());
				    portals.addElement(portalId);
				}
			    }
			} else {
			    return false;
			}
		    }
		} finally {
		    try {
			if (result != null) {
			    result.close();
			    result = null;
			}
		    } catch (NamingException le) {
			log().warning("failed to close LDAP search result", le);
		    }
		    try {
			if (ctx != null) {
			    ctx.close();
			    ctx = null;
			}
		    } catch (NamingException le) {
			log().warning("failed to disconnect from LDAP " +
					"server", le);
		    }
		}
		// Reached only after a SearchResult was found, since every other branch has returned false
		// or thrown.
		return true;
	    }
	}
	/**
	 * Escapes the characters that have a special meaning in an LDAP search filter.
	 */
	private static String escapeFilterValue(String value)
	{
	    // Example: (x) becomes \28x\29, and a backslash becomes \5c; all other characters are
	    // copied unchanged.
	    StringBuffer buff = new StringBuffer();
	    for (int i = 0; i < value.length(); i++) {
		char c = value.charAt(i);
		switch (c) {
		case '\\': buff.append("\\5c"); break;
		case '*': buff.append("\\2a"); break;
		case '(': buff.append("\\28"); break;
		case ')': buff.append("\\29"); break;
		case '\0': buff.append("\\00"); break;
		default: buff.append(c);
		}
	    }
	    return buff.toString();
	}
	Logger log()
	{
	    return logger;
	}
}
