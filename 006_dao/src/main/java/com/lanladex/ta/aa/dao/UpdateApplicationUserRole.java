/*
 * Refreshes the audit user and timestamp of the APPL_USER_ROLE row that grants one role code to
 * one user id. updateResults passes the string user id to checkPropertyIsNull, then binds it and
 * the short role code after the updating user. It executes the update, raises UpdateException when
 * nothing matched, and otherwise reports the row count to the query handler.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.UpdateException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class UpdateApplicationUserRole extends AnnotatedQuery {

	/**
	 * Only the audit columns change; the user id and role code appear solely in WHERE, so this
	 * statement never alters the grant itself.
	 */
	private static final String UPDATE_APPL_USER_ROLE_SQL = ""
			+ "UPDATE APPL_USER_ROLE SET LAST_UPD_SYSUSR_ID = ?, "
			+ "    LAST_UPD_TS = CURRENT_TIMESTAMP WHERE APPL_USER_ID = ? AND APPL_ROLE_CD = ?";

	@QuerySelector(name="updateApplicationUserRole",
			operation=QueryMethod.updateObject)
	@InputQueryParams(value={
		@QueryParam(name="applicationUserId",type=ParamType.STRING),
			@QueryParam(name="applicationRoleCode",type=ParamType.SHORT)
	})
	public void updateResults(DAOConnection daoConn,QueryHandler queryHandler,Connection conn,Inputs inputs,ColumnMap outputColumnMap) throws QueryException {
		PreparedStatement ps = null;
		try {
			outputDebugDetails(daoConn,inputs);
			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();
			ps = conn.prepareStatement(UPDATE_APPL_USER_ROLE_SQL);
			ps.setString(1, getLastUpdateUserID());
			checkPropertyIsNull("applicationUserId",properties.getString("applicationUserId"));
			ps.setString(2, properties.getString("applicationUserId"));
	ps.setShort(3, properties.getShort("applicationRoleCode"));
			int rows = ps.executeUpdate();
			if (rows == 0) {
				throw new UpdateException("No Rows Found");
			}
			queryHandler.updateComplete(null, true, rows, this, inputs);
		} catch (SQLException sqle) {
			// SQL failures are rewrapped as QueryException, keeping the driver message and the
			// cause.
			throw new QueryException(sqle.getMessage(), sqle);
					} finally {
			closeAll(null, ps, null);
		}
	}

}
