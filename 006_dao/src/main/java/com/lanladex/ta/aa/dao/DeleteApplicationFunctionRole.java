/*
 * Deletes rows from APPL_FUNC_ROLE keyed by role code, function ID and action type code.
 * deleteResults is registered as the deleteObject selector deleteApplicationFunctionRole. It binds
 * three short values from the inputs, runs the delete and hands the affected row count to the
 * QueryHandler. SQLException is wrapped in a QueryException, and the statement goes to closeAll in
 * finally.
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

public class DeleteApplicationFunctionRole extends AnnotatedQuery 
{

	/**
	 * Bind order follows this text: the role code goes to index 1, the function ID to 2 and the
	 * action type code to 3.
	 */
	private static final String DELETE_APPL_FUNC_ROLE_SQL = 
		"DELETE FROM APPL_FUNC_ROLE WHERE APPL_ROLE_CD = ? AND APPL_FUNC_ID = ? AND APPL_ACTN_TYP_CD = ?";



	@QuerySelector (name="deleteApplicationFunctionRole", 
			operation=QueryMethod.deleteObject)
			@InputQueryParams( { 
				@QueryParam(name = "applicationRoleCode", type = ParamType.SHORT),
				@QueryParam(name = "applicationFunctionId", type = ParamType.SHORT),
				@QueryParam(name = "applicationActionTypeCode", type = ParamType.SHORT)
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

			ps = conn.prepareStatement(DELETE_APPL_FUNC_ROLE_SQL);

			// All three keys are SHORT values bound with setShort, and no checkPropertyIsNull call
			// precedes them, unlike the string keys in the sibling deletes.
			ps.setShort(1, properties.getShort("applicationRoleCode"));
			ps.setShort(2, properties.getShort("applicationFunctionId"));
			ps.setShort(3, properties.getShort("applicationActionTypeCode"));


			// This returns 0 when no row carries all three values, and deleteComplete receives
			// that count unchanged.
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
