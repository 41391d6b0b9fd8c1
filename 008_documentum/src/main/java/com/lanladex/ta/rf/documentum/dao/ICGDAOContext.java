package com.lanladex.ta.rf.documentum.dao;

import com.lanladex.ta.rf.dao.type.impl.DAO_Attribute;
import com.lanladex.ta.rf.dao.type.impl.DAO_AttributeList;
import com.lanladex.ta.rf.dao.type.impl.DAO_UploadItem;
import com.lanladex.ta.rf.http.dao.impl.DavResource;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * Execute content operations. Provider classes are implemented (Documentum/Webdav)
 **/
public interface ICGDAOContext
{
	/***
	 * Attaches a rendition to the specified content object
	 * 
	 * @param sessionKey
	 * @param formatName
	 * @param objectid
	 * @param renditionID
	 * @param options
	 * 
	 * @throws Exception
	 */
	public void attachRendition(String sessionKey, String formatName, String objectid, String renditionID, int options)
			throws Exception;

	/***
	 * Reads continuous content resource data from a recognized directory/folder
	 * source and stores the data into the specified list of DavResource objects.
	 * Uses a specified session to obtain login credential when the session API
	 * is enabled (security on)
	 * 
	 * @param sessionKey
	 *          sessionKey reference to a valid/active user session
	 * @param folderPath
	 *          path; the resource target to read
	 * @param options
	 *          operational options
	 * @return List<DavResource>
	 * @throws Exception
	 */
	List<DavResource> listDirectory(String sessionKey, String folderPath, int options) throws Exception;

	/**
	 * 
	 * @param sessionKey
	 * @param objectPath
	 * @param options
	 *          - when non zero, Define any further instructions
	 * @return int A response code
	 * @throws Exception
	 */
	public int deleteContentObject(String sessionKey, String objectPath, int options) throws Exception;

	/**
	 * Batch form of deleteContentObject: takes a list of object ids instead of a single object
	 * path. maxBatchSize is a separate int from options.
	 */
	public int deleteContentObject(String sessionKey, List<String> objectIDs, int options, int maxBatchSize)
			throws Exception;

	/**
	 * Writes a series of content objects/files to multiple destinations in
	 * accordance with metadata mappings. There should exist a mapping for each
	 * file in the source path list
	 * 
	 * @param sessionKey
	 *          sessionKey reference to a valid/active user session
	 * @param itemList
	 *          The unique collection of objects to write.
	 * @param options
	 *          operational options
	 * @return List<String> A list of references to the added objects
	 * @throws Exception
	 */
	List<String> writeContentObject(String sessionKey, List<DAO_UploadItem> itemList, int options) throws Exception;

	/**
	 * List form of updateContentObject over DAO_UploadItem entries, the same item type the list
	 * form of writeContentObject accepts. It returns an int, not a list of references.
	 */
	int updateContentObject(String sessionKey, List<DAO_UploadItem> itemList, int options) throws Exception;

	/***
	 * Writes a single content object into the resolved destination. The content
	 * must be a readable OutputStream (must be in the open state)
	 * 
	 * @param sessionKey
	 * @param attributes
	 *          a DAO_AttributeList containing custom attribute/mappings
	 * @param content
	 *          an open readable OutputStream
	 * @param filePath
	 *          the file name or other identifier associated with the content
	 * @param fileExtension
	 *          the files extension
	 * @param options
	 * @return String the reference of the created object
	 * @throws Exception
	 */
	public String writeContentObject(String sessionKey, DAO_AttributeList attributes, OutputStream content,
			String filePath, String fileExtension, int options) throws Exception;

	/***
	 * Writes a single content object into the resolved destination. The content
	 * must be a readable InputStream (must be in the open state)
	 * 
	 * @param sessionKey
	 * @param attributes
	 *          a DAO_AttributeList containing custom attribute/mappings
	 * @param content
	 *          an open readable InputStream
	 * @param filePath
	 *          the file name or other identifier associated with the content
	 * @param fileExtension
	 *          the files extension
	 * @param options
	 * @return String the reference of the created object
	 * @throws Exception
	 */
	public String writeContentObject(String sessionKey, DAO_AttributeList attributes, InputStream content,
			String filePath, String fileExtension, int options) throws Exception;

