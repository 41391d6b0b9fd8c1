/*
 * Looks up the function role identified by role code, function ID and action type code, and reads
 * its last-update user and timestamp. readResults binds the three SHORT keys in placeholder order
 * and runs the query. It wraps the result set in a ResultsStream with the output column map and
 * passes it to the QueryHandler. SQL errors are rethrown as QueryException, and the resources are
 * closed in finally.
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

public class ReadApplicationFunctionRole extends AnnotatedQuery {
    /**
     * Every key column is bound, so only rows with that exact role, function and action
     * combination match; WITH UR uses uncommitted-read isolation.
     */
    private static final String SELECT_APPL_FUNC_ROLE_SQL = "SELECT LAST_UPD_SYSUSR_ID, " +
            "       LAST_UPD_TS " +
            "FROM APPL_FUNC_ROLE " +
            "WHERE APPL_ROLE_CD = ? " +
            "AND APPL_FUNC_ID = ? " +
            "AND APPL_ACTN_TYP_CD = ? " +
            "WITH UR";

    /**
     * getResult operation; all three SHORT inputs are needed, because each placeholder is bound
     * unconditionally.
     */
    @QuerySelector(name = "readApplicationFunctionRole", operation = QueryMethod.getResult)
    @InputQueryParams({
            @QueryParam(name = "applicationRoleCode", type = ParamType.SHORT),
            @QueryParam(name = "applicationFunctionId", type = ParamType.SHORT),
            @QueryParam(name = "applicationActionTypeCode", type = ParamType.SHORT)
    })
    @OutputQueryParams({
            @QueryParam(name = "applicationRoleCode", type = ParamType.SHORT),
            @QueryParam(name = "applicationFunctionId", type = ParamType.SHORT),
            @QueryParam(name = "applicationActionTypeCode", type = ParamType.SHORT),
            @QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING),
            @QueryParam(name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP)
    })
    @ColMap({
            @Mapping(name = "applicationRoleCode", column = "APPL_ROLE_CD"),
            @Mapping(name = "applicationFunctionId", column = "APPL_FUNC_ID"),
            @Mapping(name = "applicationActionTypeCode", column = "APPL_ACTN_TYP_CD"),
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
            ps = conn.prepareStatement(SELECT_APPL_FUNC_ROLE_SQL);
            // Binding order must follow the placeholders: role code, then function ID, then action
            // type code.
            ps.setShort(1, properties.getShort("applicationRoleCode"));
            ps.setShort(2, properties.getShort("applicationFunctionId"));
            ps.setShort(3, properties.getShort("applicationActionTypeCode"));
            // Every parameter is bound before this call, which executes the statement exactly as
            // prepared.
            rs = ps.executeQuery();
            // The stream is built over rs and the column map and handed to the handler; both are
            // closed in finally after handleResults returns.
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            // The SQLException is kept as the cause of the QueryException.
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            // Runs on success and on failure; any resource not yet created is passed as null.
            closeAll(rs, ps, resultsStream);
        }
    }
}
