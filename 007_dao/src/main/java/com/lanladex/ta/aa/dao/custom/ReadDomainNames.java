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

/**
 * Reads domain ids and names, either for all domains or for the one domain chosen by id.
 */
public class ReadDomainNames extends AnnotatedQuery {

    /**
     * There is no WHERE clause here; one is appended only when a domainId is supplied. No database
     * name is substituted, so TD.DOMAINS is resolved by the connection itself.
     */
    public final static String SELECT_DOMAIN_NAMES_SQL = "SELECT " +
            "DOMAIN_ID, " +
            " DOMAIN_NAME " +
            "FROM TD.DOMAINS ";

    /**
     * This Selector is used to read the domain id and domain names
     *
     * @param daoConn          - The DAO connection
     * @param queryHandler     - Query Handler
     * @param conn             - Connection object
     * @param inputs           - Input has the property map for input conditions,and the Selector object
     * @param outputColumnMap- name value list
     * @throws QueryException - Wrapper exception
     */
    @QuerySelector(name = "readDomainNames", operation = QueryMethod.getResult)
    @InputQueryParams({
            @QueryParam(name = "domainId", type = ParamType.INT, optional = true)
    })
    @OutputQueryParams({
            @QueryParam(name = "domainId", type = ParamType.INT),
            @QueryParam(name = "domainName", type = ParamType.STRING, allowsNull = true),
    })
    @ColMap({
            @Mapping(name = "domainId", column = "DOMAIN_ID"),
            @Mapping(name = "domainName", column = "DOMAIN_NAME"),
    })
    @QueryDescription("This Selector is used to read the domain id and domain names")
    @QuerySQL("SELECT_DOMAIN_NAMES_SQL")
    public void readDomainNames(DAOConnection daoConn,
            QueryHandler queryHandler,
            Connection conn,
            Inputs inputs,
            ColumnMap outputColumnMap) throws QueryException {
        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        StringBuilder query = new StringBuilder(SELECT_DOMAIN_NAMES_SQL);

        try {

            outputDebugDetails(daoConn, inputs);

            // Retrieve Property collection
            final NVStream properties = inputs.getNVStream();

            /* --------------------------------------------------------------
             * STEP:
             * Build the query: start with the selector SQL, then append
             * the optional clause.
             * -------------------------------------------------------------- */

            // Optional parameter
            if (properties.containsName("domainId")) {
                // The same containsName test guards the binding below. Both must change together,
                // or a placeholder is left unbound or a value is bound with no placeholder.
                query.append(" WHERE DOMAIN_ID = ? ");
            }

            /* -----------------------------------------------------------------------------------
             *  STEP:
             *  Create the PreparedStatement
             *  -----------------------------------------------------------------------------------
             */
            ps = conn.prepareStatement(query.toString());

            /* -----------------------------------------------------------------------------------
             *  STEP:
             *  Populate the complex PreparedStatement with all enabled parameters
             *  -----------------------------------------------------------------------------------
             */

            if (properties.containsName("domainId")) {
                // Index 1 is the only placeholder. Without a domainId nothing is bound and every
                // domain row is returned.
                ps.setInt(1, properties.getInt("domainId"));
            }

            rs = ps.executeQuery();

            // Create results set.
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

            // Return the results to client via DAO's handler.
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            // Runs on success and on failure, so the result set, statement and stream are always
            // released.
            closeAll(rs, ps, resultsStream);
        }
    }

}
