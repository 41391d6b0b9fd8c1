/*
 * Carries out content operations against WebDAV resources through Apache HttpClient, as the
 * ICGDAOContext implementation for that protocol. The working methods (move, createDirectory,
 * single-path delete, listDirectory, readContentObjectToFile and the InputStream and file-path
 * writes) share one pattern: look up the login map for sessionKey in the session monitor, read
 * "UserName" and "PassWord", register them for any host and port on a new DefaultHttpClient, hand
 * that client to a new DAOFileOperations, and shut the client's connection manager down in a
 * finally block. Failures are logged and rethrown unchanged. The other methods return 0 or null,
 * or have empty bodies.
 */
package com.lanladex.ta.rf.documentum.dao.impl;

import com.lanladex.ta.rf.dao.type.impl.DAO_Attribute;
import com.lanladex.ta.rf.dao.type.impl.DAO_AttributeList;
import com.lanladex.ta.rf.dao.type.impl.DAO_UploadItem;
import com.lanladex.ta.rf.documentum.dao.ICGDAOContext;
import com.lanladex.ta.rf.http.dao.impl.DAOFileOperations;
import com.lanladex.ta.rf.http.dao.impl.DavResource;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.log4j.Logger;

/**
 * Execute content processing operations for Webdav resources.
 **/
public class CGDAOWEBDAV implements ICGDAOContext
{
	/****************************************************************************************
	 * Declarations
	 ****************************************************************************************/

	private static Logger			logger	= Logger.getLogger("com.lanladex.ta.rf.documentum.dao.impl.CGDAOWEBDAV");
	/**
	 * Taken from DAOSessionMonitor.getInstance() when the object is constructed and left
	 * package-private. Each working method asks it for the login map of its sessionKey, so that
	 * session's login has to be known to the monitor before those methods are called.
	 */
	DAOSessionMonitor						myMonitor	= DAOSessionMonitor.getInstance();


	/**
	 * Empty body: accepts any arguments and returns without contacting a server or throwing.
	 */
	@Override
	public void attachRendition(String sessionKey, String formatName, String objectid, String renditionID, int options)
			throws Exception
	{

	}


	/**
	 * Returns null rather than an empty map for any attribute list.
	 */
	@Override
	public Map<String, DAO_Attribute> queryContentObject(String sessionKey, String attributeNameIds,
			List<String> mappedAttributes) throws Exception
	{
		return null;
	}


	@Override
	public String moveContentObject(String sessionKey, String source, String destination, int options) throws Exception
	{
		// options is not read; the move is fully described by source and destination as
		// DAOFileOperations.move receives them.
		logger.debug("Moving content object from :  " + source + "to destionation :" + destination);
		/*** Obtain user log in information for Webdav ***/
		HashMap userMap = (HashMap) myMonitor.getUserLogin(sessionKey);
		String password = null;

		// The login lookup above sits outside this try, so a ClassCastException from the HashMap
		// cast escapes without being logged, while a null map fails at the first get below and is
		// logged and rethrown.
		try
		{
			// The keys are the exact strings "UserName" and "PassWord"; a missing key yields null,
			// which is passed as-is into UsernamePasswordCredentials.
			String userName = (String) userMap.get("UserName");
			logger.debug("UserName: " + userName);
			password = (String) userMap.get("PassWord");
			// With ANY_HOST and ANY_PORT the AuthScope matches every server and port, so the
			// client offers these credentials to whichever host the source and destination paths
			// name.
			String host = AuthScope.ANY_HOST;
			/*** Authenticate using HTTP Client AuthFactory ***/
			CredentialsProvider provider = new BasicCredentialsProvider();
			UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(userName, password);
			provider.setCredentials(new AuthScope(host, AuthScope.ANY_PORT), credentials);
			// A new client is built for each call, so no connection or credential state carries
			// over between operations or between sessions.
			DefaultHttpClient httpclient = new DefaultHttpClient();
			httpclient.setCredentialsProvider(provider);

			try
			{
				/*** Move resources ***/
				DAOFileOperations fileoperations = new DAOFileOperations();
				// The return inside this try still runs the finally block, so the connection
				// manager is shut down after move finishes and before its result reaches the
				// caller.
				return fileoperations.move(httpclient, source, destination);
			}
			finally
			{
				// This releases the connections that this one-off client opened; without it each
				// call would leave its own connection manager open.
				httpclient.getConnectionManager().shutdown();
			}

		}
		catch (Exception e)
		{
			logger.error("Moving resources from :  " + source + " to destination:" + destination + " failed");
			logger.error(e.toString());
			logger.error(e.getStackTrace());
			// The original exception is rethrown after logging, so callers see the same type
			// whether it came from the credentials setup or from DAOFileOperations.
			throw e;
		}
	}


