/*
 * Reads the vendor worklist rows of one work order, each joined to its vendor status description
 * and vendor description, where the status and vendor description rows must share a language code.
 * The annotations declare the one integer input, the typed output names and the column each output
 * is read from. The method binds the work order id to the fixed SQL and wraps the result set with
 * the output column map in a ResultsStream. It then passes that stream to the query handler and
 * always closes the result set, statement and stream afterwards. The NOLOCK hints let SQL Server
 * read without taking shared locks, so uncommitted rows can be returned.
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
 * This selector reads the project management office work list information for given inputs
 */
public class ReadProjectManagementOfficeVendorWorklistByInputList extends AnnotatedQuery {
	/** This SQL will select rows from the PMO_VNDR_WRKLST table with status and vendor descriptions for a given PMO_WRK_ORD_ID */
	public static final String SELECT_PMO_WRK_ORD_SQL = "SELECT A.PMO_VNDR_CD,  A.LAST_UPD_SYSUSR_ID,  A.LAST_UPD_TS,  A.VODR_MGR_SYSUSR_ID,  A.PMO_VNDR_STAT_CD,  B.STAT_DESC,  C.PMO_VNDR_DESC FROM PMO_VNDR_WRKLST A WITH (NOLOCK),  N_PMO_VNDR_STAT B WITH (NOLOCK),  N_PMO_VNDR C WITH (NOLOCK) WHERE A.PMO_VNDR_CD = C.PMO_VNDR_CD  AND A.PMO_VNDR_STAT_CD = B.PMO_VNDR_STAT_CD  AND B.LANG_CD = C.LANG_CD  AND A.PMO_WRK_ORD_ID = ? ";

	/**
	 * This selector reads the project management office work list information for given inputs
	 * @param daoConn
	 * @param queryHandler
	 * @param conn
	 * @param inputs
	 * @param outputColumnMap
	 * @throws QueryException
	 */
	@QuerySelector(name = "readProjectManagementOfficeVendorWorklistByInputList", operation = QueryMethod.getResult)
	@InputQueryParams({
			// The id is declared as INT because the method binds it with setInt to the one
			// placeholder in the SQL.
			@QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT)
	})
	@OutputQueryParams({
			// Only the manager user id and the status code are declared as nullable outputs; the
			// other five are declared non-null.
			@QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT),
			@QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING),
			@QueryParam(name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP),
			@QueryParam(name = "vodrManagerSystemUserId", type = ParamType.STRING, allowsNull = true),
			@QueryParam(name = "projectManagementOfficeVendorStatusCode", type = ParamType.SHORT, allowsNull = true),
			@QueryParam(name = "statusDescription", type = ParamType.STRING),
			@QueryParam(name = "projectManagementOfficeVendorDescription", type = ParamType.STRING)
	})
	@ColMap({
			// Each column value must match a column label in the SELECT list, or the output name
			// has no column to read from.
			@Mapping(name = "projectManagementOfficeVendorCode", column = "PMO_VNDR_CD"),
			@Mapping(name = "lastUpdateSystemUserId", column = "LAST_UPD_SYSUSR_ID"),
			@Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS"),
			@Mapping(name = "vodrManagerSystemUserId", column = "VODR_MGR_SYSUSR_ID"),
			@Mapping(name = "projectManagementOfficeVendorStatusCode", column = "PMO_VNDR_STAT_CD"),
			@Mapping(name = "statusDescription", column = "STAT_DESC"),
			@Mapping(name = "projectManagementOfficeVendorDescription", column = "PMO_VNDR_DESC")
	})
	@QueryDescription(" This selector reads the project management office work list information for given inputs ")
	@QuerySQL ("SELECT_PMO_WRK_ORD_SQL")
	public void readProjectManagementOfficeVendorWorklistByInputList(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap)
			throws QueryException {

		// The result stream, result set and statement start as null so the finally block can close
		// whatever was created before a failure.
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();

			// The SQL is fixed, so the statement always has exactly one placeholder.
			ps = conn.prepareStatement(SELECT_PMO_WRK_ORD_SQL);

			// A vendor row comes back once for each language code that both the status table and
			// the vendor table hold, so several rows can share one vendor code.
			ps.setInt(1, properties.getInt("projectManagementOfficeWorkOrderId"));
			rs = ps.executeQuery();
			// The stream pairs the open result set with the caller's column map, which turns
			// columns into the named outputs declared above.
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

			// The handler must read all the results inside this call, because the finally block
			// closes the result set and statement as soon as the call returns.
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			// The SQLException becomes the framework's QueryException and keeps its message and
			// its cause.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(rs, ps, resultsStream);
		}
	}
}
