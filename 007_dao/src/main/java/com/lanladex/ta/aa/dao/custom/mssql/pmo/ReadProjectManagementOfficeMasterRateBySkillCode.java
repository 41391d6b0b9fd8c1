/*
 * Finds the distinct ranch type codes in PMO_MSTR_RT for one required skill code. The annotations
 * register the selector, declare one short input and one output, and map the PMO_RANCH_TYP_CD
 * column to that output. The method binds the skill code, runs the query and passes a
 * ResultsStream over the rows to the QueryHandler. Its input is the output of the vendor selector
 * in this package, and each type it returns, with the same skill, forms the input of the
 * skill-and-type selector.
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
 * Relies on AnnotatedQuery or its supertypes for outputDebugDetails and closeAll.
 */
public class ReadProjectManagementOfficeMasterRateBySkillCode extends AnnotatedQuery {
	
    public static final String SELECT_PMO_MSTR_RT_BY_SKIL_CD_SQL =
            "SELECT DISTINCT PMO_RANCH_TYP_CD "
			+ "FROM PMO_MSTR_RT WITH (NOLOCK) "
			+ "WHERE PMO_REQD_SKIL_CD = ? ";
	
     	                
	
@QuerySelector(
	    name = "readProjectManagementOfficeMasterRateBySkillCode",
	    operation = QueryMethod.getResult
)
@InputQueryParams({
	 @QueryParam( name = "projectManagementOfficeRequiredSkillCode", type = ParamType.SHORT )
})
@OutputQueryParams({
	 @QueryParam( name = "projectManagementOfficeRanchTypeCode", type = ParamType.SHORT )
})
@ColMap(
	    { 
	          @Mapping( name = "projectManagementOfficeRanchTypeCode", column = "PMO_RANCH_TYP_CD" )
	    }
)
@QueryDescription( "This selector will read Project Management Office Master Rate information for the given inputs" )
@QuerySQL("SELECT_PMO_MSTR_RT_BY_SKIL_CD_SQL")
	public void readProjectManagementOfficeMasterRateBySkillCode( DAOConnection daoConn, 
			QueryHandler queryHandler, 
			Connection conn, 
			Inputs inputs,
			ColumnMap outputColumnMap )
			throws QueryException {


		// Set to null before the try so closeAll can be called from finally after a failure at any
		// step.
		ResultsStream resultsStream = null;

		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
		
			outputDebugDetails( daoConn, inputs );

			NVStream properties = inputs.getNVStream();

			ps = conn.prepareStatement( SELECT_PMO_MSTR_RT_BY_SKIL_CD_SQL );
			
			// The only placeholder, so the skill code goes to index 1.
			ps.setShort( 1, properties.getShort("projectManagementOfficeRequiredSkillCode") );

		
			rs = ps.executeQuery();
			
			resultsStream = new ResultsStream( inputs, rs, outputColumnMap );

			// If the skill has no rows, the handler receives an empty stream.
			queryHandler.handleResults( resultsStream, this, inputs );

		} catch( SQLException sqle ) {
			// The SQLException travels on as the cause of a QueryException.
			throw new QueryException( sqle.getMessage(), sqle );
		} finally {
			
			// Executes on both paths, closing whichever of the three resources exist.
			closeAll( rs, ps, resultsStream );
		}
	    
	}
	
}
