package com.lanladex.ta.aa.dao.custom.mssql.pmo;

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
import com.lanladex.ta.aa.dao.util.TechnologyInformationSystemsUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This selector reads the project management office work order aapprv information for the given inputs
 */
public class ReadProjectManagementOfficeWorkOrderAapprvByInputList extends AnnotatedQuery {
	/** This SQL will select rows from the PMO_WRKORD_AAPPRV table for given PMO_WRK_ORD_ID */
	public static final String SELECT_PMO_WRKORD_AAPPRV_SQL = "SELECT LAST_UPD_SYSUSR_ID,  LAST_UPD_TS,  AAPPRV_SYSUSR_ID,  AAPPRV_FLG, SEQ_NBR FROM PMO_WRKORD_AAPPRV WITH (NOLOCK) WHERE PMO_WRK_ORD_ID = ? ";

	/**
	 * This selector reads the project management office work order approval information for the given inputs
	 *
	 * @param daoConn
	 * @param queryHandler
	 * @param conn
	 * @param inputs
	 * @param outputColumnMap
	 * @throws QueryException
	 */
	@QuerySelector(name = "readProjectManagementOfficeWorkOrderAapprvByInputList", operation = QueryMethod.getResult)
	@InputQueryParams({
			// When sequenceNumber is present it narrows the result to that one sequence. Without
			// it, every sequence for the work order is returned.
			@QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT),
			@QueryParam(name = "sequenceNumber", type = ParamType.SHORT, optional = true)
	})
	@OutputQueryParams({
			@QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING),
			@QueryParam(name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP),
			@QueryParam(name = "aapprvSystemUserId", type = ParamType.STRING, allowsNull = true),
			@QueryParam(name = "aapprvFlag", type = ParamType.BOOLEAN),
			@QueryParam(name = "sequenceNumber", type = ParamType.SHORT)
	})
	@ColMap({
			@Mapping(name = "lastUpdateSystemUserId", column = "LAST_UPD_SYSUSR_ID"),
			@Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS"),
			@Mapping(name = "aapprvSystemUserId", column = "AAPPRV_SYSUSR_ID"),
			@Mapping(name = "aapprvFlag", column = "aapprvFlag"),
			@Mapping(name = "sequenceNumber", column = "SEQ_NBR")
	})
	@QueryDescription(" This selector reads the project management office work order aapprv information for the given inputs ")
	@QuerySQL ("SELECT_PMO_WRKORD_AAPPRV_SQL")

	public void readProjectManagementOfficeWorkOrderAapprvByInputList(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap)
			throws QueryException {

		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		StringBuilder query = new StringBuilder(SELECT_PMO_WRKORD_AAPPRV_SQL);
		try {
			outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();

            // The filter must be appended before ORDER BY, or the SQL is invalid.
            if (properties.containsName("sequenceNumber"))
                query.append(" AND SEQ_NBR = ? ");
            query.append(" ORDER BY SEQ_NBR ");

			ps = conn.prepareStatement(query.toString());

			ps.setInt(1, properties.getInt("projectManagementOfficeWorkOrderId"));
			// Placeholder 2 exists only when the sequence filter was appended above.
			if (properties.containsName("sequenceNumber"))
				ps.setShort(2, properties.getShort("sequenceNumber"));
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// The processor holds the same ResultSet as the stream, so it reads whatever row the
			// stream is currently on.
			resultsStream.addDynamicProcessing(new FlagProcessor(rs));

			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(rs, ps, resultsStream);
		}
	}

	/**
	 * Dynamic processer for flag
	 */
	public static class FlagProcessor implements ResultsProcessor {
		/**
		 * This is the live result set, not a copy. It is usable only until closeAll runs in the
		 * caller's finally.
		 */
		private ResultSet rs;

		/**
		 * Constructor
		 *
		 * @param rs
		 */
		public FlagProcessor(ResultSet rs) {
			this.rs = rs;
		}

		/**
		 * Method to return the state of query execution. if rowsProcessed is greater than 0 then return true
		 *
		 * @param inputs
		 * @param rowsProcessed
		 * @return
		 * @throws QueryException
		 */
		@Override
		public boolean isProcessingComplete(Inputs inputs, long rowsProcessed) throws QueryException {
			// Returns true once at least one row has been processed, and false when there are zero
			// rows.
			if (rowsProcessed > 0)
				return true;
			else
				return false;
		}

		/**
		 * Method to fetch value and parse it into a Boolean value
		 *
		 * @return
		 * @throws QueryException
		 */
		public Boolean getAapprvFlag() throws QueryException {
			try {
				// This reads from the current row by column label, so it must be called while the
				// result set is open and positioned on a row.
				String aapprvFlag = rs.getString("AAPPRV_FLG");
				return TechnologyInformationSystemsUtil.toBoolean(aapprvFlag);
			} catch (SQLException se) {
				// The cause is kept, matching how the enclosing query wraps driver errors.
				throw new QueryException(se.getMessage(), se);
			}
		}
	}
}
