package com.lanladex.ta.aa.htmlclient.uif;

import com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlUserSession;
import com.lanladex.ta.aa.resources.LocaleManager;
import com.lanladex.ta.aa.services.usermgr.UserProfile;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;

/**
 * This class describes an HTML client user session.
 * A session consists of a unique identifier for the session, a HTML
 * sub-application-specific data area, a <tt>UserProfile</tt>, and the
 * default locale of the session. Optionally the session can also hold
 * session scoped data that is shared among all HTML subapplications.
 * 
 * Please note that the session-id-only constructor and the
 * resetSessionData() method are protected. They are intended to be used
 * only by the session management code.
 *
 * @see         UserProfile
 * @see         Locale
 */

public class UifHtmlUserSession implements HtmlUserSession 
{

	/*
     * RCS Header Information
     */
	public static final String 		RCS_HEADER		= "$Header:   V:/vcs/distarch/ta/aa/htmlclient/uif/UifHtmlUserSession.java_v   1.3   Nov 02 2000 18:17:02   usr01  $";
	public static final String		RCS_REVISION	= "$Revision:   1.3  $";

	/*
	 * These fields are not final so that the session data can be reset
	 * (on a user change) without handing out a new session.
	 */

	/*
     * Instance Variables
     */

	/**
	 * The unique identifier for the session.
	 */
	private						String					sessionId;

	/**
	 * Current user's profile. This is the user's preferred language, as well as
	 * the user's preferences for the user interface in various sub-applications.
	 *
	 * @see		UserProfile
	 */
	private						UserProfile				userProfile;

	/**
	 * Sub-application variable data. A sub-application can store any key>object
	 * pair in this hashtable.
	 */
	private 					Hashtable				subApplicationData;

	/**
	 * A Hashtable of shared data about the user during the entire session.
	 * It is considered readonly.
	 */
	private						Hashtable				sharedData;

	/**
	 * The configured default locale for this user session.
	 */

	private 					Locale				defaultLocale;

	/*
     * Constructors
     */

	/**
	 * Constructor.
	 *
	 * @param userProfile	profile for the user to log on and expand
	 * @param sessionId		unique string for this session 
	 * @param defaultLocale	the default locale for this session			
	 */

	public UifHtmlUserSession (UserProfile userProfile, String sessionId, Locale defaultLocale)
	{

		// Delegating first creates the sub-application table. The profile is assigned afterwards
		// because the protected constructor leaves it null.
		this(sessionId, defaultLocale);

		this.userProfile = userProfile;

	}

	/**
	 * Constructor.
	 *
	 * @param sessionId		unique string for this session         
 	 * @param defaultLocale	the default locale for this session            
	 */

	protected UifHtmlUserSession (String sessionId, Locale defaultLocale)
	{
		super();

		this.sessionId = sessionId;
		this.defaultLocale = defaultLocale;

		// Each session gets its own table. sharedData stays null until resetSessionData supplies
		// it.
		this.subApplicationData = new Hashtable();
	}

	/*
     * Public Interface Methods
     */

	/**
	 * Provides the unique identifier for this particular session.
	 *
	 * @return		sessionId
	 */
	public String getSessionId()
	{
		return this.sessionId;
	}

	/**
	 * Returns the <tt>UserProfile</tt> for this session.
	 *
	 * @return		user profile
	 *
	 * @see			UserProfile
	 */
	public UserProfile getUserProfile()
	{
		return this.userProfile;
	}

	/**
	 * Returns a sub-application data variable for the given key (or null if none
	 * exists). This is special case data for an HTML sub-application.
	 *
	 * @param		key		the key to the specific data.
	 *
	 * @return		subApplicationData
	 */
	public Serializable getHtmlSubApplicationData(String key)
	{
		// The cast holds because the setter only accepts Serializable values. An unknown key gives
		// null, and a null key makes Hashtable throw NullPointerException.
		return (Serializable) this.subApplicationData.get(key);
	}

	/**
	 * Sets the sub-application data variable - if it already exists, it is replaced
	 * with the given value.
	 *
	 * @param		key				The key to the data.
	 * @param		data			The sub-application data to be specified.
	 */
	public void setHtmlSubApplicationData(String key, Serializable data)
	{
		// Hashtable rejects null keys and null values with NullPointerException, so an entry
		// cannot be cleared by storing null.
		this.subApplicationData.put(key, data);
	}

	/**
	 * Returns the userid of the logged in user, if available. If no userProfile
	 * is available, then this returns null.
	 *
	 * @return		the user id, or null
	 */
	public String getUserId()
	{
		if (this.userProfile == null)
		{
			return null;
		}

		return this.userProfile.getUserID();
	}

	/**
	 * Returns the preferred locale of the user, parsed from the preferred
	 * language of the user profile.  If there is no user profile or no
	 * language code of at least two characters, then it returns null.
	 *
	 * @return		the preferred locale, or null
	 */
	public Locale getUserPreferredLocale()
	{
		String langval;

		// The language string is read once and tested inline. Empty or one-character values give
		// null instead of being parsed.
		if (this.userProfile != null && (langval = this.userProfile
			.getPreferredLanguage()) != null && langval.length() > 1)
		{
			return LocaleManager.parseLocale(langval);
		}
		return null;
	}

	/**
	 * Returns the default locale for this session.
	 *
	 * @return		the default Locale
	 */
	public Locale getDefaultLocale()
	{
		return this.defaultLocale;
	}

	/**
	 * Provides access to session data that is intended for shared use between 
	 * sub-applications. It is considered readonly.
	 * 
	 * @param		key the key to the session data.
	 * 
	 * @return		Object
	 */
	public Object getSessionSharedData (String key)
	{
		// Until resetSessionData has run, sharedData is null and this lookup returns null.
		if (this.sharedData == null)
		{
			return null;
		}
		return this.sharedData.get(key);
	}


	/*
     * Protected Methods.
     */
   
	/**
	 * Resets the session data.  This is intended to be used only by the
	 * session management code.
	 *
	 * @param userProfile		profile for the user to log on and expand
	 * @param sharedData		the shared immutable user data
	 */
	protected void resetSessionData(UserProfile userProfile,
			Hashtable sharedData)
	{

		// Only the profile and shared data are replaced. Sub-application data stays as it is
		// unless clearHtmlSubApplicationData is called as well.
		this.userProfile = userProfile;

		this.sharedData = sharedData;

	}

	protected void clearHtmlSubApplicationData()
	{
		// Replaces all sub-application entries with a new empty table.
		this.subApplicationData = new Hashtable();
	}

} // UifHtmlUserSession
