/*
 * Looks up message rows in MSG by message number and language code under the getResult selector
 * readMessage, and streams the five selected columns to the QueryHandler through a ResultsStream.
 * readResults prepares the statement, checks that both inputs are present, binds them as strings
 * and runs the query before handing the stream over. Cleanup always runs in finally. Any Exception
 * raised in the try block, runtime ones included, leaves the method as a QueryException that
 * carries the original as its cause.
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

public class ReadMessage extends AnnotatedQuery {

    private static final String SELECT_MSG_SQL =
            "SELECT MSG_NBR,        " +
                    "LANG_CD,        " +
                    "MSG_TXT,        " +
                    "MSG_TYP_CD,        " +
                    "LONG_MSG_TXT " +
                    "FROM MSG WHERE MSG_NBR = ? AND LANG_CD = ?" +
                    "WITH UR";


    @QuerySelector(name = "readMessage", operation = QueryMethod.getResult)
    @InputQueryParams({
            @QueryParam(name = "messageNumber", type = ParamType.STRING),
            @QueryParam(name = "languageCode", type = ParamType.STRING),
    })
    @OutputQueryParams({
            // longMessageText is the only output that sets allowsNull = true; the other four leave
            // it unset.
            @QueryParam(name = "messageNumber", type = ParamType.STRING),
            @QueryParam(name = "languageCode", type = ParamType.STRING),
            @QueryParam(name = "messageText", type = ParamType.STRING),
            @QueryParam(name = "messageTypeCode", type = ParamType.STRING),
            @QueryParam(name = "longMessageText", type = ParamType.STRING, allowsNull = true)
    })
    @ColMap({
            @Mapping(name = "messageNumber", column = "MSG_NBR"),
            @Mapping(name = "languageCode", column = "LANG_CD"),
            @Mapping(name = "messageText", column = "MSG_TXT"),
            @Mapping(name = "messageTypeCode", column = "MSG_TYP_CD"),
            @Mapping(name = "longMessageText", column = "LONG_MSG_TXT")
    })
    public void readResults(final DAOConnection daoConn,
                            final QueryHandler queryHandler, final Connection conn,
                            final Inputs inputs, final ColumnMap outputColumnMap)
            throws QueryException {

        ResultSet rs = null;
        PreparedStatement ps = null;
        ResultsStream resultsStream = null;

        try {
            // Debug details are written only when isDebugging reports true for this connection and
            // input, unlike queries that call outputDebugDetails unconditionally.
            if (isDebugging(daoConn, inputs)) {
                outputDebugDetails(daoConn, inputs);
            }

            final NVStream properties = inputs.getNVStream();

            inputs.getSelector().getQualifiers();

            // The statement is prepared before the null checks, so if a check throws, ps is
            // already assigned when closeAll runs.
            ps = conn.prepareStatement(SELECT_MSG_SQL);

            checkPropertyIsNull("messageNumber", properties.getString("messageNumber"));
            checkPropertyIsNull("languageCode", properties.getString("languageCode"));

            // Marker 1 takes the message number and marker 2 the language code, both bound as
            // strings in the order they appear in SELECT_MSG_SQL.
            ps.setString(1, properties.getString("messageNumber"));
            ps.setString(2, properties.getString("languageCode"));

            rs = ps.executeQuery();
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

            queryHandler.handleResults(resultsStream, this, inputs);

        } catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } catch (Exception e) {
            throw new QueryException(e.getMessage(), e);
        } finally {
            closeAll(rs, ps, resultsStream);
        }
    }
}
