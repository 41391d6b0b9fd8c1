/*
 * Reads the comment rows of one PMO work order, optionally narrowed to a single comment source
 * indicator. The method adds the optional filter to a base SQL text, binds the work order id and
 * then the indicator in placeholder order, and hands the open result set to the query handler
 * wrapped in a ResultsStream. The annotations declare the accepted inputs, the produced output
 * names and the column each output is read from.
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
 * This class is used to read WORK_ORDER_COMMENT information with InputList
 * 
 */
public class ReadProjectManagementOfficeWorkOrderCommentByInputList extends AnnotatedQuery {

	/**
	 * Status descriptions are joined twice from the same code table under different aliases, for
	 * the current and the previous status. CURRENT_STATUS and PREVIOUS_STATUS keep the two
	 * STAT_DESC values apart. LEFT OUTER JOIN keeps a comment whose status codes have no matching
	 * row, and those descriptions come back null. WITH (NOLOCK) is a SQL Server hint that reads
	 * without taking shared locks, so uncommitted rows may be returned. Any text appended later
	 * lands after this WHERE clause.
	 */
	public static final String SELECT_PMO_WRK_ORD_CMT_SQL = "SELECT A.PMO_CMT_SRC_IND, "
		+ " A.LAST_UPD_SYSUSR_ID, "
		+ " A.LAST_UPD_TS, "
		+ " A.CMT_TS, "
		+ " A.CMT_TXT, "
		+ " B.STAT_DESC AS CURRENT_STATUS, "
		+ " C.STAT_DESC AS PREVIOUS_STATUS "
		+ " FROM PMO_WRK_ORD_CMT A WITH (NOLOCK) "
		+ " LEFT OUTER JOIN N_PMO_WRKORD_STAT B WITH (NOLOCK) ON "
		+ " A.PMO_WRKORD_STAT_CD = B.PMO_WRKORD_STAT_CD "
		+ " LEFT OUTER JOIN N_PMO_WRKORD_STAT C WITH (NOLOCK) ON "
		+ " A.PREV_STAT_CD = C.PMO_WRKORD_STAT_CD "
		+ " WHERE PMO_WRK_ORD_ID = ? ";

	/**
	 * The only required input is the work order id. Each output name is filled from the column
	 * named in the matching ColMap entry.
	 */
	@QuerySelector(name = "readProjectManagementOfficeWorkOrderCommentByInputList", operation = QueryMethod.getResult)
	@InputQueryParams( {
		@QueryParam(name = "projectManagementOfficeWorkOrderId", 
				type = ParamType.INT),
		@QueryParam(name = "projectManagementOfficeCommentSourceIndicator", 
				type = ParamType.STRING, 			
				optional = true)
		 })
	@OutputQueryParams( {
		@QueryParam(name = "projectManagementOfficeCommentSourceIndicator", type = ParamType.STRING),
		@QueryParam(name = "lastUpdateSystemUserId", 		
				type = ParamType.STRING),
		@QueryParam(name = "lastUpdateTimestamp", 		
				type = ParamType.TIMESTAMP),
		@QueryParam(name = "commentTimestamp", 			
				type = ParamType.TIMESTAMP),
		@QueryParam(name = "commentText", 				
				type = ParamType.STRING),
		@QueryParam(name = "currentStatus", 			
				type = ParamType.STRING),
		@QueryParam(name = "previousStatus", 			
				type = ParamType.STRING)	
		})
	@ColMap( {
		// The two status outputs are read through the aliases set in the SQL, not through
		// STAT_DESC.
		@Mapping(name = "projectManagementOfficeCommentSourceIndicator",column = "PMO_CMT_SRC_IND"),
		@Mapping(name = "lastUpdateSystemUserId", 						column = "LAST_UPD_SYSUSR_ID"),
		@Mapping(name = "lastUpdateTimestamp", 							column = "LAST_UPD_TS"),
		@Mapping(name = "commentTimestamp", 							column = "CMT_TS"),
		@Mapping(name = "commentText",									column = "CMT_TXT"),
		@Mapping(name = "currentStatus",								column = "CURRENT_STATUS"),
		@Mapping(name = "previousStatus", 								column = "PREVIOUS_STATUS")
		})
	@QueryDescription(" This selector reads the project management office work order comment information for the given inputs ")
	@QuerySQL("SELECT_PMO_WRK_ORD_CMT_SQL")
	public void readProjectManagementOfficeWorkOrderCommentByInputList(DAOConnection daoConn,
			QueryHandler queryHandler, Connection conn, Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException {
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		StringBuilder query = new StringBuilder(SELECT_PMO_WRK_ORD_CMT_SQL);
		// Placeholder 1 is always the work order id, so optional parameters start at index 2.
		int count = 2;

		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();

			// The filter is appended only when the caller supplied the indicator. The same test is
			// repeated at binding time, so the count of placeholders and bound values stay in
			// step.
			if (properties.containsName("projectManagementOfficeCommentSourceIndicator")) {
				query.append(" AND PMO_CMT_SRC_IND = ? ");
			}
			ps = conn.prepareStatement(query.toString());
			ps.setInt(1, properties.getInt("projectManagementOfficeWorkOrderId"));
			if (properties.containsName("projectManagementOfficeCommentSourceIndicator")) {
				// The indicator is passed to checkPropertyIsNull before it is bound.
				checkPropertyIsNull("projectManagementOfficeCommentSourceIndicator", properties.getString("projectManagementOfficeCommentSourceIndicator"));
				ps.setString(count++, properties.getString("projectManagementOfficeCommentSourceIndicator"));
			}
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// Rows must be consumed inside handleResults, because the finally block closes the
			// result set, statement and stream as soon as it returns.
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			// The SQLException is wrapped in a QueryException that keeps its message and cause.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// Runs on success and on failure. Resources that were never created are still null
			// when they reach closeAll.
			closeAll(rs, ps, resultsStream);
		}

	}
}
