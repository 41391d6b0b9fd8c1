/*
 * Runs one dynamically filtered SQL Server query that returns PMO work order resource allocation
 * rows with their language-specific lookup descriptions, and hands the rows to the caller's
 * QueryHandler. The annotations on the query method declare its selector, inputs, list inputs,
 * outputs and column mappings. The method body reads the inputs from the Inputs name/value stream
 * and appends a SQL condition for each optional input supplied to a where-clause string. It
 * substitutes that string into the {0} slot of SELECT_SQL, then binds parameters in the same order
 * the conditions were appended. Rows are wrapped in a ResultsStream together with a FlagProcessor
 * whose getters turn the Y/N flag columns into booleans, and the JDBC resources are closed at the
 * end.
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
import com.lanladex.ta.aa.dao.stream.ResultsStream;
import com.lanladex.ta.aa.dao.util.TechnologyInformationSystemsUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;

/**
 * Selector class whose single query method builds and runs the statement. SELECT_SQL joins the
 * work order, required resource, allocation and master criteria tables with the lookup tables
 * using comma joins plus WHERE equalities. It reads every table WITH (NOLOCK), so SQL Server takes
 * no shared locks and may return uncommitted data. All lookups are tied to the language bound to
 * the first '?', and {0} is left for the optional conditions just before the ORDER BY.
 */
public class ReadPMOWorkOrderResourceDetailsByInputList extends AnnotatedQuery {
	
	// ===========================================================================
	// 	 * UTILITY *
	// ===========================================================================
	protected static class FlagProcessor implements ResultsProcessor {
		/**
		 * Result set of the running query; the getters read its current row, so this must be the
		 * same ResultSet the ResultsStream iterates, as the query method arranges.
		 */
		private ResultSet rs;
		
		public FlagProcessor(ResultSet rs) {
			this.rs = rs;
		}
		
		/**
		 * Returns true as soon as at least one row has been processed and false before that, e.g.
		 * rowsProcessed 0 gives false and 1 gives true; the inputs are not consulted.
		 */
		public boolean isProcessingComplete(Inputs inputs, long rowsProcessed)
				throws QueryException {
			if (rowsProcessed > 0) {
				return true;
			}
			return false;
		}

		/**
		 * Maps PREV_MTH_ADJ_FLG of the current row to a boolean: only the exact string "Y" is
		 * true, so "N", lowercase "y" or a SQL NULL (getString returns null) all give false; a
		 * JDBC failure is rethrown as QueryException keeping the cause.
		 */
		public boolean getPreviousMonthAdjustFlag() throws QueryException {
			try {
				return "Y".equals(rs.getString("PREV_MTH_ADJ_FLG"));
			} catch (SQLException se) {
				throw new QueryException(se.getMessage(), se);
			}
		}
		
		/**
		 * Same Y-only rule for PMO_BILL_DSPT_FLG, which comes from the allocation table C.
		 */
		public boolean getProjectManagementOfficeBillDisputeFlag() throws QueryException {
			try {
				return "Y".equals(rs.getString("PMO_BILL_DSPT_FLG"));
			} catch (SQLException se) {
				throw new QueryException(se.getMessage(), se);
			}
		}
	}
	
