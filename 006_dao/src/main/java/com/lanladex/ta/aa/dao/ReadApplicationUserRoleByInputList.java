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
import java.text.MessageFormat;

/**
 * Query implementation.
 *
 * Select and return Application User Role rows matching given input list.
 *
 */
public class ReadApplicationUserRoleByInputList extends AnnotatedQuery {

	/**
	 * The {0} placeholder receives the optional AND clauses built at run time. "WHERE 1=1" lets
	 * every clause start with AND, so with no filter inputs every row is returned, ordered by user
	 * and role. MessageFormat treats single quotes as quoting, so any quoted literal added to this
	 * text would need them doubled.
	 */
	private static final String SELECT_APPL_USER_ROLE_SQL = "SELECT APPL_USER_ID, "
			+ "\tAPPL_ROLE_CD, "
			+ "\tLAST_UPD_SYSUSR_ID, "
			+ "\tLAST_UPD_TS "
			+ "FROM APPL_USER_ROLE WHERE 1=1 "
			+ "\t{0} "	
			+ "ORDER BY APPL_USER_ID, APPL_ROLE_CD WITH UR";

	/**
	 * @param daoConn
	 * Connection to the data store, provided by the Framework.
	 * This allows active connections and other information to be provided.
	 * 
	 * @param queryHandler
	 * Action Handler, implemented by the Action class.
	 * The handler will consume the results from this data access object.
	 * 
	 * @param conn
	 * Connection object to the data source, for performing the query.
	 * 
	 * @param inputs
	 * Input data provided by the caller. Input object is used to retrieve data elements.
	 * 
	 * @param outputColumnMap
	 * The column map passed in, the defined output attributes, in order.
	 * <br><br>
	 * <i>Note:</i>After obtaining the result set, the ordering of the columns
	 * as returned must match the order of the ColumnMap. Do not use any form
	 * of "SELECT *" or "SELECT <table.*>" with the queries in this file.
	 *
	 * @throws QueryException
	 */ 
	@QuerySelector(name = "readApplicationUserRoleByInputList",
		operation = QueryMethod.getResult)
	@InputQueryParams({
		@QueryParam(name = "applicationUserId", type = ParamType.STRING),
		@QueryParam(name = "applicationRoleCode", type = ParamType.SHORT) })
	// map the output data elements to the column names.
	@OutputQueryParams({
		@QueryParam(name = "applicationUserId", type = ParamType.STRING),
		@QueryParam(name = "applicationRoleCode", type = ParamType.SHORT),
		@QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING),
		@QueryParam(name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP) })
	@ColMap({
		@Mapping(name = "applicationUserId", column = "APPL_USER_ID"),
		@Mapping(name = "applicationRoleCode", column = "APPL_ROLE_CD"),
		@Mapping(name = "lastUpdateSystemUserId", column = "LAST_UPD_SYSUSR_ID"),
		@Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS") })
	public void readResults(
			DAOConnection daoConn,
			QueryHandler queryHandler,
			Connection conn,
			Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException {

		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;

		// dynamic query clause and count related data
		String whereClause = "";
		int count = 1;
		
		String applicationUserId = null;
		Short applicationRoleCode = null;
	              	              	              
		try {
			// Record information about the query and calling application
			outputDebugDetails(daoConn, inputs);

			// Retrieve parameters and data values from the input object.
			NVStream properties = inputs.getNVStream();
			// this forces the initial check for the inputs object and its contents
			inputs.getSelector().getQualifiers();

			// A filter is added only when its name is present in the inputs. The bind steps below
			// must test the same values in the same order, since count advances one position per
			// bound value.
			if (properties.containsName("applicationUserId")) { 
				applicationUserId = properties.getString("applicationUserId");
				checkPropertyIsNull("applicationUserId", applicationUserId);
				whereClause += " AND APPL_USER_ID = ? ";
			}
			if (properties.containsName("applicationRoleCode")) {
				applicationRoleCode = properties.getShort("applicationRoleCode"); 
				whereClause += " AND APPL_ROLE_CD = ? ";
			}

			// The where text holds only fixed SQL fragments and "?" markers. The values themselves
			// are bound afterwards.
			ps = conn.prepareStatement(MessageFormat
					.format(SELECT_APPL_USER_ROLE_SQL, whereClause));

			// With both inputs, the user id binds to position 1 and the role code to 2. With only
			// the role code, it binds to 1.
			if (applicationUserId != null) {
				ps.setString(count++, applicationUserId);
			}
			if (applicationRoleCode != null) {
				ps.setShort(count++, applicationRoleCode);
			}
                                    
			// Get the results, and then use the stream to iterate the result records
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			queryHandler.handleResults(resultsStream, this, inputs);

		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
			
		} finally {
			// Closes the result set, statement and stream whether the query succeeded or threw.
			// Any of them may still be null here.
			closeAll(rs, ps, resultsStream);
		}
	}
}
