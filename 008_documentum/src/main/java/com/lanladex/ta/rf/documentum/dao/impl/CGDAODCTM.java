/*
 * Exposes a Documentum repository through the ICGDAOContext operations, turning each call into DFC
 * work done by DFCFileOperations, DFCPublish or DFCQueryOperations. Every working method follows
 * the same pattern: get a session for the application id from the shared DAOSessionMonitor,
 * delegate, then release the session in finally so it goes back on success and on failure. Any
 * exception is logged and rethrown as a CGDAOException with a fixed message, and some messages
 * append the original message. Metadata queries accept only validated 16-hex-digit object ids. The
 * direct query methods append caller text to a fixed select. Publishing settings are cached in the
 * monitor, keyed by query text.
 */
package com.lanladex.ta.rf.documentum.dao.impl;

import com.documentum.fc.client.IDfSession;
import com.lanladex.ta.rf.dao.type.impl.DAO_Attribute;
import com.lanladex.ta.rf.dao.type.impl.DAO_AttributeList;
import com.lanladex.ta.rf.dao.type.impl.DAO_UploadItem;
import com.lanladex.ta.rf.dao.type.impl.TempFileInputStream;
import com.lanladex.ta.rf.documentum.dao.ICGDAOContext;
import com.lanladex.ta.rf.documentum.dfc.impl.DFCFileOperations;
import com.lanladex.ta.rf.documentum.dfc.impl.DFCPublish;
import com.lanladex.ta.rf.documentum.dfc.impl.DFCQueryOperations;
import com.lanladex.ta.rf.documentum.exception.CGDAOException;
import com.lanladex.ta.rf.http.dao.impl.DavResource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Implement Documentum Interface
 *
 */
public class CGDAODCTM implements ICGDAOContext {
	/**
	 * One static logger for all instances, named by the literal class path string rather than by
	 * the Class object.
	 */
	private static Logger logger = Logger.getLogger("com.lanladex.ta.rf.documentum.dao.impl.CGDAODCTM");
	/**
	 * Process-wide singleton shared by every instance of this class; it hands out and takes back
	 * sessions per application id, resolves application directories, and holds the key/value cache
	 * used by publishFile.
	 */
	DAOSessionMonitor myMonitor = DAOSessionMonitor.getInstance();
	
	/**
	 * Holds no per-instance state apart from the monitor reference, so any instance behaves like
	 * any other.
	 */
	public CGDAODCTM() 
	{	
	};
		
	/* Folder Methods */
	
	@Override
	public List<DavResource> listDirectory(String strAppId, String folderID, int iType) throws Exception {		
		// Returns null without touching the repository, so callers must handle a null list.
		return null;
	}
	
	/**
	 * Folder type comes from iType: 1 gives wcm_channel_fld, and 0 or any other value keeps
	 * dm_folder. The ACL is the first value of the acl_name attribute, and the id returned by
	 * createFolder2 is passed back to the caller.
	 */
	@Override
	public String createDirectory(String strAppId, DAO_AttributeList attributes, String folderName, String destURI, int iType) throws Exception {
		 logger.info("...creating directory: " + folderName + " linked to " + destURI);
		 logger.debug("iFlag: " +iType);
		 String strFolderType = "dm_folder";
		 IDfSession mySess = null;
		 DFCFileOperations tDFCFileOps = new DFCFileOperations();
		 String sReturnID= "";
		 List<String> documentIds = null;
	     DAO_AttributeList attList = null;
		 try {
			 mySess = myMonitor.getSession(strAppId);
			 if (iType == 0)
				 strFolderType = "dm_folder";
			 if (iType == 1)
				 strFolderType = "wcm_channel_fld";
			sReturnID = "";
			DAO_Attribute aclAttribute;
			String strAclName  = "";
			// A missing acl_name raises CGDAOException inside the try, so the outer catch replaces
			// it with the generic folder-creation message.
			aclAttribute = attributes.getAttribute("acl_name");
			
			if(aclAttribute == null){
				logger.error("Error creating directory: " + "ACLName not specified");
				throw new CGDAOException("Error creating directory: " + "ACLName not specified");
			}
			List<String> objectAttributeList = aclAttribute.getAttributeList();
			
			// Only the first value counts; an empty value list throws IndexOutOfBoundsException,
			// which is also rewrapped below.
			strAclName= objectAttributeList.get(0);
				sReturnID =tDFCFileOps.createFolder2(mySess,destURI,folderName,strFolderType,strAclName);
			
		 }
		 catch (Exception e) {
			 logger.error("Error creating directory:" + e);
			 throw new CGDAOException("Error creating directory: " + folderName + " linked to " + destURI);
		 }
		 finally {
			 // Runs on every path; mySess is still null here if getSession itself threw.
			 myMonitor.releaseSesssion(mySess);
		 }	
		return sReturnID;
	}
	
