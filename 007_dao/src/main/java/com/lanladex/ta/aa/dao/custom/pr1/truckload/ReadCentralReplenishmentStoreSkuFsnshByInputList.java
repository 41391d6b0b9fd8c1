/*
 * Looks up one row of 52 weekly forecast quantities (columns NW1 to NW52) in CRE_STRSK_FSNSH for a
 * single store number and SKU number pair. The annotations on the method declare the selector
 * name, the SQL constant, the two typed inputs and the 52 BigDecimal outputs, with each output
 * name tied to its column. At run time the method takes the two inputs from the Inputs name-value
 * stream and binds them into the prepared statement. It runs the query, wraps the open result set
 * in a ResultsStream and hands that to the QueryHandler, then closes everything in a finally
 * block. Any SQLException becomes a QueryException.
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
 * This Class AnnotatedQuery will read Central Replenishment Store Sku Fsnsh information for the given inputs 
 */
 
 public class ReadCentralReplenishmentStoreSkuFsnshByInputList extends AnnotatedQuery
{
	@SuppressWarnings("javadoc")
	public static final String SELECT_CRE_STRSK_FSNSH_SQL = "SELECT NW1_FCST_GSLS_QTY,  NW2_FCST_GSLS_QTY,  NW3_FCST_GSLS_QTY,  NW4_FCST_GSLS_QTY,  NW5_FCST_GSLS_QTY,  NW6_FCST_GSLS_QTY,  NW7_FCST_GSLS_QTY,  NW8_FCST_GSLS_QTY,  NW9_FCST_GSLS_QTY,  NW10_FCST_GSLS_QTY,  NW11_FCST_GSLS_QTY,  NW12_FCST_GSLS_QTY,  NW13_FCST_GSLS_QTY,  NW14_FCST_GSLS_QTY,  NW15_FCST_GSLS_QTY,  NW16_FCST_GSLS_QTY,  NW17_FCST_GSLS_QTY,  NW18_FCST_GSLS_QTY,  NW19_FCST_GSLS_QTY,  NW20_FCST_GSLS_QTY,  NW21_FCST_GSLS_QTY,  NW22_FCST_GSLS_QTY,  NW23_FCST_GSLS_QTY,  NW24_FCST_GSLS_QTY,  NW25_FCST_GSLS_QTY,  NW26_FCST_GSLS_QTY,  NW27_FCST_GSLS_QTY,  NW28_FCST_GSLS_QTY,  NW29_FCST_GSLS_QTY,  NW30_FCST_GSLS_QTY,  NW31_FCST_GSLS_QTY,  NW32_FCST_GSLS_QTY,  NW33_FCST_GSLS_QTY,  NW34_FCST_GSLS_QTY,  NW35_FCST_GSLS_QTY,  NW36_FCST_GSLS_QTY,  NW37_FCST_GSLS_QTY,  NW38_FCST_GSLS_QTY,  NW39_FCST_GSLS_QTY,  NW40_FCST_GSLS_QTY,  NW41_FCST_GSLS_QTY,  NW42_FCST_GSLS_QTY,  NW43_FCST_GSLS_QTY,  NW44_FCST_GSLS_QTY,  NW45_FCST_GSLS_QTY,  NW46_FCST_GSLS_QTY,  NW47_FCST_GSLS_QTY,  NW48_FCST_GSLS_QTY,  NW49_FCST_GSLS_QTY,  NW50_FCST_GSLS_QTY,  NW51_FCST_GSLS_QTY,  NW52_FCST_GSLS_QTY  FROM CRE_STRSK_FSNSH WHERE STR_NBR = ? AND SKU_NBR = ? WITH UR";  

	/**
	 * This method implements the contract defined by the @QuerySQL, @QuerySelector,
	 * @InputQueryParams, @OutputQueryParams and @QueryDescription annotations.
   *
	 * @param daoConn The DAO connection this Query is run through.
   * @param queryHandler An object which handles the results of a query.
   * @param conn The SQL Connection to execute this query on.
	 * @param inputs The query's inputs.
   * @param outputColumnMap A map of columns returned by the query.
  */
   
