/*
 * Reads the audit fields of one application user by id and streams the result to the query
 * handler. readResults checks the applicationUserId property and binds it as a string into a
 * single-placeholder query. It then wraps the result set in a ResultsStream and lets the handler
 * consume it. The stream, statement and result set go to closeAll in the finally block. An id with
 * no matching user still runs without error here and simply produces no rows.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.Mapping;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReadApplicationUser extends AnnotatedQuery
{
	/**
	 * Only the audit columns are selected. WITH UR requests uncommitted-read isolation.
	 */
	private final static String SELECT_APPL_USER_SQL =  
		  "SELECT LAST_UPD_SYSUSR_ID, "
	 	+ "       LAST_UPD_TS"
	 	+ " FROM APPL_USER"
	 	+ " WHERE APPL_USER_ID = ?"
	 	+ " WITH UR";
	
	@QuerySelector (
			name ="readApplicationUser",
			operation =QueryMethod.getResult
			)
	@InputQueryParams( 
		@QueryParam( name = "applicationUserId", type = ParamType.STRING )
	)
	@OutputQueryParams( {
		@QueryParam( name = "applicationUserId", type = ParamType.STRING ),
		@QueryParam( name = "lastUpdateSystemUserId", type = ParamType.STRING ),
		@QueryParam( name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP )
	})
	@ColMap( {
		@Mapping( name="applicationUserId", column="APPL_USER_ID" ),
		@Mapping( name="lastUpdateSystemUserId", column="LAST_UPD_SYSUSR_ID" ),
		@Mapping( name="lastUpdateTimestamp", column="LAST_UPD_TS" )
	})
	@SuppressWarnings("unchecked")
	public void readResults( 
			DAOConnection daoConn, 
			final QueryHandler queryHandler, 
			final Connection conn, 
			final Inputs inputs,
			final ColumnMap outputColumnMap
		)
	throws QueryException
	{
		// These are null at first so the finally call can still pass them when preparation fails
		// early.
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		
		try {
			
			// Output debug information if requested
			this.outputDebugDetails( daoConn, inputs );

			// Get properties from the property list.
			NVStream properties = inputs.getNVStream();
			
			// Qualifiers are read but not used by this query
			inputs.getSelector().getQualifiers();
			
			// Prepare the SQL statement
			ps = conn.prepareStatement( SELECT_APPL_USER_SQL );
			
			// Plug in the parameters
			checkPropertyIsNull( "applicationUserId", properties.getString( "applicationUserId" ));
			// checkPropertyIsNull receives the id before binding, and the property is then read a
			// second time for setString.
			ps.setString( 1, properties.getString( "applicationUserId" ));
			
			// Execute query
			rs = ps.executeQuery();
			
			// Setup the result stream.
			resultsStream = new ResultsStream( inputs, rs, outputColumnMap );
			
			// Run through the results and take appropriate action
			queryHandler.handleResults( resultsStream, this, inputs );
			
		} catch (SQLException sqle) {		
			// Both the SQL message and the original exception go into QueryException, so callers
			// keep the cause.
			throw new QueryException( sqle.getMessage(), sqle );

		} finally {				
			this.closeAll( rs, ps, resultsStream );

		}
		
	}
	

}
