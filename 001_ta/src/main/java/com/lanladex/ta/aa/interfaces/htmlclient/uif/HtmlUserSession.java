package com.lanladex.ta.aa.interfaces.htmlclient.uif;

import com.lanladex.ta.aa.services.usermgr.UserProfile;

import java.io.Serializable;
import java.util.Locale;

/** <B>Classification: Public</B><BR>
 * Methods to help find out more about the user and the session. 
 */
public interface HtmlUserSession extends Serializable
{
	/**
	 * setHtmlSubApplicationData takes a Serializable and getHtmlSubApplicationData returns one, so
	 * stored data must be serializable. getSessionSharedData returns a plain Object and has no
	 * setter in this interface.
	 */
	final static String RCS_HEADER   = "$Header:   V:/vcs/distarch/ta/aa/interfaces/htmlclient/uif/HtmlUserSession.java_v   1.2   Nov 02 2000 18:42:34   dev01  $";
	final static String RCS_REVISION = "$Revision:   1.2  $";

   	/** Get the user ID */
	public String getUserId();

    /** Get the session ID */
	public String getSessionId();


	/**
	 * Get the user profile.   
	 */
    public UserProfile getUserProfile();

	/**
	 * Get the preference. 
	 */
    public Locale getUserPreferredLocale();

  
	/**
	 * Get the default system locale. 
	 */
    public Locale getDefaultLocale();


	/**
	 * Get an object that was stored as sub-application data under this key.
	 */
    public Serializable getHtmlSubApplicationData( String key );

  
	/**
	 * Set an object.  
	 */
    public void setHtmlSubApplicationData( String key,
			  		   Serializable serializableData );


	/**
	 * Get an object shared for the whole duration of the
	 * user session.  
	 * Session shared objects are shared between the different
	 * pages of the same application as well as
	 * the contained sub-application(s).
	 *
	 * @return Object
	 */
    public Object getSessionSharedData( String key );
}
