/*
 * Answers whether an application user id is present in the user table, passing a boolean to the
 * query handler. resultsExist checks the applicationUserId property with checkPropertyIsNull and
 * binds it into a fixed query. It reports true when the query returns a row and false otherwise.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.OutputTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.annotations.UsesTarget;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReadApplicationUserForExistence extends AnnotatedQuery
{
	
	/**
	 * The selected literal is unused; only whether a row comes back counts. WITH UR reads
	 * uncommitted data.
	 */
	private final static String EXISTENCE_APPL_USER_SQL =  
 	        "SELECT 'Y' EXISTS"
 	      + " FROM APPL_USER"
 	      + " WHERE APPL_USER_ID = ?"
 	      + " WITH UR";
	
	@QuerySelector(
			name ="readApplicationUserForExistence",
			operation =QueryMethod.getObject
			)
	@InputQueryParams( {
		@QueryParam( name = "applicationUserId", type = ParamType.STRING )
	})
	@OutputTarget( 
			@QueryParam( name = "existence", type = ParamType.BOOLEAN)
			)
	@UsesTarget
	@SuppressWarnings("unchecked")
	public void resultsExist(
			DAOConnection daoConn,
			final QueryHandler queryHandler, 
			final Connection conn, 
			final Inputs inputs,
			final ColumnMap outputColumnMap
		) throws QueryException
	{
		ResultSet rs = null;
		PreparedStatement ps = null;
		
		try {
			// output debug information
			this.outputDebugDetails( daoConn, inputs );

			// get properties from the property list
			NVStream properties = inputs.getNVStream();
			
			// prepare the SQL statement
			ps = conn.prepareStatement( EXISTENCE_APPL_USER_SQL );
			
			// plug in the parameters
			checkPropertyIsNull( "applicationUserId", properties.getString( "applicationUserId" ));
			// The id is bound as a string at placeholder 1, the query's only parameter.
			ps.setString( 1, properties.getString( "applicationUserId" ));
			
			// execute query and go over results
			boolean exists = false;
			rs = ps.executeQuery();

			// see if we have at least one row
			if ( rs.next() ) {
				// Exactly one next() call is made, and no row leaves exists false.
				exists = true;
			}
			
			queryHandler.handleObject( exists, this, inputs );
			
		} catch (SQLException sqle) {
			throw new QueryException( sqle.getMessage(), sqle );

		} finally {		
			// No ResultsStream exists in this method, so null takes its place.
			this.closeAll( rs, ps, null );

		}
		
	}

}
