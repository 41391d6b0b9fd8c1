package com.lanladex.ta.rf.documentum.dao.impl;

import com.lanladex.ta.rf.cm.dao.impl.Helper;
import com.lanladex.ta.rf.cm.dao.impl.HttpDelete;
import com.lanladex.ta.rf.cm.dao.impl.HttpGet;
import com.lanladex.ta.rf.cm.dao.impl.HttpPost;
import com.lanladex.ta.rf.cm.dao.impl.HttpPut;
import com.lanladex.ta.rf.dao.dto.ContentMetadata;
import com.lanladex.ta.rf.dao.type.impl.DAO_Attribute;
import com.lanladex.ta.rf.dao.type.impl.DAO_AttributeList;
import com.lanladex.ta.rf.dao.type.impl.DAO_UploadItem;
import com.lanladex.ta.rf.documentum.dao.ICGDAOContext;
import com.lanladex.ta.rf.documentum.exception.CGDAOException;
import com.lanladex.ta.rf.http.dao.impl.DavResource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * 
 * Title CGDAOCM - Will act as a wrapper class for client API for documentum features.
 */
public class CGDAOCM implements ICGDAOContext {

	Logger logger = Logger.getLogger(CGDAOCM.class);

	/**
	 * Repository folder used by the write methods when no target path is given.
	 */
	public static final String DEFAULT_REPO_URI_PATH = "/Contents";
	
	/**
	 * Keyspace segment used by generateCompleteURI when the application id gives none.
	 */
	public static final String DEFAULT_KEYSPACE = "hdecm";
	
	/**
	 * Application segment used by generateCompleteURI when the application id gives none.
	 */
	public static final String DEFAULT_APPLICATION_NAME = "testApplication";

	/**
	 * This method will construct the complete uri based on information given in
	 * applicationId parameter.
	 * 
	 * @param String
	 * @return String
	 */
	public String generateCompleteURI(final String applicationId) {
		logger.debug("In side CGDAOCM:generateCompleteURI method.. ");
		// On any exception the method logs the error and throws an IllegalStateException rather
		// than returning "". Callers never pass an empty value to HttpGet, HttpPost, HttpPut and HttpDelete.
		String completeURI = "";
		String baseURI = "";
		String domainName = "";
		String applicationName = "";
		try {
			baseURI = Helper.buildURI();
			domainName = Helper.getKeyspanceFromApplicationId(applicationId);
			// Only null or zero-length values fall back to the default. A whitespace-only keyspace
			// or application name is kept as is.
			if(null == domainName || domainName.length() == 0){
				domainName = CGDAOCM.DEFAULT_KEYSPACE;
			}
			applicationName = Helper.getApplicationNameFromApplicationId(applicationId);
			if(null == applicationName || applicationName.length() == 0){
				applicationName = CGDAOCM.DEFAULT_APPLICATION_NAME;
			}
			// Example: if the keyspace lookup gives nothing and the application name is "orders",
			// the result is the base URI followed by "/hdecm/orders".
			completeURI = baseURI + "/" + domainName + "/" + applicationName;
			logger.debug("completeURI : " + completeURI);
		} catch (final Exception e) {
			logger.error("Error while generateCompleteURI : ", e);
			throw new IllegalStateException("Error while generateCompleteURI : " + e, e);
		}
		return completeURI;
	}

	/**
	 * This method attaches a rendition to main document.
	 * 
	 * @param String
	 *            , chronicle id
	 * @param String
	 *            , application id
	 * @param String
	 *            , rendition path
	 * @param String
	 *            format
	 * @param int pageCount
	 * @return void
	 * @exception Exception
	 */
	public void attachRendition(final String chronicleId,
			final String applicationId, final String renditionPath,
			final String format, final int pageCount) throws Exception {

	}

	/**
	 * This is a utility method that will list down the files in a directory.
	 * 
	 * @param String
	 *            , appId, application id
	 * @param String
	 *            , uri
	 * @param int max
	 * @return List<DavResource>
	 * @exception Exception
	 */
	public List<DavResource> listDirectory(final String appId,
			final String uri, final int max) throws Exception {
		return null;
	}

	/**
	 * This API is capable to delete either folder or file. Once
	 * folder/file/directory is deleted all its children objects will also be
	 * deleted. @param chronicleId, chronicle id \ or object Id. @param URI,
	 * Complete path up to the directory/file to be deleted. Format for URI is
	 * been given in above description. @param int position @return int @throws
	 * Exception.
	 */

	public int deleteContentObject(final String uniqueFileId,
			final String applicationId, final int position) throws Exception {
		int status = 0;
		try {
			String chronicleId = "";
			if (null == uniqueFileId || StringUtils.isBlank(uniqueFileId)) {
				throw new CGDAOException("chronicleId is null or blank..");
			}
			if (null == applicationId || StringUtils.isBlank(applicationId)) {
				throw new CGDAOException("URI is null or blank..");
			}
			chronicleId = uniqueFileId;
			// The credentials and the URI are resolved from the application id on every call. No
			// values are cached between calls.
			final String completeURI = generateCompleteURI(applicationId);
			final String userName = Helper
					.getUserNameFromApplicationId(applicationId);
			final String password = Helper
					.getPasswordFromApplicationId(applicationId);
			logger.debug("chronicleId : " + chronicleId);
			logger.debug("applicationId : " + applicationId);
			logger.debug("completeURI : " + completeURI);
			final HttpDelete httpDelete = new HttpDelete();
			httpDelete.delete(completeURI, chronicleId, userName, password);
		} catch (final Exception e) {
			// This assignment never reaches the caller, because the exception is rethrown. Callers
			// see either 0 or a CGDAOException.
			status = -1;
			logger.error("Error while deleteContentObject : ", e);
			throw new CGDAOException("Error while deleteContentObject : " + e);
		}
		return status;
	}

