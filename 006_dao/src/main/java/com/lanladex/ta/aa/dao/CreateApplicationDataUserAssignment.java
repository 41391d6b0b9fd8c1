/*
 * Inserts one ADATA_USER_ASSG row that ties a user id, a data role id and a role value, stamped
 * with the last-update user and the database timestamp. createResults reads three inputs from the
 * NVStream, checks the two strings with checkPropertyIsNull, binds everything to a prepared INSERT
 * and reports the row count to the QueryHandler. The duplicate-key SQL error code maps to
 * InsertException, and every other SQLException maps to QueryException. The statement goes to
 * closeAll in the finally block.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

// For a specified application user identifier, a new data role value is
// inserted for a specified application data role identifier.  An exception is
// thrown if the specified data role value for the specified application data
// role identifier is already assigned to the specified application user
// identifier.
public class CreateApplicationDataUserAssignment extends AnnotatedQuery {

	/**
	 * Placeholder order is APPL_USER_ID, APPL_DATA_ROLE_ID, ADATA_ROLE_VAL, LAST_UPD_SYSUSR_ID,
	 * and LAST_UPD_TS is set by the database. Unlike the group variant, the first key column holds
	 * a string.
	 */
	private static final String INSERT_ADATA_USER_ASSG_SQL =
			"INSERT INTO ADATA_USER_ASSG "
			+ "( "
			+ "APPL_USER_ID,   APPL_DATA_ROLE_ID,   ADATA_ROLE_VAL,   "
			+ "LAST_UPD_SYSUSR_ID,   LAST_UPD_TS "
			+ ") VALUES "
			+ "( "
			+ "?, "
			+ "?, "
			+ "?, "
			+ "?, "
			+ "CURRENT_TIMESTAMP "
			+ ")";

	/**
	 * The selector name and the insertObject operation are declared here, and the parameter names
	 * below must match the getString and getShort keys used in createResults.
	 */
	@QuerySelector(
			name="createApplicationDataUserAssignment",
			operation=QueryMethod.insertObject)

	@InputQueryParams({
		// applicationUserId is declared STRING here and bound with setString, so its type in this
		// list and its setter must change together.
		@QueryParam(
				name="applicationUserId",
				type=ParamType.STRING),
		@QueryParam(
				name="applicationDataRoleId",
				type=ParamType.SHORT),
		@QueryParam(
				name="applicationDataRoleValue",
				type=ParamType.STRING)
	})

	public void createResults(DAOConnection daoConn,
			QueryHandler  queryHandler,
			Connection    conn,
			Inputs        inputs,
			ColumnMap     outputColumnMap)
	throws QueryException {
		// Kept null until prepareStatement succeeds, so closeAll may receive null if preparation
		// fails.
		PreparedStatement ps = null;

		try {
			outputDebugDetails(daoConn, inputs);

			NVStream                 properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

			ps = conn.prepareStatement(INSERT_ADATA_USER_ASSG_SQL);

			// The user id is read twice: once for checkPropertyIsNull and again for binding. The
			// check runs after the statement is prepared but before any value is bound.
			checkPropertyIsNull("applicationUserId", properties.getString("applicationUserId"));
			ps.setString(1, properties.getString("applicationUserId"));

			ps.setShort(2, properties.getShort("applicationDataRoleId"));

			// Both string inputs are checked this way; the short role id in between is bound
			// without a check.
			checkPropertyIsNull("applicationDataRoleValue", properties.getString("applicationDataRoleValue"));

			ps.setString(3, properties.getString("applicationDataRoleValue"));
			
			// Index 4 binds LAST_UPD_SYSUSR_ID from getLastUpdateUserID rather than from the
			// caller's inputs.
			ps.setString(4, getLastUpdateUserID());


			int insertedRowCount = ps.executeUpdate();

			// Skipped when executeUpdate throws; in that case the catch block rethrows instead, so
			// the handler never sees a failed insert as complete.
			queryHandler.insertComplete(
					null, 
					true, 
					insertedRowCount, 
					this,
					inputs);  

		} catch (SQLException sqle) {
			// -803: duplicate key
			if (sqle.getErrorCode() == -803) 
				throw new InsertException( 
						sqle.getMessage(), sqle );
			else
				throw new QueryException( sqle.getMessage(), sqle );
		} finally {
			// Runs after success and after either rethrown exception alike, passing only the
			// prepared statement.
			closeAll( null, ps, null );
		}
	}
}
