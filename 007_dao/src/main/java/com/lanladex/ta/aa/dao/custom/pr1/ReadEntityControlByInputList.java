package com.lanladex.ta.aa.dao.custom.pr1;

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
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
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
 * ReadEntityControlByInputList Selector. 
 * This query selector is responsible for reading the entity control records.
 */
public class ReadEntityControlByInputList extends AnnotatedQuery {

	// ----------------------------------------------------------------------
	// Constants used for the SQL operation
	// ----------------------------------------------------------------------
	//Start of user code (user defined attributes)
    public static final String SQL_TEXT = "SELECT A.ENT_NM " + 
    "\t,A.ENT_ID_ELM_NM " + 
    "\t,A.SYS_GENR_ID_FLG " + 
    "\t,A.AUTO_RLL_OVR_FLG " + 
    "\t,A.NXT_AVAIL_ENT_ID " + 
    "\t,A.MAX_ENT_ID " + 
    "\t,A.MIN_ENT_ID " + 
    "\t,A.LAST_UPD_SYSUSR_ID " + 
    "\t,A.LAST_UPD_PGM_ID " + 
    "\t,A.LAST_UPD_TS " + 
    "\t,A.NXT_AVAIL_CHAR_ID " + 
    "\t,A.ENT_ID_LEN " + 
    "\t,A.MIN_CHAR_ENT_ID " + 
    "\t,A.MAX_CHAR_ENT_ID " + 
    "FROM ENT_CTRL A " + 
    "WHERE 1=1  " + 
    "\t{0} " +
    "ORDER BY ENT_NM WITH UR ";
	//End of user code

