/*
 * Deletes every ENT_PURG_CRIT row whose ENT_NM equals the "entityName" input, as the query named
 * "deleteEntityPurgeCriteria". The name is read from the inputs' name-value stream, passed to
 * checkPropertyIsNull and bound as the single placeholder. The update count is handed to the query
 * handler, and the statement is closed in finally.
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

/**
 * The Class DeleteEntityPurgeCriteria.
 */
public class DeleteEntityPurgeCriteria extends AnnotatedQuery {
	
	/** The Constant DELETE_ENT_PURG_CRIT_SQL. */
	private static final String DELETE_ENT_PURG_CRIT_SQL = "DELETE FROM ENT_PURG_CRIT " + "WHERE ENT_NM = ?";
	
	/**
	 * Delete results.
	 * 
	 * @param daoConn
	 *            the dao conn
	 * @param queryHandler
	 *            the query handler
	 * @param conn
	 *            the conn
	 * @param inputs
	 *            the inputs
	 * @param outputColumnMap
	 *            the output column map
	 * @throws QueryException
	 *             the query exception
	 */
	@QuerySelector(name = "deleteEntityPurgeCriteria", operation = QueryMethod.deleteObject)
	@InputQueryParams({
				// This is the only declared parameter, and its name is the key read twice below,
				// once for checkPropertyIsNull and once for binding.
				@QueryParam(name = "entityName", type = ParamType.STRING) })
	public void deleteResults(DAOConnection  daoConn,  QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		PreparedStatement ps = null;
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();
			ps = conn.prepareStatement(DELETE_ENT_PURG_CRIT_SQL);			
			checkPropertyIsNull("entityName", properties.getString("entityName"));
			ps.setString(1, properties.getString("entityName"));
						
			
			// The count is 0 when no row has that entity name, and the handler is still called
			// with it rather than an exception being thrown.
			int rows = ps.executeUpdate();
			queryHandler.deleteComplete(null, true, rows, this, inputs);
		} catch (SQLException sqle)  {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// ps is null here if prepareStatement threw, and closeAll is reached on both the
			// normal path and the exception path.
			closeAll(null, ps, null);
		}
	}

}