	/***
	 * Writes a single content object into the resolved destination. The content
	 * path must be a valid readable file resource
	 * 
	 * @param sessionKey
	 * @param attributes
	 *          a DAO_AttributeList containing custom attribute/mappings
	 * @param filePath
	 *          the local file to write
	 * @param objectPath
	 *          the destination of the content
	 * @param fileExtension
	 *          the files extension
	 * @param options
	 * @return String the reference of the created object
	 * @throws Exception
	 */
	public String writeContentObject(String sessionKey, DAO_AttributeList attributes, String filePath,
			String objectPath, String fileExtension, int options) throws Exception;

	/**
	 * Updates the named object with the given attributes and returns an int code, as the delete
	 * methods do.
	 */
	public int updateContentObject(String sessionKey, String objectName, DAO_AttributeList attributes, int options)
			throws Exception;

	/***
	 * Performs the majority of grunt work of physically moving a content object
	 * resource
	 * 
	 * @param sessionKey
	 *          sessionKey reference to a valid/active user session
	 * @param source
	 *          The content object/resource to move
	 * @param destination
	 *          The new name/path/location of the object/resource
	 * @param options
	 *          options
	 * @return String
	 * @throws Exception
	 */
	public String moveContentObject(String sessionKey, String source, String destination, int options) throws Exception;

	/***
	 * Creates a plain directory in the specified parent path
	 * 
	 * @param sessionKey
	 *          sessionKey reference to a valid/active user session
	 * @param attributes
	 *          A list of attribute name/value pairs (if necessary)
	 * @param folder
	 *          The identifier of the folder to create
	 * @param path
	 *          The relative parent directory path or location to create the new
	 *          folder under
	 * @param options
	 *          operational options
	 * @return String
	 * @throws Exception
	 */
	public String createDirectory(String sessionKey, DAO_AttributeList attributes, String folder, String path,
			int options) throws Exception;

	/***
	 * Reads continuous content object data from a recognized source and stores
	 * the data into a OutputStream
	 * 
	 * @param sessionKey
	 * @param objectPath
	 * @param options
	 * @return OutputStream The context where the data will be streamed
	 * 
	 * @throws Exception
	 */
	public OutputStream readContentObjectToStream(String sessionKey, String objectPath, int options) throws Exception;

	/***
	 * Reads continuous content object via a recognized location and writes the
	 * data to the specified target file. The destination (target) type is
	 * dependent on the interface it was designed for.
	 * 
	 * @param sessionKey
	 *          sessionKey reference to a valid/active user session
	 * @param objectPath
	 *          The content reference/location that defines the resource to read
	 * @param target
	 *          The destination of the read content
	 * @param options
	 *          the options instruction
	 * @return int
	 * @throws Exception
	 */
	public int readContentObjectToFile(String sessionKey, String objectPath, String target, int options)
			throws Exception;

	/***
	 * Queries a source for resources associated with the specified query. Each
	 * interface (by category) only supports a set of queries which their context
	 * allows.
	 * 
	 * @param sessionKey
	 *          sessionKey reference to a valid/active user session
	 * @param queries
	 *          query data values and parameters
	 * @return String[] A data array. There is no definitive order to the data.
	 *         Can be a list of references or ids, etc... all requiring further
	 *         processing to obtain specific features.
	 * @throws Exception
	 */
	public String[] queryContentStore(String sessionKey, DAO_AttributeList queries) throws Exception;

	/**
	 * Takes the query as one raw String, where queryContentStore takes a DAO_AttributeList. The
	 * result is the same unordered String array form.
	 */
	public String[] queryContentStoreDirect(String sessionKey, String query) throws Exception;

	/**
	 * Takes the same raw String query and returns the same String array form as
	 * queryContentStoreDirect.
	 */
	public String[] queryFileObjectsDirect(String sessionKey, String query) throws Exception;

	/***
	 * Obtains the meta data of the specified object or path and maps it by
	 * attribute name.
	 * 
	 * @param sessionKey
	 *          sessionKey reference to a valid/active user session
	 * @param attributeNameIds
	 *          a comma separated String representing the list of attributes to
	 *          read
	 * @param mappedAttributes
	 *          The attribute name mapping to return or null
	 * @return Map<String, DAO_Attribute>
	 * @throws Exception
	 */
	public Map<String, DAO_Attribute> queryContentObject(String sessionKey, String attributeNameIds,
			List<String> mappedAttributes) throws Exception;

	/***
	 * Obtains the meta data of the specified object or path and attempts to map
	 * the data to a special provided DAO_AttributeList.
	 * 
	 * @param sessionKey
	 *          sessionKey reference to a valid/active user session
	 * @param objectName
	 *          the name of the resource to query
	 * @return DAO_AttributeList
	 * @throws Exception
	 */
	public DAO_AttributeList queryObjectMetaData(String sessionKey, String objectName) throws Exception;

