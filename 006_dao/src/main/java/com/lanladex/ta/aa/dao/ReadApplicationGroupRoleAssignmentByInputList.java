/*
 * Reads group-to-role assignment rows, narrowed by user group id, by role code, by both or by
 * neither, and hands them to the caller's query handler as a stream. readResults builds the WHERE
 * clause from whichever of the two properties are present and splices it into the SQL template
 * with MessageFormat. It binds the values in the same order, executes the query and wraps the
 * result set in a ResultsStream for the handler to consume. The annotations declare the selector
 * name, the accepted inputs, the output fields and the column behind each output field. SQL errors
 * surface as QueryException, and the statement, result set and stream go to closeAll in the
 * finally block.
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
import java.text.MessageFormat;

public class ReadApplicationGroupRoleAssignmentByInputList extends AnnotatedQuery 
{
	/**
	 * The {0} placeholder receives the optional AND filters. WHERE 1=1 lets every filter start
	 * with AND whether or not another filter precedes it, and with no filters every row is
	 * returned, ordered by role code. WITH UR asks DB2 for uncommitted-read isolation.
	 */
	private final static String SELECT_APPL_GRP_ROLE_ASSG_SQL =  
	 	  "SELECT APPL_USER_GRP_ID,"
	 	+ " \tAPPL_ROLE_CD,"
	 	+ " \tLAST_UPD_SYSUSR_ID,"
	 	+ " \tLAST_UPD_TS"
	 	+ " FROM APPL_GRP_ROLE_ASSG"
	 	+ " WHERE 1=1 {0}"
	 	+ " ORDER BY APPL_ROLE_CD"
	 	+ " WITH UR";

	@QuerySelector(
			name ="readApplicationGroupRoleAssignmentByInputList",
			operation =QueryMethod.getResult
			)
	@InputQueryParams( {
		@QueryParam( name = "applicationUserGroupId", type = ParamType.SHORT ),
		@QueryParam( name = "applicationRoleCode", type = ParamType.SHORT )
	})
	@OutputQueryParams( {
		@QueryParam( name = "applicationUserGroupId", type = ParamType.SHORT ),
		@QueryParam( name = "applicationRoleCode", type = ParamType.SHORT ),
		@QueryParam( name = "lastUpdateSystemUserId", type = ParamType.STRING ),
		@QueryParam( name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP )
	})
	@ColMap( {
		@Mapping( name="applicationUserGroupId", column="APPL_USER_GRP_ID" ),
		@Mapping( name="applicationRoleCode", column="APPL_ROLE_CD" ),
		@Mapping( name="lastUpdateSystemUserId", column="LAST_UPD_SYSUSR_ID" ),
		@Mapping( name="lastUpdateTimestamp", column="LAST_UPD_TS" )
	})
	@SuppressWarnings("unchecked")
	public void readResults ( 
			DAOConnection daoConn, 
			final QueryHandler queryHandler, 
			final Connection conn, 
			final Inputs inputs,
			final ColumnMap outputColumnMap
		)
	throws QueryException
	{
		// These start as null so the finally block can pass them even if a failure happens before
		// they are assigned.
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		String whereClause = "";
		int count = 1;
		Short applicationUserGroupId = null; 
		Short applicationRoleCode = null; 
		
		try {
			
			// Output debug information if requested
			this.outputDebugDetails( daoConn, inputs );

			// Get properties from the property list.
			NVStream properties = inputs.getNVStream();
			
			// Qualifiers are read but not used by this query
			inputs.getSelector().getQualifiers();

			// Filters are appended and their values kept in a fixed order, group id first and then
			// role code, and the binding below follows that same order.
			if ( properties.containsName( "applicationUserGroupId" )) { 
				applicationUserGroupId = properties.getShort("applicationUserGroupId");
				whereClause += " AND APPL_USER_GRP_ID = ? ";
			}
			
			if ( properties.containsName( "applicationRoleCode" )) { 
				applicationRoleCode = properties.getShort("applicationRoleCode");
				whereClause += " AND APPL_ROLE_CD = ? ";
			}
						
			// Prepare the SQL statement
			ps = conn.prepareStatement( MessageFormat.format( SELECT_APPL_GRP_ROLE_ASSG_SQL, whereClause ));

			// Plug in the parameters
			if (applicationUserGroupId != null) { 
				// count holds the next placeholder index. With both filters the group id binds to
				// 1 and the role code to 2. With only the role code, the role code binds to 1.
				ps.setShort(count++, applicationUserGroupId );
			}

			if (applicationRoleCode != null) { 
				ps.setShort(count++, applicationRoleCode );
			}
					
			// Execute query
			rs = ps.executeQuery();

			// Setup the result stream.
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap );
			
			// Run through the results and take appropriate action
			queryHandler.handleResults(resultsStream, this, inputs);
			
		} catch (SQLException sqle) {
			throw new QueryException( sqle.getMessage(), sqle );

		} finally {		
			this.closeAll(rs, ps, resultsStream);

		}
		
	}

}
