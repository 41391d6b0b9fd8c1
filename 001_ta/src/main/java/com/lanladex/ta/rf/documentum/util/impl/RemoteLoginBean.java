package com.lanladex.ta.rf.documentum.util.impl;

/**
 * User name and password of an application's OS login, as looked up by
 * RemoteExecutionDCTM.getLoginInfo.
 */
public class RemoteLoginBean
{
	private String userName;
	private String passWord;

	public RemoteLoginBean(String userName, String passWord)
	{
		this.userName = userName;
		this.passWord = passWord;
	}

	public String getUserName()
	{
		return userName;
	}

	public String getPassWord()
	{
		return passWord;
	}
}
