/*
 * Renames an APPL_USER_GRP row and stamps it with the updating user and the current timestamp.
 * updateResults binds the user id, the new group name and then the short group id as the WHERE
 * key. It executes the update, throws UpdateException when no group has that id, and otherwise
 * reports the row count to the query handler.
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

public class UpdateApplicationUserGroup extends AnnotatedQuery {

	/**
	 * Placeholder order is user id, group name, group id; the name comes before the key because
	 * the SET clause precedes WHERE.
	 */
	private static final String UPDATE_APPL_USER_GRP_SQL = ""
			+ "UPDATE APPL_USER_GRP SET LAST_UPD_SYSUSR_ID = ?, "
			+ "    LAST_UPD_TS = CURRENT_TIMESTAMP, "
			+ "    APPL_USER_GRP_NM = ? WHERE APPL_USER_GRP_ID = ?";

	@QuerySelector(name="updateApplicationUserGroup",
			operation=QueryMethod.updateObject)
	@InputQueryParams(value={
		@QueryParam(name="applicationUserGroupId",type=ParamType.SHORT),
			@QueryParam(name="applicationUserGroupName",type=ParamType.STRING)
	})
	public void updateResults(DAOConnection daoConn,QueryHandler queryHandler,Connection conn,Inputs inputs,ColumnMap outputColumnMap) throws QueryException {
		PreparedStatement ps = null;
		try {
			outputDebugDetails(daoConn,inputs);
			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();
			ps = conn.prepareStatement(UPDATE_APPL_USER_GRP_SQL);
			ps.setString(1, getLastUpdateUserID());
			// Only the name goes through checkPropertyIsNull; the short group id is read directly
			// with getShort.
			checkPropertyIsNull("applicationUserGroupName",properties.getString("applicationUserGroupName"));
			ps.setString(2, properties.getString("applicationUserGroupName"));
	ps.setShort(3, properties.getShort("applicationUserGroupId"));
			int rows = ps.executeUpdate();
			if (rows == 0) {
				throw new UpdateException("No Rows Found");
			}
			queryHandler.updateComplete(null, true, rows, this, inputs);
		} catch (SQLException sqle) {
			// Driver errors are rewrapped as QueryException with the original exception as cause.
			throw new QueryException(sqle.getMessage(), sqle);
					} finally {
			closeAll(null, ps, null);
		}
	}

}
