/*
 * Inserts one batch report log row into BTH_RPT_LOG and gets back its generated BTH_LOG_ID in the
 * same statement, then passes that id to the query handler. Inputs are read from the name/value
 * stream, checked against per-column length limits, and the required ones are null-checked, all
 * before the statement is prepared. Nullable values are bound with an explicit SQL type through
 * setValueOrNull. LAST_UPD_TS uses the database's current timestamp.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

public class CreateBatchReportLog extends AnnotatedQuery {

	/**
	 * The INSERT is wrapped in SELECT ... FROM FINAL TABLE so that a single executeQuery both
	 * inserts the row and returns it. There are twelve placeholders, one for each column except
	 * LAST_UPD_TS.
	 */
	private static final String SQL_TEXT = "" +
			"SELECT BTH_LOG_ID " +
			"FROM FINAL TABLE(" +
			"INSERT INTO BTH_RPT_LOG " +
			"( LAST_UPD_PGM_ID " +
			"\t,LAST_UPD_TS " +
			"\t,BTH_SUBM_SYSUSR_ID " +
			"\t,BTH_SUBM_TS " +
			"\t,BTH_RUN_START_TS " +
			"\t,BTH_RUN_END_TS " +
			"\t,BTH_STAT_CD " +
			"\t,RPT_URL_TXT " +
			"\t,RPT_FILE_NM " +
			"\t,RPT_NM " +
			"\t,BTH_SESS_ID " +
			"\t,BTH_APPL_NM " +
			"\t,TRANS_XML_TXT " +
			") " +
			"VALUES " +
			"( ?, CURRENT_TIMESTAMP, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )" +
			") ";

	@QuerySelector(name = "createBatchReportLog", operation = QueryMethod.insertObject)
	@InputQueryParams(value = {
			@QueryParam (name = "lastUpdateProgramId", type = ParamType.STRING
					, allowsNull = false, optional = false),
			@QueryParam (name = "batchSubmissionSystemUserId", type = ParamType.STRING
					, allowsNull = false, optional = false),
			@QueryParam (name = "batchSubmissionTimestamp", type = ParamType.TIMESTAMP
					, allowsNull = false, optional = false),
			@QueryParam (name = "batchRunStartTimestamp", type = ParamType.TIMESTAMP
					, allowsNull = true, optional = false),
			@QueryParam (name = "batchRunEndTimestamp", type = ParamType.TIMESTAMP
					, allowsNull = true, optional = false),
			@QueryParam (name = "batchStatusCode", type = ParamType.SHORT
					, allowsNull = false, optional = false),
			@QueryParam (name = "reportUrlText", type = ParamType.STRING
					, allowsNull = true, optional = false),
			@QueryParam (name = "reportFileName", type = ParamType.STRING
					, allowsNull = true, optional = false),
			@QueryParam (name = "reportName", type = ParamType.STRING
					, allowsNull = false, optional = false),
			@QueryParam (name = "batchSessionId", type = ParamType.STRING
					, allowsNull = false, optional = false),
			@QueryParam (name = "batchApplicationName", type = ParamType.STRING
					, allowsNull = false, optional = false),
			@QueryParam (name = "transactionXmlText", type = ParamType.STRING
					, allowsNull = true, optional = false) })
	public void createResults(final DAOConnection daoConn, final QueryHandler queryHandler, final Connection conn,
			final Inputs inputs, final ColumnMap outputColumnMap) throws QueryException {
		ResultSet rs = null;
		PreparedStatement ps = null;
		// count is the next placeholder index and advances once per bind, so the bind calls must
		// follow the column order in SQL_TEXT.
		int count = 1;

		try {
			outputDebugDetails(daoConn, inputs);

			final NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

			final String lastUpdateProgramId = properties.getString("lastUpdateProgramId");
			// stringValidate accepts null, so it can run before the null check; an over-long value
			// fails with ValidationException before checkPropertyIsNull is reached.
			stringValidate("lastUpdateProgramId", 18, lastUpdateProgramId);
			checkPropertyIsNull("lastUpdateProgramId", lastUpdateProgramId);

			final String batchSubmissionSystemUserId = properties.getString("batchSubmissionSystemUserId");
			stringValidate("batchSubmissionSystemUserId", 24, batchSubmissionSystemUserId);
			checkPropertyIsNull("batchSubmissionSystemUserId", batchSubmissionSystemUserId);

			final Timestamp batchSubmissionTimestamp = properties.getTimestamp("batchSubmissionTimestamp");
			checkPropertyIsNull("batchSubmissionTimestamp", batchSubmissionTimestamp);

			// Nullable inputs are read with getObject and a cast, and are later bound through
			// setValueOrNull with a SQL type rather than through a typed setter.
			final Timestamp batchRunStartTimestamp = (Timestamp) properties.getObject("batchRunStartTimestamp");

			final Timestamp batchRunEndTimestamp = (Timestamp) properties.getObject("batchRunEndTimestamp");

			// setShort unboxes this Short below, so a null value would throw NullPointerException
			// there, outside the SQLException mapping.
			final Short batchStatusCode = properties.getShort("batchStatusCode");

			final String reportUrlText = (String) properties.getObject("reportUrlText");
			stringValidate("reportUrlText", 250, reportUrlText);

			final String reportFileName = (String) properties.getObject("reportFileName");
			stringValidate("reportFileName", 255, reportFileName);

			final String reportName = properties.getString("reportName");
			stringValidate("reportName", 100, reportName);
			checkPropertyIsNull("reportName", reportName);

			final String batchSessionId = properties.getString("batchSessionId");
			stringValidate("batchSessionId", 95, batchSessionId);
			checkPropertyIsNull("batchSessionId", batchSessionId);

			final String batchApplicationName = properties.getString("batchApplicationName");
			stringValidate("batchApplicationName", 64, batchApplicationName);
			checkPropertyIsNull("batchApplicationName", batchApplicationName);

			final String transactionXmlText = (String) properties.getObject("transactionXmlText");
			// Limits are counted in Java characters. Example: a 31001-character XML text raises
			// ValidationException naming transactionXmlText.
			stringValidate("transactionXmlText", 31000, transactionXmlText);

			ps = conn.prepareStatement(SQL_TEXT);

			ps.setString(count++, lastUpdateProgramId);
			ps.setString(count++, batchSubmissionSystemUserId);
			ps.setTimestamp(count++, batchSubmissionTimestamp);

			setValueOrNull(ps, count++, batchRunStartTimestamp, Types.TIMESTAMP);

			setValueOrNull(ps, count++, batchRunEndTimestamp, Types.TIMESTAMP);

			ps.setShort(count++, batchStatusCode);

			setValueOrNull(ps, count++, reportUrlText, Types.VARCHAR);

			setValueOrNull(ps, count++, reportFileName, Types.VARCHAR);

			ps.setString(count++, reportName);
			ps.setString(count++, batchSessionId);
			ps.setString(count++, batchApplicationName);

			setValueOrNull(ps, count++, transactionXmlText, Types.VARCHAR);

			// The SELECT over FINAL TABLE returns the BTH_LOG_ID generated by the insert
			rs = ps.executeQuery();

			// If the query returns no row, batchLogId stays null and rows stays 0; otherwise rows
			// becomes 1 and the generated id is reported as the insert key.
			Integer batchLogId = null;
			int rows = 0;
			if (rs.next()) {
				batchLogId = rs.getInt ("BTH_LOG_ID");
				rows++;
			}

			queryHandler.insertComplete(batchLogId, true, rows, this, inputs);

		} catch (final SQLException sqle) {
			// Error code -803 becomes InsertException, and any other SQL error becomes
			// QueryException, both with the driver message and cause.
			if (sqle.getErrorCode() == -803) {
				throw new InsertException(sqle.getMessage(), sqle);
			} else {
				throw new QueryException(sqle.getMessage(), sqle);
			}
		} finally {
			// closeAll in finally releases the statement on every path, including validation
			// failures that happen before it was prepared, when ps is still null.
			closeAll(null, ps, null);
		}

	}

	/**
	 * Rejects a string longer than length characters with a ValidationException carrying the text
	 * and the property name. null passes, and so does a string of exactly length characters.
	 * Example: a 19-character lastUpdateProgramId fails against 18.
	 */
	private static void stringValidate(final String businessName, final int length, final String stringValue)
			throws PropertyNotFoundException, ValidationException {
		if (stringValue != null && stringValue.length() > length) {
			throw new ValidationException(new StringBuilder("text \"").append(stringValue)
					.append("\" longer than allowed length of ").append(length).toString(), businessName);
		}
	}

}
