/*
 * Lists user-to-group assignments, optionally filtered by user id, by group id or by both, and
 * streams them to the caller's query handler ordered by user id, then group id. readResults builds
 * the filter from whichever of the two names the inputs' name/value stream contains and splices it
 * into the SQL template with MessageFormat. It then binds the collected values in the same order
 * the conditions were appended. The resulting ResultsStream goes to handleResults, and the result
 * set, statement and stream go to closeAll in the finally block.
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

public class ReadApplicationUserGroupAssignmentByInputList extends AnnotatedQuery {
	/**
	 * {0} is replaced by the built filter text. WHERE 1=1 lets every appended condition start with
	 * AND, and with no filter the query selects all rows. MessageFormat treats single quotes as
	 * escapes, so a quoted literal added to this template would need its quotes doubled.
	 */
	private static final String SELECT_APPL_USER_GRP_ASSG_SQL =
		"SELECT APPL_USER_ID, " +
		"	APPL_USER_GRP_ID, " +
		"	LAST_UPD_SYSUSR_ID, " +
		"	LAST_UPD_TS " +
		"FROM APPL_USER_GRP_ASSG " +
		"WHERE 1=1 " +
		"	{0} " +
		"ORDER BY APPL_USER_ID, APPL_USER_GRP_ID " +
		"WITH UR"
	;

    /**
     * Both inputs are declared, but the method reads each one only when its name is present in the
     * inputs.
     */
    @QuerySelector(name = "readApplicationUserGroupAssignmentByInputList", operation = QueryMethod.getResult)
    @InputQueryParams({
                              @QueryParam(name = "applicationUserId", type=ParamType.STRING),
                              @QueryParam(name = "applicationUserGroupId", type=ParamType.SHORT),
                          })
    @OutputQueryParams({
                              @QueryParam(name = "applicationUserId", type=ParamType.STRING),
                              @QueryParam(name = "applicationUserGroupId", type=ParamType.SHORT),
                              @QueryParam(name = "lastUpdateSystemUserId", type=ParamType.STRING),
                              @QueryParam(name = "lastUpdateTimestamp", type=ParamType.TIMESTAMP),
                          })
    @ColMap({
                @Mapping(name = "applicationUserId", column = "APPL_USER_ID"),
                @Mapping(name = "applicationUserGroupId", column = "APPL_USER_GRP_ID"),
                @Mapping(name = "lastUpdateSystemUserId", column = "LAST_UPD_SYSUSR_ID"),
                @Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS"),
            })
    public void readResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        // Collects the conditions to splice in; it stays empty when neither input name is present.
        String whereClause = "";
        // Next placeholder index, starting at 1 as JDBC requires; each bind uses the current value
        // and then advances it.
        int count = 1;
        String applicationUserId = null;
        Short applicationUserGroupId = null;

        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

            // Conditions are appended in a fixed order, user id first, so placeholder indexes line
            // up with the binds below.
            if(properties.containsName("applicationUserId")) {
                applicationUserId = properties.getString("applicationUserId");
                checkPropertyIsNull("applicationUserId", applicationUserId);
                whereClause += " AND APPL_USER_ID = ? ";
            }
            if(properties.containsName("applicationUserGroupId")) {
                applicationUserGroupId = properties.getShort("applicationUserGroupId");
                whereClause += " AND APPL_USER_GRP_ID = ? ";
            }
            // Example: with only the group id supplied, the clause is a single AND
            // APPL_USER_GRP_ID = ? and the group id is bound to index 1. With both supplied, the
            // user id takes index 1 and the group id takes index 2.
            ps = conn.prepareStatement(MessageFormat.format(SELECT_APPL_USER_GRP_ASSG_SQL, whereClause));

            // Binds in the same order as the appends above, so count matches each condition's
            // placeholder.
            if (applicationUserId != null) {
                ps.setString(count++, applicationUserId);
            }
            if (applicationUserGroupId != null) {
                ps.setShort(count++, applicationUserGroupId);
            }
            rs = ps.executeQuery();

            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

            queryHandler.handleResults(resultsStream, this, inputs);

        } catch(SQLException sqle) {
            // SQL failures, including a malformed built statement, are rethrown as QueryException
            // with their message and cause.
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
           closeAll(rs, ps, resultsStream);
        }
    }

}
