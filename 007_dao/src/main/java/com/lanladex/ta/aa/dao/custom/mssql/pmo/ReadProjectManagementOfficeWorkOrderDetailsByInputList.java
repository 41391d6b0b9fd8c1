/*
 * Reads project management office work order details with one SQL statement built at run time from
 * optional filter inputs. The single query method assembles the text in three parts: the SELECT
 * DISTINCT head, an optional TOP row limit, then the fixed column list and joins with the
 * accumulated AND filters put into its {0} slot. It then binds parameters in the same order the
 * filters were appended. The result set goes into a ResultsStream with a FlagProcessor attached,
 * and the supplied handler consumes it before every JDBC resource is closed.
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
import com.lanladex.ta.aa.dao.util.TechnologyInformationSystemsUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;

public class ReadProjectManagementOfficeWorkOrderDetailsByInputList extends
		AnnotatedQuery {

	/**
	 * Kept apart from the column list so that an optional " TOP n " can be appended between
	 * DISTINCT and the first column.
	 */
	public static final String SELECT_PMO_WRK_ORD_SQL = "SELECT DISTINCT ";
	
	/**
	 * The first placeholder sits in the outer join condition, so each work order picks up only the
	 * approver row for the requested sequence number, and AAPPRV_SYSUSR_ID is null where none
	 * exists. The {0} slot receives the filter fragments, each starting with " AND", after the
	 * fixed join conditions.
	 */
	public static final String SELECT_PMO_WRK_ORD_SQL2 = 
		    " A.PMO_WRK_ORD_ID," +
		    "  A.FMS_PROJ_NBR," +
		    "  A.RSRC_MGR_SYSUSR_ID," +
		    "  A.PMGR_SYSUSR_ID," +
		    "  E.AAPPRV_SYSUSR_ID," +
		    "  D.STAT_DESC," +
		    "  B.PMO_VNDR_DESC," +
		    "  D.PMO_WRKORD_STAT_CD," +
		    "  A.PREV_MTH_ADJ_FLG " +
		    "FROM PMO_WRK_ORD A WITH (NOLOCK) " +
		    "LEFT OUTER JOIN PMO_WRKORD_AAPPRV E WITH (NOLOCK) " +
		    " \t  ON A.PMO_WRK_ORD_ID = E.PMO_WRK_ORD_ID " +
		    " \t  AND E.SEQ_NBR = ?," +
		    "      N_PMO_VNDR B WITH (NOLOCK), " +
		    " \t  N_PMO_WRKORD_STAT D WITH (NOLOCK), " +
		    " \t  PMO_VNDR_WRKLST F WITH (NOLOCK)" +
		    " WHERE D.PMO_WRKORD_STAT_CD = A.PMO_WRKORD_STAT_CD " + 
			"  AND B.PMO_VNDR_CD = A.PMO_VNDR_CD " + 
			"  AND F.PMO_WRK_ORD_ID = A.PMO_WRK_ORD_ID " +
			" {0}";

	/**
	 * Every list filter follows the same pattern: reject a null list, keep the list for binding,
	 * and append a clause to whereClause1. After the statement is prepared, the parameters are
	 * bound in that same order. Any new filter must be added to both sequences at the same
	 * relative position, or values will land on the wrong placeholders.
	 */
	@QuerySelector(name = "readProjectManagementOfficeWorkOrderDetailsByInputList", operation = QueryMethod.getResult)
	@InputQueryParams({
			// The only required input, always bound to parameter 1 for the join condition.
			@QueryParam(name = "sequenceNumber", type = ParamType.SHORT),
			@QueryParam(name = "projectManagementOfficeWorkOrderIdList", type = ParamType.LIST, optional = true),
			@QueryParam(name = "fmsProjectNumberList", type = ParamType.LIST, optional = true),
			@QueryParam(name = "resourceManagerSystemUserIdList", type = ParamType.LIST, optional = true),
			@QueryParam(name = "projectManagerSystemUserIdList", type = ParamType.LIST, optional = true),
			@QueryParam(name = "projectManagementOfficeWorkOrderStatusCodeList", type = ParamType.LIST, optional = true),
			@QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT, optional = true),
			@QueryParam(name = "previousMonthAdjustFlag", type = ParamType.BOOLEAN, optional = true),
			@QueryParam(name = "projectManagementOfficeVendorStatusCodeList", type = ParamType.LIST, optional = true),
			@QueryParam(name = "rowsRequested", type = ParamType.INT, optional = true), })

	@ListQueryParams({
			@ListDef(name = "projectManagementOfficeWorkOrderIdList", type = ParamType.INT, target = ParamTarget.INPUT),
			@ListDef(name = "fmsProjectNumberList", type = ParamType.INT, target = ParamTarget.INPUT),
			@ListDef(name = "resourceManagerSystemUserIdList", type = ParamType.STRING, target = ParamTarget.INPUT),
			@ListDef(name = "projectManagerSystemUserIdList", type = ParamType.STRING, target = ParamTarget.INPUT),
			@ListDef(name = "aapprvSystemUserIdList", type = ParamType.STRING, target = ParamTarget.INPUT),
			@ListDef(name = "projectManagementOfficeWorkOrderStatusCodeList", type = ParamType.SHORT, target = ParamTarget.INPUT),
			@ListDef(name = "projectManagementOfficeVendorStatusCodeList", type = ParamType.SHORT, target = ParamTarget.INPUT), })

	@OutputQueryParams({
			@QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT),
			@QueryParam(name = "fmsProjectNumber", type = ParamType.INT),
			@QueryParam(name = "resourceManagerSystemUserId", type = ParamType.STRING),
			@QueryParam(name = "projectManagerSystemUserId", type = ParamType.STRING),
			@QueryParam(name = "aapprvSystemUserId", type = ParamType.STRING, allowsNull = true),
			@QueryParam(name = "statusDescription", type = ParamType.STRING),
			@QueryParam(name = "projectMangementOfficeVendorDescription", type = ParamType.STRING),
			@QueryParam(name = "projectManagementOfficeWorkOrderStatusCode", type = ParamType.SHORT),			
			@QueryParam(name = "previousMonthAdjustFlag", type = ParamType.BOOLEAN), })

	@ColMap({ @Mapping(name = "projectManagementOfficeWorkOrderId", column = "PMO_WRK_ORD_ID"),
			@Mapping(name = "fmsProjectNumber", column = "FMS_PROJ_NBR"),
			@Mapping(name = "resourceManagerSystemUserId", column = "RSRC_MGR_SYSUSR_ID"),
			@Mapping(name = "projectManagerSystemUserId", column = "PMGR_SYSUSR_ID"),
			@Mapping(name = "aapprvSystemUserId", column = "AAPPRV_SYSUSR_ID"),
			@Mapping(name = "statusDescription", column = "STAT_DESC"),
			@Mapping(name = "projectMangementOfficeVendorDescription", column = "PMO_VNDR_DESC"),
			@Mapping(name = "projectManagementOfficeWorkOrderStatusCode", column = "PMO_WRKORD_STAT_CD"),
			@Mapping(name = "previousMonthAdjustFlag", column = "previousMonthAdjustFlag") })
	@QueryDescription(value = " This selector reads Reads Project Management Office information for the given inputs")
	@QuerySQL(value = { "SELECT_PMO_WRK_ORD_SQL" })
	public void readProjectManagementOfficeWorkOrderDetailsByInputList(DAOConnection daoConn,
			QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		String whereClause1 = "";
		List<Integer> fmsProjectNumberList = null;
		List<String> resourceManagerSystemUserIdList = null;
		List<String> projectManagerSystemUserIdList = null;
		List<Integer> projectManagementOfficeWorkOrderIdList = null;
		List<Short> projectManagementOfficeWorkOrderStatusCodeList = null;
		List<Short> projectManagementOfficeVendorStatusCodeList = null;		
		// Starts at 2 because parameter 1 is always the sequence number in the join condition.
		int count = 2;
		int rowsRequested = 0;

		StringBuilder query = new StringBuilder(SELECT_PMO_WRK_ORD_SQL);

		try {
			outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();

			if (properties.containsName("rowsRequested")) {
				rowsRequested = properties.getInt("rowsRequested");
				
				// Zero or a negative value is rejected before any SQL is built, for example
				// rowsRequested = 0 fails here.
				if(rowsRequested < 1) {
					throw new ValidationException("value must be greater than 0", "rowsRequested");
				}
				
				// With rowsRequested = 50 the head becomes "SELECT DISTINCT  TOP 50 ", and the
				// column list is appended directly after it.
				query.append(new StringBuilder(" TOP ").append(rowsRequested).append(" ").toString());
			}

			// The list itself and each of its elements are checked for null, so a null element
			// fails validation here instead of failing later at setInt.
			if (properties.containsName("projectManagementOfficeWorkOrderIdList")) {
				checkPropertyIsNull("projectManagementOfficeWorkOrderIdList",
						properties.getList("projectManagementOfficeWorkOrderIdList"));
				projectManagementOfficeWorkOrderIdList = (List<Integer>) properties.getList("projectManagementOfficeWorkOrderIdList");
				
				for (Integer projectManagementOfficeWorkOrderId : projectManagementOfficeWorkOrderIdList) {
					checkPropertyIsNull("projectManagementOfficeWorkOrderId", projectManagementOfficeWorkOrderId);
				}
				
				// The binding loops below set one parameter per list element, in list order, so
				// the generated fragment must hold exactly one placeholder per element.
				whereClause1 = new StringBuilder(whereClause1).append(TechnologyInformationSystemsUtil
						.generateInClause(projectManagementOfficeWorkOrderIdList,
								" AND A.PMO_WRK_ORD_ID ", "projectManagementOfficeWorkOrderIdList", true)).toString();
			}

			if (properties.containsName("fmsProjectNumberList")) {
				checkPropertyIsNull("fmsProjectNumberList",
						properties.getList("fmsProjectNumberList"));
				fmsProjectNumberList = (List<Integer>) properties.getList("fmsProjectNumberList");
				
				for (Integer fmsProjectNumber : fmsProjectNumberList) {	
					checkPropertyIsNull("fmsProjectNumber", fmsProjectNumber);
				}
				
				whereClause1 = new StringBuilder(whereClause1).append(TechnologyInformationSystemsUtil
						.generateInClause(fmsProjectNumberList,
								" AND A.FMS_PROJ_NBR ", "fmsProjectNumberList", true)).toString();
			}

			if (properties.containsName("resourceManagerSystemUserIdList")) {
				checkPropertyIsNull("resourceManagerSystemUserIdList",
						properties.getList("resourceManagerSystemUserIdList"));				
				resourceManagerSystemUserIdList = (List<String>) properties.getList("resourceManagerSystemUserIdList");
				
				for (String resourceManagerSystemUserId : resourceManagerSystemUserIdList) {
					checkPropertyIsNull("resourceManagerSystemUserId", resourceManagerSystemUserId);
				}

				whereClause1 = new StringBuilder(whereClause1).append(TechnologyInformationSystemsUtil
						.generateInClause(resourceManagerSystemUserIdList,
								" AND A.RSRC_MGR_SYSUSR_ID ", "resourceManagerSystemUserIdList", true)).toString();
			}

			if (properties.containsName("projectManagerSystemUserIdList")) {					
				checkPropertyIsNull("projectManagerSystemUserIdList",
						properties.getList("projectManagerSystemUserIdList"));
				projectManagerSystemUserIdList = (List<String>) properties.getList("projectManagerSystemUserIdList");

				for (String projectManagerSystemUserId : projectManagerSystemUserIdList) {
					checkPropertyIsNull("projectManagerSystemUserId", projectManagerSystemUserId);
				}
				
				whereClause1 = new StringBuilder(whereClause1).append(TechnologyInformationSystemsUtil
						.generateInClause(projectManagerSystemUserIdList,
								" AND A.PMGR_SYSUSR_ID ", "projectManagerSystemUserIdList", true)).toString();
			}
			
			// Here only the list object is passed to the null check. Its elements are not checked
			// one by one as in the lists above.
			if (properties.containsName("projectManagementOfficeWorkOrderStatusCodeList")) {
				
				checkPropertyIsNull("projectManagementOfficeWorkOrderStatusCodeList",
						properties.getObject("projectManagementOfficeWorkOrderStatusCodeList"));
				projectManagementOfficeWorkOrderStatusCodeList = (List<Short>) properties.getList("projectManagementOfficeWorkOrderStatusCodeList");
				
				whereClause1 = new StringBuilder(whereClause1).append(TechnologyInformationSystemsUtil
						.generateInClause(projectManagementOfficeWorkOrderStatusCodeList,
								" AND A.PMO_WRKORD_STAT_CD ", "projectManagementOfficeWorkOrderStatusCodeList", true)).toString();
			}
			
			// The presence of the vendor code decides this branch. It adds two placeholders for
			// that code, matching either the work order's own vendor or a worklist vendor whose
			// status is in projectManagementOfficeVendorStatusCodeList. That list is read here too
			// and wrapped inside the closing parentheses.
			if (properties.containsName("projectManagementOfficeVendorCode")) {					
				checkPropertyIsNull("projectManagementOfficeVendorStatusCodeList",
						properties.getObject("projectManagementOfficeVendorStatusCodeList"));
				projectManagementOfficeVendorStatusCodeList = (List<Short>) properties.getList("projectManagementOfficeVendorStatusCodeList");
				
				whereClause1 = new StringBuilder(whereClause1).append(" AND (A.PMO_VNDR_CD = ? OR (F.PMO_VNDR_CD = ? ")
						.append(TechnologyInformationSystemsUtil
						.generateInClause(projectManagementOfficeVendorStatusCodeList,
								" AND F.PMO_VNDR_STAT_CD ", "projectManagementOfficeVendorStatusCodeList", true)).append("))").toString();
			}

			// Only the placeholder is added here. The value is checked and converted during
			// binding.
			if (properties.containsName("previousMonthAdjustFlag")) {
				whereClause1 = new StringBuilder(whereClause1).append(" AND A.PREV_MTH_ADJ_FLG = ? ").toString();
			}

			// MessageFormat puts whereClause1 into {0} verbatim. Any apostrophe added to the
			// pattern text itself would be read as MessageFormat quoting.
			ps = conn.prepareStatement(MessageFormat.format(new StringBuilder(query.toString()).append(SELECT_PMO_WRK_ORD_SQL2).toString(), whereClause1));

		ps.setShort(1, properties.getShort("sequenceNumber"));

            // Example: sequenceNumber 4, work order ids [10, 20] and vendor code 3 with vendor
            // statuses [1] give parameter 1 = 4, 2 = 10, 3 = 20, 4 = 3, 5 = 3 and 6 = 1.
            if (projectManagementOfficeWorkOrderIdList != null) {
        for (Integer projectManagementOfficeWorkOrderId : projectManagementOfficeWorkOrderIdList) {
            ps.setInt(count++, projectManagementOfficeWorkOrderId);
        }
        }
			
            if (fmsProjectNumberList != null) {
        for (Integer fmsProjectNumber : fmsProjectNumberList) {
            ps.setInt(count++, fmsProjectNumber);
        }
        }
			
			if (resourceManagerSystemUserIdList != null) {
        for (String resourceManagerSystemUserId : resourceManagerSystemUserIdList) {
            ps.setString(count++, resourceManagerSystemUserId);
        }
        }
			
            if (projectManagerSystemUserIdList != null) {
        for (String projectManagerSystemUserId : projectManagerSystemUserIdList) {
            ps.setString(count++, projectManagerSystemUserId);
        }
        }
	
			if(properties.containsName("projectManagementOfficeWorkOrderStatusCodeList")) {
            for (Short item : projectManagementOfficeWorkOrderStatusCodeList) {
                ps.setShort(count++, item);
            }
        }
			
			if(properties.containsName("projectManagementOfficeVendorCode")) {				
				// Bound twice for the two vendor code placeholders, which come before the vendor
				// status codes in the same fragment.
				ps.setShort(count++, properties.getShort("projectManagementOfficeVendorCode"));
				ps.setShort(count++, properties.getShort("projectManagementOfficeVendorCode"));
            for (Short item : projectManagementOfficeVendorStatusCodeList) {
                ps.setShort(count++, item);
				}
            }
			
			// toFlag turns the Boolean into the "Y"/"N" text the column holds.
			if(properties.containsName("previousMonthAdjustFlag")) {
				checkPropertyIsNull("previousMonthAdjustFlag",
						properties.getBoolean("previousMonthAdjustFlag"));	
				ps.setString(count++, toFlag(properties.getBoolean("previousMonthAdjustFlag")));
			}

			// FlagProcessor shares this ResultSet, so it reads whichever row the stream is
			// currently on.
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			resultsStream.addDynamicProcessing(new FlagProcessor(rs));

			// The handler must finish with the stream here, because the finally block closes the
			// result set right after it returns.
			queryHandler.handleResults(resultsStream, this, inputs);

		} catch (SQLException sqle) {		
			// JDBC failures leave the method only as QueryException, keeping the cause.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// Runs on success and on failure alike. Handles not yet created are still null at that
			// point.
			closeAll(rs, ps, resultsStream);
		}
	}

	/**
	 * A dynamic processor for the result stream that works directly on the live ResultSet, giving
	 * access to the PREV_MTH_ADJ_FLG text of the current row as a Boolean.
	 */
	public static class FlagProcessor implements ResultsProcessor {

		private ResultSet rs;

		public FlagProcessor(ResultSet rs) {
			this.rs = rs;
		}

		@Override
		public boolean isProcessingComplete(Inputs inputs, long rowsProcessed) throws QueryException {
			// Returns true once at least one row has been processed and false while rowsProcessed
			// is 0.
			if (rowsProcessed > 0)
				return true;
			else
				return false;
		}

		/**
		 * Reads the current row's flag text and converts it with
		 * TechnologyInformationSystemsUtil.toBoolean. Read errors are wrapped in QueryException.
		 */
		public Boolean getPreviousMonthAdjustFlag() throws QueryException {
			try {
				String previousMonthAdjustFlag = rs.getString("PREV_MTH_ADJ_FLG");
				return TechnologyInformationSystemsUtil.toBoolean(previousMonthAdjustFlag);
			} catch (SQLException se) {
				throw new QueryException(se.getMessage(), se);
			}
		}
		
	}
	
	/**
	 * Maps null to null, true to "Y" and false to "N", so a flag given as false binds "N".
	 */
	public static String toFlag(Boolean flagValue) {
		if (flagValue == null) {
			return null;
		} else if (flagValue) {
			return "Y";
		} else {
			return "N";
		}
	}
}
