/*
 * Deletes rows from APPL_USER_GRP by a SHORT group ID. deleteResults is bound to the deleteObject
 * selector deleteApplicationUserGroup. It reads applicationUserGroupId, runs the delete and passes
 * the affected row count to the QueryHandler. SQLException is converted into QueryException, and
 * the statement is handed to closeAll in finally.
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

public class DeleteApplicationUserGroup extends AnnotatedQuery 
{

	private static final String DELETE_APPL_USER_GRP_SQL = 
		"DELETE FROM APPL_USER_GRP WHERE APPL_USER_GRP_ID = ?";



	@QuerySelector (name="deleteApplicationUserGroup", 
			operation=QueryMethod.deleteObject)
			@InputQueryParams( { 
				@QueryParam(name = "applicationUserGroupId", type = ParamType.SHORT)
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

			ps = conn.prepareStatement(DELETE_APPL_USER_GRP_SQL);

			// The ID is read with getShort and bound as a primitive short, with no null check
			// before it.
			ps.setShort(1, properties.getShort("applicationUserGroupId"));


			// This returns 0 when the group does not exist, and that count reaches deleteComplete
			// unchanged.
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
