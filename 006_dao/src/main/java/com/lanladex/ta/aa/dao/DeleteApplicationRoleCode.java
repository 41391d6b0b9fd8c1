/*
 * Deletes rows from APPL_ROLE_CD by a single SHORT key, applicationRoleCode. deleteResults is
 * bound to the deleteObject selector deleteApplicationRoleCode. It runs the delete and passes the
 * row count to the QueryHandler. Any SQLException is turned into a QueryException, and the
 * statement is handed to closeAll in finally.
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

public class DeleteApplicationRoleCode extends AnnotatedQuery 
{

	private static final String DELETE_APPL_ROLE_CD_SQL = 
		"DELETE FROM APPL_ROLE_CD WHERE APPL_ROLE_CD = ?";



	@QuerySelector (name="deleteApplicationRoleCode", 
			operation=QueryMethod.deleteObject)
			@InputQueryParams( { 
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

			ps = conn.prepareStatement(DELETE_APPL_ROLE_CD_SQL);

			// The code is read with getShort and bound as a primitive short, with no null check
			// before it.
			ps.setShort(1, properties.getShort("applicationRoleCode"));


			// rows is 0 when the code is absent. A database-side error such as a constraint
			// violation arrives as SQLException and leaves as QueryException.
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
