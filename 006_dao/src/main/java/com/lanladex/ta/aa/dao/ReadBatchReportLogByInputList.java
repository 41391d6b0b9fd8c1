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
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

/**
 * Select and return Batch Report Log rows matching given input list.
 *
 */
public class ReadBatchReportLogByInputList extends AnnotatedQuery {
	
	/**
	 * Same column list and order as ReadBatchReportLog, matching the output parameters and column
	 * map. "WHERE 1=1" lets each optional filter start with AND, so with no filter inputs every
	 * row is returned, ordered by BTH_LOG_ID.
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
			+ "FROM BTH_RPT_LOG A WHERE 1=1  "
			+ "\t{0} ORDER BY BTH_LOG_ID WITH UR ";

	/**
	 * @param daoConn
	 * Connection to the data store, provided by the Framework.
	 * This allows active connections and other information to be provided.
	 * 
	 * @param queryHandler
	 * Action Handler, implemented by the Action class.
	 * The handler will consume the results from this data access object.
	 * 
	 * @param conn
	 * Connection object to the data source, for performing the query.
	 * 
	 * @param inputs
	 * Input data provided by the caller. Input object is used to retrieve data elements.
	 * 
	 * @param outputColumnMap
	 * The column map passed in, the defined output attributes, in order.
	 * <br><br>
	 * <i>Note:</i>After obtaining the result set, the ordering of the columns
	 * as returned must match the order of the ColumnMap. Do not use any form
	 * of "SELECT *" or "SELECT <table.*>" with the queries in this file.
	 *
	 * @throws QueryException
	 */ 
	@QuerySelector(name = "readBatchReportLogByInputList",
				operation = QueryMethod.getResult)
	@InputQueryParams({
		// Both filters are optional. When supplied, they may not be null, and the method checks
		// them itself as well.
		@QueryParam(name = "batchSubmissionSystemUserId", type = ParamType.STRING, allowsNull=false, optional=true),
		@QueryParam(name = "batchSessionId", type = ParamType.STRING, allowsNull=false, optional=true) })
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
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;

		// dynamic query clause and count related data
		String whereClause = "";
		int count = 1;
		String batchSubmissionSystemUserId = null;
		String batchSessionId = null;
		try {
			// Record information about the query and calling application
			outputDebugDetails(daoConn, inputs);

			// Retrieve parameters and data values from the input object.
			NVStream properties = inputs.getNVStream();
			
			// this forces the initial check for the inputs object and its contents
			inputs.getSelector().getQualifiers();
			
			// The presence of the name, not a non-null value, decides whether the filter applies.
			// A present name with a null value is then checked by checkPropertyIsNull.
			if (properties.containsName("batchSubmissionSystemUserId")) {
				batchSubmissionSystemUserId = properties.getString("batchSubmissionSystemUserId");
				checkPropertyIsNull("batchSubmissionSystemUserId", batchSubmissionSystemUserId);
				// A value over 24 characters throws ValidationException before any SQL is
				// prepared.
				stringValidate("batchSubmissionSystemUserId", 24, batchSubmissionSystemUserId);
						
				whereClause += " AND A.BTH_SUBM_SYSUSR_ID = ? ";
			}
			if (properties.containsName("batchSessionId")) {
				batchSessionId = properties.getString("batchSessionId");
				checkPropertyIsNull("batchSessionId", batchSessionId);
				// The session id limit is 95 characters. Exceeding it throws before the statement
				// is built.
				stringValidate("batchSessionId", 95, batchSessionId);
						
				whereClause += " AND A.BTH_SESS_ID = ? ";
			}
			                                        
			// MessageFormat treats single quotes as quoting, so any quoted literal added to the
			// SQL template would need them doubled. The inserted clause holds only fixed text and
			// markers.
			ps = conn.prepareStatement(MessageFormat
					.format(SQL_TEXT, whereClause));
			// set params
			if (batchSubmissionSystemUserId != null) {
				ps.setString(count++, batchSubmissionSystemUserId);
			}
			if (batchSessionId != null) {
				ps.setString(count++, batchSessionId);
			}
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			queryHandler.handleResults(resultsStream, this, inputs);

		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
			
		} finally {
			closeAll(rs, ps, resultsStream);
		}
	}
	
	/**
	 * Throws ValidationException when the value is longer than length. A null value passes
	 * unchecked. A value of exactly length characters is accepted; for example, a limit of 24
	 * allows 24 characters and rejects 25.
	 */
	private static void stringValidate(String businessName, int length,
			String stringValue) throws PropertyNotFoundException,
			ValidationException {
		
		// no length restrictions if not set
		if (stringValue == null) {
			// do nothing
		} else {
			// else check for value
			if (stringValue.length() > length) {
				throw new ValidationException("text \"" + stringValue
						+ "\" longer than allowed length of " + length, businessName);
			}
		}
	}
}
