/*
 * Declares the content operations that CGDAO implements, each taking a sessionKey string first and
 * declared to throw Exception. Objects are addressed by an object id or name together with a
 * format name, and metadata travels in DAO_AttributeList. The three writeContentObject overloads
 * differ only in the content source: an InputStream, an OutputStream or a file path string.
 */
package com.lanladex.ta.rf.documentum.dao;

import com.lanladex.ta.rf.dao.type.impl.DAO_AttributeList;

import java.io.InputStream;
import java.io.OutputStream;

/**************************************************************************************************
 * 
 * Interface ICGDAO defines the required functions 
 * 
 ****************************************************************************************************/

public interface ICGDAO {
	
	/****************************************************************************************
	 * Interface functions
	 ****************************************************************************************/
	
	
	public int  deleteContentObject(String sessionKey, String objectid, String formatName, int options)throws Exception;

	public int updateContentObject(String sessionKey, String objectid, DAO_AttributeList attributes, int options)throws Exception;
	
	public DAO_AttributeList queryContentObject(String sessionKey, String objectName, String formatName, DAO_AttributeList attributes)throws Exception;
	
	public int publishDCTMContentObject(String sessionKey, String objectId, String formatName, String webclientPath)throws Exception;
	
	/**
	 * Takes a raw query string and a DAO_AttributeList of query values together, and returns the
	 * matches as a String array.
	 */
	public String[] queryContentStore(String sessionKey, String query, DAO_AttributeList queries)throws Exception;
	
	/**
	 * Returns an OutputStream instead of receiving one, so the implementation supplies the stream
	 * that holds the content.
	 */
	public OutputStream readContentObject(String sessionKey, String formatName, String objectid)throws Exception;
	
	public String writeContentObject(String sessionKey,String format, DAO_AttributeList attributes, InputStream contentStream, String identifierHDURL, String extension, int options)throws Exception;
	
	public String writeContentObject(String sessionKey,String format, DAO_AttributeList attributes, OutputStream contentStream, String identifierHDURL, String extension, int options)throws Exception;
	
	public String writeContentObject(String sessionKey,String format, DAO_AttributeList attributes, String filePath, String identifierHDURL, String extension, int options)throws Exception;
	
}
