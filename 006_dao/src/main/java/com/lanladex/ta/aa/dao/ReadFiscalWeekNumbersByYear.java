/*
 * Looks up every week of one fiscal year: given a required short fiscalYear, it selects each
 * week's number and its begin and end dates from FSCL_YR_WK. The method reads the year from the
 * inputs' name/value stream and binds it to a prepared statement. It runs the query and wraps the
 * result set in a ResultsStream, which the supplied QueryHandler consumes before the finally block
 * closes the result set and statement. SQL failures come back as QueryException carrying the
 * original message and cause.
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

@SuppressWarnings("static-method")
public class ReadFiscalWeekNumbersByYear extends AnnotatedQuery {

	/**
	 * There is one placeholder, filled with the fiscal year; the three selected columns are the
	 * ones paired with output names in the ColMap below.
	 */
	protected static final String SELECT_FSCL_YR_WK_SQL = "SELECT FSCL_YR_WK_NBR, WK_BGN_DT, WK_END_DT FROM FSCL_YR_WK WHERE FSCL_YR = ? ";
	
	@QuerySelector(
			name = "readFiscalWeekNumbersByYear",
			operation = QueryMethod.getResult
	)
	@InputQueryParams( {
			@QueryParam(
					name = "fiscalYear",
					type = ParamType.SHORT,
					optional = false
			)
	} )
	@OutputQueryParams( {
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
			// Each output name is paired with one selected column, so the SQL, the output params
			// and this map all name the same three values.
			@Mapping(
					name="fiscalYearWeekNumber",
					column="FSCL_YR_WK_NBR"
			),
			@Mapping(
					name="weekBeginDate",
					column="WK_BGN_DT"
			),
			@Mapping(
					name="weekEndDate", 
					column="WK_END_DT"
			)
	} )
	public void readFiscalWeekNumbersByYear(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnmap) throws QueryException {
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		ResultsStream results = null;
		
		try {
			
			outputDebugDetails(daoConn, inputs);
						
			NVStream properties = inputs.getNVStream();
		
			ps = conn.prepareStatement(SELECT_FSCL_YR_WK_SQL);
			
			// getShort yields a short, which Java widens to int for setInt.
			ps.setInt(1, properties.getShort("fiscalYear"));
			
			rs = ps.executeQuery();
			
			results = new ResultsStream(inputs, rs, outputColumnmap);
			// The handler reads rows while the result set is still open; the finally block closes
			// it only after handleResults returns.
			queryHandler.handleResults(results, this, inputs);
		}
		catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally {
			closeAll(rs, ps, null);
		}
	}
	
}
