/*
 * Reads the display fields of every vendor in N_PMO_VNDR that also has a PMO_VNDR_CD row, ordered
 * by vendor description, and it takes no input parameters. The annotations declare the selector
 * name and the four outputs with their columns, and they name the SQL constant. The method
 * prepares that SQL, runs it and wraps the ResultSet in a ResultsStream for the QueryHandler. It
 * then closes the JDBC objects and the stream afterwards.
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

public class ReadNlsProjectManagementOfficeVendorCodeDetails extends AnnotatedQuery {
	
	/**
	 * Here A is N_PMO_VNDR and B is PMO_VNDR_CD, which is the reverse of the other vendor
	 * selectors. The inner join drops vendor rows that have no code row, and NOLOCK reads without
	 * taking shared locks.
	 */
	public static final String SELECT_N_PMO_VNDR_CD_SQL = 	"SELECT A.PMO_VNDR_CD, " +
			" A.D_PMO_VNDR_CD, " +
			" A.S_PMO_VNDR_DESC, " +
			" A.PMO_VNDR_DESC" +
			" FROM N_PMO_VNDR A WITH (NOLOCK), " +
			" PMO_VNDR_CD B WITH (NOLOCK)" +
			" WHERE A.PMO_VNDR_CD = B.PMO_VNDR_CD " +
			"ORDER BY A.PMO_VNDR_DESC ";

	@QuerySelector(name = "readNlsProjectManagementOfficeVendorCodeDetails", operation = QueryMethod.getResult)
	@OutputQueryParams({
		// No input parameters are declared, which matches the SQL, since it has no placeholders.
		@QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT),
		@QueryParam(name = "displayProjectManagementOfficeVendorCode", type = ParamType.STRING),
		@QueryParam(name = "shortProjectManagementOfficeVendorDescription", type = ParamType.STRING),
		@QueryParam(name = "projectManagementOfficeVendorDescription", type = ParamType.STRING)
	})
	@ColMap({
		@Mapping(name = "projectManagementOfficeVendorCode", column = "PMO_VNDR_CD"),
		@Mapping(name = "displayProjectManagementOfficeVendorCode", column = "D_PMO_VNDR_CD"),
		@Mapping(name = "shortProjectManagementOfficeVendorDescription", column = "S_PMO_VNDR_DESC"),
		@Mapping( name = "projectManagementOfficeVendorDescription", column = "PMO_VNDR_DESC" )
	})
	@QueryDescription( " This selector is used to read the nls project management office vendor code information" )
	@QuerySQL( "SELECT_N_PMO_VNDR_CD_SQL" )
	public void readNlsProjectManagementOfficeVendorCodeDetails( DAOConnection daoConn, 
			QueryHandler queryHandler, 
			Connection conn, 
			Inputs inputs, 
			ColumnMap outputColumnMap) throws QueryException {
		// These are kept outside the try so the finally block sees them, and each one stays null
		// if the step that assigns it was not reached.
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		
		try {
			// No NVStream is read here because nothing is bound to the statement.
			outputDebugDetails( daoConn, inputs ); 

			ps = conn.prepareStatement(SELECT_N_PMO_VNDR_CD_SQL);
			
			rs = ps.executeQuery();
			resultsStream = new ResultsStream( inputs, rs, outputColumnMap );
			// The results must be consumed here, because the finally block closes the ResultSet
			// once this call returns.
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			// JDBC failures become a QueryException with the same message and the SQLException as
			// its cause.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll( rs, ps, resultsStream );
		}
	}	

}
