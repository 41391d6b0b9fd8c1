/*
 * Deletes the APPL_USER_ROLE rows whose user id and role code both match the inputs, as the query
 * named "deleteApplicationUserRole". deleteResults reads both values from the inputs' name-value
 * stream and binds them in placeholder order. It then runs the statement, passes the affected-row
 * count to the query handler, and closes the statement in finally.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The Class DeleteApplicationUserRole.
 */
public class DeleteApplicationUserRole extends AnnotatedQuery {
	
	/** The Constant DELETE_APPL_USER_ROLE_SQL. */
	private static final String DELETE_APPL_USER_ROLE_SQL = "DELETE FROM APPL_USER_ROLE " + "WHERE APPL_USER_ID = ? AND APPL_ROLE_CD = ?";
	
	/**
	 * Delete results.
	 * 
	 * @param daoConn
	 *            the dao conn
	 * @param queryHandler
	 *            the query handler
	 * @param conn
	 *            the conn
	 * @param inputs
	 *            the inputs
	 * @param outputColumnMap
	 *            the output column map
	 * @throws QueryException
	 *             the query exception
	 */
	@QuerySelector(name = "deleteApplicationUserRole", operation = QueryMethod.deleteObject)
	@InputQueryParams({
				// These names are the keys deleteResults reads from the NVStream, so renaming one
				// here means renaming the matching getString or getShort call below.
				@QueryParam(name = "applicationUserId", type = ParamType.STRING),
				@QueryParam(name = "applicationRoleCode", type = ParamType.SHORT) })
	public void deleteResults(DAOConnection  daoConn,  QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		PreparedStatement ps = null;
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();
			ps = conn.prepareStatement(DELETE_APPL_USER_ROLE_SQL);			
			checkPropertyIsNull("applicationUserId", properties.getString("applicationUserId"));
			ps.setString(1, properties.getString("applicationUserId"));
						
			
			ps.setShort(2, properties.getShort("applicationRoleCode"));
			
			// executeUpdate returns the number of rows removed, which is 0 when no row matches
			// both values, and that count is what the handler receives.
			int rows = ps.executeUpdate();
			queryHandler.deleteComplete(null, true, rows, this, inputs);
		} catch (SQLException sqle)  {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// This runs on success and on failure, so closeAll is reached even when preparing or
			// executing throws; ps is still null if prepareStatement itself failed.
			closeAll(null, ps, null);
		}
	}

}
