/*
 * Lists tables and views from the DB2 catalog that are not created by SYSIBM or DB2PM and whose
 * names have no synonym under the creator fixed in the subquery. The rows go to the query handler.
 * The selector takes no inputs: readResults runs the fixed SQL, wraps the result set in a
 * ResultsStream mapped to tableName and creatorName, and closes the result set, statement and
 * stream in its finally block.
 */
package com.lanladex.ta.aa.dao.custom;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.QueryHandler;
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

public class ReadSynonymsByInputList extends AnnotatedQuery {

    /**
     * TYPE 'T' and 'V' keep only tables and views. The NOT EXISTS matches synonyms on name alone,
     * so a row is dropped whenever a synonym of that name exists under the fixed creator, whatever
     * the table's own creator is. Rows are ordered by name, then creator, and WITH UR reads at
     * uncommitted-read isolation.
     */
    private static final String SQL_TEXT =
        "SELECT A.NAME" +
        "       ,A.CREATOR" +
        " FROM SYSIBM.SYSTABLES A" +
        " WHERE A.CREATOR NOT IN ('SYSIBM','DB2PM') " +
        "  AND A.TYPE IN ('T','V') " +
        "  AND NOT EXISTS (SELECT 1 " +
        "                  FROM SYSIBM.SYSSYNONYMS B " +
        "                  WHERE A.NAME = B.NAME " +
        "                    AND B.CREATOR = 'DAOTSTAD')" +
        " ORDER BY A.NAME,A.CREATOR" +
        " WITH UR ";

    /**
     * The input list is empty, so callers supply no parameters and every run issues the same
     * catalog query.
     */
    @QuerySelector(name = "readSynonymsByInputList", operation = QueryMethod.getResult)

    @InputQueryParams({
    })

    @OutputQueryParams({
        @QueryParam(name = "tableName", type = ParamType.STRING),
        @QueryParam(name = "creatorName", type = ParamType.STRING)
    })

    @ColMap({
        @Mapping(name = "tableName", column = "NAME"),
        @Mapping(name = "creatorName", column = "CREATOR")
    })


    public void readResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {

        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        try {
            outputDebugDetails(daoConn, inputs);
            // The SQL has no placeholders, so nothing is bound before execution.
            ps = conn.prepareStatement(SQL_TEXT);

            rs = ps.executeQuery();
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            // The SQLException's message and cause are carried into a QueryException.
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            closeAll(rs, ps, resultsStream);
        }
    }
}