	@Override
	public String createDirectory(String sessionKey, DAO_AttributeList attributes, String name, String path, int options)
			throws Exception
	{
		// attributes and options are not read; only name and path shape the request.
		logger.debug("createDirectory - " + name + " to " + path);
		/*** Obtain user log in information for Webdav ***/
		HashMap userMap = (HashMap) myMonitor.getUserLogin(sessionKey);
		String password = null;

		try
		{
			/*** Get login/password ***/
			String userName = (String) userMap.get("UserName");
			logger.debug("UserName: " + userName);
			password = (String) userMap.get("PassWord");

			/*** Create the directory ***/
			DAOFileOperations fileoperations = new DAOFileOperations();
			CredentialsProvider provider = new BasicCredentialsProvider();
			String host = AuthScope.ANY_HOST;
			provider.setCredentials(new AuthScope(host, AuthScope.ANY_PORT), new UsernamePasswordCredentials(userName, password));
			DefaultHttpClient httpclient = new DefaultHttpClient();
			httpclient.setCredentialsProvider(provider);

			String result = null;
			String folderPath = "";

			// Joins parent and child with one separator: path "/docs/" or "C:\tmp\" gets name
			// appended directly, while "/docs" with name "reports" becomes "/docs/reports". A null
			// path throws NullPointerException here inside the try, so it is logged and rethrown;
			// a null name is appended as the text "null".
			if (path.endsWith("/") || path.endsWith("\\"))
			{
				folderPath = path + name;
			}
			else
			{
				folderPath = path + "/" + name;
			}

			try
			{
				// The string createFolder returns is logged as the response code and returned
				// unchanged, so its format is whatever DAOFileOperations produces.
				result = fileoperations.createFolder(httpclient, folderPath);
			}
			finally
			{
				// Runs even when createFolder throws, so the client is closed before the catch
				// below logs the failure.
				httpclient.getConnectionManager().shutdown();
			}
			logger.debug("Response Code: " + result);
			return result;
		}
		catch (Exception e)
		{
			logger.error("createDirectory - " + name + " to " + path);
			logger.error("Exception createDirectory: " + e.toString());
			logger.error(e.getStackTrace());
			throw e;
		}
	}


	/**
	 * Both updateContentObject overloads return 0 for any input and send nothing to the server.
	 */
	@Override
	public int updateContentObject(String sessionKey, List<DAO_UploadItem> itemList, int options) throws Exception
	{
		return 0;
	}


	@Override
	public int updateContentObject(String sessionKey, String objectName, DAO_AttributeList attributes, int options)
			throws Exception
	{
		return 0;
	}


	@Override
	public int deleteContentObject(String sessionKey, String objectPath, int options) throws Exception
	{
		// options is not read; one delete is issued for objectPath and the server's HTTP status is
		// reported.
		logger.debug("Deleting Content Object: " + objectPath);
		/*** Obtain user log in information for Webdav ***/
		HashMap userMap = (HashMap) myMonitor.getUserLogin(sessionKey);

		String password = null;
		int responseCode = 0;
		// Declared outside the try so that its status line can be read after the client has been
		// shut down.
		HttpResponse response = null;

		try
		{
			String userName = (String) userMap.get("UserName");
			logger.debug("UserName: " + userName);
			password = (String) userMap.get("PassWord");

			/*** Authenticate using HTTP Client AuthFactory ***/
			String host = AuthScope.ANY_HOST;
			CredentialsProvider provider = new BasicCredentialsProvider();
			UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(userName, password);
			provider.setCredentials(new AuthScope(host, AuthScope.ANY_PORT), credentials);
			DefaultHttpClient httpclient = new DefaultHttpClient();
			httpclient.setCredentialsProvider(provider);

			try
			{
				/*** Delete resource ***/
				DAOFileOperations fileoperations = new DAOFileOperations();
				response = fileoperations.delete(httpclient, objectPath);
			}
			finally
			{
				httpclient.getConnectionManager().shutdown();
			}

		}
		catch (Exception e)
		{
			// Unlike the other working methods, this catch logs only the exception text and no
			// stack trace before rethrowing.
			logger.error("Exception deleting content: " + e.toString());
			throw e;
		}

		// No status counts as failure here: a server reply of 404 is returned as 404 rather than
		// thrown, so callers must check the code. If delete returned null, this line would throw
		// NullPointerException outside the try, unlogged.
		responseCode = response.getStatusLine().getStatusCode();
		return responseCode;
	}


