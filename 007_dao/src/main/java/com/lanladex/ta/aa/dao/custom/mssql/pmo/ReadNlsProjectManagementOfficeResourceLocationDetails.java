/*
 * Reads every resource location that has an entry in the location code table, returning its code,
 * display code and short and long descriptions sorted by long description. It takes no inputs. The
 * method prepares and runs the fixed SQL, hands the rows to the QueryHandler through a
 * ResultsStream built from the annotated column map, and releases the result set, statement and
 * stream in the finally block.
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
 * This selector is used to read the details of Nls Project Management Office Resource Location information
 */
public class ReadNlsProjectManagementOfficeResourceLocationDetails extends AnnotatedQuery
{

	/**
	 * The inner join drops descriptive rows whose code is missing from PMO_RSRC_LOC_CD; the
	 * statement has no placeholders.
	 */
	public static final String SELECT_N_PMO_RSRC_LOC_SQL = "SELECT A.PMO_RSRC_LOC_CD,  "
			+ "A.D_RSRC_LOC_CD,  "
			+ "A.S_RSRC_LOC_DESC,  "
			+ "A.RSRC_LOC_DESC "
			+ "FROM N_PMO_RSRC_LOC A WITH (NOLOCK),  "
			+ "PMO_RSRC_LOC_CD B WITH (NOLOCK) "
			+ "WHERE A.PMO_RSRC_LOC_CD = B.PMO_RSRC_LOC_CD "
			+ "ORDER BY A.RSRC_LOC_DESC ";

	@QuerySelector(name = "readNlsProjectManagementOfficeResourceLocationDetails",
	operation = QueryMethod.getResult)
	@OutputQueryParams(
	{
		// Only the location code is declared without allowsNull; the three text outputs are
		// declared as allowing null.
		@QueryParam(name = "projectManagementOfficeResourceLocationCode", type = ParamType.SHORT),
		@QueryParam(name = "displayResourceLocationCode", type = ParamType.STRING, allowsNull = true),
		@QueryParam(name = "shortResourceLocationDescription", type = ParamType.STRING, allowsNull = true),
		@QueryParam(name = "resourceLocationDescription", type = ParamType.STRING, allowsNull = true)
	})
	@ColMap(
	{
		// Each mapped column must appear in the select list of the SQL constant, which @QuerySQL
		// names by its field name.
		@Mapping(name = "projectManagementOfficeResourceLocationCode", column = "PMO_RSRC_LOC_CD"),
		@Mapping(name = "displayResourceLocationCode", column = "D_RSRC_LOC_CD"),
		@Mapping(name = "shortResourceLocationDescription", column = "S_RSRC_LOC_DESC"),
		@Mapping(name = "resourceLocationDescription", column = "RSRC_LOC_DESC")
	})
	@QueryDescription(" This selector is used to read the nls project management office resource location information")
	@QuerySQL("SELECT_N_PMO_RSRC_LOC_SQL")
	public void readNlsProjectManagementOfficeResourceLocationDetails(
			DAOConnection daoConn,
			QueryHandler queryHandler,
			Connection conn,
			Inputs inputs,
			ColumnMap outputColumnMap)
		throws QueryException
	{
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		try
		{
			outputDebugDetails(daoConn, inputs);
			ps = conn.prepareStatement(SELECT_N_PMO_RSRC_LOC_SQL);
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// The handler has to finish with the stream inside this call, because the finally
			// block closes it right after.
			queryHandler.handleResults(resultsStream, this, inputs);
		}
		catch (SQLException sqle)
		{
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally
		{
			// Reached on success and failure alike; rs or ps may be null if an earlier step threw.
			closeAll(rs, ps, resultsStream);
		}
	}
}
