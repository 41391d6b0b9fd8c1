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
 * This is the implementation of readReleaseUserTemplateList
 * and it reads Release User Template.
 *
 */

public class ReadReleaseUserTemplateList extends AnnotatedQuery{
	/**
	 * DISTINCT folds all releases with a null template into one row, which is why the output
	 * column allows null. With no WHERE clause, every release in the named database is considered.
	 */
	public static final String SELECT_DISTINCT_REL_USER_TEMPLATE_SQL = "SELECT DISTINCT(REL_USER_TEMPLATE_01)"
			 													   + " FROM {0}.TD.RELEASES";

/**
 * This method is used to read Distinct List of Release User Templates for a given Quality Center Database
 *
 * @param daoConn The DAO Connection
 * @param queryHandler This is the object that handles the output of this query
 * @param conn The Database Connection
 * @param inputs This is the inputs to the query
 * @param outputColumnMap The output columns that will be returned
 * @throws QueryException Thrown when a query error occurs
 */
@QuerySelector(name = "readReleaseUserTemplateList", operation = QueryMethod.getResult)
@InputQueryParams({
	@QueryParam(name = "qcrDatabaseName", type = ParamType.STRING)})
@OutputQueryParams({
	@QueryParam(name = "releaseUserTemplate01", type = ParamType.STRING, allowsNull= true)})
@ColMap({
	@Mapping(name = "releaseUserTemplate01", column = "REL_USER_TEMPLATE_01")})
@QueryDescription("This selector will read distinct list of release user templates")
@QuerySQL("SELECT_DISTINCT_REL_USER_TEMPLATE_SQL")
	public void readReleaseUserTemplateList(DAOConnection daoConn, QueryHandler queryHandler,
                                            Connection conn, Inputs inputs, ColumnMap outputColumnMap)
            throws QueryException {
		
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
		    outputDebugDetails(daoConn, inputs);

		    NVStream properties = inputs.getNVStream();
		    // Checked before quoting, since quoteDatabaseName calls replace on the name.
		    String qcrDatabaseName = properties.getString("qcrDatabaseName");
		    // Checks for null Input
        	checkPropertyIsNull("qcrDatabaseName", qcrDatabaseName);
        	// Query generation
        	ps = conn.prepareStatement(MessageFormat.format(SELECT_DISTINCT_REL_USER_TEMPLATE_SQL,
        			quoteDatabaseName(conn, qcrDatabaseName)));
        	  
            // No parameters are bound; the only variable part is the database name spliced in
            // through MessageFormat.
            rs = ps.executeQuery();
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
            
            queryHandler.handleResults(resultsStream, this, inputs);
        }  catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        }  finally {
            closeAll(rs, ps, resultsStream);
        }
	}

	/**
	 * Wraps the name in the driver's identifier quote and doubles any embedded quote; with quote "
	 * the name A"B becomes "A""B". JDBC reports a space when quoting is unsupported, so a null or
	 * blank quote string throws rather than leaving the name unquoted.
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