	/* Delete Methods */
	@Override
	public int deleteContentObject(String strAppId, String sObjectId, int iOptionFlags) throws Exception {
		// iOptionFlags is a bitmask tested bit by bit in the fixed order 4 (expire), 2 (delete
		// current version), 1 (delete all versions). For example, 6 expires and then deletes the
		// current version, and 3 deletes the current version and then all versions of the same id.
		// A value of 0 behaves like 6.
		logger.info("...Deleting Content Object: " + sObjectId);
		logger.debug("iFlag: " +iOptionFlags);
		IDfSession mySess = null;
		 DFCFileOperations tDFCFileOps = new DFCFileOperations();
		 try {
			 mySess = myMonitor.getSession(strAppId);
			 // flag 4: expire
			 if ((iOptionFlags & 4) == 4) {
			 logger.debug("Expiration only");	 
			 tDFCFileOps.expireObjectNow(mySess, sObjectId);
			 }
			 // flag 2: delete current version
			 if ((iOptionFlags&  2) == 2) {
			 logger.debug("Deleting only the current version");
			 tDFCFileOps.delete(mySess, sObjectId);
			 }
			 // flag 1: delete all versions
			 if ((iOptionFlags&  1) == 1) {
			 logger.debug("Deleting all versions");
			 tDFCFileOps.deleteAllVersions(mySess, sObjectId);		
			 }
			 if (iOptionFlags == 0) {
			 logger.info("Flag 0 ...Expiring then Deleting Content Object");
			 tDFCFileOps.expireObjectNow(mySess, sObjectId);
			 tDFCFileOps.delete(mySess, sObjectId);
			 iOptionFlags = 0;
			 }
			 
			
		 }
		 catch (Exception e) {
			 logger.error("deleteContentObject exception:"  + e);
			 throw new CGDAOException("deleteContentObject exception");
		 }	
		 finally {
			 myMonitor.releaseSesssion(mySess);
		 }
		
		// Success is reported as 1; every failure surfaces as an exception instead of a return
		// code.
		return 1;
}
	/**
	 * Applies the same bitmask as the single-id overload to each id in turn on one session, but
	 * returns 0 on success. Processing stops at the first failing id; ids before it stay expired
	 * or deleted.
	 */
	@Override
	public int deleteContentObject(String strAppId, List<String>  obList, int iOptionFlags, int iOption) throws Exception {
		logger.info("...Deleting Content Object");
		Map<String, String> properties = null;
		IDfSession mySess = null;
		 DFCFileOperations tDFCFileOps = new DFCFileOperations();
		 try {
			 mySess = myMonitor.getSession(strAppId);
			 // A null list throws NullPointerException, which is rewrapped. An empty list does
			 // nothing and returns 0.
			 Iterator <String> dctmIdIterator = obList.iterator();
			 String sObjectId = "";
			 while (dctmIdIterator.hasNext()){
				 sObjectId= dctmIdIterator.next();
			
				 if ((iOptionFlags & 4) == 4) {
				 tDFCFileOps.expireObjectNow(mySess, sObjectId);
				 }
				 if ((iOptionFlags&  2) == 2) {
				 tDFCFileOps.delete(mySess, sObjectId);
				 }
				 if ((iOptionFlags&  1) == 1) {
				 tDFCFileOps.deleteAllVersions(mySess, sObjectId);		
			 }
			 if (iOptionFlags == 0) {
				 logger.info("Flag 0 ...Deleting Current Content Object");
				 tDFCFileOps.expireObjectNow(mySess, sObjectId);
				 tDFCFileOps.delete(mySess, sObjectId);
				}
			 }
		 }
		 catch (Exception e) {
			 logger.error("deleteContentObject exception:"  + e);
			 throw new CGDAOException("deleteContentObject exception");
		 }	
		 finally {
			 myMonitor.releaseSesssion(mySess);
		 }
		
		return 0;
}
	/* Move Methods */
	@Override
	public String moveContentObject(String strAppId, String objectId,	String targetURI, int iFlag) throws Exception {
		// Returns null without moving anything.
		return null;
	}

	/**
	 * Returns 0 without publishing anything; this method is not part of the interface overrides.
	 */
	public int publishDCTMContentObject(String strAppId, String sObjectId,
			String sLocale, String format) throws Exception {
		return 0;
	}
	
	/**
	 * Single-object publish with the state fixed to "CURRENT".
	 */
	@Override
	public int publishFile(String strAppId, String sObjectId) throws Exception {
		return publishFile(strAppId, sObjectId, "CURRENT");
	}

	/**
	 * Publishing resolves, in order, the object's channel id, selected locale and selected format.
	 * From these and the state it builds the web-cache query, loads or reuses the publishing
	 * configuration for that query, and lets DFCPublish publish with it. Its return value is
	 * passed through.
	 */
	@Override
	public int publishFile(String strAppId, String sObjectId, String state) throws Exception {
		int iReturn = 0;
		IDfSession mySess = null;
		DFCPublish tDFCPublish = new DFCPublish();
		try
			{
			List<Map> mapResults = new ArrayList<Map>();
			logger.info("...Publishing Content Object for " + state + " state");
			
			mySess = myMonitor.getSession(strAppId);
			logger.debug("Got Session");
			String strChannelID = tDFCPublish.getChannelId(mySess, sObjectId);
			logger.debug("Channel Id:" + strChannelID);
			String sLocale = tDFCPublish.getSelectedLocale(mySess, sObjectId);
			logger.info("selected locale for " + sObjectId + " is : " + sLocale);
			String format = tDFCPublish.getSelectedFormat(mySess, sObjectId);
			logger.debug("Selected Format: " + format);
			String query = tDFCPublish.getChannelWebCacheQuery(mySess, state, strChannelID, sLocale, format);
			logger.debug("Publishing Query is: " + query);
			
			List<List> publishingConfig = null;
			
			// publishing config is cached per query
			Object cachedQuery = myMonitor.getConfigValue(query);
			if (cachedQuery == null)
			{	logger.debug("Publishing Config List is null");
				publishingConfig =  tDFCPublish.getChannelWebCacheInfo(mySess, query);
				myMonitor.setConfigValue(query, publishingConfig);
			}			
			else
			{
				logger.info("Reusing previously saved publishing config");
				// The cast assumes the value under this query key is the List<List> stored by the
				// branch above.
				publishingConfig= (List<List>)cachedQuery; 
				
			}
			iReturn = tDFCPublish.publishFile(mySess, sObjectId, publishingConfig);
			
			}
		catch(Exception e)
			{
				logger.error("Exception: publishFile(String strAppId, String sObjectId, String state) exception:" + e);
				logger.error(e.getStackTrace());
				throw new CGDAOException("publishFile(String strAppId, String sObjectId, String state) exception");
			}
		finally
			{
			myMonitor.releaseSesssion(mySess);
			}
		return iReturn;
	}
		
