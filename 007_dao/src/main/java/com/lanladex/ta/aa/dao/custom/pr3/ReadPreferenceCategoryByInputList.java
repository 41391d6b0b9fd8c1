/*
 * Reads preference categories by joining PREF_CTGRY_CD with its language rows in N_PREF_CTGRY on
 * the category code. The language code is required and is always bound to the first ?, and an
 * optional category-code filter adds a second ? through {0}. After the query runs, the ResultSet
 * is wrapped in a ResultsStream and a FlagProcessor is attached to it. That processor shares the
 * same ResultSet and reads DMN_SRC_EXST_FLG as a boolean from the current row. The query has no
 * ORDER BY, so it does not fix the row order.
 */
package com.lanladex.ta.aa.dao.custom.pr3;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.ResultsProcessor;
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
 * Read Preference Category Information
 * 
 * <p>
 * Select Preference Category By language and optionally by category code
 * </p>
 * 
 * 
 */


public class ReadPreferenceCategoryByInputList extends AnnotatedQuery {


    /** SQL Statement **********************************************************/
    private final static String SQL_TEXT = "SELECT A.PREF_CTGRY_CD " +
"	,A.LAST_UPD_SYSUSR_ID " +
"	,A.LAST_UPD_TS " +
"	,A.DSPL_SEQ_NBR " +
"	,A.PREF_APPL_ID " +
"	,A.DMN_SRC_EXST_FLG " + 
"	,B.D_CTGRY_CD " +
"	,B.S_CTGRY_DESC " +
"	,B.CTGRY_DESC " +
"FROM PREF_CTGRY_CD A " +
"	,N_PREF_CTGRY B " +
"WHERE A. PREF_CTGRY_CD = B. PREF_CTGRY_CD " +
"	AND B.LANG_CD = ? " +
"	{0} " +
"WITH UR ";
/** End SQL Statement *****************************************************/




	protected static class FlagProcessor implements ResultsProcessor{
		/**
		 * This is the same ResultSet the ResultsStream iterates, so reads through it see whichever
		 * row the stream's cursor is on.
		 */
		private ResultSet rs = null;
		
		public FlagProcessor (ResultSet rs) {
			this.rs=rs;
		}
		
		/**
		 * Completion is reported as soon as rowsProcessed is positive: 0 gives false and 1 or more
		 * gives true.
		 */
		public boolean isProcessingComplete(Inputs inputs, long rowsProcessed)
			    throws QueryException {
			  if (rowsProcessed > 0) {
			   return true;
			  }
			  return false;
			}

		/**
		 * The column value is trimmed and compared case-sensitively: "Y" or " Y " gives true,
		 * while "y", "N" or null give false.
		 */
		public boolean getDomainSourceExistFlag() throws QueryException {
			try {
				String domainSourceExistFlag = rs.getString("DMN_SRC_EXST_FLG");
				if ( domainSourceExistFlag == null ){
					return false;
				} else {
					return domainSourceExistFlag.trim().equals("Y") ? true : false;
				}
			} catch (SQLException se) {
			   // Column access errors, such as no current row or a missing column, surface as a
			   // QueryException carrying the original cause.
			   throw new QueryException(se.getMessage(), se);
			  }
		}
		
	}
    /**
     * Read Preference Category
     *
     * @throws QueryException
     */
    @QuerySelector(name="readPreferenceCategoryByInputList", operation=QueryMethod.getResult)
    @InputQueryParams({
         // The category code is optional, but the language code must be supplied, because its ? is
         // fixed in SQL_TEXT rather than added to the WHERE fragment.
         @QueryParam(name="preferenceCategoryCode",type=ParamType.INT,allowsNull=false,optional=true)
        ,@QueryParam(name="languageCode",type=ParamType.STRING,allowsNull=false,optional=false)
        })
    @OutputQueryParams({
         // The output types must agree with the columns: the category code is read as an INT, the
         // display sequence as a SHORT and the flag as a BOOLEAN.
         @QueryParam(name="preferenceCategoryCode",type=ParamType.INT,allowsNull=false)
        ,@QueryParam(name="lastUpdateSystemUserId",type=ParamType.STRING,allowsNull=false)
        ,@QueryParam(name="lastUpdateTimestamp",type=ParamType.TIMESTAMP,allowsNull=false)
        ,@QueryParam(name="displaySequenceNumber",type=ParamType.SHORT,allowsNull=true)
        ,@QueryParam(name="preferenceApplicationId",type=ParamType.STRING,allowsNull=true)
        ,@QueryParam(name="domainSourceExistFlag",type=ParamType.BOOLEAN,allowsNull=true)
        ,@QueryParam(name="displayCategoryCode",type=ParamType.STRING,allowsNull=false)
        ,@QueryParam(name="shortCategoryDescription",type=ParamType.STRING,allowsNull=false)
        ,@QueryParam(name="categoryDescription",type=ParamType.STRING,allowsNull=false)
        })

