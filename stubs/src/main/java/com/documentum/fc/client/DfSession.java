/*
 * Stand-in for DFC's session implementation: one user's connection to an in-memory Docbase.
 */
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

import java.util.List;
import java.util.Map;

class DfSession implements IDfSession
{
	private final Docbase docbase;
	private final String user;
	private boolean connected = true;

	DfSession(Docbase docbase, String user)
	{
		this.docbase = docbase;
		this.user = user;
	}

	Docbase docbase() throws DfException
	{
		if (!connected)
			throw new DfException("DM_SESSION_E_DISCONNECTED: the session is disconnected");
		return docbase;
	}

	String getLoginUserName()
	{
		return user;
	}

	public IDfPersistentObject newObject(String typeName) throws DfException
	{
		return new DfSysObject(this, docbase().create(typeName, user), true);
	}

	public IDfPersistentObject getObject(IDfId objectId) throws DfException
	{
		Map<String, List<String>> attrs = docbase().load(objectId.getId());
		if (attrs == null)
			throw new DfException("DM_API_E_EXIST: object with id '" + objectId.getId() + "' does not exist");
		return new DfSysObject(this, attrs, false);
	}

	public IDfSysObject getObjectByPath(String path) throws DfException
	{
		String id = docbase().idByPath(path);
		return id == null ? null : (IDfSysObject) getObject(new com.documentum.fc.common.DfId(id));
	}

	public IDfPersistentObject getObjectByQualification(String qualification) throws DfException
	{
		List<Map<String, List<String>>> rows = docbase().select("select r_object_id from " + qualification, this);
		if (rows.isEmpty())
			return null;
		return getObject(new com.documentum.fc.common.DfId(DfTypedObject.first(rows.get(0), "r_object_id")));
	}

	public void disconnect() throws DfException
	{
		docbase();
		connected = false;
	}
}
