/*
 * Answers whether a role code exists in the role code table, handing a boolean to the query
 * handler. resultsExist binds the required applicationRoleCode into a fixed single-parameter query
 * and treats any returned row as existence. The statement and result set go to closeAll whether or
 * not the query succeeds.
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

public class ReadApplicationRoleCodeForExistence extends AnnotatedQuery
{
	
	/**
	 * Only row presence is used, not the selected literal. WITH UR reads uncommitted data.
	 */
	private final static String EXISTENCE_APPL_ROLE_CD_SQL =  
 	        "SELECT 'Y' EXISTS"
 	      + " FROM APPL_ROLE_CD"
 	      + " WHERE APPL_ROLE_CD = ?"
 	      + " WITH UR";
	
	@QuerySelector(
			name ="readApplicationRoleCodeForExistence",
			operation =QueryMethod.getObject
			)
	@InputQueryParams( {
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
			ps = conn.prepareStatement( EXISTENCE_APPL_ROLE_CD_SQL );
			
			// plug in the parameters
			ps.setShort( 1, properties.getShort( "applicationRoleCode" ));
			
			// execute query and go over results
			boolean exists = false;
			rs = ps.executeQuery();

			// see if we have at least one row
			if ( rs.next() ) {
				// One matching row is enough. No row leaves exists false, so a code missing from
				// the table is reported as false rather than as an exception.
				exists = true;
			}
			
			// The result goes through handleObject, which matches the getObject operation declared
			// in the selector.
			queryHandler.handleObject( exists, this, inputs );
			
		} catch (SQLException sqle) {
			throw new QueryException( sqle.getMessage(), sqle );

		} finally {		
			// No stream is created here, so null is passed in its place.
			this.closeAll( rs, ps, null );

		}
		
	}

}
