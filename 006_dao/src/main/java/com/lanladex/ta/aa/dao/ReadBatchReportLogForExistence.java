package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.OutputTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.annotations.UsesTarget;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Query implementation.
 * @see AnnotatedQuery
 * 
 * Test for existence of Batch Report Log row given row identifier.
 */
public class ReadBatchReportLogForExistence extends AnnotatedQuery {
	
	/**
	 * Only the presence of a row is used. The 'Y' value is never read.
	 */
	private static final String SQL_TEXT = "SELECT 'Y' FROM BTH_RPT_LOG A WHERE A.BTH_LOG_ID = ?  WITH UR ";

	@QuerySelector(name = "readBatchReportLogForExistence",
		operation = QueryMethod.getObject) // aka resultsExist
	@InputQueryParams({
		// Required, non-null input. It is read without a presence check.
		@QueryParam(name = "batchLogId", type = ParamType.INT, allowsNull=false, optional=false) })
	@OutputTarget(@QueryParam(name = "existence", type = ParamType.BOOLEAN))
	@UsesTarget
	public void resultsExist(
			DAOConnection daoConn,
			QueryHandler queryHandler,
			Connection conn,
			Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException {
		ResultSet rs = null;
		PreparedStatement ps = null;

		// parameter index for binding
		int count = 1;
		try {
			// Record information about the query and calling application
			outputDebugDetails(daoConn, inputs);

			// Retrieve parameters and data values from the input object.
			NVStream properties = inputs.getNVStream();
			
			// this forces the initial check for the inputs object and its contents
			inputs.getSelector().getQualifiers();
			Integer batchLogId = null;
			batchLogId = properties.getInt("batchLogId");
			                                        
			ps = conn.prepareStatement(SQL_TEXT);
			// bind params
			ps.setInt(count++, batchLogId);
			boolean exists = false;
			rs = ps.executeQuery();
			// if a result row is found, it exists
			if (rs.next()) {
				// Any row means the log entry exists. No row leaves exists false.
				exists = true;
			}
			queryHandler.handleObject(exists, this, inputs);

		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
			
		} finally {
			// No results stream is opened here, so null is passed in its place.
			closeAll(rs, ps, null);
		}
	}
}