	/**
	 * position and mode are not read. This overload returns 0 on success; every failure is
	 * rethrown as CGDAOException.
	 */
	public int deleteContentObject(final String chronicleId,
			final List<String> uniqueFileIds, final int position, final int mode)
					throws Exception {
		int status = 0;
		try {
			String uri = "";
			if (null != uniqueFileIds) {
				// Only the first list element is read, and it is used as the application id for
				// the URI and the credentials, not as a file id. An empty list makes get(0) throw,
				// and that is rethrown as CGDAOException. A null list leaves uri blank and fails
				// the check below.
				uri = uniqueFileIds.get(0);
			}
			if (null == chronicleId || StringUtils.isBlank(chronicleId)) {
				throw new CGDAOException("chronicleId is null or blank..");
			}
			if (null == uri || StringUtils.isBlank(uri)) {
				throw new CGDAOException("URI is null or blank..");
			}
			logger.debug("chronicleId : " + chronicleId);
			logger.debug("uri : " + uri);
			final String completeURI = generateCompleteURI(uri);
			final String userName = Helper.getUserNameFromApplicationId(uri);
			final String password = Helper.getPasswordFromApplicationId(uri);
			final HttpDelete httpDelete = new HttpDelete();
			httpDelete.delete(completeURI, chronicleId, userName, password);
		} catch (final Exception e) {
			status = -1;
			logger.error("Error while deleteContentObject : ", e);
			throw new CGDAOException("Error while deleteContentObject : " + e);
		}
		return status;
	}

	/**
	 * This API is used to write files into documentum. Works on the basis of
	 * OutputStream.
	 * 
	 * @param String
	 *            , applicationId
	 * @param DAO_AttributeList
	 *            , File related metadata.
	 * @param OutputSteam
	 *            , File in the form of OutputStream
	 * @param String
	 *            , URI to where file should be located in repository.
	 * @param String
	 *            , Format of the file.
	 * 
	 * @param int mode.
	 *            Mode property can be used to define the type of that
	 *            controller which is storing the update action.
	 * @return String @throws Exception
	 */
	public String writeContentObject(final String strAppId,
			final DAO_AttributeList attributes, final OutputStream output,
			final String URI, final String format, final int mode)
					throws Exception {
		String chronicleId = "";
		String fileToBeWritten = "";
		String serverFileName = "";
		String completeURI = "";
		String targetPath = "";
		String userName = "";
		String password = "";

		try {
			logger.debug("Start of writeContentObject");
			if (null == attributes) {
				throw new CGDAOException("Atrribute List is null..");
			} else {
				targetPath = URI;
				final ContentMetadata contentMetadata = Helper
						.getContentMetadataObjectFromAttributeList(attributes);
				// A null or whitespace-only URI falls back to DEFAULT_REPO_URI_PATH, "/Contents".
				if (null == targetPath || StringUtils.isBlank(targetPath)) {
					targetPath = CGDAOCM.DEFAULT_REPO_URI_PATH;
				}
				if (null != contentMetadata) {
					serverFileName = contentMetadata.getContentFileName();
					logger.debug("filePathString : " + fileToBeWritten);
					logger.debug("File Name : " + serverFileName);
					// The stream must be a ByteArrayOutputStream. Any other type fails the cast,
					// and that is rethrown as CGDAOException. The whole buffer is copied into a
					// new input stream before the upload.
					final ByteArrayOutputStream bos = (ByteArrayOutputStream) output;
					final InputStream fis = new ByteArrayInputStream(
							bos.toByteArray());
					logger.debug("Number of bytes in inputstram "
							+ fis.available());
					logger.debug("applicationName : " + strAppId);
					completeURI = generateCompleteURI(strAppId);
					userName = Helper.getUserNameFromApplicationId(strAppId);
					password = Helper.getPasswordFromApplicationId(strAppId);
					final HttpPost httpPost = new HttpPost();
					chronicleId = httpPost.post(contentMetadata, fis,
							serverFileName, completeURI, targetPath, userName,
							password);
				} else {
					throw new CGDAOException("contentMetadata  is null..");
				}
			}
		} catch (final Exception e) {
			logger.error("Error while writting content metadata : ", e);
			throw new CGDAOException(
					"Error Error while writting content metadata : " + e);
		}
		// The chronicle id returned by HttpPost is passed back as is. Every failure is rethrown
		// instead of returning an empty id.
		return chronicleId;

	}

