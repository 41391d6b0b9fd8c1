/*
 * Deletes rows from APPL_USER by a user ID string. deleteResults is registered as the deleteObject
 * selector deleteApplicationUser. It checks the ID with checkPropertyIsNull, binds it, executes
 * the delete and reports the affected row count to the QueryHandler. SQLException is wrapped in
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

public class DeleteApplicationUser extends AnnotatedQuery 
{

	private static final String DELETE_APPL_USER_SQL = 
		"DELETE FROM APPL_USER WHERE APPL_USER_ID = ?";



	@QuerySelector (name="deleteApplicationUser", 
			operation=QueryMethod.deleteObject)
			@InputQueryParams( { 
				@QueryParam(name = "applicationUserId", type = ParamType.STRING)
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

			// The statement is prepared before the null check, so if the ID is rejected, finally
			// still passes the open statement to closeAll.
			ps = conn.prepareStatement(DELETE_APPL_USER_SQL);

			checkPropertyIsNull("applicationUserId",   properties.getString("applicationUserId"));
			ps.setString(1, properties.getString("applicationUserId"));


			// This yields 0 when no user has that ID, and the count is reported rather than raised
			// as an error.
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
