/*
 * Lists every ranch type code with its display code and descriptions, keeping only the codes
 * present in both N_PMO_RANCH_TYP and PMO_RANCH_TYP_CD, sorted by full description. It takes no
 * inputs and binds no parameters. The inputs object is used only for the debug output and to build
 * the ResultsStream passed to the QueryHandler.
 */
package com.lanladex.ta.aa.dao.custom.mssql.pmo;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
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

public class ReadNlsProjectManagementOfficeRanchTypeDetails
		extends AnnotatedQuery {

	@QuerySelector(name = "readNlsProjectManagementOfficeRanchTypeDetails", operation = QueryMethod.getResult)
	@OutputQueryParams({	
		@QueryParam(name = "projectManagementOfficeRanchTypeCode", type = ParamType.SHORT),
		@QueryParam(name = "displayTypeCode", type = ParamType.STRING),
		@QueryParam(name = "shortTypeDescription", type = ParamType.STRING),
		@QueryParam(name = "typeDescription", type = ParamType.STRING)	
	})

	@ColMap( {
		// The output names and columns match those of the input-list ranch type query, so callers
		// get the same row shape from both.
		@Mapping(name = "projectManagementOfficeRanchTypeCode", column = "PMO_RANCH_TYP_CD"),
		@Mapping(name = "displayTypeCode", column = "D_TYP_CD"),
		@Mapping(name = "shortTypeDescription", column = "S_TYP_DESC"),
		@Mapping(name = "typeDescription", column = "TYP_DESC")					
	})
	@QueryDescription(" This selector is used to read the nls project management office ranch type information")
	@QuerySQL("SELECT_N_PMO_RANCH_TYP_SQL")
	@SuppressWarnings({ "unchecked" })
	public void readNlsProjectManagementOfficeRanchTypeDetails(
			DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
			Inputs inputs, ColumnMap outputColumnMap) throws QueryException {

		// These are set to null first so the finally block can hand all three to closeAll
		// whichever step fails.
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
			// Outputs the debug details
			super.outputDebugDetails(daoConn, inputs);

			// There are no parameters to set, so execution follows preparation directly.
			ps = conn.prepareStatement( SELECT_N_PMO_RANCH_TYP_SQL );
			 
			rs = ps.executeQuery();

			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			// The SQLException is wrapped in a QueryException with its message, as the other
			// selectors do.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			super.closeAll(rs, ps, resultsStream);
		}

	}

	/**
	 * The inner join drops any ranch type missing from either table, and the NOLOCK hints let both
	 * tables be read without shared locks.
	 */
	public static final String SELECT_N_PMO_RANCH_TYP_SQL = "SELECT A.PMO_RANCH_TYP_CD, " +
			" A.S_TYP_DESC, " +
			" A.D_TYP_CD, " +
			" A.TYP_DESC" +
			" FROM N_PMO_RANCH_TYP A WITH (NOLOCK), " +
			" PMO_RANCH_TYP_CD B WITH (NOLOCK)" +
			" WHERE A.PMO_RANCH_TYP_CD = B.PMO_RANCH_TYP_CD" +
			" ORDER BY A.TYP_DESC ";
}
