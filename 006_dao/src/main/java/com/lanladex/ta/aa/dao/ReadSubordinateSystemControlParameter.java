/*
 * Looks up the value of one named control parameter for one subordinate system code and passes the
 * matching rows to the query handler as a stream. The selector binds its two string inputs into
 * the prepared query, runs it, wraps the result set and the output column map in a ResultsStream,
 * and hands that stream to the handler. The result set, statement and stream are closed in the
 * finally block on every path.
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

public class ReadSubordinateSystemControlParameter extends AnnotatedQuery {
	
	/**
	 * Both placeholders are positional: the system code binds to the first and the parameter name
	 * to the second, so reordering the WHERE clause means reordering the setString calls.
	 */
	private static final String SELECT_SUB_SYS_CTRL_PARM_SQL =
			"SELECT SUB_SYS_PARM_VAL " +
			"FROM SUB_SYS_CTRL_PARM " +
			"WHERE SUB_SYS_CD = ? " +
			"AND SUB_SYS_PARM_NM = ? " +
			"WITH UR";

	@QuerySelector (name = "readSubordinateSystemControlParameter", operation = QueryMethod.getResult)
	@InputQueryParams (value = {
			@QueryParam (name = "subordinateSystemCode", type = ParamType.STRING),
			@QueryParam (name = "subordinateSystemParameterName", type = ParamType.STRING)
	})
	@OutputQueryParams (value = {
			@QueryParam (name = "subordinateSystemCode", type = ParamType.STRING),
			@QueryParam (name = "subordinateSystemParameterName", type = ParamType.STRING),
			@QueryParam (name = "subordinateSystemParameterValue", type = ParamType.STRING)
	})
	@ColMap (value = {
			@Mapping (name = "subordinateSystemCode", column = "SUB_SYS_CD"),
			@Mapping (name = "subordinateSystemParameterName", column = "SUB_SYS_PARM_NM"),
			@Mapping (name = "subordinateSystemParameterValue", column = "SUB_SYS_PARM_VAL")
	})
	public void readResults (DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
	    
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		
		try {
			
			outputDebugDetails(daoConn, inputs);
			
			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();
			
			ps = conn.prepareStatement(SELECT_SUB_SYS_CTRL_PARM_SQL);
			
			// Each input is checked before it is bound, so a missing value stops the read before
			// the query is sent.
			checkPropertyIsNull("subordinateSystemCode", properties.getString("subordinateSystemCode"));
			ps.setString(1, properties.getString("subordinateSystemCode"));
			
			checkPropertyIsNull("subordinateSystemParameterName", properties.getString("subordinateSystemParameterName"));
			ps.setString(2, properties.getString("subordinateSystemParameterName"));
			
			rs = ps.executeQuery();
			
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			
			// The handler must read the rows during this call, because the finally block closes
			// the result set and stream as soon as it returns.
			queryHandler.handleResults(resultsStream, this, inputs);
			
		} catch (SQLException sqle) {
			// The driver's message and cause are kept on the QueryException.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(rs, ps, resultsStream);
		}
		
		
	}

}