	// ===========================================================================
	// 	 * QUERY *
	// ===========================================================================
	public static final String SELECT_SQL =
	"SELECT A.PMO_WRK_ORD_ID, " 
	+"	D.STAT_DESC, " 
	+"	A.PREV_MTH_ADJ_FLG, " 
	+"	A.REF_PMO_WRKORD_ID, " 
	+"	A.PMO_WRKORD_SUBM_DT, " 
	+"	A.RQSTR_SYSUSR_ID, " 
	+"	A.FMS_PROJ_NBR, " 
	+"	A.PMO_WRKORD_STAT_CD, " 
	+"	A.PMO_WRK_ORD_DESC, " 
	+"	A.RSRC_MGR_SYSUSR_ID, " 
	+"	A.DEPT_NBR, " 
	+" 	A.COST_CTR_ID, " 
	+"	A.ABBR_BU_NM, " 
	+"	A.ODR_MGR_SYSUSR_ID,  " 
	+"	C.RSRC_ALLOC_TOT_AMT, " 
	+" 	C.FSCL_YR, " 
	+" 	C.FSCL_MTH_NBR, " 
	+" 	C.PMO_BILL_DSPT_FLG, " 
	+"	C.TOT_NBR_WKS, " 
	+"	C.EXP_CPTL_IND, " 
	+"	F.REQD_SKIL_DESC, " 
	+"	G.TYP_DESC, " 
	+"	H.EXPR_LVL_DESC, " 
	+"	I.RSRC_LOC_DESC, " 
	+"	K.PMO_VNDR_DESC " 
	+"FROM PMO_WRK_ORD A WITH (NOLOCK), " 
	+"	PMO_REQD_RSRC B WITH (NOLOCK), " 
	+" 	PMO_RSRC_ALLOC C WITH (NOLOCK), "  
	+"	N_PMO_WRKORD_STAT D WITH (NOLOCK), " 
	+"	PMO_MSTR_RCRIT E WITH (NOLOCK), " 
	+"	N_PMO_REQD_SKIL F WITH (NOLOCK), " 
	+"	N_PMO_RANCH_TYP G WITH (NOLOCK), " 
	+"	N_PMO_EXPR_LVL H " 
	+" WITH (NOLOCK), " 
	+"	N_PMO_RSRC_LOC I WITH (NOLOCK), " 
	+"	N_PMO_VNDR K WITH (NOLOCK) " 
	+"WHERE A.PMO_WRK_ORD_ID = B.PMO_WRK_ORD_ID " 
	+"	AND A.PMO_WRKORD_STAT_CD = D.PMO_WRKORD_STAT_CD " 
	+"	AND A.PMO_VNDR_CD = K.PMO_VNDR_CD " 
	+"	AND B.PMO_REQD_RSRC_ID = C.PMO_REQD_RSRC_ID " 
	+"	AND B.ACTV_FLG = C.ACTV_FLG " 
	+"	AND D.LANG_CD = F.LANG_CD " 
	+"	AND D.LANG_CD = G.LANG_CD " 
	+"	AND D.LANG_CD = H.LANG_CD " 
	+"	AND D.LANG_CD = I.LANG_CD " 
	+"	AND D.LANG_CD = K.LANG_CD " 
	+"	AND E.PMO_MSTR_RCRIT_ID = B.PMO_MSTR_RCRIT_ID " 
	+"	AND E.PMO_REQD_SKIL_CD = F.PMO_REQD_SKIL_CD " 
	+"	AND E.PMO_RANCH_TYP_CD = G.PMO_RANCH_TYP_CD " 
	+"	AND E.PMO_EXPR_LVL_CD = H.PMO_EXPR_LVL_CD " 
	+"	AND E.PMO_RSRC_LOC_CD = I.PMO_RSRC_LOC_CD " 
	+"	AND D.LANG_CD = ? 	{0} ORDER BY A.PMO_WRK_ORD_ID ";

	/**
	 * Upper bounds on list input sizes, enforced by inListBuilder; each list element becomes one
	 * bind marker, so these caps limit how many '?' the statement can hold, e.g. up to 1500 FMS
	 * project numbers or 12 fiscal months.
	 */
	private int maxProjectManagerSystemUserIdListSize = 10;
	private int maxResourceManagerSystemUserIdListSize = 10;
	private int maxFmsProjectNumberListSize = 1500;
	private int maxProjectManagementOfficeWorkOrderStatusCodeListSize = 10;
	private int maxProjectManagementOfficeMasterResourceCriteriaIdListSize = 500;
	private int maxFiscalMonthNumberListSize = 12;
	

	
	@QuerySelector(	name = "readPMOWorkOrderResourceDetailsByInputList",
					operation = QueryMethod.getResult) 
	
