/*
 * Reads bug rows whose detection cycle belongs to a release matched by name, filtered to a list of
 * statuses and optionally narrowed by cycle name and a template-06 value. The selector method
 * checks the inputs from the NVStream, then extends the base SQL with optional and list clauses.
 * It puts the quoted database name in place of {0} and binds the placeholders in the same order
 * the clauses were appended. Rows are wrapped in a ResultsStream and passed to the QueryHandler,
 * and the result set, statement and stream all go to closeAll in the finally block.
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
import com.lanladex.ta.aa.dao.annotations.ListDef;
import com.lanladex.ta.aa.dao.annotations.ListQueryParams;
import com.lanladex.ta.aa.dao.annotations.Mapping;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;
import com.lanladex.ta.aa.dao.util.TechnologyInformationSystemsUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;

public class ReadBugDetailsByInputList extends AnnotatedQuery {

    /**
     * {0} is the database qualifier that MessageFormat fills in later. The text leaves the outer
     * IN sub-select open, and the status clause appended later closes it. Because the whole string
     * passes through MessageFormat, a single quote added here would be read as MessageFormat
     * quoting and would not reach the database as written.
     */
    public final static String SELECT_BUG_DETAILS_BY_INPUT_LIST_SQL = "SELECT " +
            "A.BG_BUG_ID AS DEFECT_ID, " +
            " A.BG_DETECTION_DATE AS DETECTED_ON_DT, " +
            " A.BG_USER_TEMPLATE_07 AS ASSIGNED_TEAM, " +
            " A.BG_USER_TEMPLATE_28 AS ASSIGNED_TO, " +
            " A.BG_USER_TEMPLATE_28 AS ASSIGNED_TO_NAME, " +
            " A.BG_SUMMARY AS SUMMARY, " +
            " A.BG_STATUS, " +
            " A.BG_USER_TEMPLATE_06 " +
            "FROM {0}.TD.BUG A " +
            "WHERE A.BG_DETECTED_IN_RCYC IN ( " +
            " SELECT B.RCYC_ID FROM {0}.TD.RELEASE_CYCLES B " +
            " WHERE B.RCYC_PARENT_ID IN( " +
            " SELECT C.REL_ID FROM {0}.TD.RELEASES C " +
            " WHERE C.REL_NAME LIKE ? ) ";

    /**
     * This selector will read Bug information for the given inputs
     *
     * @param daoConn          - The DAO connection
     * @param queryHandler     - Query Handler
     * @param conn             - Connection object
     * @param inputs           - Input has the property map for input conditions,and the Selector object
     * @param outputColumnMap- name value list
     * @throws QueryException - Wrapper exception
     */
    @QuerySelector(name = "readBugDetailsByInputList", operation = QueryMethod.getResult)
    @InputQueryParams({
            // The database name, release name and status list are required. The cycle name and
            // template-06 value may be absent, and the template-06 value may also be supplied as
            // null.
            @QueryParam(name = "qcrDatabaseName", type = ParamType.STRING),
            @QueryParam(name = "releaseName", type = ParamType.STRING),
            @QueryParam(name = "releaseCyclesName", type = ParamType.STRING, optional = true),
            @QueryParam(name = "bugStatusList", type = ParamType.LIST),
            @QueryParam(name = "bugUserTemplate06", type = ParamType.STRING, allowsNull = true, optional = true)
    })
    @ListQueryParams({
            @ListDef(name = "bugStatusList", type = ParamType.STRING, target = ParamTarget.INPUT)
    })
    @OutputQueryParams({
            @QueryParam(name = "defectId", type = ParamType.INT),
            @QueryParam(name = "detectedOnDate", type = ParamType.TIMESTAMP, allowsNull = true),
            @QueryParam(name = "assignedTeam", type = ParamType.STRING, allowsNull = true),
            @QueryParam(name = "assignedTo", type = ParamType.STRING, allowsNull = true),
            @QueryParam(name = "assignedToName", type = ParamType.STRING, allowsNull = true),
            @QueryParam(name = "summary", type = ParamType.STRING, allowsNull = true),
            @QueryParam(name = "bugStatus", type = ParamType.STRING, allowsNull = true),
            @QueryParam(name = "bugUserTemplate06", type = ParamType.STRING, allowsNull = true),
    })
    @ColMap({
            // Maps each output name to a column or alias in the SELECT. assignedTo and
            // assignedToName read the same source column through two aliases.
            @Mapping(name = "defectId", column = "DEFECT_ID"),
            @Mapping(name = "detectedOnDate", column = "DETECTED_ON_DT"),
            @Mapping(name = "assignedTeam", column = "ASSIGNED_TEAM"),
            @Mapping(name = "assignedTo", column = "ASSIGNED_TO"),
            @Mapping(name = "assignedToName", column = "ASSIGNED_TO_NAME"),
            @Mapping(name = "summary", column = "SUMMARY"),
            @Mapping(name = "bugStatus", column = "BG_STATUS"),
            @Mapping(name = "bugUserTemplate06", column = "BG_USER_TEMPLATE_06"),
    })
    @QueryDescription("This selector will read Bug information for the given inputs")
    @QuerySQL("SELECT_BUG_DETAILS_BY_INPUT_LIST_SQL")
    public void readBugDetailsByInputList(DAOConnection daoConn,
            QueryHandler queryHandler,
            Connection conn,
            Inputs inputs,
            ColumnMap outputColumnMap) throws QueryException {
        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        List<String> bugStatusList = null;

        // The builder only gains text in the steps below, so the order of placeholders is the
        // order of appends.
        StringBuilder query = new StringBuilder(SELECT_BUG_DETAILS_BY_INPUT_LIST_SQL);

        // Holds the next JDBC parameter index, starting at 1. It is post-incremented on each bind,
        // so it always names the next unbound placeholder.
        int count = 1;

        try {

            outputDebugDetails(daoConn, inputs);

            // Retrieve Property collection
            final NVStream properties = inputs.getNVStream();

            /* --------------------------------------------------------------
             * STEP:
             * Verify inputs are non null
             * -------------------------------------------------------------- */

            String qcrDatabaseName = properties.getString("qcrDatabaseName");
            // Required inputs are checked before any SQL is built, so a missing value is caught
            // before the connection is used.
            checkPropertyIsNull("qcrDatabaseName", qcrDatabaseName);

            checkPropertyIsNull("releaseName", properties.getString("releaseName"));

            checkPropertyIsNull("bugStatusList", properties.getList("bugStatusList"));
            // The list is cast to List<String> without checking element types. The loop below then
            // checks each status for null, one call per element.
            bugStatusList = (List<String>) properties.getList("bugStatusList");

            for (String item : bugStatusList) {
                checkPropertyIsNull("bugStatus", item);
            }
            /* --------------------------------------------------------------
             * STEP:
             * Build the query: start with the selector SQL, then append
             * the optional clauses and the list expansion.
             * -------------------------------------------------------------- */

            // Optional parameter
            if (properties.containsName("releaseCyclesName")) {
                checkPropertyIsNull("releaseCyclesName", properties.getString("releaseCyclesName"));
                // Adds a second LIKE filter inside the release-cycle sub-select, before the status
                // clause closes it.
                query.append(" AND B.RCYC_NAME LIKE ? ");
            }

            // Multi-instance clause; also closes the outer sub-select
            query.append(TechnologyInformationSystemsUtil.generateInClause(bugStatusList, " ) AND A.BG_STATUS ", "bugStatusList",
                    false));

            // Optional parameter
            if (properties.containsName("bugUserTemplate06")) {
                // The clause depends on whether the supplied value was null. The bind step below
                // adds a parameter only in the non-null case, so the two must stay in agreement.
                query.append(TechnologyInformationSystemsUtil.generateIsNullOrParameter(" AND A.BG_USER_TEMPLATE_06 ",
                        "bugUserTemplate06",
                        properties.wasNull("bugUserTemplate06")));
            }

            /* -----------------------------------------------------------------------------------
             *  STEP:
             *  Create the PreparedStatement with the database name substituted into the SQL
             *  -----------------------------------------------------------------------------------
             */
            ps = conn.prepareStatement(MessageFormat.format(query.toString(), quoteIdentifier(conn, qcrDatabaseName)));

            /* -----------------------------------------------------------------------------------
             *  STEP:
             *  Populate the complex PreparedStatement with all enabled parameters
             *  -----------------------------------------------------------------------------------
             */

            ps.setString(count++, properties.getString("releaseName"));

            // Bind order follows append order: release name, optional cycle name, each status,
            // then template-06 when present and non-null. Example: with a cycle name, statuses [A,
            // B] and a non-null template value, the indexes used are 1, 2, 3, 4 and 5.
            if (properties.containsName("releaseCyclesName")) {
                ps.setString(count++, properties.getString("releaseCyclesName"));
            }

            // Binds one parameter per list element, in list order, matching the placeholders
            // generated from the same list.
            for (String item : bugStatusList) {
                ps.setString(count++, item);
            }

            // Both tests are needed. An absent name adds no clause, and a null value gets a clause
            // with nothing to bind here.
            if (properties.containsName("bugUserTemplate06") && !properties.wasNull("bugUserTemplate06")) {
                ps.setString(count++, properties.getString("bugUserTemplate06"));
            }

            rs = ps.executeQuery();

            // Create results set.
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

            // Return the results to client via DAO's handler.
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            // Keeps the driver's message and the original exception as the cause.
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            // Any of these may still be null if an earlier step threw.
            closeAll(rs, ps, resultsStream);
        }
    }

    /**
     * Wraps the database name in the driver's identifier quote string so it can be placed in the
     * SQL text, where a bind parameter cannot go. Any embedded quote character is doubled: with
     * quote " and name ab"c the result is "ab""c". A null or blank quote string, which JDBC
     * drivers report when quoting is unsupported, raises SQLException, and the caller wraps it in
     * QueryException.
     */
    private static String quoteIdentifier(Connection conn, String name) throws SQLException {
        String quote = conn.getMetaData().getIdentifierQuoteString();
        if (quote == null || quote.trim().isEmpty()) {
            throw new SQLException("Identifier quoting is not supported by the database");
        }
        quote = quote.trim();
        return quote + name.replace(quote, quote + quote) + quote;
    }

}
