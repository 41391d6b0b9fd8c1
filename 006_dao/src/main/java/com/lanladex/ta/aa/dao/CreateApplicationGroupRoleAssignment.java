/*
 * Inserts one APPL_GRP_ROLE_ASSG row linking a user group id to a role code, stamped with the
 * last-update user and the database timestamp. createResults reads both shorts from the inputs'
 * NVStream, binds them with the updating user to a prepared INSERT, executes it and reports the
 * row count to the QueryHandler. The duplicate-key error code becomes InsertException and other
 * SQL errors become QueryException. closeAll is called on the statement in the finally block.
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

// A specified application role code association is inserted with the
// application user group identifier.  An exception is thrown if the specified
// application role code is already associated with the specified application
// user group identifier.
public class CreateApplicationGroupRoleAssignment extends AnnotatedQuery {

	/**
	 * This INSERT has three placeholders rather than four: group id, role code and updating user.
	 * LAST_UPD_TS comes from CURRENT_TIMESTAMP.
	 */
	private static final String INSERT_APPL_GRP_ROLE_ASSG_SQL =
			"INSERT INTO APPL_GRP_ROLE_ASSG "
			+ "( "
			+ "APPL_USER_GRP_ID,   APPL_ROLE_CD,   "
			+ "LAST_UPD_SYSUSR_ID,   LAST_UPD_TS "
			+ ") VALUES "
			+ "( "
			+ "?, "
			+ "?, "
			+ "?, "
			+ "CURRENT_TIMESTAMP "
			+ ")";

	/**
	 * The parameter names below must match the keys read from the NVStream, and both are declared
	 * SHORT to match the getShort calls.
	 */
	@QuerySelector(
			name="createApplicationGroupRoleAssignment",
			operation=QueryMethod.insertObject)

	@InputQueryParams({
		@QueryParam(
				name="applicationUserGroupId",
				type=ParamType.SHORT),
		@QueryParam(
				name="applicationRoleCode",
				type=ParamType.SHORT)
	})

	public void createResults(DAOConnection daoConn,
			QueryHandler  queryHandler,
			Connection    conn,
			Inputs        inputs,
			ColumnMap     outputColumnMap)
	throws QueryException {
		// Null until prepareStatement returns, so closeAll may be handed null if preparation
		// throws.
		PreparedStatement ps = null;

		try {
			outputDebugDetails(daoConn, inputs);

			NVStream                 properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

			ps = conn.prepareStatement(INSERT_APPL_GRP_ROLE_ASSG_SQL);

			// Both keys are shorts bound directly, so no checkPropertyIsNull step appears in this
			// query.
			ps.setShort(1, properties.getShort("applicationUserGroupId"));

			ps.setShort(2, properties.getShort("applicationRoleCode"));
			
			// Because there are only three placeholders, the updating user goes to index 3 here,
			// not index 4 as in the four-column inserts.
			ps.setString(3, getLastUpdateUserID());


			// The row count from executeUpdate is passed on unchanged below.
			int insertedRowCount = ps.executeUpdate();

			// Called only after a successful execute; a duplicate-key error instead propagates as
			// InsertException.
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
			// Always runs, passing only the prepared statement to closeAll.
			closeAll( null, ps, null );
		}
	}
}
