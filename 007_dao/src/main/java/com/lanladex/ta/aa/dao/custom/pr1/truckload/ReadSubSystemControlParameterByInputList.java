/*
 * Looks up one value from SUB_SYS_CTRL_PARM, keyed by a sub-system code and a parameter name taken
 * from the inputs' name-value stream. The method passes both inputs to checkPropertyIsNull, binds
 * them in order to the two placeholders and runs the query. It then gives a ResultsStream over the
 * result to the QueryHandler, which receives SUB_SYS_PARM_VAL under the name
 * subSystemParameterValue. The statement, result set and stream are closed in the finally block on
 * every path.
 */
package com.lanladex.ta.aa.dao.custom.pr1.truckload;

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

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReadSubSystemControlParameterByInputList extends AnnotatedQuery {

	/**
	 * The placeholders are positional: the first takes subSystemCode and the second takes
	 * subSystemParameterName, matching the setString indexes below. WITH UR reads uncommitted
	 * data.
	 */
	public static final String SELECT_SUB_SYS_CTRL_PARM_SQL = "SELECT SUB_SYS_PARM_VAL FROM SUB_SYS_CTRL_PARM WHERE SUB_SYS_CD = ?  AND SUB_SYS_PARM_NM = ? WITH UR";

	@QuerySelector(name = "readSubSystemControlParameterByInputList", operation = QueryMethod.getResult)
	@InputQueryParams( { @QueryParam(name = "subSystemCode", type = ParamType.STRING),
		@QueryParam(name = "subSystemParameterName", type = ParamType.STRING) })
	@OutputQueryParams( { @QueryParam(name = "subSystemParameterValue", type = ParamType.STRING) })
	@ColMap( { @Mapping(name = "subSystemParameterValue", column = "SUB_SYS_PARM_VAL") })
	@QueryDescription("This selector will read Sub System Control Parameter information for the given inputs ")
	@QuerySQL("SELECT_SUB_SYS_CTRL_PARM_SQL")
	public void readSubSystemControlParameterByInputList(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException {

		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
			outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();

			// Both inputs are checked here, before any statement is prepared, and the values are
			// read from the stream again for binding below.
			checkPropertyIsNull("subSystemCode", properties.getString("subSystemCode"));
			checkPropertyIsNull("subSystemParameterName", properties.getString("subSystemParameterName"));

			ps = conn.prepareStatement(SELECT_SUB_SYS_CTRL_PARM_SQL);			
			// Indexes 1 and 2 follow the order of the ? marks in the SQL, so swapping them would
			// look up the parameter name as a sub-system code and the code as a parameter name.
			ps.setString(1, properties.getString("subSystemCode"));
			ps.setString(2, properties.getString("subSystemParameterName"));		

			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

			queryHandler.handleResults(resultsStream, this, inputs);

		} catch (SQLException sqle) {
			// Default exception management.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(rs, ps, resultsStream);
		}
	}	
}
