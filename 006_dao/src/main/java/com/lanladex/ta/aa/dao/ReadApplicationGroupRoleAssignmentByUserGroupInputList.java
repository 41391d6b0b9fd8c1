/*
 * Reads group role assignments joined to the members of each group, so each row pairs one role
 * assignment with one user of that group, optionally limited to a single role code. readResults
 * adds the role filter only when the applicationRoleCode property is present, formats it into the
 * SQL and binds the code. It then runs the query and passes a ResultsStream over the rows to the
 * query handler. The output fields include the member user id taken from the joined table. SQL
 * failures are rethrown as QueryException, and the result set, statement and stream go to closeAll
 * in the finally block.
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

public class ReadApplicationGroupRoleAssignmentByUserGroupInputList extends AnnotatedQuery
{
	/**
	 * A is the role assignment table and B the group membership table, joined on the group id. {0}
	 * becomes either an empty string or the role filter, which can begin with AND because the join
	 * condition already opens the WHERE clause. Rows are ordered by group id and then by role
	 * code.
	 */
	private static final String SELECT_APPL_GRP_ROLE_ASSG_SQL =  
        "SELECT A.APPL_USER_GRP_ID \t"
	+ 		",A.APPL_ROLE_CD \t"
	+		",A.LAST_UPD_SYSUSR_ID \t"
	+ 		",A.LAST_UPD_TS \t"
	+ 		",B.APPL_USER_ID "
	+ "FROM APPL_GRP_ROLE_ASSG A \t"
	+ 		",APPL_USER_GRP_ASSG B "
	+ "WHERE A.APPL_USER_GRP_ID = B.APPL_USER_GRP_ID \t"
	+"{0} ORDER BY A.APPL_USER_GRP_ID, A.APPL_ROLE_CD "
	+ "WITH UR" ;
	
	@QuerySelector( 
			name="readApplicationGroupRoleAssignmentByUserGroupInputList", 
			operation=QueryMethod.getResult)
	@InputQueryParams({
		@QueryParam( name = "applicationRoleCode", type= ParamType.SHORT )
	})
	@OutputQueryParams({
		@QueryParam( name = "applicationUserGroupId", type = ParamType.SHORT ),
		@QueryParam( name = "applicationRoleCode", type= ParamType.SHORT ),
		@QueryParam( name = "lastUpdateSystemUserId", type = ParamType.STRING ),
		@QueryParam( name = "applicationUserId", type = ParamType.STRING ),
		@QueryParam( name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP )
	})
	@ColMap(
		{@Mapping( name = "applicationUserGroupId", column = "APPL_USER_GRP_ID" )
		,@Mapping( name = "applicationRoleCode", column = "APPL_ROLE_CD" )
		,@Mapping( name = "lastUpdateSystemUserId", column = "LAST_UPD_SYSUSR_ID" )
		,@Mapping( name = "applicationUserId", column = "APPL_USER_ID" )
		,@Mapping( name = "lastUpdateTimestamp", column = "LAST_UPD_TS" )}
	)
	@SuppressWarnings("unchecked")
	public void readResults(
			DAOConnection daoConn,
			final QueryHandler queryHandler,
			final Connection conn,
			final Inputs inputs,
			final ColumnMap outputColumnMap
	) throws QueryException{
		ResultsStream resultsStream = null;
	    ResultSet rs = null;
	    PreparedStatement ps = null;
	    String whereClause = "";
	    int count = 1;
	    Short applicationRoleCode = null;

	    try {
	// output debug information
		this.outputDebugDetails( daoConn, inputs );
	// get properties from the property list
		NVStream properties = inputs.getNVStream();
		
	// qualifiers are read but not used by this query
		inputs.getSelector().getQualifiers();
		
		// Without applicationRoleCode, whereClause stays empty and the query returns every
		// membership and role pairing.
		if( properties.containsName( "applicationRoleCode" )) {
			applicationRoleCode = properties.getShort( "applicationRoleCode" );
			whereClause += " AND APPL_ROLE_CD = ? ";			
		}
	// prepare the SQL Statement
		ps = conn.prepareStatement( MessageFormat.format( SELECT_APPL_GRP_ROLE_ASSG_SQL, whereClause ));
	// plug in the parameters
		if (applicationRoleCode != null){
			// The role code is the only possible placeholder, so count is 1 when it is bound.
			ps.setShort( count++, applicationRoleCode);
		}
	// execute query
		rs = ps.executeQuery();
	// setup the results stream
		resultsStream = new ResultsStream( inputs, rs, outputColumnMap );
	// run through the results and take appropriate action
		queryHandler.handleResults( resultsStream, this, inputs );
	} catch ( SQLException sqle ){
		throw new QueryException( sqle.getMessage(), sqle );
	} finally {
		this.closeAll( rs, ps, resultsStream );
	}
	}
}
