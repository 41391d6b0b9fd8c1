/*
 * Reads preference application rows from PREF_APPL, either all of them or only the one whose
 * PREF_APPL_ID matches an optional input. readResults builds an optional WHERE fragment and
 * splices it into SQL_TEXT at {0} with MessageFormat. It then binds the values in the same order
 * their ? markers were appended, runs the query and passes the wrapped ResultSet to the
 * QueryHandler. The finally block closes the ResultSet, statement and stream whether the call
 * succeeds or fails. The annotations declare the accepted inputs, the returned fields and the
 * output-name-to-column mapping used with this selector.
 */
package com.lanladex.ta.aa.dao.custom.pr3;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.Mapping;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

/**
 * Read Preference Application Information
 * 
 * <p>
 * Select Preference Application By ID
 * </p>
 * 
 * 
 */


public class ReadPreferenceApplicationByInputList extends AnnotatedQuery {


    /** SQL Statement **********************************************************/
    private final static String SQL_TEXT = "SELECT A.PREF_APPL_ID " +
"	,A.LAST_UPD_SYSUSR_ID " +
"	,A.LAST_UPD_TS " +
"	,A.APPL_NM " +
"	,A.ADDL_CMT_TXT " +
"FROM PREF_APPL A " +
"WHERE 1=1  " +
"	{0} " +
"ORDER BY PREF_APPL_ID " +
"WITH UR ";
/** End SQL Statement *****************************************************/



    /**
     * Read Preference Application
     *
     * @throws QueryException
     */
    @QuerySelector(name="readPreferenceApplicationByInputList", operation=QueryMethod.getResult)
    @InputQueryParams({
         // The input is optional, but when it is supplied it may not be null; readResults enforces
         // the same rule with its own null check.
         @QueryParam(name="preferenceApplicationId",type=ParamType.STRING,allowsNull=false,optional=true)
        })
    @OutputQueryParams({
         // These output names are the ones the ColMap below ties to the selected columns, so each
         // entry here needs a matching Mapping.
         @QueryParam(name="preferenceApplicationId",type=ParamType.STRING,allowsNull=false)
        ,@QueryParam(name="lastUpdateSystemUserId",type=ParamType.STRING,allowsNull=false)
        ,@QueryParam(name="lastUpdateTimestamp",type=ParamType.TIMESTAMP,allowsNull=false)
        ,@QueryParam(name="applicationName",type=ParamType.STRING,allowsNull=true)
        ,@QueryParam(name="additionalCommentText",type=ParamType.STRING,allowsNull=true)
        })

    @ColMap({
         // Each column named here must appear in the SELECT list of SQL_TEXT, or there is nothing
         // to read for that output name.
         @Mapping(name="preferenceApplicationId", column="PREF_APPL_ID")
        ,@Mapping(name="lastUpdateSystemUserId", column="LAST_UPD_SYSUSR_ID")
        ,@Mapping(name="lastUpdateTimestamp", column="LAST_UPD_TS")
        ,@Mapping(name="applicationName", column="APPL_NM")
        ,@Mapping(name="additionalCommentText", column="ADDL_CMT_TXT")
        })
    public void readResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) 
    throws QueryException {
    	
    	// These are declared outside the try so the finally block can pass to closeAll whatever
    	// was created before any failure.
    	ResultsStream resultsStream = null;
    	ResultSet rs = null;
    	PreparedStatement ps = null;
    	// With no filter this stays empty, {0} becomes blank, and "WHERE 1=1" returns every row
    	// ordered by PREF_APPL_ID.
    	String whereClause = "";
    	
    	
    	// JDBC parameter indexes start at 1, and count++ advances the index once for each value
    	// bound.
    	int count = 1;

    	/* DECLARE THE INPUT VARIABLES ****/
    	String preferenceApplicationId = null;

		try {
	    	outputDebugDetails(daoConn, inputs);
	    	
			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

        	/* ********************************************************************* */
        	/* PARSE THE INPUT PARAMETERS *****************************  */  
        	/* *********************************************************************** */

        	/* preferenceApplicationId ******************************************** */
        	if ( properties.containsName("preferenceApplicationId")){
        		
        		/* Validate the Input */
        		preferenceApplicationId = properties.getString("preferenceApplicationId");
        		// stringValidate lets null through, so this check is what rejects a name that is
        		// present with a null value.
        		checkPropertyIsNull("preferenceApplicationId",preferenceApplicationId);
        		// The check is length > 15, so a 15-character id passes and a 16-character id
        		// throws a ValidationException naming preferenceApplicationId.
        		stringValidate("preferenceApplicationId",15,preferenceApplicationId);

        		/* Handle Inputs */
        		whereClause += " AND A.PREF_APPL_ID = ? ";
        	}

        	/* *********************************************************************** */
        	/* CREATE THE BASE PreparedStatement FOR THE FULL RESULT SET   */  
        	/* ******************************************************************** */
        	ps = conn
        			.prepareStatement( 
        					MessageFormat.format(SQL_TEXT,whereClause));
        	
        	/* *********************************************************************** */
        	/* ADD THE OTHER INPUT VALUES TO THE PREPARED STATEMENT OBJECT IF */  
        	/* THE SQL STATEMENT REQUIRES A VALUE */  
        	/* *********************************************************************** */
        	if ( preferenceApplicationId != null) {
		   	 // The value is bound only when the id is non-null, which keeps the number of ?
		   	 // markers and bound values in step as long as a present name carries a value.
		   	 ps.setString(count++,preferenceApplicationId);
        	}
    		/* ***************************************************** */
    		/* INSTANTIATE THE RESULT SET AND ASSOCIATE IT WITH THE */
    		/* PREPARED STATEMENT OBJECT   */
    		/* ***************************************************** */
	
			rs = ps.executeQuery();
			// The handler consumes the stream within this call, and it must finish reading before
			// the method returns, because finally closes the ResultSet.
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			queryHandler.handleResults(resultsStream,this,inputs);

		} catch (SQLException sqle) {
    		// SQL failures are rewrapped with their message and cause, while validation errors are
    		// not caught here and propagate as thrown.
    		throw new QueryException(sqle.getMessage(),sqle);
    	} finally {
    		// This runs on success and on any exception, so resources are released on every path.
    		closeAll(rs, ps, resultsStream);
    	}
    }

	   /**
	     * String Validation
	     *
	     * @throws ValidationException
	     */
	    private static void stringValidate(String businessName, int length, String stringValue) throws
	    ValidationException {
	    	// A null value passes, and the length is counted in Java chars, so a 16-char value
	    	// fails against a limit of 15.
	    	if (stringValue != null && stringValue.length() > length) {
	    		throw new ValidationException("text \"" + stringValue
	    				+ "\""
	    				+ " longer than allowed length of " + length,
	    				businessName);
	    	}
	    }

}
