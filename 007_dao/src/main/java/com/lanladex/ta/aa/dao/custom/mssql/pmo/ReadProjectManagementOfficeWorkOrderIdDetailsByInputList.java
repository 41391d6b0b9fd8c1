package com.lanladex.ta.aa.dao.custom.mssql.pmo;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ListDef;
import com.lanladex.ta.aa.dao.annotations.ListQueryParams;
import com.lanladex.ta.aa.dao.annotations.Mapping;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;
import com.lanladex.ta.aa.dao.util.TechnologyInformationSystemsUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;

/**
 * ReadProjectManagementOfficeWorkOrderIdDetailsByInputList Selector. 
 * This query selector is responsible for reading the Project Management Office work order IDs.
 */
public class ReadProjectManagementOfficeWorkOrderIdDetailsByInputList extends AnnotatedQuery {

	// ----------------------------------------------------------------------
	// Constants used for the SQL operation
	// ----------------------------------------------------------------------
	//Start of user code (user defined attributes)
	public static final String SELECT_PMO_WRK_ORD_SQL = "SELECT B.PMO_WRK_ORD_ID FROM" +
															"(SELECT DISTINCT PMO_WRK_ORD_ID " +
											     			"     FROM PMO_WRKORD_AAPPRV " +
											     			"     WHERE {0} " +
											     			"     AND AAPPRV_FLG = ? " +
											     			"     AND (CURRENT_TIMESTAMP - LAST_UPD_TS) > ? ) A, " +
											     			" PMO_WRK_ORD B WHERE A.PMO_WRK_ORD_ID = B.PMO_WRK_ORD_ID " +
											     			" AND B.PMO_WRKORD_STAT_CD = ?   ";
	//End of user code

	/**
	 * This method will fetch the items from the database and inject into the result stream.
	 * @param daoConn Database Connection Wrapper
	 * @param queryHandler QueryHandler
	 * @param conn Database Connection
	 * @param inputs Inputs implemented by NVStream
	 * @param outputColumnMap Stores the column heading as String and the cell value in an Appropriate type
	 */
	@QuerySelector(name="readProjectManagementOfficeWorkOrderIdDetailsByInputList", operation=QueryMethod.getResult)
	@InputQueryParams({
		@QueryParam(name="sequenceNumberList", type=ParamType.LIST),
	    @QueryParam(name="aapprvFlag", type=ParamType.BOOLEAN),
	    @QueryParam(name="numberOfDaysElapsed", type=ParamType.INT),
	    @QueryParam(name="projectManagementOfficeWorkOrderStatusCode", type=ParamType.SHORT)
	    })
	
	@ListQueryParams({
	    // The element type declared here must stay SHORT to match the casts and setShort calls in
	    // the method body.
	    @ListDef(name="sequenceNumberList", 
	             type=ParamType.SHORT,
	             target=ParamTarget.INPUT)
	    })
	
    @OutputQueryParams({
        @QueryParam(name="projectManagementOfficeWorkOrderId", type=ParamType.INT)
    })
	
	@ColMap({
		@Mapping(name="projectManagementOfficeWorkOrderId", column="PMO_WRK_ORD_ID")
    })
	
	@QueryDescription("This selector will read Project Management Office Work Order Details for the given inputs ")
	@QuerySQL("SELECT_PMO_WRK_ORD_SQL")
	public void readProjectManagementOfficeWorkOrderIdDetailsByInputList(DAOConnection daoConn,
	        QueryHandler queryHandler,
	        Connection conn,
	        Inputs inputs,
	        ColumnMap outputColumnMap )
	    throws QueryException
	{
	    ResultsStream resultsStream = null  ;
	    ResultSet rs = null;
	    PreparedStatement ps  = null;
	    List sequenceNumberList = null;	    
	    String whereClause = "";
	    int count = 1;

	    try
	    {
	        outputDebugDetails(daoConn, inputs);
	        NVStream properties = inputs.getNVStream();
	        
	        sequenceNumberList = properties.getList("sequenceNumberList");
	        
	        //Start of user code (optional validations)
	        checkPropertyIsNull("sequenceNumberList",sequenceNumberList);
	        
	        // Every element must be a non-null Short. A null is rejected here before any SQL is
	        // built, and any other element type fails on this cast.
	        for(Short item: (List<Short>)sequenceNumberList) {
	        	checkPropertyIsNull("sequenceNumber",item);
	        }
	        //End of user code

	        whereClause += TechnologyInformationSystemsUtil.generateInClause(sequenceNumberList,
	            "  SEQ_NBR  ",
	            "sequenceNumberList",
	            true);
	         
	        // The list values are bound first because the generated IN clause replaces {0}, which
	        // comes before the other three placeholders. For example, with three sequence numbers
	        // they take positions 1 to 3, the flag 4, the days 5 and the status code 6.
	        ps = conn.prepareStatement(MessageFormat.format(SELECT_PMO_WRK_ORD_SQL, whereClause));

	        // Replace the parameters in the query with the values
        	for ( Short item : (List<Short>)sequenceNumberList )
            {
                // One value is bound per list element, in list order, so the generated clause must
                // hold exactly one placeholder per element. JDBC positions start at 1, which is
                // why count does.
                ps.setShort(count++, item);
            }
            // The flag is bound as a string, so the boolean input is converted before binding.
            ps.setString(count++, TechnologyInformationSystemsUtil.toFlag(properties.getBoolean("aapprvFlag")));
            ps.setInt(count++, properties.getInt("numberOfDaysElapsed"));
            ps.setShort(count++, properties.getShort("projectManagementOfficeWorkOrderStatusCode"));

	        // Run the Query
	        rs = ps.executeQuery();
	        resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

	        // The handler consumes the stream before the finally block closes the result set.
	        queryHandler.handleResults(resultsStream, this, inputs);

	    }
	    // Clean up the connections and resources, wrap any thrown exceptions
	    catch (SQLException sqle)
	    {
	        // The original SQLException is kept as the cause.
	        throw new QueryException(sqle.getMessage(),sqle);
	    }
	    finally
	    {
	        // This runs after success or failure, so any of the three may still be null if an
	        // earlier step threw.
	        closeAll(rs, ps, resultsStream);
	    }
	}
	}
