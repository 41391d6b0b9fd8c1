/*
 * Uses the database to compute the day of the week of one input date, the day after a second date,
 * and the current timestamp. The SQL is assembled at call time: the constant holds only the
 * opening text. The method appends the two dates as quoted literals plus the rest of the select
 * list, then prepares, runs and streams the result to the QueryHandler. The outputs dayOfWeek,
 * futureDate and currentTimestamp map to the aliases DAY_OF_WEEK, DATE and CURR_TMSTP.
 */
package com.lanladex.ta.aa.dao.custom.pr1.truckload;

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
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReadSystemParameterDateDetails extends AnnotatedQuery {

	/**
	 * This text ends inside an open string literal, which the method closes after appending
	 * dayOfWeekDate.
	 */
	public static final String SELECT_DAY_OF_WEEK_SQL = "SELECT DAYOFWEEK('";

	@QuerySelector(name = "readSystemParameterDateDetails", operation = QueryMethod.getResult)
	@InputQueryParams( { @QueryParam(name = "dayOfWeekDate", type = ParamType.DATE),
		@QueryParam(name = "date", type = ParamType.DATE)})
	@OutputQueryParams( { @QueryParam(name = "dayOfWeek", type = ParamType.INT), @QueryParam(name = "futureDate", type = ParamType.DATE),
		@QueryParam(name = "currentTimestamp", type = ParamType.TIMESTAMP) })
	@ColMap( { @Mapping(name = "dayOfWeek", column = "DAY_OF_WEEK"), @Mapping(name = "futureDate", column = "DATE"), 
		@Mapping(name = "currentTimestamp", column = "CURR_TMSTP") })
	@QueryDescription("This selector will read Sys Parameter information for the given inputs ")
	@QuerySQL("SELECT_DAY_OF_WEEK_SQL")
	public void readSystemParameterDateDetails(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException {

		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		StringBuilder query = new StringBuilder(SELECT_DAY_OF_WEEK_SQL);

		try {
			outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();

			Date dayOfWeekDate = properties.getDate("dayOfWeekDate"); 
			Date date = properties.getDate("date");
			
			checkPropertyIsNull("dayOfWeekDate", dayOfWeekDate);
			// Both dates are checked before either one is written into the query text.
			checkPropertyIsNull("date", date);

			// The typed dates are written into the SQL as their yyyy-mm-dd literals.
			query.append(dayOfWeekDate + "') AS DAY_OF_WEEK, DATE('" + date + "') + 1 DAYS AS DATE, ");
			// With the prefix, the text reads SELECT DAYOFWEEK('dayOfWeekDate') AS DAY_OF_WEEK,
			// DATE('date') + 1 DAYS AS DATE, CURRENT_TIMESTAMP AS CURR_TMSTP FROM SYS_PARM WITH
			// UR. DB2's DAYOFWEEK gives 1 for Sunday up to 7 for Saturday. SYS_PARM only supplies
			// rows, since no column of it is selected, so every returned row carries the same
			// three values, one row per SYS_PARM row.
			query.append(" CURRENT_TIMESTAMP AS CURR_TMSTP FROM SYS_PARM WITH UR ");			
						
			ps = conn.prepareStatement(query.toString());			

			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

			queryHandler.handleResults(resultsStream, this, inputs);

		} catch (SQLException sqle) {
			// Default exception management.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(rs, ps, resultsStream);
		}
	}	

}