	/**
	 * This method will fetch the items from the database and inject into the result stream.
	 * @param daoConn Database Connection Wrapper
	 * @param queryHandler QueryHandler
	 * @param conn Database Connection
	 * @param inputs Inputs implemented by NVStream
	 * @param outputColumnMap Stores the column heading as String and the cell value in an Appropriate type
	 */
	@QuerySelector(name="readEntityControlByInputList", operation=QueryMethod.getResult)
	@InputQueryParams({
	    // entityName may be left out, but when given it may not be null. So it has no IS NULL
	    // branch, unlike entityIdElementName.
	    @QueryParam(name="entityName", type=ParamType.STRING, allowsNull=false, optional=true),
	    @QueryParam(name="entityIdElementName", type=ParamType.STRING, allowsNull=true, optional=true)
	    })
    @OutputQueryParams({
        @QueryParam(name="entityName", type=ParamType.STRING, allowsNull=false),
        @QueryParam(name="entityIdElementName", type=ParamType.STRING, allowsNull=true),
        @QueryParam(name="systemGenerateIdFlag", type=ParamType.BOOLEAN, allowsNull=true),
        @QueryParam(name="automatedRollOverFlag", type=ParamType.BOOLEAN, allowsNull=true),
        @QueryParam(name="nextAvailableEntityId", type=ParamType.INT, allowsNull=true),
        @QueryParam(name="maximumEntityId", type=ParamType.INT, allowsNull=true),
        @QueryParam(name="minimumEntityId", type=ParamType.INT, allowsNull=true),
        @QueryParam(name="lastUpdateSystemUserId", type=ParamType.STRING, allowsNull=true),
        @QueryParam(name="lastUpdateProgramId", type=ParamType.STRING, allowsNull=false),
        @QueryParam(name="lastUpdateTimestamp", type=ParamType.TIMESTAMP, allowsNull=false),
        @QueryParam(name="nextAvailableCharacterId", type=ParamType.STRING, allowsNull=true),
        @QueryParam(name="entityIdLength", type=ParamType.SHORT, allowsNull=true),
        @QueryParam(name="minimumCharacterEntityId", type=ParamType.STRING, allowsNull=true),
        @QueryParam(name="maximumCharacterEntityId", type=ParamType.STRING, allowsNull=true)
    })
	@ColMap({
	    // systemGenerateIdFlag and automatedRollOverFlag name no column of SQL_TEXT. Their values
	    // come from FlagProcessor, which reads SYS_GENR_ID_FLG and AUTO_RLL_OVR_FLG itself.
	    @Mapping(name="entityName" , column="ENT_NM"),
	    @Mapping(name="entityIdElementName" , column="ENT_ID_ELM_NM"),
	    @Mapping(name="systemGenerateIdFlag" , column="systemGenerateIdFlag"),
	    @Mapping(name="automatedRollOverFlag" , column="automatedRollOverFlag"),
	    @Mapping(name="nextAvailableEntityId" , column="NXT_AVAIL_ENT_ID"),
	    @Mapping(name="maximumEntityId" , column="MAX_ENT_ID"),
	    @Mapping(name="minimumEntityId" , column="MIN_ENT_ID"),
	    @Mapping(name="lastUpdateSystemUserId" , column="LAST_UPD_SYSUSR_ID"),
	    @Mapping(name="lastUpdateProgramId" , column="LAST_UPD_PGM_ID"),
	    @Mapping(name="lastUpdateTimestamp" , column="LAST_UPD_TS"),
	    @Mapping(name="nextAvailableCharacterId" , column="NXT_AVAIL_CHAR_ID"),
	    @Mapping(name="entityIdLength" , column="ENT_ID_LEN"),
	    @Mapping(name="minimumCharacterEntityId" , column="MIN_CHAR_ENT_ID"),
	    @Mapping(name="maximumCharacterEntityId" , column="MAX_CHAR_ENT_ID")
    })
	@QuerySQL("SQL_TEXT")
	public void readResults(DAOConnection daoConn,
	        QueryHandler queryHandler,
	        Connection conn,
	        Inputs inputs,
	        ColumnMap outputColumnMap )
	    throws QueryException
	{
	    ResultsStream resultsStream = null  ;
	    ResultSet rs = null;
	    PreparedStatement ps  = null;
	    String whereClause = "";
	    int count = 1;
	    
	    //Start of user code (additional variable definitions)
	    String entityName = null;
	    // This stays null both when the input is absent and when it is explicitly null. Only the
	    // "= ?" branch sets it.
	    String entityIdElementName = null;
	    //End of user code

	    try
	    {
	        outputDebugDetails(daoConn, inputs);
	        NVStream properties = inputs.getNVStream();

			if (properties.containsName("entityName")) {
			    entityName = properties.getString("entityName");

			    //Start of user code (optional validations)
			    checkPropertyIsNull("entityName", entityName);
			    // Names are limited to 18 characters. A 19-character value is rejected before any
			    // SQL runs.
			    stringValidate("entityName", 18, entityName);
			    //End of user code
			    whereClause += " AND A.ENT_NM = ? ";
			    
	        }

	        if (properties.containsName("entityIdElementName")) {
	            // An explicit null input becomes IS NULL with no placeholder, because "= NULL"
	            // never matches in SQL. The variable stays null, so nothing is bound for it below.
	            if (properties.wasNull("entityIdElementName")) {
	                whereClause += " AND A.ENT_ID_ELM_NM IS NULL ";
	            } else {
	                entityIdElementName = properties.getString("entityIdElementName");

	                //Start of user code (optional validations)
	    		    stringValidate("entityIdElementName", 18, entityIdElementName);
	                //End of user code
	                whereClause += " AND A.ENT_ID_ELM_NM = ? ";
		            
	        	}
	        }

	        // WHERE 1=1 lets every optional filter start with AND. With no inputs {0} is empty and
	        // all rows come back ordered by ENT_NM, read under DB2 uncommitted-read isolation
	        // (WITH UR). MessageFormat inserts the clause verbatim, but a single quote in SQL_TEXT
	        // itself would be taken as a quoting mark.
	        ps = conn.prepareStatement(MessageFormat.format(SQL_TEXT, whereClause));
	        
	        // Values are bound in the same order their clauses were appended. A variable is
	        // non-null exactly when its "= ?" was added. With both inputs, entityName is bound at
	        // 1 and entityIdElementName at 2. With only the element name, that name is bound at 1.
	        if (entityName != null) {
	            ps.setString(count++, entityName);
	        }
	        if (entityIdElementName != null) {
	            ps.setString(count++, entityIdElementName);
	        }

	        // Run the Query
	        rs = ps.executeQuery();
	        // The flag processor is attached after the stream is built and before the handler
	        // runs, so its getters see each row as the stream iterates.
	        resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

	        //Start of user code (optional code for values manipulation)
	        //We use the column map rather than returning the column directly because we are
	        //  manipulating the column and not simply transferring it over.  If we are
	        //  transferring the column directly from the result set to the output of the
	        //  query, then we can control the transfer using the column map, otherwise,
	        //  we will need to create a results processor.
	        resultsStream.addDynamicProcessing(new FlagProcessor(rs));
	        //End of user code
	        queryHandler.handleResults(resultsStream, this, inputs);
	    }
	    // Clean up the connections and resources, wrap any thrown exceptions
	    catch (SQLException sqle)
	    {
	        throw new QueryException(sqle.getMessage(),sqle);
	    }
	    finally
	    {
	        closeAll(rs, ps, resultsStream);
	    }
	}