	@SuppressWarnings("null")
	public String writeContentObject(final String strAppId,
			final DAO_AttributeList attributes, final InputStream input,
			final String URI, final String format, final int mode)
					throws Exception {
		String chronicleId = "";
		String fileToBeWritten = "";
		String serverFileName = "";
		String completeURI = "";
		String targetPath = "";
		String userName = "";
		String password = "";
		try {
			logger.debug("Start of writeContentObject");
			if (null == attributes) {
				throw new CGDAOException("Atrribute List is null..");
			} else {
				targetPath = URI;
				final ContentMetadata contentMetadata = Helper
						.getContentMetadataObjectFromAttributeList(attributes);
				if (null == targetPath || StringUtils.isBlank(targetPath)) {
					targetPath = CGDAOCM.DEFAULT_REPO_URI_PATH;
				}
				if (null != contentMetadata) {
					serverFileName = contentMetadata.getContentFileName();
					logger.debug("filePathString : " + fileToBeWritten);
					logger.debug("File Name : " + serverFileName);
					logger.debug("applicationName : " + strAppId);
					completeURI = generateCompleteURI(strAppId);
					userName = Helper.getUserNameFromApplicationId(strAppId);
					password = Helper.getPasswordFromApplicationId(strAppId);
					// A null input fails here with a NullPointerException, which is wrapped and
					// rethrown. available() is only logged and does not limit what is sent. This
					// method does not close input.
					logger.debug("Bytes in inputstrasm : " + input.available());
					final HttpPost httpPost = new HttpPost();
					chronicleId = httpPost.post(contentMetadata, input,
							serverFileName, completeURI, targetPath, userName,
							password);
				} else {
					throw new CGDAOException("contentMetadata  is null..");
				}
			}
		} catch (final Exception e) {
			logger.error("Error while writting content metadata : ", e);
			throw new CGDAOException(
					"Error Error while writting content metadata : " + e);
		}
		return chronicleId;

	}

	/**
	 * This API is used to write files into documentum. Works on the basis of
	 * complete file path.
	 * 
	 * @param String
	 *            , appId, application id. @param DAO_AttributeList, File
	 *            related metadata. @param String, Complete file path from where
	 *            to pick the file. @param String targetURI, URI to where file
	 *            should be located in repository. @param int , mode. Mode
	 *            property can be used to define the type of that controller
	 *            which is storing the update action.
	 * @return String @throws Exception
	 */
	public String writeContentObject(final String strAppId,
			final DAO_AttributeList attributes, final String filePath,
			final String targetURI, final String renditionExtension,
			final int mode) throws Exception {
		String chronicleId = "";
		String completeURI = "";
		String targetPath = "";
		String serverFileName = "";
		String userName = "";
		String password = "";
		try {
			logger.debug("Start of writeContentObject");
			if (null == attributes) {
				throw new CGDAOException("Atrribute List is null..");
			} else {
				targetPath = targetURI;
				final ContentMetadata contentMetadata = Helper
						.getContentMetadataObjectFromAttributeList(attributes);
				if (null == targetPath || StringUtils.isBlank(targetPath)) {
					targetPath = CGDAOCM.DEFAULT_REPO_URI_PATH;
				}
				if (null != contentMetadata) {
					serverFileName = contentMetadata.getContentFileName();
					logger.debug("File Name : " + serverFileName);
					logger.debug("Complete File path : " + filePath);
					// A missing or unreadable file throws here. That happens before the URI and
					// the credentials are resolved, and it is rethrown as CGDAOException.
					final File file = new File(filePath);
					final InputStream fis = new FileInputStream(file);
					try {
					logger.debug("Number of bytes in inputstram : "
							+ fis.available());
					logger.debug("applicationName : " + strAppId);
					completeURI = generateCompleteURI(strAppId);
					userName = Helper.getUserNameFromApplicationId(strAppId);
					password = Helper.getPasswordFromApplicationId(strAppId);
					final HttpPost httpPost = new HttpPost();
					chronicleId = httpPost.post(contentMetadata, fis,
							serverFileName, completeURI, targetPath, userName,
							password);
					} finally {
						IOUtils.closeQuietly(fis);
					}
				} else {
					throw new CGDAOException("contentMetadata  is null..");
				}
			}
		} catch (final Exception e) {
			logger.error("Error while writting content metadata : ", e);
			throw new CGDAOException(
					"Error Error while writting content metadata : " + e);
		}
		return chronicleId;

	}

