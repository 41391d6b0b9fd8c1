/*
 * Fetches batch status code rows for one code and hands them to the query handler as a stream. The
 * annotations register readResults as the getResult selector readBatchStatusCode, declare a
 * required non-null SHORT input, and map output names to columns. The method binds that input to
 * the single placeholder of SQL_TEXT, runs the query, and closes everything once the handler
 * returns.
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

public class ReadBatchStatusCode extends AnnotatedQuery{

	@QuerySelector(name="readBatchStatusCode",operation=QueryMethod.getResult)
	@InputQueryParams( { 
		@QueryParam(name="batchStatusCode", type=ParamType.SHORT, allowsNull=false, optional=false),
	})
	@OutputQueryParams( { 
		@QueryParam(name="batchStatusCode", type=ParamType.SHORT),
		@QueryParam(name="lastUpdateSystemUserId", type=ParamType.STRING),
		@QueryParam(name="lastUpdateTimestamp", type=ParamType.TIMESTAMP)
	})
	@ColMap({
		@Mapping(name="batchStatusCode", column="BTH_STAT_CD"),
		@Mapping(name="lastUpdateSystemUserId", column="LAST_UPD_SYSUSR_ID"),
		@Mapping(name="lastUpdateTimestamp", column="LAST_UPD_TS")
	})
	public void readResults(
			final DAOConnection daoConn, 
			final QueryHandler queryHandler, 
			final Connection conn, 
			final Inputs inputs,
			final ColumnMap outputColumnMap) 
	throws QueryException {
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		int count = 1;

		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			NVStream qualifiers = inputs.getSelector().getQualifiers();
			
			// The Short is unboxed when passed to setShort, so a null here would raise
			// NullPointerException. The input annotation declares the value as required and
			// non-null.
			Short batchStatusCode = properties.getShort("batchStatusCode");

			ps = conn.prepareStatement(SQL_TEXT); 
			// JDBC parameters are 1-based, so count starts at 1. The post-increment leaves it at
			// the next slot if another placeholder is added.
			ps.setShort(count++, batchStatusCode);
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs,rs, outputColumnMap);
			// The handler reads the stream while the result set is still open. It has to finish
			// before returning, because the finally block closes the result set.
			queryHandler.handleResults(resultsStream,this,inputs);
		}
		catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(),sqle);
		}
		finally {
			closeAll(rs,ps,resultsStream);
		}
	}
	
	/**
	 * The one placeholder takes the status code. WITH UR reads at uncommitted-read isolation, so
	 * rows from uncommitted changes can appear.
	 */
	private final static String SQL_TEXT = 
		"SELECT A.LAST_UPD_SYSUSR_ID " + 
		"\t,A.LAST_UPD_TS " + 
		"FROM BTH_STAT_CD A WHERE A.BTH_STAT_CD = ? " +
		" ORDER BY BTH_STAT_CD WITH UR ";
		
}
