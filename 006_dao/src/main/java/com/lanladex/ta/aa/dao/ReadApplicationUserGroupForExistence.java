/*
 * Answers whether an application user group with a given short id exists, passing a boolean to the
 * caller's query handler. resultsExist logs the inputs, binds the id and runs a query that returns
 * one constant row per match. It reports true if any row comes back, then closes the result set
 * and statement.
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

public class ReadApplicationUserGroupForExistence extends AnnotatedQuery {
	/**
	 * Selects the constant 'Y' for each matching row; only the presence of a row matters.
	 */
	private static final String EXISTENCE_APPL_USER_GRP_SQL =
		"SELECT 'Y' EXISTS " +
		"FROM APPL_USER_GRP " +
		"WHERE APPL_USER_GRP_ID = ? " +
		"WITH UR"
	;

    @QuerySelector(name = "readApplicationUserGroupForExistence", operation = QueryMethod.getObject)
    @InputQueryParams(@QueryParam(name = "applicationUserGroupId", type=ParamType.SHORT))
    @OutputTarget(@QueryParam(name="existence", type=ParamType.BOOLEAN))
	@UsesTarget
    public void resultsExist(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
        ResultSet rs = null;
        PreparedStatement ps = null;
        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();

            ps = conn.prepareStatement(EXISTENCE_APPL_USER_GRP_SQL);
           	// The group id is bound to the single placeholder as a SHORT.
           	ps.setShort(1, properties.getShort("applicationUserGroupId"));
            boolean exists = false;
            rs = ps.executeQuery();
            // True after the first row; an id with no row leaves exists false.
            if(rs.next()) {
                exists = true;
            }
            queryHandler.handleObject(exists, this, inputs);
        } catch(SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
           // No stream is created here, so null fills that argument of closeAll.
           closeAll(rs, ps, null);
        }
    }
}
