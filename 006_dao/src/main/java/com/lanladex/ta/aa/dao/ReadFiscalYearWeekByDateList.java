/*
 * Lists the fiscal weeks whose begin or end date falls inside a date range. For each week it
 * returns the month-week number, period key and number, fiscal year, week key, year-week number
 * and its dates. weekBeginDate is required; weekEndDate is optional and may be null, in which case
 * the range collapses to the single begin date. The method binds the four placeholders from those
 * two inputs and runs the query. It hands a ResultsStream over the result set to the QueryHandler,
 * then closes the result set, statement and stream in the finally block.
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

public class ReadFiscalYearWeekByDateList extends AnnotatedQuery {

	/**
	 * Placeholders 1 and 3 take the range start, and 2 and 4 take the range end. Because the test
	 * looks only at week boundaries, a week that starts before the range and ends after it is not
	 * returned, since neither of its dates falls inside.
	 */
	private final static String SELECT_FSCL_YR_WK_SQL = "SELECT "
			                                          + "FSCL_MTH_WK_NBR, "
			                                          + "FSCL_PRD_KEY_VAL, "
			                                          + "FSCL_PRD_NBR, "
			                                          + "FSCL_YR, "
			                                          + "FSCL_YR_WK_KEY_VAL, "
			                                          + "FSCL_YR_WK_NBR, "			                                          
			                                          + "WK_BGN_DT, "
			                                          + "WK_END_DT "
			                                          + "FROM FSCL_YR_WK "
			                                          + "WHERE WK_BGN_DT BETWEEN ? AND ? OR WK_END_DT BETWEEN ? AND ? "
			                                          + "WITH UR";
	
	@QuerySelector(
			name = "readFiscalYearWeekByDateList",
			operation = QueryMethod.getResult)
	@InputQueryParams( {
			@QueryParam(
					name = "weekBeginDate",
					type = ParamType.DATE
			),
			@QueryParam(
					name = "weekEndDate",
					type = ParamType.DATE,
					optional = true,
					allowsNull = true
			)
	} )
	@OutputQueryParams( {
			@QueryParam(
					name = "fiscalMonthWeekNumber",
					type = ParamType.SHORT
			),
			@QueryParam(
					name = "fiscalPeriodKeyValue",
					type = ParamType.STRING
			),
			@QueryParam(
					name = "fiscalPeriodNumber",
					type = ParamType.SHORT
			),
			@QueryParam(
					name = "fiscalYear",
					type = ParamType.SHORT
			),
			@QueryParam(
					name = "fiscalYearWeekKeyValue",
					type = ParamType.STRING
			),
			@QueryParam(
					name = "fiscalYearWeekNumber",
					type = ParamType.SHORT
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
					name="fiscalYear",
					column="FSCL_YR"
			),
			@Mapping(
					name="fiscalYearWeekNumber",
					column="FSCL_YR_WK_NBR"
			),
			@Mapping(
					name="fiscalPeriodNumber",
					column="FSCL_PRD_NBR"
			),
			@Mapping(
					name="weekBeginDate",
					column="WK_BGN_DT"
			),
			@Mapping(
					name="weekEndDate", 
					column="WK_END_DT"
			),
			@Mapping(
					name="fiscalMonthWeekNumber",
					column="FSCL_MTH_WK_NBR"
			),					
			@Mapping(
					name="fiscalYearWeekKeyValue",
					column="FSCL_YR_WK_KEY_VAL"
			),			
			@Mapping(
					name="fiscalPeriodKeyValue",
					column="FSCL_PRD_KEY_VAL"
			)
	} )
	public void readResults(DAOConnection daoConn, QueryHandler queryHandler,
			Connection conn, Inputs inputs, ColumnMap outputColumnMap)
			throws QueryException {

		ResultSet rs = null;
		PreparedStatement ps = null;
		ResultsStream resultsStream = null;

		try {
			if (isDebugging(daoConn, inputs)) {
				outputDebugDetails(daoConn, inputs);
			}

			NVStream properties = inputs.getNVStream();

			ps = conn.prepareStatement(SELECT_FSCL_YR_WK_SQL);
			
            // The start date is handed to checkPropertyIsNull as a raw object before it is bound
            // into both lower-bound positions.
            checkPropertyIsNull("weekBeginDate",  properties.getObject("weekBeginDate"));
            ps.setDate(1, properties.getDate("weekBeginDate"));
            ps.setDate(3, properties.getDate("weekBeginDate"));
            
            // The end date is used only when its name is present and its value is non-null;
            // otherwise the start date fills both upper bounds. For example, a start of D alone
            // turns the clause into WK_BGN_DT BETWEEN D AND D OR WK_END_DT BETWEEN D AND D, which
            // matches weeks that begin or end exactly on D.
            if(properties.containsName("weekEndDate") && properties.getDate("weekEndDate") != null) {
            	ps.setDate(2, properties.getDate("weekEndDate"));
            	ps.setDate(4, properties.getDate("weekEndDate"));
            }
            else {
            	ps.setDate(2, properties.getDate("weekBeginDate"));
            	ps.setDate(4, properties.getDate("weekBeginDate"));            	
            }
			
			rs = ps.executeQuery();

			resultsStream = new ResultsStream(inputs, rs,	outputColumnMap);

			// Rows are read by the handler while the statement and result set are open; they are
			// closed only after it returns.
			queryHandler.handleResults(resultsStream, this, inputs);
		}
		catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		}
		catch (Exception e) {
			// Other exceptions, including any raised by the handler, are wrapped as QueryException
			// too.
			throw new QueryException(e.getMessage(), e);
		}
		finally {
			closeAll(rs, ps, resultsStream);
		}
	}
}
