/*
 * Reads the configuration rows for one central replenishment configuration parameter code from
 * CRE_CONFG_PARM. Each row returns integer, decimal and character values together with a sequence
 * number. The method binds the code to the single placeholder, runs the query and hands the rows
 * to the query handler as a ResultsStream. The result set, statement and stream go to closeAll in
 * the finally block, even when the query fails.
 */
package com.lanladex.ta.aa.dao.custom.pr1.truckload;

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
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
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

/**
 * The Class ReadCentralReplenishmentConfigurationParameterByParameterCode.
 */
public class ReadCentralReplenishmentConfigurationParameterByParameterCode extends AnnotatedQuery {
	
	/**
	 * Nothing in this text limits the result to one row, and each row carries its SEQ_NBR. There
	 * is no ORDER BY, so row order is not fixed. WITH UR uses DB2 uncommitted-read isolation.
	 */
	public static final String SELECT_CRE_CONFG_PARM_BY_PARM_CD_SQL =
	    "SELECT " +
		"PARM_INTG_VAL, " +
		"		SEQ_NBR, " +
		"		PARM_DEC_VAL, " +
		"		PARM_CHAR_VAL " +
		"FROM CRE_CONFG_PARM " +
		"WHERE CRE_CONFG_PARM_CD = ? " +
		"WITH UR " ;
	/*
	 * Read CRE_CONFG_PARM table
	 */
	
	@QuerySelector(
			name = "readCentralReplenishmentConfigurationParameterByParameterCode", 
			operation = QueryMethod.getResult)
	
    @InputQueryParams({
	    	@QueryParam(name = "centralReplenishmentConfigurationParameterCode", type = ParamType.SHORT)
	    })
	
	@OutputQueryParams({
			// sequenceNumber is the only output not declared nullable; all three value columns may
			// be null.
			@QueryParam(name = "parameterIntegerValue", type = ParamType.INT, allowsNull = true),
	        @QueryParam(name = "sequenceNumber", type = ParamType.SHORT),
	        @QueryParam(name = "parameterDecimalValue", type = ParamType.BIGDECIMAL, allowsNull = true),
	        @QueryParam(name = "parameterCharacterValue", type = ParamType.STRING, allowsNull = true)
	    })

	@ColMap({
			// Each output name is paired with a column in the same position in the SELECT list, so
			// the mappings run in the order of the SELECT columns.
			@Mapping(name = "parameterIntegerValue", column = "PARM_INTG_VAL"),
			@Mapping(name = "sequenceNumber", column = "SEQ_NBR"),
			@Mapping(name = "parameterDecimalValue", column = "PARM_DEC_VAL"),
			@Mapping(name = "parameterCharacterValue", column = "PARM_CHAR_VAL")
		})
	
	@QueryDescription("This selector will read Central Replenishment Configuration Parameter information for the given inputs ")
	@QuerySQL("SELECT_CRE_CONFG_PARM_BY_PARM_CD_SQL")
	
	public void readCentralReplenishmentConfigurationParameterByParameterCode(
			DAOConnection 	daoConn,
			QueryHandler 	queryHandler,
			Connection 		conn,
			Inputs 			inputs,
			ColumnMap 		outputColumnMap) throws QueryException 
	{
	  	
		ResultsStream 	rs = null;
		ResultSet 		rset = null;
		PreparedStatement ps = null;
		
	  	NVStream 		properties = null;
		
		try {
			
			outputDebugDetails(daoConn, inputs);
		  	   		      
			properties = inputs.getNVStream();
			ps = conn.prepareStatement(SELECT_CRE_CONFG_PARM_BY_PARM_CD_SQL);

			// Binds the code to index 1, the only placeholder. The input is declared SHORT, so it
			// is read with getShort.
			ps.setShort(1, properties.getShort("centralReplenishmentConfigurationParameterCode"));
			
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
