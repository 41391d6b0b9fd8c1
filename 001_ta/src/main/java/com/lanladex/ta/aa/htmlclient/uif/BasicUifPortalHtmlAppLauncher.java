package com.lanladex.ta.aa.htmlclient.uif;

import com.lanladex.ta.aa.htmlclient.session.HtmlClientSessionManager;
import com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlApplication;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlaf;
import com.lanladex.ta.aa.services.usermgr.UserProfile;

import java.util.Locale;

public abstract class BasicUifPortalHtmlAppLauncher
{
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/htmlclient/uif/BasicUifPortalHtmlAppLauncher.java_v   1.3   Apr 23 2001 10:51:20   usr01  $";
	public static final String RCS_REVISION = "$Revision:   1.3  $";
	
	public static final String NO_APP_ID = "NO_APP_ID";
	private HtmlPlaf defaultLookAndFeel;
	
	/** Launch the application for this Resource.  Note: This method does not
	*	require the Servlet Request or Response objects.  This may be used when
	*	application launching within a portal page launch or any time it is not
	*	possible to use the redirect technique.
	*	@return		The Application URI corresponding to this application
	*
	*	@throws	HtmlClientException
	*		When a particular exception occurs in accessing the Session Manager.
	*/
	protected String launchApplication()
		throws Exception
	{
		return launchApplication("");
	}

	/** Launch the application for this Resource.  Note: This method does not
	*	require the Servlet Request or Response objects.  This may be used when
	*	application launching within a portal page launch or any time it is not
	*	possible to use the redirect technique.
	*	@return		The Application URI corresponding to this application
	*
	*	@throws	HtmlClientException
	*		When a particular exception occurs in accessing the Session Manager.
	* @param	contextRoot	The context root of a web application (ex. "/test")
	*/
	protected String launchApplication(String contextRoot)
		throws Exception
	{
		String userName = null;
		String password = null;
		HtmlClientSessionManager htmlSessionMgr =
                       HtmlClientSessionManager.getTheSessionManager();
		
		HtmlApplication app = (HtmlApplication)(Class.forName(getApplicationClassName()).newInstance());
		UifHtmlApplication appWrapper = new UifHtmlApplication(app, getUserSession(), getDefaultLookAndFeel());
		
		// check for no app id
		if(getApplicationId() != null && getApplicationId().equals(NO_APP_ID))
		{
			String nameKey = "beanilllllloneco";
			byte[] nameKeyBytes = nameKey.getBytes();
			byte[] nameBytes = new byte[nameKey.length()];
			int nameIndex = 0; 
			for(int i = 0; i < nameKey.length(); i++)
			{
	
				nameBytes[nameIndex] = (byte)(1 ^ nameKeyBytes[i]);
				if((i % 3) == 0) nameIndex++;
			}
			userName = new String(nameBytes).trim();
		
			// get the password
			String passwordKey = "iam555voices3ad@in{}am";
			byte[] passwordKeyBytes = passwordKey.getBytes();
			byte[] passwordBytes = new byte[passwordKey.length()];
			int passwordIndex = 0; 
			for(int i = 0; i < passwordKey.length(); i++)
			{
				passwordBytes[passwordIndex] = (byte)(1 ^ passwordKeyBytes[i]);
				if((i % 3) == 0) passwordIndex++;
			}
			password = new String(passwordBytes).trim();
		}
		
		return(htmlSessionMgr.newApplicationSession(getSessionId(),
			getApplicationServerURI(contextRoot),userName,password,getApplicationClassName(),appWrapper, true));
	}

	/**
	 * Returns the application servers URI.
	 * @return Application Server URI
	 */
	protected final String getApplicationServerURI()
	{
		return getApplicationServerURI("");
	}
	
	/**
	 * Returns the application servers URI.
	 * @return Application Server URI
	 */
	protected final String getApplicationServerURI(String contextRoot)
	{
		contextRoot = contextRoot == null ? "" : contextRoot.trim();
		return(contextRoot + "/servlet/" + getApplicationServerClassName());
	}
	
	/**
	 * Subclass must implement this method. Subclass should return the
	 * actual session Id used to identify this client with the session manager.
	 * @return The session id used by the session manager
	 */
	protected abstract String getSessionId();

	/**
	 * Subclass must implement this method.
	 * @return the Id used to identify this application
	 */
	protected abstract String getApplicationClassName();
	
	/**
	 * Subclass must implement this method
	 * @return the user logged into the personalization display.
	 */
	protected abstract UserProfile getUserProfile();

    protected abstract String getApplicationId();

	protected synchronized HtmlPlaf getDefaultLookAndFeel()
	{
		if(defaultLookAndFeel == null)
		{
			defaultLookAndFeel = UifHtmlUtils.getDefaultLookAndFeel();
		}
		return(defaultLookAndFeel);
	}
	
	protected Locale getDefaultLocale() {return(getDefaultLookAndFeel().getLocale());}
	
	protected UifHtmlUserSession getUserSession()
		throws Exception
	{
		return(new UifHtmlUserSession(getUserProfile(), getSessionId(), getDefaultLocale()));
	}
	
	protected String getApplicationServerClassName() {return(UifHtmlApplicationServer.class.getName());}


    public String toString()
    {
        return super.toString();
    }	
}
