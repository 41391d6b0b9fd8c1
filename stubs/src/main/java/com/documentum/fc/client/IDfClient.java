/*
 * Stand-in for DFC's com.documentum.fc.client.IDfClient: opens sessions on a repository.
 */
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfLoginInfo;

public interface IDfClient
{
	IDfSession newSession(String docbaseName, IDfLoginInfo loginInfo) throws DfException;
}
