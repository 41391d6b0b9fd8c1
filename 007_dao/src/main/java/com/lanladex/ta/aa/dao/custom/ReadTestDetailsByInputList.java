/*
 * Reads test and test-cycle details for tests whose cycle status is in a supplied list and whose
 * cycles belong to release cycles of releases matching a name pattern. The results can also be
 * filtered by TS_USER_TEMPLATE_11 and by release cycle name. The SQL is assembled in a fixed
 * order: base join, status IN clause, optional template condition, release subqueries, optional
 * cycle-name condition, closing parenthesis. Parameters are bound in that same order, so any
 * change to the assembly order must be mirrored in the binding block. The quoted database name
 * fills every {0}, and rows stream to the query handler.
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

public class ReadTestDetailsByInputList extends AnnotatedQuery {

    /**
     * T1 is TEST and T2 is TESTCYCL, joined on test id. TC_STATUS is selected twice, once aliased
     * as STATUS and once under its own name, to feed the status and tcStatus outputs.
     */
    public static final String SELECT_TEST_DETAILS_BY_INPUT_LIST_SQL =
            "SELECT " + "T1.TS_USER_TEMPLATE_10 AS PLAN_APPLICATION_GROUP, " + " T1.TS_USER_TEMPLATE_04 AS PLAN_APPLICATION, "
                    + " T2.TC_EXEC_DATE AS EXEC_DATE, " + " T2.TC_STATUS AS STATUS, " + " T1.TS_NAME AS PLAN_TEST_NAME, " + " T2.TC_STATUS "
                    + "FROM {0}.TD.TEST T1 , " + " {0}.TD.TESTCYCL T2 WHERE T2.TC_TEST_ID = T1.TS_TEST_ID ";

    /**
     * Leaves the outer IN ( open so the optional RCYC_NAME condition can sit inside it; the method
     * appends the closing parenthesis.
     */
    public static final String WHERE_CLAUSE_SQL = " AND T2.TC_ASSIGN_RCYC IN ( " + " SELECT RCYC_ID FROM {0}.TD.RELEASE_CYCLES "
            + " WHERE RCYC_PARENT_ID IN ( " + " SELECT REL_ID FROM {0}.TD.RELEASES " + " WHERE REL_NAME LIKE ? ) ";

    @QuerySelector(name = "readTestDetailsByInputList", operation = QueryMethod.getResult)
    @InputQueryParams({ @QueryParam(name = "qcrDatabaseName", type = ParamType.STRING),
            @QueryParam(name = "tcStatusList", type = ParamType.LIST),
            @QueryParam(name = "timestampUserTemplate11", type = ParamType.STRING, allowsNull = true, optional = true),
            @QueryParam(name = "releaseName", type = ParamType.STRING),
            @QueryParam(name = "releaseCyclesName", type = ParamType.STRING, optional = true) })
@ListQueryParams({
    // Declares tcStatusList as a list of strings, and each element is bound as its own string
    // parameter.
    @ListDef(name = "tcStatusList", type = ParamType.STRING, target = ParamTarget.INPUT)
   })
       
     
    @OutputQueryParams({ @QueryParam(name = "planApplicationGroup", type = ParamType.STRING, allowsNull = true),
            @QueryParam(name = "planApplication", type = ParamType.STRING, allowsNull = true),
            @QueryParam(name = "executionDate", type = ParamType.STRING, allowsNull = true),
            @QueryParam(name = "status", type = ParamType.STRING, allowsNull = true),
            @QueryParam(name = "planTestName", type = ParamType.STRING, allowsNull = true),
            @QueryParam(name = "tcStatus", type = ParamType.STRING, allowsNull = true) })

    @ColMap({ @Mapping(name = "planApplicationGroup", column = "PLAN_APPLICATION_GROUP"),
            @Mapping(name = "planApplication", column = "PLAN_APPLICATION"), @Mapping(name = "executionDate", column = "EXEC_DATE"),
            @Mapping(name = "status", column = "STATUS"), @Mapping(name = "planTestName", column = "PLAN_TEST_NAME"),
            @Mapping(name = "tcStatus", column = "TC_STATUS") })
    @QueryDescription("This selector will read Test information for the given inputs")
    @QuerySQL("SELECT_TEST_DETAILS_BY_INPUT_LIST_SQL")

    public void readTestDetailsByInputList(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs,
            ColumnMap outputColumnMap) throws QueryException {

        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        List<String> tcStatusList = null;
        StringBuilder query = new StringBuilder(SELECT_TEST_DETAILS_BY_INPUT_LIST_SQL);
        int count = 1;

        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
            String qcrDatabaseName = properties.getString("qcrDatabaseName");
            checkPropertyIsNull("qcrDatabaseName", qcrDatabaseName);
            checkPropertyIsNull("tcStatusList", properties.getList("tcStatusList"));
            checkPropertyIsNull("releaseName", properties.getString("releaseName"));

            // Every element is checked for null because each one is bound separately below.
            tcStatusList = (List<String>) properties.getList("tcStatusList");
            for (String item : tcStatusList) {
               checkPropertyIsNull("tcStatus", item);
          }
            
            // The binding loop sets one parameter per list item in list order, so this clause must
            // contribute exactly that many placeholders. For example, statuses [Passed, Failed]
            // take indexes 1 and 2.
            query.append(TechnologyInformationSystemsUtil.generateInClause(tcStatusList," AND T2.TC_STATUS ", "tcStatusList", true));

            // timestampUserTemplate11 is optional and nullable. If it is absent, no condition is
            // added. If it is present, the null flag chooses the fragment.
            if (properties.containsName("timestampUserTemplate11")) {
                query.append(TechnologyInformationSystemsUtil.generateIsNullOrParameter(" AND T1.TS_USER_TEMPLATE_11 ",
                        "timestampUserTemplate11", properties.wasNull("timestampUserTemplate11")));
            }

            query.append(WHERE_CLAUSE_SQL);

            if (properties.containsName("releaseCyclesName")) {
                checkPropertyIsNull("releaseCyclesName", properties.getString("releaseCyclesName"));
                query.append(" AND RCYC_NAME LIKE ? ");
            }
            query.append(" ) ");

            // Generated fragments pass through MessageFormat as part of the pattern, so single
            // quotes in them would be consumed as format escapes.
            ps = conn.prepareStatement(MessageFormat.format(query.toString(), quoteIdentifier(conn, qcrDatabaseName)));
            
            for (String item : tcStatusList) {
                ps.setString(count++, item);
           }

            // A value is bound only when the input is present and not null, so the fragment chosen
            // above must carry a placeholder in exactly that case.
            if (properties.containsName("timestampUserTemplate11") && !properties.wasNull("timestampUserTemplate11")) {
                ps.setString(count++, properties.getString("timestampUserTemplate11"));
            }
            // Example order: with two statuses, a non-null template value and a cycle name,
            // indexes 1–2 are the statuses, 3 is the template, 4 is releaseName and 5 is
            // releaseCyclesName.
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
     * Wraps the name in the driver's identifier quote string, doubling embedded quotes; for
     * example, quote " and name x"y give "x""y". Throws SQLException when the driver reports no
     * quote string.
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
