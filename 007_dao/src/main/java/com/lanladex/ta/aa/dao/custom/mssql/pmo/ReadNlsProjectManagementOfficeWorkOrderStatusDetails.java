/*
 * Lists work order statuses from N_PMO_WRKORD_STAT, sorted by status description, for a selector
 * that takes no inputs. The method prepares the fixed query and wraps the ResultSet in a
 * ResultsStream driven by the ColMap mappings. It passes the stream to the query handler and
 * closes the ResultSet, statement and stream in the finally block afterwards.
 */
package com.lanladex.ta.aa.dao.custom.mssql.pmo;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
import com.lanladex.ta.aa.dao.annotations.Mapping;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This selector is used to read the nls project management office work order status information,
 * ordered by status description.
 *
 */
public class ReadNlsProjectManagementOfficeWorkOrderStatusDetails extends AnnotatedQuery {

    /**
     * Select query for Method 'readNlsProjectManagementOfficeWorkOrderStatusDetails'
     */
    public static final String SELECT_N_PMO_WRKORD_STAT_SQL =
                    "SELECT A.PMO_WRKORD_STAT_CD, "
                                    + " A.D_STAT_CD, "
                                    + " A.S_STAT_DESC, "
                                    + " A.STAT_DESC "
                                    + "FROM N_PMO_WRKORD_STAT A WITH (NOLOCK), "
                                    + " PMO_WRKORD_STAT_CD B WITH (NOLOCK) "
                                    + "WHERE A.PMO_WRKORD_STAT_CD = B.PMO_WRKORD_STAT_CD "
                                    + "ORDER BY A.STAT_DESC ";

    /**
     * No InputQueryParams are declared, so the SQL has no placeholders and nothing is bound; the
     * Inputs object is still passed on to the debug output and to the stream.
     */
    @QuerySelector(name = "readNlsProjectManagementOfficeWorkOrderStatusDetails",
                    operation = QueryMethod.getResult)
    @OutputQueryParams({
                    @QueryParam(name = "projectManagementOfficeWorkOrderStatusCode",
                                    type = ParamType.SHORT),
                    @QueryParam(name = "displayStatusCode", type = ParamType.STRING),
                    @QueryParam(name = "shortStatusDescription", type = ParamType.STRING),
                    @QueryParam(name = "statusDescription", type = ParamType.STRING)})
    @ColMap({
                    @Mapping(name = "projectManagementOfficeWorkOrderStatusCode",
                                    column = "PMO_WRKORD_STAT_CD"),
                    @Mapping(name = "displayStatusCode", column = "D_STAT_CD"),
                    @Mapping(name = "shortStatusDescription", column = "S_STAT_DESC"),
                    @Mapping(name = "statusDescription", column = "STAT_DESC")})
    @QueryDescription(" This selector is used to read the nls project management office work order status information")
    @QuerySQL("SELECT_N_PMO_WRKORD_STAT_SQL")
    public void readNlsProjectManagementOfficeWorkOrderStatusDetails(DAOConnection daoConn,
                    QueryHandler queryHandler, Connection conn, Inputs inputs,
                    ColumnMap outputColumnMap) throws QueryException {
        // These start as null so that closeAll in finally receives only what was opened before any
        // failure.
        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        try {
            // outputs debug details for the selector that is being
            // executed
            outputDebugDetails(daoConn, inputs);

            // instantiate a prepared statement
            ps = conn.prepareStatement(SELECT_N_PMO_WRKORD_STAT_SQL);

            // Only status rows whose code also appears in table PMO_WRKORD_STAT_CD are returned,
            // because the two tables are joined in the WHERE clause. A code that appears there
            // more than once repeats the status row. ORDER BY STAT_DESC fixes the order in which
            // rows reach the handler.
            rs = ps.executeQuery();

            // set the resultStream to read the outputs
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

            // The handler reads the rows during this call; right afterwards the finally block
            // closes the cursor, statement and stream.
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            // The SQLException is rethrown as a QueryException that keeps the message and the
            // original cause.
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            closeAll(rs, ps, resultsStream);
        }
    }
}
