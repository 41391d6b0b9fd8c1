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
import com.lanladex.ta.aa.dao.util.TechnologyInformationSystemsUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

/**
 * This is the implementation of readReleasesDetailsByInputList
 * and it reads Releases specific details based on inputs.
 *
 */

public class ReadReleasesDetailsByInputList extends AnnotatedQuery{

	/**
	 * The trailing space separates the table name from the WHERE clause that is appended at run
	 * time.
	 */
	public static final String SELECT_RELEASES_BY_INPUT_LIST_SQL = "SELECT REL_ID, "
	              												   + " REL_NAME"
	              												    + " FROM {0}.TD.RELEASES ";

	/**
	 * This method is used to read Releases information
	 * for a given Release User Template and Quality Center Database
	 *
	 * @param daoConn The DAO Connection
	 * @param queryHandler This is the object that handles the output of this query
	 * @param conn The Database Connection
	 * @param inputs This is the inputs to the query
	 * @param outputColumnMap The output columns that will be returned
	 * @throws QueryException Thrown when a query error occurs
	 */

	@QuerySelector(name = "readReleasesDetailsByInputList", operation = QueryMethod.getResult)
	@InputQueryParams({
		@QueryParam(name = "qcrDatabaseName", type = ParamType.STRING),
		@QueryParam(name = "releaseUserTemplate01", type = ParamType.STRING, allowsNull=true)})
	@OutputQueryParams({
		@QueryParam(name = "releaseName", type = ParamType.STRING),
		@QueryParam(name = "relatedId", type = ParamType.INT)})
	@ColMap( {
		@Mapping(name = "releaseName", column = "REL_NAME"), 
		@Mapping(name = "relatedId", column = "REL_ID")})
	@QueryDescription("This selector will read releases information for the given inputs")
	@QuerySQL("SELECT_RELEASES_BY_INPUT_LIST_SQL")
	public void readReleasesDetailsByInputList(DAOConnection daoConn, QueryHandler queryHandler,
                                               Connection conn, Inputs inputs, ColumnMap outputColumnMap)
            throws QueryException {
		
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		// The generated WHERE clause is appended before formatting, so it also passes through
		// MessageFormat, and any braces or apostrophes in it would be interpreted.
		StringBuilder query = new StringBuilder(SELECT_RELEASES_BY_INPUT_LIST_SQL);		
		
		try {
		    outputDebugDetails(daoConn, inputs);
		    NVStream properties = inputs.getNVStream();
		    
		    String qcrDatabaseName = properties.getString("qcrDatabaseName");
		    // Checks for null Input
			checkPropertyIsNull("qcrDatabaseName",qcrDatabaseName);
			// Query generation
			query.append(TechnologyInformationSystemsUtil.generateIsNullOrParameter(
					" WHERE REL_USER_TEMPLATE_01 ", "releaseUserTemplate01",
					properties.wasNull("releaseUserTemplate01")));
			ps = conn.prepareStatement(MessageFormat.format(query.toString(),
					quoteDatabaseName(conn, qcrDatabaseName)));

			// Parameter 1 is bound only when a template was supplied. The generated clause must
			// therefore hold exactly one placeholder in that case and none when the input was
			// null; otherwise the statement has an unbound or extra parameter.
			if(!properties.wasNull("releaseUserTemplate01")){
				ps.setString(1, properties.getString("releaseUserTemplate01"));
		    }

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
	 * Wraps the name in the driver's identifier quote and doubles any quote inside it, so QC"DB
	 * becomes "QC""DB" with quote ". A null or blank quote string, which JDBC reports as a space
	 * when quoting is unsupported, throws SQLException, and the caller wraps it in QueryException.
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
