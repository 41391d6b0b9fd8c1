/*
 * Returns the distinct required skill codes in PMO_MSTR_RT for one vendor code. The annotations
 * register the selector, declare the vendor code as a short input and the skill code as the
 * output, and map PMO_REQD_SKIL_CD to that output name. The method binds the vendor code, runs the
 * query and hands a ResultsStream over the rows to the QueryHandler. It starts the chain in this
 * package: each skill it returns is the input of the skill selector, whose types feed the next
 * step.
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
public class ReadProjectManagementOfficeMasterRateByVendorCode extends AnnotatedQuery {
	
    /**
     * DISTINCT keeps one row per skill, so a vendor with rates under skills 4, 4 and 9 yields 4
     * and 9. NOLOCK reads without waiting on locks and may include uncommitted rows.
     */
    public static final String SELECT_PMO_MSTR_RT_SQL =
            "SELECT DISTINCT PMO_REQD_SKIL_CD "
            		+ "FROM PMO_MSTR_RT WITH (NOLOCK) "
            		+ "WHERE PMO_VNDR_CD = ?  ";
                    
            		                
@QuerySelector(
    name = "readProjectManagementOfficeMasterRateByVendorCode",
    operation = QueryMethod.getResult
)
@InputQueryParams({
	 @QueryParam( name = "projectManagementOfficeVendorCode", type = ParamType.SHORT )
})
@OutputQueryParams({
	 @QueryParam( name = "projectManagementOfficeRequiredSkillCode", type = ParamType.SHORT )
})
@ColMap(
    { 
          @Mapping( name = "projectManagementOfficeRequiredSkillCode", column = "PMO_REQD_SKIL_CD" )
    }
)
@QueryDescription( "This selector will read Project Management Office Master Rate information(unique Skill Code)" )
@QuerySQL("SELECT_PMO_MSTR_RT_SQL")
	public void readProjectManagementOfficeMasterRateByVendorCode( DAOConnection daoConn, 
			QueryHandler queryHandler, 
			Connection conn, 
			Inputs inputs,
			ColumnMap outputColumnMap )
			throws QueryException {


		// Starts as null so the finally block can pass it to closeAll even when a failure comes
		// first.
		ResultsStream resultsStream = null;

		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
		
			outputDebugDetails( daoConn, inputs );

			NVStream properties = inputs.getNVStream();

			ps = conn.prepareStatement( SELECT_PMO_MSTR_RT_SQL );
			
			// The vendor code binds to the single placeholder, index 1.
			ps.setShort( 1, properties.getShort("projectManagementOfficeVendorCode") );
			
		
			rs = ps.executeQuery();
			
			resultsStream = new ResultsStream( inputs, rs, outputColumnMap );

			// A vendor with no rows still produces a stream, empty, for the handler.
			queryHandler.handleResults( resultsStream, this, inputs );

		} catch( SQLException sqle ) {
			// Any SQLException leaves as a QueryException carrying the original as cause.
			throw new QueryException( sqle.getMessage(), sqle );
		} finally {
			
			// Always runs, so the statement and result set are closed after success or failure.
			closeAll( rs, ps, resultsStream );
		}
	    
	}
	
}
