/*
 * Builds and runs one read against SQL Server that returns work order resource allocation rows,
 * joined with their status, skill, type, experience, location and vendor descriptions for one
 * language. The single annotated method reads optional filters from the request's name/value
 * stream and rejects requests that give both the single and the list form of the same filter. It
 * then grows an AND clause and binds the values in the same order the clause placed its
 * placeholders, and runs the statement. The result set is wrapped in a ResultsStream, which the
 * query handler consumes. A FlagProcessor is registered on that stream to turn the two Y/N columns
 * of the current row into booleans.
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

public class ReadProjectManagementOfficeWorkOrderResourceDetailsByInputList extends AnnotatedQuery {

	/**
	 * Fixed part of the query: eleven tables joined in the WHERE list and read WITH (NOLOCK), so
	 * no shared locks are taken. The only placeholder here is D.LANG_CD = ?, which is why
	 * languageCode is always bound at index 1. {0} is the MessageFormat slot that receives the
	 * generated filter clause. That clause starts with " AND" or is empty, so it can be appended
	 * directly after the language condition. Rows come back ordered by work order id.
	 */
	public static final String SELECT_SQL = "SELECT A.PMO_WRK_ORD_ID, \tD.STAT_DESC, \tA.PREV_MTH_ADJ_FLG, \tA.REF_PMO_WRKORD_ID, \tA.PMO_WRKORD_SUBM_DT, \tA.RQSTR_SYSUSR_ID, \tA.FMS_PROJ_NBR, \tA.PMO_WRKORD_STAT_CD, \tA.PMO_WRK_ORD_DESC, \tA.RSRC_MGR_SYSUSR_ID, \tA.DEPT_NBR,  \tA.COST_CTR_ID, \tA.ABBR_BU_NM, \tA.ODR_MGR_SYSUSR_ID,  \tC.RSRC_ALLOC_TOT_AMT,  \tC.FSCL_YR,  \tC.FSCL_MTH_NBR,  \tC.PMO_BILL_DSPT_FLG, \tC.TOT_NBR_WKS, \tC.EXP_CPTL_IND, \tF.REQD_SKIL_DESC, \tG.TYP_DESC, \tH.EXPR_LVL_DESC, \tI.RSRC_LOC_DESC, \tJ.VODR_MGR_SYSUSR_ID, \tK.PMO_VNDR_DESC FROM PMO_WRK_ORD A WITH (NOLOCK), \tPMO_REQD_RSRC B WITH (NOLOCK),  \tPMO_RSRC_ALLOC C WITH (NOLOCK), \tN_PMO_WRKORD_STAT D WITH (NOLOCK), \tPMO_MSTR_RCRIT E WITH (NOLOCK), \tN_PMO_REQD_SKIL F WITH (NOLOCK), \tN_PMO_RANCH_TYP G WITH (NOLOCK), \tN_PMO_EXPR_LVL H  WITH (NOLOCK), \tN_PMO_RSRC_LOC I WITH (NOLOCK), \tPMO_VNDR_WRKLST J WITH (NOLOCK),\tN_PMO_VNDR K WITH (NOLOCK) WHERE A.PMO_WRK_ORD_ID = B.PMO_WRK_ORD_ID \tAND A.PMO_WRKORD_STAT_CD = D.PMO_WRKORD_STAT_CD \tAND A.PMO_VNDR_CD = K.PMO_VNDR_CD \tAND B.PMO_REQD_RSRC_ID = C.PMO_REQD_RSRC_ID \tAND B.ACTV_FLG = C.ACTV_FLG \tAND D.LANG_CD = F.LANG_CD \tAND D.LANG_CD = G.LANG_CD \tAND D.LANG_CD = H.LANG_CD \tAND D.LANG_CD = I.LANG_CD \tAND D.LANG_CD = K.LANG_CD \tAND E.PMO_MSTR_RCRIT_ID = B.PMO_MSTR_RCRIT_ID \tAND E.PMO_REQD_SKIL_CD = F.PMO_REQD_SKIL_CD \tAND E.PMO_RANCH_TYP_CD = G.PMO_RANCH_TYP_CD \tAND E.PMO_EXPR_LVL_CD = H.PMO_EXPR_LVL_CD \tAND E.PMO_RSRC_LOC_CD = I.PMO_RSRC_LOC_CD \tAND J.PMO_VNDR_CD = A.PMO_VNDR_CD \tAND J.PMO_WRK_ORD_ID = A.PMO_WRK_ORD_ID \tAND D.LANG_CD = ? \t{0} ORDER BY A.PMO_WRK_ORD_ID ";
	
	/**
	 * Upper bounds on list filter sizes, checked by inListBuilder, which also rejects empty lists.
	 * For example, fiscalMonthNumberList may hold 1 to 12 entries, and fmsProjectNumberList up to
	 * 1500. They are per-instance, non-final ints with these defaults.
	 */
	private int maxProjectManagerSystemUserIdListSize = 10;
	private int maxResourceManagerSystemUserIdListSize = 10;
	private int maxFmsProjectNumberListSize = 1500;
	private int maxProjectManagementOfficeWorkOrderStatusCodeListSize = 10;
	private int maxProjectManagementOfficeMasterResourceCriteriaIdListSize = 500;
	private int maxFiscalMonthNumberListSize = 12;
	
	/**
	 * The selector name is what callers use to reach this method, and getResult is the operation
	 * it serves. Only languageCode is mandatory. Parameters marked allowsNull can be sent with a
	 * null value to ask for an IS NULL match instead of an equality.
	 */
	@QuerySelector(name = "readProjectManagementOfficeWorkOrderResourceDetailsByInputList", operation = QueryMethod.getResult )
	@InputQueryParams( { 
		// Each list parameter declared as LIST here has a matching @ListDef below, which gives its
		// element type; the method's casts to List<String>, List<Integer> or List<Short> follow
		// those element types.
		@QueryParam(name = "languageCode", type = ParamType.STRING, optional = false)
		, @QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT, allowsNull = true, optional = true)
		, @QueryParam(name = "projectManagerSystemUserId", type = ParamType.STRING, optional = true)
		, @QueryParam(name = "projectManagerSystemUserIdList", type = ParamType.LIST, optional = true)
		, @QueryParam(name = "resourceManagerSystemUserId", type = ParamType.STRING, optional = true)
		, @QueryParam(name = "resourceManagerSystemUserIdList", type = ParamType.LIST, optional = true)
		, @QueryParam(name = "fmsProjectNumber", type = ParamType.INT, optional = true)
		, @QueryParam(name = "fmsProjectNumberList", type = ParamType.LIST, optional = true)
		, @QueryParam(name = "projectManagementOfficeWorkOrderStatusCode", type = ParamType.SHORT, optional = true)
		, @QueryParam(name = "projectManagementOfficeWorkOrderStatusCodeList", type = ParamType.LIST, optional = true)
		, @QueryParam(name = "departmentNumber", type = ParamType.SHORT, allowsNull = true, optional = true)
		, @QueryParam(name = "abbreviatedBusinessUnitName", type = ParamType.STRING, allowsNull = true, optional = true)
		, @QueryParam(name = "projectManagementOfficeMasterResourceCriteriaId", type = ParamType.INT, allowsNull = true, optional = true)
		, @QueryParam(name = "projectManagementOfficeMasterResourceCriteriaIdList", type = ParamType.LIST, allowsNull = true, optional = true)
		, @QueryParam(name = "activeFlag", type = ParamType.BOOLEAN, optional = true)
		, @QueryParam(name = "fiscalYear", type = ParamType.SHORT, optional = true)
		, @QueryParam(name = "fiscalMonthNumber", type = ParamType.SHORT, allowsNull = true, optional = true)
		, @QueryParam(name = "fiscalMonthNumberList", type = ParamType.LIST, allowsNull = true, optional = true)
	} )
	@ListQueryParams(value = {		  
	        @ListDef(name = "projectManagerSystemUserIdList", type = ParamType.STRING, target = ParamTarget.INPUT)
	      , @ListDef(name = "resourceManagerSystemUserIdList", type = ParamType.STRING, target = ParamTarget.INPUT)
	      , @ListDef(name = "fmsProjectNumberList", type = ParamType.INT, target = ParamTarget.INPUT)
	      , @ListDef(name = "projectManagementOfficeWorkOrderStatusCodeList", type = ParamType.SHORT, target = ParamTarget.INPUT)
	      , @ListDef(name = "projectManagementOfficeMasterResourceCriteriaIdList", type = ParamType.INT, target = ParamTarget.INPUT)
	      , @ListDef(name = "fiscalMonthNumberList", type = ParamType.SHORT, target = ParamTarget.INPUT)
	})
	@OutputQueryParams( { 
		// Output names are paired with result columns through the @ColMap that follows. The two
		// boolean flags also match the getter names on FlagProcessor.
		@QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT)
		, @QueryParam(name = "fmsProjectNumber", type = ParamType.INT)
		, @QueryParam(name = "requesterSystemUserId", type = ParamType.STRING)
		, @QueryParam(name = "projectManagementOfficeWorkOrderSubmissionDate", type = ParamType.TIMESTAMP, allowsNull = true)
		, @QueryParam(name = "projectManagementOfficeWorkOrderStatusCode", type = ParamType.SHORT)
		, @QueryParam(name = "resourceManagerSystemUserId", type = ParamType.STRING)
		, @QueryParam(name = "onlineDisputeResolutionManagerSystemUserId", type = ParamType.STRING, allowsNull = true)
		, @QueryParam(name = "previousMonthAdjustFlag", type = ParamType.BOOLEAN)
		, @QueryParam(name = "referenceProjectManagementOfficeWorkOrderId", type = ParamType.INT, allowsNull = true)
		, @QueryParam(name = "projectManagementOfficeWorkOrderDescription", type = ParamType.STRING, allowsNull = true)
		, @QueryParam(name = "departmentNumber", type = ParamType.SHORT, allowsNull = true)
		, @QueryParam(name = "costCenterId", type = ParamType.STRING, allowsNull = true)
		, @QueryParam(name = "abbreviatedBusinessUnitName", type = ParamType.STRING, allowsNull = true)
		, @QueryParam(name = "expenseCapitalIndicator", type = ParamType.STRING)
		, @QueryParam(name = "totalNumberWeeks", type = ParamType.BIGDECIMAL, allowsNull = true)
		, @QueryParam(name = "fiscalYear", type = ParamType.SHORT)
		, @QueryParam(name = "fiscalMonthNumber", type = ParamType.SHORT, allowsNull = true)
		, @QueryParam(name = "projectManagementOfficeBillDisputeFlag", type = ParamType.BOOLEAN)
		, @QueryParam(name = "resourceAllocateTotalAmount", type = ParamType.BIGDECIMAL, allowsNull = true)
		, @QueryParam(name = "statusDescription", type = ParamType.STRING)
		, @QueryParam(name = "requiredSkillDescription", type = ParamType.STRING)
		, @QueryParam(name = "typeDescription", type = ParamType.STRING)
		, @QueryParam(name = "experienceLevelDescription", type = ParamType.STRING)
		, @QueryParam(name = "resourceLocationDescription", type = ParamType.STRING)
		, @QueryParam(name = "vendorOnlineDisputeResolutionManagerSystemUserId", type = ParamType.STRING, allowsNull = true)
		, @QueryParam(name = "projectManagementOfficeVendorDescription", type = ParamType.STRING, allowsNull = true)
	} )
	@ColMap( { 
		// Maps each output name to the column read from the result set. The entries for
		// previousMonthAdjustFlag and projectManagementOfficeBillDisputeFlag use the output names
		// themselves as column names. The SQL returns those values as PREV_MTH_ADJ_FLG and
		// PMO_BILL_DSPT_FLG, which FlagProcessor reads.
		@Mapping(name = "projectManagementOfficeWorkOrderId", column = "PMO_WRK_ORD_ID")
		, @Mapping(name = "fmsProjectNumber", column = "FMS_PROJ_NBR")
		, @Mapping(name = "requesterSystemUserId", column = "RQSTR_SYSUSR_ID")
		, @Mapping(name = "projectManagementOfficeWorkOrderSubmissionDate", column = "PMO_WRKORD_SUBM_DT")
		, @Mapping(name = "projectManagementOfficeWorkOrderStatusCode", column = "PMO_WRKORD_STAT_CD")
		, @Mapping(name = "resourceManagerSystemUserId", column = "RSRC_MGR_SYSUSR_ID")
		, @Mapping(name = "onlineDisputeResolutionManagerSystemUserId", column = "ODR_MGR_SYSUSR_ID")
		, @Mapping(name = "previousMonthAdjustFlag", column = "previousMonthAdjustFlag")
		, @Mapping(name = "referenceProjectManagementOfficeWorkOrderId", column = "REF_PMO_WRKORD_ID")
		, @Mapping(name = "projectManagementOfficeWorkOrderDescription", column = "PMO_WRK_ORD_DESC")
		, @Mapping(name = "departmentNumber", column = "DEPT_NBR")
		, @Mapping(name = "costCenterId", column = "COST_CTR_ID")
		, @Mapping(name = "abbreviatedBusinessUnitName", column = "ABBR_BU_NM")
		, @Mapping(name = "expenseCapitalIndicator", column = "EXP_CPTL_IND")
		, @Mapping(name = "totalNumberWeeks", column = "TOT_NBR_WKS")
		, @Mapping(name = "fiscalYear", column = "FSCL_YR")
		, @Mapping(name = "fiscalMonthNumber", column = "FSCL_MTH_NBR")
		, @Mapping(name = "projectManagementOfficeBillDisputeFlag", column = "projectManagementOfficeBillDisputeFlag")
		, @Mapping(name = "resourceAllocateTotalAmount", column = "RSRC_ALLOC_TOT_AMT")
		, @Mapping(name = "statusDescription", column = "STAT_DESC")
		, @Mapping(name = "requiredSkillDescription", column = "REQD_SKIL_DESC")
		, @Mapping(name = "typeDescription", column = "TYP_DESC")
		, @Mapping(name = "experienceLevelDescription", column = "EXPR_LVL_DESC")
		, @Mapping(name = "resourceLocationDescription", column = "RSRC_LOC_DESC")
		, @Mapping(name = "vendorOnlineDisputeResolutionManagerSystemUserId", column = "VODR_MGR_SYSUSR_ID")
		, @Mapping(name = "projectManagementOfficeVendorDescription", column = "PMO_VNDR_DESC")
	})
	@QueryDescription(" This selector is used to read the PMO work order resource information")
	@QuerySQL("SELECT_SQL")
	
	public void readNlsProjectManagementOfficeVendorByInputList( DAOConnection daoConn, QueryHandler queryHandler,Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		
		// The statement, result set and stream are declared outside the try so the finally block
		// can hand them to closeAll whether the query succeeds or throws.
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		String whereClause = "";
		// JDBC parameter index, 1-based and incremented after every bind, so it ends one past the
		// number of placeholders bound.
		int count = 1;
		// Filter values stay null unless a non-null value was read. In the binding phase a
		// non-null local or list is the sign that a placeholder was added for it. A filter
		// answered with IS NULL leaves its local null, so nothing is bound for it.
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
			outputDebugDetails(daoConn,inputs);
			NVStream properties = inputs.getNVStream();
			// These exclusivity checks run before any clause is built. They test only whether a
			// name is present, so sending both forms fails even if one of them holds null.
			if( properties.containsName("projectManagerSystemUserId") && properties.containsName("projectManagerSystemUserIdList") ) {
				throw new QueryException("Cannot provide both projectManagerSystemUserId and projectManagerSystemUserIdList");
			}
			if( properties.containsName("resourceManagerSystemUserId") && properties.containsName("resourceManagerSystemUserIdList") ) {
				throw new QueryException("Cannot provide both resourceManagerSystemUserId and resourceManagerSystemUserIdList");
			}
			if( properties.containsName("fmsProjectNumber") && properties.containsName("fmsProjectNumberList") ) {
				throw new QueryException("Cannot provide both fmsProjectNumber and fmsProjectNumberList");
			}
			if( properties.containsName("projectManagementOfficeWorkOrderStatusCode") && properties.containsName("projectManagementOfficeWorkOrderStatusCodeList") ) {
				throw new QueryException("Cannot provide both projectManagementOfficeWorkOrderStatusCode and projectManagementOfficeWorkOrderStatusCodeList");
			}
			if( properties.containsName("projectManagementOfficeMasterResourceCriteriaId") && properties.containsName("projectManagementOfficeMasterResourceCriteriaIdList") ) {
				throw new QueryException("Cannot provide both projectManagementOfficeMasterResourceCriteriaId and projectManagementOfficeMasterResourceCriteriaIdList");
			}
			if( properties.containsName("fiscalMonthNumber") && properties.containsName("fiscalMonthNumberList") ) {
				throw new QueryException("Cannot provide both fiscalMonthNumber and fiscalMonthNumberList");
			}
			// Pattern for nullable single filters: a null value adds an IS NULL test with no
			// placeholder, and any other value adds "= ?" and keeps the value for binding.
			if( properties.containsName("projectManagementOfficeVendorCode") ) {
				if( properties.wasNull("projectManagementOfficeVendorCode") ) {
					whereClause += " AND A.PMO_VNDR_CD IS NULL";
				} else {
					projectManagementOfficeVendorCode = properties.getShort("projectManagementOfficeVendorCode");
					whereClause += " AND A.PMO_VNDR_CD = ? ";
				}
			}
			// Non-nullable single filter: the value is read and passed to checkPropertyIsNull
			// before its "= ?" clause is added.
			if( properties.containsName("projectManagerSystemUserId") ) {
				projectManagerSystemUserId = properties.getString("projectManagerSystemUserId");
				checkPropertyIsNull( "projectManagerSystemUserId", projectManagerSystemUserId );
				whereClause += " AND A.PMGR_SYSUSR_ID = ? ";
			}
			// inListBuilder validates the list and its size before the loop looks at its elements,
			// so an empty or oversized list fails before any element is checked.
			if( properties.containsName("projectManagerSystemUserIdList") ) {
				projectManagerSystemUserIdList = properties.getList("projectManagerSystemUserIdList");
				whereClause += inListBuilder("A.PMGR_SYSUSR_ID", projectManagerSystemUserIdList, "projectManagerSystemUserIdList", maxProjectManagerSystemUserIdListSize);
				for( String item : (List<String>) projectManagerSystemUserIdList ) {
					checkPropertyIsNull( "projectManagerSystemUserIdList", item );
				}
			}
			if( properties.containsName("resourceManagerSystemUserId") ) {
				resourceManagerSystemUserId = properties.getString("resourceManagerSystemUserId");
				checkPropertyIsNull( "resourceManagerSystemUserId", resourceManagerSystemUserId );
				whereClause += " AND A.RSRC_MGR_SYSUSR_ID = ? ";
			}
			if( properties.containsName("resourceManagerSystemUserIdList") ) {
				resourceManagerSystemUserIdList = properties.getList("resourceManagerSystemUserIdList");
				whereClause += inListBuilder("A.RSRC_MGR_SYSUSR_ID", resourceManagerSystemUserIdList, "resourceManagerSystemUserIdList", maxResourceManagerSystemUserIdListSize);
				for( String item : (List<String>) resourceManagerSystemUserIdList ) {
					checkPropertyIsNull( "resourceManagerSystemUserIdList", item );
				}
			}
			// Unlike the nullable filters, there is no IS NULL branch here; a present
			// fmsProjectNumber always adds an equality placeholder.
			if( properties.containsName("fmsProjectNumber") ) {
				fmsProjectNumber = properties.getInt("fmsProjectNumber");
				whereClause += " AND A.FMS_PROJ_NBR = ? ";
			}
			if( properties.containsName("fmsProjectNumberList") ) {
				fmsProjectNumberList = properties.getList("fmsProjectNumberList");
				whereClause += inListBuilder("A.FMS_PROJ_NBR", fmsProjectNumberList, "fmsProjectNumberList", maxFmsProjectNumberListSize);
				for( Integer item : (List<Integer>) fmsProjectNumberList ) {
					checkPropertyIsNull( "fmsProjectNumberList", item );
				}
			}
			if( properties.containsName("projectManagementOfficeWorkOrderStatusCode") ) {
				projectManagementOfficeWorkOrderStatusCode = properties.getShort("projectManagementOfficeWorkOrderStatusCode");
				whereClause += " AND A.PMO_WRKORD_STAT_CD = ? ";
			}
			if( properties.containsName("projectManagementOfficeWorkOrderStatusCodeList") ) {
				projectManagementOfficeWorkOrderStatusCodeList = properties.getList("projectManagementOfficeWorkOrderStatusCodeList");
				whereClause += inListBuilder("A.PMO_WRKORD_STAT_CD", projectManagementOfficeWorkOrderStatusCodeList, "projectManagementOfficeWorkOrderStatusCodeList", maxProjectManagementOfficeWorkOrderStatusCodeListSize);
				for( Short item : (List<Short>) projectManagementOfficeWorkOrderStatusCodeList ) {
					checkPropertyIsNull( "projectManagementOfficeWorkOrderStatusCodeList", item );
				}
			}
			if( properties.containsName("departmentNumber") ) {
				if( properties.wasNull("departmentNumber") ) {
					whereClause += " AND A.DEPT_NBR IS NULL";
				} else {
					departmentNumber = properties.getShort("departmentNumber");
					whereClause += " AND A.DEPT_NBR = ? ";
				}
			}
			if( properties.containsName("abbreviatedBusinessUnitName") ) {
				if( properties.wasNull("abbreviatedBusinessUnitName") ) {
					whereClause += " AND A.ABBR_BU_NM IS NULL";
				} else {
					abbreviatedBusinessUnitName = properties.getString("abbreviatedBusinessUnitName");
					whereClause += " AND A.ABBR_BU_NM = ? ";
				}
			}
			// This filter and its list form restrict the required resource table B rather than the
			// work order table A.
			if( properties.containsName("projectManagementOfficeMasterResourceCriteriaId") ) {
				if( properties.wasNull("projectManagementOfficeMasterResourceCriteriaId") ) {
					whereClause += " AND B.PMO_MSTR_RCRIT_ID IS NULL";
				} else {
					projectManagementOfficeMasterResourceCriteriaId = properties.getInt("projectManagementOfficeMasterResourceCriteriaId");
					whereClause += " AND B.PMO_MSTR_RCRIT_ID = ? ";
				}
			}
			if( properties.containsName("projectManagementOfficeMasterResourceCriteriaIdList") ) {
				projectManagementOfficeMasterResourceCriteriaIdList = properties.getList("projectManagementOfficeMasterResourceCriteriaIdList");
				whereClause += inListBuilder("B.PMO_MSTR_RCRIT_ID", projectManagementOfficeMasterResourceCriteriaIdList, "projectManagementOfficeMasterResourceCriteriaIdList", maxProjectManagementOfficeMasterResourceCriteriaIdListSize);
				for( Integer item : (List<Integer>) projectManagementOfficeMasterResourceCriteriaIdList ) {
					checkPropertyIsNull( "projectManagementOfficeMasterResourceCriteriaIdList", item );
				}
			}
			// B.ACTV_FLG is joined to C.ACTV_FLG in the fixed SQL, so this one placeholder limits
			// both the required resource and the allocation rows.
			if( properties.containsName("activeFlag") ) {
				activeFlag = properties.getBoolean("activeFlag");
				checkPropertyIsNull( "activeFlag", activeFlag );
				whereClause += " AND B.ACTV_FLG = ? ";
			}
			// Filters on the allocation's fiscal year, table C. The month filters that follow
			// narrow the same allocation rows.
			if( properties.containsName("fiscalYear") ) {
				fiscalYear = properties.getShort("fiscalYear");
				whereClause += " AND C.FSCL_YR = ? ";
			}
			if( properties.containsName("fiscalMonthNumber") ) {
				if( properties.wasNull("fiscalMonthNumber") ) {
					whereClause += " AND C.FSCL_MTH_NBR IS NULL";
				} else {
					fiscalMonthNumber = properties.getShort("fiscalMonthNumber");
					whereClause += " AND C.FSCL_MTH_NBR = ? ";
				}
			}
			if( properties.containsName("fiscalMonthNumberList") ) {
				fiscalMonthNumberList = properties.getList("fiscalMonthNumberList");
				whereClause += inListBuilder("C.FSCL_MTH_NBR", fiscalMonthNumberList, "fiscalMonthNumberList", maxFiscalMonthNumberListSize);
				for( Short item : (List<Short>) fiscalMonthNumberList ) {
					checkPropertyIsNull( "fiscalMonthNumberList", item );
				}
			}
			// languageCode is read after the filters but is bound first, because its placeholder
			// sits in the fixed SQL ahead of the {0} slot.
			String languageCode = properties.getString("languageCode");
			checkPropertyIsNull("languageCode", languageCode);
			// Only column names and "?" markers go into the generated clause; every filter value
			// is passed as a bound parameter.
			ps = conn.prepareStatement(MessageFormat.format(SELECT_SQL, whereClause));
			ps.setString(count++,languageCode);
			// Binding must follow exactly the order in which the clauses were appended above. For
			// example, with fmsProjectNumberList [7, 9] and departmentNumber 42, the clause is "
			// AND A.FMS_PROJ_NBR IN (?, ?)  AND A.DEPT_NBR = ? ". The binds are then 1 =
			// languageCode, 2 = 7, 3 = 9 and 4 = 42. Reordering either half alone shifts every
			// later index.
			if( projectManagementOfficeVendorCode != null ) {
				ps.setShort(count++, projectManagementOfficeVendorCode);
			}
			if( projectManagerSystemUserId != null ) {
				ps.setString( count++, projectManagerSystemUserId);
			}
			// Each list element gets its own index, matching the one "?" per element that
			// inListBuilder wrote.
			if( projectManagerSystemUserIdList != null ) {
				for( String item : (List<String>) projectManagerSystemUserIdList ) {
					ps.setString(count++, item);
				}
			}
			if( resourceManagerSystemUserId != null ) {
				ps.setString( count++, resourceManagerSystemUserId);
			}
			if( resourceManagerSystemUserIdList != null ) {
				for( String item : (List<String>) resourceManagerSystemUserIdList ) {
					ps.setString(count++, item);
				}
			}
			if( fmsProjectNumber != null ) {
				ps.setInt(count++, fmsProjectNumber);
			}
			if( fmsProjectNumberList != null ) {
				for( Integer item : (List<Integer>) fmsProjectNumberList ) {
					ps.setInt(count++, item);
				}
			}
			if( projectManagementOfficeWorkOrderStatusCode != null ) {
				ps.setShort(count++, projectManagementOfficeWorkOrderStatusCode);
			}
			if( projectManagementOfficeWorkOrderStatusCodeList != null ) {
				for( Short item : (List<Short>) projectManagementOfficeWorkOrderStatusCodeList ) {
					ps.setShort(count++, item);
				}
			}
			if( departmentNumber != null ) {
				ps.setShort(count++, departmentNumber);
			}
			if( abbreviatedBusinessUnitName != null ) {
				ps.setString( count++, abbreviatedBusinessUnitName);
			}
			if( projectManagementOfficeMasterResourceCriteriaId != null ) {
				ps.setInt(count++, projectManagementOfficeMasterResourceCriteriaId);
			}
			if( projectManagementOfficeMasterResourceCriteriaIdList != null ) {
				for( Integer item : (List<Integer>) projectManagementOfficeMasterResourceCriteriaIdList ) {
					ps.setInt(count++, item);
				}
			}
			// The Boolean is turned into the string form stored in ACTV_FLG by
			// TechnologyInformationSystemsUtil.toFlag before binding, because the column is
			// compared as a string.
			if( activeFlag != null ) {
				ps.setString(count++, TechnologyInformationSystemsUtil.toFlag(activeFlag));
			}
			if( fiscalYear != null ) {
				ps.setShort(count++, fiscalYear);
			}
			if( fiscalMonthNumber != null ) {
				ps.setShort(count++, fiscalMonthNumber);
			}
			if( fiscalMonthNumberList != null ) {
				for( Short item : (List<Short>) fiscalMonthNumberList ) {
					ps.setShort(count++, item);
				}
			}
			// The stream wraps the live result set with the caller's column map. FlagProcessor is
			// given the same ResultSet, so its getters read whichever row the stream is on.
			// handleResults consumes the rows inside the try, before the finally block closes
			// anything.
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			resultsStream.addDynamicProcessing(new FlagProcessor(rs));	
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// Runs on success and on every exception path, releasing the result set, statement and
			// stream opened above.
			closeAll(rs, ps, resultsStream);
		}
	}

	/** Converts the Y/N flag columns of the current row into booleans. */
	protected static class FlagProcessor implements ResultsProcessor {
		/**
		 * Shared with the ResultsStream, not copied, so its values follow the stream's current row
		 * position.
		 */
		private ResultSet rs;
		public FlagProcessor(ResultSet rs) {
			this.rs = rs;
		}

		/**
		 * Reports completion as soon as at least one row has been processed. With zero rows
		 * processed it returns false.
		 */
		public boolean isProcessingComplete( Inputs inputs, long rowsProcessed ) throws QueryException {
			if( rowsProcessed > 0 ) 
				return true;
			return false;
		}

		/**
		 * "Y" gives true; any other value, including a SQL NULL returned as null, gives false,
		 * because the comparison is called on the literal.
		 */
		public boolean getPreviousMonthAdjustFlag() throws QueryException {
			try {
				return "Y".equals(rs.getString("PREV_MTH_ADJ_FLG"));
			} catch (SQLException se) {
				throw new QueryException(se.getMessage(), se);
			}
		}
		/**
		 * Same Y-to-true rule, applied to the allocation's bill dispute column PMO_BILL_DSPT_FLG.
		 * SQL errors are wrapped in QueryException.
		 */
		public boolean getProjectManagementOfficeBillDisputeFlag() throws QueryException {
			try {
				return "Y".equals(rs.getString("PMO_BILL_DSPT_FLG"));
			} catch (SQLException se) {
				throw new QueryException(se.getMessage(), se);
			}
		}
	}
	
	/** Builds an " AND column IN (?, ...) " clause with one placeholder per list element. */
