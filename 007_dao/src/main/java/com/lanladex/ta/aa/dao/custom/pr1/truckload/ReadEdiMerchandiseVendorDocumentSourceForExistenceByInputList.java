package com.lanladex.ta.aa.dao.custom.pr1.truckload;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.OutputTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.annotations.UsesTarget;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This Class AnnotatedQuery will check whether edi merchandise vendor document source  information exist or not  
 */
 
 public class ReadEdiMerchandiseVendorDocumentSourceForExistenceByInputList extends AnnotatedQuery
{
	/**
	 * The selected 'Y' is never read. Existence is decided only by whether a row comes back, and
	 * FETCH FIRST 1 ROW ONLY stops at the first match. The five "?" are bound in order: vendor,
	 * department, document type, source, status.
	 */
	@SuppressWarnings("javadoc")
	public static final String EXISTENCE_EDI_MVNDR_DOC_SRC_SQL = "SELECT 'Y' EXISTS FROM EDI_MVNDR_DOC_SRC WHERE MVNDR_NBR = ?  AND MER_DEPT_NBR = ?  AND EDI_DOC_TYP_CD = ?  AND EDI_DOC_SRC_CD = ?  AND EDI_DOC_STAT_IND = ? FETCH FIRST 1 ROW ONLY WITH UR";  

	/**
	 * This method implements the contract defined by the @QuerySQL, @QuerySelector,
	 * @InputQueryParams, @OutputTarget, @UsesTarget and @QueryDescription annotations.
   *
	 * @param daoConn The DAO connection this Query is run through.
   * @param queryHandler An object which handles the results of a query.
   * @param conn The SQL Connection to execute this query on.
	 * @param inputs The query's inputs.
   * @param outputColumnMap A map of columns returned by the query.
  */
   
	@QueryDescription( "This selector will check whether edi merchandise vendor document source  information exist or not  " )
	@QuerySelector( name  = "readEdiMerchandiseVendorDocumentSourceForExistenceByInputList", operation = QueryMethod.getObject )
	@QuerySQL( "EXISTENCE_EDI_MVNDR_DOC_SRC_SQL" )
		
	@InputQueryParams({
		@QueryParam( name = "merchandiseVendorNumber", type = ParamType.INT ),
		@QueryParam( name = "merchandiseDepartmentNumber", type = ParamType.SHORT ),
		@QueryParam( name = "ediDocumentTypeCode", type = ParamType.STRING ),
		@QueryParam( name = "ediDocumentSourceCode", type = ParamType.STRING ),
		@QueryParam( name = "ediDocumentStatusIndicator", type = ParamType.STRING )})
		
	@OutputTarget( @QueryParam(name = "existence", type = ParamType.BOOLEAN) )
	@UsesTarget
		
	public void readEdiMerchandiseVendorDocumentSourceForExistenceByInputList(
		DAOConnection daoConn, 
		QueryHandler queryHandler,
		Connection conn,
		Inputs inputs,
		ColumnMap outputColumnMap) throws QueryException
	{
		ResultSet rs = null;
		PreparedStatement ps = null;
		
		try
		{
			outputDebugDetails( daoConn, inputs );
			NVStream properties = inputs.getNVStream();
			// Only the three string inputs go through checkPropertyIsNull, and this happens before
			// the statement is prepared. The vendor and department numbers are read without it.
			checkPropertyIsNull("ediDocumentTypeCode", properties.getString("ediDocumentTypeCode"));
			checkPropertyIsNull("ediDocumentSourceCode", properties.getString("ediDocumentSourceCode"));
			checkPropertyIsNull("ediDocumentStatusIndicator", properties.getString("ediDocumentStatusIndicator"));
			
			ps = conn.prepareStatement( EXISTENCE_EDI_MVNDR_DOC_SRC_SQL );
			ps.setInt( 1, properties.getInt("merchandiseVendorNumber") );
			ps.setShort( 2, properties.getShort("merchandiseDepartmentNumber") );
			ps.setString( 3, properties.getString("ediDocumentTypeCode") );
			ps.setString( 4, properties.getString("ediDocumentSourceCode") );
			ps.setString( 5, properties.getString("ediDocumentStatusIndicator") );
			
			// Stays false when the query returns no row, so the handler always receives a boolean.
			boolean exists = false;
			rs = ps.executeQuery();
			if( rs.next() )
			{
				exists = true;
			}
			queryHandler.handleObject(exists, this, inputs);
		}
		catch( SQLException sqle )
		{
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally
		{
			// No ResultsStream is built here, so null fills its place in closeAll.
			closeAll( rs, ps, null );
		}
	}
}
