/*
 * Fetches the weeks of one fiscal period within one fiscal year. Both values are read as shorts
 * from the inputs and bound to the two placeholders, and each matching row yields the week key,
 * period number and week begin and end dates. After an optional debug dump, the prepared query
 * runs and its result set is wrapped in a ResultsStream that the QueryHandler processes. SQL and
 * other exceptions alike are rethrown as QueryException, and the finally block closes the result
 * set, statement and stream.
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
public class ReadFiscalYearWeekByFiscalYear extends AnnotatedQuery {
	/**
	 * Placeholder 1 is the fiscal year and placeholder 2 is the period number, both compared for
	 * equality, so the rows returned are exactly the weeks stored under that year and period.
	 */
	private final static String SELECT_FSCL_YR_WK_SQL = "SELECT  FSCL_YR_WK_KEY_VAL, "
		                                              + "		 FSCL_PRD_NBR, "
		                                              + "		 WK_BGN_DT, "
		                                              + "		 WK_END_DT "
		                                              + "FROM FSCL_YR_WK "
                                      				  + "WHERE FSCL_YR= ? AND FSCL_PRD_NBR= ? "
                                      				  + "WITH UR";
	@QuerySelector(
			name = "readFiscalYearWeekByFiscalYear",
			operation = QueryMethod.getResult
	)
	@InputQueryParams( {
			@QueryParam(
					name="fiscalYear",
					type=ParamType.SHORT
			),
			@QueryParam(
					name="fiscalPeriodNumber",
					type=ParamType.SHORT
			)
	} )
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
					name="fiscalYearWeekKeyValue",
					column="FSCL_YR_WK_KEY_VAL"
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
			)
	} )
	public void readResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap ) 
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

		// Each value is handed to checkPropertyIsNull as a raw object before getShort turns it
		// into the short bound with setShort.
		checkPropertyIsNull("fiscalYear",  properties.getObject("fiscalYear"));
		ps.setShort(1, properties.getShort("fiscalYear"));
		checkPropertyIsNull("fiscalPeriodNumber",  properties.getObject("fiscalPeriodNumber"));
		ps.setShort(2, properties.getShort("fiscalPeriodNumber"));

		rs = ps.executeQuery();

		resultsStream = new ResultsStream(inputs, rs,	outputColumnMap);
				
		// The handler consumes the rows before the finally block closes the stream, result set and
		// statement.
		queryHandler.handleResults(resultsStream, this, inputs);
	}
	catch (SQLException sqle) {
		throw new QueryException(sqle.getMessage(), sqle);
	}
	catch (Exception e) {
		// Non-SQL failures, including any from the handler, reach callers as QueryException as
		// well.
		throw new QueryException(e.getMessage(), e);
	}
	finally {
		closeAll(rs, ps, resultsStream);
		}
	}
}
