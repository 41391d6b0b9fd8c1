/*
 * Returns the distinct resource location codes in PMO_MSTR_RT for a given required skill, ranch
 * type and experience level code. The annotations register the selector, declare three short
 * inputs and one output, and tie the PMO_RSRC_LOC_CD column to that output. The method binds the
 * three inputs in placeholder order, executes the query and passes a ResultsStream over the rows
 * to the QueryHandler. A location it returns, paired with the same three codes, forms the full
 * input of the level-and-location selector, which yields vendor codes.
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
 * Inherits outputDebugDetails and closeAll from AnnotatedQuery or its supertypes.
 */
public class ReadProjectManagementOfficeMasterRateByLevelCode extends AnnotatedQuery {
	
    /**
     * All rows matching skill, type and level contribute, and DISTINCT reduces locations 1, 1 and
     * 4 to 1 and 4. NOLOCK lets the read see uncommitted rows rather than wait on locks.
     */
    public static final String SELECT_PMO_MSTR_RT_SQL =
            "SELECT DISTINCT PMO_RSRC_LOC_CD "
            		+ "FROM PMO_MSTR_RT WITH (NOLOCK) "
            		+ "WHERE PMO_REQD_SKIL_CD = ? "                
                    + "  AND PMO_RANCH_TYP_CD = ? " 
                    + " AND PMO_EXPR_LVL_CD = ? " ;                               
            		                
@QuerySelector(
    name = "readProjectManagementOfficeMasterRateByLevelCode",
    operation = QueryMethod.getResult
)
@InputQueryParams({
	 @QueryParam( name = "projectManagementOfficeRequiredSkillCode", type = ParamType.SHORT ),
	 @QueryParam( name = "projectManagementOfficeRanchTypeCode", type = ParamType.SHORT ),
	 @QueryParam( name = "projectManagementOfficeExperienceLevelCode", type = ParamType.SHORT )
})
@OutputQueryParams({
	 @QueryParam( name = "projectManagementOfficeResourceLocationCode", type = ParamType.SHORT )
})
@ColMap(
    { 
          @Mapping( name = "projectManagementOfficeResourceLocationCode", column = "PMO_RSRC_LOC_CD" )
    }
)
@QueryDescription( "This selector will read Project Management Office Master Rate information for the given inputs" )
@QuerySQL("SELECT_PMO_MSTR_RT_SQL")
	public void readProjectManagementOfficeMasterRateByLevelCode( DAOConnection daoConn, 
			QueryHandler queryHandler, 
			Connection conn, 
			Inputs inputs,
			ColumnMap outputColumnMap )
			throws QueryException {


		// Kept outside the try, starting as null, so the finally block can close whatever was
		// opened.
		ResultsStream resultsStream = null;

		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
		
			outputDebugDetails( daoConn, inputs );

			NVStream properties = inputs.getNVStream();

			ps = conn.prepareStatement( SELECT_PMO_MSTR_RT_SQL );
			
			// Indexes 1 to 3 follow the WHERE clause order; the keys read here match the names
			// declared in @InputQueryParams.
			ps.setShort( 1, properties.getShort("projectManagementOfficeRequiredSkillCode") );
			ps.setShort( 2, properties.getShort("projectManagementOfficeRanchTypeCode") );
			ps.setShort( 3, properties.getShort("projectManagementOfficeExperienceLevelCode") );
		
			rs = ps.executeQuery();
			
			resultsStream = new ResultsStream( inputs, rs, outputColumnMap );

			// With no matching rows the handler still gets a stream, just an empty one.
			queryHandler.handleResults( resultsStream, this, inputs );

		} catch( SQLException sqle ) {
			// SQL errors leave as QueryException with the SQLException as cause.
			throw new QueryException( sqle.getMessage(), sqle );
		} finally {
			
			// Runs after success or failure, so the statement and result set are released either
			// way.
			closeAll( rs, ps, resultsStream );
		}
	    
	}
	
}
