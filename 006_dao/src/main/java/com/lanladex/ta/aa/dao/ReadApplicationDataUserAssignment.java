/*
 * Looks up the user data-role assignment keyed by user ID, data role ID and role value, and
 * returns its user ID and last-update details. readResults binds the three keys in placeholder
 * order and runs the query. It wraps the result set in a ResultsStream with the output column map
 * and gives it to the QueryHandler. Any SQLException is rethrown as QueryException, and the
 * resources are closed in the finally block.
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

public class ReadApplicationDataUserAssignment extends AnnotatedQuery {
    /**
     * All three key columns are bound, so only rows with exactly that combination match; WITH UR
     * reads with uncommitted-read isolation.
     */
    private static final String SELECT_ADATA_USER_ASSG_SQL = "SELECT APPL_USER_ID, " +
            "\t\tLAST_UPD_SYSUSR_ID, " +
            "       LAST_UPD_TS " +
            "FROM ADATA_USER_ASSG " +
            "WHERE APPL_USER_ID = ? " +
            "AND APPL_DATA_ROLE_ID = ? " +
            "AND ADATA_ROLE_VAL = ? " +
            "WITH UR";

    /**
     * getResult operation; it needs all three inputs, because every placeholder is bound
     * unconditionally.
     */
    @QuerySelector(name = "readApplicationDataUserAssignment", operation = QueryMethod.getResult)
    @InputQueryParams({
            @QueryParam(name = "applicationUserId", type = ParamType.STRING),
            @QueryParam(name = "applicationDataRoleId", type = ParamType.SHORT),
            @QueryParam(name = "applicationDataRoleValue", type = ParamType.STRING)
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

        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
            inputs.getSelector().getQualifiers();
            // The statement is prepared before the inputs are read, so if anything below throws,
            // ps is already open and is closed in finally.
            ps = conn.prepareStatement(SELECT_ADATA_USER_ASSG_SQL);
            // The two string keys go through checkPropertyIsNull before binding; the SHORT role ID
            // is bound without such a call.
            checkPropertyIsNull("applicationUserId", properties.getString("applicationUserId"));
            ps.setString(1, properties.getString("applicationUserId"));
            ps.setShort(2, properties.getShort("applicationDataRoleId"));
            checkPropertyIsNull("applicationDataRoleValue",properties.getString("applicationDataRoleValue"));
            ps.setString(3, properties.getString("applicationDataRoleValue"));
            rs = ps.executeQuery();
            // The stream is closed together with rs in finally, after handleResults returns, so
            // the handler must finish reading within that call.
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            // The SQLException is kept as the cause of the QueryException.
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            // Runs on both success and failure; any resource not yet assigned is passed as null.
            closeAll(rs, ps, resultsStream);
        }
    }
}
