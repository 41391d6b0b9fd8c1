/*
 * Lists every application user group, ordered by group id, and streams them to the caller's query
 * handler. readResults takes no filter values. It logs the inputs, runs the fixed SELECT and wraps
 * the result set and output column map in a ResultsStream for handleResults. The result set,
 * statement and stream are handed to closeAll in the finally block.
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

public class ReadApplicationUserGroupByInputList extends AnnotatedQuery {
	/**
	 * No WHERE clause and no placeholders, so every row of the table is returned, ordered by group
	 * id. WITH UR asks for uncommitted-read isolation.
	 */
	private static final String SELECT_APPL_USER_GRP_SQL =
		"SELECT APPL_USER_GRP_ID, " +
		"	LAST_UPD_SYSUSR_ID, " +
		"	LAST_UPD_TS, " +
		"	APPL_USER_GRP_NM " +
		"FROM APPL_USER_GRP " +
		"ORDER BY APPL_USER_GRP_ID " +
		"WITH UR"
	;

    /**
     * The input list is empty, so callers pass no values; the four output fields map to the four
     * selected columns.
     */
    @QuerySelector(name = "readApplicationUserGroupByInputList", operation = QueryMethod.getResult)
    @InputQueryParams({
                          })
    @OutputQueryParams({
                              @QueryParam(name = "applicationUserGroupId", type=ParamType.SHORT),
                              @QueryParam(name = "lastUpdateSystemUserId", type=ParamType.STRING),
                              @QueryParam(name = "lastUpdateTimestamp", type=ParamType.TIMESTAMP),
                              @QueryParam(name = "applicationUserGroupName", type=ParamType.STRING),
                          })
    @ColMap({
                @Mapping(name = "applicationUserGroupId", column = "APPL_USER_GRP_ID"),
                @Mapping(name = "lastUpdateSystemUserId", column = "LAST_UPD_SYSUSR_ID"),
                @Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS"),
                @Mapping(name = "applicationUserGroupName", column = "APPL_USER_GRP_NM"),
            })
    public void readResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        try {
            outputDebugDetails(daoConn, inputs);
            inputs.getNVStream();
			inputs.getSelector().getQualifiers();

            // Executed straight after preparing because the statement has nothing to bind.
            ps = conn.prepareStatement(SELECT_APPL_USER_GRP_SQL);

            rs = ps.executeQuery();

            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

            // With an empty table the handler still receives a stream, built over a result set
            // with no rows.
            queryHandler.handleResults(resultsStream, this, inputs);

        } catch(SQLException sqle) {
            // SQL failures are rethrown as QueryException carrying the original message and cause.
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
           closeAll(rs, ps, resultsStream);
        }
    }

}
