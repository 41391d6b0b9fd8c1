/*
 * Answers whether any batch status code row matches a given code, passing a boolean to the query
 * handler instead of a row stream. It is registered as the getObject selector
 * readBatchStatusCodeForExistence, with a required non-null SHORT input and a BOOLEAN output
 * target named existence.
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

public class ReadBatchStatusCodeForExistence extends AnnotatedQuery {

	@QuerySelector(name="readBatchStatusCodeForExistence",operation=QueryMethod.getObject)
	@InputQueryParams({ 
		@QueryParam(name="batchStatusCode", type=ParamType.SHORT, allowsNull=false, optional=false),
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
		int count = 1;
		boolean exists;
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			NVStream qualifiers = inputs.getSelector().getQualifiers();
			
			Short batchStatusCode = properties.getShort("batchStatusCode");
			
			ps = conn.prepareStatement(SQL_TEXT);
			ps.setShort(count++, batchStatusCode);			
			
			exists = false;
			rs = ps.executeQuery();
		    // Only the first row is checked: one or more matches give true, and no match leaves
		    // false.
		    if (rs.next()) {
			    exists = true;	
		    }
			queryHandler.handleObject(exists,this,inputs);
		}
		catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(),sqle);
		}
		finally {
			// No ResultsStream is created here, so null is passed in its slot.
			closeAll(rs,ps,null);
		}
	}
	
	/**
	 * Selects a constant because only whether a row comes back matters, not its contents.
	 */
	private final static String SQL_TEXT = 
		"SELECT 'Y' " + 
		"FROM BTH_STAT_CD A WHERE A.BTH_STAT_CD = ? " +
		" WITH UR ";
}
