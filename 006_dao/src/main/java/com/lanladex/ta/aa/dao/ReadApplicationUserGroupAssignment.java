/*
 * Reads the audit columns of one assignment of an application user to a user group, keyed by user
 * id and group id, and streams them to the caller's query handler. readResults logs the inputs,
 * checks the user id with checkPropertyIsNull, binds the user id as a string and the group id as a
 * short, and runs the query. It passes a ResultsStream over the result set and output column map
 * to handleResults. The result set, statement and stream are handed to closeAll in the finally
 * block.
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

public class ReadApplicationUserGroupAssignment extends AnnotatedQuery {
	/**
	 * Placeholder 1 is the user id and placeholder 2 the group id; the binds below must follow
	 * this order. WITH UR asks for uncommitted-read isolation.
	 */
	private static final String SELECT_APPL_USER_GRP_ASSG_SQL =
		"SELECT " +
		"LAST_UPD_SYSUSR_ID, " +
		"       LAST_UPD_TS " +
		"FROM APPL_USER_GRP_ASSG " +
		"WHERE APPL_USER_ID = ? " +
		"AND APPL_USER_GRP_ID = ? " +
		"WITH UR"
	;

    /**
     * Declares the selector name, a result-stream operation, the STRING user id and SHORT group id
     * inputs, the typed outputs and the column behind each output field.
     */
    @QuerySelector(name = "readApplicationUserGroupAssignment", operation = QueryMethod.getResult)
    @InputQueryParams({
                              @QueryParam(name = "applicationUserId", type=ParamType.STRING),
                              @QueryParam(name = "applicationUserGroupId", type=ParamType.SHORT),
                          })
    @OutputQueryParams({
                              @QueryParam(name = "applicationUserId", type=ParamType.STRING),
                              @QueryParam(name = "applicationUserGroupId", type=ParamType.SHORT),
                              @QueryParam(name = "lastUpdateSystemUserId", type=ParamType.STRING),
                              @QueryParam(name = "lastUpdateTimestamp", type=ParamType.TIMESTAMP),
                          })
    @ColMap({
                @Mapping(name = "applicationUserId", column = "APPL_USER_ID"),
                @Mapping(name = "applicationUserGroupId", column = "APPL_USER_GRP_ID"),
                @Mapping(name = "lastUpdateSystemUserId", column = "LAST_UPD_SYSUSR_ID"),
                @Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS"),
            })
    public void readResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

            ps = conn.prepareStatement(SELECT_APPL_USER_GRP_ASSG_SQL);
            // The user id property goes through checkPropertyIsNull before it is bound to
            // placeholder 1.
            checkPropertyIsNull("applicationUserId", properties.getString("applicationUserId"));
        	ps.setString(1, properties.getString("applicationUserId"));
        	// The group id goes to placeholder 2 as a SHORT, matching its declared input type.
        	ps.setShort(2, properties.getShort("applicationUserGroupId"));
            rs = ps.executeQuery();

            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

            // Called inside the try so the handler reads the rows before finally closes the result
            // set.
            queryHandler.handleResults(resultsStream, this, inputs);

        } catch(SQLException sqle) {
            // SQL failures are rethrown as QueryException with the original message and cause.
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
           // Runs on success and on failure alike; anything not yet assigned reaches closeAll as
           // null.
           closeAll(rs, ps, resultsStream);
        }
    }
}
