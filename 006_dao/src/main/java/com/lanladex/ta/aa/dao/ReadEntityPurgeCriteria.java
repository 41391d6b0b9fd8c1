/*
 * Streams the purge criteria rows for one entity name from ENT_PURG_CRIT to the query handler. The
 * required entityName is bound into a DB2 select read with uncommitted read. The result set is
 * wrapped in a ResultsStream together with the output column map, whose names the ColMap
 * annotation ties to columns, and the stream is handed to handleResults.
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

public class ReadEntityPurgeCriteria extends AnnotatedQuery {
    private static final String SELECT_ENT_PURG_CRIT_SQL = "SELECT "
        + "DEL_DAYS "
        + "FROM ENT_PURG_CRIT "
        + "WHERE ENT_NM = ? WITH UR";

    @QuerySelector(name = "readEntityPurgeCriteria", operation = QueryMethod.getResult)
    @InputQueryParams(@QueryParam(name = "entityName", type = ParamType.STRING))
    @OutputQueryParams({
        @QueryParam(name = "entityName", type = ParamType.STRING),
        @QueryParam(name = "deleteDays", type = ParamType.SHORT)
    })
    @ColMap({
        @Mapping(name = "entityName", column = "ENT_NM"),
        @Mapping(name = "deleteDays", column = "DEL_DAYS"),
    })
    public void readResults(DAOConnection daoConn,
        QueryHandler queryHandler,
        java.sql.Connection conn,
        Inputs inputs,
        ColumnMap outputColumnMap) throws QueryException {

        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        try {
            this.outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
            inputs.getSelector().getQualifiers();

            ps = conn.prepareStatement(SELECT_ENT_PURG_CRIT_SQL);
            // The name is checked for null before binding, so a missing name fails with
            // QueryException instead of running a query that matches no row.
            checkPropertyIsNull("entityName", properties.getString("entityName"));
            ps.setString(1, properties.getString("entityName"));

            rs = ps.executeQuery();
            // No row is read here; an empty result reaches the handler as a stream with no rows,
            // not as an error.
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
            
            // Rows must be consumed inside handleResults, because the statement, result set and
            // stream go to closeAll as soon as it returns or throws.
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            closeAll(rs, ps, resultsStream);
        }
    }
}