	/**
	 * Returns 0 for any list and batch size, without contacting the server.
	 */
	@Override
	public int deleteContentObject(String sessionKey, List<String> objectIDs, int options, int maxBatchSize)
			throws Exception
	{
		return 0;
	}


	/**
	 * Both setPolicy overloads return 0 for any object and policy and make no request.
	 */
	@Override
	public int setPolicy(String sessionKey, String objectName, String policyId, String options) throws Exception
	{
		return 0;
	}


	@Override
	public int setPolicy(String sessionKey, List<String> objectNames, String policyId, String options) throws Exception
	{
		return 0;
	}


	/**
	 * All three publishFile overloads return 0 without reading their arguments.
	 */
	@Override
	public int publishFile(String sessionKey, List<String> sourceFiles, String options) throws Exception
	{
		return 0;
	}


	@Override
	public int publishFile(String sessionKey, String sourceFile) throws Exception
	{
		return 0;
	}


	@Override
	public int publishFile(String sessionKey, String sourceFile, String options) throws Exception
	{
		return 0;
	}


	public int publishDCTMContentObject(String formatName, String sessionKey, String webclientPath, String selectedObjectId)
			throws Exception
	{
		return 0;
	}


	/**
	 * Overloads the interface's three-argument queryContentObject but is not part of
	 * ICGDAOContext; it returns null for any input.
	 */
	public DAO_AttributeList queryContentObject(String sessionKey, DAO_AttributeList attributes) throws Exception
	{
		return null;
	}


	/**
	 * This method and the query methods below return null rather than an empty list or array, so
	 * callers must check for null before iterating.
	 */
	@Override
	public DAO_AttributeList queryObjectMetaData(String sessionKey, String objectName) throws Exception
	{
		return null;
	}


	@Override
	public List<DAO_AttributeList> queryObjectMetaDataList(String sessionKey, String objectName) throws Exception
	{
		return null;
	}


	@Override
	public String[] queryContentStore(String sessionKey, DAO_AttributeList attributes) throws Exception
	{
		return null;
	}


	@Override
	public String[] queryFileObjectsDirect(String sessionKey, String query) throws Exception
	{
		return null;
	}


	@Override
	public String[] queryContentStoreDirect(String sessionKey, String query) throws Exception
	{
		return null;
	}


	@Override
	public List<DavResource> listDirectory(String sessionKey, String folderPath, int options) throws Exception
	{

		// options is not read; the listing for folderPath comes directly from
		// DAOFileOperations.getDirectoryListing.
		logger.debug("Listing Directory resources:  " + folderPath);
		HashMap userMap = (HashMap) myMonitor.getUserLogin(sessionKey);
		String password = null;
		// Stays null until the listing call returns; since every failure is rethrown, a null
		// result can come only from getDirectoryListing itself.
		List<DavResource> resources = null;

		try
		{
			String userName = (String) userMap.get("UserName");
			logger.debug("UserName: " + userName);
			password = (String) userMap.get("PassWord");

			/*** Authenticate using HTTP Client AuthFactory ***/
			String host = AuthScope.ANY_HOST;
			CredentialsProvider provider = new BasicCredentialsProvider();
			UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(userName, password);
			provider.setCredentials(new AuthScope(host, AuthScope.ANY_PORT), credentials);
			DefaultHttpClient httpclient = new DefaultHttpClient();
			httpclient.setCredentialsProvider(provider);

			try
			{
				/*** Get directory listing ***/
				DAOFileOperations fileoperations = new DAOFileOperations();
				resources = fileoperations.getDirectoryListing(httpclient, folderPath);
			}
			finally
			{
				httpclient.getConnectionManager().shutdown();
			}

		}
		catch (Exception e)
		{
			logger.error("Listing Directory resources:  " + folderPath);
			logger.error("listDirectory: " + e.toString());
			logger.error(e.getStackTrace());
			throw e;
		}

		return resources;
	}


