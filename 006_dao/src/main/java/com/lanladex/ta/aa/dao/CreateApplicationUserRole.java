/*
 * Inserts one row that links an application user to a role code in APPL_USER_ROLE, then reports
 * the affected row count to the query handler with a null key. The user id and role code come from
 * the inputs' name/value stream. The last-update user comes from getLastUpdateUserID, and the
 * timestamp comes from the database's CURRENT_TIMESTAMP.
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

public class CreateApplicationUserRole extends AnnotatedQuery {

	private static final String INSERT_APPL_USER_ROLE_SQL =
			"INSERT INTO APPL_USER_ROLE ( APPL_USER_ID, "
			+ "  APPL_ROLE_CD, "
			+ "  LAST_UPD_SYSUSR_ID, "
			+ "  LAST_UPD_TS ) "
			+ "VALUES ( ?, "
			+ "?, "
			+ "?, "
			+ "CURRENT_TIMESTAMP )";

	@QuerySelector(name = "createApplicationUserRole", operation = QueryMethod.insertObject)
	@InputQueryParams(value = {
			@QueryParam(name = "applicationUserId", type = ParamType.STRING),
			@QueryParam(name = "applicationRoleCode", type = ParamType.SHORT) })
	public void createResults(final DAOConnection daoConn, final QueryHandler queryHandler, final Connection conn,
			final Inputs inputs, final ColumnMap outputColumnMap) throws QueryException {
		PreparedStatement ps = null;

		try {
			outputDebugDetails(daoConn, inputs);

			final NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

			ps = conn.prepareStatement(INSERT_APPL_USER_ROLE_SQL);

			// Only the user id is passed through checkPropertyIsNull before binding; the role code
			// goes straight to setShort.
			checkPropertyIsNull("applicationUserId", properties.getString("applicationUserId"));
			ps.setString(1, properties.getString("applicationUserId"));

			ps.setShort(2, properties.getShort("applicationRoleCode"));

			ps.setString(3, getLastUpdateUserID());

			// executeUpdate returns the affected row count, which is 1 for this single-row insert,
			// and that count is what gets recorded below.
			final int rows = ps.executeUpdate();

			// Record the results
			queryHandler.insertComplete(null, true, rows, this, inputs);

		} catch (final SQLException sqle) {
			// SQL error code -803 becomes InsertException, and every other SQL error becomes
			// QueryException; both keep the driver message and the cause.
			if (sqle.getErrorCode() == -803) {
				throw new InsertException(sqle.getMessage(), sqle);
			} else {
				throw new QueryException(sqle.getMessage(), sqle);
			}
		} finally {
			// Running closeAll in finally releases the statement after a normal return and after
			// any thrown exception alike.
			closeAll(null, ps, null);
		}
	}

}