	/**
	 * This API is used to write files into documentum in bulk. Works on the
	 * basis of complete file path.
	 * 
	 * @param appId
	 *            , application id.
	 * @param uploadItem
	 *            , DAO_UploadItem which has both metadata and filepath.
	 * @param int , mode.
	 *            Mode property can be used to define the type of that
	 *            controller which is storing the update action.
	 * @return List<String> @throws Exception
	 */
	public List<String> writeContentObject(final String appId,
			final List<DAO_UploadItem> uploadItems, final int mode)
					throws Exception {
		logger.debug("Start of writeContentObject");
		// On success the list holds one chronicle id per upload item, in input order.
		final List<String> chronicleIds = new ArrayList<String>();
		String completeURI = "";
		String targetPath = "";
		String serverFileName = "";
		String userName = "";
		String password = "";
		try {
			if (null == uploadItems || uploadItems.size() == 0) {
				throw new CGDAOException("DAO_UploadItem list is null.. ");
			} else {
				// The loop fails fast. Any null item, null attribute list or null metadata throws
				// at once. Items already posted stay posted, because nothing here rolls them back.
				// The exception is rethrown, so the caller never receives a partial id list.
				for (final DAO_UploadItem uploadItem : uploadItems) {
					if (null != uploadItem) {
						final DAO_AttributeList attributes = uploadItem
								.getAttributeList();
						final String filePath = uploadItem.getFileName();
						final String targetURI = uploadItem.getTargetURI();
						if (null != attributes) {
							final ContentMetadata contentMetadata = Helper
									.getContentMetadataObjectFromAttributeList(attributes);
							// targetPath is shared across iterations, so it is reset for each
							// item. An item without a target URI must not inherit the previous
							// item's path.
							if (null == targetURI
									|| StringUtils.isBlank(targetURI)) {
								targetPath = CGDAOCM.DEFAULT_REPO_URI_PATH;
							} else {
								targetPath = targetURI;
							}
							if (null != contentMetadata) {
								serverFileName = contentMetadata
										.getContentFileName();
								logger.debug("File Name : " + serverFileName);
								logger.debug("Complete File path : " + filePath);
								final File file = new File(filePath);
								logger.debug("applicationName : " + appId);
								completeURI = generateCompleteURI(appId);
								userName = Helper
										.getUserNameFromApplicationId(appId);
								password = Helper
										.getPasswordFromApplicationId(appId);
								final HttpPost httpPost = new HttpPost();
								// This overload hands HttpPost the File itself rather than an
								// opened stream.
								final String chronicleId = httpPost.post(
										contentMetadata, file, serverFileName,
										completeURI, targetPath, userName,
										password);
								chronicleIds.add(chronicleId);
							} else {
								throw new CGDAOException(
										"contentMetadata  is null..");
							}
						} else {
							throw new CGDAOException("Atrribute List is null..");
						}
					} else {
						throw new CGDAOException("uploadItem is null.. ");
					}
				}
			}
		} catch (final Exception e) {
			logger.error("Error while writeContentObject : ", e);
			chronicleIds.add("Exceptions while wrtting content object..");
			throw new CGDAOException("Error while writeContentObject " + e);
		}
		logger.debug("Exiting method writeContentObject..");
		return chronicleIds;
	}

	/**
	 * This method is used to update the attribute list of the file.
	 * 
	 * @param chronicle
	 *            id.
	 * @param application
	 *            id.
	 * @param DAO_AttributeList
	 *            , metadata of the file that is need to be updated.
	 * @param int , mode. Mode
	 *            property can be used to define the type of that controller
	 *            which is storing the update action.
	 * @return int .
	 * @exception Exception
	 */
	public int updateContentObject(final String chronicleId,
			final String appId, final DAO_AttributeList attributes,
			final int mode) throws Exception {
		// Unlike delete and write, failures here are not rethrown. Any exception, including a null
		// attribute list or a blank chronicleId, is logged and turns into a return value of -1.
		// appId is not checked for blank before it is used.
		String completeURI = "";
		String userName = "";
		String password = "";
		ContentMetadata contentMetadata = null;
		int status = 0;
		try {
			if (null == attributes) {
				throw new CGDAOException("Atrribute List is null..");
			} else {
				contentMetadata = Helper
						.getContentMetadataObjectFromAttributeList(attributes);
				// This check runs after the attributes are converted, so a conversion error is
				// reported ahead of a blank chronicleId. The result is -1 in either case.
				if (null == chronicleId || StringUtils.isBlank(chronicleId)) {
					throw new CGDAOException("chronicleId is null or blank..");
				}
				if (null != contentMetadata) {
					final String serverFileName = contentMetadata
							.getContentFileName();
					completeURI = generateCompleteURI(appId);
					userName = Helper.getUserNameFromApplicationId(appId);
					password = Helper.getPasswordFromApplicationId(appId);
					final HttpGet httpGet = new HttpGet();
					// The current content is fetched first and sent back unchanged in the PUT.
					// Only the metadata built from attributes is replaced. The GET and the PUT
					// both use the same chronicleId.
					final InputStream existingContent = (InputStream) httpGet
							.get(completeURI, chronicleId, userName, password);

					try {
					final HttpPut httpPut = new HttpPut();
					httpPut.put(contentMetadata, existingContent,
							serverFileName, completeURI, chronicleId, userName,
							password);
					} finally {
						IOUtils.closeQuietly(existingContent);
					}
				} else {
					throw new CGDAOException("contentMetadata  is null..");
				}
			}
		} catch (final Exception e) {
			status = -1;
			logger.error("Error while updateContentObject : ", e);
		}
		return status;
	}

