/*
 * Looks up the FSCL_YR_WK row for one fiscal-week key value and passes the rows to the caller's
 * QueryHandler. The annotations on readResults register it under the selector name
 * readFiscalYearWeekdetailsByFiscalWeekNumber, declare one string input and eight outputs, and
 * pair each output name with a column. Inside, the steps run in a fixed order: read
 * fiscalYearWeekKeyValue from the input NVStream, bind it, execute, wrap the ResultSet in a
 * ResultsStream for the handler, then hand everything to closeAll in finally.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.Mapping;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReadFiscalYearWeekdetailsByFiscalWeekNumber extends AnnotatedQuery {
	/**
	 * The single placeholder filters on FSCL_YR_WK_KEY_VAL. WITH UR selects DB2 uncommitted-read
	 * isolation, so the read can see changes that are not yet committed.
	 */
	private static final String SELECT_FSCL_YR_WK_BY_FSCL_WK_NO_SQL = "SELECT FSCL_YR, \t    FSCL_YR_WK_NBR, \t\tFSCL_PRD_NBR, \t\tFSCL_YR_WK_KEY_VAL, \t\tFSCL_PRD_KEY_VAL, \t\tWK_BGN_DT, \t\tWK_END_DT, \t\tFSCL_MTH_WK_NBR FROM \tFSCL_YR_WK  WHERE \tFSCL_YR_WK_KEY_VAL = ? WITH UR ";

	@QuerySelector(operation=QueryMethod.getResult, name = "readFiscalYearWeekdetailsByFiscalWeekNumber")
	@InputQueryParams({
		@QueryParam(name = "fiscalYearWeekKeyValue", type = ParamType.STRING)
		})
	@OutputQueryParams({
		@QueryParam(name = "fiscalYear", type = ParamType.SHORT),
		@QueryParam(name = "fiscalYearWeekNumber", type = ParamType.SHORT),
		@QueryParam(name = "fiscalPeriodNumber", type = ParamType.SHORT),
		@QueryParam(name = "fiscalYearWeekKeyValue", type = ParamType.STRING),
		@QueryParam(name = "fiscalPeriodKeyValue", type = ParamType.STRING),
		@QueryParam(name = "weekBeginDate", type = ParamType.TIMESTAMP),
		@QueryParam(name = "weekEndDate", type = ParamType.TIMESTAMP),
		@QueryParam(name = "fiscalMonthWeekNumber", type = ParamType.SHORT)
		})
	@ColMap({
		@Mapping(name = "fiscalYear", column = "FSCL_YR"),
		@Mapping(name = "fiscalYearWeekNumber", column = "FSCL_YR_WK_NBR"),
		@Mapping(name = "fiscalPeriodNumber", column = "FSCL_PRD_NBR"),
		@Mapping(name = "fiscalYearWeekKeyValue", column = "FSCL_YR_WK_KEY_VAL"),
		@Mapping(name = "fiscalPeriodKeyValue", column = "FSCL_PRD_KEY_VAL"),
		@Mapping(name = "weekBeginDate", column = "WK_BGN_DT"),
		@Mapping(name = "weekEndDate", column = "WK_END_DT"),
		@Mapping(name = "fiscalMonthWeekNumber", column = "FSCL_MTH_WK_NBR")
		})
	public void readResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, 
			Inputs inputs, ColumnMap outputColumnMap)
	throws QueryException {
		ResultSet rs = null;
		PreparedStatement ps = null;
		ResultsStream resultsStream = null;

		try {
			// Debug output is written only when isDebugging reports true for this connection and
			// these inputs.
			if (isDebugging(daoConn, inputs)) outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();
			
			// Create the query
			ps = conn.prepareStatement(SELECT_FSCL_YR_WK_BY_FSCL_WK_NO_SQL);

			// The value is checked through getObject before getString binds it as parameter 1, the
			// statement's only placeholder.
			checkPropertyIsNull("fiscalYearWeekKeyValue", properties.getObject("fiscalYearWeekKeyValue"));
			ps.setString(1, properties.getString("fiscalYearWeekKeyValue"));

			// Run the query.
			rs = ps.executeQuery();

			// handle results
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// The handler consumes the stream inside this call while rs is still open. The finally
			// block passes rs, ps and the stream to closeAll only after this returns.
			queryHandler.handleResults(resultsStream, this, inputs);
		}
		catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		}
		catch (Exception e) {
			// Any other exception is rewrapped as a new QueryException carrying the same message
			// and cause, including a QueryException raised inside the try.
			throw new QueryException(e.getMessage(), e);
		}
		finally {
			closeAll(rs, ps, resultsStream);
		}
	}
}
