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
 * The Class DeleteBatchStatusCode.
 */
public class DeleteBatchStatusCode extends AnnotatedQuery {

	/** The Constant SQL_TEXT. */
	private static final String SQL_TEXT = "DELETE FROM BTH_STAT_CD " + "WHERE BTH_STAT_CD = ?  ";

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
	@QuerySelector(name = "deleteBatchStatusCode", operation = QueryMethod.deleteObject)
	@InputQueryParams({
		// Declared as required and non-null, since setShort below takes the code as a primitive
		// short.
		@QueryParam(name = "batchStatusCode", type = ParamType.SHORT, allowsNull = false, optional = false) })
	public void deleteResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap)
			throws QueryException {
		PreparedStatement ps = null;
		// JDBC parameter indexes start at 1; each count++ binds the next placeholder in the SQL.
		int count = 1;
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

			Short batchStatusCode = properties.getShort("batchStatusCode");

			ps = conn.prepareStatement(SQL_TEXT);
			ps.setShort(count++, batchStatusCode);

			int rows = ps.executeUpdate();
			// rows is 0 when no status row has this code; the handler still receives the count.
			queryHandler.deleteComplete(null, true, rows, this, inputs);
		} catch (SQLException sqle) {
			// Only SQLException is wrapped here; other exceptions pass through unchanged.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// The statement is closed here, but the connection passed in by the caller is not.
			closeAll(null, ps, null);
		}
	}
}
