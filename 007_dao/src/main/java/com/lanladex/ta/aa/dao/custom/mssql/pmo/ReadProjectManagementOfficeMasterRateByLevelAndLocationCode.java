/*
 * Looks up the distinct vendor codes in PMO_MSTR_RT for one combination of required skill, ranch
 * type, experience level and resource location code, all passed as shorts. The annotations
 * register the method as a getResult selector, declare its four inputs and one output, and map the
 * PMO_VNDR_CD column to that output name. The method binds the four inputs in placeholder order,
 * runs the query and hands a ResultsStream over the rows to the supplied QueryHandler. Each of its
 * inputs is an output of another selector in this package, so this is the last step of a chain
 * that narrows skill, then type, then level, then location.
 */
package com.lanladex.ta.aa.dao.custom.mssql.pmo;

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
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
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

/**
 * Extends AnnotatedQuery, which supplies the outputDebugDetails and closeAll calls used below.
 */
public class ReadProjectManagementOfficeMasterRateByLevelAndLocationCode extends AnnotatedQuery {
	
    /**
     * DISTINCT returns each vendor code once: rows for vendors 3, 3 and 7 under the same four
     * codes give 3 and 7. WITH (NOLOCK) reads without taking shared locks, so rows from
     * uncommitted writes can appear. The order of the four placeholders fixes the parameter
     * indexes bound below.
     */
    public static final String SELECT_PMO_MSTR_RT_SQL =
            "SELECT DISTINCT PMO_VNDR_CD "
            		+ "FROM PMO_MSTR_RT WITH (NOLOCK) "
            		+ "WHERE PMO_REQD_SKIL_CD = ? "                
                    + "  AND PMO_RANCH_TYP_CD = ? " 
                    + " AND PMO_EXPR_LVL_CD = ? "
                    + "  AND PMO_RSRC_LOC_CD = ? " ;
            		                
@QuerySelector(
    name = "readProjectManagementOfficeMasterRateByLevelAndLocationCode",
    operation = QueryMethod.getResult
)
@InputQueryParams({
	 @QueryParam( name = "projectManagementOfficeRequiredSkillCode", type = ParamType.SHORT ),
	 @QueryParam( name = "projectManagementOfficeRanchTypeCode", type = ParamType.SHORT ),
	 @QueryParam( name = "projectManagementOfficeExperienceLevelCode", type = ParamType.SHORT ),
	 @QueryParam( name = "projectManagementOfficeResourceLocationCode", type = ParamType.SHORT )
})
@OutputQueryParams({
	 @QueryParam( name = "projectManagementOfficeVendorCode", type = ParamType.SHORT )
})
@ColMap(
    { 
          @Mapping( name = "projectManagementOfficeVendorCode", column = "PMO_VNDR_CD" )
    }
)
@QueryDescription( "This selector will read Project Management Office Master Rate information for the given inputs" )
@QuerySQL("SELECT_PMO_MSTR_RT_SQL")
	public void readProjectManagementOfficeMasterRateByLevelAndLocationCode( DAOConnection daoConn, 
			QueryHandler queryHandler, 
			Connection conn, 
			Inputs inputs,
			ColumnMap outputColumnMap )
			throws QueryException {


		// Declared before the try and set to null so the finally block can reach them whichever
		// step fails.
		ResultsStream resultsStream = null;

		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
		
			outputDebugDetails( daoConn, inputs );

			NVStream properties = inputs.getNVStream();

			ps = conn.prepareStatement( SELECT_PMO_MSTR_RT_SQL );
			
			// Indexes 1 to 4 follow the placeholder order skill, type, level, location; since all
			// four are shorts, swapping two lines would still run but filter the wrong columns.
			ps.setShort( 1, properties.getShort("projectManagementOfficeRequiredSkillCode") );
			ps.setShort( 2, properties.getShort("projectManagementOfficeRanchTypeCode") );
			ps.setShort( 3, properties.getShort("projectManagementOfficeExperienceLevelCode") );
			ps.setShort( 4, properties.getShort("projectManagementOfficeResourceLocationCode") );
		
			rs = ps.executeQuery();
			
			resultsStream = new ResultsStream( inputs, rs, outputColumnMap );

			// A combination with no match still reaches the handler, as a stream with no rows.
			queryHandler.handleResults( resultsStream, this, inputs );

		} catch( SQLException sqle ) {
			// The SQLException is wrapped in the QueryException the method declares, with the
			// original kept as cause.
			throw new QueryException( sqle.getMessage(), sqle );
		} finally {
			
			// Runs on success and on failure; any of the three not yet created at the point of
			// failure is passed as null.
			closeAll( rs, ps, resultsStream );
		}
	    
	}
	
}
