/*
 * Reads every required-skill code with its short and long descriptions, keeping only codes that
 * have at least one row in the master-rate table. It takes no inputs, and the fixed SQL is
 * prepared and run as is. The rows go to the QueryHandler through a ResultsStream built from the
 * annotated column map, and the finally block releases the result set, statement and stream.
 */
package com.lanladex.ta.aa.dao.custom.mssql.pmo;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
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
 * This selector will read all the Skill codes and Descriptions from Nls Project Management
 * Office Required Skill Code and Project Management Office Master Rate
 */
public class ReadNlsProjectManagementOfficeRequiredSkillCodeList extends AnnotatedQuery
{

	/**
	 * A plain inner join with no DISTINCT or ORDER BY, so a code that matches several master-rate
	 * rows comes back once per match, and rows arrive in whatever order the database returns.
	 */
	public static final String SELECT_N_PMO_REQD_SKIL_CD_SQL = "SELECT A.PMO_REQD_SKIL_CD, "
			+ "A.S_REQD_SKIL_DESC, "
			+ "A.REQD_SKIL_DESC "
			+ "FROM N_PMO_REQD_SKIL_CD A WITH (NOLOCK), "
			+ "PMO_MSTR_RT B WITH (NOLOCK) "
			+ "WHERE A.PMO_REQD_SKIL_CD = B.PMO_REQD_SKIL_CD ";

	@QuerySelector(name = "readNlsProjectManagementOfficeRequiredSkillCodeList",
	operation = QueryMethod.getResult)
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
	@QueryDescription(
		"This selector will read all the Skill codes and Descriptions from Nls Project Management Office "
		+ "Required Skill Code and Project Management Office Master Rate"
	)
	@QuerySQL("SELECT_N_PMO_REQD_SKIL_CD_SQL")
	public void readNlsProjectManagementOfficeRequiredSkillCodeList(
			DAOConnection daoConn,
			QueryHandler queryHandler,
			Connection conn,
			Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException
	{
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;

		try
		{
			outputDebugDetails(daoConn, inputs);
			ps = conn.prepareStatement(SELECT_N_PMO_REQD_SKIL_CD_SQL);
			// Nothing is bound before execution, since the statement has no placeholders.
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			queryHandler.handleResults(resultsStream, this, inputs);
		}
		catch (SQLException sqle)
		{
			// Wraps the SQLException with its message and keeps it as the cause.
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally
		{
			// Runs on both success and failure; rs or ps can still be null if preparing or
			// executing threw.
			closeAll(rs, ps, resultsStream);
		}
	}
}
