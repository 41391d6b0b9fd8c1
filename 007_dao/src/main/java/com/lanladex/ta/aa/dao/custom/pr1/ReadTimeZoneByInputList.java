/*
 * Reads time zone rows (id, GMT hour offset, last update user and timestamp) from TM_ZONE,
 * optionally narrowed to a single id. The one method builds the extra WHERE text from whichever
 * inputs are present and formats it into SQL_TEXT. It then binds the matching values in the same
 * order, runs the query and passes a ResultsStream over the rows to the query handler. Result set,
 * statement and stream go to closeAll in the finally block whether the query succeeds or fails.
 */
package com.lanladex.ta.aa.dao.custom.pr1;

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
import java.text.MessageFormat;

public class ReadTimeZoneByInputList extends AnnotatedQuery {
	
	/**
	 * MessageFormat fills the {0} placeholder with zero or more AND clauses, and WHERE 1=1 keeps
	 * the text valid when none are added. WITH UR asks DB2 for uncommitted-read isolation.
	 */
	public static final String	SQL_TEXT =
		  "SELECT A.TM_ZONE_ID " +
		"	,A.GMT_ADJ_HRS " +
		"	,A.LAST_UPD_USER_ID " +
		"	,A.LAST_UPD_TS " +
		"FROM TM_ZONE A " +
		"WHERE 1=1  " +
		"	{0} " +
		"ORDER BY " +
		"TM_ZONE_ID " +
		"WITH UR ";
	
	@QuerySelector(
			name = "readTimeZoneByInputList", 
			operation = QueryMethod.getResult)
	
	@InputQueryParams(
			 @QueryParam(
				   name = "timeZoneId", type = ParamType.SHORT, allowsNull = false, optional = true)
		)
	
	@OutputQueryParams({
		    @QueryParam(
		    		name = "timeZoneId", type = ParamType.SHORT, allowsNull = false),
		    @QueryParam(
		    		name = "greenwichMeanTimeAdjustHours", type = ParamType.BIGDECIMAL, allowsNull = false),
		    @QueryParam(
		    		name = "lastUpdateUserId", type = ParamType.STRING, allowsNull = false),
		    @QueryParam(
		    		name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP, allowsNull = false)
	})

	@ColMap({
		    @Mapping(
		    		name = "timeZoneId", column = "TM_ZONE_ID"),
		    @Mapping(
		    		name = "greenwichMeanTimeAdjustHours", column = "GMT_ADJ_HRS"),
		    @Mapping(
		    		name = "lastUpdateUserId", column = "LAST_UPD_USER_ID"),
		    @Mapping(
		    		name = "lastUpdateTimestamp", column = "LAST_UPD_TS")
		})
	
	@QuerySQL("SQL_TEXT")
	
	public void readResults(
			DAOConnection 	daoConn,
			QueryHandler 	queryHandler,
			Connection 		conn,
			Inputs			inputs,
			ColumnMap		outputColumnMap) throws QueryException {
		
	  	NVStream 		properties 	= null;	  	
	  	
		ResultsStream 	rs 			= null;
		ResultSet 		rset 		= null;
		PreparedStatement ps 		= null;

		String 		sql 			= "";
		String 		condition 		= "";
		// JDBC parameter indexes start at 1, and this one is incremented after each bind so that a
		// further optional filter would take the next slot.
		int 		i 				= 1;
		Short 		timeZoneId 		= null
					;
		try {
			
			outputDebugDetails(daoConn, inputs);
		  	   		      
			properties 		= inputs.getNVStream();
			inputs.getSelector().getQualifiers();
			
			// The SQL filter and the later bind both depend on this one presence test. With
			// timeZoneId 5 the SQL gets " AND A.TM_ZONE_ID = ? " and index 1 is bound to 5.
			// Without it {0} becomes empty and every row is returned, ordered by TM_ZONE_ID.
			if(properties.containsName("timeZoneId")){
				timeZoneId = properties.getShort("timeZoneId");
				condition += " AND A.TM_ZONE_ID = ? ";
			}
			
			sql = MessageFormat.format(SQL_TEXT, condition);

			// PreparedStatement
			ps = conn.prepareStatement(sql);

			// Set Where Conditions
			if (timeZoneId != null)
				ps.setShort(i++, timeZoneId);
			
			rset = ps.executeQuery();

			rs = new ResultsStream(inputs, rset, outputColumnMap);
	
			queryHandler.handleResults(rs, this, inputs);
			
	    }
	    catch (SQLException sqle) {
	      // Any SQLException is rethrown as QueryException, carrying the driver message and the
	      // original exception as its cause.
	      throw new QueryException(sqle.getMessage(), sqle);
	    }
	    finally {
	    	closeAll(rset, ps, rs);
	    }
	  }
			
}
