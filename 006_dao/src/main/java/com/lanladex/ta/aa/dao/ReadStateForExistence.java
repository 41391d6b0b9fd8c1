package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.OutputTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.annotations.UsesTarget;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Checks whether a state exists in the state table
 */
public class ReadStateForExistence extends AnnotatedQuery {
	
	/**
	 * The query returns a constant 'Y' for each matching row, so only whether a row comes back
	 * matters. WITH UR reads uncommitted data, so an uncommitted insert also counts as existing.
	 */
	private static final String EXISTENCE_ST_SQL =
		"SELECT 'Y' EXISTS FROM ST WHERE ST_CD = ? WITH UR";


	/**
	 * Implement to process the input parameters and report whether a matching row exists
	 *
	 * @param daoConn the dao connection
	 * @param queryHandler the query handler
	 * @param conn the connection to the database
	 * @param inputs The inputs
	 * @param outputColumnMap The outputs
	 *
	 * @throws QueryException the query exception
	 */
	@QuerySelector(name = "readStateForExistence", operation = QueryMethod.getObject)
	@InputQueryParams (@QueryParam(name = "stateCode", type = ParamType.STRING))
	@OutputTarget (@QueryParam(name = "existence", type = ParamType.BOOLEAN))  
	@UsesTarget
	public void resultsExist(DAOConnection daoConn
			, QueryHandler queryHandler
			, Connection conn
			, Inputs inputs
			, ColumnMap outputColumnMap
	) throws QueryException {

		ResultSet rs = null;
		PreparedStatement ps = null;

		try {


			outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();

			ps = conn.prepareStatement(EXISTENCE_ST_SQL);

			// A null state code stops the call here, after the statement is prepared, so the
			// finally block must still close it.
			checkPropertyIsNull("stateCode", properties.getString("stateCode"));
			ps.setString(1, properties.getString("stateCode"));

			boolean exists = false;

			rs = ps.executeQuery();

			// One call to next() is enough: any row means the state exists, and no row leaves
			// exists false.
			if(rs.next()) {
				exists = true;
			}

 			queryHandler.handleObject(exists, this, inputs);

		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(rs, ps, null);
		}
	}

}
