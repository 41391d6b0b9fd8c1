/*
 * Reads required-resource rows joined to their master criteria and to the description of each of
 * five lookup codes. The rows are filtered by work order id and, when the caller supplies it, by
 * an active flag. The selector method starts from the fixed join in SELECT_PMO_REQD_RSRC_SQL and
 * appends the filter clauses. It then binds values in the same order the clauses were appended and
 * hands the rows to the QueryHandler through a ResultsStream keyed by the ColMap names. toFlag
 * turns the Boolean input into the string bound to ACTV_FLG.
 */
package com.lanladex.ta.aa.dao.custom.mssql.pmo;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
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

public class ReadProjectManagementOfficeRequiredResourceByInputList extends AnnotatedQuery {

	/**
	 * The comma joins with WHERE equalities act as inner joins, so a resource whose criteria row
	 * or any of the five lookup rows is missing is left out. WITH (NOLOCK) is the SQL Server hint
	 * to read without shared locks, so uncommitted rows can show up. The string ends inside the
	 * WHERE clause, so each later condition must begin with AND.
	 */
	public static final String SELECT_PMO_REQD_RSRC_SQL = 
			"SELECT A.PMO_REQD_RSRC_ID, "
			+ " A.LAST_UPD_SYSUSR_ID, "
			+ " A.LAST_UPD_TS, "
			+ " A.PMO_MSTR_RCRIT_ID, "
            + " A.FCST_BGN_DT, "
			+ " A.FCST_END_DT, "
			+ "B.PMO_REQD_SKIL_CD, "
			+ " C.REQD_SKIL_DESC, "
			+ " B.PMO_RANCH_TYP_CD, "
			+ " D.TYP_DESC, "
			+ " B.PMO_EXPR_LVL_CD, "
			+ " E.EXPR_LVL_DESC, "
			+ " B.PMO_RSRC_LOC_CD, "
			+ " F.RSRC_LOC_DESC, "
			+ " B.PMO_VNDR_CD, "
			+ " G.PMO_VNDR_DESC " 
			+ " FROM PMO_REQD_RSRC A WITH (NOLOCK), " 
			+ " PMO_MSTR_RCRIT B WITH (NOLOCK), "
			+ " N_PMO_REQD_SKIL C WITH (NOLOCK), " 
			+ " N_PMO_RANCH_TYP D WITH (NOLOCK), " 
			+ " N_PMO_EXPR_LVL E WITH (NOLOCK), " 
			+ " N_PMO_RSRC_LOC F WITH (NOLOCK), "
			+ " N_PMO_VNDR G WITH (NOLOCK) " 
			+ " WHERE A.PMO_MSTR_RCRIT_ID = B.PMO_MSTR_RCRIT_ID " 
			+ " AND B.PMO_REQD_SKIL_CD = C.PMO_REQD_SKIL_CD " 
			+ " AND B.PMO_RANCH_TYP_CD = D.PMO_RANCH_TYP_CD "
			+ " AND B.PMO_EXPR_LVL_CD = E.PMO_EXPR_LVL_CD " 
			+ " AND B.PMO_RSRC_LOC_CD = F.PMO_RSRC_LOC_CD " 
			+ " AND B.PMO_VNDR_CD = G.PMO_VNDR_CD " 
					;			
	
