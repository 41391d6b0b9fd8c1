/*
 * Stamps the last-update user and the current database timestamp on the APPL_GRP_ROLE_ASSG row
 * that links one user group to one role. updateResults binds the user id first, then the group id
 * and role code as shorts, in the order of the SQL placeholders. It executes the update, fails on
 * zero matched rows, and otherwise reports the count to the query handler.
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

public class UpdateApplicationGroupRoleAssignment extends AnnotatedQuery {

	private static final String UPDATE_APPL_GRP_ROLE_ASSG_SQL = ""
			+ "UPDATE APPL_GRP_ROLE_ASSG SET LAST_UPD_SYSUSR_ID = ?, "
			+ "    LAST_UPD_TS = CURRENT_TIMESTAMP WHERE APPL_USER_GRP_ID = ? AND APPL_ROLE_CD = ?";

	@QuerySelector(name="updateApplicationGroupRoleAssignment",
			operation=QueryMethod.updateObject)
	@InputQueryParams(value={
		@QueryParam(name="applicationUserGroupId",type=ParamType.SHORT),
			@QueryParam(name="applicationRoleCode",type=ParamType.SHORT)
	})
	public void updateResults(DAOConnection daoConn,QueryHandler queryHandler,Connection conn,Inputs inputs,ColumnMap outputColumnMap) throws QueryException {
		PreparedStatement ps = null;
		try {
			outputDebugDetails(daoConn,inputs);
			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();
			ps = conn.prepareStatement(UPDATE_APPL_GRP_ROLE_ASSG_SQL);
			ps.setString(1, getLastUpdateUserID());
			// Bind indices follow the placeholders: 1 is the updating user, 2 the group id and 3
			// the role code, so reordering the WHERE clause needs matching changes here.
			ps.setShort(2, properties.getShort("applicationUserGroupId"));
	ps.setShort(3, properties.getShort("applicationRoleCode"));
			int rows = ps.executeUpdate();
			if (rows == 0) {
				throw new UpdateException("No Rows Found");
			}
			queryHandler.updateComplete(null, true, rows, this, inputs);
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
					} finally {
			// The statement is closed in finally on success and on every exception path; conn
			// itself is not closed here.
			closeAll(null, ps, null);
		}
	}

}
