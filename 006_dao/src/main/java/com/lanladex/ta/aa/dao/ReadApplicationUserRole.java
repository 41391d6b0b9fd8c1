/*
 * Reads the audit columns of one role held by an application user, keyed by user id and a short
 * role code, and streams them to the caller's query handler. readResults logs the inputs, checks
 * the user id with checkPropertyIsNull, binds user id and role code and runs the query. It gives
 * handleResults a ResultsStream over the result set and output column map. The result set,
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

public class ReadApplicationUserRole extends AnnotatedQuery {
	/**
	 * Placeholder 1 is the user id and placeholder 2 the role code; the binds below follow that
	 * order. WITH UR asks for uncommitted-read isolation.
	 */
	private static final String SELECT_APPL_USER_ROLE_SQL =
		"SELECT " +
		"LAST_UPD_SYSUSR_ID, " +
		"       LAST_UPD_TS " +
		"FROM APPL_USER_ROLE " +
		"WHERE APPL_USER_ID = ? " +
		"AND APPL_ROLE_CD = ? " +
		"WITH UR"
	;

    /**
     * Declares the selector name, a result-stream operation, a STRING user id and a SHORT role
     * code as inputs, the typed outputs and the column each output is read from.
     */
    @QuerySelector(name = "readApplicationUserRole", operation = QueryMethod.getResult)
    @InputQueryParams({
                              @QueryParam(name = "applicationUserId", type=ParamType.STRING),
                              @QueryParam(name = "applicationRoleCode", type=ParamType.SHORT),
                          })
    @OutputQueryParams({
                              @QueryParam(name = "applicationUserId", type=ParamType.STRING),
                              @QueryParam(name = "applicationRoleCode", type=ParamType.SHORT),
                              @QueryParam(name = "lastUpdateSystemUserId", type=ParamType.STRING),
                              @QueryParam(name = "lastUpdateTimestamp", type=ParamType.TIMESTAMP),
                          })
    @ColMap({
                @Mapping(name = "applicationUserId", column = "APPL_USER_ID"),
                @Mapping(name = "applicationRoleCode", column = "APPL_ROLE_CD"),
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

            ps = conn.prepareStatement(SELECT_APPL_USER_ROLE_SQL);
            // The user id property passes through checkPropertyIsNull before it is bound to
            // placeholder 1.
            checkPropertyIsNull("applicationUserId", properties.getString("applicationUserId"));
        	ps.setString(1, properties.getString("applicationUserId"));
        	// The role code is bound to placeholder 2 as a SHORT, matching its declared input
        	// type.
        	ps.setShort(2, properties.getShort("applicationRoleCode"));
            rs = ps.executeQuery();

            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

            // Called inside the try so the rows are read before finally closes the result set.
            queryHandler.handleResults(resultsStream, this, inputs);

        } catch(SQLException sqle) {
            // Only SQLException is caught and wrapped; runtime exceptions from the handler pass
            // through unchanged.
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
           closeAll(rs, ps, resultsStream);
        }
    }

}
