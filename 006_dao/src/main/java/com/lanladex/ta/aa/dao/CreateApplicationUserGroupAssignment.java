/*
 * Inserts one APPL_USER_GRP_ASSG row that assigns a string user id to a short user group id,
 * stamped with the last-update user and the database timestamp. createResults reads both values
 * from the inputs' NVStream, checks the user id with checkPropertyIsNull and binds the values in
 * column order to a prepared INSERT. It executes the insert and reports the row count to the
 * QueryHandler. Duplicate-key errors become InsertException and other SQL errors become
 * QueryException, and closeAll is called on the statement in the finally block.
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

// A specified association is inserted between a specified application user
// identifier and a specified application user group identifier.  An exception
// is thrown if the specified association already exists.
public class CreateApplicationUserGroupAssignment extends AnnotatedQuery {

	/**
	 * Three placeholders fill user id, group id and updating user in that order, and LAST_UPD_TS
	 * comes from the database.
	 */
	private static final String INSERT_APPL_USER_GRP_ASSG_SQL =
			"INSERT INTO APPL_USER_GRP_ASSG "
			+ "( "
			+ "APPL_USER_ID,   APPL_USER_GRP_ID,   LAST_UPD_SYSUSR_ID,   LAST_UPD_TS "
			+ ") VALUES "
			+ "( "
			+ "?, "
			+ "?, "
			+ "?, "
			+ "CURRENT_TIMESTAMP "
			+ ")";

	/**
	 * The two parameter names below are the exact keys read from the NVStream, with STRING and
	 * SHORT matching getString and getShort.
	 */
	@QuerySelector(
			name="createApplicationUserGroupAssignment",
			operation=QueryMethod.insertObject)

	@InputQueryParams({
		@QueryParam(
				name="applicationUserId",
				type=ParamType.STRING),
		@QueryParam(
				name="applicationUserGroupId",
				type=ParamType.SHORT)
	})

	public void createResults(DAOConnection daoConn,
			QueryHandler  queryHandler,
			Connection    conn,
			Inputs        inputs,
			ColumnMap     outputColumnMap)
	throws QueryException {
		// Kept null until prepareStatement returns, so closeAll may receive null.
		PreparedStatement ps = null;

		try {
			outputDebugDetails(daoConn, inputs);

			NVStream                 properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

			ps = conn.prepareStatement(INSERT_APPL_USER_GRP_ASSG_SQL);

			// The string user id is read twice, once for checkPropertyIsNull and once for binding
			// at index 1.
			checkPropertyIsNull("applicationUserId", properties.getString("applicationUserId"));
			ps.setString(1, properties.getString("applicationUserId"));

			// The short group id goes to index 2 without a null check.
			ps.setShort(2, properties.getShort("applicationUserGroupId"));
			
			// Index 3, not 4, holds the updating user because this insert has only three
			// placeholders.
			ps.setString(3, getLastUpdateUserID());


			// The affected-row count returned here is what the handler receives.
			int insertedRowCount = ps.executeUpdate();

			// Only called after a successful execute; a failed insert is rethrown from the catch
			// block instead.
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
			// Runs on every path and passes only the prepared statement.
			closeAll( null, ps, null );
		}
	}
}
