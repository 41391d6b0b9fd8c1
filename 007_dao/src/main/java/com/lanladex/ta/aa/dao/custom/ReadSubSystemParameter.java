package com.lanladex.ta.aa.dao.custom;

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
import com.lanladex.ta.aa.dao.stream.EmptyInputs;
import com.lanladex.ta.aa.dao.stream.ResultsStream;
import com.lanladex.ta.aa.dao.util.TechnologyInformationSystemsUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class implements getResult selector readSubSystemParameter which will
 * read the value for Sub System Parameter.
 * 
 */
public class ReadSubSystemParameter extends AnnotatedQuery {
	/**
	 * Canada Db Entry point
	 */
	protected static final Inputs CanadaDBConnection = new EmptyInputs("CanadaDBConnection");

	/**
	 * This select is used to access the SSYS_PARM table
	 */
	public static final String SELECT_SSYS_PARM_SQL = "SELECT CRT_DT,  "
			+ "SSYS_PARM_CHAR_VAL,  " + "SSYS_PARM_DEC_VAL,  "
			+ "SSYS_PARM_INT_VAL,  " + "SSYS_PARM_DT,  "
			+ "SSYS_PARM_TM,  " + "SSYS_PARM_TS,  " + "ENV_VRBL_EXPD_FLG "
			+ "FROM SSYS_PARM " + "WHERE SUB_SYS_CD = ? "
			+ "AND SSYS_PARM_NM = ? " + "AND SEQ_NBR = ? " + "WITH UR";

	/**
	 * This query mapped with{@link AnnotatedQuery} will return the following
	 * parameters to the caller
	 *
	 * @param daoConn
	 *            DAO Connection
	 * @param queryHandler
	 *            Query Handler
	 * @param conn
	 *            SQL Connection
	 * @param inputs
	 *            Input Selector parameters
	 * @param outputColumnMap
	 *            Output mapping of the DB2 columns
	 * @throws QueryException
	 *             Exception for SQL Query
	 */

	@QuerySelector(name = "readSubSystemParameter", operation = QueryMethod.getResult)
	@InputQueryParams({
			@QueryParam(name = "subSystemCode", type = ParamType.STRING),
			@QueryParam(name = "subSystemParameterName", type = ParamType.STRING),
			@QueryParam(name = "sequenceNumber", type = ParamType.SHORT),
			@QueryParam(name = "country", type = ParamType.STRING) })
	@OutputQueryParams({
			@QueryParam(name = "createDate", type = ParamType.DATE),
			@QueryParam(name = "subSystemParameterCharacterValue", type = ParamType.STRING, allowsNull = true),
			@QueryParam(name = "subSystemParameterDecimalValue", type = ParamType.BIGDECIMAL, allowsNull = true),
			@QueryParam(name = "subSystemParameterIntegerValue", type = ParamType.INT, allowsNull = true),
			@QueryParam(name = "subSystemParameterDate", type = ParamType.DATE, allowsNull = true),
			@QueryParam(name = "subSystemParameterTime", type = ParamType.TIME, allowsNull = true),
			@QueryParam(name = "subSystemParameterTimestamp", type = ParamType.TIMESTAMP, allowsNull = true),
			@QueryParam(name = "environmentVariableExpandFlag", type = ParamType.BOOLEAN) })
	@ColMap({
			// environmentVariableExpandFlag is mapped to a name the SELECT does not return; its
			// Boolean value comes from FlagProcessor, which reads ENV_VRBL_EXPD_FLG.
			@Mapping(name = "createDate", column = "CRT_DT"),
			@Mapping(name = "subSystemParameterCharacterValue", column = "SSYS_PARM_CHAR_VAL"),
			@Mapping(name = "subSystemParameterDecimalValue", column = "SSYS_PARM_DEC_VAL"),
			@Mapping(name = "subSystemParameterIntegerValue", column = "SSYS_PARM_INT_VAL"),
			@Mapping(name = "subSystemParameterDate", column = "SSYS_PARM_DT"),
			@Mapping(name = "subSystemParameterTime", column = "SSYS_PARM_TM"),
			@Mapping(name = "subSystemParameterTimestamp", column = "SSYS_PARM_TS"),
			@Mapping(name = "environmentVariableExpandFlag", column = "environmentVariableExpandFlag") })
	@QueryDescription("This selector will read Sub System Parameter information for the given inputs ")
	@QuerySQL("SELECT_SSYS_PARM_SQL")
	public void readSubSystemParameter(DAOConnection daoConn,
			QueryHandler queryHandler, Connection conn, Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException {
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			// The null check must run before equalsIgnoreCase is called on the country value
			// below.
			checkPropertyIsNull("country", properties.getString("country"));
			// Matching ignores case, so "ca" also switches the query to the Canada connection in
			// place of the one passed in; any other country keeps the passed-in connection.
			if (properties.getString("country").equalsIgnoreCase("CA")) {
				conn = getConnection(daoConn, CanadaDBConnection);
			}
			checkPropertyIsNull("subSystemCode",
					properties.getString("subSystemCode"));
			checkPropertyIsNull("subSystemParameterName",
					properties.getString("subSystemParameterName"));
			checkPropertyIsNull("sequenceNumber",
					properties.getShort("sequenceNumber"));

			ps = conn.prepareStatement(SELECT_SSYS_PARM_SQL);
			// Indexes follow the placeholder order in SELECT_SSYS_PARM_SQL: sub system code,
			// parameter name, sequence number.
			ps.setString(1, properties.getString("subSystemCode"));
			ps.setString(2, properties.getString("subSystemParameterName"));
			ps.setShort(3, properties.getShort("sequenceNumber"));

			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// Shares rs with the stream, so the flag is read from whichever row the stream is
			// positioned on.
			resultsStream.addDynamicProcessing(new FlagProcessor(rs));
			queryHandler.handleResults(resultsStream, this, inputs);

		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(rs, ps, resultsStream);
		}
	}

	/**
	 * Supplies the environment variable expand flag as a Boolean and stops
	 * processing after the first row.
	 *
	 */
	public static class FlagProcessor implements ResultsProcessor {
		/** Result set the flag is read from */
		private ResultSet rs;

		/**
		 * This will process the information for Results Processor
		 * 
		 * @param rs
		 *            DB2 Results
		 */
		public FlagProcessor(ResultSet rs) {
			// The result set stays owned by readSubSystemParameter, which closes it in its finally
			// block; this processor must not read from it after that.
			this.rs = rs;
		}

		public boolean isProcessingComplete(Inputs inputs, long rowsProcessed)
				throws QueryException {
			// With zero rows processed this returns false; after the first row it returns true, so
			// processing ends after one row even if several rows share the key.
			if (rowsProcessed > 0) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * This method will return the environment expand flag
		 * 
		 * @return ENV_VRBL_EXPD_FLG Flag
		 * @throws QueryException
		 *             Exception for SQL errors reading the flag
		 */
		public Boolean getEnvironmentVariableExpandFlag() throws QueryException {
			try {
				// Reads the current row of the shared result set; the raw string is converted by
				// TechnologyInformationSystemsUtil.toBoolean.
				String environmentVariableExpandFlag = rs
						.getString("ENV_VRBL_EXPD_FLG");
				return TechnologyInformationSystemsUtil
						.toBoolean(environmentVariableExpandFlag);
			} catch (SQLException sqle) {
				throw new QueryException(sqle.getMessage(), sqle);
			}
		}

	}

}
