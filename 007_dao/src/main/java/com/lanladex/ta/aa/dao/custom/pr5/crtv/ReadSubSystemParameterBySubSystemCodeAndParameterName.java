/*
 * Looks up subsystem parameter rows by subsystem code and parameter name and passes them to the
 * caller's query handler. The annotations declare the selector name, two string inputs, the typed
 * outputs and their column mappings. The method checks and binds both inputs, runs
 * SELECT_SSYS_PARM_SQL, wraps the ResultSet in a ResultsStream with a FlagProcessor attached, and
 * hands that stream to queryHandler.handleResults. The Y/N text in ENV_VRBL_EXPD_FLG is turned
 * into a Boolean by toBoolean, and the result set, statement and stream are closed in finally
 * however the call ends.
 */
package com.lanladex.ta.aa.dao.custom.pr5.crtv;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.ResultsProcessor;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReadSubSystemParameterBySubSystemCodeAndParameterName extends
		AnnotatedQuery {

	/**
	 * WITH UR asks the database for uncommitted-read isolation, so the row may reflect changes
	 * that are not yet committed.
	 */
	private static final String SELECT_SSYS_PARM_SQL = "SELECT CRT_DT,  "
			+ "SSYS_PARM_CHAR_VAL,  SSYS_PARM_DEC_VAL,  SSYS_PARM_INT_VAL,  "
			+ "SSYS_PARM_DT,  SSYS_PARM_TM,  SSYS_PARM_TS,  ENV_VRBL_EXPD_FLG, "
			+ "SEQ_NBR FROM SSYS_PARM " + "WHERE SUB_SYS_CD = ? "
			+ "AND SSYS_PARM_NM = ? " + "WITH UR";

	@QuerySelector(name = "readSubSystemParameterBySubSystemCodeAndParameterName", operation = QueryMethod.getResult)
	@InputQueryParams({
			@QueryParam(name = "subSystemCode", type = ParamType.STRING),
			@QueryParam(name = "subSystemParameterName", type = ParamType.STRING), })
	@OutputQueryParams({
			@QueryParam(name = "createDate", type = ParamType.DATE),
			@QueryParam(name = "subSystemParameterCharacterValue", type = ParamType.STRING, allowsNull = true),
			@QueryParam(name = "subSystemParameterDecimal;DecemberValue", type = ParamType.BIGDECIMAL, allowsNull = true),
			@QueryParam(name = "subSystemParameterInternalValue", type = ParamType.INT, allowsNull = true),
			@QueryParam(name = "subSystemParameterDate", type = ParamType.DATE, allowsNull = true),
			@QueryParam(name = "subSystemParameterTime", type = ParamType.TIME, allowsNull = true),
			@QueryParam(name = "subSystemParameterTimestamp", type = ParamType.TIMESTAMP, allowsNull = true),
			@QueryParam(name = "environmentVariableExpandFlag", type = ParamType.BOOLEAN),
			@QueryParam(name = "sequenceNumber", type = ParamType.SHORT), })
	@ColMap({
			@Mapping(name = "createDate", column = "CRT_DT"),
			@Mapping(name = "subSystemParameterCharacterValue", column = "SSYS_PARM_CHAR_VAL"),
			@Mapping(name = "subSystemParameterDecimal;DecemberValue", column = "SSYS_PARM_DEC_VAL"),
			@Mapping(name = "subSystemParameterInternalValue", column = "SSYS_PARM_INT_VAL"),
			@Mapping(name = "subSystemParameterDate", column = "SSYS_PARM_DT"),
			@Mapping(name = "subSystemParameterTime", column = "SSYS_PARM_TM"),
			@Mapping(name = "subSystemParameterTimestamp", column = "SSYS_PARM_TS"),
			@Mapping(name = "environmentVariableExpandFlag", column = "environmentVariableExpandFlag"),
			@Mapping(name = "sequenceNumber", column = "SEQ_NBR") })
	@QueryDescription("This selector will read Sub System Parameter information for the given inputs")
	@QuerySQL("SELECT_SSYS_PARM_SQL")
	public void readSubSystemParameterBySubSystemCodeAndParameterName(
			DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
			Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		// These start as null so that finally can close whatever was created before an exception.
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			// The statement is prepared before the input checks, so if a check throws, finally
			// still closes it.
			ps = conn.prepareStatement(SELECT_SSYS_PARM_SQL);

			checkPropertyIsNull("subSystemCode",
					properties.getString("subSystemCode"));
			checkPropertyIsNull("subSystemParameterName",
					properties.getString("subSystemParameterName"));

			// Binding order follows the placeholders: the first ? is SUB_SYS_CD and the second is
			// SSYS_PARM_NM.
			ps.setString(1, properties.getString("subSystemCode"));
			ps.setString(2, properties.getString("subSystemParameterName"));

			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// FlagProcessor shares the stream's ResultSet, so it reads whichever row the stream is
			// currently on.
			resultsStream.addDynamicProcessing(new FlagProcessor(rs));
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			// The SQLException is wrapped with its own message and kept as the cause.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// Any of the three may still be null here if the failure came early.
			closeAll(rs, ps, resultsStream);
		}

	}

	/**
	 * Result-stream hook that reads the expand flag from the current row and limits processing to
	 * one row.
	 */
	public static class FlagProcessor implements ResultsProcessor {

		private ResultSet rs;

		public FlagProcessor(ResultSet rs) {
			this.rs = rs;
		}

		@Override
		public boolean isProcessingComplete(Inputs inputs, long rowsProcessed)
				throws QueryException {
			// With 0 rows processed it returns false, and with 1 or more it returns true, so
			// processing is reported complete after the first row.
			if (rowsProcessed > 0) {
				return true;
			}
			return false;
		}

		public Boolean getEnvironmentVariableExpandFlag() throws QueryException {
			try {
				String environmentVariableExpandFlag = rs
						.getString("ENV_VRBL_EXPD_FLG");
				// A NULL column gives a null Boolean, not false.
				return toBoolean(environmentVariableExpandFlag);
			} catch (SQLException se) {
				throw new QueryException(se.getMessage(), se);
			}
		}
	}

	/**
	 * Only the exact string "Y" gives true; "y" or "N" gives false; null gives null.
	 */
	public static Boolean toBoolean(String rsValue) {
		Boolean flag = null;
		if (rsValue != null) {
			if (rsValue.equals("Y")) {
				flag = true;
			} else {
				flag = false;
			}
		}
		return flag;
	}
}
