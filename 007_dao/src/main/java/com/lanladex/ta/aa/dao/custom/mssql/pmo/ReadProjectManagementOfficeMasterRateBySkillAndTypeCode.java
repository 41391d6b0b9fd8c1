/*
 * Lists the distinct experience level codes in PMO_MSTR_RT for a required skill code and a ranch
 * type code. The annotations register the selector, declare the two short inputs and the single
 * output, and map PMO_EXPR_LVL_CD onto the output name. The method binds both inputs, runs the
 * query and gives a ResultsStream over the rows to the QueryHandler. Its two inputs are outputs of
 * the vendor and skill selectors in this package, and each level it returns extends the filter
 * used by the level selector.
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
 * outputDebugDetails and closeAll come from AnnotatedQuery or its supertypes.
 */
public class ReadProjectManagementOfficeMasterRateBySkillAndTypeCode extends AnnotatedQuery {
	
    /**
     * The tab before FROM is the only separator after the column name; without it the column name
     * and FROM would run together into one token. DISTINCT gives each level once per skill and
     * type pair.
     */
    public static final String SELECT_PMO_MSTR_RT_SQL =
            "SELECT DISTINCT PMO_EXPR_LVL_CD"
			+ "\t FROM PMO_MSTR_RT WITH (NOLOCK) "
			+ "WHERE PMO_REQD_SKIL_CD = ? "                
			+ "  AND PMO_RANCH_TYP_CD = ? ";;
	
     	                
	
@QuerySelector(
	    name = "readProjectManagementOfficeMasterRateBySkillAndTypeCode",
	    operation = QueryMethod.getResult
)
@InputQueryParams({
	 @QueryParam( name = "projectManagementOfficeRequiredSkillCode", type = ParamType.SHORT ),
	 @QueryParam( name = "projectManagementOfficeRanchTypeCode", type = ParamType.SHORT )
})
@OutputQueryParams({
	 @QueryParam( name = "projectManagementOfficeExperienceLevelCode", type = ParamType.SHORT )
})
@ColMap(
	    { 
	          @Mapping( name = "projectManagementOfficeExperienceLevelCode", column = "PMO_EXPR_LVL_CD" )
	    }
)
@QueryDescription( "This selector will read Project Management Office Master Rate information for the given inputs" )
@QuerySQL("SELECT_PMO_MSTR_RT_SQL")
	public void readProjectManagementOfficeMasterRateBySkillAndTypeCode( DAOConnection daoConn, 
			QueryHandler queryHandler, 
			Connection conn, 
			Inputs inputs,
			ColumnMap outputColumnMap )
			throws QueryException {


		// Null until assigned, so closeAll receives null for anything a failure kept from being
		// created.
		ResultsStream resultsStream = null;

		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
		
			outputDebugDetails( daoConn, inputs );

			NVStream properties = inputs.getNVStream();

			ps = conn.prepareStatement( SELECT_PMO_MSTR_RT_SQL );
			
			// Index 1 is the skill code and index 2 the ranch type code, in the same order as the
			// WHERE clause.
			ps.setShort( 1, properties.getShort("projectManagementOfficeRequiredSkillCode") );
			ps.setShort( 2, properties.getShort("projectManagementOfficeRanchTypeCode") );

		
			rs = ps.executeQuery();
			
			resultsStream = new ResultsStream( inputs, rs, outputColumnMap );

			// An empty match yields a stream with no rows, which still goes to the handler.
			queryHandler.handleResults( resultsStream, this, inputs );

		} catch( SQLException sqle ) {
			// Wraps the SQLException, keeping it as cause, in the QueryException this method
			// declares.
			throw new QueryException( sqle.getMessage(), sqle );
		} finally {
			
			// Always runs, releasing the result set, statement and stream together.
			closeAll( rs, ps, resultsStream );
		}
	    
	}
	
}