	@ColMap({
		// Each mapping ties an output property name to a column in the SELECT list, one per week
		// from 1 to 52. A column name here that is not in the SQL, or a name that does not match
		// an @OutputQueryParams entry, breaks the pairing between the SQL, the map and the
		// declared outputs. Adding or removing a week means changing the SQL, this map and the
		// output list together.
		@Mapping( name = "nw1ForecastGslsQuantity" , column = "NW1_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw2ForecastGslsQuantity" , column = "NW2_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw3ForecastGslsQuantity" , column = "NW3_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw4ForecastGslsQuantity" , column = "NW4_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw5ForecastGslsQuantity" , column = "NW5_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw6ForecastGslsQuantity" , column = "NW6_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw7ForecastGslsQuantity" , column = "NW7_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw8ForecastGslsQuantity" , column = "NW8_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw9ForecastGslsQuantity" , column = "NW9_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw10ForecastGslsQuantity" , column = "NW10_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw11ForecastGslsQuantity" , column = "NW11_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw12ForecastGslsQuantity" , column = "NW12_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw13ForecastGslsQuantity" , column = "NW13_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw14ForecastGslsQuantity" , column = "NW14_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw15ForecastGslsQuantity" , column = "NW15_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw16ForecastGslsQuantity" , column = "NW16_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw17ForecastGslsQuantity" , column = "NW17_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw18ForecastGslsQuantity" , column = "NW18_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw19ForecastGslsQuantity" , column = "NW19_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw20ForecastGslsQuantity" , column = "NW20_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw21ForecastGslsQuantity" , column = "NW21_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw22ForecastGslsQuantity" , column = "NW22_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw23ForecastGslsQuantity" , column = "NW23_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw24ForecastGslsQuantity" , column = "NW24_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw25ForecastGslsQuantity" , column = "NW25_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw26ForecastGslsQuantity" , column = "NW26_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw27ForecastGslsQuantity" , column = "NW27_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw28ForecastGslsQuantity" , column = "NW28_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw29ForecastGslsQuantity" , column = "NW29_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw30ForecastGslsQuantity" , column = "NW30_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw31ForecastGslsQuantity" , column = "NW31_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw32ForecastGslsQuantity" , column = "NW32_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw33ForecastGslsQuantity" , column = "NW33_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw34ForecastGslsQuantity" , column = "NW34_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw35ForecastGslsQuantity" , column = "NW35_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw36ForecastGslsQuantity" , column = "NW36_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw37ForecastGslsQuantity" , column = "NW37_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw38ForecastGslsQuantity" , column = "NW38_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw39ForecastGslsQuantity" , column = "NW39_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw40ForecastGslsQuantity" , column = "NW40_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw41ForecastGslsQuantity" , column = "NW41_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw42ForecastGslsQuantity" , column = "NW42_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw43ForecastGslsQuantity" , column = "NW43_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw44ForecastGslsQuantity" , column = "NW44_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw45ForecastGslsQuantity" , column = "NW45_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw46ForecastGslsQuantity" , column = "NW46_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw47ForecastGslsQuantity" , column = "NW47_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw48ForecastGslsQuantity" , column = "NW48_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw49ForecastGslsQuantity" , column = "NW49_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw50ForecastGslsQuantity" , column = "NW50_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw51ForecastGslsQuantity" , column = "NW51_FCST_GSLS_QTY" ), 
		@Mapping( name = "nw52ForecastGslsQuantity" , column = "NW52_FCST_GSLS_QTY" ) 
		})
		
	@QueryDescription( "This selector will read Central Replenishment Store Sku Fsnsh information for the given inputs " )
	@QuerySelector( name  = "readCentralReplenishmentStoreSkuFsnshByInputList", operation = QueryMethod.getResult )
	@QuerySQL( "SELECT_CRE_STRSK_FSNSH_SQL" )
		
