/*
 * Answers whether an assignment of a given user to a given user group exists, as a boolean passed
 * to the caller's query handler. resultsExist logs the inputs, checks the user id and binds user
 * id and group id. It then runs a query that returns a constant row per match and sets the flag if
 * any row comes back. No ResultsStream is built, so only the result set and statement are closed.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.OutputTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.annotations.UsesTarget;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReadApplicationUserGroupAssignmentForExistence extends AnnotatedQuery {
	/**
	 * Returns the constant 'Y' for each matching row; only whether a row exists is used, never its
	 * value.
	 */
	private static final String EXISTENCE_APPL_USER_GRP_ASSG_SQL =
		"SELECT 'Y' EXISTS " +
		"FROM APPL_USER_GRP_ASSG " +
		"WHERE APPL_USER_ID = ? " +
		"AND APPL_USER_GRP_ID = ? " +
		"WITH UR"
	;

    /**
     * Declares an object-returning selector whose single output is a BOOLEAN target named
     * existence, in place of a column map.
     */
    @QuerySelector(name = "readApplicationUserGroupAssignmentForExistence", operation = QueryMethod.getObject)
    @InputQueryParams({
                              @QueryParam(name = "applicationUserId", type=ParamType.STRING),
                              @QueryParam(name = "applicationUserGroupId", type=ParamType.SHORT),
                          })
    @OutputTarget(@QueryParam(name="existence", type=ParamType.BOOLEAN))
	@UsesTarget
    public void resultsExist(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
        ResultSet rs = null;
        PreparedStatement ps = null;
        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();

            ps = conn.prepareStatement(EXISTENCE_APPL_USER_GRP_ASSG_SQL);
            checkPropertyIsNull("applicationUserId", properties.getString("applicationUserId"));
            ps.setString(1, properties.getString("applicationUserId"));
           	ps.setShort(2, properties.getShort("applicationUserGroupId"));
            boolean exists = false;
            rs = ps.executeQuery();
            // One rs.next() call suffices: true means at least one match, and zero rows leave
            // exists false.
            if(rs.next()) {
                exists = true;
            }
            // The boolean is boxed and passed to handleObject rather than streamed.
            queryHandler.handleObject(exists, this, inputs);
        } catch(SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
           // Null fills the stream argument because this query builds no stream.
           closeAll(rs, ps, null);
        }
    }
}
