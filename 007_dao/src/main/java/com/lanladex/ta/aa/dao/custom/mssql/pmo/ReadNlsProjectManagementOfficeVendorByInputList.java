/*
 * Reads the display fields of each vendor that has at least one PMO_MSTR_RCRIT row matching four
 * short codes, ordered by vendor description. The annotations on the single method declare the
 * selector name, the four short inputs and the four outputs with their source columns, and they
 * name the SQL constant by its field name. The method reads the inputs from the Inputs name-value
 * stream and binds them in the subquery's placeholder order. It then runs the query, wraps the
 * ResultSet in a ResultsStream for the QueryHandler, and closes the JDBC objects and the stream in
 * the finally block.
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

public class ReadNlsProjectManagementOfficeVendorByInputList extends AnnotatedQuery {
	
	/**
	 * The subquery picks the distinct vendor codes whose criteria rows match all four codes at
	 * once, and the join with PMO_VNDR_CD then keeps only codes present in both vendor tables.
	 * WITH (NOLOCK) is a SQL Server table hint that reads without taking shared locks.
	 */
	public static final String SELECT_N_PMO_RSRC_LOC_SQL = 	"SELECT B.PMO_VNDR_CD, " +
			" B.D_PMO_VNDR_CD, " +
			" B.S_PMO_VNDR_DESC, " +
			" B.PMO_VNDR_DESC" +
			" FROM PMO_VNDR_CD A WITH (NOLOCK), " +
			" N_PMO_VNDR B WITH (NOLOCK)" +
			" WHERE A.PMO_VNDR_CD = B.PMO_VNDR_CD " +
			" AND B.PMO_VNDR_CD IN ( " +
			" SELECT DISTINCT A.PMO_VNDR_CD " +
			" FROM PMO_MSTR_RCRIT A " +
			" WHERE A.PMO_REQD_SKIL_CD = ? " +
			" AND A.PMO_RANCH_TYP_CD = ? " +
			" AND A.PMO_EXPR_LVL_CD = ? " +
			" AND A.PMO_RSRC_LOC_CD = ?" +
			" )" +
			"ORDER BY B.PMO_VNDR_DESC ";

	@QuerySelector(name = "readNlsProjectManagementOfficeVendorByInputList", operation = QueryMethod.getResult)
	@InputQueryParams({
		// These four names are the keys read from the input stream below, and their order here
		// matches placeholders 1 to 4.
		@QueryParam(name = "projectManagementOfficeRequiredSkillCode", type = ParamType.SHORT),
		@QueryParam(name = "projectManagementOfficeRanchTypeCode", type = ParamType.SHORT),
		@QueryParam(name = "projectManagementOfficeExperienceLevelCode", type = ParamType.SHORT),
		@QueryParam(name = "projectManagementOfficeResourceLocationCode", type = ParamType.SHORT)
	})
	@OutputQueryParams({
		@QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT),
		@QueryParam(name = "displayProjectManagementOfficeVendorCode", type = ParamType.STRING),
		@QueryParam(name = "shortProjectManagementOfficeVendorDescription", type = ParamType.STRING),
		@QueryParam(name = "projectManagementOfficeVendorDescription", type = ParamType.STRING)
	})
	@ColMap({
		// Each mapping pairs an output name above with a column in the SELECT list; for example,
		// projectManagementOfficeVendorCode is read from PMO_VNDR_CD.
		@Mapping(name = "projectManagementOfficeVendorCode", column = "PMO_VNDR_CD"),
		@Mapping(name = "displayProjectManagementOfficeVendorCode", column = "D_PMO_VNDR_CD"),
		@Mapping(name = "shortProjectManagementOfficeVendorDescription", column = "S_PMO_VNDR_DESC"),
		@Mapping( name = "projectManagementOfficeVendorDescription", column = "PMO_VNDR_DESC" )
	})
	@QueryDescription( " This selector is used to read the nls project management office resource location information" )
	@QuerySQL( "SELECT_N_PMO_RSRC_LOC_SQL" )
	public void readNlsProjectManagementOfficeVendorByInputList( DAOConnection daoConn, 
			QueryHandler queryHandler, 
			Connection conn, 
			Inputs inputs, 
			ColumnMap outputColumnMap) throws QueryException {
		// These are declared outside the try so the finally block can reach them, and each one is
		// still null if the step that assigns it never ran.
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		
		try {
			outputDebugDetails( daoConn, inputs ); 
			NVStream properties = inputs.getNVStream();

			ps = conn.prepareStatement(SELECT_N_PMO_RSRC_LOC_SQL);
			// Placeholder positions follow the subquery: 1 is PMO_REQD_SKIL_CD, 2 is
			// PMO_RANCH_TYP_CD, 3 is PMO_EXPR_LVL_CD and 4 is PMO_RSRC_LOC_CD. Swapping two calls
			// would filter on the wrong columns without any error.
			ps.setShort( 1, properties.getShort( "projectManagementOfficeRequiredSkillCode" ) );
			ps.setShort( 2, properties.getShort( "projectManagementOfficeRanchTypeCode" ) );
			ps.setShort( 3, properties.getShort( "projectManagementOfficeExperienceLevelCode" ) );
			ps.setShort( 4, properties.getShort( "projectManagementOfficeResourceLocationCode" ) );
			
			rs = ps.executeQuery();
			resultsStream = new ResultsStream( inputs, rs, outputColumnMap );
			// The handler consumes the stream here, before the finally block closes the ResultSet
			// it reads from.
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			// JDBC failures are rethrown as QueryException, which keeps the SQLException message
			// and carries the SQLException as the cause.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll( rs, ps, resultsStream );
		}
	}	
	
}
