/*
 * Returns the distinct work order ids from the approver table, optionally narrowed to one approver
 * user id and/or one sequence number. The SQL text and the parameter binding both use the same two
 * presence checks in the same order, so the placeholders and values line up. With neither input
 * present, every distinct work order id in the table is returned. The handler consumes the stream
 * before the finally block closes everything.
 */
package com.lanladex.ta.aa.dao.custom.mssql.pmo;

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

public class ReadProjectManagementOfficeWorkOrderIdByInputList extends
		AnnotatedQuery {

	/**
	 * WHERE 1=1 lets each optional filter be appended as " AND ..." without tracking whether it is
	 * the first condition.
	 */
	public static final String SELECT_PMO_WO_ID_BY_INPUT_LIST_SQL = "SELECT DISTINCT A.PMO_WRK_ORD_ID "
			+ "FROM PMO_WRKORD_AAPPRV A WHERE 1=1 ";

	@QuerySelector(name = "readProjectManagementOfficeWorkOrderIdByInputList", operation = QueryMethod.getResult)
	@InputQueryParams({
			@QueryParam(name = "aapprvSystemUserId", type = ParamType.STRING, optional = true),
			@QueryParam(name = "sequenceNumber", type = ParamType.SHORT, optional = true)})
	@OutputQueryParams({
			@QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT)
			})

	@ColMap({ @Mapping(name = "projectManagementOfficeWorkOrderId", column = "PMO_WRK_ORD_ID")
			})
	@QueryDescription(value = " This selector reads Reads Project Management Office information for the given inputs")
	@QuerySQL(value = { "SELECT_PMO_WO_ID_BY_INPUT_LIST_SQL" })
	public void readProjectManagementOfficeWorkOrderIdByInputList(DAOConnection daoConn,
			QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		// JDBC parameters start at 1. This advances once per filter actually appended.
		int count = 1;

		StringBuilder query = new StringBuilder(SELECT_PMO_WO_ID_BY_INPUT_LIST_SQL);

		try {
			outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();	
		
			// A present but null approver id fails validation here, before the statement is built.
			if(properties.containsName("aapprvSystemUserId")) {
				checkPropertyIsNull("aapprvSystemUserId", 
						properties.getString("aapprvSystemUserId"));
				query.append(" AND A.AAPPRV_SYSUSR_ID = ? ");
            }
            
            if(properties.containsName("sequenceNumber")) {
				query.append(" AND A.SEQ_NBR = ? ");
            }

			// Binding repeats the append order. For example, with only sequenceNumber given, it
			// becomes parameter 1, and with both inputs it becomes parameter 2.
			ps = conn.prepareStatement(query.toString());
				
			if(properties.containsName("aapprvSystemUserId")) {
				ps.setString(count++, properties.getString("aapprvSystemUserId"));
            }
            
            if(properties.containsName("sequenceNumber")) {
				ps.setShort(count++, properties.getShort("sequenceNumber"));
            }	        

			// The result set is handed to the handler through the stream and closed in the finally
			// block after handling, whether or not an exception occurred.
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
