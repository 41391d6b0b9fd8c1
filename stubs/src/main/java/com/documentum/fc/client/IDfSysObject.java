/*
 * Stand-in for DFC's com.documentum.fc.client.IDfSysObject: a folder or document with folder
 * links, content, renditions, versions, lock and lifecycle.
 */
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

import java.io.ByteArrayOutputStream;

public interface IDfSysObject extends IDfPersistentObject
{
	/** Links the object into a folder given by path or id (kept on save). */
	void link(String folderSpec) throws DfException;

	void unlink(String folderSpec) throws DfException;

	int getFolderIdCount() throws DfException;

	IDfId getFolderId(int index) throws DfException;

	/** Sets the primary content from a local file (kept on save); a_content_type must be set. */
	void setFile(String fileName) throws DfException;

	void setContent(ByteArrayOutputStream content) throws DfException;

	/** Writes the primary content to a local file and returns its name. */
	String getFile(String fileName) throws DfException;

	/** Adds (or replaces) the rendition of that format from a local file, at once. */
	void addRendition(String fileName, String formatName) throws DfException;

	void checkout() throws DfException;

	void cancelCheckout() throws DfException;

	/** Saves the checked-out object as the next version; returns the new version's id. */
	IDfId checkin(boolean keepLock, String versionLabels) throws DfException;

	/** Saves a copy as a new object (its own version tree) and returns its id. */
	IDfId saveAsNew(boolean shareContent) throws DfException;

	void destroyAllVersions() throws DfException;

	void attachPolicy(IDfId policyId, String state, String scope) throws DfException;
}
