package com.lanladex.ta.rf.documentum.dfc.impl;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.lanladex.ta.rf.dao.type.impl.DAO_Attribute;
import com.lanladex.ta.rf.dao.type.impl.DAO_AttributeList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Folder, content, version, ACL, rendition and policy operations on docbase objects. The
 * arguments follow the positions of ICGDAOContext, as CGDAODCTM hands them on.
 */
public class DFCFileOperations
{
	private static Logger logger = Logger.getLogger("com.lanladex.ta.rf.documentum.dfc.impl.DFCFileOperations");

	public DFCFileOperations()
	{
	}

	private static IDfSysObject object(IDfSession session, String objectId) throws DfException
	{
		return (IDfSysObject) session.getObject(new DfId(objectId));
	}

	/** Sets each attribute of the list on the object: one value, or all values of a repeating one. */
	private static void setAttributes(IDfSysObject object, DAO_AttributeList attributes) throws DfException
	{
		if (attributes == null)
			return;
		for (DAO_Attribute attribute : attributes.getAttributes())
		{
			object.removeAll(attribute.getName());
			for (String value : attribute.getAttributeList())
				object.appendString(attribute.getName(), value);
		}
	}

	/** Creates a folder of that type and ACL under parentPath; returns its id. */
	public String createFolder2(IDfSession session, String parentPath, String name, String folderType, String aclName)
		throws DfException
	{
		IDfSysObject folder = (IDfSysObject) session.newObject(folderType);
		folder.setString("object_name", name);
		folder.setString("acl_name", aclName);
		folder.link(parentPath);
		folder.save();
		return folder.getObjectId().getId();
	}

	/**
	 * Creates the folders of treeLocation, split at the differentiator, one below the other under
	 * rootLocation; folders that exist are kept. Returns the id of the last one.
	 */
	public String createFolderTree(IDfSession session, String rootLocation, String treeLocation, String differentiator,
		String aclRef, String options) throws DfException
	{
		String path = rootLocation.replaceAll("/+$", "");
		IDfSysObject folder = session.getObjectByPath(path);
		if (folder == null)
			throw new DfException("Folder " + rootLocation + " does not exist");
		for (String name : treeLocation.split(java.util.regex.Pattern.quote(differentiator)))
		{
			if (name.trim().isEmpty())
				continue;
			IDfSysObject next = session.getObjectByPath(path + "/" + name.trim());
			if (next == null)
			{
				createFolder2(session, path, name.trim(), "dm_folder", aclRef);
				next = session.getObjectByPath(path + "/" + name.trim());
			}
			path = path + "/" + name.trim();
			folder = next;
		}
		return folder.getObjectId().getId();
	}

	public void expireObjectNow(IDfSession session, String objectId) throws DfException
	{
		IDfSysObject object = object(session, objectId);
		object.setString("a_expiration_date", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
		object.save();
	}

	public void delete(IDfSession session, String objectId) throws DfException
	{
		object(session, objectId).destroy();
	}

	public void deleteAllVersions(IDfSession session, String objectId) throws DfException
	{
		object(session, objectId).destroyAllVersions();
	}

	/** Adds the content of the object renditionId as the rendition of that format of objectId. */
	public void setRenditionObject(IDfSession session, String formatName, String objectId, String renditionId)
		throws Exception
	{
		File file = File.createTempFile("rendition", "." + formatName);
		try
		{
			object(session, renditionId).getFile(file.getAbsolutePath());
			object(session, objectId).addRendition(file.getAbsolutePath(), formatName);
		}
		finally
		{
			file.delete();
		}
	}

	/** Writes the object's content to the local file localFile. */
	public void getContentObject(IDfSession session, String objectId, String localFile) throws DfException
	{
		object(session, objectId).getFile(localFile);
	}

	/** Attaches the lifecycle policyId at the state named by the watermark (its base state if blank). */
	public int setPolicy(IDfSession session, String objectId, String policyId, String watermark) throws DfException
	{
		object(session, objectId).attachPolicy(new DfId(policyId), watermark, "");
		return 0;
	}

	public String updateContentObject(IDfSession session, String objectId, DAO_AttributeList attributes)
		throws DfException
	{
		IDfSysObject object = object(session, objectId);
		setAttributes(object, attributes);
		object.save();
		return object.getObjectId().getId();
	}

	/** Creates an object of that type with the attributes, linked to destPath; returns its id. */
	public String newContentObject(IDfSession session, DAO_AttributeList attributes, String typeName, String folderId,
		String destPath) throws DfException
	{
		IDfSysObject object = (IDfSysObject) session.newObject(typeName);
		setAttributes(object, attributes);
		object.link(folderId == null || folderId.isEmpty() ? destPath : folderId);
		object.save();
		return object.getObjectId().getId();
	}

	public void setContentObject(IDfSession session, String objectId, String format, String localFile)
		throws DfException
	{
		IDfSysObject object = object(session, objectId);
		object.setString("a_content_type", format);
		object.setFile(localFile);
		object.save();
	}

	public void setContentObject(IDfSession session, String objectId, String format, ByteArrayOutputStream content)
		throws DfException
	{
		IDfSysObject object = object(session, objectId);
		object.setString("a_content_type", format);
		object.setContent(content);
		object.save();
	}

	/**
	 * Checks the object out and writes its content into destinationDir under the object's name;
	 * returns that file's path.
	 */
	public String getCheckedoutContentObject(IDfSession session, String objectId, String destinationDir,
		String options) throws DfException
	{
		IDfSysObject object = object(session, objectId);
		object.checkout();
		return object.getFile(new File(destinationDir, object.getString("object_name")).getPath());
	}

	public void cancelCheckoutonContentObject(IDfSession session, String objectId, String options) throws DfException
	{
		object(session, objectId).cancelCheckout();
	}

	/**
	 * Checks in the file that checkout wrote into sourceDir as the next version, with the version
	 * label and comment; returns the new version's id.
	 */
	public String checkinContentObject(IDfSession session, String sourceDir, String objectId, String versionLabel,
		String comment, String options) throws DfException
	{
		IDfSysObject object = object(session, objectId);
		object.setFile(new File(sourceDir, object.getString("object_name")).getPath());
		object.setString("log_entry", comment);
		return object.checkin(false, versionLabel).getId();
	}

	/** Copies the object into the folder targetPath, named filePath when that is not blank. */
	public String copyContentObject(String reference, String targetPath, String filePath, IDfSession session)
		throws DfException
	{
		IDfSysObject object = object(session, reference);
		while (object.getFolderIdCount() > 0)
			object.unlink(object.getFolderId(0).getId());
		object.link(targetPath);
		if (filePath != null && !filePath.trim().isEmpty())
			object.setString("object_name", filePath.trim());
		String copyId = object.saveAsNew(true).getId();
		logger.debug("Copied " + reference + " to " + copyId);
		return copyId;
	}

	public void updateVersionComments(IDfSession session, String objectId, String comments) throws DfException
	{
		IDfSysObject object = object(session, objectId);
		object.setString("log_entry", comments);
		object.save();
	}

	public void setACLforContentObject(IDfSession session, String objectId, String aclName) throws DfException
	{
		IDfSysObject object = object(session, objectId);
		object.setString("acl_name", aclName);
		object.save();
	}
}