	/**
	 * Returns null for any path, so no stream is produced here.
	 */
	@Override
	public OutputStream readContentObjectToStream(String sessionKey, String objectPath, int options) throws Exception
	{
		return null;
	}


	@Override
	public int readContentObjectToFile(String sessionKey, String objectPath, String target, int options) throws Exception
	{

		// options is not read; content at objectPath is written to the local target path.
		logger.debug("Reading Content Object to File: " + objectPath + " to " + target);
		/*** Obtain user log in information for Webdav ***/
		HashMap userMap = (HashMap) myMonitor.getUserLogin(sessionKey);

		String password = null;
		// Never reassigned, so the method returns 0 whenever getContentObject completes; a failure
		// shows up only as the rethrown exception.
		int responseCode = 0;

		try
		{
			String userName = (String) userMap.get("UserName");
			logger.debug("UserName: " + userName);
			password = (String) userMap.get("PassWord");

			/*** Authenticate using HTTP Client AuthFactory ***/
			String host = AuthScope.ANY_HOST;
			CredentialsProvider provider = new BasicCredentialsProvider();
			UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(userName, password);
			provider.setCredentials(new AuthScope(host, AuthScope.ANY_PORT), credentials);
			DefaultHttpClient httpclient = new DefaultHttpClient();
			httpclient.setCredentialsProvider(provider);

			try
			{
				/*** Download resource to the target file ***/
				DAOFileOperations fileoperations = new DAOFileOperations();
				// Any value getContentObject returns is discarded.
				fileoperations.getContentObject(httpclient, objectPath, target);
			}
			finally
			{
				httpclient.getConnectionManager().shutdown();
			}

		}
		catch (Exception e)
		{
			logger.error("Reading Content Object to File: " + objectPath + " to " + target);
			logger.error("Reading Content Object to File : " + e.toString());
			logger.error(e.getStackTrace());
			throw e;
		}

		return responseCode;
	}


	/**
	 * Returns null for any input; of the writeContentObject methods, only the InputStream and
	 * file-path overloads below send content.
	 */
	@Override
	public String writeContentObject(String sessionKey, DAO_AttributeList attributes, OutputStream content, String filePath,
			String fileExtension, int options) throws Exception
	{
		return null;
	}


	@Override
	public String writeContentObject(String sessionKey, DAO_AttributeList attributes, InputStream content, String filePath,
			String fileExtension, int options) throws Exception
	{
		// attributes, fileExtension and options are not read; content is sent to filePath, which
		// here names the WebDAV destination rather than a local file.
		logger.debug("WritingContentObject (InputStream): " + filePath);
		/*** Obtain user log in information for Webdav ***/
		HashMap userMap = (HashMap) myMonitor.getUserLogin(sessionKey);
		String password = null;
		int responseCode = 0;
		HttpResponse response = null;

		try
		{

			String userName = (String) userMap.get("UserName");
			logger.debug("UserName: " + userName);
			password = (String) userMap.get("PassWord");
			/*** Authenticate using HTTP Client AuthFactory ***/
			DAOFileOperations fileoperations = new DAOFileOperations();
			CredentialsProvider provider = new BasicCredentialsProvider();
			String host = AuthScope.ANY_HOST;
			provider.setCredentials(new AuthScope(host, AuthScope.ANY_PORT), new UsernamePasswordCredentials(userName, password));
			DefaultHttpClient httpclient = new DefaultHttpClient();
			httpclient.setCredentialsProvider(provider);
			try
			{
				// This method does not close content; the stream goes to setContentObject just as
				// it was received.
				response = fileoperations.setContentObject(httpclient, content, filePath);
			}
			finally
			{
				httpclient.getConnectionManager().shutdown();
			}

		}
		catch (Exception e)
		{
			logger.error("Exception WritingContentObject (InputStream): " + filePath);
			logger.error("Exception writeContentObject: " + e.toString());
			logger.error(e.getStackTrace());
			throw e;
		}

		// The HTTP status becomes the returned reference as a decimal string, so status 201 gives
		// "201"; no status is rejected here.
		responseCode = response.getStatusLine().getStatusCode();
		return String.valueOf(responseCode);
	}