	@InputQueryParams({
		// Only languageCode is required; every other input is optional. Scalar inputs marked
		// allowsNull may be passed as an explicit null, which the method turns into an IS NULL
		// condition instead of an equality.
		@QueryParam(name = "languageCode", type = ParamType.STRING, optional = false),

		@QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT, allowsNull = true, optional = true),
		@QueryParam(name = "projectManagerSystemUserId", type = ParamType.STRING, optional = true),
		@QueryParam(name = "projectManagerSystemUserIdList", type = ParamType.LIST, optional = true),
		@QueryParam(name = "resourceManagerSystemUserId", type = ParamType.STRING, optional = true),
		@QueryParam(name = "resourceManagerSystemUserIdList", type = ParamType.LIST, optional = true),
		@QueryParam(name = "fmsProjectNumber", type = ParamType.INT, optional = true),
		@QueryParam(name = "fmsProjectNumberList", type = ParamType.LIST, optional = true),
		@QueryParam(name = "projectManagementOfficeWorkOrderStatusCode", type = ParamType.SHORT, optional = true),
		@QueryParam(name = "projectManagementOfficeWorkOrderStatusCodeList", type = ParamType.LIST, optional = true),
		@QueryParam(name = "departmentNumber", type = ParamType.SHORT, allowsNull = true, optional = true),
		@QueryParam(name = "abbreviatedBusinessUnitName", type = ParamType.STRING, allowsNull = true, optional = true),
		@QueryParam(name = "projectManagementOfficeMasterResourceCriteriaId", type = ParamType.INT, allowsNull = true, optional = true),
		@QueryParam(name = "projectManagementOfficeMasterResourceCriteriaIdList", type = ParamType.LIST, allowsNull = true, optional = true),
		@QueryParam(name = "activeFlag", type = ParamType.BOOLEAN, optional = true),
		@QueryParam(name = "fiscalYear", type = ParamType.SHORT, optional = true),
		@QueryParam(name = "fiscalMonthNumber", type = ParamType.SHORT, allowsNull = true, optional = true),
		@QueryParam(name = "fiscalMonthNumberList", type = ParamType.LIST, allowsNull = true, optional = true)
	})

	@ListQueryParams({
		// Element types of each list input; the query method binds elements with the setter
		// matching these types (setString, setInt or setShort).
		@ListDef(name = "projectManagerSystemUserIdList", type = ParamType.STRING, target = ParamTarget.INPUT),
		@ListDef(name = "resourceManagerSystemUserIdList", type = ParamType.STRING, target = ParamTarget.INPUT),
		@ListDef(name = "fmsProjectNumberList", type = ParamType.INT, target = ParamTarget.INPUT),
		@ListDef(name = "projectManagementOfficeWorkOrderStatusCodeList", type = ParamType.SHORT, target = ParamTarget.INPUT),
		@ListDef(name = "projectManagementOfficeMasterResourceCriteriaIdList", 
				type = ParamType.INT, target = ParamTarget.INPUT),
		@ListDef(name = "fiscalMonthNumberList", type = ParamType.SHORT, target = ParamTarget.INPUT)
	})

	@OutputQueryParams({
		// Fields produced for each result row; allowsNull marks the ones that may come back null.
		@QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT),
		@QueryParam(name = "fmsProjectNumber", type = ParamType.INT),
		@QueryParam(name = "requesterSystemUserId", type = ParamType.STRING),
		@QueryParam(name = "projectManagementOfficeWorkOrderSubmissionDate", type = ParamType.TIMESTAMP, allowsNull = true),
		@QueryParam(name = "projectManagementOfficeWorkOrderStatusCode", type = ParamType.SHORT),
		@QueryParam(name = "resourceManagerSystemUserId", type = ParamType.STRING),
		@QueryParam(name = "onlineDisputeResolutionManagerSystemUserId", type = ParamType.STRING, allowsNull = true),
		@QueryParam(name = "previousMonthAdjustFlag", type = ParamType.BOOLEAN),
		@QueryParam(name = "referenceProjectManagementOfficeWorkOrderId", type = ParamType.INT, allowsNull = true),
		@QueryParam(name = "projectManagementOfficeWorkOrderDescription", type = ParamType.STRING, allowsNull = true),
		@QueryParam(name = "departmentNumber", type = ParamType.SHORT, allowsNull = true),
		@QueryParam(name = "costCenterId", type = ParamType.STRING, allowsNull = true),
		@QueryParam(name = "abbreviatedBusinessUnitName", type = ParamType.STRING, allowsNull = true),
		@QueryParam(name = "expenseCapitalIndicator", type = ParamType.STRING),
		@QueryParam(name = "totalNumberWeeks", type = ParamType.BIGDECIMAL, allowsNull = true),
		@QueryParam(name = "fiscalYear", type = ParamType.SHORT),
		@QueryParam(name = "fiscalMonthNumber", type = ParamType.SHORT, allowsNull = true),
		@QueryParam(name = "projectManagementOfficeBillDisputeFlag", type = ParamType.BOOLEAN),
		@QueryParam(name = "resourceAllocateTotalAmount", type = ParamType.BIGDECIMAL, allowsNull = true),
		@QueryParam(name = "statusDescription", type = ParamType.STRING),
		@QueryParam(name = "requiredSkillDescription", type = ParamType.STRING),
		@QueryParam(name = "typeDescription", type = ParamType.STRING),
		@QueryParam(name = "experienceLevelDescription", type = ParamType.STRING),
		@QueryParam(name = "resourceLocationDescription", type = ParamType.STRING),
		@QueryParam(name = "projectManagementOfficeVendorDescription", type = ParamType.STRING, allowsNull = true)
	})
	
	@ColMap({
		// Maps each output field to a result column. The two flag fields map to their own names,
		// which are not columns of SELECT_SQL; the raw PREV_MTH_ADJ_FLG and PMO_BILL_DSPT_FLG
		// values are read by the FlagProcessor getters instead. A column renamed in SELECT_SQL
		// must be renamed here too.
		@Mapping(name = "projectManagementOfficeWorkOrderId", column = "PMO_WRK_ORD_ID"),
		@Mapping(name = "fmsProjectNumber", column = "FMS_PROJ_NBR"),
		@Mapping(name = "requesterSystemUserId", column = "RQSTR_SYSUSR_ID"),
		@Mapping(name = "projectManagementOfficeWorkOrderSubmissionDate", column = "PMO_WRKORD_SUBM_DT"),
		@Mapping(name = "projectManagementOfficeWorkOrderStatusCode", column = "PMO_WRKORD_STAT_CD"),
		@Mapping(name = "resourceManagerSystemUserId", column = "RSRC_MGR_SYSUSR_ID"),
		@Mapping(name = "onlineDisputeResolutionManagerSystemUserId", column = "ODR_MGR_SYSUSR_ID"),
		@Mapping(name = "previousMonthAdjustFlag", column = "previousMonthAdjustFlag"),
		@Mapping(name = "referenceProjectManagementOfficeWorkOrderId", column = "REF_PMO_WRKORD_ID"),
		@Mapping(name = "projectManagementOfficeWorkOrderDescription", column = "PMO_WRK_ORD_DESC"),
		@Mapping(name = "departmentNumber", column = "DEPT_NBR"),
		@Mapping(name = "costCenterId", column = "COST_CTR_ID"),
		@Mapping(name = "abbreviatedBusinessUnitName", column = "ABBR_BU_NM"),
		@Mapping(name = "expenseCapitalIndicator", column = "EXP_CPTL_IND"),
		@Mapping(name = "totalNumberWeeks", column = "TOT_NBR_WKS"),
		@Mapping(name = "fiscalYear", column = "FSCL_YR"),
		@Mapping(name = "fiscalMonthNumber", column = "FSCL_MTH_NBR"),
		@Mapping(name = "projectManagementOfficeBillDisputeFlag", column = "projectManagementOfficeBillDisputeFlag"),
		@Mapping(name = "resourceAllocateTotalAmount", column = "RSRC_ALLOC_TOT_AMT"),
		@Mapping(name = "statusDescription", column = "STAT_DESC"),
		@Mapping(name = "requiredSkillDescription", column = "REQD_SKIL_DESC"),
		@Mapping(name = "typeDescription", column = "TYP_DESC"),
		@Mapping(name = "experienceLevelDescription", column = "EXPR_LVL_DESC"),
		@Mapping(name = "resourceLocationDescription", column = "RSRC_LOC_DESC"),
		@Mapping(name = "projectManagementOfficeVendorDescription", column = "PMO_VNDR_DESC")
	})
	
	@QueryDescription(" This selector is used to read the PMO work order resource information")
	@QuerySQL("SELECT_SQL")
	
	public void readNlsProjectManagementOfficeVendorByInputList(DAOConnection daoConn, QueryHandler queryHandler, 
			Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		// Declared outside the try so the finally block can close whatever was opened, even if
		// building or running the statement fails partway.
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		// Collects the optional conditions; each piece starts with AND because it is appended
		// after the fixed language condition.
		String whereClause = "";
		// JDBC parameter indexes start at 1; index 1 is always the language code, the first '?' in
		// SELECT_SQL.
		int count = 1;

		// Each filter value stays null unless a non-null value was supplied; the binding phase
		// uses non-null to decide whether to bind, which lines up with the conditions that added a
		// '?'.
		Short projectManagementOfficeVendorCode = null;
		String projectManagerSystemUserId = null;
		List projectManagerSystemUserIdList = null;
		String resourceManagerSystemUserId = null;
		List resourceManagerSystemUserIdList = null;
		Integer fmsProjectNumber = null;
		List fmsProjectNumberList = null;
		Short projectManagementOfficeWorkOrderStatusCode = null;
		List projectManagementOfficeWorkOrderStatusCodeList = null;
		Short departmentNumber = null;
		String abbreviatedBusinessUnitName = null;
		Integer projectManagementOfficeMasterResourceCriteriaId = null;
		List projectManagementOfficeMasterResourceCriteriaIdList = null;
		Boolean activeFlag = null;
		Short fiscalYear = null;
		Short fiscalMonthNumber = null;
		List fiscalMonthNumberList = null;
		
		try {
			outputDebugDetails(daoConn, inputs);

			// All inputs are read by name from this stream; containsName tells whether a caller
			// supplied an input at all, separately from whether its value is null.
			NVStream properties = inputs.getNVStream();
			
			// A scalar and its list form filter the same column, so supplying both is rejected
			// before any SQL is built.
			if (properties.containsName("projectManagerSystemUserId") 
			&& properties.containsName("projectManagerSystemUserIdList")) {
				throw new QueryException("Cannot provide both projectManagerSystemUserId and projectManagerSystemUserIdList");
			}
			
			if (properties.containsName("resourceManagerSystemUserId") 
			&& properties.containsName("resourceManagerSystemUserIdList")) {
				throw new QueryException("Cannot provide both resourceManagerSystemUserId and resourceManagerSystemUserIdList");
			}
			
			if (properties.containsName("fmsProjectNumber") 
			&& properties.containsName("fmsProjectNumberList")) {
				throw new QueryException("Cannot provide both fmsProjectNumber and fmsProjectNumberList");
			}
			
			if (properties.containsName("projectManagementOfficeWorkOrderStatusCode") 
			&& properties.containsName("projectManagementOfficeWorkOrderStatusCodeList")) {
				throw new QueryException("Cannot provide both projectManagementOfficeWorkOrderStatusCode and projectManagementOfficeWorkOrderStatusCodeList");
			}
			
			if (properties.containsName("projectManagementOfficeMasterResourceCriteriaId") 
			&& properties.containsName("projectManagementOfficeMasterResourceCriteriaIdList")) {
				throw new QueryException("Cannot provide both projectManagementOfficeMasterResourceCriteriaId and projectManagementOfficeMasterResourceCriteriaIdList");
			}
			
			if (properties.containsName("fiscalMonthNumber") 
			&& properties.containsName("fiscalMonthNumberList")) {
				throw new QueryException("Cannot provide both fiscalMonthNumber and fiscalMonthNumberList");
			}

			// An explicit null gives IS NULL with no marker and leaves the local null, so nothing
			// is bound; a value gives an equality with one marker that is bound later.
			if (properties.containsName("projectManagementOfficeVendorCode")) {
				if (properties.wasNull("projectManagementOfficeVendorCode")) {
					whereClause += " AND A.PMO_VNDR_CD IS NULL";
				} else {
				projectManagementOfficeVendorCode = properties.getShort("projectManagementOfficeVendorCode");
				whereClause += " AND A.PMO_VNDR_CD = ? ";
				}
			}
				
			// Passes the value to checkPropertyIsNull before adding the condition; this input is
			// not declared allowsNull and has no IS NULL branch.
			if (properties.containsName("projectManagerSystemUserId")) {
				projectManagerSystemUserId = properties.getString("projectManagerSystemUserId");
				checkPropertyIsNull("projectManagerSystemUserId", projectManagerSystemUserId); 
				whereClause += " AND A.PMGR_SYSUSR_ID = ? ";
			}
				
			// inListBuilder checks the list size and returns an IN clause with one marker per
			// element; the elements are checked individually afterwards, and each is bound later
			// in list order.
			if (properties.containsName("projectManagerSystemUserIdList")) {
				projectManagerSystemUserIdList = properties.getList("projectManagerSystemUserIdList");
				whereClause += inListBuilder("A.PMGR_SYSUSR_ID", 
						projectManagerSystemUserIdList,
						"projectManagerSystemUserIdList",
						maxProjectManagerSystemUserIdListSize);
				// Unchecked cast: the list comes back raw, and the ListDef declares STRING
				// elements.
				for (String item : (List<String>) projectManagerSystemUserIdList) {
					checkPropertyIsNull("projectManagerSystemUserIdList", item); 
				}
			}
				
			if (properties.containsName("resourceManagerSystemUserId")) {
				resourceManagerSystemUserId = properties.getString("resourceManagerSystemUserId");
				checkPropertyIsNull("resourceManagerSystemUserId", resourceManagerSystemUserId); 
				whereClause += " AND A.RSRC_MGR_SYSUSR_ID = ? ";
			}
				
			if (properties.containsName("resourceManagerSystemUserIdList")) {
				resourceManagerSystemUserIdList = properties.getList("resourceManagerSystemUserIdList");
				whereClause += inListBuilder("A.RSRC_MGR_SYSUSR_ID", 
						resourceManagerSystemUserIdList,
						"resourceManagerSystemUserIdList",
						maxResourceManagerSystemUserIdListSize);
				for (String item : (List<String>) resourceManagerSystemUserIdList) {
					checkPropertyIsNull("resourceManagerSystemUserIdList", item); 
				}
			}
				
			// Unlike the user id inputs, this value is not passed to checkPropertyIsNull before
			// its condition is added.
			if (properties.containsName("fmsProjectNumber")) {
				fmsProjectNumber = properties.getInt("fmsProjectNumber");
				whereClause += " AND A.FMS_PROJ_NBR = ? ";
			}
				
			if (properties.containsName("fmsProjectNumberList")) {
				fmsProjectNumberList = properties.getList("fmsProjectNumberList");
				whereClause += inListBuilder("A.FMS_PROJ_NBR", 
						fmsProjectNumberList,
						"fmsProjectNumberList",
						maxFmsProjectNumberListSize);
				for (Integer item : (List<Integer>) fmsProjectNumberList) {
					checkPropertyIsNull("fmsProjectNumberList", item); 
				}
			}
				
			if (properties.containsName("projectManagementOfficeWorkOrderStatusCode")) {
				projectManagementOfficeWorkOrderStatusCode = properties.getShort("projectManagementOfficeWorkOrderStatusCode");
				whereClause += " AND A.PMO_WRKORD_STAT_CD = ? ";
			}
				
			if (properties.containsName("projectManagementOfficeWorkOrderStatusCodeList")) {
				projectManagementOfficeWorkOrderStatusCodeList = properties.getList("projectManagementOfficeWorkOrderStatusCodeList");
				whereClause += inListBuilder("A.PMO_WRKORD_STAT_CD", 
						projectManagementOfficeWorkOrderStatusCodeList,
						"projectManagementOfficeWorkOrderStatusCodeList",
						maxProjectManagementOfficeWorkOrderStatusCodeListSize);
				for (Short item : (List<Short>) projectManagementOfficeWorkOrderStatusCodeList) {
					checkPropertyIsNull("projectManagementOfficeWorkOrderStatusCodeList", item); 
				}
			}
				
			// Same null-or-equality pattern as the vendor code, applied to A.DEPT_NBR.
			if (properties.containsName("departmentNumber")) {
				if (properties.wasNull("departmentNumber")) {
					whereClause += " AND A.DEPT_NBR IS NULL";
				} else {
				departmentNumber = properties.getShort("departmentNumber");
				whereClause += " AND A.DEPT_NBR = ? ";
				}
			}
				
			if (properties.containsName("abbreviatedBusinessUnitName")) {
				if (properties.wasNull("abbreviatedBusinessUnitName")) {
					whereClause += " AND A.ABBR_BU_NM IS NULL";
				} else {
				abbreviatedBusinessUnitName = properties.getString("abbreviatedBusinessUnitName");
				whereClause += " AND A.ABBR_BU_NM = ? ";
				}
			}
				
			// This filter and its list form apply to B, the required resource table, not to the
			// work order table A.
			if (properties.containsName("projectManagementOfficeMasterResourceCriteriaId")) {
				if (properties.wasNull("projectManagementOfficeMasterResourceCriteriaId")) {
					whereClause += " AND B.PMO_MSTR_RCRIT_ID IS NULL";
				} else {
				projectManagementOfficeMasterResourceCriteriaId = properties.getInt("projectManagementOfficeMasterResourceCriteriaId");
				whereClause += " AND B.PMO_MSTR_RCRIT_ID = ? ";
				}
			}
				
			if (properties.containsName("projectManagementOfficeMasterResourceCriteriaIdList")) {
				projectManagementOfficeMasterResourceCriteriaIdList = properties.getList("projectManagementOfficeMasterResourceCriteriaIdList");
				whereClause += inListBuilder("B.PMO_MSTR_RCRIT_ID", 
						projectManagementOfficeMasterResourceCriteriaIdList,
						"projectManagementOfficeMasterResourceCriteriaIdList",
						maxProjectManagementOfficeMasterResourceCriteriaIdListSize);
				for (Integer item : (List<Integer>) projectManagementOfficeMasterResourceCriteriaIdList) {
					checkPropertyIsNull("projectManagementOfficeMasterResourceCriteriaIdList", item); 
				}
			}
				
			// The Boolean is later bound as the string returned by
			// TechnologyInformationSystemsUtil.toFlag, not with setBoolean.
			if (properties.containsName("activeFlag")) {
				activeFlag = properties.getBoolean("activeFlag");
				checkPropertyIsNull("activeFlag", activeFlag); 
				whereClause += " AND B.ACTV_FLG = ? ";
			}
				
			if (properties.containsName("fiscalYear")) {
				fiscalYear = properties.getShort("fiscalYear");
				whereClause += " AND C.FSCL_YR = ? ";
			}
				
			if (properties.containsName("fiscalMonthNumber")) {
				if (properties.wasNull("fiscalMonthNumber")) {
					whereClause += " AND C.FSCL_MTH_NBR IS NULL";
				} else {
				fiscalMonthNumber = properties.getShort("fiscalMonthNumber");
				whereClause += " AND C.FSCL_MTH_NBR = ? ";
				}
			}
				
			// At most maxFiscalMonthNumberListSize (12) months are accepted here.
			if (properties.containsName("fiscalMonthNumberList")) {
				fiscalMonthNumberList = properties.getList("fiscalMonthNumberList");
				whereClause += inListBuilder("C.FSCL_MTH_NBR", 
						fiscalMonthNumberList,
						"fiscalMonthNumberList",
						maxFiscalMonthNumberListSize);
				for (Short item : (List<Short>) fiscalMonthNumberList) {
					checkPropertyIsNull("fiscalMonthNumberList", item); 
				}
			}
				
			// Read last but bound first, because its marker comes before {0} in SELECT_SQL.
			String languageCode = properties.getString("languageCode");
			checkPropertyIsNull("languageCode", languageCode);

			// MessageFormat replaces {0} with the accumulated conditions, e.g. vendor code 5 and
			// fmsProjectNumberList [101, 102] give ' AND A.PMO_VNDR_CD = ?  AND A.FMS_PROJ_NBR IN
			// (?, ?) '. MessageFormat also treats single quotes and braces as syntax, so any
			// literal added to SELECT_SQL or to the conditions must not contain them unescaped.
			ps = conn.prepareStatement(
				MessageFormat.format( 
					SELECT_SQL, 
					whereClause));


			// Bindings below must follow exactly the order in which conditions were appended
			// above. With the example above, index 1 is the language, 2 is vendor code 5, 3 is 101
			// and 4 is 102, and count ends at 5. Reordering either block without the other shifts
			// every later value onto the wrong marker.
			ps.setString(count++, languageCode);

			// Null here means either the input was absent or it was an explicit null turned into
			// IS NULL; neither case added a marker.
			if (projectManagementOfficeVendorCode != null) {
				ps.setShort(count++, projectManagementOfficeVendorCode);
			}
			
			if (projectManagerSystemUserId != null) {
				ps.setString(count++, projectManagerSystemUserId);
			}
			
			// One setString per element, in list order, matching the markers produced by
			// inListBuilder for this list.
			if (projectManagerSystemUserIdList != null) {
				for (String item : (List<String>) projectManagerSystemUserIdList) {
					ps.setString(count++, item);
				}
			}
			
			if (resourceManagerSystemUserId != null) {
				ps.setString(count++, resourceManagerSystemUserId);
			}
			
			if (resourceManagerSystemUserIdList != null) {
				for (String item : (List<String>) resourceManagerSystemUserIdList) {
					ps.setString(count++, item);
				}
			}
			
			if (fmsProjectNumber != null) {
				ps.setInt(count++, fmsProjectNumber);
			}
			
			if (fmsProjectNumberList != null) {
				for (Integer item : (List<Integer>) fmsProjectNumberList) {
					ps.setInt(count++, item);
				}
			}
			
			if (projectManagementOfficeWorkOrderStatusCode != null) {
				ps.setShort(count++, projectManagementOfficeWorkOrderStatusCode);
			}
			
			if (projectManagementOfficeWorkOrderStatusCodeList != null) {
				for (Short item : (List<Short>) projectManagementOfficeWorkOrderStatusCodeList) {
					ps.setShort(count++, item);
				}
			}
			
			if (departmentNumber != null) {
				ps.setShort(count++, departmentNumber);
			}
			
			if (abbreviatedBusinessUnitName != null) {
				ps.setString(count++, abbreviatedBusinessUnitName);
			}
			
			if (projectManagementOfficeMasterResourceCriteriaId != null) {
				ps.setInt(count++, projectManagementOfficeMasterResourceCriteriaId);
			}
			
			if (projectManagementOfficeMasterResourceCriteriaIdList != null) {
				for (Integer item : (List<Integer>) projectManagementOfficeMasterResourceCriteriaIdList) {
					ps.setInt(count++, item);
				}
			}
			
			// toFlag converts the Boolean to the string value bound against B.ACTV_FLG.
			if (activeFlag != null) {
				ps.setString(count++, TechnologyInformationSystemsUtil.toFlag(activeFlag));
			}
			
			if (fiscalYear != null) {
				ps.setShort(count++, fiscalYear);
			}
			
			if (fiscalMonthNumber != null) {
				ps.setShort(count++, fiscalMonthNumber);
			}
			
			if (fiscalMonthNumberList != null) {
				for (Short item : (List<Short>) fiscalMonthNumberList) {
					ps.setShort(count++, item);
				}
			}

			rs = ps.executeQuery();

			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// FlagProcessor gets the same ResultSet the stream reads, so its getters see whichever
			// row the stream is on.
			resultsStream.addDynamicProcessing(new FlagProcessor(rs));

			// Results must be consumed inside this call, because right afterwards finally passes
			// the result set, statement and stream to closeAll.
			queryHandler.handleResults(resultsStream, this, inputs);

		} catch (SQLException sqle) {
			// A JDBC failure while preparing, binding or executing is rethrown as QueryException
			// with the original as cause; QueryExceptions thrown by the input checks pass through
			// unchanged.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// Runs on both success and failure; some of the three may still be null if an error
			// happened before they were created.
			closeAll(rs, ps, resultsStream);
		}
	}

	/**
	 * Builds ' AND column IN (?, ..., ?) ' for a list input after checking its size; the caller
	 * binds the values. Example: column C.FSCL_MTH_NBR with three months gives ' AND
	 * C.FSCL_MTH_NBR IN (?, ?, ?) '.
	 */
	private String inListBuilder(String columnName, List<?> inList, String listName, int maxSize) throws QueryException {
		StringBuilder buff = new StringBuilder();
	
		checkPropertyIsNull(listName, inList);
	
		// An empty list would produce the invalid 'IN ()', and the upper bound caps the number of
		// markers; with maxSize 12, sizes 1 through 12 pass and 0 or 13 throw.
		if (inList.size() == 0 || inList.size() > maxSize) {
			throw new QueryException(listName + " size must be between 1 and " + maxSize);
		}
	
		
		buff.append(" AND ");
		buff.append(columnName);
		buff.append(" IN (");
		
		// A comma goes before every marker except the first, so there is no trailing comma.
		for (int i=0; i<inList.size(); i++) {
			if (i>0) {
				buff.append(", ?");
			} else {
				buff.append("?");
			}
		}
		// The trailing space keeps the next appended condition separated.
		buff.append(") ");
	
		return buff.toString();
	}
}