	/**
	 * Unlike the single-id overload, each id goes straight to DFCPublish.publishFile with the
	 * state string, without channel lookup or cached configuration. The result of the last id is
	 * returned; an empty list returns 0. A failure stops the loop, leaving earlier ids published.
	 */
	@Override
	public int publishFile(String strAppId, List<String> pubIdlist, String state) throws Exception
					{
						int iReturn = 0;
						IDfSession mySess = null;
						DFCPublish tDFCPublish = new DFCPublish();
						Iterator <String> dctmIdIterator = pubIdlist.iterator();
						try
							{
								mySess = myMonitor.getSession(strAppId);
							 	while (dctmIdIterator.hasNext()){
									String sObjectId = dctmIdIterator.next();
									logger.info("...Publishing Content Objects for " + state + " state");
									
									iReturn = tDFCPublish.publishFile(mySess, sObjectId, state); 
									}
							}
						catch(Exception e)
							{
								logger.error("publishFile(String strAppId, List<String> pubList, String state) exception:" + e);
								throw new CGDAOException("publishFile(String strAppId, List<String> pubList, String state) exception");
							}
						finally
							{
								myMonitor.releaseSesssion(mySess);
							}
				return iReturn;
			
					}
		
	@Override
	public void attachRendition(String strAppId, String formatName, String objectId,
			String renditionId, int iOption) throws Exception {
		
		// Delegates to setRenditionObject with the format, the parent object id and the rendition
		// id; failures are rewrapped as "Error adding rendition".
		logger.info("...Attaching Rendition");
		
		IDfSession mySess = null;
		DFCFileOperations tDFCFileOps = new DFCFileOperations();
		String sReturnID = "";
		
		try
			{
				 mySess = myMonitor.getSession(strAppId);
				tDFCFileOps.setRenditionObject(mySess,formatName,objectId,renditionId);

				logger.debug("Updated DCTM_ID is: " + sReturnID);
			}
		catch (Exception e)
			{
				logger.error("Error Adding Rendition" + e.getStackTrace());
				throw new CGDAOException("Error adding rendition");
			}
		finally
			{
				myMonitor.releaseSesssion(mySess);
			}
		
	}


	/* Query Methods */
	@Override
	public Map<String,DAO_Attribute> queryContentObject(String strAppId, String strQuery, List<String> returnFieldList) throws Exception {
		// strQuery and returnFieldList go unchanged to getObjectBaseAttributes, whose map is
		// returned as is. If that map is null, the size() call in the debug log throws and the
		// error is rewrapped.
		IDfSession mySess = null;
		DFCQueryOperations tDFCQueryOps = new DFCQueryOperations();
		Map<String,DAO_Attribute> documentIds = null;
	    String[] list;     
		try {
				mySess = myMonitor.getSession(strAppId);
				documentIds = tDFCQueryOps.getObjectBaseAttributes(mySess, strQuery, returnFieldList);
				logger.debug("...Returning r_object_ids - total number : " + documentIds.size());
			}
		catch (Exception e) {
				logger.error("queryContentStoreDirect(String strAppId, String query) exception:"  + e);
				throw new CGDAOException("queryContentStoreDirect(String strAppId, String query) exception");
			}
		finally {
				myMonitor.releaseSesssion(mySess);		
			}
	
		return documentIds;

}

	/**
	 * Returns null without querying.
	 */
	@Override
	public String[] queryContentStore(String strAppId, DAO_AttributeList  attlist) throws Exception {
		
		return null;
	}

