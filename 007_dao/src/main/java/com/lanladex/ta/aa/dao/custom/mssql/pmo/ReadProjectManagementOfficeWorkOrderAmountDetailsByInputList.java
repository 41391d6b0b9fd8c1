/*
 * Reads work-order resource-allocation rows by starting from a fixed three-table join, appending
 * one AND filter for each input that is present, and then binding values in that same order. The
 * annotations on the selector method declare the accepted inputs, the element types of the list
 * inputs, the output fields and their column mapping for the AnnotatedQuery framework. Matching
 * rows are wrapped in a ResultsStream, given to the QueryHandler, and passed through
 * FlagProcessor, which turns the Y/N flag columns into booleans. generateInClause writes one
 * placeholder per list element, so each list later binds exactly that many values.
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
import com.lanladex.ta.aa.dao.annotations.ListDef;
import com.lanladex.ta.aa.dao.annotations.ListQueryParams;
import com.lanladex.ta.aa.dao.annotations.Mapping;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class ReadProjectManagementOfficeWorkOrderAmountDetailsByInputList extends AnnotatedQuery {
	
	/**
	 * Base query that every filter is appended to; it already ends in a WHERE clause, so every
	 * added filter must start with AND. WITH (NOLOCK) is the SQL Server hint that reads without
	 * taking shared locks.
	 */
	public static final String SELECT_PMO_WRK_ORD_SQL = "SELECT A.PMO_WRK_ORD_ID,  A.PREV_MTH_ADJ_FLG,  A.PMO_WRKORD_STAT_CD,  A.DEPT_NBR,  A.COST_CTR_ID, A.ABBR_BU_NM,  C.RSRC_ALLOC_TOT_AMT,  C.FSCL_YR,  C.FSCL_MTH_NBR,  C.PMO_BILL_DSPT_FLG FROM PMO_WRK_ORD A WITH (NOLOCK),  PMO_REQD_RSRC B WITH (NOLOCK),  PMO_RSRC_ALLOC C WITH (NOLOCK) WHERE A.PMO_WRK_ORD_ID = B.PMO_WRK_ORD_ID AND B.PMO_REQD_RSRC_ID = C.PMO_REQD_RSRC_ID AND B.ACTV_FLG = 'Y' AND C.ACTV_FLG = 'Y'  ";

	/**
	 * Every input is optional, so an empty input set runs the bare join and returns all active
	 * allocation rows.
	 */
	@QuerySelector(name = "readProjectManagementOfficeWorkOrderAmountDetailsByInputList", operation = QueryMethod.getResult)
	@InputQueryParams({
			@QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT, optional = true),
			@QueryParam(name = "projectManagerSystemUserId", type = ParamType.STRING, optional = true),
			@QueryParam(name = "resourceManagerSystemUserId", type = ParamType.STRING, optional = true),
			@QueryParam(name = "departmentNumber", type = ParamType.SHORT, optional = true),
			@QueryParam(name = "costCenterId", type = ParamType.STRING, optional = true),
			@QueryParam(name = "abbreviateBusinessUnitName", type = ParamType.STRING, optional = true),
			@QueryParam(name = "fiscalYear", type = ParamType.SHORT, optional = true),
			@QueryParam(name = "fmsProjectNumberList", type = ParamType.LIST, optional = true),
			@QueryParam(name = "projectManagementOfficeWorkOrderStatusCodeList", type = ParamType.LIST, optional = true),
			@QueryParam(name = "projectManagementOfficeMasterRateIdList", type = ParamType.LIST, optional = true),
			@QueryParam(name = "fiscalMonthNumberList", type = ParamType.LIST, optional = true) })
	@ListQueryParams({
			// These element types decide how list items are bound later: INT lists use setInt and
			// SHORT lists use setShort.
			@ListDef(name = "fmsProjectNumberList", type = ParamType.INT, target = ParamTarget.INPUT),
			@ListDef(name = "projectManagementOfficeWorkOrderStatusCodeList", type = ParamType.SHORT, target = ParamTarget.INPUT),
			@ListDef(name = "projectManagementOfficeMasterRateIdList", type = ParamType.INT, target = ParamTarget.INPUT),
			@ListDef(name = "fiscalMonthNumberList", type = ParamType.SHORT, target = ParamTarget.INPUT) })
	@OutputQueryParams({
			@QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT),
			@QueryParam(name = "previousMonthAdjustFlag", type = ParamType.BOOLEAN),
			@QueryParam(name = "projectManagementOfficeWorkOrderStatusCode", type = ParamType.SHORT),
			@QueryParam(name = "departmentNumber", type = ParamType.SHORT, allowsNull = true),
			@QueryParam(name = "costCenterId", type = ParamType.STRING, allowsNull = true),
			@QueryParam(name = "abbreviateBusinessUnitName", type = ParamType.STRING, allowsNull = true),
			@QueryParam(name = "resourceAllocationTotalAmount", type = ParamType.BIGDECIMAL),
			@QueryParam(name = "fiscalYear", type = ParamType.SHORT),
			@QueryParam(name = "fiscalMonthNumber", type = ParamType.SHORT),
			@QueryParam(name = "projectMangementOfficeBillingDispositionFlag", type = ParamType.BOOLEAN) })					
	@ColMap({
			// The two flag outputs map to names that match the FlagProcessor getters rather than
			// to SQL columns, while the other outputs map directly to selected columns.
			@Mapping(name = "projectManagementOfficeWorkOrderId", column = "PMO_WRK_ORD_ID"),
			@Mapping(name = "previousMonthAdjustFlag", column = "previousMonthAdjustFlag"),
			@Mapping(name = "projectManagementOfficeWorkOrderStatusCode", column = "PMO_WRKORD_STAT_CD"),
			@Mapping(name = "departmentNumber", column = "DEPT_NBR"),
			@Mapping(name = "costCenterId", column = "COST_CTR_ID"),
			@Mapping(name = "abbreviateBusinessUnitName", column = "ABBR_BU_NM"),
			@Mapping(name = "resourceAllocationTotalAmount", column = "RSRC_ALLOC_TOT_AMT"),
			@Mapping(name = "fiscalYear", column = "FSCL_YR"),
			@Mapping(name = "fiscalMonthNumber", column = "FSCL_MTH_NBR"),
			@Mapping(name = "projectMangementOfficeBillingDispositionFlag", column = "projectMangementOfficeBillingDispositionFlag") })
	@QueryDescription(" This selector reads Reads Project Management Office information for the given inputs")
	@QuerySQL("SELECT_PMO_WRK_ORD_SQL")	
	public void readProjectManagementOfficeWorkOrderAmountDetailsByInputList(DAOConnection daoConn,
			QueryHandler queryHandler,
			Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;		
		// JDBC parameter indexes start at 1, and each bind below advances this counter by one.
		int count = 1;
		StringBuilder query = new StringBuilder(SELECT_PMO_WRK_ORD_SQL); 
		List  fmsProjectNumberList = null;
		List  projectManagementOfficeWorkOrderStatusCodeList = null;
		List  projectManagementOfficeMasterRateIdList = null;
		List  fiscalMonthNumberList = null;
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			// This block only builds SQL text; values are bound after prepareStatement, in exactly
			// this order: vendor, project manager, resource manager, fiscal year, department, cost
			// center, business unit, then the four lists.
			if (properties.containsName("projectManagementOfficeVendorCode")) {
				query.append(" AND A.PMO_VNDR_CD = ? ");
			}
			if (properties.containsName("projectManagerSystemUserId")) {
				query.append(" AND A.PMGR_SYSUSR_ID = ? ");
			}
			if (properties.containsName("resourceManagerSystemUserId")) {
				query.append(" AND A.RSRC_MGR_SYSUSR_ID = ? ");
			}
			if (properties.containsName("fiscalYear")) {
				query.append(" AND C.FSCL_YR = ? ");
			}
			// A department input that is present but null becomes IS NULL with no placeholder, so
			// the binding step must skip it to keep later indexes aligned.
			if (properties.containsName("departmentNumber")) {
				if(properties.wasNull("departmentNumber")) {
					query.append(" AND A.DEPT_NBR IS NULL ");
				} else {
					query.append(" AND A.DEPT_NBR = ? ");
				}				
			}
			if (properties.containsName("costCenterId")) {
				if(properties.wasNull("costCenterId")) {
					query.append(" AND A.COST_CTR_ID IS NULL ");
				} else {
					query.append(" AND A.COST_CTR_ID = ? ");
				}
				
			}
			if (properties.containsName("abbreviateBusinessUnitName")) {
				if(properties.wasNull("abbreviateBusinessUnitName")) {
					query.append(" AND A.ABBR_BU_NM IS NULL ");
				} else {
					query.append(" AND A.ABBR_BU_NM = ? ");
				}
				
			}			
			// Each list is rejected if null, and generateInClause also rejects an empty list. The
			// list is kept in a local so the binding loop below reads the same instance that sized
			// the placeholders.
			if (properties.containsName("fmsProjectNumberList")) {
				checkPropertyIsNull("fmsProjectNumberList", properties.getObject("fmsProjectNumberList"));
				fmsProjectNumberList = properties.getList("fmsProjectNumberList");
				query.append(generateInClause(fmsProjectNumberList, " AND FMS_PROJ_NBR ", "fmsProjectNumberList",
						true));
			}
			if (properties.containsName("projectManagementOfficeWorkOrderStatusCodeList")) {
				checkPropertyIsNull("projectManagementOfficeWorkOrderStatusCodeList", properties.getObject("projectManagementOfficeWorkOrderStatusCodeList"));
				projectManagementOfficeWorkOrderStatusCodeList = properties.getList("projectManagementOfficeWorkOrderStatusCodeList");
				query.append(generateInClause(projectManagementOfficeWorkOrderStatusCodeList, " AND A.PMO_WRKORD_STAT_CD ", "projectManagementOfficeWorkOrderStatusCodeList",
						true));
			}
			if (properties.containsName("projectManagementOfficeMasterRateIdList")) {
				checkPropertyIsNull("projectManagementOfficeMasterRateIdList", properties.getObject("projectManagementOfficeMasterRateIdList"));
				projectManagementOfficeMasterRateIdList = properties.getList("projectManagementOfficeMasterRateIdList");
				query.append(generateInClause(projectManagementOfficeMasterRateIdList, " AND B.PMO_MSTR_RCRIT_ID ", "projectManagementOfficeMasterRateIdList",
						true));
			}
			if (properties.containsName("fiscalMonthNumberList")) {
				checkPropertyIsNull("fiscalMonthNumberList", properties.getObject("fiscalMonthNumberList"));
				fiscalMonthNumberList = properties.getList("fiscalMonthNumberList");
				query.append(generateInClause(fiscalMonthNumberList, " AND C.FSCL_MTH_NBR ", "fiscalMonthNumberList",
						true));
			}

			// Ordering by work-order id groups all allocation rows of one work order together.
			query.append(" ORDER BY A.PMO_WRK_ORD_ID ");
			ps = conn.prepareStatement(query.toString());
			// Binding conditions must mirror the append conditions above exactly. For example,
			// vendor code plus a two-item month list binds index 1 to the vendor code and indexes
			// 2 and 3 to the months.
			if (properties.containsName("projectManagementOfficeVendorCode")) {
				ps.setShort(count++, properties.getShort("projectManagementOfficeVendorCode"));
			}
			if (properties.containsName("projectManagerSystemUserId")) {
				// The user id inputs are null-checked only here, after the statement is prepared,
				// because the SQL for them has no IS NULL branch.
				checkPropertyIsNull("projectManagerSystemUserId", properties.getString("projectManagerSystemUserId"));
				ps.setString(count++, properties.getString("projectManagerSystemUserId"));
			}
			if (properties.containsName("resourceManagerSystemUserId")) {
				checkPropertyIsNull("resourceManagerSystemUserId", properties.getString("resourceManagerSystemUserId"));
				ps.setString(count++, properties.getString("resourceManagerSystemUserId"));
			}
			if (properties.containsName("fiscalYear")) {
				ps.setShort(count++, properties.getShort("fiscalYear"));
			}
			// The wasNull test matches the IS NULL branch above, where no placeholder was written.
			if (properties.containsName("departmentNumber") && !properties.wasNull("departmentNumber")) {
				ps.setShort(count++, properties.getShort("departmentNumber"));
			}
			if (properties.containsName("costCenterId") && !properties.wasNull("costCenterId")) {
				ps.setString(count++, properties.getString("costCenterId"));
			}
			if (properties.containsName("abbreviateBusinessUnitName") && !properties.wasNull("abbreviateBusinessUnitName")) {
				ps.setString(count++, properties.getString("abbreviateBusinessUnitName"));
			}
			// Each element takes one index, matching the one "?" per element written by
			// generateInClause.
			if (properties.containsName("fmsProjectNumberList")) {
				for (Integer item : (List<Integer>) fmsProjectNumberList) {
					ps.setInt(count++, item);
				}
			}
			if (properties.containsName("projectManagementOfficeWorkOrderStatusCodeList")) {
				for (Short item : (List<Short>) projectManagementOfficeWorkOrderStatusCodeList) {
					ps.setShort(count++, item);
				}
			}
			if (properties.containsName("projectManagementOfficeMasterRateIdList")) {
				for (Integer item : (List<Integer>) projectManagementOfficeMasterRateIdList) {
					ps.setInt(count++, item);
				}
			}
			if (properties.containsName("fiscalMonthNumberList")) {
				for (Short item : (List<Short>) fiscalMonthNumberList) {
					ps.setShort(count++, item);
				}
			}
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// The processor reads the current row of the same ResultSet the stream is iterating.
			resultsStream.addDynamicProcessing(new FlagProcessor(rs));
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// Runs on success and on failure, so the result set, statement and stream are released
			// even when binding or execution throws.
			closeAll(rs, ps, resultsStream);
		}
	}
	/**
	 * A dynamic processor that exposes the Y/N flag columns of the current
	 * row as booleans.
	 * 
	 */
	protected static class FlagProcessor implements ResultsProcessor {
		/**
		 * Shared with the ResultsStream, so each getter reads whatever row the stream is currently
		 * on.
		 */
		private ResultSet rs;

		/**
		 * Constructor for the processor. Requires the result set that was
		 * populated by the query.
		 * 
		 * @param rs
		 *            - the result set to interrogate
		 */
		public FlagProcessor(ResultSet rs) {
			this.rs = rs;
		}

		/**
		 * Method called by a retrieve results stream to detect if record
		 * processing has finished.
		 * 
		 * @param inputs
		 *            - the input parameters used in the current streams
		 *            processing session
		 * @param rowsProcessed
		 *            - the number of rows processed by the results stream
		 * @return boolean - if true the results stream will begin to terminate.
		 *         If false the results stream will continue processing records
		 *         from the result set.
		 * @throws QueryException
		 */
		@Override
		public boolean isProcessingComplete(Inputs inputs, long rowsProcessed) throws QueryException {
			// Completion is reported as soon as at least one row has been processed; zero rows
			// returns false.
			if (rowsProcessed > 0) {
				return true;
			}
			return false;
		}
		
		
		public boolean getPreviousMonthAdjustFlag() throws QueryException  {
			try {
			  // The value is trimmed before comparing, so a padded "Y " counts as true, and any
			  // other value, including lowercase "y", gives false.
			  if(rs.getString("PREV_MTH_ADJ_FLG").trim().equals("Y")) {
				  return true;
			  } else {
				  return false;
			  }
			} catch (SQLException se) {
				throw new QueryException(se.getMessage(), se);
			}  						
		}
		public boolean getProjectMangementOfficeBillingDispositionFlag() throws QueryException  {
			try {
			  // Uses the same trim-and-compare rule as the previous-month flag.
			  if(rs.getString("PMO_BILL_DSPT_FLG").trim().equals("Y")) {
				  return true;
			  } else {
				  return false;
			  }
			} catch (SQLException se) {
				throw new QueryException(se.getMessage(), se);
			}  						
		}		
	}
	
	/**
	 * Builds a placeholder clause for the given column: "= ?" / "IN (?, ...)"
	 * when include is true, "!= ?" / "NOT IN (?, ...)" otherwise.
	 */
	public static String generateInClause(List<?> inList, String columnName,
			String propertyName, boolean include) throws ValidationException {

		// The columnName argument already carries the leading " AND ", so the result can be
		// appended directly to a query.
		StringBuilder inClause = new StringBuilder();

		// Null and empty lists are rejected because an empty IN list is not valid SQL and would
		// leave no values to bind.
		if (inList == null) {
			throw new ValidationException(new StringBuilder("Property ")
					.append(propertyName).append(" is null").toString(),
					propertyName);

		} else if (inList.size() == 0) {
			throw new ValidationException("List size should not be zero",
					propertyName);
		}

		inClause.append(" ").append(columnName);

		// The operator depends on the list size: one element gives "=" or "!=", and more than one
		// gives "IN" or "NOT IN".
		if (include) {
			if (inList.size() == 1) {
				inClause.append(" = ");
			} else {
				inClause.append(" IN ");
			}
		} else {
			if (inList.size() == 1) {
				inClause.append(" != ");
			} else {
				inClause.append(" NOT IN ");
			}
		}

		// Parentheses are added only for the IN form; a single value is a plain comparison.
		if (inList.size() > 1) {
			inClause.append(" ( ");
		}
		// Example: a three-item list with include true gives "  AND C.FSCL_MTH_NBR  IN  ( ?, ?, ?
		// ) ", and a one-item list gives "  AND C.FSCL_MTH_NBR  = ?".
		for (int i = 0; i < inList.size(); i++) {
			if (i > 0) {
				inClause.append(", ").append("?");
			} else {
				inClause.append("?");
			}
		}
		if (inList.size() > 1) {
			inClause.append(" ) ");
		}
		return inClause.toString();
	}
}
