/*
 * Stand-in for DFC's com.documentum.fc.client.DfQuery: hands the DQL to the session's
 * repository (see Dql for the forms it answers).
 */
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public class DfQuery implements IDfQuery
{
	private String dql;

	public void setDQL(String dql)
	{
		this.dql = dql;
	}

	public IDfCollection execute(IDfSession session, int queryType) throws DfException
	{
		DfSession s = (DfSession) session;
		return new DfCollection(s.docbase().select(dql, s));
	}
}
