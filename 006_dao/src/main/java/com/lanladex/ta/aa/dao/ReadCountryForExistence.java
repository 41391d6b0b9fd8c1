/*
 * Tells whether a country code exists in the country table, handing a boolean to the query
 * handler. It is registered as the getObject selector readCountryForExistence, with one STRING
 * input and a BOOLEAN output target named existence. The code is null-checked and bound, and the
 * query's first row decides the answer.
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

public class ReadCountryForExistence extends AnnotatedQuery {

	@QuerySelector(name="readCountryForExistence",operation=QueryMethod.getObject)
	@InputQueryParams({ 
		@QueryParam(name="countryCode", type=ParamType.STRING)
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
			
			ps = conn.prepareStatement(EXISTENCE_CNTRY_SQL);
			
			// The check runs after the statement is prepared, so if the check throws, ps is still
			// closed by the finally block.
			checkPropertyIsNull("countryCode", properties.getString("countryCode"));
			ps.setString(1, properties.getString("countryCode"));
			
			exists = false;
			rs = ps.executeQuery();
		    // Any returned row means the code exists; an empty result keeps false.
		    if (rs.next()) {
			    exists = true;	
		    }
		    queryHandler.handleObject(exists,this,inputs);
		}
		catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(),sqle);
		}
		finally {
			closeAll(rs,ps,null);
		}
	}
	
			/**
			 * The constant column is labelled EXISTS, but its value is never read; only the
			 * presence of a row counts.
			 */
			private final static String EXISTENCE_CNTRY_SQL =
				"SELECT 'Y' EXISTS"+
				" FROM CNTRY"+
				" WHERE CNTRY_CD = ?"+
				" WITH UR";
}
