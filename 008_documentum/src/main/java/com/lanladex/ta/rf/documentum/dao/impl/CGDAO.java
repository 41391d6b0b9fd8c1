/*
 * Implements ICGDAO with bodies that read none of their arguments: every int method returns 0 and
 * every object-returning method returns null, so callers get no data and no exception. It also
 * adds a writeContentObject overload for a list of DAO_UploadItem that ICGDAO does not declare.
 */
package com.lanladex.ta.rf.documentum.dao.impl;

import com.lanladex.ta.rf.dao.type.impl.DAO_AttributeList;
import com.lanladex.ta.rf.dao.type.impl.DAO_UploadItem;
import com.lanladex.ta.rf.documentum.dao.ICGDAO;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class CGDAO implements ICGDAO {

	@Override
	public int deleteContentObject(String sessionKey, String formatName,String objectid,
			int options) throws Exception {
		return 0;
	}

	@Override
	public int publishDCTMContentObject(String formatName, String sessionKey,
			String webclientPath, String selectedObjectId) throws Exception {
		return 0;
	}

	@Override
	public DAO_AttributeList queryContentObject(String sessionKey,
			String objectName, String formatName, DAO_AttributeList attributes)
			throws Exception {
		// A caller that dereferences this result without a null check throws NullPointerException.
		return null;
	}

	@Override
	public int updateContentObject(String sessionKey,
			String objectid, DAO_AttributeList attributes, int options)
			throws Exception {
		return 0;
	}

	@Override
	public String[] queryContentStore(String sessionKey, String query,
			DAO_AttributeList queries) throws Exception {
		return null;
	}

	@Override
	public OutputStream readContentObject(String sessionKey, String formatName,
			String objectid) throws Exception {
		return null;
	}

	@Override
	public String writeContentObject(String sessionKey, String format,
			DAO_AttributeList attributes, InputStream contentStream,
			String identifierHDURL, String extension, int options)
			throws Exception {
		return null;
	}

	@Override
	public String writeContentObject(String sessionKey, String format,
			DAO_AttributeList attributes, OutputStream contentStream,
			String identifierHDURL, String extension, int options)
			throws Exception {
		return null;
	}

	@Override
	public String writeContentObject(String sessionKey, String format,
			DAO_AttributeList attributes, String filePath,
			String identifierHDURL, String extension, int options)
			throws Exception {
		return null;
	}

	public List<String> writeContentObject(String sessionKey,
			List<DAO_UploadItem> itemList, int options) throws Exception {
		return null;
	}

	
}
