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
 * This is the implementation of readReleasesByReleaseId 
 * This selector read individual Releases Details based on input Releases Id.
 *
 */
public class ReadReleasesByReleaseId extends AnnotatedQuery {

	/**
	 * {0} becomes the quoted database name through MessageFormat; REL_ID is matched against the
	 * bound releaseId. An unknown id gives no rows rather than an error.
	 */
	public static final String SELECT_RELEASES_SQL = "SELECT REL_NAME"
														+ " FROM {0}.TD.RELEASES"
														+ " WHERE REL_ID = ? ";
	/**
	 * This method is used to read the Individual Releases Name information
	 * for a given Release Id
	 *
	 * @param daoConn The DAO Connection
	 * @param queryHandler This is the object that handles the output of this query
	 * @param conn The Database Connection
	 * @param inputs This is the inputs to the query
	 * @param outputColumnMap The output columns that will be returned
	 * @throws QueryException Thrown when a query error occurs
	 */	
	@QuerySelector(name = "readReleasesByReleaseId", operation = QueryMethod.getResult)
	@InputQueryParams({@QueryParam(name="qcrDatabaseName", type=ParamType.STRING),
    			       @QueryParam(name="releaseId", type=ParamType.INT)})
	@OutputQueryParams (@QueryParam(name = "releaseName", type = ParamType.STRING))
	@ColMap(@Mapping(name = "releaseName", column = "REL_NAME"))
	@QueryDescription("This Selector is used to read the releases information")
	@QuerySQL("SELECT_RELEASES_SQL")
    public void readReleasesByReleaseId(DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
    		Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
           
            String qcrDatabaseName = properties.getString("qcrDatabaseName");
            // This must precede quoteDatabaseName, which calls replace on the name.
            checkPropertyIsNull("qcrDatabaseName",qcrDatabaseName);
            
            ps = conn.prepareStatement(MessageFormat.format(SELECT_RELEASES_SQL,
            		quoteDatabaseName(conn, qcrDatabaseName)));
            // The database name cannot be a placeholder because it forms part of the table name,
            // so the id is the only bound value.
            ps.setInt(1, properties.getInt("releaseId"));    	
            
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
     * Encloses the name in the driver's identifier quote and doubles any quote inside it; with
     * quote " the name Q"C becomes "Q""C". JDBC gives a space when quoting is unsupported, so the
     * trimmed blank or null case throws instead of splicing the raw name.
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
