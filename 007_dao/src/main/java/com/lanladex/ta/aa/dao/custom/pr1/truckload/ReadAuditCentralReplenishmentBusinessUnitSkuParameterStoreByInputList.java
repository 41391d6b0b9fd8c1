/*
 * Looks up the decimal value of one central replenishment parameter for a SKU at a store. It joins
 * the parameter table to STR on BU_ID so that the store number resolves to its business unit. The
 * method binds the three inputs to fixed positions, runs the query and hands a ResultsStream over
 * the rows to the query handler. The JDBC resources go to closeAll in the finally block.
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
 * The Class ReadAuditCentralReplenishmentBusinessUnitSkuParameterStoreByInputList.
 */
public class ReadAuditCentralReplenishmentBusinessUnitSkuParameterStoreByInputList extends AnnotatedQuery {
	
	/**
	 * The three placeholders are bound in this order: store number, SKU number, parameter code. A
	 * row comes back only when the store's business unit has an entry for that SKU and code, so
	 * the result can be empty. PARM_DEC_VAL may itself be null.
	 */
	public static final String SELECT_A_CRE_BU_SKU_PARM_STR_SQL = "SELECT A.PARM_DEC_VAL FROM A_CRE_BU_SKU_PARM A, " + 
			" STR B WHERE " +
			"A.BU_ID = B.BU_ID  " +
			"AND B.STR_NBR = ?  " +
			" AND A.SKU_NBR = ?  " + 
			" AND A.CRE_PARM_CD = ? WITH UR  " ;
	
	/*
	 * Read A_CRE_BU_SKU_PARM table
	 */
	
	@QuerySelector(
			name = "readAuditCentralReplenishmentBusinessUnitSkuParameterStoreByInputList", 
			operation = QueryMethod.getResult)
	
    @InputQueryParams({
    	// None of these inputs is marked optional, and the method reads and binds each one without
    	// checking whether it is present first.
    	@QueryParam(name = "storeNumber", type = ParamType.SHORT),
    	@QueryParam(name = "skuNumber", type = ParamType.INT),
    	@QueryParam(name = "centralReplenishmentParameterCode", type = ParamType.SHORT)
    })
	
	@OutputQueryParams({
	    @QueryParam(name = "parameterDecimalValue", type = ParamType.BIGDECIMAL, allowsNull = true) })

	@ColMap({
		@Mapping(name = "parameterDecimalValue", column = "PARM_DEC_VAL"),
	})
	
	@QueryDescription("This selector will read Audit Central Replenishment Business Unit Sku Parm information for the given inputs ")
	@QuerySQL("SELECT_A_CRE_BU_SKU_PARM_STR_SQL")
	
	public void readAuditCentralReplenishmentBusinessUnitSkuParameterStoreByInputList(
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
			
			ps = conn.prepareStatement(SELECT_A_CRE_BU_SKU_PARM_STR_SQL);

			// The index order here must follow the placeholder order in the SQL text. skuNumber is
			// bound as an int and the other two as shorts, matching the declared input types.
			ps.setShort(1, properties.getShort("storeNumber"));
			ps.setInt(2, properties.getInt("skuNumber"));
			ps.setShort(3, properties.getShort("centralReplenishmentParameterCode"));
			
			rset = ps.executeQuery();

			rs = new ResultsStream(inputs, rset, outputColumnMap);
	
			queryHandler.handleResults(rs, this, inputs);
	        
	    }
	    catch (SQLException sqle) {
	        throw new QueryException(sqle.getMessage(), sqle);
	    }
	    finally {
	    	closeAll(rset, ps, rs);
	    }
	 }	
}
