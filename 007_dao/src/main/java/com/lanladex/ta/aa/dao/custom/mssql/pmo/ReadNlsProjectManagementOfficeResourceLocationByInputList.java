/*
 * Reads the resource locations whose codes appear in master-criteria rows matching a given skill,
 * ranch type and experience level, and optionally a vendor code, sorted by long description. The
 * method finishes the SQL text at run time. It appends the vendor filter only when that input is
 * present, then closes the subquery and adds the ORDER BY, and binds the placeholders in the same
 * order. Rows go to the QueryHandler through a ResultsStream built from the annotated column map,
 * and the finally block releases the result set, statement and stream.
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
 * This selector is used to read the Nls Project Management Office Resource Location information for the given inputs
 */
public class ReadNlsProjectManagementOfficeResourceLocationByInputList extends AnnotatedQuery
{

	/**
	 * The IN subquery is not closed here; the method appends the optional vendor filter and then
	 * the closing parenthesis and ORDER BY, so this constant is not a complete statement on its
	 * own.
	 */
	public static final String SELECT_N_PMO_RSRC_LOC_SQL = "SELECT B.PMO_RSRC_LOC_CD, "
			+ " B.D_RSRC_LOC_CD, "
			+ " B.S_RSRC_LOC_DESC, "
			+ " B.RSRC_LOC_DESC "
			+ "FROM PMO_RSRC_LOC_CD A WITH (NOLOCK), "
			+ " N_PMO_RSRC_LOC B WITH (NOLOCK) "
			+ "WHERE A.PMO_RSRC_LOC_CD = B.PMO_RSRC_LOC_CD "
			+ " AND B.PMO_RSRC_LOC_CD IN " + " (SELECT DISTINCT A.PMO_RSRC_LOC_CD FROM PMO_MSTR_RCRIT A"
			+ " WHERE A.PMO_REQD_SKIL_CD = ? "
			+ " AND A.PMO_RANCH_TYP_CD = ? "
			+ " AND A.PMO_EXPR_LVL_CD = ? ";

	@QuerySelector(name = "readNlsProjectManagementOfficeResourceLocationByInputList",
	operation = QueryMethod.getResult)
	@InputQueryParams(
	{
			@QueryParam(name = "projectManagementOfficeRequiredSkillCode", type = ParamType.SHORT),
			@QueryParam(name = "projectManagementOfficeRanchTypeCode", type = ParamType.SHORT),
			@QueryParam(name = "projectManagementOfficeExperienceLevelCode", type = ParamType.SHORT),
			@QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT, optional = true)
	})
	@OutputQueryParams(
	{
			@QueryParam(name = "projectManagementOfficeResourceLocationCode", type = ParamType.SHORT),
			@QueryParam(name = "displayResourceLocationCode", type = ParamType.STRING, allowsNull = true),
			@QueryParam(name = "shortResourceLocationDescription", type = ParamType.STRING, allowsNull = true),
			@QueryParam(name = "resourceLocationDescription", type = ParamType.STRING)
	})
	@ColMap(
	{
			@Mapping(name = "projectManagementOfficeResourceLocationCode", column = "PMO_RSRC_LOC_CD"),
			@Mapping(name = "displayResourceLocationCode", column = "D_RSRC_LOC_CD"),
			@Mapping(name = "shortResourceLocationDescription", column = "S_RSRC_LOC_DESC"),
			@Mapping(name = "resourceLocationDescription", column = "RSRC_LOC_DESC")
	})
	@QueryDescription(
		" This selector is used to read the nls project management office resource location information"
	)
	@QuerySQL("SELECT_N_PMO_RSRC_LOC_SQL")
	public void readNlsProjectManagementOfficeResourceLocationByInputList(
			DAOConnection daoConn,
			QueryHandler queryHandler,
			Connection conn,
			Inputs inputs,
			ColumnMap outputColumnMap)
		throws QueryException
	{
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		StringBuilder query = new StringBuilder().append(SELECT_N_PMO_RSRC_LOC_SQL);
		// The three required placeholders take indexes 1 to 3, so the vendor code, if present,
		// binds at 4.
		int count = 4; // Index of the next optional parameter
		try
		{
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			// Check if VendorCode available
			if (properties.containsName("projectManagementOfficeVendorCode"))
			{
				// Appended before the closing parenthesis so the vendor filter lands inside the
				// subquery's WHERE clause.
				query.append(" AND A.PMO_VNDR_CD = ? ");
			}
			query.append(" ) ORDER BY B.RSRC_LOC_DESC ");
			ps = conn.prepareStatement(query.toString());
			// Set query parameters
			ps.setShort(1, properties.getShort("projectManagementOfficeRequiredSkillCode"));
			ps.setShort(2, properties.getShort("projectManagementOfficeRanchTypeCode"));
			ps.setShort(3, properties.getShort("projectManagementOfficeExperienceLevelCode"));
			// Check if VendorCode available
			if (properties.containsName("projectManagementOfficeVendorCode"))
			{
				// Uses the same containsName test as the SQL build, so a value is bound only when
				// its placeholder was appended; with a vendor code the statement has four
				// placeholders and this binds index 4.
				ps.setShort(count++, properties.getShort("projectManagementOfficeVendorCode"));
			}
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			queryHandler.handleResults(resultsStream, this, inputs);
		}
		catch (SQLException sqle)
		{
			// Wraps any SQLException from preparing, binding or executing, keeping it as the
			// cause.
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally
		{
			closeAll(rs, ps, resultsStream);
		}
	}
}
