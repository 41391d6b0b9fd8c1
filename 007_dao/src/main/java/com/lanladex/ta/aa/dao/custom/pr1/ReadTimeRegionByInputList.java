package com.lanladex.ta.aa.dao.custom.pr1;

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
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

/**
 * ReadTimeRegionByInputList Selector. 
 * This query selector is responsible for reading the time zone records.
 */
public class ReadTimeRegionByInputList extends AnnotatedQuery {

	// ----------------------------------------------------------------------
	// Constants used for the SQL operation
	// ----------------------------------------------------------------------
	//Start of user code (user defined attributes)
    public static final String SQL_TEXT = "SELECT A.TM_RGN_ID " + 
    "\t,A.UNIX_TM_ZONE_ID " + 
    "\t,A.STD_TM_ZONE_ID " + 
    "\t,A.DAYLT_TM_ZONE_ID " + 
    "\t,A.LAST_UPD_USER_ID " + 
    "\t,A.LAST_UPD_TS " + 
    "\t,A.SBL_TM_ZONE_NM " + 
    "\t,A.DAYLT_SAVE_ADJ_HRS " + 
    "FROM TM_RGN A " + 
    "WHERE 1=1  " + 
    "\t{0} " +
    "ORDER BY TM_RGN_ID WITH UR ";
	//End of user code

	/**
	 * This method will fetch the items from the database and inject into the result stream.
	 * @param daoConn Database Connection Wrapper
	 * @param queryHandler QueryHandler
	 * @param conn Database Connection
	 * @param inputs Inputs implemented by NVStream
	 * @param outputColumnMap Stores the column heading as String and the cell value in an Appropriate type
	 */
	@QuerySelector(name="readTimeRegionByInputList", operation=QueryMethod.getResult)
	@InputQueryParams({
	    // The filter may be omitted, but when supplied it may not be null, so no IS NULL branch is
	    // needed.
	    @QueryParam(name="timeRegionId", type=ParamType.SHORT, allowsNull=false, optional=true)
	    })
    @OutputQueryParams({
        @QueryParam(name="timeRegionId", type=ParamType.SHORT, allowsNull=false),
        @QueryParam(name="unixTimeZoneId", type=ParamType.STRING, allowsNull=false),
        @QueryParam(name="standardTimeZoneId", type=ParamType.SHORT, allowsNull=false),
        @QueryParam(name="daylightTimeZoneId", type=ParamType.SHORT, allowsNull=false),
        @QueryParam(name="lastUpdateUserId", type=ParamType.STRING, allowsNull=false),
        @QueryParam(name="lastUpdateTimestamp", type=ParamType.TIMESTAMP, allowsNull=false),
        @QueryParam(name="siebelSystemTimeZoneName", type=ParamType.STRING, allowsNull=false),
        @QueryParam(name="daylightSaveAdjustHours", type=ParamType.BIGDECIMAL, allowsNull=false)
    })
	@ColMap({
	    // Every output maps straight from a selected column, so no results processor is attached.
	    @Mapping(name="timeRegionId" , column="TM_RGN_ID"),
	    @Mapping(name="unixTimeZoneId" , column="UNIX_TM_ZONE_ID"),
	    @Mapping(name="standardTimeZoneId" , column="STD_TM_ZONE_ID"),
	    @Mapping(name="daylightTimeZoneId" , column="DAYLT_TM_ZONE_ID"),
	    @Mapping(name="lastUpdateUserId" , column="LAST_UPD_USER_ID"),
	    @Mapping(name="lastUpdateTimestamp" , column="LAST_UPD_TS"),
	    @Mapping(name="siebelSystemTimeZoneName" , column="SBL_TM_ZONE_NM"),
	    @Mapping(name="daylightSaveAdjustHours" , column="DAYLT_SAVE_ADJ_HRS")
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
	    Short timeRegionId = null;
	    //End of user code

	    try
	    {
	        outputDebugDetails(daoConn, inputs);
	        NVStream properties = inputs.getNVStream();
	        inputs.getSelector().getQualifiers();

            if (properties.containsName("timeRegionId")) {
                // timeRegionId is set only when the input is present, so its null check below
                // keeps the placeholder and its binding in step.
                timeRegionId = properties.getShort("timeRegionId");
            
                // This is the only placeholder in the query, so when present it always binds at
                // position 1.
                whereClause += " AND A.TM_RGN_ID = ? ";
            
            }

	        // With no input {0} is empty, and the whole TM_RGN table is returned ordered by
	        // TM_RGN_ID. WHERE 1=1 lets the optional filter begin with AND.
	        ps = conn.prepareStatement(MessageFormat.format(SQL_TEXT, whereClause));
	        
	        if (timeRegionId != null) {
	            ps.setShort(count++, timeRegionId);
	        }

	        // Run the Query
	        rs = ps.executeQuery();
	        resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

	        queryHandler.handleResults(resultsStream, this, inputs);
	    }
	    // Clean up the connections and resources, wrap any thrown exceptions
	    catch (SQLException sqle)
	    {
	        // The SQLException is wrapped with its message and kept as the cause.
	        throw new QueryException(sqle.getMessage(),sqle);
	    }
	    finally
	    {
	        // This runs on both paths, and any argument may still be null if preparing or
	        // executing the statement threw first.
	        closeAll(rs, ps, resultsStream);
	    }
	}
	}
