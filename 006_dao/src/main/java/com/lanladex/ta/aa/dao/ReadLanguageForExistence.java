/*
 * Answers whether a LANG row exists for a language code, giving the handler a Boolean instead of a
 * row stream. resultsExist binds languageCode and executes the query. It then passes true through
 * handleObject if at least one row comes back, and false otherwise.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.OutputTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.annotations.UsesTarget;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReadLanguageForExistence extends AnnotatedQuery {
	/**
	 * The constant 'Y', aliased EXISTS, is never read. Only whether a row is returned matters.
	 */
	private static final String EXISTENCE_LANG_SQL =
		"SELECT 'Y' EXISTS FROM LANG WHERE LANG_CD = ? WITH UR";

	@QuerySelector(operation=QueryMethod.getObject, name = "readLanguageForExistence")
	@InputQueryParams({
		@QueryParam(name = "languageCode", type = ParamType.STRING)
		})
	@OutputTarget(
		@QueryParam(name = "existence", type = ParamType.BOOLEAN))
	@UsesTarget
	public void resultsExist(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, 
			Inputs inputs, ColumnMap outputColumnMap)
	throws QueryException {
		ResultSet rs = null;
		PreparedStatement ps = null;
		int count=1;

		try {
			// If debugging, output the debug details.
			outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();

			// Create the query
			ps = conn.prepareStatement(EXISTENCE_LANG_SQL);

			checkPropertyIsNull("languageCode", properties.getString("languageCode"));
			ps.setString(count++, properties.getString("languageCode"));

			// Run the query.
			boolean exists = false;
			rs = ps.executeQuery();
			// One call to next is enough: a matching code gives true, and an empty result leaves
			// false. No column value is examined.
			if ( rs.next() ) exists = true;
			
			queryHandler.handleObject(exists, this, inputs);
		}
		catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally {
			// No ResultsStream is built in this method, so null fills the third argument of
			// closeAll.
			closeAll(rs, ps, null);
		}
	}
}
