/*
 * Reads the highest CRE_JOB_LOG_ID in CRE_JOB_EXCPT_LOG and hands it to the caller's QueryHandler
 * as the INT output maximumCentralReplenishmentJobLogId. The annotations register the method as a
 * getResult selector and map that output to the column alias. The body prepares, runs and streams
 * the fixed SQL, then closes everything in the finally block.
 */
package com.lanladex.ta.aa.dao.custom.pr1.truckload;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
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

public class ReadMaximumCentralReplenishmentJobExceptionLogByInputList extends AnnotatedQuery {	
	
	/**
	 * MAX with no GROUP BY returns exactly one row, and that row holds NULL when the table is
	 * empty. WITH UR reads under DB2's uncommitted-read isolation, so IDs from transactions not
	 * yet committed can be counted.
	 */
	public static final String SELECT_CRE_JOB_EXCPT_LOG_SQL = "SELECT MAX(CRE_JOB_LOG_ID) AS CRE_JOB_LOG_ID FROM CRE_JOB_EXCPT_LOG WITH UR ";
	
	@QuerySelector(name = "readMaximumCentralReplenishmentJobExceptionLogByInputList", operation = QueryMethod.getResult)
	@OutputQueryParams( { @QueryParam(name = "maximumCentralReplenishmentJobLogId", type = ParamType.INT) })
	@ColMap( { @Mapping(name = "maximumCentralReplenishmentJobLogId", column = "CRE_JOB_LOG_ID") })
	@QueryDescription("This selector will read Central Replenishment Job Exception Log information for the given inputs ")
	@QuerySQL("SELECT_CRE_JOB_EXCPT_LOG_SQL")
	public void readMaximumCentralReplenishmentJobExceptionLogByInputList(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException {

		// These are declared outside the try so the finally block can pass whatever was opened to
		// closeAll, whether the query succeeds or fails.
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
			outputDebugDetails(daoConn, inputs);			

			// No input values are read or bound here, because the statement has no parameters.
			ps = conn.prepareStatement(SELECT_CRE_JOB_EXCPT_LOG_SQL);			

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