	/**
	 * The method returns -1 when an item fails; failures are logged. Items are processed
	 * in order and stop at the first bad one, and earlier PUTs are not undone here.
	 */
	public int updateContentObject(final String chronicleId,
			final List<DAO_UploadItem> uploadItems, final int mode)
					throws Exception {
		String completeURI = "";
		String userName = "";
		String password = "";
		try {
			if (null == uploadItems || uploadItems.size() == 0) {
				throw new CGDAOException("DAO_UploadItem list is null.. ");
			} else {
				for (final DAO_UploadItem uploadItem : uploadItems) {
					if (null != uploadItem) {
						final DAO_AttributeList attributes = uploadItem
								.getAttributeList();
						// Each item's target URI is used as its application id, so each item can
						// resolve a different repository path and different credentials.
						final String strAppId = uploadItem.getTargetURI();
						if (null != attributes) {
							final ContentMetadata contentMetadata = Helper
									.getContentMetadataObjectFromAttributeList(attributes);
							if (null == chronicleId
									|| StringUtils.isBlank(chronicleId)) {
								throw new CGDAOException(
										"chronicleId is null or blank..");
							}
							final File file = new File(uploadItem.getFileName());
							if (null != contentMetadata) {
								final String serverFileName = contentMetadata
										.getContentFileName();
								completeURI = generateCompleteURI(strAppId);
								userName = Helper
										.getUserNameFromApplicationId(strAppId);
								password = Helper
										.getPasswordFromApplicationId(strAppId);
								final HttpPut httpPut = new HttpPut();
								httpPut.put(contentMetadata, file,
										serverFileName, completeURI,
										chronicleId, userName, password);
							} else {
								throw new CGDAOException(
										"contentMetadata  is null..");
							}
						} else {
							throw new CGDAOException("Atrribute List is null..");
						}
					} else {
						throw new CGDAOException("updateItem is null.. ");
					}
				}
			}
		} catch (final Exception e) {
			logger.error("Error while updateContentObject : ", e);
			return -1;
		}
		return 0;
	}

	/**
	 * This is a utility method that moves the file from one location to
	 * another.
	 * 
	 * @param chronicleId
	 *            .
	 * @param applicationId
	 *            .
	 * @param targetPath
	 *            .
	 * @param int , mode. Mode
	 *            property can be used to define the type of that controller
	 *            which is storing the update action.
	 * @return String
	 * @exception Exception
	 */
	public String moveContentObject(final String chronicleId,
			final String applicationId, final String destination,
			final int mode) throws Exception {
		return null;

	}

	/**
	 * This method will create a folder in documentum under a given parent
	 * folder.
	 * 
	 * @param String
	 *            , application id.
	 * @param DAO_AttributeList
	 *            .
	 * @param String
	 *            , folder name.
	 * @param String
	 *            , target path.
	 * @param int
	 *            , mode
	 * @exception Exception
	 */
	public String createDirectory(final String applicationId,
			final DAO_AttributeList attributes, final String directoryName,
			final String targetPath, final int mode) throws Exception {
		return null;

	}

