/*
 * Fetches the audit columns of a group-role assignment identified by user group ID and role code.
 * Both keys are read as shorts from the input stream and bound in that order, with no optional
 * clause and no MessageFormat step. The rows are wrapped in a results stream for the query
 * handler. The result set, statement and stream then go to closeAll.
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
 * This query returns a "list" or result set of ApplicationGroupRoleAssignment objects
 */
public class ReadApplicationGroupRoleAssignment extends AnnotatedQuery {

	/**
	 * Both placeholders must be bound before execution. WITH UR reads with uncommitted-read
	 * isolation, so rows from uncommitted changes may be returned.
	 */
	private static final String SELECT_APPL_GRP_ROLE_ASSG_SQL = "SELECT LAST_UPD_SYSUSR_ID, "
		+ "       LAST_UPD_TS "
		+ "FROM APPL_GRP_ROLE_ASSG "
		+ "WHERE APPL_USER_GRP_ID = ? "
		+ "AND APPL_ROLE_CD = ? "
		+ "WITH UR";
	
	@QuerySelector(name = "readApplicationGroupRoleAssignment", operation = QueryMethod.getResult)
	@InputQueryParams({
		@QueryParam(name = "applicationUserGroupId", type = ParamType.SHORT),
		@QueryParam(name = "applicationRoleCode", type = ParamType.SHORT)})
	@OutputQueryParams({
		@QueryParam(name = "applicationUserGroupId", type = ParamType.SHORT),
		@QueryParam(name = "applicationRoleCode", type = ParamType.SHORT),
		@QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING),
		@QueryParam(name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP)})
	@ColMap({
		@Mapping(name = "applicationUserGroupId", column = "APPL_USER_GRP_ID"),
		@Mapping(name = "applicationRoleCode", column = "APPL_ROLE_CD"),
		@Mapping(name = "lastUpdateSystemUserId", column = "LAST_UPD_SYSUSR_ID"),
		@Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS")})
	public void readResults(final DAOConnection daoConn, final QueryHandler queryHandler,
			final Connection conn, final Inputs inputs, final ColumnMap outputColumnMap)
			throws QueryException {

		// These start as null so the finally block can pass whichever objects were never created.
		ResultsStream resultsStream = null;

		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
			outputDebugDetails(daoConn, inputs);
			// getCall input values and bind them to the sql statement if they're needed
			final NVStream properties = inputs.getNVStream();
			// You can do additional logic here with the qualifiers from the
			// selector if needed.
			inputs.getSelector().getQualifiers();

			ps = conn.prepareStatement(SELECT_APPL_GRP_ROLE_ASSG_SQL);
			// Index 1 takes the group ID and index 2 the role code, matching the order of the
			// conditions in the SQL.
			ps.setShort(1, properties.getShort("applicationUserGroupId"));
			ps.setShort(2, properties.getShort("applicationRoleCode"));

			rs = ps.executeQuery();
			// now allow the query handler to process the results
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// The stream is built after executeQuery and before the handler call, so the handler
			// reads rows from the still-open result set.
			queryHandler.handleResults(resultsStream, this, inputs);

		} catch (final SQLException sqle) {
			// Only SQLException is wrapped, keeping its message and cause.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// This runs after handleResults returns or throws, so any use of the stream must
			// finish within that call.
			closeAll(rs, ps, resultsStream);
		}
	}

}
