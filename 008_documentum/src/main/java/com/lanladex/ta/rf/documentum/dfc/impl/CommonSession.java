package com.lanladex.ta.rf.documentum.dfc.impl;

import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfLoginInfo;
import com.documentum.fc.common.IDfLoginInfo;

/**
 * Opens DFC sessions on a docbase.
 */
public class CommonSession
{
	public CommonSession()
	{
	}

	/**
	 * Logs the user in to the docbase. DFC finds the docbase through the docbroker of its
	 * dfc.docbroker_host setting (DAOSessionMonitor sets it from docbase.properties), so the
	 * docbroker argument is only logged by the callers.
	 */
	public IDfSession newDfCSession(String user, String password, String domain, String docbase, String docbroker)
		throws DfException
	{
		IDfLoginInfo login = new DfLoginInfo();
		login.setUser(user);
		login.setPassword(password);
		login.setDomain(domain);
		return DfClient.getLocalClient().newSession(docbase, login);
	}
}
