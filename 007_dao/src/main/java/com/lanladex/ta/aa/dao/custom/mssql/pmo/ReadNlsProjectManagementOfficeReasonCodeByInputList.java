/*
 * Lists all recall reason codes with their display code and short description, taking the rows of
 * N_PMO_RCLL_RSN whose code also appears in PMO_RCLL_RSN_CD, sorted by code. No parameters are
 * bound. The result set goes to the QueryHandler through a ResultsStream, and the statement and
 * results are closed afterwards.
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

public class ReadNlsProjectManagementOfficeReasonCodeByInputList extends
		AnnotatedQuery {

	@QuerySelector(name = "readNlsProjectManagementOfficeReasonCodeByInputList", operation = QueryMethod.getResult)
	@OutputQueryParams( {
		// Only the short description is returned; the full RSN_DESC is not selected here.
		@QueryParam(name = "projectManagementOfficeRecallReasonCode", 	type = ParamType.SHORT),
		@QueryParam(name = "displayReasonCode", 		type = ParamType.STRING),
		@QueryParam(name = "shortReasonDescription", 	type = ParamType.STRING)
	})
	 
	@ColMap( {
		@Mapping(name = "projectManagementOfficeRecallReasonCode", column = "PMO_RCLL_RSN_CD"),
		@Mapping(name = "displayReasonCode", column = "D_RSN_CD"),
		@Mapping(name = "shortReasonDescription", column = "S_RSN_DESC")
	 })
	 
	@QueryDescription(" This selector reads the nls project management office  reason code information for given inputs ")
	@QuerySQL("SELECT_NLS_PMO_RCLL_RSN_CD_SQL")
	@SuppressWarnings({ "unchecked" })
	public void readNlsProjectManagementOfficeReasonCodeByInputList(
			DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
			Inputs inputs, ColumnMap outputColumnMap) throws QueryException {

		// These start as null so each can be passed to closeAll in the finally block even if an
		// earlier step throws.
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
			// Outputs the debug details
			super.outputDebugDetails(daoConn, inputs);

			// The statement text is fixed, and nothing is appended or bound before execution.
			ps = conn.prepareStatement(SELECT_NLS_PMO_RCLL_RSN_CD_SQL);

			rs = ps.executeQuery();

			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			// SQL errors surface as a QueryException that carries the original message and cause.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			super.closeAll(rs, ps, resultsStream);
		}
	}
	
	/**
	 * The tabs only separate tokens. Unlike the other selectors in this package, no NOLOCK hint is
	 * used, so these reads follow the connection's isolation level.
	 */
	public static final String SELECT_NLS_PMO_RCLL_RSN_CD_SQL = 
			"SELECT B.PMO_RCLL_RSN_CD, " +
			"\tB.D_RSN_CD, " +
			"\tB.S_RSN_DESC " +
			"FROM PMO_RCLL_RSN_CD A, " +
			"\tN_PMO_RCLL_RSN B " +
			"WHERE A.PMO_RCLL_RSN_CD = B.PMO_RCLL_RSN_CD " +
			"ORDER BY A.PMO_RCLL_RSN_CD";

}
