package com.lanladex.ta.aa.messaging.protocol.http.multipart;

import java.io.InputStream;

/**
 * Object used to store data from an upload in a multipart/form-data type
 * Used as an attribute in the servlet request.
 */

public class ContentData 
{

	private InputStream mUploadStream;
	private String 	    mUploadFilename;

	/**
	 * Stores the upload stream and the filename of the uploaded file.
	 *
	 * @param uploadStream The stream containing the upload data
	 * @param uploadFilename The filename of the uploaded file
	 */
	public ContentData
	   (
		InputStream uploadStream,
		String		uploadFilename
		)
	{
		mUploadStream   = uploadStream;
		mUploadFilename = uploadFilename;
	}

	/**
	 * Returns the filename of the uploaded file.
	 *
	 * @return String representing the name of the original file.
	 */
	public String getUploadFilename()
	{
		return mUploadFilename;
	}

	/**
	 * Returns the upload stream so that the calling method can retrieve
	 * the upload data.
	 *
	 * @return <i>InputStream</i> object containing the uploaded data
	 */
	public InputStream getUploadStream()
	{
	   return mUploadStream;
	}

}
