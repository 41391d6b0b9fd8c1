/*
 * Refreshes the audit columns of an APPL_FUNC_ROLE row, keyed by role code, function id and action
 * type code, by recording the updating user and the database's current timestamp. updateResults
 * reads the three keys as shorts from the inputs' name-value stream and binds them after the user
 * id. It then runs the update and hands the row count to the query handler only when at least one
 * row changed.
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

public class UpdateApplicationFunctionRole extends AnnotatedQuery {

	/**
	 * The three WHERE keys select the row together: with role 5, function 12 and action 3, only
	 * rows holding all three values are touched.
	 */
	private static final String UPDATE_APPL_FUNC_ROLE_SQL = ""
			+ "UPDATE APPL_FUNC_ROLE SET LAST_UPD_SYSUSR_ID = ?, "
			+ "    LAST_UPD_TS = CURRENT_TIMESTAMP WHERE APPL_ROLE_CD = ? AND APPL_FUNC_ID = ? "
			+ "AND APPL_ACTN_TYP_CD = ?";

	@QuerySelector(name="updateApplicationFunctionRole",
			operation=QueryMethod.updateObject)
	@InputQueryParams(value={
		@QueryParam(name="applicationRoleCode",type=ParamType.SHORT),
			@QueryParam(name="applicationFunctionId",type=ParamType.SHORT),
				@QueryParam(name="applicationActionTypeCode",type=ParamType.SHORT)
	})
	public void updateResults(DAOConnection daoConn,QueryHandler queryHandler,Connection conn,Inputs inputs,ColumnMap outputColumnMap) throws QueryException {
		PreparedStatement ps = null;
		try {
			outputDebugDetails(daoConn,inputs);
			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();
			ps = conn.prepareStatement(UPDATE_APPL_FUNC_ROLE_SQL);
			ps.setString(1, getLastUpdateUserID());
			ps.setShort(2, properties.getShort("applicationRoleCode"));
	ps.setShort(3, properties.getShort("applicationFunctionId"));
	ps.setShort(4, properties.getShort("applicationActionTypeCode"));
			int rows = ps.executeUpdate();
			// Zero rows means no row matched the keys, and this is raised as UpdateException
			// rather than reported as a successful update.
			if (rows == 0) {
				throw new UpdateException("No Rows Found");
			}
			queryHandler.updateComplete(null, true, rows, this, inputs);
		} catch (SQLException sqle) {
			// SQL failures are rewrapped with the driver's message and the original exception as
			// cause.
			throw new QueryException(sqle.getMessage(), sqle);
					} finally {
			closeAll(null, ps, null);
		}
	}

}
