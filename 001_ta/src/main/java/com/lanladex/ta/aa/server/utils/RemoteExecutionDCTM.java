package com.lanladex.ta.aa.server.utils;

import com.lanladex.ta.aa.interfaces.ldap.ApplicationProfile;
import com.lanladex.ta.aa.ldap.factory.TokenFactoryProxy;
import com.lanladex.ta.rf.documentum.util.impl.RemoteLoginBean;

/**
 * Looks up the OS user and password of an application for the Documentum
 * provider, the same way RemoteExecution does for its remote login.
 */
public class RemoteExecutionDCTM
{
	public static RemoteLoginBean getLoginInfo(String appId) throws Exception
	{
		TokenFactoryProxy tk_proxy = new TokenFactoryProxy();
		ApplicationProfile appProf = tk_proxy.getApplicationProfile(appId);

		Object keyToken = appProf.getKeyToken();
		return new RemoteLoginBean(tk_proxy.getOSUser(keyToken),
			tk_proxy.getOSPasswd(keyToken));
	}
}
