package com.lanladex.ta.aa.messaging.protocol.http;

import HTTPClient.*;

/**
 *
 * The methods below use the Cookie and RoRequest/RoResponse objects to provide a Cookie
 * handler capable of determining, handling, and transmitting Cookies.
 * <hr>
 * To accept or reject cookies, implement acceptCookie.  To, for example,
 * accept all cookies:
 	<blockquote><pre>
 	public boolean acceptCookie (Cookie cookie, RoRequest req, RoResponse resp) {
 		Vector v = resp.getCookiesVector();	// Extract the cookies
 		v.addElement(cookie);	// Add to the list of response cookies.
 		return true;
 	}
 	</pre></blockquote>
 *
 * To, for example, reject all cookies with a name starting with an underscore:
 	<blockquote><pre>
 	public boolean acceptCookie (Cookie cookie, RoRequest req, RoResponse resp) {
 		if (cookie.getName().charAt(0) == '_') return false;
 		Vector v = resp.getCookiesVector();
 		v.addElement(cookie);
 		return true;
 	}
 	</pre></blockquote>
 *
 * To require all cookies to match the current URL:
 	<blockquote><pre>
 	public boolean acceptCookie (Cookie cookie, RoRequest req, RoResponse resp) {
 		String domaintocheck = cookie.getDomain();
 		if (domaintocheck == null) {
 			domaintocheck = req.getHost();
 		}
 		String host = req.getHost();
 		if (!cookie.domainMatches(domaintocheck)) {
 			return false;
 		}
 		Vector v = resp.getCookiesVector();
 		v.addElement(cookie);
 		return true;
 	}
 	</pre></blockquote>
 
 *
 * To alter or ignore the expiration:
 	<blockquote><pre>
 	public boolean acceptCookie (Cookie cookie, RoRequest req, RoResponse resp) {
 		cookie.ignoreExpires();
 		Vector v = resp.getCookiesVector();
 		v.addElement(cookie);
 		return true;
 	}
  	-- or --
 	public boolean acceptCookie (Cookie cookie, RoRequest req, RoResponse resp) {
 		cookie.setExpires(cookie.getExpires() + 1000000L);	// About 17 days later.
 		Vector v = resp.getCookiesVector();
 		v.addElement(cookie);
 		return true;
 	}
 	</pre></blockquote>
 *
 * Specifics of the Cookie class are documented in RFC 2965.
 * <hr>
 * To send or not to send specific cookies, implement sendCookie.  For example, to sent
 * all cookies,
 	<blockquote><pre>
 	 public boolean sendCookie (Cookie cookie, RoRequest req) {
        return true;
    }
  	</pre></blockquote>
 *
 * To send only cookies of a specific domain,
  	<blockquote><pre>
    public boolean sendCookie (Cookie cookie, RoRequest req) {
        String host = req.getHost();
        if (cookie.domainMatches(host)) {
            return true;
        }
        return false;
    }
  	</pre></blockquote>
 *
 * To send only cookies of a specific path and domain,
   	<blockquote><pre>
 	public boolean sendCookie (Cookie cookie, RoRequest req) {
		String host = req.getHost();
		String path = req.getRequestURI();
      String fullPath = req.getHost() + path;
    
		if (cookie.domainMatches(host) && cookie.pathMatches(fullPath)) {
		    return true;
		} else {
		    return false;
	    }
	}
   </pre></blockquote>
 */
public interface CookiePolicyHandler {
	/** This method is called by the messaging
	 * framework to see if a Cookie should be
	 * accepted or not from a particular RoResponse
	 *
	 * If the Cookie should be accepted, add it to
	 * the actual request with something like:
	 * <br><br>
	 * <pre>
	 * Vector v = resp.getCookiesVector();
	 * v.addElement(c);
	 * </pre>
	 * <br>
	 * where c is a Cookie
	 *
	 * @param c Cookie
	 * @param req RoRequest
	 * @param resp RoResponse
	 * @MSD
	 * <br>
	 * <pre>
	 * DB Access: none
	 * </pre>
	 *
	 * @return boolean (should or should not be added)
	 */
	public boolean acceptCookie(Cookie c, RoRequest req, RoResponse resp);
    
    /** This method is called by the messaging framework to check
     * if a cookie should be sent.
     * 
     * @param cookie Cookie
     * @param req RoRequest
     * @MCD
     * <br>
     * <pre>
     * DB Access: none
     * </pre>
     * @return boolean
     */
    public boolean sendCookie (Cookie cookie, RoRequest req);
}
