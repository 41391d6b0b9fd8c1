/*
 * Deletes rows from ADATA_USER_ASSG for one user ID, data role ID and role value read from the
 * inputs. deleteResults is registered as the deleteObject selector
 * deleteApplicationDataUserAssignment. It binds the values in placeholder order, executes the
 * delete and reports the row count to the QueryHandler. Any SQLException becomes a QueryException,
 * and the statement is handed to closeAll in finally.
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

public class DeleteApplicationDataUserAssignment extends AnnotatedQuery 
{

	private static final String DELETE_ADATA_USER_ASSG_SQL = 
		"DELETE FROM ADATA_USER_ASSG WHERE APPL_USER_ID = ? AND APPL_DATA_ROLE_ID = ? AND ADATA_ROLE_VAL = ?";



	@QuerySelector (name="deleteApplicationDataUserAssignment", 
			operation=QueryMethod.deleteObject)
			@InputQueryParams( { 
				// The user key here is a STRING, so it is read with getString and bound with
				// setString, unlike the SHORT group key in the group variant.
				@QueryParam(name = "applicationUserId", type = ParamType.STRING),
				@QueryParam(name = "applicationDataRoleId", type = ParamType.SHORT),
				@QueryParam(name = "applicationDataRoleValue", type = ParamType.STRING)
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

			ps = conn.prepareStatement(DELETE_ADATA_USER_ASSG_SQL);

			// Both string keys pass through checkPropertyIsNull before binding, while the SHORT
			// role ID has no such call. Each string is fetched twice from properties: once for the
			// check and once for the bind.
			checkPropertyIsNull("applicationUserId",   properties.getString("applicationUserId"));
			ps.setString(1, properties.getString("applicationUserId"));
			ps.setShort(2, properties.getShort("applicationDataRoleId"));
			checkPropertyIsNull("applicationDataRoleValue",   properties.getString("applicationDataRoleValue"));
			ps.setString(3, properties.getString("applicationDataRoleValue"));


			// A count of 0, when no row matches all three values, is reported as is rather than
			// raised as an error.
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
