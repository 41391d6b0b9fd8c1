/*
 * Streams the output file of a finished job back to the browser. A request must carry sessionID
 * and jobID parameters. The job's status record is fetched through OdjsService_Impl, which also
 * rejects an invalid session, and only a job whose status code is "3" is served. The file named in
 * that record is then written to the response by AssetLocator under the fixed asset coordinates
 * declared below. Each failed check ends the request with an HTTP error status instead of content.
 */
package com.lanladex.ta.aa.webservices.odjs.ui;

import com.lanladex.ta.aa.asset.AssetException;
import com.lanladex.ta.aa.asset.AssetLocator;
import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.webservices.odjs.OdjsService_Impl;
import com.lanladex.ta.aa.webservices.odjs.beans.BpJobLogVw1Bean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OdjsRetriever extends HttpServlet {

	public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/webservices/odjs/ui/OdjsRetriever.java_v   1.1   Oct 08 2002 15:25:34   dev02  $";   
	public static final String RCS_REVISION = "$Revision:   1.1  $";
	/**
	 * These asset coordinates are passed to returnAsset. The no_cache subtype and the en_US
	 * language code apply to every file this servlet returns.
	 */
	public final	static String		ASSET_TYPE		= "mvsdata";
	public final	static String		ASSET_SUBTYPE	= "no_cache";
	public final 	static String		ASSET_SYS	 	= "TA";
	public final 	static String		ASSET_SUBSYS 	= "AA";
	public final 	static String		ASSET_VERSION 	= "";
	public final static String      ASSET_LANGCD    = "en_US";
	public final static String		JOB_ID_PARM		= "jobID";
	public final	static String		SESSION_ID		= "sessionID";
	
	/**
	 * Builds the link to this servlet with both values appended as given. For example, session
	 * "s1" and job "42" give OdjsRetriever?sessionID=s1&jobID=42.
	 */
	public static String getRelativeURL(String sessionID,String jobID) {
		return new StringBuilder("OdjsRetriever").append('?').append(SESSION_ID).append('=').append(sessionID)
		                                         .append('&').append(JOB_ID_PARM).append('=').append(jobID).toString();
	}

	public void doPost(HttpServletRequest req, HttpServletResponse res)
		throws IOException, ServletException { doGet(req, res); }	

	public void doGet(HttpServletRequest req, HttpServletResponse res)
		throws IOException, ServletException {

	//1. CHECK THAT SESSION PARM (ID) WAS PASSED IN
		String sessionId = req.getParameter(SESSION_ID);
		// Only a missing parameter fails here; an empty value goes on to the session check.
		if( null == sessionId ) {
			res.sendError( HttpServletResponse.SC_FORBIDDEN );
			return;
		}			

		//2. MAKE SURE THAT JOB-ID WAS PASSED IN
		String jobID = req.getParameter(JOB_ID_PARM);
		if( null == jobID ) {
			res.sendError( HttpServletResponse.SC_NO_CONTENT );
			return;
		}

		//1+2(1/2). VERIFY IT'S A VALID SESSION
		BpJobLogVw1Bean jobStatus = null;
		try {
			jobStatus = (new OdjsService_Impl()).getJobStatus(sessionId,jobID);
		}
		catch(SessionMgrException smex) {
			res.sendError(HttpServletResponse.SC_FORBIDDEN);
			return;
		}
		catch(Exception e) {
			e.printStackTrace(System.err);
			res.sendError( HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
						   "Unexpected error: " + e.getClass().getName() + ": " + e.getMessage() );	
			return;
		}
		
		if( null == jobStatus ) {
			res.sendError( HttpServletResponse.SC_NO_CONTENT );
			return;
		}
		
		//3. MAKE SURE THAT JOB WAS COMPLETED SUCCESSFULLY ("3")
		try {
			// Only the exact code "3" passes. Any other code, such as "2", yields 204, the same
			// answer as for an unknown job.
			boolean isComplete = jobStatus.getJobStatCd().equals("3");
			if( !isComplete ) {
				res.sendError( HttpServletResponse.SC_NO_CONTENT );
				return;
			}
		}
		catch( AttributeNotSetException anse ) {
			// job status code is not set -- return 204
			res.sendError( HttpServletResponse.SC_NO_CONTENT );
			return;
		}

		//4. AT LAST, GET DATA ...
		try {
			AssetLocator.getInstance().returnAsset( ASSET_TYPE, ASSET_SUBTYPE, ASSET_VERSION, ASSET_LANGCD, ASSET_SYS, ASSET_SUBSYS, 
													jobStatus.getFileNm(), res, true );
		}
		catch(AssetException ae) {
			ae.printStackTrace(System.err);
			res.sendError( HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Failed to retrieve document: " + ae.getMessage() );
		}
		catch(Throwable t) {
			t.printStackTrace(System.err);
			res.sendError( HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Unexpected error: " + t.getClass().getName() + ": " + t.getMessage() );
		}
	}
}
