/*
 * Checks whether a user data-role assignment exists for a given user ID, role ID and role value.
 * resultsExist binds the three keys to a fixed query and sets a flag if any row comes back. It
 * passes that Boolean to the QueryHandler as a single object and closes the result set and
 * statement in finally.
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

public class ReadApplicationDataUserAssignmentForExistence extends AnnotatedQuery {
    /**
     * The constant selected per row is never read; only whether a row exists is used. WITH UR
     * reads with uncommitted-read isolation.
     */
    private static final String EXISTENCE_ADATA_USER_ASSG_SQL = "SELECT 'Y' EXISTS " +
            "FROM ADATA_USER_ASSG " +
            "WHERE APPL_USER_ID = ? " +
            "AND APPL_DATA_ROLE_ID = ? " +
            "AND ADATA_ROLE_VAL = ? " +
            "WITH UR";

    /**
     * A getObject operation whose one BOOLEAN target, existence, receives the flag given to
     * handleObject.
     */
    @QuerySelector(name = "readApplicationDataUserAssignmentForExistence", operation = QueryMethod.getObject)
    @InputQueryParams({
            @QueryParam(name = "applicationUserId", type = ParamType.STRING),
            @QueryParam(name = "applicationDataRoleId", type = ParamType.SHORT),
            @QueryParam(name = "applicationDataRoleValue", type = ParamType.STRING)
    })
    @OutputTarget(
            @QueryParam(name = "existence",
                    type = ParamType.BOOLEAN)
    )
    @UsesTarget
    public void resultsExist(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
        ResultSet rs = null;
        PreparedStatement ps = null;
        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();

            // The statement is prepared before the inputs are checked, so if a check throws, it is
            // still closed in finally.
            ps = conn.prepareStatement(EXISTENCE_ADATA_USER_ASSG_SQL);
            // Both string keys go through checkPropertyIsNull before binding; the SHORT role ID
            // does not.
            checkPropertyIsNull("applicationUserId", properties.getString("applicationUserId"));
            ps.setString(1, properties.getString("applicationUserId"));
            ps.setShort(2, properties.getShort("applicationDataRoleId"));
            checkPropertyIsNull("applicationDataRoleValue",properties.getString("applicationDataRoleValue"));
            ps.setString(3, properties.getString("applicationDataRoleValue"));

            boolean exists = false;
            rs = ps.executeQuery();

            // The first row settles the answer; for example, three matching rows give true just as
            // one does, and no rows give false.
            if(rs.next()) {
                exists = true;
            }

            // The result is handed over as a single object rather than as a stream.
            queryHandler.handleObject(exists, this, inputs);
        } catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            // No ResultsStream is created in this query, so null is passed for it.
            closeAll(rs, ps, null);
        }
    }
}
