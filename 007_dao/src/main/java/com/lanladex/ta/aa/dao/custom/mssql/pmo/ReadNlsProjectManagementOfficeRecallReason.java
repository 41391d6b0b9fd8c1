/*
 * Lists every recall reason code with its display code and full description from the single table
 * N_PMO_RCLL_RSN, ordered by description text. The method takes no parameters and runs the fixed
 * SQL. It hands the rows to the QueryHandler through a ResultsStream and closes everything in the
 * finally block.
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

public class ReadNlsProjectManagementOfficeRecallReason
		extends AnnotatedQuery {

	@QuerySelector(name = "readNlsProjectManagementOfficeRecallReason", operation = QueryMethod.getResult)
	@OutputQueryParams({	
		// The full description is returned as reasonDescription, whereas the reason code list
		// query returns the short one as shortReasonDescription.
		@QueryParam(name = "projectManagementOfficeRecallReasonCode", 	type = ParamType.SHORT),
		@QueryParam(name = "displayReasonCode", type = ParamType.STRING),
		@QueryParam(name = "reasonDescription", type = ParamType.STRING)
	})

	@ColMap( {
		@Mapping(name = "projectManagementOfficeRecallReasonCode", column = "PMO_RCLL_RSN_CD"),
		@Mapping(name = "displayReasonCode", column = "D_RSN_CD"),
		@Mapping(name = "reasonDescription", column = "RSN_DESC")
	})
	@QueryDescription("This selector will read Nls Project Management Office Recall Reason information")
	@QuerySQL("SELECT_N_PMO_RCLL_RSN_SQL")
	@SuppressWarnings({ "unchecked" })
	public void readNlsProjectManagementOfficeRecallReason(
			DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
			Inputs inputs, ColumnMap outputColumnMap) throws QueryException {

		// These are kept null until assigned so the finally block can pass all three to closeAll
		// whichever step fails.
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
			// Outputs the debug details
			super.outputDebugDetails(daoConn, inputs);

			ps = conn.prepareStatement( SELECT_N_PMO_RCLL_RSN_SQL );
			 
			rs = ps.executeQuery();

			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			// An SQLException from preparing or executing becomes a QueryException with the same
			// message and cause.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			super.closeAll(rs, ps, resultsStream);
		}

	} 
	
	/**
	 * There is no join, so reason codes are listed even if they are absent from PMO_RCLL_RSN_CD,
	 * and no NOLOCK hint is given.
	 */
	public static final String SELECT_N_PMO_RCLL_RSN_SQL = 
	"SELECT PMO_RCLL_RSN_CD, " +
	" D_RSN_CD, " +
	" RSN_DESC " +
	"FROM N_PMO_RCLL_RSN" +
	" ORDER BY RSN_DESC";
		
}
