/*
 * Lists ranch type codes with their display code and descriptions, limited to the ranch types that
 * PMO_MSTR_RCRIT links to a given required skill code and, when one is supplied, a vendor code.
 * The SQL constant ends inside an open subquery, so the method first appends the optional vendor
 * filter and then the closing parenthesis before preparing the statement. Rows go to the
 * QueryHandler through a ResultsStream, and all resources are closed in the finally block.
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

public class ReadNlsProjectManagementOfficeRanchTypeByInputList
		extends AnnotatedQuery {
		
	@QuerySelector(name = "readNlsProjectManagementOfficeRanchTypeByInputList", operation = QueryMethod.getResult)
	@InputQueryParams({
		// The skill code has no optional flag and is always bound to placeholder 1; the vendor
		// code changes the SQL text only when its name is present in the inputs.
		@QueryParam(name = "projectManagementOfficeRequiredSkillCode", 	type = ParamType.SHORT),	
		@QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT, optional = true)
	})

	@OutputQueryParams({	
		@QueryParam(name = "projectManagementOfficeRanchTypeCode", type = ParamType.SHORT),
		@QueryParam(name = "displayTypeCode", type = ParamType.STRING),
		@QueryParam(name = "shortTypeDescription", type = ParamType.STRING),
		@QueryParam(name = "typeDescription", type = ParamType.STRING)	
	})

	@ColMap( {
		@Mapping(name = "projectManagementOfficeRanchTypeCode", column = "PMO_RANCH_TYP_CD"),
		@Mapping(name = "displayTypeCode", column = "D_TYP_CD"),
		@Mapping(name = "shortTypeDescription", column = "S_TYP_DESC"),
		@Mapping(name = "typeDescription", column = "TYP_DESC")					
	})
	@QueryDescription(" This selector is used to read the nls project management office ranch type information")
	@QuerySQL("SELECT_N_PMO_RANCH_TYP_SQL")
	@SuppressWarnings({ "unchecked" })
	public void readNlsProjectManagementOfficeRanchTypeByInputList(
			DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
			Inputs inputs, ColumnMap outputColumnMap) throws QueryException {

		// These are declared null outside the try so that the finally block can pass all three to
		// closeAll even if a step fails before they are assigned.
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		
		//public static final String SELECT_N_PMO_RANCH_TYP_SQL is defined below
		StringBuilder query = new StringBuilder( SELECT_N_PMO_RANCH_TYP_SQL );
				
		NVStream properties;
		
		// This is the next placeholder index after the skill code. With a vendor code the SQL has
		// two placeholders: the skill code at 1 and the vendor code at 2.
		int count =2;

		try {
			// Outputs the debug details
			super.outputDebugDetails(daoConn, inputs);
			properties = inputs.getNVStream();

			if (properties.containsName("projectManagementOfficeVendorCode")) {
				// This is appended while the subquery is still open, so A here is the subquery's
				// PMO_MSTR_RCRIT alias and not the outer PMO_RANCH_TYP_CD table.
				query.append(" AND A.PMO_VNDR_CD = ? ");
			}

			// This closes the IN subquery opened at the end of the constant, so it must come after
			// any filter that belongs inside the subquery.
			query.append(" ) ORDER BY B.TYP_DESC ");

			ps = conn.prepareStatement( query.toString() );
			
			ps.setShort(1 ,properties.getShort("projectManagementOfficeRequiredSkillCode") );
			if (properties.containsName("projectManagementOfficeVendorCode")) {
				ps.setShort(count++ ,properties.getShort("projectManagementOfficeVendorCode") );
			}
			
			rs = ps.executeQuery();

			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			super.closeAll(rs, ps, resultsStream);
		}

	}
	
	/**
	 * The constant ends in an unclosed IN subquery with one placeholder for the skill code, so it
	 * is not valid SQL on its own until the method completes it.
	 */
	public static final String SELECT_N_PMO_RANCH_TYP_SQL = "SELECT B.PMO_RANCH_TYP_CD, " +
			" B.S_TYP_DESC, " +
			" B.D_TYP_CD, " +
			" B.TYP_DESC" +
			" FROM PMO_RANCH_TYP_CD A WITH (NOLOCK), " +
			" N_PMO_RANCH_TYP B WITH (NOLOCK)" +
			" WHERE A.PMO_RANCH_TYP_CD = B.PMO_RANCH_TYP_CD " +
			" AND B.PMO_RANCH_TYP_CD IN " +
			" (SELECT DISTINCT A.PMO_RANCH_TYP_CD  " +
			" FROM PMO_MSTR_RCRIT A  " +
			" WHERE A.PMO_REQD_SKIL_CD = ? ";	
}
