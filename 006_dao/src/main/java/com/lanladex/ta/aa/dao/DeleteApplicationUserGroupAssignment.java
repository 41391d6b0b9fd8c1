/*
 * Removes a user's membership in a group from APPL_USER_GRP_ASSG, keyed by a user ID string and a
 * group ID short. deleteResults is registered as the deleteObject selector
 * deleteApplicationUserGroupAssignment. It null-checks the user ID, binds both keys in placeholder
 * order, runs the delete and reports the count to the QueryHandler. SQLException is wrapped as
 * QueryException, and the statement goes to closeAll in finally.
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

public class DeleteApplicationUserGroupAssignment extends AnnotatedQuery 
{

	/**
	 * Both keys must match, so only that user-group pairing is removed. Other members of the group
	 * and the user's other groups stay.
	 */
	private static final String DELETE_APPL_USER_GRP_ASSG_SQL = 
		"DELETE FROM APPL_USER_GRP_ASSG WHERE APPL_USER_ID = ? AND APPL_USER_GRP_ID = ?";



	@QuerySelector (name="deleteApplicationUserGroupAssignment", 
			operation=QueryMethod.deleteObject)
			@InputQueryParams( { 
				@QueryParam(name = "applicationUserId", type = ParamType.STRING),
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

			ps = conn.prepareStatement(DELETE_APPL_USER_GRP_ASSG_SQL);

			// Only the string key goes through checkPropertyIsNull, while the group ID goes
			// straight to setShort.
			checkPropertyIsNull("applicationUserId",   properties.getString("applicationUserId"));
			ps.setString(1, properties.getString("applicationUserId"));
			ps.setShort(2, properties.getShort("applicationUserGroupId"));


			// A count of 0 means the user was not in that group, and it is reported unchanged.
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
