/*
 * Inserts one APPL_USER_GRP row with a short group id, the updating user, the database timestamp
 * and a group name. createResults reads the id and name from the inputs' NVStream, checks the name
 * with checkPropertyIsNull and binds all values to a prepared INSERT. It executes the insert and
 * reports the row count to the QueryHandler. The duplicate-key code maps to InsertException, other
 * SQL errors map to QueryException, and closeAll is called on the statement afterwards.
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

// A specified application user group is inserted.  An exception is thrown if
// the specified application user group already exists.
public class CreateApplicationUserGroup extends AnnotatedQuery {

	/**
	 * The group name APPL_USER_GRP_NM comes after CURRENT_TIMESTAMP, so it binds to placeholder 3
	 * even though it is the fourth column.
	 */
	private static final String INSERT_APPL_USER_GRP_SQL =
			"INSERT INTO APPL_USER_GRP "
			+ "( "
			+ "APPL_USER_GRP_ID,   LAST_UPD_SYSUSR_ID,   LAST_UPD_TS,   APPL_USER_GRP_NM "
			+ ") VALUES "
			+ "( "
			+ "?, "
			+ "?, "
			+ "CURRENT_TIMESTAMP, "
			+ "? "
			+ ")";

	/**
	 * The parameter names and types below must match the getShort and getString calls in
	 * createResults.
	 */
	@QuerySelector(
			name="createApplicationUserGroup",
			operation=QueryMethod.insertObject)

	@InputQueryParams({
		@QueryParam(
				name="applicationUserGroupId",
				type=ParamType.SHORT),
		@QueryParam(
				name="applicationUserGroupName",
				type=ParamType.STRING)
	})

	public void createResults(DAOConnection daoConn,
			QueryHandler  queryHandler,
			Connection    conn,
			Inputs        inputs,
			ColumnMap     outputColumnMap)
	throws QueryException {
		// Null if prepareStatement fails, and handed to closeAll either way.
		PreparedStatement ps = null;

		try {
			outputDebugDetails(daoConn, inputs);

			NVStream                 properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

			ps = conn.prepareStatement(INSERT_APPL_USER_GRP_SQL);

			// Index 1 takes the short group id, the key column.
			ps.setShort(1, properties.getShort("applicationUserGroupId"));

			// The updating user is bound at index 2, ahead of the name, because it precedes the
			// timestamp literal in the VALUES list.
			ps.setString(2, getLastUpdateUserID());

			// Only the name is checked; the short id is bound without a check.
			checkPropertyIsNull("applicationUserGroupName", properties.getString("applicationUserGroupName"));

			// Index 3 is the group name, since the timestamp between it and the user id is not a
			// placeholder.
			ps.setString(3, properties.getString("applicationUserGroupName"));


			// The row count from this call is passed on unchanged.
			int insertedRowCount = ps.executeUpdate();

			// Reached only when the insert succeeds; errors skip it and propagate from the catch
			// block.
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
			// Always runs, passing only the statement.
			closeAll( null, ps, null );
		}
	}
}
