package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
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

/**
 * Read States from the State Table.
 */
public class ReadStateList extends AnnotatedQuery {

	/**
	 * There is no WHERE clause, so every state row is returned, ordered by state code. The
	 * selected column names must match the columns named in the ColMap annotation below. WITH UR
	 * is an uncommitted read.
	 */
	private static final String SELECT_ST_SQL =
		// columns and table
		"SELECT ST_CD,        " +
		"ST_NM,        " +
		"ST_NBR,        " +
		"LAST_UPD_TS " +
		"FROM ST " +
		// order by
		"ORDER BY ST_CD " +
		// uncommitted read
		"WITH UR";


	/**
	 * Implement to process the input parameters & results for selection by each row
	 *
	 * @param daoConn the dao conn
	 * @param queryHandler the query handler
	 * @param conn the connection to the database
	 * @param inputs the inputs
	 * @param outputColumnMap the outputs
	 *
	 * @throws QueryException the query exception
	 */
	@QuerySelector(name = "readStateList", operation = QueryMethod.getResult)
	@OutputQueryParams(value = {@QueryParam(name = "stateCode", type = ParamType.STRING)
			, @QueryParam(name = "stateName", type = ParamType.STRING)
			, @QueryParam(name = "stateNumber", type = ParamType.SHORT)
			, @QueryParam(name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP)
		})
	@ColMap (value = {@Mapping(name = "stateCode", column = "ST_CD"),
				@Mapping(name = "stateName", column = "ST_NM"),
				@Mapping(name = "stateNumber", column = "ST_NBR"),
				@Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS")
			}
		)
	public void readResults(DAOConnection daoConn
			, QueryHandler queryHandler
			, Connection conn
			, Inputs inputs
			, ColumnMap outputColumnMap
	) throws QueryException {

		ResultSet rs = null;
		PreparedStatement ps = null;
		ResultsStream resultsStream = null;

		try {

			outputDebugDetails(daoConn, inputs);

			ps = conn.prepareStatement(SELECT_ST_SQL);

			rs = ps.executeQuery();

			// The result set is handed over unread, and the handler consumes the rows, so rs must
			// stay open until handleResults returns.
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

			queryHandler.handleResults(resultsStream, this, inputs);

		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} catch (Exception e) {
		    	// Any other failure, including one from the handler, is also wrapped as a
		    	// QueryException.
		    	throw new QueryException(e.getMessage(), e);
		} finally {
			// Closes the stream with the result set and statement whether or not the handler
			// finished.
			closeAll(rs, ps, resultsStream);
		}

	}

}