	/**
	 * This method is capable to download the file from documentum server.
	 * 
	 * @param String
	 *            , chronicle id.
	 * @param String
	 *            , application id.
	 * @param int , mode. Mode
	 *            property can be used to define the type of that controller
	 *            which is storing the update action.
	 * @exception Exception
	 */
	public OutputStream readContentObjectToStream(final String chronicleId,
			final String applicationId, final int mode) throws Exception {
		String completeURI = "";
		String userName = "";
		String password = "";
		InputStream inputStream = null;
		ByteArrayOutputStream bos = null;
		try {

			if (null == chronicleId || StringUtils.isBlank(chronicleId)) {
				throw new CGDAOException("chronicleId is null or blank..");
			}
			if (null == applicationId || StringUtils.isBlank(applicationId)) {
				throw new CGDAOException("strAppId is null or blank..");
			}
			logger.debug("chronicleId : " + chronicleId);
			logger.debug("strAppId : " + applicationId);
			completeURI = generateCompleteURI(applicationId);
			userName = Helper.getUserNameFromApplicationId(applicationId);
			password = Helper.getPasswordFromApplicationId(applicationId);
			final HttpGet httpGet = new HttpGet();
			final HashMap<String, String> hashMap = Helper
					.checkURLOrChronicleId(chronicleId);
			// Helper.checkURLOrChronicleId decides how the identifier is resolved. A "chronicleId"
			// key reads by id, and a "fileAndDirectory" key reads by path. If both keys are
			// present, the path lookup runs second and its stream replaces the first. If neither
			// is present, inputStream stays null.
			if (hashMap.containsKey("chronicleId")) {
				inputStream = (InputStream) httpGet.get(completeURI,
						chronicleId, userName, password);
			}
			if (hashMap.containsKey("fileAndDirectory")) {
				logger.debug("This is file and directory..");
				final String fileAndDirectory = hashMap
						.get("fileAndDirectory");
				// Index 0 of the split is the directory and index 1 is the file name. The split
				// runs once for each value.
				final String directory = (String) Helper
						.splitFileAndDirectoryNames(fileAndDirectory).get(0);
				final String fileName = (String) Helper
						.splitFileAndDirectoryNames(fileAndDirectory).get(1);
				logger.debug("Directory : " + directory);
				logger.debug("File Name : " + fileName);
				inputStream = (InputStream) httpGet.getByURI(completeURI,
						directory, fileName, userName, password);
			}
			// The buffer is created before the copy, so the two failure paths differ. If
			// validation or the server call fails first, the method returns null. If no stream was
			// obtained or the copy itself fails, it returns this empty, non-null buffer. The whole
			// document is held in memory.
			bos = new ByteArrayOutputStream();
			IOUtils.copy(inputStream, bos);
		} catch (final Exception e) {
			logger.error("Error while readContentObjectToStream : ", e);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
		return bos;

	}

	/**
	 * This method is capable to download the file from documentum server.
	 * 
	 * @param String
	 *            , chronicle id.
	 * @param String
	 *            , application id.
	 * @param String
	 *            , Complete file path.
	 * @param int , mode. Mode
	 *            property can be used to define the type of that controller
	 *            which is storing the update action.
	 * @exception Exception
	 */
	public int readContentObjectToFile(final String chronicleId,
			final String applicationId, final String filePath, final int mode)
					throws Exception {

		String completeURI = "";
		String userName = "";
		String password = "";
		InputStream inputStream = null;
		// The method returns 0 on success and -1 on any failure; exceptions are not rethrown.
		int status = 0;
		try {
			if (null == chronicleId || StringUtils.isBlank(chronicleId)) {
				throw new CGDAOException("chronicleId is null or blank..");
			}
			if (null == applicationId || StringUtils.isBlank(applicationId)) {
				throw new CGDAOException("strAppId is null or blank..");
			}
			logger.debug("chronicleId : " + chronicleId);
			logger.debug("strAppId : " + applicationId);
			logger.debug("filePathName : " + filePath);
			completeURI = generateCompleteURI(applicationId);
			userName = Helper.getUserNameFromApplicationId(applicationId);
			password = Helper.getPasswordFromApplicationId(applicationId);
			final HttpGet httpGet = new HttpGet();
			final HashMap<String, String> hashMap = Helper
					.checkURLOrChronicleId(chronicleId);
			if (hashMap.containsKey("chronicleId")) {
				logger.debug("This is really chronicleId..");
				inputStream = (InputStream) httpGet.get(completeURI,
						chronicleId, userName, password);
			}
			if (hashMap.containsKey("fileAndDirectory")) {
				logger.debug("This is file and directory..");
				final String fileAndDirectory = hashMap
						.get("fileAndDirectory");
				final String directory = (String) Helper
						.splitFileAndDirectoryNames(fileAndDirectory).get(0);
				final String fileName = (String) Helper
						.splitFileAndDirectoryNames(fileAndDirectory).get(1);
				logger.debug("Directory : " + directory);
				logger.debug("File Name : " + fileName);
				inputStream = (InputStream) httpGet.getByURI(completeURI,
						directory, fileName, userName, password);
			}
			// The target file is written from whichever stream the lookup produced. Any failure,
			// including a null stream, results in -1.
			Helper.createFileFromInputStream(filePath, inputStream);
		} catch (final Exception e) {
			status = -1;
			logger.error("Error while readContentObjectToFile : ", e);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
		return status;

	}

	/**
	 * This is a utility method which is caple of querying on any property of an
	 * object in the replecation store. The properties of an object are stored in
	 * DAO_AttributeList class. Therefore in this method it is necessary to
	 * provide the complete DAO_AttributeList which clearly includes at minimum
	 * the property which is tested upon, and its proper values should also be
	 * mentioned.
	 * 
	 * @param String , application id.
	 * @param DAO_AttributeList
	 * @exception Exception
	 */

	public String[] queryContentStore(final String appId,
			final DAO_AttributeList properties) throws Exception {
		return null;

	}

	/**
	 * This is a utility method which is capable of querying on targetUri in the
	 * replecation store.
	 * 
	 * @param String
	 *            , appId.
	 * @param String
	 *            , targetUri.
	 * @return String[] .
	 * @exception Exception
	 */

	public String[] queryContentStoreDirect(final String applicationId,
			final String uri) throws Exception {
		// null is returned on blank input or on any error, because exceptions are only logged.
		String[] chronicleIds = null;
		String completeURI = "";
		String userName = "";
		String password = "";
		try {
			if (null == uri || StringUtils.isBlank(uri)) {
				throw new CGDAOException("chronicleId is null or blank..");
			}
			if (null == applicationId || StringUtils.isBlank(applicationId)) {
				throw new CGDAOException("strAppId is null or blank..");
			}
			logger.debug("targetURI : " + uri);
			logger.debug("strAppId : " + applicationId);
			completeURI = generateCompleteURI(applicationId);
			userName = Helper.getUserNameFromApplicationId(applicationId);
			password = Helper.getPasswordFromApplicationId(applicationId);
			final HttpGet httpGet = new HttpGet();
			chronicleIds = (String[]) httpGet.getListofChronicleIds(completeURI, uri,
					userName, password);
		} catch (final Exception e) {
			logger.error("Error while queryContentStoreDirect : ", e);
		}
		return chronicleIds;

	}

	/**
	 * This is a utility method which captable to query the file from the uri
	 * path. Only actual files are returned back to the client.
	 * 
	 * @param String applicationId.
	 * @param String uri.
	 * @return String[] .
	 * @exception Exception
	 */
	public String[] queryFileObjectsDirect(
			final String strDirectoryAppId, final String URI) throws Exception {
		return null;

	}

	/**
	 * This method will return all metadata of the file based on attributes
	 * given in the list,
	 * 
	 * @param appId
	 * @param chronicle
	 *            id.
	 * @param attibutes
	 *            to fetch.
	 * @return Map<String , DAO_Atribute>
	 * @throws Exception
	 */

	public Map<String, DAO_Attribute> queryContentObject(
			final String applicationId, final String chronicleID,
			final List<String> propertyNames) throws Exception {
		// This starts as an empty map, so a failed validation returns an empty map rather than
		// null. propertyNames is not consulted; the whole metadata set comes from the server.
		Map<String, DAO_Attribute> attributes = new HashMap<String, DAO_Attribute>();
		try {
			if (null == chronicleID || StringUtils.isBlank(chronicleID)) {
				throw new CGDAOException("chronicleId is null or blank..");
			}
			if (null == applicationId || StringUtils.isBlank(applicationId)) {
				throw new CGDAOException("strAppId is null or blank..");
			}
			logger.debug("chronicleId : " + chronicleID);
			logger.debug("strAppId : " + applicationId);
			final String completeURI = generateCompleteURI(applicationId);
			final String userName = Helper
					.getUserNameFromApplicationId(applicationId);
			final String password = Helper
					.getPasswordFromApplicationId(applicationId);
			final HttpGet httpGet = new HttpGet();
			attributes = httpGet.getMetadataFromChronicleId(completeURI,
					chronicleID, userName, password);
		} catch (final Exception e) {
			logger.error("Error in queryContentObject : ", e);
		}
		return attributes;
	}

	/**
	 * This method will return all metadata of the file based on attributes
	 * given in the list,
	 * 
	 * @param appId
	 * @param chronicle
	 *            id
	 * @return DAO_AttributeList
	 * @throws Exception
	 */

	public DAO_AttributeList queryObjectMetaData(final String applicationId,
			final String chonicleId) throws Exception {
		return null;
	}

	/**
	 * This method will return all metadata of the file based on attributes
	 * given in the list,
	 * 
	 * @param appId
	 * @param chronicle
	 *            id
	 * @return List<DAO_AttributeList>
	 * @throws Exception
	 */

	public List<DAO_AttributeList> queryObjectMetaDataList(
			final String applicationId, final String uniqueFileId)
					throws Exception {
		// Because queryContentObject swallows its own errors, an invalid id still yields a list
		// holding one empty attribute list. The list is empty only if an exception escapes before
		// the add.
		final List<DAO_AttributeList> lstMetaData = new ArrayList<DAO_AttributeList>();
		Map<String, DAO_Attribute> attributeMap = null;
		try {
			final DAO_AttributeList attrList = new DAO_AttributeList();
			// Passing null for propertyNames is accepted, because queryContentObject does not read
			// that argument.
			attributeMap = queryContentObject(applicationId, uniqueFileId, null);
			// The map values are copied before iterating, so the attribute list is filled from a
			// snapshot of the map.
			final Iterator<DAO_Attribute> iterator = new ArrayList<DAO_Attribute>(
					attributeMap.values()).iterator();
			while (iterator.hasNext()) {
				attrList.setAttribute(iterator.next());
			}
			lstMetaData.add(attrList);
		} catch (final Exception e) {
			logger.error("Error in queryObjectMetaDataList : ", e);
		}
		return lstMetaData;
	}

	/**
	 * This is a utility method which is capable to publish the object into
	 * replication store. Here the version labels assigned to this object at the
	 * initial time of storing may get changed. After the publishing will happen
	 * only under the default applictioName. Meaning the application will be then
	 * received by hard coded attributes.
	 * 
	 * @param String uniqueFileId.
	 * @param String applicationId.
	 * @return int .
	 * @exception Exception
	 */

	public int publishFile(final String chronicleId,
			final String strAppId) throws Exception {
		return 0;

	}
	/**
	 * This is a utility method which is capable to publish the object into
	 * replication store. Here the version labels assigned to this object at the
	 * initial time of storing may get changed. After the publishing will happen
	 * only under the default applictioName. Meaning the application will be then
	 * received by hard coded attributes.
	 * 
	 * @param String uniqueFileId.
	 * @param String targetPath.
	 * @param String applicationId.
	 * @return int .
	 * @exception Exception
	 */

	public int publishFile(final String chronicleId,
			final String targetPath, final String strAppId) throws Exception {
		return 0;
		
	}

	/**
	 * This is a utility method that copies a file to mutiple locations.
	 * 
	 * @param uniqueFileId
	 * @param list
	 *            of  where to copy
	 * @param applicationId
	 * @return int
	 * @exception Exception
	 */

	public int publishFile(final String chronicleId,
			final List<String> targetPaths, final String strAppId) throws Exception {
		return 0;

	}

	/**
	 * This is a utility method that assigns a certain policy value to a file
	 * into documentum container. Currently this method is not active.
	 * 
	 * @param String uniqueFileId.
	 * @param String applicationId.
	 * @param String policyName.
	 * @param String policyValue.
	 * @return int .
	 * @exception Exception.
	 */

	
	public int setPolicy(final String uniqueFileId, final String strAppId,
			final String strPolicyName, final String strPolicyValue)
					throws Exception {
		return 0;
		
	}
	
	
	
	
	public int setPolicy(final String uniqueFileId, final List<String> policies,
			final String strAppId, final String strPolicyName)
					throws Exception {
		return 0;

	}


	/**
	 * This method returns a inputStream to the client.
	 * 
	 * @return output
	 * @exception Exception
	 */
	public Object readContentObjectToInputStream(final String chronicleId,
			final String applicationId, final String filePath) throws Exception {
		// filePath is not read. The method returns null on blank input or on error. The stream it
		// returns is never closed here, so the caller must close it.
		String completeURI = "";
		String userName = "";
		String password = "";
		InputStream inputStream = null;
		try {
			logger.debug("Inside readContentObjectToInputStream method..");
			logger.debug("chronicleId --> " + chronicleId);
			logger.debug("strAppId --> " + applicationId);
			if (null == chronicleId || StringUtils.isBlank(chronicleId)) {
				throw new CGDAOException("chronicleId is null or blank..");
			}
			if (null == applicationId || StringUtils.isBlank(applicationId)) {
				throw new CGDAOException("strAppId is null or blank..");
			}
			logger.debug("Calling client DAO HttpGet get method..");
			completeURI = generateCompleteURI(applicationId);
			userName = Helper.getUserNameFromApplicationId(applicationId);
			password = Helper.getPasswordFromApplicationId(applicationId);
			final HttpGet httpGet = new HttpGet();
			final HashMap<String, String> hashMap = Helper
					.checkURLOrChronicleId(chronicleId);
			if (hashMap.containsKey("chronicleId")) {
				inputStream = (InputStream) httpGet.get(completeURI,
						chronicleId, userName, password);
			}
			if (hashMap.containsKey("fileAndDirectory")) {
				logger.debug("This is file and directory..");
				final String fileAndDirectory = hashMap
						.get("fileAndDirectory");
				final String directory = (String) Helper
						.splitFileAndDirectoryNames(fileAndDirectory).get(0);
				final String fileName = (String) Helper
						.splitFileAndDirectoryNames(fileAndDirectory).get(1);
				logger.debug("Directory : " + directory);
				logger.debug("File Name : " + fileName);
				inputStream = (InputStream) httpGet.getByURI(completeURI,
						directory, fileName, userName, password);
			}
			logger.debug("Exiting readContentObjectToInputStream method..");
		} catch (final Exception e) {
			logger.error("Error while readContentObjectToFile : ", e);
		}
		return inputStream;
	}

	public String checkoutContentObject(final String chronicleId,
			final String applicationId, final String targetPath,
			final String nickName) throws Exception {
		return null;

	}

	/**
	 * This method will allow to cancel the lock of the file based on the
	 * Chronicle id.
	 * 
	 * @param String
	 *            chronicleId.
	 * @param String
	 *            applicationId
	 * @param String
	 *            target path
	 * @return void
	 * @exception Exception
	 */
	public void cancelCheckoutContentObject(final String uniqueFileId,
			final String strAppId, final String strTargetPath)
					throws Exception {

	}

	/**
	 * This method will allow to check in the file based on the Chronicle id.
	 * 
	 * @param String
	 *            strOldVersion
	 * @param String
	 *            parameters
	 * @param String
	 *            versionNo
	 * @param String
	 *            applicationId
	 * @param String
	 *            targetPath
	 * @param String
	 *            newVersionId.
	 * @exception Exception
	 */
	public String checkinContentObject(final String oldUniqueFileId,
			final String parameterString, final String versionNo,
			final String strAppId, final String strTargetPath,
			final String newUniqueFileId) throws Exception {
		return null;

	}

	/**
	 * Copy whole content object
	 * 
	 * @param chronicleId
	 * @param applicationId
	 * @param targetPath
	 * @param newName
	 * @exception Exception
	 */

	public void copyContentObject(final String chronicleId,
			final String strAppId, final String strTargetPath,
			final String strNewName) throws Exception {

	}

	/**
	 * This method will help to update the new version comments.
	 * 
	 * @param chronicleId
	 * @param applicationId
	 * @param comments
	 * @exception Exception
	 */
	
	public void updateVersionComments(final String chronicleId,
			final String strAppId, final String comments) throws Exception {

	}

	/**
	 * This method is used to set new file content based on a chronicle id.
	 * 
	 * @param chronicleId
	 * @param applicationId
	 * @param localPath
	 * @param fileName
	 * @exception Exception
	 */
	
	public void setFileContent(final String chronicleId,
			final String strAppId, final String strLocalPath,
			final String strFileName) throws Exception {

	}

	/**
	 * This method is used to set new file ACL identified by string based on a chronicle id.
	 * 
	 * @param chronicleId
	 * @param applicationId
	 * @param aclName
	 * @exception Exception
	 */
	
	public void setACLforContent(final String chronicleId,
			final String strAppId, final String strAclName) throws Exception {

	}

	/**
	 * This method will generate a generic folder tree.
	 * 
	 * @param applicationId
	 *            .
	 * @param sourcePath
	 *            .
	 * @param targetPath
	 *            .
	 * @param repositoryName
	 *            .
	 * @param labelName
	 *            .
	 * @param position
	 *            .
	 * @return String
	 */
	public String createFolderTree(final String strAppId,
			final String strSourcePath, final String strTargetPath,
			final String strRepositoryName, final String strLabelName,
			final String intPosition) throws Exception {
		return null;
	}

}
