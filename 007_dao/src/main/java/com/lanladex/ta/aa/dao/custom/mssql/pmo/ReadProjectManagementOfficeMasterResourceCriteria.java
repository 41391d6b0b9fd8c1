/*
 * Reads master resource criteria rows from PMO_MSTR_RCRIT: the id, required skill, ranch type,
 * experience level, resource location and vendor codes. Any subset of six optional short-valued
 * inputs narrows the result. For each input present, one equality clause is appended, and the
 * value is later bound in that same order, so the placeholder positions follow the order of the
 * checks. With no inputs, every row in the table is returned. The rows reach the QueryHandler
 * through a ResultsStream, and the statement, result set and stream are passed to closeAll in the
 * finally block.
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

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads rows of PMO_MSTR_RCRIT, filtered by whichever of the optional criteria inputs are given
 * 
 * @see com.lanladex.ta.aa.dao.annotations.QuerySelector
 */
public class ReadProjectManagementOfficeMasterResourceCriteria extends AnnotatedQuery {
	/**
	 * WHERE 1=1 lets every optional clause begin with AND whichever inputs are present; WITH
	 * (NOLOCK) reads without shared locks, so uncommitted rows can appear.
	 */
	public static final String SELECT_PMO_MSTR_RCRIT_SQL = "SELECT A.PMO_MSTR_RCRIT_ID, "
			+ " A.PMO_REQD_SKIL_CD, "
			+ " A.PMO_RANCH_TYP_CD, "
			+ " A.PMO_EXPR_LVL_CD, "
			+ " A.PMO_RSRC_LOC_CD, "
			+ " A.PMO_VNDR_CD"
			+ " FROM PMO_MSTR_RCRIT A WITH (NOLOCK)"
			+ " WHERE 1=1 ";

