/*
 * Stamps the updating user and the current timestamp on the APPL_USER_GRP_ASSG row that ties one
 * user, by string id, to one user group, by short id. updateResults passes the user id to
 * checkPropertyIsNull, binds it, and then binds the group id. It executes the update and throws
 * UpdateException if the pair matched no row; otherwise the count is passed to the query handler.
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

public class UpdateApplicationUserGroupAssignment extends AnnotatedQuery {

	private static final String UPDATE_APPL_USER_GRP_ASSG_SQL = ""
			+ "UPDATE APPL_USER_GRP_ASSG SET LAST_UPD_SYSUSR_ID = ?, "
			+ "    LAST_UPD_TS = CURRENT_TIMESTAMP WHERE APPL_USER_ID = ? AND APPL_USER_GRP_ID = ?";

	@QuerySelector(name="updateApplicationUserGroupAssignment",
			operation=QueryMethod.updateObject)
	@InputQueryParams(value={
		@QueryParam(name="applicationUserId",type=ParamType.STRING),
			@QueryParam(name="applicationUserGroupId",type=ParamType.SHORT)
	})
	public void updateResults(DAOConnection daoConn,QueryHandler queryHandler,Connection conn,Inputs inputs,ColumnMap outputColumnMap) throws QueryException {
		PreparedStatement ps = null;
		try {
			outputDebugDetails(daoConn,inputs);
			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();
			ps = conn.prepareStatement(UPDATE_APPL_USER_GRP_ASSG_SQL);
			ps.setString(1, getLastUpdateUserID());
			checkPropertyIsNull("applicationUserId",properties.getString("applicationUserId"));
			ps.setString(2, properties.getString("applicationUserId"));
	ps.setShort(3, properties.getShort("applicationUserGroupId"));
			// executeUpdate returns the number of rows matching both the user id and the group id,
			// and updateComplete receives that count rather than a fixed 1.
			int rows = ps.executeUpdate();
			if (rows == 0) {
				throw new UpdateException("No Rows Found");
			}
			queryHandler.updateComplete(null, true, rows, this, inputs);
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
					} finally {
			// The statement is released in finally whether the update succeeds or throws.
			closeAll(null, ps, null);
		}
	}

}
