/*
 * Stand-in for DFC's com.documentum.fc.common.IDfLoginInfo: user, password and domain of a
 * repository login.
 */
package com.documentum.fc.common;

public interface IDfLoginInfo
{
	void setUser(String user);

	void setPassword(String password);

	void setDomain(String domain);

	String getUser();

	String getPassword();
}
