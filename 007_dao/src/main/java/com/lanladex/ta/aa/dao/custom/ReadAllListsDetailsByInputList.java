/*
 * Reads AL_DESCRIPTION values from the ALL_LISTS table, filtered on AL_FATHER_ID, and hands them
 * to the QueryHandler as a ResultsStream mapped to the output name alDescription. The selector
 * builds its WHERE clause according to whether alFatherId was given as null, and binds the id only
 * in the other case. It then runs the query and closes the result set, statement and stream in a
 * finally block.
 */
package com.lanladex.ta.aa.dao.custom;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.Mapping;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;
import com.lanladex.ta.aa.dao.util.TechnologyInformationSystemsUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReadAllListsDetailsByInputList extends AnnotatedQuery {

	/**
	 * Schema and table are fixed in the text. The trailing space lets the generated WHERE clause
	 * be appended directly.
	 */
	public static final String SELECT_ALL_LISTS_SQL = "SELECT AL_DESCRIPTION FROM "
			+ "TEMPLATE_T_WATERFALL_DB.TD." + "ALL_LISTS ";

	/**
	 * This selector will read all lists details for the given input.
	 *
	 * @param daoConn            the dao conn
	 * @param queryHandler            the query handler
	 * @param conn            the conn
	 * @param inputs            the inputs
	 * @param outputColumnMap            the output column map
	 *
	 * @throws QueryException             the query exception
	 */
	@QuerySelector(name = "readAllListsDetailsByInputList", operation = QueryMethod.getResult)
	@InputQueryParams({ @QueryParam(name = "alFatherId", type = ParamType.INT, allowsNull = true) })
	@OutputQueryParams({ @QueryParam(name = "alDescription", type = ParamType.STRING, allowsNull = true) })
	@ColMap({ @Mapping(name = "alDescription", column = "AL_DESCRIPTION") })
	@QueryDescription("This selector will read all lists details for the given input")
	@QuerySQL("SELECT_ALL_LISTS_SQL")
	public void readAllListsDetailsByInputList(DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
			Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;

		StringBuilder query = new StringBuilder(SELECT_ALL_LISTS_SQL);

		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();

			// The generated clause depends on whether alFatherId is null. Index 1 is bound below
			// only when it is not, so the clause must carry exactly one placeholder in that case
			// and none when the value is null.
			query.append(TechnologyInformationSystemsUtil.generateIsNullOrParameter(
					" WHERE " + "AL_FATHER_ID ", "alFatherId",
					properties.wasNull("alFatherId")));

			ps = conn.prepareStatement(query.toString());

			if (!properties.wasNull("alFatherId")) {
				ps.setInt(1, (Integer) properties.getInt("alFatherId"));
			}

			// The rows can be read only while handleResults runs, since the finally block closes
			// rs, ps and the stream once it returns.
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(rs, ps, resultsStream);
		}
	}
}
