/*
 * Fetches the batch report log row for one log id and passes it to a query handler as a stream.
 * readResults reads the required id from the inputs' name-value stream and binds it as the only
 * parameter of a fixed select. It wraps the result set in a ResultsStream built from the output
 * column map and hands it to the handler. Resources are closed once the handler returns, so the
 * handler must finish reading the stream inside that call. SQL errors come back as QueryException.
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

/**
 * Select Batch Report Log row for given row identifier.
 *
 */
public class ReadBatchReportLog extends AnnotatedQuery {
	
	/**
	 * The fourteen columns appear in the same order as the output parameters and the column map
	 * entries below, so a column added or moved here must be added or moved in all three lists.
	 */
	private static final String SQL_TEXT = "SELECT A.BTH_LOG_ID \t" + 
			",A.LAST_UPD_PGM_ID \t" + 
			",A.LAST_UPD_TS \t" + 
			",A.BTH_SUBM_SYSUSR_ID \t" + 
			",A.BTH_SUBM_TS \t" + 
			",A.BTH_RUN_START_TS \t" + 
			",A.BTH_RUN_END_TS \t" + 
			",A.BTH_STAT_CD \t" + 
			",A.RPT_URL_TXT \t" + 
			",A.RPT_FILE_NM \t" + 
			",A.RPT_NM \t" + 
			",A.BTH_SESS_ID \t" + 
			",A.BTH_APPL_NM \t" + 
			",A.TRANS_XML_TXT "
			+ "FROM BTH_RPT_LOG A WHERE A.BTH_LOG_ID = ?  ORDER BY BTH_LOG_ID WITH UR ";

	@QuerySelector(name = "readBatchReportLog",
		operation = QueryMethod.getResult)
	@InputQueryParams({
		// The id is declared required and non-null, so the method reads it without first checking
		// containsName, unlike the by-input-list queries.
		@QueryParam(name = "batchLogId", type = ParamType.INT, allowsNull=false, optional=false) })
	// map the output data elements to the column names.
	@OutputQueryParams({
		@QueryParam(name = "batchLogId", type = ParamType.INT),
		@QueryParam(name = "lastUpdateProgramId", type = ParamType.STRING),
		@QueryParam(name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP),
		@QueryParam(name = "batchSubmissionSystemUserId", type = ParamType.STRING),
		@QueryParam(name = "batchSubmissionTimestamp", type = ParamType.TIMESTAMP),
		@QueryParam(name = "batchRunStartTimestamp", type = ParamType.TIMESTAMP, allowsNull=true),
		@QueryParam(name = "batchRunEndTimestamp", type = ParamType.TIMESTAMP, allowsNull=true),
		@QueryParam(name = "batchStatusCode", type = ParamType.SHORT),
		@QueryParam(name = "reportUrlText", type = ParamType.STRING, allowsNull=true),
		@QueryParam(name = "reportFileName", type = ParamType.STRING, allowsNull=true),
		@QueryParam(name = "reportName", type = ParamType.STRING),
		@QueryParam(name = "batchSessionId", type = ParamType.STRING),
		@QueryParam(name = "batchApplicationName", type = ParamType.STRING),
		@QueryParam(name = "transactionXmlText", type = ParamType.STRING, allowsNull=true) })
	@ColMap({
		// Each mapping ties an output parameter name to the column it is read from; the names here
		// must match those declared in the output parameters above.
		@Mapping(name = "batchLogId", column = "BTH_LOG_ID"),
		@Mapping(name = "lastUpdateProgramId", column = "LAST_UPD_PGM_ID"),
		@Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS"),
		@Mapping(name = "batchSubmissionSystemUserId", column = "BTH_SUBM_SYSUSR_ID"),
		@Mapping(name = "batchSubmissionTimestamp", column = "BTH_SUBM_TS"),
		@Mapping(name = "batchRunStartTimestamp", column = "BTH_RUN_START_TS"),
		@Mapping(name = "batchRunEndTimestamp", column = "BTH_RUN_END_TS"),
		@Mapping(name = "batchStatusCode", column = "BTH_STAT_CD"),
		@Mapping(name = "reportUrlText", column = "RPT_URL_TXT"),
		@Mapping(name = "reportFileName", column = "RPT_FILE_NM"),
		@Mapping(name = "reportName", column = "RPT_NM"),
		@Mapping(name = "batchSessionId", column = "BTH_SESS_ID"),
		@Mapping(name = "batchApplicationName", column = "BTH_APPL_NM"),
		@Mapping(name = "transactionXmlText", column = "TRANS_XML_TXT") })
	public void readResults(
			DAOConnection daoConn,
			QueryHandler queryHandler,
			Connection conn,
			Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException {
		// These start as null so the finally block can close whatever was actually opened before
		// any failure.
		ResultsStream resultsStream = null;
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
			// The Integer is unboxed when bound below.
			batchLogId = properties.getInt("batchLogId");
			                                        
			// JDBC parameter indexes start at 1, so count binds the single placeholder at index 1
			// and then becomes 2, which is never used.
			ps = conn.prepareStatement(SQL_TEXT);
			// set params
			ps.setInt(count++, batchLogId);
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// The handler reads rows through the stream, and each row's values are typed by the
			// output column map.
			queryHandler.handleResults(resultsStream, this, inputs);

		} catch (SQLException sqle) {
			// The driver's message and the SQLException itself are kept as the message and cause
			// of the new exception.
			throw new QueryException(sqle.getMessage(), sqle);
			
		} finally {
			// Runs on success and on failure alike, so any of the three arguments may still be
			// null here when an earlier step threw.
			closeAll(rs, ps, resultsStream);
		}
	}
}