private String inListBuilder(String columnName, List<?> inList, String listName, int maxSize) throws QueryException {
		
		// Produces text only; binding the elements is left to the caller, which must bind them in
		// list order right after any earlier placeholders.
		StringBuilder buff = new StringBuilder();
		// The list is passed to checkPropertyIsNull before inList.size() is called on it.
		checkPropertyIsNull(listName, inList);
		// Accepts sizes from 1 to maxSize inclusive. With maxSize 12, a list of 13 months throws
		// "fiscalMonthNumberList size must be between 1 and 12". An empty list is also rejected,
		// since "IN ()" is not valid SQL.
		if( inList.size() == 0 || inList.size() > maxSize ) {
			throw new QueryException(listName + " size must be between 1 and " + maxSize);
		} else {
			buff.append(" AND ");
			buff.append(columnName);
			buff.append(" IN (");
			// Writes one placeholder per element, separated by commas. For three elements on
			// C.FSCL_MTH_NBR, the result is " AND C.FSCL_MTH_NBR IN (?, ?, ?) ".
			for(int i=0;i<inList.size();i++) {
				if( i > 0 )
					buff.append(", ?");
				else
					buff.append("?");
			}
			// The trailing space keeps this clause apart from whatever clause is appended next.
			buff.append(") ");
		}
		return buff.toString();
}
}
