/*
 * Lists user data-role assignments, either all of them or only those of one user ID. readResults
 * puts an optional predicate into the {0} slot of the template and binds the user ID when that
 * name is present. It then wraps the result set in a ResultsStream and passes it to the
 * QueryHandler. Failures surface as QueryException, and all resources are closed in finally.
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

public class ReadApplicationDataUserAssignmentByInputList extends AnnotatedQuery {
    /**
     * WHERE 1=1 lets the optional predicate always begin with AND. With a user ID the text becomes
     * WHERE 1=1 AND APPL_USER_ID = ?; without one, only whitespace follows and every row is
     * returned. Results are sorted by user, role ID and role value.
     */
    private static final String SELECT_ADATA_USER_ASSG_SQL = "SELECT A.APPL_USER_ID \t" +
            ",A.APPL_DATA_ROLE_ID \t" +
            ",A.ADATA_ROLE_VAL \t" +
            ",A.LAST_UPD_SYSUSR_ID \t" +
            ",A.LAST_UPD_TS "+
            "FROM ADATA_USER_ASSG A " +
            "WHERE 1=1 " +
            "\t{0} " +
            "ORDER BY A.APPL_USER_ID, A.APPL_DATA_ROLE_ID, A.ADATA_ROLE_VAL " +
            "WITH UR";

    @QuerySelector(name = "readApplicationDataUserAssignmentByInputList", operation = QueryMethod.getResult)
    @InputQueryParams({
            @QueryParam(name = "applicationUserId", type = ParamType.STRING)
    })
    @OutputQueryParams({
            @QueryParam(name = "applicationUserId", type = ParamType.STRING),
            @QueryParam(name = "applicationDataRoleId", type = ParamType.SHORT),
            @QueryParam(name = "applicationDataRoleValue", type = ParamType.STRING),
            @QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING),
            @QueryParam(name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP)
    })
    @ColMap({
            @Mapping(name = "applicationUserId", column = "APPL_USER_ID"),
            @Mapping(name = "applicationDataRoleId", column = "APPL_DATA_ROLE_ID"),
            @Mapping(name = "applicationDataRoleValue", column = "ADATA_ROLE_VAL"),
            @Mapping(name = "lastUpdateSystemUserId", column = "LAST_UPD_SYSUSR_ID"),
            @Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS")
    })
    public void readResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        // An empty string means no filter, and the {0} slot receives it unchanged.
        String whereClause = "";
        // Next 1-based parameter index; with at most one filter it only ever takes the value 1.
        int count = 1;

        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
            inputs.getSelector().getQualifiers();

            // Presence of the name, not its value, decides whether the filter is applied.
            if (properties.containsName("applicationUserId")) {
                checkPropertyIsNull("applicationUserId", properties.getString("applicationUserId"));
                whereClause = " AND APPL_USER_ID = ? ";
            }
            ps = conn.prepareStatement(MessageFormat.format(SELECT_ADATA_USER_ASSG_SQL, whereClause));

            // Must use the same test as the earlier check so that the placeholder and the binding
            // appear together; if they got out of step, the parameter count would not match.
            if (properties.containsName("applicationUserId")) {
                ps.setString(count++, properties.getString("applicationUserId"));
            }

            rs = ps.executeQuery();
            // The stream wraps rs with the output column map and is closed in finally, after the
            // handler has returned.
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            // The driver's message and the exception itself are passed on as the QueryException's
            // message and cause.
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            // Also runs when an earlier step threw, so some of these may still be null.
            closeAll(rs, ps, resultsStream);
        }
    }
}
