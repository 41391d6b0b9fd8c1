/*
 * Reads the rate rows for one master resource criteria id by joining PMO_MSTR_RCRIT to
 * PMO_MSTR_RCRIT_RT. Each row gives the effective begin and end dates, the hourly rate amount and
 * the base currency code. The selector starts from the base SQL and appends a date clause only
 * when both date inputs are present. It then binds the id at position 1 and any dates from
 * position 2 on. It runs the query and hands a ResultsStream over the result set to the
 * QueryHandler.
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
 * selector used to provide read functionality of PMO_MSTR_RCRIT_RT table for a given PMO_MSTR_RCRIT.PMO_MSTR_RCRIT_ID,
 * optionally limited to rates effective at both input dates
 * 
 * @see com.lanladex.ta.aa.dao.annotations.QuerySelector
 */

public class ReadProjectManagementOfficeMasterRateDetailsByInputList extends AnnotatedQuery {

	/**
	 * The single placeholder takes the criteria id, and the trailing spaces let an appended AND
	 * clause join cleanly; WITH (NOLOCK) is the SQL Server hint that reads without shared locks,
	 * so uncommitted rows can be returned.
	 */
	public static final String SELECT_PMO_MSTR_RT_DET_SQL = "SELECT "
			+ "B.EFF_BGN_DT " + ",B.EFF_END_DT " + ",B.PMO_HRLY_RT_AMT "
			+ ",B.BASE_CURNC_TYP_CD " + "FROM "
			+ "PMO_MSTR_RCRIT A WITH (NOLOCK),"
			+ "      PMO_MSTR_RCRIT_RT B WITH (NOLOCK) "
			+ "WHERE A.PMO_MSTR_RCRIT_ID = B.PMO_MSTR_RCRIT_ID  "
			+ "AND A.PMO_MSTR_RCRIT_ID = ?  ";

	@QuerySelector(name = "readProjectManagementOfficeMasterRateDetailsByInputList", operation = QueryMethod.getResult)
	@InputQueryParams({
		@QueryParam(name = "projectManagementOfficeMasterRcritId", type = ParamType.INT),
		@QueryParam(name = "inputDate1",type = ParamType.TIMESTAMP, optional = true),
		@QueryParam(name = "inputDate2",type = ParamType.TIMESTAMP, optional = true) })
	@OutputQueryParams({
		// An end date may be null in the output, but when the date filter is applied a null
		// EFF_END_DT makes BETWEEN unknown, so open-ended rates are left out of filtered results.
		@QueryParam(name = "effectiveBeginDate", type = ParamType.TIMESTAMP),
		@QueryParam(name = "effectiveEndDate", type = ParamType.TIMESTAMP, allowsNull = true),
		@QueryParam(name = "projectManagementOfficeHourlyRateAmount", type = ParamType.BIGDECIMAL),
		@QueryParam(name = "baseCurrencyTypeCode", type = ParamType.STRING)
	})
	@ColMap({
		// Each column named here must appear in the SELECT list under the same name, because the
		// mapping ties the result columns to the output names.
		@Mapping(name = "effectiveBeginDate", column = "EFF_BGN_DT"),
		@Mapping(name = "effectiveEndDate", column = "EFF_END_DT"),
		@Mapping(name = "projectManagementOfficeHourlyRateAmount", column = "PMO_HRLY_RT_AMT"),
		@Mapping(name = "baseCurrencyTypeCode", column = "BASE_CURNC_TYP_CD") })
	@QueryDescription("This selector will read Project Management Office Master Rate information for the given inputs")
	@QuerySQL("SELECT_PMO_MSTR_RT_DET_SQL")
	public void readProjectManagementOfficeMasterRateDetailsByInputList(
			DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
			Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		// START OF CONSTRUCTING THE SQL
		StringBuilder query = new StringBuilder(SELECT_PMO_MSTR_RT_DET_SQL);
		// Binding of the optional dates starts at 2 because placeholder 1 is always the criteria
		// id.
		int count = 2;
		try {
			outputDebugDetails(daoConn, inputs);
			// PROCESS INPUTS
			NVStream properties = inputs.getNVStream();
			boolean containsInputDate1 = properties.containsName("inputDate1");
			boolean containsInputDate2 = properties.containsName("inputDate2");
			// The filter needs both dates; if only inputDate1 is given, no clause is added and
			// every rate for the id is returned.
			if (containsInputDate1 && containsInputDate2) {
				// Both dates must fall inside the same rate period, ends included: for a period of
				// 1 to 31 January, dates of 5 and 20 January match, while 5 January and 2 February
				// do not.
				query.append(" AND ( ? BETWEEN B.EFF_BGN_DT AND B.EFF_END_DT  AND ? BETWEEN B.EFF_BGN_DT AND B.EFF_END_DT )");
				
			}
			// END OF CONSTRUCTING THE SQL
			ps = conn.prepareStatement(query.toString());
			// BIND THE INPUT VALUES, INCLUDING THE OPTIONAL ONES THAT ARE PRESENT
			ps.setInt(1, properties.getInt("projectManagementOfficeMasterRcritId"));
			// This repeats the condition used to build the SQL so that the number of bound values
			// equals the number of placeholders, here filling positions 2 and 3.
			if (containsInputDate1 && containsInputDate2) {
				ps.setTimestamp(count++, properties.getTimestamp("inputDate1"));
				ps.setTimestamp(count++, properties.getTimestamp("inputDate2"));
			}
			// EXECUTE THE QUERY
			rs = ps.executeQuery();
			// CREATE A RESULTS STREAM
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// ALLOW THE RESULTS STREAM TO BE HANDLED BY THE QUERY HANDLER
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			// The SQL error is rethrown as the framework's QueryException, keeping its message and
			// cause.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// This runs on success and on failure; rs, ps or resultsStream may still be null here
			// if an earlier step threw, which is why they start as null.
			closeAll(rs, ps, resultsStream);
		}

	}
}
