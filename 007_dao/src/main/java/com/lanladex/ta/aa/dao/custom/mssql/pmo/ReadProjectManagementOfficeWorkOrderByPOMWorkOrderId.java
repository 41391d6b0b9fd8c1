/*
 * Reads one work order by its id together with its required resources, their resource allocations
 * and its approval records, and hands the joined rows to a query handler. The selector method
 * binds the id, runs the SQL constant, wraps the result set in a ResultsStream and attaches a
 * FlagProcessor built on that same result set. The processor turns the four raw flag columns into
 * Boolean values, so it is only meaningful while the handler is walking the rows. Statement,
 * result set and stream are closed together once the handler returns or a failure occurs.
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

/**
 * Query class whose annotations describe one selector, its single int input, its typed outputs and
 * the output-to-column mapping that the method's ResultsStream is built from.
 */
public class ReadProjectManagementOfficeWorkOrderByPOMWorkOrderId extends AnnotatedQuery {

	/**
	 * Inner joins of A to B and B to C on required resource, and of A to D on work order only, so
	 * every allocation row repeats once per approval row: with 3 allocations and 2 approvals the
	 * query returns 6 rows, and a work order lacking resources, allocations or approvals returns
	 * none. Audit and flag columns present in several tables get AS aliases so each can be read by
	 * a distinct label. WITH (NOLOCK) makes SQL Server read without waiting on locks, so
	 * uncommitted changes may be returned.
	 */
	public static final String SELECT_PMO_WRK_ORD_PMO_REQD_RSRC_SQL = "SELECT A.LAST_UPD_SYSUSR_ID, " + " A.LAST_UPD_TS, " + " A.FMS_PROJ_NBR, "
			+ " A.RQSTR_SYSUSR_ID, " + " A.PMO_RQST_TYP_CD, " + " A.PMO_VNDR_CD, " + " A.PMO_WRKORD_SUBM_DT, " + " A.PMO_WRKORD_STAT_CD, "
			+ " A.PMGR_SYSUSR_ID, " + " A.RSRC_MGR_SYSUSR_ID, " + " A.ODR_MGR_SYSUSR_ID, " + " A.PREV_MTH_ADJ_FLG, " + " A.REF_PMO_WRKORD_ID, "
			+ " A.PMO_BILL_DSPT_FLG, " + " B.PMO_REQD_RSRC_ID, " + " B.LAST_UPD_SYSUSR_ID AS PMO_REQD_LAST_UPD_SYSUSR_ID, "
			+ " B.LAST_UPD_TS AS PMO_REQD_LAST_UPD_TS, " + " B.PMO_MSTR_RT_ID, " + " B.FCST_BGN_DT, " + " B.FCST_END_DT, "
			+ " C.PMO_RSRC_ALLOC_ID, " + " C.LAST_UPD_SYSUSR_ID AS RSRC_ALLOC_LAST_UPD_SYSUSR_ID, "
			+ " C.LAST_UPD_TS AS RSRC_ALLOC_LAST_UPD_TS, " + " C.PMO_REQD_RSRC_ID, " + " C.EXP_CPTL_IND, " + " C.FTE_QTY, "
			+ " C.RSRC_TOT_NBR_HRS, " + " C.TOT_NBR_WKS, " + " C.FSCL_YR, " + " C.FSCL_MTH_NM, "
			+ " C.PMO_BILL_DSPT_FLG AS RSRC_ALLOC_PMO_BILL_DSPT_FLG, " + " D.SEQ_NBR, "
			+ " D.LAST_UPD_SYSUSR_ID AS AAPPRV_LAST_UPD_SYSUSR_ID, " + " D.LAST_UPD_TS AS AAPPRV_LAST_UPD_TS, "
			+ " D.AAPPRV_SYSUSR_ID, " + " D.AAPPRV_FLG " + "FROM PMO_WRK_ORD A WITH (NOLOCK), " + " PMO_REQD_RSRC B WITH (NOLOCK), "
			+ " PMO_RSRC_ALLOC C WITH (NOLOCK), " + " PMO_WRKORD_AAPPRV D WITH (NOLOCK) " + "WHERE A.PMO_WRK_ORD_ID = B.PMO_WRK_ORD_ID "
			+ " AND B.PMO_REQD_RSRC_ID = C.PMO_REQD_RSRC_ID " + " AND A.PMO_WRK_ORD_ID = D.PMO_WRK_ORD_ID "
			+ " AND B.PMO_WRK_ORD_ID = D.PMO_WRK_ORD_ID " + " AND A.PMO_WRK_ORD_ID = ?  ";