    @ColMap({
         // Every mapping except domainSourceExistFlag names a column from the SELECT list; that
         // output is declared with its own name as the column.
         @Mapping(name="preferenceCategoryCode", column="PREF_CTGRY_CD")
        ,@Mapping(name="lastUpdateSystemUserId", column="LAST_UPD_SYSUSR_ID")
        ,@Mapping(name="lastUpdateTimestamp", column="LAST_UPD_TS")
        ,@Mapping(name="displaySequenceNumber", column="DSPL_SEQ_NBR")
        ,@Mapping(name="preferenceApplicationId", column="PREF_APPL_ID")
        ,@Mapping(name="domainSourceExistFlag", column="domainSourceExistFlag")
        ,@Mapping(name="displayCategoryCode", column="D_CTGRY_CD")
        ,@Mapping(name="shortCategoryDescription", column="S_CTGRY_DESC")
        ,@Mapping(name="categoryDescription", column="CTGRY_DESC")
        })
    public void readResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) 
    throws QueryException {
    	
    	ResultsStream resultsStream = null;
    	ResultSet rs = null;
    	PreparedStatement ps = null;
    	// When no category code is given this stays empty, and every category for the language is
    	// returned.
    	String whereClause = "";
    	
    	
    	// Index 1 always belongs to the language ?, because that ? comes before {0} in SQL_TEXT.
    	int count = 1;

    	/* DECLARE THE INPUT VARIABLES ****/
    	Integer preferenceCategoryCode = null;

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

        	/**
        	 * Language Code
	    	 * VALIDATE THE INITIAL INPUTS
	    	 */
        	String languageCode = properties.getString("languageCode");
        	// The length check runs first and passes null, so the following null check is what
        	// rejects a missing language value; a 6-character code fails against the limit of 5.
        	stringValidate("languageCode",5,languageCode);
	    	checkPropertyIsNull("languageCode",languageCode);
        	
        	/* *********************************************************************** */
        	/* CREATE THE BASE PreparedStatement FOR THE FULL RESULT SET   */  
        	/* ******************************************************************** */
        	ps = conn
        			.prepareStatement( 
        					MessageFormat.format(SQL_TEXT,whereClause));
        	// With a category code also supplied, the language is bound at index 1 and the code at
        	// index 2; without it, only index 1 is set.
        	ps.setString(count++, languageCode);
        	
        	/* *********************************************************************** */
        	/* ADD THE OTHER INPUT VALUES TO THE PREPARED STATEMENT OBJECT IF */  
        	/* THE SQL STATEMENT REQUIRES A VALUE */  
        	/* *********************************************************************** */
        	if ( preferenceCategoryCode != null) {
		   	 // The Integer is unboxed here, and the null guard ensures this happens only when the
		   	 // fragment added a ?.
		   	 ps.setInt(count++,preferenceCategoryCode);
        	}
    		/* ***************************************************** */
    		/* INSTANTIATE THE RESULT SET AND ASSOCIATE IT WITH THE */
    		/* PREPARED STATEMENT OBJECT   */
    		/* ***************************************************** */
	
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// The processor is registered before handleResults so that it is in place while the
			// handler reads rows.
			resultsStream.addDynamicProcessing(new FlagProcessor(rs));
			queryHandler.handleResults(resultsStream,this,inputs);

		} catch (SQLException sqle) {
    		// SQL failures from preparing, binding or executing the statement are rewrapped with
    		// their cause.
    		throw new QueryException(sqle.getMessage(),sqle);
    	} finally {
    		// This closes the ResultSet that FlagProcessor also holds, so the processor cannot
    		// read after this method returns.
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
	    	// A null value passes this check, and only a length strictly greater than the limit
	    	// throws.
	    	if (stringValue != null && stringValue.length() > length) {
	    		throw new ValidationException("text \"" + stringValue
	    				+ "\""
	    				+ " longer than allowed length of " + length,
	    				businessName);
	    	}
	    }

}
