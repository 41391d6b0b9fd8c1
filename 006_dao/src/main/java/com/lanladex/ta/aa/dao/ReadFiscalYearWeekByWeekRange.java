/*
 * Finds the fiscal weeks that cover a whole date range. Given a begin and an end date, it returns
 * the key and the begin and end dates of every week that starts on or before the begin date and
 * ends on or after the end date. Both dates are read from the inputs, passed to
 * checkPropertyIsNull and bound. The query's result set is wrapped in a ResultsStream for the
 * QueryHandler. All exceptions surface as QueryException, and the result set, statement and stream
 * are closed in the finally block.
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

public class ReadFiscalYearWeekByWeekRange extends AnnotatedQuery {

	/**
	 * The begin input is compared with WK_BGN_DT and the end input with WK_END_DT. So a range
	 * inside one week returns that week, while a range crossing a week boundary, say from the last
	 * day of one week to the first day of the next, matches neither week and returns no rows.
	 */
	private final static String SELECT_FSCL_YR_WK_SQL = "SELECT  "
			                                          + "FSCL_YR_WK_KEY_VAL, "
			                                          + "		 WK_BGN_DT, "
			                                          + "		 WK_END_DT "
			                                          + "FROM FSCL_YR_WK "
			                                          + "WHERE WK_BGN_DT <= ? AND WK_END_DT >= ? "
			                                          + "WITH UR";
	
	
	@QuerySelector(
			name = "readFiscalYearWeekByWeekRange",
			operation = QueryMethod.getResult
	)
	@InputQueryParams( {
			@QueryParam(
					name = "weekBeginDate",
					type = ParamType.DATE
			),
			@QueryParam(
					name = "weekEndDate",
					type = ParamType.DATE
			)
	} )
	@OutputQueryParams( {
			@QueryParam(
					name = "fiscalYearWeekKeyValue",
					type = ParamType.STRING
			),
			@QueryParam(
					name = "weekBeginDate",
					type = ParamType.DATE
			),
			@QueryParam(
					name = "weekEndDate",
					type = ParamType.DATE
			)
	} )
	@ColMap( {
			@Mapping(
					name = "fiscalYearWeekKeyValue",
					column = "FSCL_YR_WK_KEY_VAL"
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
	public void readResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap ) 
	throws QueryException {
		
		
		ResultSet rs = null;
		PreparedStatement ps = null;
		ResultsStream resultsStream = null;

		try {
			if (this.isDebugging(daoConn, inputs)) {
				this.outputDebugDetails(daoConn, inputs);
			}

			NVStream properties = inputs.getNVStream();

			ps = conn.prepareStatement(SELECT_FSCL_YR_WK_SQL);
			
            // Placeholder 1 takes the range start and placeholder 2 the range end, matching the
            // order of the WHERE clause.
            checkPropertyIsNull("weekBeginDate",  properties.getDate("weekBeginDate"));
            ps.setDate(1, properties.getDate("weekBeginDate"));
            checkPropertyIsNull("weekEndDate",  properties.getDate("weekEndDate"));
            ps.setDate(2, properties.getDate("weekEndDate"));
			
			// Execute the query
			rs = ps.executeQuery();

			resultsStream = new ResultsStream(inputs, rs,	outputColumnMap);
			
			
			queryHandler.handleResults(resultsStream, this, inputs);
		}
		catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		}
		catch (Exception e) {
			throw new QueryException(e.getMessage(), e);
		}
		finally {
			// Closing runs after handleResults has returned or failed, so the handler always reads
			// an open result set.
			this.closeAll(rs, ps, resultsStream);
		}
	}
	
	
}
