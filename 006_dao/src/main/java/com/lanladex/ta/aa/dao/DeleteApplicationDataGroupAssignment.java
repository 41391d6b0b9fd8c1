/*
 * Deletes rows from ADATA_GRP_ASSG that match a user group ID, a data role ID and a role value,
 * all three read from the inputs. deleteResults is registered as the deleteObject selector
 * deleteApplicationDataGroupAssignment. It binds the three values, runs the delete and passes the
 * affected row count to the QueryHandler. Any SQLException is wrapped in a QueryException, and the
 * statement goes to closeAll in finally.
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

public class DeleteApplicationDataGroupAssignment extends AnnotatedQuery 
{

	/**
	 * The three conditions are ANDed, so only rows matching every value are removed. A combination
	 * with no match deletes nothing.
	 */
	private static final String DELETE_ADATA_GRP_ASSG_SQL = 
		"DELETE FROM ADATA_GRP_ASSG WHERE APPL_USER_GRP_ID = ? AND APPL_DATA_ROLE_ID = ? AND ADATA_ROLE_VAL = ?";



	@QuerySelector (name="deleteApplicationDataGroupAssignment", 
			operation=QueryMethod.deleteObject)
			@InputQueryParams( { 
				@QueryParam(name = "applicationUserGroupId", type = ParamType.SHORT),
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

			// The statement is prepared before the properties are read. If the null check below
			// rejects the role value, finally still passes the open statement to closeAll.
			ps = conn.prepareStatement(DELETE_ADATA_GRP_ASSG_SQL);

			ps.setShort(1, properties.getShort("applicationUserGroupId"));
			ps.setShort(2, properties.getShort("applicationDataRoleId"));
			checkPropertyIsNull("applicationDataRoleValue",   properties.getString("applicationDataRoleValue"));
			ps.setString(3, properties.getString("applicationDataRoleValue"));


			// rows is 0 when nothing matched, and that count is passed on unchanged rather than
			// treated as an error.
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
