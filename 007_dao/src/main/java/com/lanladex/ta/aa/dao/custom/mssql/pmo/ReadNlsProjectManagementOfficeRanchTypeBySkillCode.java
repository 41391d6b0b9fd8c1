/*
 * Lists ranch type codes with their short and full descriptions for one required skill code, by
 * joining N_PMO_RANCH_TYP to PMO_MSTR_RT on the ranch type code. The SQL is fixed and has a single
 * placeholder, which is bound from the inputs before the statement runs. The rows go to the
 * QueryHandler through a ResultsStream.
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

public class ReadNlsProjectManagementOfficeRanchTypeBySkillCode
		extends AnnotatedQuery {

	@QuerySelector(name = "readNlsProjectManagementOfficeRanchTypeBySkillCode", operation = QueryMethod.getResult)
	@InputQueryParams({
		@QueryParam(name = "projectManagementOfficeRequiredSkillCode", type = ParamType.SHORT)
	})
	 
	@OutputQueryParams({	
		// No display code is returned here, unlike the ranch type queries that also select
		// D_TYP_CD.
		@QueryParam(name = "projectManagementOfficeRanchTypeCode", 	type = ParamType.SHORT),
		@QueryParam(name = "shortTypeDescription", type = ParamType.STRING),
		@QueryParam(name = "typeDescription", type = ParamType.STRING)
	})
	 
	@ColMap( {
		@Mapping(name = "projectManagementOfficeRanchTypeCode", column = "PMO_RANCH_TYP_CD"),
		@Mapping(name = "shortTypeDescription", column = "S_TYP_DESC"),
		@Mapping(name = "typeDescription", column = "TYP_DESC")						
	 })
	 
	@QueryDescription("This selector will read Nls Project Management Office Ranch Type information for the given input(Get all the Ranches on the basis of Skill code)")
	@QuerySQL("SELECT_N_PMO_RANCH_TYP_SQL")
	@SuppressWarnings({ "unchecked" })
	public void readNlsProjectManagementOfficeRanchTypeBySkillCode(
			DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
			Inputs inputs, ColumnMap outputColumnMap) throws QueryException {

		// These stay null until assigned, so closeAll in the finally block receives whichever of
		// them were created.
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;

		NVStream properties;

		try {
			// Outputs the debug details
			super.outputDebugDetails(daoConn, inputs);
			properties = inputs.getNVStream();

			ps = conn.prepareStatement(SELECT_N_PMO_RANCH_TYP_SQL );
			
			// Placeholder 1 is the only one in the SQL, and the skill code is the only input.
			ps.setShort(1, properties.getShort("projectManagementOfficeRequiredSkillCode"));
			
			rs = ps.executeQuery();

			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			// Any SQLException is rethrown as a QueryException that keeps its message and cause.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			super.closeAll(rs, ps, resultsStream);
		}

	} 
	
	/**
	 * There is no DISTINCT and no ORDER BY. A ranch type appears once for each PMO_MSTR_RT row
	 * with the skill code, in whatever order the server returns the rows. WITH (NOLOCK) reads both
	 * tables without taking shared locks.
	 */
	public static final String SELECT_N_PMO_RANCH_TYP_SQL = "SELECT A.PMO_RANCH_TYP_CD," +
			" A.S_TYP_DESC," +
			" A.TYP_DESC" +
			" FROM N_PMO_RANCH_TYP A WITH (NOLOCK), " +
			" PMO_MSTR_RT B WITH (NOLOCK)" +
			" WHERE A.PMO_RANCH_TYP_CD = B.PMO_RANCH_TYP_CD " +
			" AND B.PMO_REQD_SKIL_CD = ? ";
	
}
