/*
 * Stand-in for DFC's com.documentum.fc.common.DfLoginInfo.
 */
package com.documentum.fc.common;

public class DfLoginInfo implements IDfLoginInfo
{
	private String user;
	private String password;
	/**
	 * Stored only; DFC's DfLoginInfo returns it via getDomain.
	 */
	private String domain;

	public void setUser(String user)
	{
		this.user = user;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public void setDomain(String domain)
	{
		this.domain = domain;
	}

	public String getUser()
	{
		return user;
	}

	public String getPassword()
	{
		return password;
	}
}
