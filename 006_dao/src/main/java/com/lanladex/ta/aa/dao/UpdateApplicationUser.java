/*
 * Refreshes the last-update user and timestamp of an APPL_USER row, found by its string user id.
 * updateResults binds the updating user, passes the user id to checkPropertyIsNull and then binds
 * it as the key. It executes the update and raises UpdateException when no row matched; otherwise
 * the count goes to the query handler.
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

public class UpdateApplicationUser extends AnnotatedQuery {

	private static final String UPDATE_APPL_USER_SQL = ""
			+ "UPDATE APPL_USER SET LAST_UPD_SYSUSR_ID = ?, "
			+ "    LAST_UPD_TS = CURRENT_TIMESTAMP WHERE APPL_USER_ID = ?";

	@QuerySelector(name="updateApplicationUser",
			operation=QueryMethod.updateObject)
	@InputQueryParams(value={
		@QueryParam(name="applicationUserId",type=ParamType.STRING)
	})
	public void updateResults(DAOConnection daoConn,QueryHandler queryHandler,Connection conn,Inputs inputs,ColumnMap outputColumnMap) throws QueryException {
		PreparedStatement ps = null;
		try {
			outputDebugDetails(daoConn,inputs);
			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();
			ps = conn.prepareStatement(UPDATE_APPL_USER_SQL);
			ps.setString(1, getLastUpdateUserID());
			// The string id goes through checkPropertyIsNull before binding; because the statement
			// is already prepared, the finally block still closes it if this call throws.
			checkPropertyIsNull("applicationUserId",properties.getString("applicationUserId"));
			ps.setString(2, properties.getString("applicationUserId"));
			int rows = ps.executeUpdate();
			if (rows == 0) {
				throw new UpdateException("No Rows Found");
			}
			queryHandler.updateComplete(null, true, rows, this, inputs);
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
					} finally {
			closeAll(null, ps, null);
		}
	}

}