	/**
	 * Returns null without querying; not an interface override.
	 */
	public String[] queryContentStoreByName(String appId, String fileName, String filePath) throws Exception {
	

		return null;

	}

/**
 * strQuery is a DQL condition appended as is after a fixed select on dmr_content. For example,
 * "full_format = 'pdf'" becomes "select r_object_id from dmr_content where full_format = 'pdf'".
 * Callers must supply a complete, well-formed condition.
 */
@Override
public String[] queryFileObjectsDirect(String strAppId, String strQuery) throws Exception {
	IDfSession mySess = null;
	DFCQueryOperations tDFCQueryOps = new DFCQueryOperations();
	List<String> docList = null;
    String[] list;     
	try {
			mySess = myMonitor.getSession(strAppId);
			String query = "select r_object_id from dmr_content where " + strQuery;
			docList = tDFCQueryOps.getIDbyQuery(mySess, query);
			// The array is sized to the list, so toArray fills it exactly and returns the same
			// array.
			list = new String[docList.size()];
			docList.toArray(list);
			logger.debug("...Returning r_object_ids - total number : " + docList.size());
			// Returning inside try still runs the finally block, so the session is released before
			// the caller gets the ids.
			return list;
		}
	catch (Exception e) {
			logger.error("Query: " + strQuery);
			logger.error("queryContentStoreDirect(String strAppId, String query) exception:"  + e);
			throw new CGDAOException("queryContentStoreDirect(String strAppId, String query) exception");
	}
	finally {
			myMonitor.releaseSesssion(mySess);		
	}

}

	/**
	 * Same as queryFileObjectsDirect but against dm_sysobject, so the ids returned are sysobject
	 * ids, not content ids.
	 */
	@Override
	public String[] queryContentStoreDirect(String strAppId, String strQuery) throws Exception {
		IDfSession mySess = null;
		DFCQueryOperations tDFCQueryOps = new DFCQueryOperations();
		List<String> docList = null;
	    String[] list;     
		try {
				mySess = myMonitor.getSession(strAppId);
				String query = "select r_object_id from dm_sysobject where " + strQuery;
				docList = tDFCQueryOps.getIDbyQuery(mySess, query);
				list = new String[docList.size()];
				docList.toArray(list);
				logger.debug("...Returning r_object_ids - total number : " + docList.size());
				return list;
			}
		catch (Exception e) {
				logger.error("Query: " + strQuery);
				logger.error("queryContentStoreDirect(String strAppId, String query) exception:"  + e);
				throw new CGDAOException("queryContentStoreDirect(String strAppId, String query) exception");
			}
		finally {
				myMonitor.releaseSesssion(mySess);		
			}
	}

	/**
	 * Looks up r_object_id and object_name of one dm_document; the id is validated and quoted
	 * before it enters the query.
	 */
	@Override
	public DAO_AttributeList queryObjectMetaData(String strAppId, String sObjectId) throws Exception {
		IDfSession mySess = null;
		DFCQueryOperations tDFCQueryOps = new DFCQueryOperations();
		List<DAO_AttributeList> docs = null;
	    DAO_AttributeList[] list;
	    String strQuery = null;
	    
		try {
			mySess = myMonitor.getSession(strAppId);
			strQuery = "select r_object_id, object_name from dm_document where r_object_id = " + quoteObjectId(sObjectId);
			docs = tDFCQueryOps.getMetaDatabyQuery(mySess, strQuery);
			// Zero or several rows both throw; the catch below replaces the message with the
			// generic queryObjectMetaData one.
			if (docs.size() != 1) {
				throw new CGDAOException("No single object with id " + sObjectId);
			}
			list = new DAO_AttributeList[docs.size()];
			docs.toArray(list);
		}
		catch (Exception e) {
			logger.error("Query: " + strQuery);
			logger.error("queryObjectMetaData(String strAppId, String sID) exception:"  + e);
			throw new CGDAOException("queryObjectMetaData(String strAppId, String sID) exception");
		}
		finally {
			myMonitor.releaseSesssion(mySess);		
		}
		// Reached only when exactly one row came back, so index 0 always exists.
		return list[0];
	}
	
	/**
	 * sIDs is a comma-separated id list turned into an IN clause. For example, "0900000180001234,
	 * '0900000180005678'" becomes "in ('0900000180001234','0900000180005678')". Any invalid id
	 * aborts the whole query with an exception.
	 */
	@Override
	public List<DAO_AttributeList> queryObjectMetaDataList(String strAppId, String sIDs) throws Exception {
		IDfSession mySess = null;
		DFCQueryOperations 		tDFCQueryOps = new DFCQueryOperations();
		List<DAO_AttributeList> 	docs = null;	    
	    String strQuery = null;
	    try {
	    	mySess = myMonitor.getSession(strAppId);
	    	strQuery = "select r_object_id, object_name from dm_document where r_object_id in (" + quoteObjectIds(sIDs) + ")";
	    	docs = tDFCQueryOps.getMetaDatabyQuery(mySess, strQuery);
	    }
	    catch (Exception e) {
	    	logger.error("Query: " + strQuery);
	    	logger.error("Some Horrible exception:"  + e);
	    	throw new CGDAOException("queryObjectMetaDataList exception");
	    }	
	    finally {
	   myMonitor.releaseSesssion(mySess);		
	    }
	   return 	docs;
	}

