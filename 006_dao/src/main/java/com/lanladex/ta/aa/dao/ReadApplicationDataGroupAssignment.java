/*
 * Looks up one ADATA_GRP_ASSG assignment by its three key values (user group id, data role id,
 * role value) and reads its last-update user id and timestamp. The method takes the keys from the
 * input name/value stream, binds them into a prepared SELECT and runs it. It wraps the JDBC result
 * set in a ResultsStream built with the output column map and hands that stream to the query
 * handler. The query ends WITH UR, DB2's uncommitted-read isolation, so it can see changes not yet
 * committed. SQL errors are rethrown as QueryException, and the result set, statement and stream
 * all go to closeAll on exit.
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

/**
 * Perform a select in the ADATA_GRP_ASSG table
 *
 */
public class ReadApplicationDataGroupAssignment extends AnnotatedQuery {
	/* Select SQL statement */
	private static final String SELECT_ADATA_GRP_ASSG_SQL =
	"SELECT LAST_UPD_SYSUSR_ID, " +
	"       LAST_UPD_TS "  +
	"FROM ADATA_GRP_ASSG "  +
	"WHERE APPL_USER_GRP_ID = ? " +
	"AND APPL_DATA_ROLE_ID = ? " +
	"AND ADATA_ROLE_VAL = ? " +
	"WITH UR";

	/**
	 * Perform a select in the ADATA_GRP_ASSG table
	 *
	 * @param daoConn the DAO connection
	 * @param queryHandler the query handler object
	 * @param conn a valid JDBC connection
	 * @param inputs the input parameters stream
	 * @param outputColumnMap the output column map
	 * @throws QueryException
	 */
	@QuerySelector(name = "readApplicationDataGroupAssignment", operation = QueryMethod.getResult)
	@InputQueryParams({
		// These three inputs form the full key and are bound, in this order, to the three
		// placeholders of the WHERE clause.
		@QueryParam(name = "applicationUserGroupId", type = ParamType.SHORT),
		@QueryParam(name = "applicationDataRoleId", type = ParamType.SHORT),
		@QueryParam(name = "applicationDataRoleValue", type = ParamType.STRING)})
	@OutputQueryParams({
        @QueryParam(name = "applicationUserGroupId", type = ParamType.SHORT),
		@QueryParam(name = "applicationDataRoleId", type = ParamType.SHORT),
		@QueryParam(name = "applicationDataRoleValue", type = ParamType.STRING),
		@QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING),
		@QueryParam(name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP)})
	@ColMap({
		@Mapping(name = "applicationUserGroupId", column = "APPL_USER_GRP_ID"),
		@Mapping(name = "applicationDataRoleId", column = "APPL_DATA_ROLE_ID"),
		@Mapping(name = "applicationDataRoleValue", column = "ADATA_ROLE_VAL"),
		@Mapping(name = "lastUpdateSystemUserId", column = "LAST_UPD_SYSUSR_ID"),
		@Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS")})
	public void readResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException
	{
		/* Create objects */
		ResultsStream resultsStream = null;
		// Result set, statement and stream start as null so the finally block can pass them to
		// closeAll even when an earlier step throws.
		ResultSet rs = null;
		PreparedStatement ps = null;

		try
		{
			// Runs before any statement is prepared, so the debug output appears even if binding
			// or execution later fails.
			outputDebugDetails(daoConn,inputs);

			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

			/* Prepare the statement */
			ps = conn.prepareStatement(SELECT_ADATA_GRP_ASSG_SQL);

			/* Setup the select query */
			ps.setShort(1, properties.getShort("applicationUserGroupId"));
			ps.setShort(2, properties.getShort("applicationDataRoleId"));
			// Only the string key goes through checkPropertyIsNull before binding; the two SHORT
			// keys are bound straight from the stream.
			checkPropertyIsNull("applicationDataRoleValue",  properties.getString("applicationDataRoleValue"));
			ps.setString(3, properties.getString("applicationDataRoleValue"));

			/* Execute the query */
			rs = ps.executeQuery();

			// The output column map passed into this method is what links result columns to stream
			// names.
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// closeAll runs in finally as soon as handleResults returns, so the handler has to
			// take what it needs from the stream during this call.
			queryHandler.handleResults(resultsStream, this, inputs);
		}
		catch(SQLException sqle)
		{
			// Only SQLException is wrapped here; other exceptions leave the method unchanged after
			// closeAll runs.
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally
		{
			closeAll(rs,ps,resultsStream);
		}
	}
}
