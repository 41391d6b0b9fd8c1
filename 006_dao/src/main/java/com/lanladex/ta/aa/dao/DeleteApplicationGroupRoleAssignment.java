/*
 * Removes the link between a user group and a role from APPL_GRP_ROLE_ASSG. deleteResults is
 * registered as the deleteObject selector deleteApplicationGroupRoleAssignment. It binds the group
 * ID and role code as shorts, executes the delete and reports the row count to the QueryHandler.
 * SQLException is rethrown as QueryException, and the statement goes to closeAll in finally.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DeleteApplicationGroupRoleAssignment extends AnnotatedQuery 
{

	/**
	 * Both columns must match. Rows for the same group under other roles, or for the same role in
	 * other groups, are left in place.
	 */
	private static final String DELETE_APPL_GRP_ROLE_ASSG_SQL = 
		"DELETE FROM APPL_GRP_ROLE_ASSG WHERE APPL_USER_GRP_ID = ? AND APPL_ROLE_CD = ?";



	@QuerySelector (name="deleteApplicationGroupRoleAssignment", 
			operation=QueryMethod.deleteObject)
			@InputQueryParams( { 
				@QueryParam(name = "applicationUserGroupId", type = ParamType.SHORT),
				@QueryParam(name = "applicationRoleCode", type = ParamType.SHORT)
	} )

	public void deleteResults(				DAOConnection daoConn,
			QueryHandler queryHandler,
			Connection conn,
			Inputs inputs,
			ColumnMap outputColumnMap)
	throws QueryException
	{
		PreparedStatement ps = null;
		int rows = 0;

		try
		{
			this.outputDebugDetails(daoConn, inputs);
			final NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

			ps = conn.prepareStatement(DELETE_APPL_GRP_ROLE_ASSG_SQL);

			// Index 1 takes the group ID and index 2 the role code, matching the order of the
			// WHERE conditions.
			ps.setShort(1, properties.getShort("applicationUserGroupId"));
			ps.setShort(2, properties.getShort("applicationRoleCode"));


			// A count of 0 means no such assignment existed, and it is passed on without an
			// exception.
			rows = ps.executeUpdate();


			queryHandler.deleteComplete(null, true, rows, this, inputs);


		}
		catch (SQLException sqle)
		{
			throw new QueryException(sqle.getMessage() , sqle);
		}
		finally
		{
			this.closeAll(null, ps, null);
		}
	}//deleteResults

}
