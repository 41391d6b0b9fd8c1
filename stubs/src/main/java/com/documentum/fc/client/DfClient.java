/*
 * Stand-in for DFC's com.documentum.fc.client.DfClient: the local client. Its repositories live
 * in this JVM's memory (see Docbase), one per docbase name, created on first use.
 */
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfLoginInfo;

public class DfClient implements IDfClient
{
	private static final DfClient LOCAL = new DfClient();

	public static IDfClient getLocalClient() throws DfException
	{
		return LOCAL;
	}

	public IDfSession newSession(String docbaseName, IDfLoginInfo loginInfo) throws DfException
	{
		if (docbaseName == null || docbaseName.trim().isEmpty())
			throw new DfException("DM_DOCBROKER_E_NO_DOCBASE: no docbase name given");
		String user = loginInfo.getUser();
		String password = loginInfo.getPassword();
		if (user == null || user.trim().isEmpty() || password == null || password.isEmpty())
			throw new DfException("DM_SESSION_E_AUTH_FAIL: authentication failed for user '" + user + "'");
		return new DfSession(Docbase.named(docbaseName.trim()), user.trim());
	}
}
