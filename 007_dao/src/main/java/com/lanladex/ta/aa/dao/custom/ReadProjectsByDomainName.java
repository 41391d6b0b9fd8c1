/*
 * Reads project id, name and database name for domains whose name matches a LIKE pattern. The
 * selector method gets the domain name from the NVStream and checks it for null. It then binds the
 * name into a fixed statement, streams the rows to the QueryHandler, and passes the result set,
 * statement and stream to closeAll.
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

public class ReadProjectsByDomainName extends AnnotatedQuery {

    /**
     * The single placeholder is compared with LIKE, so wildcard characters in the supplied domain
     * name act as patterns rather than literals.
     */
    public final static String SELECT_PROJECTS_SQL = "SELECT " +
            "PROJECT_ID, " +
            " PROJECT_NAME, " +
            " DB_NAME " +
            "FROM TD.PROJECTS " +
            "WHERE DOMAIN_NAME LIKE ? ";

    /**
     * This Selector is used to read the projects information
     *
     * @param daoConn          - The DAO connection
     * @param queryHandler     - Query Handler
     * @param conn             - Connection object
     * @param inputs           - Input has the property map for input conditions,and the Selector object
     * @param outputColumnMap- name value list
     * @throws QueryException - Wrapper exception
     */
    @QuerySelector(name = "readProjectsByDomainName", operation = QueryMethod.getResult)
    @InputQueryParams({
            // The domain name is the only input and is required.
            @QueryParam(name = "domainName", type = ParamType.STRING)
    })
    @OutputQueryParams({
            // Only projectId is declared non-null. Name and database name may come back null.
            @QueryParam(name = "projectId", type = ParamType.INT),
            @QueryParam(name = "projectName", type = ParamType.STRING, allowsNull = true),
            @QueryParam(name = "databaseName", type = ParamType.STRING, allowsNull = true),
    })
    @ColMap({
            // databaseName is read from the DB_NAME column.
            @Mapping(name = "projectId", column = "PROJECT_ID"),
            @Mapping(name = "projectName", column = "PROJECT_NAME"),
            @Mapping(name = "databaseName", column = "DB_NAME"),
    })
    @QueryDescription("This Selector is used to read the projects information")
    @QuerySQL("SELECT_PROJECTS_SQL")
    public void readProjectsByDomainName(DAOConnection daoConn,
            QueryHandler queryHandler,
            Connection conn,
            Inputs inputs,
            ColumnMap outputColumnMap) throws QueryException {
        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        try {

            outputDebugDetails(daoConn, inputs);

            // Retrieve Property collection
            final NVStream properties = inputs.getNVStream();

            /* --------------------------------------------------------------
             * STEP:
             * Verify inputs are non null
             * -------------------------------------------------------------- */

            String domainName = properties.getString("domainName");
            // The null check happens before the statement is prepared, so a missing name is caught
            // before the connection is used.
            checkPropertyIsNull("domainName", domainName);

            /* -----------------------------------------------------------------------------------
             *  STEP:
             *  Create the PreparedStatement
             *  -----------------------------------------------------------------------------------
             */
            ps = conn.prepareStatement(SELECT_PROJECTS_SQL);

            /* -----------------------------------------------------------------------------------
             *  STEP:
             *  Populate the complex PreparedStatement with all enabled parameters
             *  -----------------------------------------------------------------------------------
             */

            ps.setString(1, domainName);

            // One execution may return several rows, one per matching project.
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

}