	/**
	 * Each of the sixteen output names has one ColMap entry naming one of the sixteen columns in
	 * the SELECT list.
	 */
	@QuerySelector(name = "readProjectManagementOfficeRequiredResourceByInputList", operation = QueryMethod.getResult)
	@InputQueryParams({
			// The work order id may be passed as null, and then no value is bound for it.
			// activeFlag is optional and is used only when it is present in the inputs.
			@QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT, allowsNull = true),
			@QueryParam(name = "activeFlag", type = ParamType.BOOLEAN, optional = true) })
	@OutputQueryParams({ @QueryParam(name = "projectManagementOfficeRequiredResourceId", type = ParamType.INT),
			@QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING),
			@QueryParam(name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP),
			@QueryParam(name = "projectManagementOfficeMasterRateId", type = ParamType.INT, allowsNull = true),
			@QueryParam(name = "forecastBeginDate", type = ParamType.TIMESTAMP),
			@QueryParam(name = "forecastEndDate", type = ParamType.TIMESTAMP, allowsNull = true),
			@QueryParam(name = "projectManagementOfficeRequiredSkillCode", type = ParamType.SHORT),
			@QueryParam(name = "requiredSkillDescription", type = ParamType.STRING),
			@QueryParam(name = "projectManagementOfficeRanchTypeCode", type = ParamType.SHORT),
			@QueryParam(name = "typeDescription", type = ParamType.STRING),
			@QueryParam(name = "projectManagementOfficeExperienceLevelCode", type = ParamType.SHORT),
			@QueryParam(name = "experienceLevelDescription", type = ParamType.STRING),
			@QueryParam(name = "projectManagementOfficeResourceLocationCode", type = ParamType.SHORT),
			@QueryParam(name = "resourceLocationDescription", type = ParamType.STRING),
			@QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT),
			@QueryParam(name = "projectManagementOfficeVendorDescription", type = ParamType.STRING)
	})
	@ColMap({ @Mapping(name = "projectManagementOfficeRequiredResourceId", column = "PMO_REQD_RSRC_ID"),
			@Mapping(name = "lastUpdateSystemUserId", column = "LAST_UPD_SYSUSR_ID"),
			@Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS"),
			@Mapping(name = "projectManagementOfficeMasterRateId", column = "PMO_MSTR_RCRIT_ID"),
			@Mapping(name = "forecastBeginDate", column = "FCST_BGN_DT"),
			@Mapping(name= "forecastEndDate", column = "FCST_END_DT"),
			@Mapping(name= "projectManagementOfficeRequiredSkillCode", column = "PMO_REQD_SKIL_CD"),
			@Mapping(name= "requiredSkillDescription", column = "REQD_SKIL_DESC"),
			@Mapping(name= "projectManagementOfficeRanchTypeCode", column = "PMO_RANCH_TYP_CD"),
			@Mapping(name = "typeDescription", column = "TYP_DESC"),
			@Mapping(name = "projectManagementOfficeExperienceLevelCode", column = "PMO_EXPR_LVL_CD"),
			@Mapping(name = "experienceLevelDescription", column = "EXPR_LVL_DESC"),
			@Mapping(name = "projectManagementOfficeResourceLocationCode", column = "PMO_RSRC_LOC_CD"),
			@Mapping(name = "resourceLocationDescription", column = "RSRC_LOC_DESC"),
			@Mapping(name = "projectManagementOfficeVendorCode", column = "PMO_VNDR_CD"),
			@Mapping(name = "projectManagementOfficeVendorDescription", column = "PMO_VNDR_DESC")
	})
	@QueryDescription(" This selector is used to read the nls project management office required resource information for the given inputs")
	@QuerySQL("SELECT_PMO_REQD_RSRC_SQL")
	public void readProjectManagementOfficeRequiredResourceByInputList(DAOConnection daoConn, QueryHandler queryHandler,
			Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		StringBuilder query = new StringBuilder(SELECT_PMO_REQD_RSRC_SQL);
		// This is the next 1-based JDBC parameter index, and it advances only for values actually
		// bound. For example, a work order id of 42 with activeFlag false binds 42 at index 1 and
		// "N" at index 2. A null id with activeFlag true binds "Y" at index 1.
		int count = 1;
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			// The appended fragment depends on whether the id was null. The binding below sets a
			// value only when it was not, so the fragment must carry a placeholder in exactly that
			// case.
			query.append(TechnologyInformationSystemsUtil.generateIsNullOrParameter(" AND A.PMO_WRK_ORD_ID ", "projectManagementOfficeWorkOrderId",
					properties.wasNull("projectManagementOfficeWorkOrderId")));
			// The same containsName test guards the binding below, which keeps the count of
			// placeholders equal to the count of bound values.
			if (properties.containsName("activeFlag")) {
				query.append(" AND A.ACTV_FLG = ? ");
			}
			query.append("ORDER BY A.PMO_REQD_RSRC_ID ");
			
			ps = conn.prepareStatement(query.toString());
			if (!properties.wasNull("projectManagementOfficeWorkOrderId")) {
				ps.setInt(count++, properties.getInt("projectManagementOfficeWorkOrderId"));
			}
			if (properties.containsName("activeFlag")) {
				// A value that is present but null goes through checkPropertyIsNull before it
				// reaches toFlag, which would return null for it.
				checkPropertyIsNull("activeFlag", properties.getBoolean("activeFlag"));
				ps.setString(count++, toFlag(properties.getBoolean("activeFlag")));
			}
			rs = ps.executeQuery();
			// Rows must be read inside handleResults, because the finally block closes the
			// statement and the result set as soon as that call returns.
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// Runs on success and on failure. rs, ps or resultsStream may still be null if the
			// exception came before they were assigned.
			closeAll(rs, ps, resultsStream);
		}
	}
	
	/** 
	 * Convert Boolean to string flag
	 * @param flagValue
	 * @return "Y", "N", or null when flagValue is null
	 */
	public static String toFlag(Boolean flagValue) {
		// flagValue is unboxed in the inner test only after the null check, so a null argument
		// cannot cause a NullPointerException.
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
