/*
 * Reads every row of the resource-location description table, returning each location code with
 * its short and long descriptions. It takes no inputs. The method prepares and runs the fixed SQL,
 * passes the rows to the QueryHandler through a ResultsStream built from the annotated column map,
 * and releases the result set, statement and stream in the finally block.
 */
package com.lanladex.ta.aa.dao.custom.mssql.pmo;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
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
 * This selector will read all the Location codes and Descriptions from Nls Project Management
 * Office Resource Location information for the given inputs
 */
public class ReadNlsProjectManagementOfficeResourceLocationList extends AnnotatedQuery
{
	/**
	 * Reads the single table with no join, filter or ORDER BY, so every row comes back in whatever
	 * order the database yields; unlike the location-details query, it does not select the display
	 * code.
	 */
	public static final String SELECT_N_PMO_RSRC_LOC_SQL = "SELECT PMO_RSRC_LOC_CD,  "
			+ "S_RSRC_LOC_DESC,  "
			+ "RSRC_LOC_DESC "
			+ "FROM N_PMO_RSRC_LOC WITH (NOLOCK) ";

	@QuerySelector(name = "readNlsProjectManagementOfficeResourceLocationList",
	operation = QueryMethod.getResult)
	@OutputQueryParams(
	{
		// Only the code is declared without allowsNull; both descriptions are declared as allowing
		// null.
		@QueryParam(name = "projectManagementOfficeResourceLocationCode", type = ParamType.SHORT),
		@QueryParam(name = "shortResourceLocationDescription", type = ParamType.STRING, allowsNull = true),
		@QueryParam(name = "resourceLocationDescription", type = ParamType.STRING, allowsNull = true)
	})
	@ColMap(
	{
		@Mapping(name = "projectManagementOfficeResourceLocationCode", column = "PMO_RSRC_LOC_CD"),
		@Mapping(name = "shortResourceLocationDescription", column = "S_RSRC_LOC_DESC"),
		@Mapping(name = "resourceLocationDescription", column = "RSRC_LOC_DESC")
	})
	@QueryDescription(
		"This selector will read all the Location codes and Descriptions from Nls Project Management"
		+ " Office Resource Location information for the given inputs "
	)
	@QuerySQL("SELECT_N_PMO_RSRC_LOC_SQL")
	public void readNlsProjectManagementOfficeResourceLocationList(
			DAOConnection daoConn,
			QueryHandler queryHandler,
			Connection conn,
			Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException
	{
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;

		try
		{
			outputDebugDetails(daoConn, inputs);
			ps = conn.prepareStatement(SELECT_N_PMO_RSRC_LOC_SQL);

			// No placeholders, so nothing is bound before execution.
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

			queryHandler.handleResults(resultsStream, this, inputs);
		}
		catch (SQLException sqle)
		{
			// Wraps the SQLException with its message and keeps it as the cause.
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally
		{
			// Runs on success and failure; rs or ps may still be null if an earlier step threw.
			closeAll(rs, ps, resultsStream);
		}
	}
}