	@InputQueryParams({
		// The declared types must agree with the setters used later: storeNumber is SHORT and
		// bound with setShort, and skuNumber is INT and bound with setInt. The declared order also
		// follows the placeholder order in the WHERE clause, STR_NBR first and SKU_NBR second.
		@QueryParam( name = "storeNumber", type = ParamType.SHORT ),
		@QueryParam( name = "skuNumber", type = ParamType.INT )})
		
	@OutputQueryParams({
		// All 52 outputs are declared as BIGDECIMAL, and their names are the same as the property
		// names in the @ColMap mappings above, in the same week order.
		@QueryParam( name = "nw1ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw2ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw3ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw4ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw5ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw6ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw7ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw8ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw9ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw10ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw11ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw12ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw13ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw14ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw15ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw16ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw17ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw18ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw19ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw20ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw21ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw22ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw23ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw24ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw25ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw26ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw27ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw28ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw29ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw30ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw31ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw32ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw33ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw34ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw35ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw36ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw37ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw38ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw39ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw40ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw41ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw42ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw43ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw44ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw45ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw46ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw47ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw48ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw49ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw50ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw51ForecastGslsQuantity", type = ParamType.BIGDECIMAL ),
		@QueryParam( name = "nw52ForecastGslsQuantity", type = ParamType.BIGDECIMAL )})
		
	public void readCentralReplenishmentStoreSkuFsnshByInputList(
		DAOConnection daoConn, 
		QueryHandler queryHandler,
		Connection conn,
		Inputs inputs,
		ColumnMap outputColumnMap) throws QueryException
	{
		// The resources are declared before the try and set to null so the finally block can reach
		// them. If an earlier step fails, the finally block gets null for the ones not yet
		// created.
		ResultsStream resultsStream = null;
		// The result set stays null unless executeQuery returns.
		ResultSet rs = null;
		// The statement stays null if prepareStatement throws.
		PreparedStatement ps = null;
		
		// Every JDBC call sits inside this try, so each SQLException goes through the single catch
		// below and the finally block runs on every path.
		try
		{
			// This runs before any statement is prepared, so it receives the inputs even when a
			// later step fails.
			outputDebugDetails( daoConn, inputs );
			// The two key values are read from this name-value stream, using the names declared in
			// @InputQueryParams.
			NVStream properties = inputs.getNVStream();
			
			// The SQL uses placeholders, so the store and SKU values are bound as typed parameters
			// rather than joined into the query text.
			ps = conn.prepareStatement( SELECT_CRE_STRSK_FSNSH_SQL ); 
			// Placeholder 1 is STR_NBR. For example, storeNumber 121 and skuNumber 100234 give the
			// filter STR_NBR = 121 AND SKU_NBR = 100234.
			ps.setShort( 1, properties.getShort("storeNumber") );
			// Placeholder 2 is SKU_NBR, bound as an int to match the INT input type.
			ps.setInt( 2, properties.getInt("skuNumber") );
			
			// The method does not check for rows here. An empty result set is passed on as it is,
			// and the handler decides what no match means.
			rs = ps.executeQuery();
			// The stream reads the live result set through outputColumnMap, so rows are turned
			// into named outputs as the handler reads them, not copied ahead of time.
			resultsStream = new ResultsStream( inputs, rs, outputColumnMap );
			// The handler has to finish reading before it returns. The finally block closes the
			// result set, statement and stream right after this call, so the stream cannot be used
			// later.
			queryHandler.handleResults( resultsStream, this, inputs );
		}
		catch( SQLException sqle )
		{
			// The original SQLException is kept as the cause, along with its message. Only
			// SQLException is caught, so other exceptions pass through unchanged after the finally
			// block runs.
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally
		{
			// This runs on success and on failure, closing the result set, the statement and the
			// stream together.
			closeAll( rs, ps, resultsStream );
		}
	}
}