	/**
	 * All six inputs are optional, and each one that is given adds one equality filter on its
	 * matching column.
	 */
	@QuerySelector(name = "readProjectManagementOfficeMasterResourceCriteria", operation = QueryMethod.getResult)
	@InputQueryParams({
			// Each input is declared SHORT to match the getShort and setShort calls used to bind
			// it.
			@QueryParam(name = "projectManagementOfficeMasterRcritId", type = ParamType.SHORT, optional = true),
			@QueryParam(name = "projectManagementOfficeRequiredSkillCode", type = ParamType.SHORT, optional = true),
			@QueryParam(name = "projectManagementOfficeRanchTypeCode", type = ParamType.SHORT, optional = true),
			@QueryParam(name = "projectManagementOfficeExperienceLevelCode", type = ParamType.SHORT, optional = true),
			@QueryParam(name = "projectManagementOfficeResourceLocationCode", type = ParamType.SHORT, optional = true),
			@QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT, optional = true)})
	@OutputQueryParams({
			// Output names reuse the input names, and the ColMap below ties each name to the
			// column selected under it.
			@QueryParam(name = "projectManagementOfficeMasterRcritId", type = ParamType.SHORT, optional = true),
			@QueryParam(name = "projectManagementOfficeRequiredSkillCode", type = ParamType.SHORT, optional = true),
			@QueryParam(name = "projectManagementOfficeRanchTypeCode", type = ParamType.SHORT, optional = true),
			@QueryParam(name = "projectManagementOfficeExperienceLevelCode", type = ParamType.SHORT, optional = true),
			@QueryParam(name = "projectManagementOfficeResourceLocationCode", type = ParamType.SHORT, optional = true),
			@QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT, optional = true) })
	@ColMap({
			@Mapping(name = "projectManagementOfficeMasterRcritId", column = "PMO_MSTR_RCRIT_ID"),
			@Mapping(name = "projectManagementOfficeRequiredSkillCode", column = "PMO_REQD_SKIL_CD"),
			@Mapping(name = "projectManagementOfficeRanchTypeCode", column = "PMO_RANCH_TYP_CD"),
			@Mapping(name = "projectManagementOfficeExperienceLevelCode", column = "PMO_EXPR_LVL_CD"),
			@Mapping(name = "projectManagementOfficeResourceLocationCode", column = "PMO_RSRC_LOC_CD"),
			@Mapping(name = "projectManagementOfficeVendorCode", column = "PMO_VNDR_CD") })
	@QueryDescription(" This selector is used to read the nls project management office resource location information")
	@QuerySQL("SELECT_PMO_MSTR_RCRIT_SQL")
	public void readProjectManagementOfficeMasterResourceCriteria(DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
			Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		// These start as null so the finally block can run even if preparing or executing the
		// statement fails.
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		// START OF CONSTRUCTING THE SQL
		StringBuilder query = new StringBuilder(SELECT_PMO_MSTR_RCRIT_SQL);
		// Numbering starts at 1 because the base SQL has no placeholder of its own.
		int count = 1;
		try {
			outputDebugDetails(daoConn, inputs);
			// PROCESS INPUTS
			NVStream properties = inputs.getNVStream();
			// The presence flags are computed once and used in both the SQL-building pass and the
			// binding pass, so the two passes agree on which placeholders exist.
			boolean containsProjectManagementOfficeMasterRcritId 			= 	properties.containsName("projectManagementOfficeMasterRcritId");
			boolean containsProjectManagementOfficeRequiredSkillCode 		= 	properties.containsName("projectManagementOfficeRequiredSkillCode");
			boolean containsProjectManagementOfficeRanchTypeCode 			= 	properties.containsName("projectManagementOfficeRanchTypeCode");
			boolean containsProjectManagementOfficeExperienceLevelCode 		= 	properties.containsName("projectManagementOfficeExperienceLevelCode");
			boolean containsProjectManagementOfficeResourceLocationCode 	= 	properties.containsName("projectManagementOfficeResourceLocationCode");
			boolean containsProjectManagementOfficeVendorCode 				= 	properties.containsName("projectManagementOfficeVendorCode");
			
			// BEGIN BUILDING THE SQL
			if (containsProjectManagementOfficeMasterRcritId) {
				// For example, with only the skill code and the vendor code given, the query ends
				// with AND A.PMO_REQD_SKIL_CD = ? AND A.PMO_VNDR_CD = ?, and the skill code is
				// bound at 1 and the vendor code at 2.
				query.append(" AND A.PMO_MSTR_RCRIT_ID = ? ");
			}

			// The clauses are appended in a fixed order, and any change to that order must be
			// repeated in the binding block below.
			if (containsProjectManagementOfficeRequiredSkillCode) {
				query.append(" AND A.PMO_REQD_SKIL_CD = ? ");
			}

			if (containsProjectManagementOfficeRanchTypeCode) {
				query.append(" AND A.PMO_RANCH_TYP_CD = ? ");
			}

			if (containsProjectManagementOfficeExperienceLevelCode) {
				query.append(" AND A.PMO_EXPR_LVL_CD = ? ");
			}

			if (containsProjectManagementOfficeResourceLocationCode) {
				query.append(" AND A.PMO_RSRC_LOC_CD = ? ");
			}

			if (containsProjectManagementOfficeVendorCode) {
				query.append(" AND A.PMO_VNDR_CD = ? ");
			}


			// END OF CONSTRUCTING THE SQL
			ps = conn.prepareStatement(query.toString());
			// BIND THE VALUE OF EACH OPTIONAL INPUT THAT IS PRESENT
			if (containsProjectManagementOfficeMasterRcritId) {
				// Each present input takes the next position in turn, matching the order in which
				// its clause was appended.
				ps.setShort(count++, properties.getShort("projectManagementOfficeMasterRcritId"));
			}

			if (containsProjectManagementOfficeRequiredSkillCode) {
				ps.setShort(count++, properties.getShort("projectManagementOfficeRequiredSkillCode"));
			}

			if (containsProjectManagementOfficeRanchTypeCode) {
				ps.setShort(count++, properties.getShort("projectManagementOfficeRanchTypeCode"));
			}

			if (containsProjectManagementOfficeExperienceLevelCode) {
				ps.setShort(count++, properties.getShort("projectManagementOfficeExperienceLevelCode"));
			}

			if (containsProjectManagementOfficeResourceLocationCode) {
				ps.setShort(count++, properties.getShort("projectManagementOfficeResourceLocationCode"));
			}

			if (containsProjectManagementOfficeVendorCode) {
				// After the vendor code, count is one more than the number of placeholders bound.
				ps.setShort(count++, properties.getShort("projectManagementOfficeVendorCode"));
			}

			// EXECUTE THE QUERY
			rs = ps.executeQuery();
			// CREATE A RESULTS STREAM
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// ALLOW THE RESULTS STREAM TO BE HANDLED BY THE QUERY HANDLER
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			// The SQL error is wrapped in the framework's QueryException, keeping its message and
			// cause.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// This runs on both paths; any of the three objects may still be null if an earlier
			// step threw.
			closeAll(rs, ps, resultsStream);
		}
	}

}
