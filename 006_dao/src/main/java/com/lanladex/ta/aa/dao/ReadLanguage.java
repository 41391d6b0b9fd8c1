/*
 * Reads the LANG row for one language code and streams its ISO code and last-update audit columns
 * to the QueryHandler. readResults is registered as selector readLanguage. It takes languageCode
 * from the input NVStream, binds it to the single placeholder, runs the query and wraps the result
 * in a ResultsStream for handleResults. It then passes the result set, statement and stream to
 * closeAll in finally.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.Mapping;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReadLanguage extends AnnotatedQuery {
	/**
	 * LANG_CD is the only filter. WITH UR selects DB2 uncommitted-read isolation.
	 */
	private static final String SELECT_LANG_SQL =
		"SELECT ISO_LANG_CD,        LAST_UPD_USER_ID,        LAST_UPD_TS FROM LANG WHERE LANG_CD = ? WITH UR";

	@QuerySelector(operation=QueryMethod.getResult, name = "readLanguage")
	@InputQueryParams({
		@QueryParam(name = "languageCode", type = ParamType.STRING)
		})
	@OutputQueryParams({
		@QueryParam(name = "languageCode", type = ParamType.STRING),
		@QueryParam(name = "isoLanguageCode", type = ParamType.STRING),
		@QueryParam(name = "lastUpdateUserId", type = ParamType.STRING),
		@QueryParam(name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP)
		})
	@ColMap({
		@Mapping(name = "languageCode", column = "LANG_CD"),
		@Mapping(name = "isoLanguageCode", column = "ISO_LANG_CD"),
		@Mapping(name = "lastUpdateUserId", column = "LAST_UPD_USER_ID"),
		@Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS")
		})
	public void readResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, 
			Inputs inputs, ColumnMap outputColumnMap)
	throws QueryException {
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		// This is the next parameter index. JDBC placeholders are numbered from 1, and the
		// post-increment leaves count at 2 after the one bind.
		int count=1;

		try {
			// If debugging, output the debug details.
			outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

			// Create the query
			ps = conn.prepareStatement(SELECT_LANG_SQL);

			checkPropertyIsNull("languageCode", properties.getString("languageCode"));
			ps.setString(count++, properties.getString("languageCode"));

			// Run the query.
			rs = ps.executeQuery();

			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// The handler reads the rows within this call, before finally gives the still-open
			// result set to closeAll.
			queryHandler.handleResults(resultsStream, this, inputs);
		}
		catch (SQLException sqle) {
			// Only SQLException is converted here. Any other exception leaves the method unchanged
			// once the finally block has run.
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally {
			closeAll(rs, ps, resultsStream);
		}
	}
}
