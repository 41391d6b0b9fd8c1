/*
 * Lists ADATA_GRP_ASSG assignments, optionally narrowed to one application user group, ordered by
 * user group id, data role id and role value. The SQL template has a {0} slot after WHERE 1=1.
 * readResults fills that slot through MessageFormat with an AND condition only when the input
 * stream carries applicationUserGroupId, binds the value, and wraps the result set in a
 * ResultsStream for the query handler. The read uses WITH UR, DB2's uncommitted-read isolation.
 * SQL failures become QueryException, and the result set, statement and stream go to closeAll in
 * finally.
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
import java.text.MessageFormat;

/**
 * Perform a select in the ADATA_GRP_ASSG table
 *
 */
public class ReadApplicationDataGroupAssignmentByInputList extends AnnotatedQuery {
	/* Select SQL statement */
	private static final String SELECT_ADATA_GRP_ASSG_SQL =
	"SELECT LAST_UPD_SYSUSR_ID, " +
	"\tAPPL_USER_GRP_ID, " +
	"\tAPPL_DATA_ROLE_ID, " +
	"\tADATA_ROLE_VAL, " +
	"\tLAST_UPD_TS "  +
	"FROM ADATA_GRP_ASSG "  +
	"WHERE 1=1 " +
	"\t{0} " +
	"ORDER BY APPL_USER_GRP_ID, APPL_DATA_ROLE_ID, ADATA_ROLE_VAL " +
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
	@QuerySelector(name = "readApplicationDataGroupAssignmentByInputList", operation = QueryMethod.getResult)
	@InputQueryParams({
		// This is the only filter input; when its name is absent from the stream, every row of the
		// table is returned.
		@QueryParam(name = "applicationUserGroupId", type = ParamType.SHORT)})
	@OutputQueryParams({
        // Unlike the single-key lookup, the SELECT here returns the key columns too, so each row
        // carries its own group, role and value.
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
	public void readResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {

		/* Create objects */
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		// Starts empty so that, with no filter, {0} becomes blank and the statement reads WHERE
		// 1=1 followed directly by ORDER BY.
		String whereClause = "";
		// Next JDBC parameter index. It goes up after each bind, so any further placeholder
		// appended to whereClause gets the following position.
		int count = 1;

		// Stays null when the input name is absent, and the binding step below checks this to
		// decide whether to bind.
		Short applicationUserGroupId = null;
		try
		{

			outputDebugDetails(daoConn,inputs);

			/* Get the property and qualifier maps */
			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

			// build the query

			if (properties.containsName("applicationUserGroupId")) {
				applicationUserGroupId = properties.getShort("applicationUserGroupId");
				// Example: with applicationUserGroupId 7 the text becomes WHERE 1=1 AND
				// APPL_USER_GRP_ID = ? ORDER BY ..., and 7 is bound at index 1. The leading AND is
				// valid because 1=1 always precedes it.
				whereClause += " AND APPL_USER_GRP_ID = ? ";
			}

			/* Prepare the statement */
			ps = conn.prepareStatement(MessageFormat.format(SELECT_ADATA_GRP_ASSG_SQL, whereClause));

			/* Setup the select query */
			if (applicationUserGroupId != null) {
 			    // Binds in the same order the conditions were appended, so each placeholder
 			    // receives its own value.
 			    ps.setShort(count++, applicationUserGroupId);
			}

			/* Execute the query */
			rs = ps.executeQuery();

			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// The stream is read only while handleResults runs, because closeAll in finally then
			// receives the result set and stream.
			queryHandler.handleResults(resultsStream, this, inputs);
		}
		catch(SQLException sqle)
		{
			// SQL errors keep their message and are passed on as the cause of the QueryException.
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally
		{
			closeAll(rs,ps,resultsStream);
		}
	}
}
