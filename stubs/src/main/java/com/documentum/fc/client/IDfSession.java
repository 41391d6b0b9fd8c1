/*
 * Stand-in for DFC's com.documentum.fc.client.IDfSession: a user's session on one repository.
 */
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

public interface IDfSession
{
	IDfPersistentObject newObject(String typeName) throws DfException;

	IDfPersistentObject getObject(IDfId objectId) throws DfException;

	/** The current version at that folder path ("/Cabinet/folder/name"), or null. */
	IDfSysObject getObjectByPath(String path) throws DfException;

	/** The first current object that a DQL qualification ("type where ...") selects, or null. */
	IDfPersistentObject getObjectByQualification(String qualification) throws DfException;

	void disconnect() throws DfException;
}
