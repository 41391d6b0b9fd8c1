/*
 * Deletes the row of N_APPL_FUNC that holds one language's text for an application function. The
 * annotated method takes the function id and language code from the input name/value stream and
 * binds them into a prepared DELETE. It runs the statement and passes the affected row count to
 * the query handler. SQL errors are wrapped in QueryException, and closeAll receives the statement
 * in finally.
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

public class DeleteNlsApplicationFunction extends AnnotatedQuery {

	/**
	 * The id and language code together select the row, so the function's rows in other languages
	 * stay.
	 */
	private static final String DELETE_N_APPL_FUNC_SQL = "DELETE " +
			"FROM N_APPL_FUNC " +
			"WHERE APPL_FUNC_ID = ? " +
			"AND LANG_CD = ?";

	@QuerySelector(name = "deleteNlsApplicationFunction", operation = QueryMethod.deleteObject)
	@InputQueryParams({
			// Input order matches the placeholders: the id goes to index 1 and the language code
			// to index 2.
			@QueryParam(name = "applicationFunctionId", type = ParamType.SHORT),
			@QueryParam(name = "languageCode", type = ParamType.STRING) })
	public void deleteResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {

		PreparedStatement ps = null;

	    try
	    {
		    outputDebugDetails(daoConn,inputs);

			/* Get property stream */
			NVStream properties = inputs.getNVStream();

			inputs.getSelector().getQualifiers();

		    ps = conn.prepareStatement(DELETE_N_APPL_FUNC_SQL);

			/* Setup the delete query */

		ps.setShort(1, properties.getShort("applicationFunctionId") );
		checkPropertyIsNull("languageCode",  properties.getString("languageCode")) ;
		ps.setString(2, properties.getString("languageCode") );

			// A count of 0, when nothing matched, is reported to deleteComplete the same way as a
			// real deletion.
			int rows = ps.executeUpdate();
			queryHandler.deleteComplete(null, true, rows, this, inputs);
	    }
	    catch(SQLException sqle)
	    {
	      throw new QueryException(sqle.getMessage(),sqle);
	    }
	    finally{
	      // No result set or stream exists for a delete, so nulls are passed for them.
	      closeAll(null,ps,null);
	    }
	  }
}
