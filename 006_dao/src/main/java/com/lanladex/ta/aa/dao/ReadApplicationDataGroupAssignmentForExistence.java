/*
 * Checks whether a group data-role assignment exists for a given group ID, role ID and role value.
 * resultsExist binds the three keys to a fixed query and sets a flag if the result set has a row.
 * It hands that Boolean to the QueryHandler as a single object and then closes the result set and
 * statement.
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

public class ReadApplicationDataGroupAssignmentForExistence extends AnnotatedQuery {
    /**
     * Selects a constant for each matching row, so only whether a row exists matters, never what
     * it contains. WITH UR uses uncommitted-read isolation, so the answer can include uncommitted
     * changes.
     */
    private static final String EXISTENCE_ADATA_GRP_ASSG_SQL = "SELECT 'Y' EXISTS " +
            "FROM ADATA_GRP_ASSG " +
            "WHERE APPL_USER_GRP_ID = ? " +
            "AND APPL_DATA_ROLE_ID = ? " +
            "AND ADATA_ROLE_VAL = ? " +
            "WITH UR";

    /**
     * A getObject operation whose single BOOLEAN target, existence, receives the flag passed to
     * handleObject.
     */
    @QuerySelector(name = "readApplicationDataGroupAssignmentForExistence", operation = QueryMethod.getObject)
    @InputQueryParams({
            @QueryParam(name = "applicationUserGroupId", type = ParamType.SHORT),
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

            ps = conn.prepareStatement(EXISTENCE_ADATA_GRP_ASSG_SQL);
            // Values are bound in placeholder order: group ID, then role ID, then role value.
            ps.setShort(1, properties.getShort("applicationUserGroupId"));
            ps.setShort(2, properties.getShort("applicationDataRoleId"));
            checkPropertyIsNull("applicationDataRoleValue",properties.getString("applicationDataRoleValue"));
            ps.setString(3, properties.getString("applicationDataRoleValue"));

            boolean exists = false;
            rs = ps.executeQuery();

            // One row is enough; any further matching rows are never read.
            if(rs.next()) {
                exists = true;
            }

            queryHandler.handleObject(exists, this, inputs);
        } catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            // This query creates no ResultsStream, so closeAll receives null in that position.
            closeAll(rs, ps, null);
        }
    }
}
