/*
 * Returns the distinct TS_USER_TEMPLATE_11 values of tests whose cycles are assigned to release
 * cycles of releases whose name matches a LIKE pattern. The release cycle name can optionally be
 * matched as well. The database name is quoted as an identifier and substituted for every {0} in
 * the SQL, while the release and cycle names are bound as JDBC parameters. The method decides
 * whether the cycle-name filter goes inside the outer subquery before closing it, then binds
 * parameters in placeholder order and streams the rows to the query handler.
 */
package com.lanladex.ta.aa.dao.custom;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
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
import java.text.MessageFormat;

public class ReadTestCycleAndTestDetailsByInputList extends AnnotatedQuery {

    /**
     * The text ends with the outer IN ( still open; the method closes it after optionally adding
     * the RCYC_NAME condition, so that condition filters RELEASE_CYCLES rows. Each {0} receives
     * the same quoted database name. MessageFormat treats single quotes as escapes, so literal SQL
     * quotes cannot simply be added here.
     */
    public static final String SELECT_TEST_CYCLES_AND_TEST_SQL = "SELECT DISTINCT(T2.TS_USER_TEMPLATE_11) " +
         "FROM {0}.TD.TESTCYCL T1, " +
         " {0}.TD.TEST T2 WHERE T1.TC_TEST_ID = T2.TS_TEST_ID " +
         " AND T1.TC_ASSIGN_RCYC IN " +
         " (SELECT RCYC_ID FROM {0}.TD.RELEASE_CYCLES " +
         " WHERE RCYC_PARENT_ID IN " +
         " (SELECT REL_ID FROM {0}.TD.RELEASES " +
         " WHERE REL_NAME LIKE ? ) ";

    @QuerySelector(name = "readTestCycleAndTestDetailsByInputList", operation = QueryMethod.getResult)
    @InputQueryParams({
    		// releaseCyclesName is optional and is matched with LIKE, so callers supply any
    		// wildcards themselves; releaseName is used the same way.
    		@QueryParam(name = "qcrDatabaseName", type = ParamType.STRING),
    		@QueryParam(name = "releaseName", type = ParamType.STRING),
    		@QueryParam(name = "releaseCyclesName", type = ParamType.STRING, optional = true)
    })
    @OutputQueryParams({
        @QueryParam(name = "timestampUserTemplate11", type = ParamType.STRING, allowsNull = true)
    })
    @ColMap({
        @Mapping(name = "timestampUserTemplate11", column = "TS_USER_TEMPLATE_11")
    })
    @QueryDescription("This selector will read test cycle and test information for the given inputs")
    @QuerySQL("SELECT_TEST_CYCLES_AND_TEST_SQL")
    public void readTestCycleAndTestDetailsByInputList(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {

        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;        
        StringBuilder query = new StringBuilder(SELECT_TEST_CYCLES_AND_TEST_SQL);
        // releaseName always takes index 1, and releaseCyclesName takes index 2 when it is
        // present.
        int count = 1;

        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
            String qcrDatabaseName = properties.getString("qcrDatabaseName");
            checkPropertyIsNull("qcrDatabaseName", qcrDatabaseName);
            checkPropertyIsNull("releaseName", properties.getString("releaseName"));

            // The same presence test is repeated at binding time, so the placeholder and its bound
            // value always appear together.
            if (properties.containsName("releaseCyclesName")) {
                checkPropertyIsNull("releaseCyclesName", properties.getString("releaseCyclesName"));
                query.append(" AND RCYC_NAME LIKE ? ");
            }
            // Closes the RELEASE_CYCLES subquery, which keeps the optional RCYC_NAME condition
            // inside it.
            query.append(" ) ");

            // Example: if the driver's quote string is a double quote and the database name is qc,
            // every {0} becomes "qc", giving "qc".TD.TESTCYCL.
            ps = conn.prepareStatement(MessageFormat.format(query.toString(), quoteIdentifier(conn, qcrDatabaseName)));
            ps.setString(count++, properties.getString("releaseName"));
            if (properties.containsName("releaseCyclesName")) {
                ps.setString(count++, properties.getString("releaseCyclesName"));
            }
            rs = ps.executeQuery();
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            closeAll(rs, ps, resultsStream);
        }
    }

    /**
     * Wraps the name in the driver's identifier quote string and doubles any embedded quote, so
     * the name stays one identifier. For example, quote " and name a"b produce "a""b". If the
     * driver reports no quote string, this throws SQLException, which the caller rewraps as
     * QueryException.
     */
    private static String quoteIdentifier(Connection conn, String name) throws SQLException {
        String quote = conn.getMetaData().getIdentifierQuoteString();
        if (quote == null || quote.trim().length() == 0) {
            throw new SQLException("Identifier quoting is not supported by the database");
        }
        quote = quote.trim();
        return quote + name.replace(quote, quote + quote) + quote;
    }
}
