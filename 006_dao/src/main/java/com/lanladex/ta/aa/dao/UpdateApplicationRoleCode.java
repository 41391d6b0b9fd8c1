/*
 * Updates an APPL_ROLE_CD row, setting the maintenance-only flag, stored as a Y/N string,
 * alongside the audit user and timestamp. updateResults turns the Boolean input into that flag
 * through toFlag and binds it ahead of the role code key. It then executes the update, raises
 * UpdateException when zero rows match, and otherwise reports the count to the query handler.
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

public class UpdateApplicationRoleCode extends AnnotatedQuery {

	private static final String UPDATE_APPL_ROLE_CD_SQL = ""
			+ "UPDATE APPL_ROLE_CD SET LAST_UPD_SYSUSR_ID = ?, "
			+ "    LAST_UPD_TS = CURRENT_TIMESTAMP, "
			+ "    IS_MNT_ONLY_FLG = ? WHERE APPL_ROLE_CD = ?";

	@QuerySelector(name="updateApplicationRoleCode",
			operation=QueryMethod.updateObject)
	@InputQueryParams(value={
		@QueryParam(name="applicationRoleCode",type=ParamType.SHORT),
			@QueryParam(name="informationServicesMaintenanceOnlyFlag",type=ParamType.BOOLEAN,allowsNull=true)
	})
	public void updateResults(DAOConnection daoConn,QueryHandler queryHandler,Connection conn,Inputs inputs,ColumnMap outputColumnMap) throws QueryException {
		PreparedStatement ps = null;
		try {
			outputDebugDetails(daoConn,inputs);
			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();
			ps = conn.prepareStatement(UPDATE_APPL_ROLE_CD_SQL);
			ps.setString(1, getLastUpdateUserID());
			// The flag input is declared allowsNull, so it is read as an Object and cast, and a
			// missing value reaches toFlag as null.
			ps.setString(2, toFlag((Boolean)properties.getObject("informationServicesMaintenanceOnlyFlag")));
	ps.setShort(3, properties.getShort("applicationRoleCode"));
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

	/**
	 * Maps null and false to "N" and only true to "Y", so a null input writes "N" rather than
	 * leaving the column unchanged.
	 */
	private static String toFlag(Boolean bool) {
        return (bool != null && bool ? "Y" : "N");
    }

}
