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
 * Query implementation.
 * @see AnnotatedQuery
 * 
 * Test for existence of Application User Role row given Application User Id and Application Role Code.
 */
public class ReadApplicationUserRoleForExistence extends AnnotatedQuery {

	/**
	 * A returned row means the user and role pair exists. The selected value itself is never read.
	 */
	private static final String EXISTENCE_APPL_USER_ROLE_SQL = 
			"SELECT 'Y' EXISTS FROM APPL_USER_ROLE WHERE APPL_USER_ID = ? AND APPL_ROLE_CD = ? WITH UR";

	@QuerySelector(name = "readApplicationUserRoleForExistence",
		operation = QueryMethod.getObject) // aka resultsExist
	@InputQueryParams({
		@QueryParam(name = "applicationUserId", type = ParamType.STRING),
		@QueryParam(name = "applicationRoleCode", type = ParamType.SHORT) })
	@OutputTarget(@QueryParam(name = "existence", type = ParamType.BOOLEAN))
	@UsesTarget
	public void resultsExist(
			DAOConnection daoConn,
			QueryHandler queryHandler,
			Connection conn,
			Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException {

		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
			// Record information about the query and calling application
			outputDebugDetails(daoConn, inputs);

			// Retrieve parameters and data values from the input object.
			NVStream properties = inputs.getNVStream();
		
			// Prepare the statement
			ps = conn.prepareStatement(EXISTENCE_APPL_USER_ROLE_SQL);
			// A null user id is checked before binding. Both inputs are needed, since the SQL has
			// two fixed markers and no optional clauses.
			checkPropertyIsNull("applicationUserId", properties.getString("applicationUserId"));
			ps.setString(1, properties.getString("applicationUserId"));
			ps.setShort(2, properties.getShort("applicationRoleCode"));
			
			// Get the existence, indicate existence if a row is returned
			boolean exists = false;
			rs = ps.executeQuery();
			// if a result row is found, it exists
			if (rs.next()) {
				// Only the first row is looked at, so duplicate rows give the same answer.
				exists = true;
			}
			// The handler receives a boolean rather than a result stream, matching the getObject
			// operation and the existence output target.
			queryHandler.handleObject(exists, this, inputs);

		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
			
		} finally {
			// No results stream is created here, so null is passed in its place.
			closeAll(rs, ps, null);
		}
	}
}
