/*
 * Reads the SUB_SYS_PARM row for one sub-system code and passes its override as-of date, override
 * cycle, owner id, next as-of date and two flags to the caller's QueryHandler. The plain columns
 * reach their output names through the ColMap entries. The two flag outputs come from
 * FlagProcessor, which is attached to the ResultsStream and reads the flag columns from the same
 * ResultSet, converting them to Booleans. The processor also reports that processing is complete
 * once a row has been handled.
 */
package com.lanladex.ta.aa.dao.custom.pr1.truckload;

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

public class ReadSubSystemParameterByInputList extends AnnotatedQuery {

	public static final String SELECT_SUB_SYS_PARM_SQL = "SELECT OVRD_AS_OF_DT,  OVRD_CYCL_ID,  SCTY_APPL_OWNR_ID,  NXT_AS_OF_DT,  CYCL_ACTV_FLG,  CICS_PGM_DUMP_FLG FROM SUB_SYS_PARM WHERE SUB_SYS_CD = ? WITH UR ";

	@QuerySelector(name = "readSubSystemParameterByInputList", operation = QueryMethod.getResult)
	@InputQueryParams( { @QueryParam(name = "subSystemCode", type = ParamType.STRING) })
	@OutputQueryParams( { @QueryParam(name = "overrideAsOfDate", type = ParamType.DATE, allowsNull = true),
		@QueryParam(name = "overrideCycleId", type = ParamType.STRING, allowsNull = true),
		@QueryParam(name = "securityApplicationOwnerId", type = ParamType.STRING),
		@QueryParam(name = "nextAsOfDate", type = ParamType.DATE),
		@QueryParam(name = "cycleActiveFlag", type = ParamType.BOOLEAN),
		@QueryParam(name = "cicsProgramDumpFlag", type = ParamType.BOOLEAN) })
	@ColMap( { @Mapping(name = "overrideAsOfDate", column = "OVRD_AS_OF_DT"),
		@Mapping(name = "overrideCycleId", column = "OVRD_CYCL_ID"),
		@Mapping(name = "securityApplicationOwnerId", column = "SCTY_APPL_OWNR_ID"),
		@Mapping(name = "nextAsOfDate", column = "NXT_AS_OF_DT"),
		@Mapping(name = "cycleActiveFlag", column = "cycleActiveFlag"),
		@Mapping(name = "cicsProgramDumpFlag", column = "cicsProgramDumpFlag") })
	@QueryDescription("This selector will read sub system parameter information for the given inputs ")
	@QuerySQL("SELECT_SUB_SYS_PARM_SQL")
	public void readSubSystemParameterByInputList(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException {

		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
			outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();

			checkPropertyIsNull("subSystemCode", properties.getString("subSystemCode"));

			ps = conn.prepareStatement(SELECT_SUB_SYS_PARM_SQL);			
			ps.setString(1, properties.getString("subSystemCode"));		

			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// Adding the flag processor to it.
			resultsStream.addDynamicProcessing(new FlagProcessor(rs));
			// The processor is added before the stream is handed over here, so it is already
			// attached when the handler receives the stream.
			queryHandler.handleResults(resultsStream, this, inputs);

		} catch (SQLException sqle) {
			// Default exception management.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(rs, ps, resultsStream);
		}
	}	

	/**
	 * Reads the flag columns of the current row of the result set and converts them to Booleans. The getters are
	 * mapped to output property names.
	 */
	public static class FlagProcessor implements ResultsProcessor {
		/**
		 * This is the same ResultSet object that the stream iterates, so each getter reads
		 * whichever row is current at the moment it is called.
		 */
		private ResultSet rs;

		public FlagProcessor(final ResultSet rs) {
			this.rs = rs;
		}

		public boolean isProcessingComplete(Inputs inputs, long rowsProcessed) throws QueryException {
			// Once a row has been received we should stop.
			if (rowsProcessed > 0) {
				return true;
			} else {
				return false;
			}
		}

		public Boolean getCycleActiveFlag() throws QueryException {
			try {
				// The raw column text goes to TechnologyInformationSystemsUtil.toBoolean. Any
				// SQLException from the read is rethrown as a QueryException, in the same way as
				// the query method does.
				String cycleActiveFlag = rs.getString("CYCL_ACTV_FLG");				
				return TechnologyInformationSystemsUtil.toBoolean(cycleActiveFlag);
			} catch (SQLException sqle) {
				throw new QueryException(sqle.getMessage(), sqle);
			}
		}

		public Boolean getCicsProgramDumpFlag() throws QueryException {
			try {
				// This uses the same conversion and error wrapping as getCycleActiveFlag, applied
				// to CICS_PGM_DUMP_FLG.
				String cicsProgramDumpFlag = rs.getString("CICS_PGM_DUMP_FLG");
				return TechnologyInformationSystemsUtil.toBoolean(cicsProgramDumpFlag);
			} catch (SQLException sqle) {
				throw new QueryException(sqle.getMessage(), sqle);
			}
		}
	}	
	
	

}
