/*
 * Answers whether a given role code is assigned to a given user group, passing a boolean to the
 * query handler instead of a row stream. resultsExist binds both required properties into a fixed
 * query. It reports true when at least one row comes back and false otherwise.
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

public class ReadApplicationGroupRoleAssignmentForExistence extends AnnotatedQuery
{
	
	/**
	 * The selected literal is never read; only whether any row matches matters. WITH UR requests
	 * uncommitted-read isolation.
	 */
	private final static String EXISTENCE_APPL_GRP_ROLE_ASSG_SQL =  
  	      "SELECT 'Y' EXISTS"
	    + " FROM APPL_GRP_ROLE_ASSG"
	    + " WHERE APPL_USER_GRP_ID = ? AND APPL_ROLE_CD = ?"
	    + " WITH UR";
	
	@QuerySelector(
			name ="readApplicationGroupRoleAssignmentForExistence",
			operation =QueryMethod.getObject
			)
	@InputQueryParams( {
		// Both inputs are required. Unlike the list queries, this SQL has fixed placeholders, and
		// each value is read and bound unconditionally.
		@QueryParam( name = "applicationUserGroupId", type = ParamType.SHORT ),
		@QueryParam( name = "applicationRoleCode", type = ParamType.SHORT )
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
			ps = conn.prepareStatement( EXISTENCE_APPL_GRP_ROLE_ASSG_SQL );
			
			// plug in the parameters
			ps.setShort( 1, properties.getShort( "applicationUserGroupId" ));
			ps.setShort( 2, properties.getShort( "applicationRoleCode" ));
			

			// execute query and go over results
			boolean exists = false;
			rs = ps.executeQuery();

			// see if we have at least one row
			if ( rs.next() ) {
				// A single next() call is enough, since further matching rows would not change the
				// answer, and no row leaves exists false.
				exists = true;
			}
			
			queryHandler.handleObject( exists, this, inputs );
			
		} catch (SQLException sqle) {
			throw new QueryException( sqle.getMessage(), sqle );

		} finally {		
			// No ResultsStream is built here, so null fills its slot.
			this.closeAll( rs, ps, null );

		}
		
	}

}
