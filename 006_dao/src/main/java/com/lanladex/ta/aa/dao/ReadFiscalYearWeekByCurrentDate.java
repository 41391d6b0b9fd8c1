/*
 * Finds the fiscal week that contains today's date, using the database's CURRENT_DATE rather than
 * any input value, so it declares no input parameters. The query returns the week key, the fiscal
 * period number and the week's begin and end dates. The result set is wrapped in a ResultsStream
 * and passed to the QueryHandler. Debug details are written only when isDebugging reports true.
 * SQL and other exceptions alike are rethrown as QueryException, and the result set, statement and
 * stream are closed in the finally block.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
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

public class ReadFiscalYearWeekByCurrentDate extends AnnotatedQuery {

	/**
	 * A row matches when its begin date is on or before today and its end date is on or after it,
	 * both bounds inclusive. WITH UR is the DB2 uncommitted-read clause, so the read does not wait
	 * on row locks.
	 */
	private final static String SELECT_FSCL_YR_WK_KEY_VAL_SQL = "SELECT  FSCL_YR_WK_KEY_VAL, "
					+ "		 FSCL_PRD_NBR, "
					+ "		 WK_BGN_DT, "
					+ "		 WK_END_DT "
					+ "FROM 	FSCL_YR_WK "
					+ "WHERE WK_BGN_DT <= CURRENT_DATE AND WK_END_DT >= CURRENT_DATE "
					+ "WITH UR ";
					
	@QuerySelector(
			name="readFiscalYearWeekByCurrentDate",
			operation=QueryMethod.getResult
	)
	@OutputQueryParams( {

			@QueryParam(
							name="fiscalYearWeekKeyValue",
							type=ParamType.STRING
			),

			@QueryParam(
							name="fiscalPeriodNumber",
							type=ParamType.SHORT
			),

			@QueryParam(
							name="weekBeginDate",
							type=ParamType.DATE
			),

			@QueryParam(
							name="weekEndDate",
							type=ParamType.DATE
			)
	} )
	@ColMap( {
						@Mapping(
										name = "fiscalYearWeekKeyValue",
										column = "FSCL_YR_WK_KEY_VAL"
						),

						@Mapping(
										name = "fiscalPeriodNumber",
										column = "FSCL_PRD_NBR"
						),

						@Mapping(
										name = "weekBeginDate",
										column = "WK_BGN_DT"
						),

						@Mapping(
										name = "weekEndDate",
										column = "WK_END_DT"
						)
	} )
	public void readResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap ) throws QueryException {
		
		ResultSet rs = null;
		PreparedStatement ps = null;
		ResultsStream resultsStream = null;

		try {
			if (isDebugging(daoConn, inputs)) {
				outputDebugDetails(daoConn, inputs);
			}

			ps = conn.prepareStatement(SELECT_FSCL_YR_WK_KEY_VAL_SQL);
			
			rs = ps.executeQuery();

			resultsStream = new ResultsStream(inputs, rs,	outputColumnMap);

			// The stream is still open while the handler reads it; closing happens only afterwards
			// in the finally block.
			queryHandler.handleResults(resultsStream, this, inputs);
		}
		catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		}
		catch (Exception e) {
			throw new QueryException(e.getMessage(), e);
		}
		finally {
			closeAll(rs, ps, resultsStream);
		}
	}
}
