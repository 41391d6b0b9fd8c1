/*
 * Reads user preference values from USER_PREF_VAL, filtered by any combination of category code,
 * user id and preference value. Each supplied input appends an AND condition to the WHERE
 * fragment, and the values are bound afterwards in that same fixed order. With no inputs, every
 * row is returned, ordered by category, user and value. The ResultSet is handed to the
 * QueryHandler through a ResultsStream and is closed in finally.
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
 * Read User Preference Value
 * 
 * <p>
 * Select User Preference Value By Category, User ID or Value
 * </p>
 * 
 * 
 */


public class ReadUserPreferenceValueByInputList extends AnnotatedQuery {


    /** SQL Statement **********************************************************/
    private final static String SQL_TEXT = "SELECT A.PREF_CTGRY_CD " +
"	,A.USER_ID " +
"	,A.PREF_VAL " +
"	,A.LAST_UPD_SYSUSR_ID " +
"	,A.LAST_UPD_TS " +
"	,A.DSPL_SEQ_NBR " +
"FROM USER_PREF_VAL A " +
"WHERE 1=1  " +
"	{0} " +
"ORDER BY PREF_CTGRY_CD, USER_ID, PREF_VAL " +
"WITH UR ";
/** End SQL Statement *****************************************************/



    /**
     * Read User Preference Value
     *
     * @throws QueryException
     */
    @QuerySelector(name="readUserPreferenceValueByInputList", operation=QueryMethod.getResult)
    @InputQueryParams({
         // All three filters are optional and are joined with AND, so supplying all three matches
         // only rows equal on every one of them.
         @QueryParam(name="preferenceCategoryCode",type=ParamType.INT,allowsNull=false,optional=true)
        ,@QueryParam(name="userId",type=ParamType.STRING,allowsNull=false,optional=true)
        ,@QueryParam(name="preferenceValue",type=ParamType.STRING,allowsNull=false,optional=true)
        })
    @OutputQueryParams({
         // The row key values are declared non-null, while the display sequence number may be
         // null.
         @QueryParam(name="preferenceCategoryCode",type=ParamType.INT,allowsNull=false)
        ,@QueryParam(name="userId",type=ParamType.STRING,allowsNull=false)
        ,@QueryParam(name="preferenceValue",type=ParamType.STRING,allowsNull=false)
        ,@QueryParam(name="lastUpdateSystemUserId",type=ParamType.STRING,allowsNull=false)
        ,@QueryParam(name="lastUpdateTimestamp",type=ParamType.TIMESTAMP,allowsNull=false)
        ,@QueryParam(name="displaySequenceNumber",type=ParamType.SHORT,allowsNull=true)
        })

    @ColMap({
         // These column names are the ones selected in SQL_TEXT, one mapping for each output name.
         @Mapping(name="preferenceCategoryCode", column="PREF_CTGRY_CD")
        ,@Mapping(name="userId", column="USER_ID")
        ,@Mapping(name="preferenceValue", column="PREF_VAL")
        ,@Mapping(name="lastUpdateSystemUserId", column="LAST_UPD_SYSUSR_ID")
        ,@Mapping(name="lastUpdateTimestamp", column="LAST_UPD_TS")
        ,@Mapping(name="displaySequenceNumber", column="DSPL_SEQ_NBR")
        })
    public void readResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) 
    throws QueryException {
    	
    	ResultsStream resultsStream = null;
    	ResultSet rs = null;
    	PreparedStatement ps = null;
    	// Fragments are appended in the order category, user, value; the binding block below has
    	// to follow the same order.
    	String whereClause = "";
    	
    	
    	// This is the next JDBC parameter index, shared by all three optional bindings.
    	int count = 1;

    	/* DECLARE THE INPUT VARIABLES ****/
    	Integer preferenceCategoryCode = null;
    	String userId = null;
    	String preferenceValue = null;

		try {
	    	outputDebugDetails(daoConn, inputs);
	    	
			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

        	/* ********************************************************************* */
        	/* PARSE THE INPUT PARAMETERS *****************************  */  
        	/* *********************************************************************** */

        	/* preferenceCategoryCode ******************************************** */
        	if ( properties.containsName("preferenceCategoryCode")){
        		
        		/* Read the Input */
        		preferenceCategoryCode = properties.getInt("preferenceCategoryCode");

        		/* Handle Inputs */
        		whereClause += " AND A.PREF_CTGRY_CD = ? ";
        	}

        	/* userId ******************************************** */
        	if ( properties.containsName("userId")){
        		
        		/* Validate the Input */
        		userId = properties.getString("userId");
        		// A present but null userId is rejected here, because stringValidate on its own
        		// accepts null.
        		checkPropertyIsNull("userId",userId);
        		// User ids are limited to 150 chars, so 151 chars throws a ValidationException for
        		// userId.
        		stringValidate("userId",150,userId);

        		/* Handle Inputs */
        		whereClause += " AND A.USER_ID = ? ";
        	}

        	/* preferenceValue ******************************************** */
        	if ( properties.containsName("preferenceValue")){
        		
        		/* Validate the Input */
        		preferenceValue = properties.getString("preferenceValue");
        		checkPropertyIsNull("preferenceValue",preferenceValue);
        		// Preference values are limited to 100 chars, and exactly 100 passes.
        		stringValidate("preferenceValue",100,preferenceValue);

        		/* Handle Inputs */
        		whereClause += " AND A.PREF_VAL = ? ";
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
        	if ( preferenceCategoryCode != null) {
		   	 // The binding order mirrors the append order: given only a userId and a
		   	 // preferenceValue, the user id goes to index 1 and the value to index 2.
		   	 ps.setInt(count++,preferenceCategoryCode);
        	}
        	if ( userId != null) {
		   	 ps.setString(count++,userId);
        	}
        	if ( preferenceValue != null) {
		   	 ps.setString(count++,preferenceValue);
        	}
    		/* ***************************************************** */
    		/* INSTANTIATE THE RESULT SET AND ASSOCIATE IT WITH THE */
    		/* PREPARED STATEMENT OBJECT   */
    		/* ***************************************************** */
	
			rs = ps.executeQuery();
			// The handler must read the rows during this call, because finally closes the
			// ResultSet after it returns.
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			queryHandler.handleResults(resultsStream,this,inputs);

		} catch (SQLException sqle) {
    		// SQL errors are wrapped with their message and cause, while ValidationException from
    		// the checks above passes through unchanged.
    		throw new QueryException(sqle.getMessage(),sqle);
    	} finally {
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
	    	// The limit is exclusive of overflow only: a length equal to the limit is accepted,
	    	// and null is never checked here.
	    	if (stringValue != null && stringValue.length() > length) {
	    		throw new ValidationException("text \"" + stringValue
	    				+ "\""
	    				+ " longer than allowed length of " + length,
	    				businessName);
	    	}
	    }

}