	@Override
	public String writeContentObject(String sessionKey, DAO_AttributeList attributes, String filePath, String objectPath,
			String fileExtension, int options) throws Exception
	{
		// attributes, fileExtension and options are not read.
		logger.debug("WritingContentObject (File):  File: " + filePath + " to " + objectPath);
		/*** Obtain user log in information for Webdav ***/
		HashMap userMap = (HashMap) myMonitor.getUserLogin(sessionKey);
		String password = null;
		int responseCode = 0;
		HttpResponse response = null;

		try
		{
			String userName = (String) userMap.get("UserName");
			logger.debug("UserName: " + userName);
			password = (String) userMap.get("PassWord");
			/*** Authenticate using HTTP Client AuthFactory ***/
			DAOFileOperations fileoperations = new DAOFileOperations();
			CredentialsProvider provider = new BasicCredentialsProvider();
			String host = AuthScope.ANY_HOST;
			provider.setCredentials(new AuthScope(host, AuthScope.ANY_PORT), new UsernamePasswordCredentials(userName, password));
			DefaultHttpClient httpclient = new DefaultHttpClient();
			httpclient.setCredentialsProvider(provider);
			try
			{
				// Argument order matters: filePath is the local source file and objectPath the
				// remote destination.
				response = fileoperations.setContentObject(httpclient, filePath, objectPath);
			}
			finally
			{
				httpclient.getConnectionManager().shutdown();
			}

		}
		catch (Exception e)
		{
			logger.error("WritingContentObject (File):  File: " + filePath + " to " + objectPath);
			logger.error("Exception writeContentObject: " + e.toString());
			logger.error(e.getStackTrace());
			throw e;
		}

		// Same conversion as in the InputStream overload, so a refused upload appears only as its
		// status code in the returned string.
		responseCode = response.getStatusLine().getStatusCode();
		return String.valueOf(responseCode);
	}


	/**
	 * Returns null, not an empty list, for any itemList.
	 */
	@Override
	public List<String> writeContentObject(String sessionKey, List<DAO_UploadItem> itemList, int options) throws Exception
	{
		return null;
	}


	/**
	 * Returns null for any arguments, and nothing is written to destinationFile.
	 */
	@Override
	public Object readContentObjectToInputStream(String sessionKey, String objectName, String destinationFile)
			throws Exception
	{
		return null;
	}


	/**
	 * The current methods below are not implemented.
	 */

	@Override
	public void cancelCheckoutContentObject(String sessionKey, String objectIdx, String options) throws Exception
	{

	}


	/**
	 * Returns null for any objectId, and nothing is written to destinationDir.
	 */
	@Override
	public String checkoutContentObject(String sessionKey, String objectId, String destinationDir, String options)
			throws Exception
	{
		return null;
	}


	@Override
	public void copyContentObject(String sessionKey, String reference, String targetPath, String filePath)
			throws Exception
	{

	}


	/**
	 * Binds by position to the interface's sourceDir, objectId, versionLabel, comment and options.
	 */
	@Override
	public String checkinContentObject(String sessionKey, String sourceDir, String objectId, String versionLabel,
			String comment, String options) throws Exception
	{
		return null;
	}


	@Override
	public void updateVersionComments(String sessionKey, String objectId, String updateCommentText)
			throws Exception
	{

	}


	@Override
	public void setFileContent(String sessionKey, String sourceDir, String objectId, String options) throws Exception
	{

	}


	/**
	 * Empty body: no permissions change and no exception for any objectId or options.
	 */
	@Override
	public void setACLforContent(String sessionKey, String objectId, String options) throws Exception
	{

	}


	/**
	 * Returns null for any arguments, so a caller that expects the reference string or error
	 * message described on the interface has to handle null separately.
	 */
	@Override
	public String createFolderTree(String sessionKey, String rootLocation, String treeLocation, String differentiator,
			String aclRef, String options) throws Exception
	{
		return null;
	}


}
