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
 * This is the implementation of readReleaseCyclesAndReleasesDetailsByInputList and it
 * reads the Release Cycles and Releases Details for the given input list
 */

public class ReadReleaseCyclesAndReleasesDetailsByInputList extends AnnotatedQuery {

	/**
	 * MessageFormat replaces {0} with the quoted database name. It also treats apostrophes as
	 * quoting, so any string literal added to this template must write each apostrophe twice.
	 */
	public static final String SELECT_RELEASE_CYCLES_AND_RELEASES_SQL = "SELECT R1.RCYC_ID, "
																		 + " R1.RCYC_NAME, "
																		 + " R2.REL_NAME"
																		 + " FROM {0}.TD.RELEASE_CYCLES R1, "
																		 + " {0}.TD.RELEASES R2"
																		 + " WHERE R1.RCYC_PARENT_ID = R2.REL_ID "
																		 + " AND R2.REL_NAME LIKE ?  "; 

	/**
	 * This method reads Release Cycles and Releases details for a given Quality center database name
	 * and Release.
	 *
	 * @param daoConn The DAO Connection
	 * @param queryHandler This is the object that handles the output of this query
	 * @param conn The Database Connection
	 * @param inputs This is the inputs to the query
	 * @param outputColumnMap The output columns that will be returned
	 * @throws QueryException Thrown when a query error occurs
	 */
    @QuerySelector(name = "readReleaseCyclesAndReleasesDetailsByInputList",
    			   operation = QueryMethod.getResult)
	@InputQueryParams({
		@QueryParam(name = "qcrDatabaseName", type = ParamType.STRING),
		@QueryParam(name = "releaseName", type = ParamType.STRING)
		})
	@OutputQueryParams ({
		@QueryParam(name = "releaseCyclesId", type = ParamType.INT),
		@QueryParam(name = "releaseCyclesName", type = ParamType.STRING),
		@QueryParam(name = "releaseName", type = ParamType.STRING) 
		})
	@ColMap(
		{ 
		@Mapping(name = "releaseCyclesName", column = "RCYC_NAME"),
		@Mapping(name = "releaseName", column = "REL_NAME"),
		@Mapping(name = "releaseCyclesId", column = "RCYC_ID") 
		})
	@QueryDescription("This selector will read Release Cycles And Releases information for the given inputs ")
	@QuerySQL("SELECT_RELEASE_CYCLES_AND_RELEASES_SQL")
    public void readReleaseCyclesAndReleasesDetailsByInputList(DAOConnection daoConn,
    		QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap)
    		throws QueryException {

        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        try {
            outputDebugDetails(daoConn, inputs);
            // Get properties from the inputs
            NVStream properties = inputs.getNVStream();
            // The name is checked for null before quoteDatabaseName, which calls replace on it.
            String qcrDatabaseName = properties.getString("qcrDatabaseName"); 
            checkPropertyIsNull("qcrDatabaseName", qcrDatabaseName);
            // Checks for null Input
        	checkPropertyIsNull("releaseName", properties.getString("releaseName"));
            // Query generation 
        	ps = conn.prepareStatement(MessageFormat.format(SELECT_RELEASE_CYCLES_AND_RELEASES_SQL,
        			quoteDatabaseName(conn, qcrDatabaseName)));
        	// The release name goes straight into LIKE, so any % or _ it contains acts as a
        	// wildcard; without them only the exact name matches.
        	ps.setString(1, properties.getString("releaseName"));
       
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
     * Wraps the name in the driver's identifier quote and doubles any quote inside it, so the name
     * cannot end the identifier early; with quote " the name QC"DB becomes "QC""DB". JDBC reports
     * a single space when quoting is unsupported, so a blank or null quote string throws, and the
     * caller turns that into a QueryException.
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
