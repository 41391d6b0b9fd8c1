/*
 * Reads the audit fields and the maintenance-only flag of one application role code and streams
 * the row to the query handler. readResults binds the required code, runs the query and wraps the
 * result set in a ResultsStream. It then registers a FlagProcessor on that stream. The processor
 * holds the same result set object, so its flag getter reads whichever row the cursor is on, and
 * it signals completion once one row has been processed. SQL errors become QueryException, and the
 * result set, statement and stream go to closeAll in the finally block.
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

public class ReadApplicationRoleCode extends AnnotatedQuery
{

	/**
	 * WITH UR reads with uncommitted-read isolation. IS_MNT_ONLY_FLG is the column that
	 * FlagProcessor turns into a boolean.
	 */
	private final static String SELECT_APPL_ROLE_CD_SQL =  
  	 	  "SELECT LAST_UPD_SYSUSR_ID, "
	 	+ "       LAST_UPD_TS, "
	 	+ "       IS_MNT_ONLY_FLG"
	 	+ " FROM APPL_ROLE_CD"
	 	+ " WHERE APPL_ROLE_CD = ?"
	 	+ " WITH UR";
	
	@QuerySelector (
			name ="readApplicationRoleCode",
			operation =QueryMethod.getResult
			)
	@InputQueryParams( 
		@QueryParam( name = "applicationRoleCode", type = ParamType.SHORT )
	)
	@OutputQueryParams( {
		@QueryParam( name = "applicationRoleCode", type = ParamType.SHORT ),
		@QueryParam( name = "lastUpdateSystemUserId", type = ParamType.STRING ),
		@QueryParam( name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP ),
		@QueryParam( name = "informationServicesMaintenanceOnlyFlag", type = ParamType.BOOLEAN, allowsNull = true )
	})
	@ColMap( {
		@Mapping( name="applicationRoleCode", column="APPL_ROLE_CD" ),
		@Mapping( name="lastUpdateSystemUserId", column="LAST_UPD_SYSUSR_ID" ),
		@Mapping( name="lastUpdateTimestamp", column="LAST_UPD_TS" ),
		@Mapping( name="informationServicesMaintenanceOnlyFlag", column="informationServicesMaintenanceOnlyFlag" )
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
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		
		try {
			
			// Output debug information if requested
			this.outputDebugDetails( daoConn, inputs );

			// Get properties from the property list
			NVStream properties = inputs.getNVStream();
			
			// Qualifiers are read but not used by this query
			inputs.getSelector().getQualifiers();
			
			// Prepare the SQL statement
			ps = conn.prepareStatement( SELECT_APPL_ROLE_CD_SQL );
			
			// Plug in the parameters
			ps.setShort( 1, properties.getShort( "applicationRoleCode" ));
			
			// Execute query
			rs = ps.executeQuery();

			// Setup the result stream.
			resultsStream = new ResultsStream( inputs, rs, outputColumnMap );
			
			// add the dynamic processor
			resultsStream.addDynamicProcessing( new FlagProcessor( rs ));
			
			// run through the results and take appropriate action
			queryHandler.handleResults( resultsStream, this, inputs );
			
		} catch (SQLException sqle) {
			throw new QueryException( sqle.getMessage(), sqle );

		} finally {		
			this.closeAll( rs, ps, resultsStream );

		}
		
	}
	
	/**
	 * Processes the boolean columns for each element in the result set.
	 *
	 */
	public class FlagProcessor implements ResultsProcessor
	{
		/**
		 * This is the same ResultSet the stream iterates, so column reads here see the current
		 * row.
		 */
		private ResultSet rs;
		
		public FlagProcessor( ResultSet rs ) {
			this.rs = rs;
		}

		/**
		 * All the data we want comes from the first row of the query result.
		 */
		public boolean isProcessingComplete( Inputs inputs, long rowsProcessed ) 
			throws QueryException
		{
			// rowsProcessed counts the rows already handled. Before the first row it is 0, which
			// gives false; from 1 onward it gives true.
			if ( rowsProcessed > 0 ) {
				return true;			
			}
			
			return false;
		}
		
		public boolean getInformationServicesMaintenanceOnlyFlag() throws QueryException
		{
			try {
				// A SQL NULL flag maps to false. Otherwise the value is trimmed before comparing,
				// so a padded "Y " gives true, while "N", "y" or any other text gives false.
				if ( rs.getObject( "IS_MNT_ONLY_FLG" ) == null ) {
					return false;
				}
	
				return rs.getString( "IS_MNT_ONLY_FLG" ).trim().equals( "Y" );
			
			} catch ( SQLException se ) {
				// Column access errors are wrapped the same way as in readResults, keeping the
				// SQLException as the cause.
				throw new QueryException( se.getMessage(), se );
			}
		}		
	}	

}
