/*
 * Defines the message keys shared by the resource bundles, which implement this interface so they
 * can use the names unqualified; each key's value equals its name, so callers may also pass the
 * literal string.
 */
package com.lanladex.ta.aa.web.resources;

public interface WebArchConstants
{
	
	public static final String NOT_LOGGED_IN = "NOT_LOGGED_IN";
	public static final String HELP_DESK_INFO = "HELP_DESK_INFO";
	public static final String NOT_YET_IMPLEMENTED = "NOT_YET_IMPLEMENTED";
	public static final String NULL_APP_ASSERT = "NULL_APP_ASSERT";
	public static final String FOLLOWING_REASONS = "FOLLOWING_REASONS";
	public static final String GO_BACK_AND_RELOAD = "GO_BACK_AND_RELOAD";
	public static final String LOGIN_SESSION_EXPIRED = "LOGIN_SESSION_EXPIRED";
	public static final String INVALID_USER_EXC = "INVALID_USER_EXC";
	public static final String LOGIN_AND_RESTART = "LOGIN_AND_RESTART";
}
