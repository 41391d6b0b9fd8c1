/*
 * Reads the row of one application user group, picked by its short id, and hands it to the
 * caller's query handler as a stream of output fields. readResults logs its inputs, takes the id
 * from the inputs' name/value stream and binds it to a prepared statement. It then runs the
 * statement and wraps the result set, with the output column map, in a ResultsStream for
 * queryHandler.handleResults. The result set, statement and stream are passed together to closeAll
 * once the handler returns or any step fails.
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

public class ReadApplicationUserGroup extends AnnotatedQuery {
	/**
	 * Selects the audit columns and the group name for the id bound to the single placeholder.
	 * WITH UR asks for uncommitted-read isolation, so rows from transactions not yet committed may
	 * be returned.
	 */
	private static final String SELECT_APPL_USER_GRP_SQL =
		"SELECT " +
		"LAST_UPD_SYSUSR_ID, " +
		"       LAST_UPD_TS, " +
		"       APPL_USER_GRP_NM " +
		"FROM APPL_USER_GRP " +
		"WHERE APPL_USER_GRP_ID = ? " +
		"WITH UR"
	;

    /**
     * The annotations declare the selector name, that the call yields a result stream, one SHORT
     * input, the typed output fields and the result column each output field is read from.
     */
    @QuerySelector(name = "readApplicationUserGroup", operation = QueryMethod.getResult)
    @InputQueryParams(@QueryParam(name = "applicationUserGroupId", type=ParamType.SHORT))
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
        // Declared before the try so the finally block can reach them; any of them not yet opened
        // when a step fails is still null there.
        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

            ps = conn.prepareStatement(SELECT_APPL_USER_GRP_SQL);
        	// The id is bound to placeholder 1 as a SHORT, matching its declared input type.
        	ps.setShort(1, properties.getShort("applicationUserGroupId"));
            rs = ps.executeQuery();

            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

            // The handler is called inside the try, so it reads the rows before the finally block
            // closes them.
            queryHandler.handleResults(resultsStream, this, inputs);

        } catch(SQLException sqle) {
            // Only SQLException is wrapped, keeping its message and cause; runtime exceptions pass
            // out unchanged.
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
           closeAll(rs, ps, resultsStream);
        }
    }

}
