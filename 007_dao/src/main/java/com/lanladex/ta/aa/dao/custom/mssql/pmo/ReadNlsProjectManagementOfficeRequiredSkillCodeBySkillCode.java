/*
 * Reads the required-skill codes, with their short and long descriptions, that appear in
 * master-criteria rows for one vendor code, sorted by long description. The single method prepares
 * the fixed SQL and binds the vendor code. It then runs the query and hands the rows to the
 * caller's QueryHandler, wrapped in a ResultsStream keyed by the annotated column map. The finally
 * block releases the statement, result set and stream whether or not an error occurred.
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
 * This selector will read All Nls Project Management Office Required Skill Code information
 */
public class ReadNlsProjectManagementOfficeRequiredSkillCodeBySkillCode extends AnnotatedQuery
{

	/**
	 * Joins the code table to the descriptive table on the skill code and keeps only codes
	 * returned by the subquery, whose one placeholder is the vendor code; a code missing from
	 * either table is dropped.
	 */
	public static final String SELECT_ALL_N_PMO_REQD_SKIL_CD_SQL = "SELECT B.PMO_REQD_SKIL_CD, "
			+ " B.S_REQD_SKIL_DESC, "
			+ " B.REQD_SKIL_DESC "
			+ "FROM PMO_REQD_SKIL_CD A WITH (NOLOCK) "
			+ "    ,N_PMO_REQD_SKIL B WITH (NOLOCK) "
			+ "WHERE A.PMO_REQD_SKIL_CD = B.PMO_REQD_SKIL_CD "
			+ "  AND B.PMO_REQD_SKIL_CD IN ( "
			+ "\tSELECT DISTINCT PMO_REQD_SKIL_CD "
			+ "   FROM PMO_MSTR_RCRIT C "
			+ "   WHERE C.PMO_VNDR_CD = ? ) "
			+ " ORDER BY B.REQD_SKIL_DESC";

	@QuerySelector(name = "readNlsProjectManagementOfficeRequiredSkillCodeBySkillCode",
	operation = QueryMethod.getResult)
	@InputQueryParams(
	{
		@QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT)
	})
	@OutputQueryParams(
	{
		@QueryParam(name = "projectManagementOfficeRequiredSkillCode", type = ParamType.SHORT),
		@QueryParam(name = "shortRequiredSkillDescription", type = ParamType.STRING),
		@QueryParam(name = "requiredSkillDescription", type = ParamType.STRING) 
	})
	@ColMap(
	{
		 @Mapping(name = "projectManagementOfficeRequiredSkillCode", column = "PMO_REQD_SKIL_CD"),
		 @Mapping(name = "shortRequiredSkillDescription", column = "S_REQD_SKIL_DESC"),
		 @Mapping(name = "requiredSkillDescription", column = "REQD_SKIL_DESC")
	})
	@QueryDescription("This selector will read All Nls Project Management Office Required Skill Code information")
	@QuerySQL("SELECT_ALL_N_PMO_REQD_SKIL_CD_SQL")
	public void readNlsProjectManagementOfficeRequiredSkillCodeBySkillCode(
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
		try
		{
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			ps = conn.prepareStatement(SELECT_ALL_N_PMO_REQD_SKIL_CD_SQL);
			// Binds the vendor code to the only placeholder, read as a short to match the declared
			// SHORT input.
			ps.setShort(1, properties.getShort("projectManagementOfficeVendorCode"));
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			queryHandler.handleResults(resultsStream, this, inputs);
		}
		catch (SQLException sqle)
		{
			// SQL errors are rethrown wrapped, keeping the original as cause.
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally
		{
			// Any of the three may still be null here if an earlier step threw.
			closeAll(rs, ps, resultsStream);
		}
	}
}
