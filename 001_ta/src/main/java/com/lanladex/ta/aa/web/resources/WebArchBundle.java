/*
 * Supplies the default English texts for the web layer's messages, keyed by the WebArchConstants
 * names. ResourceBundle.getBundle uses it for locales that have no variant of their own, and as
 * the parent of those variants.
 */
package com.lanladex.ta.aa.web.resources;

import java.util.ListResourceBundle;

public class WebArchBundle extends ListResourceBundle implements WebArchConstants
{

	/**
	 * Each row is a String key and its text; getContents hands back this one shared array.
	 */
	private static final Object[][] contents = {
										{NOT_LOGGED_IN, "user not logged in"},
										{HELP_DESK_INFO,"Help Desk Info"},
										{NOT_YET_IMPLEMENTED,"This feature is not yet available."},
										{NULL_APP_ASSERT,"Can't find the web application requested."},
										{FOLLOWING_REASONS,"This may be due to one of the following reasons."},
									    {GO_BACK_AND_RELOAD, "You may want to try going back and reloading the page."},
									    {INVALID_USER_EXC, "Unable to verify user is logged in for this session."},
									    {LOGIN_SESSION_EXPIRED, "Your login session has probably expired."},
									    {LOGIN_AND_RESTART, "Try logging in again and restarting the application."}
									  };
									  
	public Object[][] getContents()
	{
		return contents;
	}
}
