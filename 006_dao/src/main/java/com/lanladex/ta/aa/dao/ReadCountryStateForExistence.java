/*
 * Tells whether a given country and state pair exists, passing a boolean to the query handler. It
 * is registered as the getObject selector readCountryStateForExistence, with STRING inputs
 * countryCode and stateCode and a BOOLEAN output target named existence. Each input is
 * null-checked and bound in placeholder order, and then the query's first row decides the answer.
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

public class ReadCountryStateForExistence extends AnnotatedQuery {
		@QuerySelector(name="readCountryStateForExistence",operation=QueryMethod.getObject)
		@InputQueryParams({ 
			@QueryParam(name="countryCode", type=ParamType.STRING),
			@QueryParam(name="stateCode", type=ParamType.STRING)
		})
		@OutputTarget( @QueryParam(name="existence", type=ParamType.BOOLEAN))
		@UsesTarget
		public void resultsExist(
				final DAOConnection daoConn, 
				final QueryHandler queryHandler, 
				final Connection conn, 
				final Inputs inputs,
				final ColumnMap outputColumnMap) 
		throws QueryException {
			ResultSet rs = null;
			PreparedStatement ps = null;
			boolean exists;
			try {							
				outputDebugDetails(daoConn, inputs);
				NVStream properties = inputs.getNVStream();
				
				ps = conn.prepareStatement(EXISTENCE_CNTRY_ST_SQL);
				
				// Each value is checked just before it is bound. The country goes to parameter 1
				// and the state to parameter 2, matching the order of the placeholders in
				// EXISTENCE_CNTRY_ST_SQL.
				checkPropertyIsNull("countryCode", properties.getString("countryCode"));
				ps.setString(1, properties.getString("countryCode"));
				checkPropertyIsNull("stateCode", properties.getString("stateCode"));
				ps.setString(2, properties.getString("stateCode"));
				
				exists = false;
				rs = ps.executeQuery();
			    // One or more rows make the result true; zero rows leave it false.
			    if (rs.next()) {
				    exists = true;	
			    }
			    queryHandler.handleObject(exists,this,inputs);
			}
			catch (SQLException sqle) {
				throw new QueryException(sqle.getMessage(),sqle);
			}
			finally {
				// null is passed for the stream because no ResultsStream is built here.
				closeAll(rs,ps,null);
			}
		}
		
			private final static String EXISTENCE_CNTRY_ST_SQL =
				"SELECT 'Y' EXISTS"+
				" FROM CNTRY_ST"+
				" WHERE CNTRY_CD = ?"+
				" AND ST_CD = ?" +
				" WITH UR";
}