	//Start of user code (user defined methods)
    private static void stringValidate(String businessName, int length, String stringValue) 
        	throws ValidationException {

        // Null passes without a check. Callers that need non-null must check it themselves, as
        // entityName does.
        if (stringValue != null) {
	        // The length limit is inclusive. With a limit of 18, an 18-character string passes and
	        // 19 fails.
	        if (stringValue.length() > length) {
	            throw new ValidationException("text \"" + stringValue 
	                	+ "\" longer than allowed length of "
	                    + length, businessName);
	        }
	    }
	}
     
  /**
   * Helper class to create columns that go beyond simple transfers between the result set and
   * the results stream. This processor adds the system generate and automated roll over columns.
   * However, the processor can be used to create or remove multiple columns per iteration through
   * the result set.
   */
  protected static class FlagProcessor
      implements ResultsProcessor
  {
      //Start of user code (additional varialbe definitions)
      private ResultSet rs;
      //End of user code

      /**
       * Constructor for the flag processor containing the active result set
       * @param rs The active result set from the cursor - use to pick info up from the result set
       */
      public FlagProcessor( ResultSet rs )
      {
          // This is the same result set the stream reads. The getters return values from whatever
          // row the cursor is on, so they are only meaningful during iteration.
          this.rs = rs;
      }

      /**
       * Tell the caller whether processing is complete, which is the case once any row has been processed
       * @param inputs The inputs for the query
       * @param rowsProcessed The number of rows processed so far
       * @return true if at least one row has been processed, false otherwise
       */
      public boolean isProcessingComplete(Inputs inputs, long rowsProcessed)
              throws QueryException
      {
          //Start of user code (process complete)
          if (rowsProcessed > 0L) {
              return true;
          }
          return false;
          //End of user code
      }

      /**
       * Retrieve the data from the SYS_GENR_ID_FLG column and convert it to a boolean.
       * @return true if the trimmed column value is "Y"; false otherwise or if the column is null
       */
      public boolean getSystemGenerateIdFlag()
              throws QueryException
      {
          String systemGenerateIdFlag = null;
          //Start of user code (atomic conversion)
          try {
              // A null column yields false. Otherwise the value is trimmed, so a padded "Y " is
              // true, but the match is case-sensitive, so "y" is false.
              systemGenerateIdFlag = rs.getString("SYS_GENR_ID_FLG");
              if (systemGenerateIdFlag == null) {
                  return false;
              }
          } catch (SQLException se) {
              // The cause is kept so the driver's error reaches the caller inside the
              // QueryException.
              throw new QueryException(se.getMessage(), se);
          }
          //End of user code
          //Start of user code (post-atomic code)
          return (systemGenerateIdFlag.trim().equals("Y") ? true : false);
          //End of user code
      }

      /**
       * Retrieve the data from the AUTO_RLL_OVR_FLG column and convert it to a boolean.
       * @return true if the trimmed column value is "Y"; false otherwise or if the column is null
       */
      public boolean getAutomatedRollOverFlag()
              throws QueryException
      {
          String automatedRollOverFlag = null;
          //Start of user code (atomic conversion)
          try {
              // This follows the same rule as the system generate flag: null is false, the value
              // is trimmed, and only an exact "Y" is true.
              automatedRollOverFlag = rs.getString("AUTO_RLL_OVR_FLG");
              if (automatedRollOverFlag == null) {
                  return false;
              }
          } catch (SQLException se) {
              throw new QueryException(se.getMessage(), se);
          }
          //End of user code
          //Start of user code (post-atomic code)
          return (automatedRollOverFlag.trim().equals("Y") ? true : false);
          //End of user code
      }
  }

	//End of user code
	}