	/***
	 * Obtains the complex meta data/features of the specified object or path and
	 * attempts to map the data to a special provided DAO_AttributeList.
	 * 
	 * @param sessionKey
	 *          sessionKey reference to a valid/active user session
	 * @param objectName
	 *          the name of the resource to query
	 * @return List<DAO_AttributeList> for each resource/feature an
	 *         DAO_AttributeList is created
	 * @throws Exception
	 */
	public List<DAO_AttributeList> queryObjectMetaDataList(String sessionKey, String objectName) throws Exception;

	/**
	 * There are three publishFile overloads: one file, one file with options, and a list of files
	 * with options. Here options is a String, not the int used by the read and write methods.
	 */
	public int publishFile(String sessionKey, String sourceFile) throws Exception;

	public int publishFile(String sessionKey, String sourceFile, String options) throws Exception;

	public int publishFile(String sessionKey, List<String> sourceFiles, String options) throws Exception;

	/**
	 * Sets a policy on an object. The policy can be enforced differently using
	 * the options argument.
	 * 
	 * @param sessionKey
	 * @param objectName
	 * @param policyId
	 * @param options
	 * @return
	 * @throws Exception
	 */
	public int setPolicy(String sessionKey, String objectName, String policyId, String options) throws Exception;

	/**
	 * Sets a policy on a series of objects.
	 * 
	 * @param sessionKey
	 * @param objectNames
	 * @param policyId
	 * @param options
	 * @return
	 * @throws Exception
	 */
	public int setPolicy(String sessionKey, List<String> objectNames, String policyId, String options) throws Exception;

	/***
	 * Reads the content of the specified resource for access as an input stream.
	 * 
	 * @param sessionKey
	 *          sessionKey reference to a valid/active user session
	 * @param objectName
	 *          the name of the resource to query
	 * @param destinationFile
	 *          the destination target to store the data or null
	 * @return <code>Object</code>
	 * @throws Exception
	 */
	public Object readContentObjectToInputStream(String sessionKey, String objectName, String destinationFile)
			throws Exception;

	/**
	 * Takes objectId and destinationDir and returns a String result. Its options are passed as a
	 * String.
	 */
	public String checkoutContentObject(String sessionKey, String objectId, String destinationDir, String options)
			throws Exception;

	/**
	 * The object reference goes in objectIdx. Nothing is returned, so a failure can only surface
	 * as an exception.
	 */
	public void cancelCheckoutContentObject(String sessionKey, String objectIdx, String options) throws Exception;

	/**
	 * Arguments bind by position: sourceDir, objectId, versionLabel, comment, options. An
	 * implementation may name the fourth and fifth parameters differently, but callers must still
	 * pass the version label and the comment there.
	 */
	public String checkinContentObject(String sessionKey, String sourceDir, String objectId, String versionLabel,
			String comment, String options) throws Exception;

	/**
	 * Unlike most methods here, this takes no options argument and returns nothing, so a failure
	 * can only surface as an exception.
	 */
	public void copyContentObject(String sessionKey, String reference, String targetPath, String filePath)
			throws Exception;

	/**
	 * Takes only objectId and the comment text and returns nothing, so a failure can only surface
	 * as an exception.
	 */
	public void updateVersionComments(String sessionKey, String objectId, String updateCommentText)
			throws Exception;

	/***
	 * 
	 * @param sessionKey
	 * @param sourceDir
	 * @param objectId
	 * @param options
	 * @throws Exception
	 */
	public void setFileContent(String sessionKey, String sourceDir, String objectId, String options) throws Exception;

	/**
	 * Sets the ACL/permissions of the content. The options define the required
	 * criteria to resolute the action.
	 * 
	 * @param sessionKey
	 * @param objectId
	 * @param options
	 * @throws Exception
	 */
	public void setACLforContent(String sessionKey, String objectId, String options)
			throws Exception;

	/***
	 * Functionality provides means to create a directory tree based on a delimited
	 * string; such as a URI or other complex directory trees.
	 * 
	 * @param sessionKey
	 * @param rootLocation
	 * @param treeLocation
	 * @param differentiator
	 * @param aclRef
	 * @param options
	 * @return String The reference to the last title in the tree or an error
	 *         code/message.
	 * @throws Exception
	 */
	public String createFolderTree(String sessionKey, String rootLocation, String treeLocation, String differentiator,
			String aclRef, String options) throws Exception;

}
