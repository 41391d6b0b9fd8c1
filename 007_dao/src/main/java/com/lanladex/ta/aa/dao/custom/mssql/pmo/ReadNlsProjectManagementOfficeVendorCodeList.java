/*
 * Looks up one vendor code and reads its short and long descriptions from N_PMO_VNDR, along with
 * PMO_VNDR_EADDR_TXT from PMO_VNDR_CD, ordered by description. The annotations declare a single
 * short input and the four outputs with their source columns, and they name the SQL constant. The
 * method binds the input from the Inputs name-value stream, runs the query and passes the wrapped
 * ResultSet to the QueryHandler. It closes everything in the finally block.
 */
package com.lanladex.ta.aa.dao.custom.mssql.pmo;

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

public class ReadNlsProjectManagementOfficeVendorCodeList extends AnnotatedQuery {

	/**
	 * Unlike the other vendor selectors, this one returns PMO_VNDR_EADDR_TXT instead of
	 * D_PMO_VNDR_CD and filters on a single code. A code with no row in either table yields an
	 * empty result.
	 */
	public static final String SELECT_N_PMO_VNDR_CD_SQL = 	"SELECT A.PMO_VNDR_CD, " +
			" B.S_PMO_VNDR_DESC, " +
			" B.PMO_VNDR_DESC, "+
			"A.PMO_VNDR_EADDR_TXT "+
			"FROM PMO_VNDR_CD A WITH (NOLOCK), " +
			" N_PMO_VNDR B WITH (NOLOCK)" +
			" WHERE A.PMO_VNDR_CD = B.PMO_VNDR_CD " +
			"  AND A.PMO_VNDR_CD = ? " +
			" ORDER BY B.PMO_VNDR_DESC";

	@QuerySelector(name = "readNlsProjectManagementOfficeVendorCodeList", operation = QueryMethod.getResult)
	@InputQueryParams( @QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT) )
	@OutputQueryParams({
		// The input name is reused as the first output, so each row carries back the code it was
		// looked up by, read from A.PMO_VNDR_CD.
		@QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT),
		@QueryParam(name = "shortProjectManagementOfficeVendorDescription", type = ParamType.STRING),
		@QueryParam(name = "projectManagementOfficeVendorDescription", type = ParamType.STRING),
		@QueryParam(name = "projectManagementOfficeVendorEaddrTxt", type = ParamType.STRING)
	})
	@ColMap({
		// The projectManagementOfficeVendorEaddrTxt output comes from the PMO_VNDR_CD table, while
		// both descriptions come from N_PMO_VNDR.
		@Mapping(name = "projectManagementOfficeVendorCode", column = "PMO_VNDR_CD"),
		@Mapping(name = "shortProjectManagementOfficeVendorDescription", column = "S_PMO_VNDR_DESC"),
		@Mapping(name = "projectManagementOfficeVendorDescription", column = "PMO_VNDR_DESC"),
		@Mapping(name = "projectManagementOfficeVendorEaddrTxt", column = "PMO_VNDR_EADDR_TXT")
	})
	@QueryDescription("This selector will read Nls Project Management Office Vendor Code information" )
	@QuerySQL( "SELECT_N_PMO_VNDR_CD_SQL" )
	public void readNlsProjectManagementOfficeVendorCodeList( DAOConnection daoConn, 
			QueryHandler queryHandler, 
			Connection conn, 
			Inputs inputs, 
			ColumnMap outputColumnMap) throws QueryException {
		// These are declared before the try so the finally block can reach them, and any of them
		// is still null if the step that assigns it was not reached.
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
			outputDebugDetails( daoConn, inputs ); 
			NVStream properties = inputs.getNVStream();
			ps = conn.prepareStatement(SELECT_N_PMO_VNDR_CD_SQL);
			// The only placeholder is the code in the WHERE clause, and its value is read using
			// the input name declared above.
			ps.setShort( 1, properties.getShort( "projectManagementOfficeVendorCode" ) );

			rs = ps.executeQuery();
			resultsStream = new ResultsStream( inputs, rs, outputColumnMap );
			// The handler reads the rows here, before the finally block closes the ResultSet.
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			// Any SQLException from preparing, binding or executing is rethrown as a
			// QueryException that keeps the message and the cause.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll( rs, ps, resultsStream );
		}
	}	
	
	

}
