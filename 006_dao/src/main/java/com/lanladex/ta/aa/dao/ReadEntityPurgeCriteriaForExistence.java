/*
 * Reports whether any purge criteria row exists for an entity name, handing a Boolean to the query
 * handler. It uses the same key and uncommitted read as the ENT_PURG_CRIT select, but inspects
 * only rs.next().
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

public class ReadEntityPurgeCriteriaForExistence extends AnnotatedQuery {

    private static final String EXISTENCE_ENT_PURG_CRIT_SQL =
        "SELECT 'Y' EXISTS "
            + "FROM ENT_PURG_CRIT "
            + "WHERE ENT_NM = ? WITH UR";

    @UsesTarget
    @QuerySelector(name = "readEntityPurgeCriteriaForExistence", operation = QueryMethod.getObject)
    @InputQueryParams(@QueryParam(name = "entityName", type = ParamType.STRING))
    @OutputTarget(@QueryParam(name = "existence", type = ParamType.BOOLEAN))
    public void resultsExist(DAOConnection daoConn,
        QueryHandler queryHandler,
        java.sql.Connection conn,
        Inputs inputs,
        ColumnMap outputColumnMap) throws QueryException {

        ResultSet rs = null;
        PreparedStatement ps = null;

        try {
            this.outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();

            ps = conn.prepareStatement(EXISTENCE_ENT_PURG_CRIT_SQL);
            // A null name fails here, before any query runs.
            checkPropertyIsNull("entityName", properties.getString("entityName"));
            ps.setString(1, properties.getString("entityName"));

            boolean exists = false;
            
            rs = ps.executeQuery();
            // One row or many give true; no row gives false, never an exception.
            if (rs.next()) {
                exists = true;
            }

            queryHandler.handleObject(exists, this, inputs);
        } catch (SQLException sqle) {
            // Only SQL failures are wrapped; a QueryException from the null check or the handler
            // propagates unchanged, unlike the currency-type existence query, which wraps every
            // exception.
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            closeAll(rs, ps, null);
        }
    }
}
