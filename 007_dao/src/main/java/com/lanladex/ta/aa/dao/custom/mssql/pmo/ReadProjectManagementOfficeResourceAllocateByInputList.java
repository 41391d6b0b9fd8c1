/*
 * Reads resource-allocation rows for one required-resource id, or for a null id, optionally
 * narrowed by an active flag, in allocation-id order. The selector builds its WHERE clause from
 * the inputs and binds values in the same order. It wraps the result set in a ResultsStream and
 * attaches a FlagProcessor that reads the two Y/N-style flag columns of the current row and turns
 * them into Boolean. toFlag goes the other way for the activeFlag input.
 */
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

public class ReadProjectManagementOfficeResourceAllocateByInputList extends AnnotatedQuery {

	/**
	 * There are no joins here, and the string ends right after WHERE. The first condition is the
	 * generated resource-id fragment, so it takes no leading AND.
	 */
	public static final String SELECT_PMO_RSRC_ALLOC_SQL = 
			"SELECT PMO_RSRC_ALLOC_ID, "
			+ " LAST_UPD_SYSUSR_ID, "
			+ " LAST_UPD_TS, "
			+ " EXP_CPTL_IND, "
			+ " FTE_QTY, "
			+ " RSRC_TOT_NBR_HRS, "
			+ " TOT_NBR_WKS, "
			+ " FSCL_YR, "
			+ " FSCL_MTH_NBR, "
			+ " PMO_BILL_DSPT_FLG," 
			+ " RSRC_ALLOC_TOT_AMT, "
			+ " ACTV_FLG"
			+ " FROM PMO_RSRC_ALLOC WITH (NOLOCK) WHERE ";
	
