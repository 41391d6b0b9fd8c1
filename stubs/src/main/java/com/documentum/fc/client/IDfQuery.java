/*
 * Stand-in for DFC's com.documentum.fc.client.IDfQuery: a DQL statement run on a session.
 */
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfQuery
{
	int DF_READ_QUERY = 0;

	void setDQL(String dql);

	IDfCollection execute(IDfSession session, int queryType) throws DfException;
}