	/**
	 * The input is trimmed and one surrounding pair of single quotes is removed. What remains must
	 * be exactly 16 hex digits, and it is returned wrapped in single quotes. For example, "
	 * '0900000180001234' " yields "'0900000180001234'", while null, an empty string or "abc"
	 * throw. Because only hex digits pass, no quote or DQL syntax from the caller reaches the
	 * query.
	 */
	private static String quoteObjectId(String objectId) throws CGDAOException {
		String id = objectId == null ? "" : objectId.trim();
		// The length check keeps a lone "'" out of this branch; for it, substring(1, 0) would
		// throw StringIndexOutOfBoundsException.
		if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
			id = id.substring(1, id.length() - 1).trim();
		}
		if (!id.matches("[0-9a-fA-F]{16}")) {
			throw new CGDAOException("Invalid object id: " + objectId);
		}
		return "'" + id + "'";
	}

	/**
	 * String.split drops trailing empty pieces, so "id," is accepted. An empty piece elsewhere, as
	 * in "a,,b", fails validation. Null or empty input splits to one empty string and throws.
	 */
	private static String quoteObjectIds(String objectIds) throws CGDAOException {
		StringBuilder sb = new StringBuilder();
		for (String id : (objectIds == null ? "" : objectIds).split(",")) {
			// A comma goes before every id except the first, so the result has no leading or
			// trailing comma.
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(quoteObjectId(id));
		}
		return sb.toString();
	}


	/* Read Methods */
	
	@Override
	public int readContentObjectToFile(String strAppId, String objectId, String dest, int iOptionFlags) throws Exception {
		// The content is written by getContentObject straight to the path in dest; success always
		// returns 0.
		logger.info("...Writing Content Object");
		
		IDfSession mySess = null;
		DFCFileOperations tDFCFileOps = new DFCFileOperations();
		try {	
				mySess = myMonitor.getSession(strAppId);
				tDFCFileOps.getContentObject(mySess, objectId, dest);
			
		}
		catch (Exception e) {
			logger.error(e.getStackTrace());
			throw new CGDAOException("Error reading Content Object to File");
		}
		finally {
			myMonitor.releaseSesssion(mySess);
		}
		return 0;
	} 

		 
	/**
	 * Returns null without reading anything.
	 */
	@Override
	public OutputStream  readContentObjectToStream(String strAppId, 	String objectId, int iFlags) throws Exception {
		
		return null;
	}

	/* Policy Methods */

	@Override
	public int setPolicy(String strAppId, List<String> objects, String policyName, String watermarkName) throws Exception{
		// All objects are handled on one session. The result of the last object's setPolicy is
		// returned, so an empty list returns 0. A failure stops the loop, leaving earlier objects
		// already changed.
		IDfSession mySess = null;
	    DFCFileOperations tDFCFileOps = new DFCFileOperations();
	    int iReturn = 0;
			try {
					mySess = myMonitor.getSession(strAppId);
					Iterator <String> dctmIdIterator = objects.iterator();
					String sObjectId = "";
					while (dctmIdIterator.hasNext()){
						sObjectId= dctmIdIterator.next();
					iReturn = tDFCFileOps.setPolicy(mySess, sObjectId, policyName,watermarkName);		
					}
					
			}
				
		catch (Exception e) {
			logger.error("Error setting policy, bulk:"  + e.getStackTrace());
			throw new CGDAOException("Error setting policy, bulk");
			}
		finally {
			myMonitor.releaseSesssion(mySess);;
			}
		return iReturn;
	}
	
	@Override
	public int setPolicy(String strAppId, String objectId, String policyID, String watermarkName) throws Exception {
		IDfSession mySess = null;
		DFCFileOperations tDFCFileOps = new DFCFileOperations();
		int iReturn = 0;
		
		try {
				mySess = myMonitor.getSession(strAppId);
				// Both the policy and the watermark name are passed through unchanged to
				// DFCFileOperations.setPolicy, whose result is returned.
				iReturn = tDFCFileOps.setPolicy(mySess, objectId, policyID,watermarkName );
		
		}
		catch (Exception e) {
			logger.error("Error setting policy:"  + e.getStackTrace());
			throw new CGDAOException("Error setting policy");
		}
		finally {
			myMonitor.releaseSesssion(mySess);;
		}

		return iReturn;
	}

	/* Write Methods */
	@Override
	public int updateContentObject(String strAppId, 	List<DAO_UploadItem> uploadItems,
			int iFlag) throws Exception {
		// Each upload item's id and attribute list are applied in order on one session. The loop
		// stops at the first failure, and success returns 0 whatever ids the updates report.
		logger.info("...Writing Content Object");
		
		DFCFileOperations fileOps;
		IDfSession mySess = null;
		try {	
				mySess = myMonitor.getSession(strAppId);
				fileOps =  new DFCFileOperations();
			
				String sReturnID = "";
				
				Iterator <DAO_UploadItem> uploadItemIterator = uploadItems.iterator();
				DAO_UploadItem uploadItem;
				while (uploadItemIterator.hasNext()){
					uploadItem= uploadItemIterator.next();
				sReturnID = fileOps.updateContentObject(mySess, uploadItem.getID(), uploadItem.getAttributeList());
				logger.debug("Updated DCTM_ID is: " + sReturnID);
				}
			}
			catch (Exception e) {
				logger.error("Error updating content object, bulk:"  + e.getStackTrace());
				throw new CGDAOException("Error setting policy, bulk");
				}
			finally {
				myMonitor.releaseSesssion(mySess);;
				}
		return 0;	
	}

	@Override
	public int updateContentObject(String strAppId, String objectId, DAO_AttributeList attributes,
	 int flags) throws Exception {
	
		// The id returned by the update is only logged; the method always returns 0 on success.
		logger.info("...Writing Content Object");
		
		IDfSession mySess = null;
		DFCFileOperations tDFCFileOps = new DFCFileOperations();
		String sReturnID = "";
		try
		{
			mySess = myMonitor.getSession(strAppId);
			sReturnID = tDFCFileOps.updateContentObject(mySess, objectId, attributes);
			logger.debug("Updated DCTM_ID is: " + sReturnID);
		}
		catch (Exception e) {
				logger.error("Error updating content object:"  + e.getStackTrace());
				throw new CGDAOException("Error updating content object");
		}
		finally {
				myMonitor.releaseSesssion(mySess);;
		}
		return 0;	
	}
	
	/**
	 * The repository object of type hdd_doc is created first. The stream is then copied into a
	 * temp file in the application directory, and that file is attached as content only if it is
	 * not empty. An empty stream still returns the new id, but the object has no content. The
	 * caller's stream is closed here in all cases.
	 */
	@Override
	public String writeContentObject(String strAppId, DAO_AttributeList attributes,	
			InputStream is,	String destURI, String sFormat, int flag) throws Exception {
		String fileName = "";
		logger.info("...Writing Content Object");
		
		File tempFile = null;
		String sReturnID = "";
		IDfSession mySess = null;
		OutputStream os = null;
		try
			{
			mySess = myMonitor.getSession(strAppId);
			String folderID = "";
			String tType = "hdd_doc";
			DFCFileOperations tDFCFileOps = new DFCFileOperations();
			// Every later step runs after the object already exists, so a failure while copying or
			// attaching throws even though the object was created.
			sReturnID = tDFCFileOps.newContentObject(mySess, attributes,tType, folderID, destURI);
			logger.debug("New DCTM_ID is: " + sReturnID);
			File tmpDir = new File(myMonitor.getAppDirectory(strAppId));
			// copy the stream into a temp file in the application directory
			tempFile=File.createTempFile("TempDAO", "." + sFormat, tmpDir );
			os = new FileOutputStream(tempFile);
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at end of stream, which ends the loop; with a 1024-byte buffer it
			// does not return 0, so the > 0 test is equivalent.
			while ((len = is.read(buf))>0)
			{
			os.write(buf, 0, len);
			}
			os.close();
			is.close();
			if (tempFile.length() > 0)
				{
					logger.debug("New DCTM_ID is: " + sReturnID + ", adding " + fileName + " of format " + sFormat);
					tDFCFileOps.setContentObject(mySess, sReturnID, sFormat, tempFile.getAbsolutePath());
					logger.debug("Content Object is set");	
				}
				else
					{	
						logger.error("File size is zero, not adding content");	
					}	
			}
	catch (Exception e)
		{
			logger.error("Error writing content object from input stream:" + e.getStackTrace());
			throw new CGDAOException("Error writing content object from input stream");
		}
	finally
		{
			myMonitor.releaseSesssion(mySess);
			// These second closes cover an exception in the middle of copying. On the normal path
			// both streams are already closed and closing again has no effect.
			if (os != null) { try { os.close(); } catch (Exception ex) { } }
			if (is != null) { try { is.close(); } catch (Exception ex) { } }
			// The temp file is only a staging copy and is deleted on every path after the content
			// is attached or the attempt fails.
			if (tempFile != null && tempFile.exists())
			{
				tempFile.delete();
			}
		}
	return sReturnID;	

	}

	@Override
	public String writeContentObject(String strAppId, 	DAO_AttributeList attributes, OutputStream os, String destURI, String sFormat,
			int flags) throws Exception
			{
				// The content must come from a ByteArrayOutputStream; any other OutputStream fails
				// the cast and is rewrapped as a CGDAOException after the object has already been
				// created.
				String fileName = "";
				logger.info("...Writing Content Object");
				OutputStream outStream = null;
				String folderID = "";
				String tType = "hdd_doc";
				DFCFileOperations tDFCFileOps = new DFCFileOperations();
				File fileTemp = null;
				String sReturnID = "";
				IDfSession mySess = null;
			try
				{
					mySess = myMonitor.getSession(strAppId);
					sReturnID = tDFCFileOps.newContentObject(mySess, attributes,tType, folderID, destURI);
					logger.debug("New DCTM_ID is: " + sReturnID);
					// This temp file goes to the default temporary directory and is deleted in
					// finally on every path.
					fileTemp=File.createTempFile("TempDAO", "." +sFormat);
					logger.debug("New DCTM_ID is: " + sReturnID + ", adding " + fileName + " of format " + sFormat);
					tDFCFileOps.setContentObject(mySess, sReturnID, sFormat, (ByteArrayOutputStream)os);
				}
		catch (Exception e)
			{
			logger.error("Error writing content object from output stream:" + e.getStackTrace());
			throw new CGDAOException("Error writing content object from output stream");
			}
			finally
			{
				myMonitor.releaseSesssion(mySess);
				if (fileTemp != null && fileTemp.exists())
				{
					fileTemp.delete();
				}
			}
return sReturnID;		
		}

	@Override
	public String writeContentObject(String strAppId, 	DAO_AttributeList attributes,
			String fileName, String destURI, String sFormat,
			int flags) throws Exception {
		// fileName is a local file path whose content is attached to the newly created hdd_doc
		// object.
		logger.info("...Writing Content Object");
		File tFile;
		IDfSession mySess = null;
		DFCFileOperations   tDFCFileOps;
		String sReturnID = "";
		
		try {	
			mySess = myMonitor.getSession(strAppId);
			String folderID = "";
			String tType = "hdd_doc";
			tDFCFileOps = new DFCFileOperations();
			sReturnID = tDFCFileOps.newContentObject(mySess, attributes,tType, folderID, destURI);
			logger.debug("New DCTM_ID is: " + sReturnID + ", adding " + fileName + " of format " + sFormat);
			tDFCFileOps.setContentObject(mySess, sReturnID, sFormat, fileName);

			}
		catch (Exception e) {
			logger.error("Error writing content object:"  + e.getStackTrace());
			throw new CGDAOException("Error writing content object");
			}
		finally {
			myMonitor.releaseSesssion(mySess);
			}
		logger.debug("...Returning r_object_id: " + sReturnID);
		return sReturnID;
	}
	

	/**
	 * Each item becomes a new object: type dm_document when iFlag is 1, otherwise hdd_doc. Each
	 * object gets its own target location, attributes, local file and format. The loop stops at
	 * the first failure, and then the exception replaces the id list, so objects created so far
	 * are not reported.
	 */
	@Override
	public List<String> writeContentObject(String strAppId, 	List<DAO_UploadItem> uploadItems, int iFlag) throws Exception {
		
		String strObjectId = "";
		String sContent = "";
		String strObjectType = "";
		Map<String, String> attrs = null;
		IDfSession mySess = null;
		List<String> uploadIDList = new ArrayList<String>();
		try {
			Iterator <DAO_UploadItem> uploadItemIterator = uploadItems.iterator();
			DAO_UploadItem uploadItem;
		
			mySess = myMonitor.getSession(strAppId);
			while (uploadItemIterator.hasNext()){
					uploadItem = uploadItemIterator.next();
					String sFormat = uploadItem.getFormat();
					String destURI = uploadItem.getTargetURI();
					String fileName = uploadItem.getFileName();
					DAO_AttributeList attributes = uploadItem.getAttributeList();
					
					logger.info("...Writing Content Object");

					String folderID = "";
					String tType = "hdd_doc";
					if (iFlag == 1)
					{
						tType = "dm_document";
					}
					DFCFileOperations tDFCFileOps = new DFCFileOperations();
					strObjectId = tDFCFileOps.newContentObject(mySess, attributes,tType, folderID, destURI);
			
			
					logger.debug("New DCTM_ID is: " + strObjectId + ", adding " + fileName + " of format " + sFormat);
					// The id is recorded before content is attached, so on success the list order
					// matches the input order, one id per item.
					uploadIDList.add(strObjectId);
					tDFCFileOps.setContentObject(mySess, strObjectId, sFormat, fileName);
			
				
					logger.debug("...Returning r_object_id: " + strObjectId);
				}
		}
		catch (Exception e) {
			logger.error("Error writing content object, bulk:"  + e.getStackTrace());
			throw new CGDAOException("Error writing content object, bulk");
		}
		finally{
		myMonitor.releaseSesssion(mySess);
		}
		return uploadIDList;
	}

	@Override
	public Object readContentObjectToInputStream(String strAppId,
			String objectId, String fileName) throws Exception {
		// Content is first written to the local path fileName, and that file is then wrapped in a
		// TempFileInputStream. The return type is Object, so callers must cast it to InputStream.
		logger.info("...readContentObjectToInputStream");		
		File tFile = null;
		IDfSession mySess = null;
		InputStream tmpDAO;
		DFCFileOperations tDFCFileOps = new DFCFileOperations();
		InputStream tStream = null;
		try {	
				mySess = myMonitor.getSession(strAppId);
				tDFCFileOps.getContentObject(mySess, objectId, fileName);
				tFile = new File(fileName);
				tStream = new TempFileInputStream(tFile);
			}
			catch (Exception e) {
				logger.error(e.getStackTrace());
				throw new CGDAOException("Error reading Content Object to Input Stream" + e.getMessage());
			}
			finally {
				myMonitor.releaseSesssion(mySess);
			}
		return tStream ;
	}

	@Override
	public String checkoutContentObject(String strAppId, String sObjectId,
			String destinationDir, String options) throws Exception {
		// destinationDir and options are passed through unchanged; the id returned by
		// getCheckedoutContentObject is passed back.
		logger.info("...checkoutContentObject");
		IDfSession mySess = null;
		DFCFileOperations tDFCFileOps = new DFCFileOperations();
		String returnId = null;
		try
			{	
				mySess = myMonitor.getSession(strAppId);
				returnId = tDFCFileOps.getCheckedoutContentObject(mySess, sObjectId, destinationDir, options);
				
			}
		catch (Exception e)
			{
				logger.error(e.getStackTrace());
				throw new CGDAOException("Error in checkoutContentObject" + e.getMessage());
			}
		finally
			{
				myMonitor.releaseSesssion(mySess);
			}
		return returnId;
	}
	
	@Override
	public void cancelCheckoutContentObject(String strAppId, String objectId, String options)  throws Exception
	{
		// Delegates the cancel to cancelCheckoutonContentObject with the caller's options string
		// unchanged.
		logger.info("...cancelCheckoutContentObject");
		
		IDfSession mySess = null;
		DFCFileOperations tDFCFileOps = new DFCFileOperations();
		try
			{	
				mySess = myMonitor.getSession(strAppId);
				tDFCFileOps.cancelCheckoutonContentObject(mySess, objectId, options);
			}
		catch (Exception e)
			{
				logger.error(e.getStackTrace());
				throw new CGDAOException("Error in checkoutContentObject" + e.getMessage());
			}
		finally
			{
				myMonitor.releaseSesssion(mySess);
			}
		
	}


	@Override
	public String checkinContentObject(String strAppId, String sourceDir,
			String objectId, String versionLabel, String comment,
			String options) throws Exception {
		// Checks in from sourceDir with the given version label, comment and options, and returns
		// the id produced by the check-in.
		logger.info("...cancelCheckoutContentObject");
		
		IDfSession mySess = null;
		String checkInID ="";
		DFCFileOperations tDFCFileOps = new DFCFileOperations();
		try
			{	
				mySess = myMonitor.getSession(strAppId);
				checkInID = tDFCFileOps.checkinContentObject(mySess, sourceDir, objectId, versionLabel, comment, options);
			}
		catch (Exception e)
			{
				logger.error(e.getStackTrace());
				throw new CGDAOException("Error in checkoutContentObject" + e.getMessage());
			}
		finally
			{
				myMonitor.releaseSesssion(mySess);
			}
		return checkInID;
}

	@Override
	public void copyContentObject(String strAppId, String reference,
			String targetPath, String filePath) throws Exception {
		// The DFC helper takes the session as its last argument, unlike the other helpers called
		// here.
		logger.info("...copyContentObject");
		
		IDfSession mySess = null;
		DFCFileOperations tDFCFileOps = new DFCFileOperations();
		try
			{	
				mySess = myMonitor.getSession(strAppId);
				tDFCFileOps.copyContentObject(reference, targetPath, filePath, mySess);
			}
			
		catch (Exception e)
			{
				logger.error(e.getStackTrace());
				throw new CGDAOException("Error in checkoutContentObject" + e.getMessage());
			}
		finally
			{
				myMonitor.releaseSesssion(mySess);
			}
		

		
	}

	@Override
	public void updateVersionComments(String strAppId,
			String objectID, String comments) throws Exception {
		// Replaces the version comments of the object through updateVersionComments; failures are
		// rewrapped with the original message appended.
		logger.info("...updateVersionComments");
		
		IDfSession mySess = null;
		
		DFCFileOperations tDFCFileOps = new DFCFileOperations();
		try
			{
				mySess = myMonitor.getSession(strAppId);
				tDFCFileOps.updateVersionComments(mySess, objectID, comments);
			}
		catch (Exception e)
			{
				logger.error(e.getStackTrace());
				throw new CGDAOException("Error in updateVersionComments" + e.getMessage());
			}
		finally
			{
				myMonitor.releaseSesssion(mySess);
			}
		
	}
	
	@Override
	public void setACLforContent(String strAppId,
			String objectID, String contentAclName) throws Exception
				{
				// Applies the named ACL to the object through setACLforContentObject.
				logger.info("...setACLforContent");
				
				IDfSession mySess = null;
				
				DFCFileOperations tDFCFileOps = new DFCFileOperations();
				try
					{
						mySess = myMonitor.getSession(strAppId);
						tDFCFileOps.setACLforContentObject(mySess, objectID, contentAclName);
					}
				catch (Exception e)
					{
						logger.error(e.getStackTrace());
						throw new CGDAOException("Error in setACLforContent" + e.getMessage());
					}
				finally
					{
						myMonitor.releaseSesssion(mySess);
					}
				}
				

	
	@Override
	public void setFileContent(String strAppId,
			String objectID, String format, String file) throws Exception {
		// Attaches the local file as the object's content in the given format, using the same
		// helper call as the file-based writeContentObject but on an existing object.
		logger.info("...setFileContent");
		
		IDfSession mySess = null;
		
		DFCFileOperations tDFCFileOps = new DFCFileOperations();
		try
			{
				mySess = myMonitor.getSession(strAppId);
				tDFCFileOps.setContentObject(mySess, objectID, format, file);
			}
		catch (Exception e)
			{
				logger.error(e.getStackTrace());
				throw new CGDAOException("Error in setFileContent" + e.getMessage());
			}
		finally
			{
				myMonitor.releaseSesssion(mySess);
			}
		
		
	}
	

	@Override
	public String createFolderTree(String strAppId,
			String rootLocation, String treeLocation, String differentiator,
			String aclRef, String options) throws Exception {
		// rootLocation, treeLocation, differentiator, aclRef and options all go unchanged to
		// createFolderTree, and the id it returns is passed back.
		logger.info("...createFolderTree");
		
		IDfSession mySess = null;
		String returnID = "";
		DFCFileOperations tDFCFileOps = new DFCFileOperations();
		try
			{
				mySess = myMonitor.getSession(strAppId);
				returnID=	tDFCFileOps.createFolderTree(mySess, rootLocation, treeLocation, differentiator, aclRef, options);
				logger.info("Dctm id returned by createFolderTree is: " + returnID);
			}
		catch (Exception e)
			{
				logger.error(e.getStackTrace());
				throw new CGDAOException("Error in createFolderTree" + e.getMessage());
			}
		finally
			{
				myMonitor.releaseSesssion(mySess);
			}
		
		return returnID;
	}



}
