/*
 * Reads the data-role assignments of user groups, joined with the users assigned to those groups,
 * and can narrow them to one user ID. readResults puts either nothing or a user-ID predicate into
 * the {0} slot of the SQL template. When the predicate is used, it binds the user ID to it. It
 * then wraps the result set in a ResultsStream with the output column map and passes it to the
 * QueryHandler. The result set, statement and stream go to closeAll in the finally block on both
 * success and failure.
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

public class ReadApplicationDataGroupAssignmentByUserInputList extends AnnotatedQuery {
    /**
     * The join is on group ID, so each group assignment row appears once per user in that group;
     * for example, a group with three users gives three rows for each of its role values.
     * MessageFormat fills {0}, so any single quote or brace added to this template must be
     * escaped. WITH UR reads with uncommitted-read isolation.
     */
    private static final String SELECT_ADATA_GRP_ASSG_SQL = "SELECT A.APPL_USER_GRP_ID \t" +
            ",A.APPL_DATA_ROLE_ID \t" +
            ",A.ADATA_ROLE_VAL \t" +
            ",A.LAST_UPD_SYSUSR_ID \t" +
            ",A.LAST_UPD_TS \t" +
            ",B.APPL_USER_ID "+
            "FROM ADATA_GRP_ASSG A " +
            "\t,APPL_USER_GRP_ASSG B "+
            "WHERE A.APPL_USER_GRP_ID = B.APPL_USER_GRP_ID " +
            "\t{0} " +
            "ORDER BY A.APPL_USER_GRP_ID " +
            ",A.APPL_DATA_ROLE_ID " +
            ",A.ADATA_ROLE_VAL " +
            "WITH UR";

    /**
     * The ColMap pairs below link each output name to a column in the SELECT list.
     */
    @QuerySelector(name = "readApplicationDataGroupAssignmentByUserInputList", operation = QueryMethod.getResult)
    @InputQueryParams({
            @QueryParam(name = "applicationUserId", type = ParamType.STRING)
    })
    @OutputQueryParams({
            @QueryParam(name = "applicationUserGroupId", type = ParamType.SHORT),
            @QueryParam(name = "applicationDataRoleId", type = ParamType.SHORT),
            @QueryParam(name = "applicationDataRoleValue", type = ParamType.STRING),
            @QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING),
            @QueryParam(name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP),
            @QueryParam(name = "applicationUserId", type = ParamType.STRING)
    })
    @ColMap({
            @Mapping(name = "applicationUserGroupId", column = "APPL_USER_GRP_ID"),
            @Mapping(name = "applicationDataRoleId", column = "APPL_DATA_ROLE_ID"),
            @Mapping(name = "applicationDataRoleValue", column = "ADATA_ROLE_VAL"),
            @Mapping(name = "lastUpdateSystemUserId", column = "LAST_UPD_SYSUSR_ID"),
            @Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS"),
            @Mapping(name = "applicationUserId", column = "APPL_USER_ID")
    })
    public void readResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        // An empty clause means no user filter: MessageFormat then leaves only whitespace in the
        // {0} slot and all group assignments are returned.
        String whereClause = "";
        // Next 1-based JDBC parameter index; at most one parameter is ever bound, so only index 1
        // is used.
        int count = 1;

        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
            inputs.getSelector().getQualifiers();

            // Only the presence of the name decides whether the filter is added.
            if (properties.containsName("applicationUserId")) {
                checkPropertyIsNull("applicationUserId", properties.getString("applicationUserId"));
                whereClause = " AND B.APPL_USER_ID = ? ";
            }

            ps = conn.prepareStatement(MessageFormat.format(SELECT_ADATA_GRP_ASSG_SQL, whereClause));

            // This must test the same condition as the earlier check, so that a placeholder exists
            // exactly when a value is bound; otherwise the parameter count would not match the
            // SQL.
            if (properties.containsName("applicationUserId")) {
                ps.setString(count++, properties.getString("applicationUserId"));
            }

            rs = ps.executeQuery();
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            // The driver's message and the SQLException itself are both passed to QueryException,
            // so the cause is kept.
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            // Runs whether the query succeeded or threw; any resource not yet created is still
            // null when passed here.
            closeAll(rs, ps, resultsStream);
        }
    }
}