	@QuerySelector(name = "readProjectManagementOfficeResourceAllocateByInputList", operation = QueryMethod.getResult)
	@InputQueryParams({
			@QueryParam(name = "projectManagementOfficeRequiredResourceId", type = ParamType.INT, allowsNull = true),
			@QueryParam(name = "activeFlag", type = ParamType.BOOLEAN, optional = true) })
	@OutputQueryParams({ @QueryParam(name = "projectManagementOfficeResourceAllocateId", type = ParamType.INT),
			@QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING),
			@QueryParam(name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP),
			@QueryParam(name = "expenseCapitalIndicator", type = ParamType.STRING),
			@QueryParam(name = "fullTimeEquivalentQuantity", type = ParamType.BIGDECIMAL, allowsNull = true),
			@QueryParam(name = "resourceTotalNumberHours", type = ParamType.BIGDECIMAL, allowsNull = true),
			@QueryParam(name = "totalNumberWeeks", type = ParamType.BIGDECIMAL, allowsNull = true),
			@QueryParam(name = "fiscalYear", type = ParamType.SHORT),
			@QueryParam(name = "fiscalMonthNumber", type = ParamType.SHORT),
			@QueryParam(name = "projectManagementOfficeBillDsptFlag", type = ParamType.BOOLEAN),
			@QueryParam(name = "resourceAllocationTotalAmount", type = ParamType.BIGDECIMAL),
			@QueryParam(name = "activeFlag", type = ParamType.BOOLEAN),

	})
	@ColMap({ 
			// For the bill-dispute and active flags, the mapped column is the output name rather
			// than a selected column. FlagProcessor, attached below, has getters with matching
			// names that read PMO_BILL_DSPT_FLG and ACTV_FLG.
			@Mapping(name = "projectManagementOfficeResourceAllocateId", column = "PMO_RSRC_ALLOC_ID"),
			@Mapping(name = "lastUpdateSystemUserId", column = "LAST_UPD_SYSUSR_ID"),
			@Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS"),
			@Mapping(name = "expenseCapitalIndicator", column = "EXP_CPTL_IND"),
			@Mapping(name= "fullTimeEquivalentQuantity", column = "FTE_QTY"),
			@Mapping(name= "resourceTotalNumberHours", column = "RSRC_TOT_NBR_HRS"),
			@Mapping(name= "totalNumberWeeks", column = "TOT_NBR_WKS"),
			@Mapping(name= "fiscalYear", column = "FSCL_YR"),
			@Mapping(name= "fiscalMonthNumber", column = "FSCL_MTH_NBR"),
			@Mapping(name= "projectManagementOfficeBillDsptFlag", column = "projectManagementOfficeBillDsptFlag"),
			@Mapping(name= "resourceAllocationTotalAmount", column = "RSRC_ALLOC_TOT_AMT"),
			@Mapping(name= "activeFlag", column = "activeFlag")
	})
	@QueryDescription(" This selector is used to read the project management office resource allocate information for the given inputs")
	@QuerySQL("SELECT_PMO_RSRC_ALLOC_SQL")
	public void readProjectManagementOfficeResourceAllocateByInputList(DAOConnection daoConn, QueryHandler queryHandler,
			Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		StringBuilder query = new StringBuilder(SELECT_PMO_RSRC_ALLOC_SQL);
		int count = 1;
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			// Whether the id was null picks the fragment. The binding below sets a value only for
			// a non-null id, so a placeholder is expected only then.
			query.append(TechnologyInformationSystemsUtil.generateIsNullOrParameter(" PMO_REQD_RSRC_ID ", "projectManagementOfficeRequiredResourceId",
					properties.wasNull("projectManagementOfficeRequiredResourceId")));
			if (properties.containsName("activeFlag")) {
				query.append("AND ACTV_FLG = ? ");
			}
			query.append("ORDER BY PMO_RSRC_ALLOC_ID ");
			
			ps = conn.prepareStatement(query.toString());
			
			// Bindings follow the order of the appended clauses, resource id first and then the
			// flag. count keeps them aligned, so with a null id the flag lands at index 1.
			if (!properties.wasNull("projectManagementOfficeRequiredResourceId")) {
				ps.setInt(count++, properties.getInt("projectManagementOfficeRequiredResourceId"));			
			}
			if (properties.containsName("activeFlag")) {
				// A supplied but null flag is passed to checkPropertyIsNull before toFlag, which
				// would turn it into a null binding.
				checkPropertyIsNull("activeFlag", properties.getBoolean("activeFlag"));
				ps.setString(count++, toFlag(properties.getBoolean("activeFlag")));
			}
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs,rs,outputColumnMap);
			// The processor shares rs with the stream, so its getters read whichever row the
			// stream is currently on.
			resultsStream.addDynamicProcessing(new FlagProcessor(rs));
			queryHandler.handleResults(resultsStream,this,inputs);
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(),sqle);
		} finally {
			// Closes the result set, the statement and the stream whether or not the query
			// succeeded. Any of them may still be null after an early failure.
			closeAll(rs,ps,resultsStream);
		}
	}
	/**
	 * Holds the live result set rather than copied values. Its getters are meaningful only while
	 * rs is on a row and before closeAll runs.
	 */
	public static class FlagProcessor implements ResultsProcessor {

		private ResultSet rs;
		public FlagProcessor(ResultSet rs) {
			this.rs = rs;
		}

		/**
		 * Returns false when no rows have been processed and true once at least one has.
		 */
		public boolean isProcessingComplete(Inputs inputs, long rowsProcessed) throws QueryException {
			if(rowsProcessed > 0) {
				return true;
			}
			return false;
		}
		
		/**
		 * Reads PMO_BILL_DSPT_FLG from the current row and converts it with toBoolean. A read
		 * failure is rethrown as QueryException with its cause kept.
		 */
		public Boolean getProjectManagementOfficeBillDsptFlag() throws QueryException {
			try {
				String projectManagementOfficeBillDsptFlag = rs.getString("PMO_BILL_DSPT_FLG");
				return TechnologyInformationSystemsUtil.toBoolean(projectManagementOfficeBillDsptFlag);
			} catch (SQLException se) {
				throw new QueryException(se.getMessage(),se);
			}
		}
		/**
		 * Reads ACTV_FLG in the same way as the bill-dispute flag, wrapping any SQLException in
		 * QueryException.
		 */
		public Boolean getActiveFlag() throws QueryException {
			try {
				String activeFlag = rs.getString("ACTV_FLG");
				return TechnologyInformationSystemsUtil.toBoolean(activeFlag);
			} catch (SQLException se) {
				throw new QueryException(se.getMessage(),se);
			}
		}
	}
	/** 
	 * Convert Boolean to string flag
	 * @param flagValue
	 * @return "Y", "N", or null when flagValue is null
	 */
	public static String toFlag(Boolean flagValue) {
		// Unboxing happens only after the null check, so null returns null instead of throwing.
		if (flagValue != null) {
			if (flagValue) {
				return "Y";
			} else {
				return "N";
			}
		}
		return null;
	}
}