	/**
	 * Output names are bound to result columns through ColMap; the four flag outputs map to names
	 * the SQL never selects, and FlagProcessor has getters matching those outputs that read the
	 * raw flag columns instead. Outputs marked allowsNull correspond to columns that may be null
	 * in the row.
	 */
	@QuerySelector(name = "readProjectManagementOfficeWorkOrderByPOMWorkOrderId", operation = QueryMethod.getResult)
	@InputQueryParams(@QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT))
	@OutputQueryParams({ @QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING),
			@QueryParam(name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP), @QueryParam(name = "fmsProjectNumber", type = ParamType.INT),
			@QueryParam(name = "requesterSystemUserId", type = ParamType.STRING),
			@QueryParam(name = "projectManagementOfficeRequestTypeCode", type = ParamType.SHORT),
			@QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT, allowsNull = true),
			@QueryParam(name = "projectManagementOfficeWorkOrderSubmissionDate", type = ParamType.TIMESTAMP),
			@QueryParam(name = "projectManagementOfficeWorkOrderStatusCode", type = ParamType.SHORT),
			@QueryParam(name = "projectManagerSystemUserId", type = ParamType.STRING),
			@QueryParam(name = "resourceManagerSystemUserId", type = ParamType.STRING),
			@QueryParam(name = "odrManagerSystemUserId", type = ParamType.STRING, allowsNull = true),
			@QueryParam(name = "previousMonthAdjustFlag", type = ParamType.BOOLEAN),
			@QueryParam(name = "referenceProjectManagementOfficeWorkOrderId", type = ParamType.INT, allowsNull = true),
			@QueryParam(name = "projectManagementOfficeBillDsptFlag", type = ParamType.BOOLEAN),
			@QueryParam(name = "projectManagementOfficeRequiredResourceId", type = ParamType.INT),
			@QueryParam(name = "requiredResourceLastUpdateSystemUserId", type = ParamType.STRING),
			@QueryParam(name = "requiredResourceLastUpdateTimestamp", type = ParamType.TIMESTAMP),
			@QueryParam(name = "projectManagementOfficeMasterRateId", type = ParamType.INT, allowsNull = true),
			@QueryParam(name = "forecastBeginDate", type = ParamType.TIMESTAMP),
			@QueryParam(name = "forecastEndDate", type = ParamType.TIMESTAMP, allowsNull = true),
			@QueryParam(name = "projectManagementOfficeResourceAllocateId", type = ParamType.INT),
			@QueryParam(name = "resourceAllocateLastUpdateSystemUserId", type = ParamType.STRING),
			@QueryParam(name = "resourceAllocateLastUpdateTimestamp", type = ParamType.TIMESTAMP),
			@QueryParam(name = "expenseCapitalIndicator", type = ParamType.STRING),
			@QueryParam(name = "fullTimeEquivalentQuantity", type = ParamType.SHORT, allowsNull = true),
			@QueryParam(name = "resourceTotalNumberHours", type = ParamType.SHORT, allowsNull = true),
			@QueryParam(name = "totalNumberWeeks", type = ParamType.SHORT, allowsNull = true),
			@QueryParam(name = "fiscalYear", type = ParamType.SHORT), @QueryParam(name = "fiscalMonthName", type = ParamType.STRING),
			@QueryParam(name = "resourceAllocateProjectManagementOfficeBillDsptFlag", type = ParamType.BOOLEAN),
			@QueryParam(name = "sequenceNumber", type = ParamType.SHORT),
			@QueryParam(name = "aapprvLastUpdateSystemUserId", type = ParamType.STRING),
			@QueryParam(name = "aapprvLastUpdateTimestamp", type = ParamType.TIMESTAMP),
			@QueryParam(name = "aapprvSystemUserId", type = ParamType.STRING, allowsNull = true),
			@QueryParam(name = "aapprvFlag", type = ParamType.BOOLEAN) })
	@ColMap({ @Mapping(name = "lastUpdateSystemUserId", column = "LAST_UPD_SYSUSR_ID"),
			@Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS"), @Mapping(name = "fmsProjectNumber", column = "FMS_PROJ_NBR"),
			@Mapping(name = "requesterSystemUserId", column = "RQSTR_SYSUSR_ID"),
			@Mapping(name = "projectManagementOfficeRequestTypeCode", column = "PMO_RQST_TYP_CD"),
			@Mapping(name = "projectManagementOfficeVendorCode", column = "PMO_VNDR_CD"),
			@Mapping(name = "projectManagementOfficeWorkOrderSubmissionDate", column = "PMO_WRKORD_SUBM_DT"),
			@Mapping(name = "projectManagementOfficeWorkOrderStatusCode", column = "PMO_WRKORD_STAT_CD"),
			@Mapping(name = "projectManagerSystemUserId", column = "PMGR_SYSUSR_ID"),
			@Mapping(name = "resourceManagerSystemUserId", column = "RSRC_MGR_SYSUSR_ID"),
			@Mapping(name = "odrManagerSystemUserId", column = "ODR_MGR_SYSUSR_ID"),
			@Mapping(name = "previousMonthAdjustFlag", column = "previousMonthAdjustFlag"),
			@Mapping(name = "referenceProjectManagementOfficeWorkOrderId", column = "REF_PMO_WRKORD_ID"),
			@Mapping(name = "projectManagementOfficeBillDsptFlag", column = "projectManagementOfficeBillDsptFlag"),
			@Mapping(name = "projectManagementOfficeRequiredResourceId", column = "PMO_REQD_RSRC_ID"),
			@Mapping(name = "requiredResourceLastUpdateSystemUserId", column = "PMO_REQD_LAST_UPD_SYSUSR_ID"),
			@Mapping(name = "requiredResourceLastUpdateTimestamp", column = "PMO_REQD_LAST_UPD_TS"),
			@Mapping(name = "projectManagementOfficeMasterRateId", column = "PMO_MSTR_RT_ID"),
			@Mapping(name = "forecastBeginDate", column = "FCST_BGN_DT"), @Mapping(name = "forecastEndDate", column = "FCST_END_DT"),
			@Mapping(name = "projectManagementOfficeResourceAllocateId", column = "PMO_RSRC_ALLOC_ID"),
			@Mapping(name = "resourceAllocateLastUpdateSystemUserId", column = "RSRC_ALLOC_LAST_UPD_SYSUSR_ID"),
			@Mapping(name = "resourceAllocateLastUpdateTimestamp", column = "RSRC_ALLOC_LAST_UPD_TS"),
			@Mapping(name = "expenseCapitalIndicator", column = "EXP_CPTL_IND"),
			@Mapping(name = "fullTimeEquivalentQuantity", column = "FTE_QTY"),
			@Mapping(name = "resourceTotalNumberHours", column = "RSRC_TOT_NBR_HRS"),
			@Mapping(name = "totalNumberWeeks", column = "TOT_NBR_WKS"), @Mapping(name = "fiscalYear", column = "FSCL_YR"),
			@Mapping(name = "fiscalMonthName", column = "FSCL_MTH_NM"),
			@Mapping(name = "resourceAllocateProjectManagementOfficeBillDsptFlag", column = "resourceAllocateProjectManagementOfficeBillDsptFlag"),
			@Mapping(name = "sequenceNumber", column = "SEQ_NBR"),
			@Mapping(name = "aapprvLastUpdateSystemUserId", column = "AAPPRV_LAST_UPD_SYSUSR_ID"),
			@Mapping(name = "aapprvLastUpdateTimestamp", column = "AAPPRV_LAST_UPD_TS"), @Mapping(name = "aapprvSystemUserId", column = "AAPPRV_SYSUSR_ID"),
			@Mapping(name = "aapprvFlag", column = "aapprvFlag") })
	@QueryDescription("This selector will read Project Management Office Work Order information for the given inputs ")
	@QuerySQL("SELECT_PMO_WRK_ORD_PMO_REQD_RSRC_SQL")
	public void readProjectManagementOfficeWorkOrderByPOMWorkOrderId(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException {
		// All three resources start as null outside the try so the finally block can pass them to
		// closeAll whichever step fails.
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			// Debug output is written before any database work, so it also appears for calls that
			// later fail.
			outputDebugDetails(daoConn, inputs);
			// The work order id is taken by name from the input stream and bound as the only
			// placeholder, the trailing "A.PMO_WRK_ORD_ID = ?".
			NVStream properties = inputs.getNVStream();
			// setup SQL
			ps = conn.prepareStatement(SELECT_PMO_WRK_ORD_PMO_REQD_RSRC_SQL);
			// Simplified way to populate inputs to the query
			ps.setInt(1, properties.getInt("projectManagementOfficeWorkOrderId"));
			// Execute the query
			rs = ps.executeQuery();
			// Add dynamic processing
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// The processor receives the very ResultSet the stream iterates, so its getters always
			// read whichever row the handler is currently on.
			resultsStream.addDynamicProcessing(new FlagProcessor(rs));
			// Now the query handler accepts the result stream and executes its
			// processing algorithm
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			// SQL errors from prepare, bind or execute are rethrown as QueryException, keeping the
			// driver message and the original exception as cause.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// Runs after handleResults returns or throws, so the handler must finish consuming
			// rows before this point; nothing here can be read afterwards.
			closeAll(rs, ps, resultsStream);
		}
	}

	/**
	 * Supplies per-row Boolean flag values and a completion test alongside the normal column
	 * mapping of the stream.
	 */
	public static class FlagProcessor implements ResultsProcessor {
		/**
		 * Shared with the ResultsStream and never closed here; closing is left to closeAll in the
		 * selector method.
		 */
		private ResultSet rs;

		public FlagProcessor(ResultSet rs) {
			this.rs = rs;
		}

		/**
		 * Reports completion once at least one row has been processed: rowsProcessed 0 gives
		 * false, 1 or more gives true. The inputs argument is not consulted.
		 */
		public boolean isProcessingComplete(Inputs inputs, long rowsProcessed) throws QueryException {
			if (rowsProcessed > 0) {
				return true;
			}
			return false;
		}

		/**
		 * Reads the work order's previous-month adjustment flag from the current row and converts
		 * the stored string with toBoolean.
		 */
		public Boolean getPreviousMonthAdjustFlag() throws QueryException {
			try {
				String previousMonthAdjustFlag = rs.getString("PREV_MTH_ADJ_FLG");
				return TechnologyInformationSystemsUtil.toBoolean(previousMonthAdjustFlag);
			} catch (SQLException se) {
				// A failed read, for example when the result set is not positioned on a row,
				// surfaces as QueryException with the driver message and cause.
				throw new QueryException(se.getMessage(), se);
			}
		}

		/**
		 * Reads the work order level billing flag by its unaliased label PMO_BILL_DSPT_FLG, which
		 * belongs to table A.
		 */
		public Boolean getProjectManagementOfficeBillDsptFlag() throws QueryException {
			try {
				String projectManagementOfficeBillDsptFlag = rs.getString("PMO_BILL_DSPT_FLG");
				return TechnologyInformationSystemsUtil.toBoolean(projectManagementOfficeBillDsptFlag);
			} catch (SQLException se) {
				throw new QueryException(se.getMessage(), se);
			}
		}

		/**
		 * Uses the alias RSRC_ALLOC_PMO_BILL_DSPT_FLG so the allocation's billing flag from table
		 * C is not confused with the work order's flag of the same column name.
		 */
		public Boolean getResourceAllocateProjectManagementOfficeBillDsptFlag() throws QueryException {
			try {
				String resourceAllocateProjectManagementOfficeBillDsptFlag = rs.getString("RSRC_ALLOC_PMO_BILL_DSPT_FLG");
				return TechnologyInformationSystemsUtil.toBoolean(resourceAllocateProjectManagementOfficeBillDsptFlag);
			} catch (SQLException se) {
				throw new QueryException(se.getMessage(), se);
			}
		}

		/**
		 * Reads the approval flag of the current approval row from table D; because approvals
		 * repeat per allocation, the same value appears on several rows.
		 */
		public Boolean getAapprvFlag() throws QueryException {
			try {
				String aapprvFlag = rs.getString("AAPPRV_FLG");
				return TechnologyInformationSystemsUtil.toBoolean(aapprvFlag);
			} catch (SQLException se) {
				throw new QueryException(se.getMessage(), se);
			}
		}
	}
}
