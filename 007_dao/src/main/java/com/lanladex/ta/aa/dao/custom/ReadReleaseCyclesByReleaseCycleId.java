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

/**
 * This is the implementation of readReleaseCyclesByReleaseCycleId 
 * This selector read individual release cycles Details based on input Release Cycles Id.
 *
 */
public class ReadReleaseCyclesByReleaseCycleId extends AnnotatedQuery{

	/**
	 * MessageFormat fills {0} with the quoted database name; an apostrophe in this template would
	 * be read as MessageFormat quoting, so literals need it doubled.
	 */
	public static final String SELECT_RELEASE_CYCLES_SQL = "SELECT RCYC_NAME"
																  + " FROM {0}.TD.RELEASE_CYCLES"
																  + " WHERE RCYC_ID = ? ";

		/**
		 * This method is used to read the Individual Release Cycles Name information
		 * for a given Release Cycle Id
		 *
		 * @param daoConn The DAO Connection
		 * @param queryHandler This is the object that handles the output of this query
		 * @param conn The Database Connection
		 * @param inputs This is the inputs to the query
		 * @param outputColumnMap The output columns that will be returned
		 * @throws QueryException Thrown when a query error occurs
		 */
    @QuerySelector(name = "readReleaseCyclesByReleaseCycleId", operation = QueryMethod.getResult)
	@InputQueryParams({
		@QueryParam(name = "qcrDatabaseName", type = ParamType.STRING),
		@QueryParam(name = "releaseCycleId", type = ParamType.INT)})
	@OutputQueryParams ({
		@QueryParam(name = "releaseCycleName", type = ParamType.STRING)})
	@ColMap( {
		@Mapping(name = "releaseCycleName", column = "RCYC_NAME")})
	@QueryDescription("This Selector is used to read the release cycles information")
	@QuerySQL("SELECT_RELEASE_CYCLES_SQL")
    public void readReleaseCyclesByReleaseCycleId(DAOConnection daoConn,
    		QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap)
    		throws QueryException  {
        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        try {
            outputDebugDetails(daoConn, inputs);
            // Get properties from the inputs
            NVStream properties = inputs.getNVStream();
         
            String qcrDatabaseName = properties.getString("qcrDatabaseName");
            // This must run before quoteDatabaseName, which calls replace on the name.
            checkPropertyIsNull("qcrDatabaseName", qcrDatabaseName);
            
            // Query with input values
           	ps = conn.prepareStatement(MessageFormat.format(SELECT_RELEASE_CYCLES_SQL,
           			quoteDatabaseName(conn, qcrDatabaseName)));
            // Only the id is bound as a parameter; the database name is part of the table name,
            // and JDBC placeholders cannot stand for identifiers.
            ps.setInt(1, properties.getInt("releaseCycleId"));
          
            rs = ps.executeQuery();
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

            queryHandler.handleResults(resultsStream, this, inputs);
        }
        catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        }
        finally {
            closeAll(rs, ps, resultsStream);
        }
    }

    /**
     * Quotes the name with the driver's identifier quote string and doubles quotes inside it; with
     * a backtick quote, QC`X becomes `QC``X`. The trim matters because JDBC returns a single space
     * when quoting is unsupported, and that case throws instead of yielding an unquoted name.
     */
    private static String quoteDatabaseName(Connection conn, String name) throws SQLException {
        String quote = conn.getMetaData().getIdentifierQuoteString();
        if (quote == null || quote.trim().length() == 0) {
            throw new SQLException("Identifier quoting is not supported for database name: " + name);
        }
        quote = quote.trim();
        return quote + name.replace(quote, quote + quote) + quote;
    }
}
