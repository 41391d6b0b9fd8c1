/*
 * Stand-in for DFC's com.documentum.fc.client.IDfPersistentObject: a repository object; changes
 * to it are kept by save().
 */
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

public interface IDfPersistentObject extends IDfTypedObject
{
	IDfId getObjectId() throws DfException;

	void save() throws DfException;

	void destroy() throws DfException;
}
