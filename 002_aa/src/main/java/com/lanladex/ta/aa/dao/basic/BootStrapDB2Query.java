/*
 * Reads a contract's bootstrap settings from fixed SQL, keyed by contract name and version id: the
 * query class name with its default data source and isolation code, selector data sources, and
 * contract, selector and business-use security rows. Every query method follows the same path: it
 * logs the inputs, binds contractName and versionID from the inputs' NVStream to the two
 * placeholders, runs the statement on the supplied Connection, and wraps the ResultSet in a
 * ResultsStream using the output ColumnMap. The QueryHandler then consumes that stream while the
 * statement is still open. The finally block hands the result set, statement and stream to the
 * inherited closeAll, and SQL errors are rethrown as QueryException.
 */
package com.lanladex.ta.aa.dao.basic;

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
 * Each method is tied to its statement by annotations: a selector name, a QuerySQL string equal to
 * a constant's field name, typed input and output parameters, and column-to-name mappings, so a
 * renamed constant or column needs its annotation changed as well.
 */
public class BootStrapDB2Query extends AnnotatedQuery{

	/**
	 * Returns one row per data-source link for the contract version, with the query class name to
	 * instantiate. The left outer joins keep the row when the version has no data source link,
	 * leaving DATA_SRC_NM, DATA_SRC_ID and ISLTN_TYP_CD null, which is why those outputs allow
	 * nulls. The query class table is comma-joined on query_id, so a version without a query class
	 * yields no row. The trailing "with UR" is DB2 uncommitted-read isolation. Placeholder 1 is
	 * the contract name and placeholder 2 is the version id.
	 */
	public final static String contractClassNameSQL = "SELECT a.cntrc_id, " +
													   "       e.data_src_nm, " +
													   "       e.data_src_id, " +
													   "       c.query_class_nm, " +
													   "       d.isltn_typ_cd " +
												"FROM dao_cntrc a, " + 
													 "     dao_cntrc_ver b LEFT OUTER JOIN dao_cntrc_data_src d " +
													   "       ON d.cntrc_id = b.cntrc_id and " +
													      "          d.cntrc_ver_id = b.cntrc_ver_id " +
													   "       LEFT OUTER JOIN dao_data_src e on " +
													      "          d.data_src_id = e.data_src_id, " +
													 "     dao_query_class c " +
												"WHERE a.cntrc_nm = ? and " + 
													  "b.cntrc_ver_id = ? and " +
													  "a.cntrc_id = b.cntrc_id and " + 
													  "b.query_id = c.query_id with UR";                     

	
	/**
	 * Returns one row per security operation and role granted at contract level for the name and
	 * version. All seven tables are inner-joined, so a version with no security link returns an
	 * empty result rather than null columns.
	 */
	public final static String contractSecuritySQL = "SELECT f.scty_db_opn_id, " +
													 "       f.scty_db_opn_nm, " +
													 "       g.scty_role_nm " +
											  "FROM dao_cntrc a, " + 
												   "     dao_cntrc_ver b, " +
												   "     dao_cntrc_scty c, " +
												   "     dao_scty d, " +
												   "     dao_scty_role_opn e, " +
												   "     dao_db_scty_opn f, " +
												   "     dao_scty_role g " +
											  "WHERE a.cntrc_nm = ? and " +
												    "b.cntrc_ver_id = ? and " +
												    "a.cntrc_id = b.cntrc_id and " +
												    "a.cntrc_id = c.cntrc_id and " +
												    "b.cntrc_ver_id = c.cntrc_ver_id and " +
												    "c.scty_id = d.scty_id and " +
												    "d.scty_id = e.scty_id and " +
												    "e.scty_db_opn_id = f.scty_db_opn_id and " + 
												    "e.scty_role_id = g.scty_role_id with UR";

	/**
	 * Reads each selector's data source and default isolation code for the contract. The version
	 * filter applies to the selector-data-source link table itself, and no version table is
	 * joined. Because every join is inner, all outputs are declared non-null.
	 */
	public final static String selectorDSSQL = "select a.cntrc_id, " +
											   "       d.data_src_nm, " +
											   "       d.data_src_id, " +
											   "       b.selr_nm, " +
											   "       c.dflt_isltn_typ_cd " +
										"from dao_cntrc a, " +
											 "     dao_selr b, " +
											 "     dao_selr_data_src c, " +
											 "     dao_data_src d " +
										"where a.cntrc_nm = ? and " +
											  "c.cntrc_ver_id = ? and "+
											  "a.cntrc_id = c.cntrc_id and " +
											  "c.selr_id = b.selr_id and " +
											  "c.data_src_id = d.data_src_id with UR";

	/**
	 * Returns selector-level security as selector name, operation id, operation name and role
	 * name. The selector-version link table ties a selector to the contract and version, and the
	 * security link is matched on all three keys (selector, contract, version). This keeps a
	 * selector's grants from another version out of the result.
	 */
	public final static String selectorSecuritySQL = "SELECT c.selr_nm, " +
												       "       h.scty_db_opn_id, " + 
												       "       h.scty_db_opn_nm, " +
												       "       i.scty_role_nm " +
												"FROM dao_cntrc a, " +
												    "     dao_cntrc_ver b, " +
												    "     dao_selr c, " +
												    "     dao_cntrc_selr_ver d, " +
												    "     dao_selr_scty e, " +
												    "     dao_scty f, " +
												    "     dao_scty_role_opn g, " +
												    "     dao_db_scty_opn h, " +
												    "     dao_scty_role i " +
												"WHERE a.cntrc_nm = ? and " +
												      "b.cntrc_ver_id = ? and " +
												      "a.cntrc_id = b.cntrc_id and " + 
												      "c.selr_id = d.selr_id and " + 
												      "a.cntrc_id = d.cntrc_id and " +
												      "b.cntrc_ver_id = d.cntrc_ver_id and " +
												      "d.selr_id = e.selr_id and " +
												      "d.cntrc_id = e.cntrc_id and " +
												      "d.cntrc_ver_id = e.cntrc_ver_id and " +
												      "e.scty_id = f.scty_id and "	+
												      "f.scty_id = g.scty_id and " +
												      "g.scty_db_opn_id = h.scty_db_opn_id and " +
												      "g.scty_role_id = i.scty_role_id with UR";    

	/**
	 * Same join chain as selectorSecuritySQL, but it reads the security link from dao_selrs_scty
	 * and adds that link's srsrc_id through the srsrc table. Each row therefore carries the
	 * business-use id in front of the selector and grant columns.
	 */
	public final static String selectorBusinessUseSecuritySQL = "SELECT j.srsrc_id, " +
																"       c.selr_nm, " +
																"       h.scty_db_opn_id, " + 
																"       h.scty_db_opn_nm, " +
																"       i.scty_role_nm " +
														 "FROM dao_cntrc a, " +
														   	   "     dao_cntrc_ver b, " +
														       "     dao_selr c, " +
														       "     dao_cntrc_selr_ver d, " +
														       "     dao_selrs_scty e, " +
														       "     dao_scty f, " +
														       "     dao_scty_role_opn g, " +
														       "     dao_db_scty_opn h, " +
														       "     dao_scty_role i, " +
														       "     srsrc j " +
														 "WHERE a.cntrc_nm = ? and " +
														       "b.cntrc_ver_id = ? and " +
														       "a.cntrc_id = b.cntrc_id and " +
														       "c.selr_id = d.selr_id and " +
														       "a.cntrc_id = d.cntrc_id and " +
														       "b.cntrc_ver_id = d.cntrc_ver_id and " +
														       "d.selr_id = e.selr_id and " +
														       "d.cntrc_id = e.cntrc_id and " +
														       "d.cntrc_ver_id = e.cntrc_ver_id and " +
														       "e.srsrc_id = j.srsrc_id and " +
														       "e.scty_id = f.scty_id and "	+
														       "f.scty_id = g.scty_id and " +
														       "g.scty_db_opn_id = h.scty_db_opn_id and " +
														       "g.scty_role_id = i.scty_role_id with UR";

	/**
	 * Contract-level counterpart of the business-use query. The business-use rows in dao_cntrcs
	 * and their security links in dao_cntrcs_scty are matched on contract id, version id and
	 * srsrc_id together, so each grant stays with its own business use. The result has one row per
	 * business use, operation and role.
	 */
	public final static String contractBusinessUseSecuritySQL = "SELECT i.srsrc_id, " +
																"    g.scty_db_opn_id, " +
																"    g.scty_db_opn_nm, " +
																"    h.scty_role_nm " +
														 "FROM dao_cntrc a, " +
														 "     dao_cntrc_ver b, " +
														 "     dao_cntrcs c, " +
														 "     dao_cntrcs_scty d, " +
														 "     dao_scty e, " +
														 "     dao_scty_role_opn f, " +
														 "     dao_db_scty_opn g, " +
														 "     dao_scty_role h, " +
														 "     srsrc i " +
														 "WHERE a.cntrc_nm = ? and " +
														 "b.cntrc_ver_id = ? and " +
														 "a.cntrc_id = b.cntrc_id and " +
														 "b.cntrc_id = c.cntrc_id and " +
														 "b.cntrc_ver_id = c.cntrc_ver_id and " +
														 "c.cntrc_id = d.cntrc_id and " +
														 "c.cntrc_ver_id = d.cntrc_ver_id and " +
														 "c.srsrc_id = d.srsrc_id and " +
														 "d.scty_id = e.scty_id and " +
														 "e.scty_id = f.scty_id and " +
														 "f.scty_role_id = h.scty_role_id and " +
														 "f.scty_db_opn_id = g.scty_db_opn_id and " +
														 "i.srsrc_id = c.srsrc_id with UR";  

	/**
	 * Selector getQueryClassName. Its five outputs map in order to the five SELECT columns, and
	 * three are nullable to match the outer joins.
	 */
	@QueryDescription("This query reads the Java classname to instantiate, the default datasource and isolation level to use")
	@QuerySelector(name = "getQueryClassName", operation = QueryMethod.getResult)
	@QuerySQL("contractClassNameSQL")
	@InputQueryParams({@QueryParam(name = "contractName", type = ParamType.STRING),	
                       @QueryParam(name = "versionID", type = ParamType.INT)})
	
	@OutputQueryParams({@QueryParam(name = "contractId",     type = ParamType.INT),
                        @QueryParam(name = "datasource",    type = ParamType.STRING, allowsNull = true),
	                    @QueryParam(name = "datasourceId",  type = ParamType.INT, allowsNull = true),
	                    @QueryParam(name = "className",     type = ParamType.STRING),
	                    @QueryParam(name = "isolation",     type = ParamType.SHORT, allowsNull = true)})
	@ColMap({@Mapping(name="contractId", column= "CNTRC_ID"),
			 @Mapping(name="datasource", column="DATA_SRC_NM"),
			 @Mapping(name="datasourceId", column="DATA_SRC_ID"),
	         @Mapping(name="className", column="QUERY_CLASS_NM"),
	         @Mapping(name = "isolation", column="ISLTN_TYP_CD") })
	
	public void queryClassResult(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException{
		// These start as null so the finally block can pass whatever was actually opened,
		// including nothing if prepareStatement fails.
		ResultsStream results = null;
		PreparedStatement ps  = null;
		ResultSet rs = null;
		try{
			
			// Logs the connection and input details before any database work, so the inputs are
			// recorded even when the statement later fails.
			outputDebugDetails(daoConn,inputs);
	        NVStream properties = inputs.getNVStream();
	        
			// The SQL is a fixed constant with bound placeholders, so input values never become
			// part of the statement text.
			ps = conn.prepareStatement(contractClassNameSQL);
		    
			// Placeholder order matters: index 1 is the contract name and index 2 the version id,
			// matching the WHERE clause order in every statement here.
			ps.setString(1,properties.getString("contractName"));
	        ps.setInt(2, properties.getInt("versionID"));
	        
		    rs = ps.executeQuery();
		    // The stream is built over the open ResultSet and the column map from the annotations,
		    // so rows are read lazily through it and not copied here.
		    results = new ResultsStream(inputs,rs,outputColumnMap);
		    // The handler must finish reading before the finally block runs, because closing the
		    // result set there ends access to the rows.
		    queryHandler.handleResults(results, this, inputs);
		    
		}catch(SQLException sqle){
			// Only SQLException is wrapped, keeping its message and cause; other exceptions from
			// the handler leave the method unchanged.
			throw new QueryException(sqle.getMessage(),sqle);
		}finally{
			// Runs on success and failure alike, so the statement and result set are released even
			// when binding, execution or handling throws.
			closeAll(rs,ps,results);
		}
		
	}
	
	
	/**
	 * Selector getContractSecurity, returning operation id, name and role for contract-level
	 * grants; none of these outputs allow nulls because the SQL uses only inner joins.
	 */
	@QueryDescription("This query reads for any contract level security settings to apply to the given contract")
	@QuerySelector(name = "getContractSecurity", operation = QueryMethod.getResult)
	@QuerySQL("contractSecuritySQL")	
	@InputQueryParams({ @QueryParam(name = "contractName", type = ParamType.STRING),  
                        @QueryParam(name = "versionID", type = ParamType.INT)})
		
	@OutputQueryParams({@QueryParam(name = "operationID",      type = ParamType.INT),
	                    @QueryParam(name = "operationName",    type = ParamType.STRING),
	                    @QueryParam(name = "roleName",         type = ParamType.STRING)})
	@ColMap({@Mapping(name="operationID", column= "SCTY_DB_OPN_ID"),
	         @Mapping(name="operationName", column="SCTY_DB_OPN_NM"),
	         @Mapping(name="roleName", column="SCTY_ROLE_NM")})
	
	public void contractSecurityResult(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException{
		// Same null-start pattern, so closeAll receives only what was opened.
		ResultsStream results = null;
		PreparedStatement ps  = null;
		ResultSet rs = null;
		try{
			// Inputs are logged first, as in the other queries.
			outputDebugDetails(daoConn,inputs);
	        NVStream properties = inputs.getNVStream();
			// Binds the same two inputs as every method in this class, so callers supply
			// contractName and versionID for any selector here.
			ps = conn.prepareStatement(contractSecuritySQL);
			
			ps.setString(1, properties.getString("contractName"));
	        ps.setInt(2, properties.getInt("versionID"));
		    
		    rs = ps.executeQuery();
		    results = new ResultsStream(inputs,rs,outputColumnMap);
		    // The handler reads the grants while the statement is open; an empty result reaches it
		    // as a stream with no rows.
		    queryHandler.handleResults(results, this, inputs);
		}catch(SQLException sqle){
			// SQL failures surface to the caller as QueryException with the original exception as
			// cause.
			throw new QueryException(sqle.getMessage(),sqle);
		}finally{
			closeAll(rs,ps,results);
		}
		
	}
	
	/**
	 * Selector getSelectorDatasourceName. It returns contract id, data source, selector name and
	 * default isolation code per selector, and all outputs are declared non-null.
	 */
	@QueryDescription("This query reads for any selector level datasource settings to apply to this contract")
	@QuerySelector(name = "getSelectorDatasourceName", operation = QueryMethod.getResult)
	@QuerySQL("selectorDSSQL")
	@InputQueryParams({@QueryParam(name = "contractName", type = ParamType.STRING), 
                       @QueryParam(name = "versionID", type = ParamType.INT)})
	
	@OutputQueryParams({@QueryParam(name = "contractId",     type = ParamType.INT),
                        @QueryParam(name = "datasource",    type = ParamType.STRING),
	                    @QueryParam(name = "datasourceId",  type = ParamType.INT),
	                    @QueryParam(name = "selectorName",  type = ParamType.STRING),
						@QueryParam(name = "isolation",     type = ParamType.SHORT)})
	@ColMap({@Mapping(name="contractId", column= "CNTRC_ID"),
			 @Mapping(name="datasource", column= "DATA_SRC_NM"),
			 @Mapping(name="datasourceId", column= "DATA_SRC_ID"),
	         @Mapping(name="selectorName", column="SELR_NM"),
			 @Mapping(name = "isolation", column = "DFLT_ISLTN_TYP_CD")})
	
	public void selectorDatasourceName(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException{
		// Null starting values let the finally block tolerate a failure before the statement
		// exists.
		ResultsStream results = null;
		PreparedStatement ps  = null;
		ResultSet rs = null;
		try{
			outputDebugDetails(daoConn,inputs);
	        NVStream properties = inputs.getNVStream();
			// Uses selectorDSSQL, whose version filter sits on the selector-data-source table.
			ps = conn.prepareStatement(selectorDSSQL);
			
			ps.setString(1, properties.getString("contractName"));
	        ps.setInt(2, properties.getInt("versionID"));
		    
		    rs = ps.executeQuery();
		    results = new ResultsStream(inputs,rs,outputColumnMap);
		    // A selector with several data-source links appears once per link in the stream the
		    // handler receives.
		    queryHandler.handleResults(results, this, inputs);
		}catch(SQLException sqle){
			// Wrapped the same way as the other methods, so callers handle one exception type.
			throw new QueryException(sqle.getMessage(),sqle);
		}finally{
			// Cleanup mirrors the other methods.
			closeAll(rs,ps,results);
		}
		
	}
	
	
	/**
	 * Selector getSelectorSecurity. Its output order puts the selector name first, matching the
	 * SELECT column order.
	 */
	@QueryDescription("This query reads for any selector level security settings to apply to the given contract")
	@QuerySelector(name = "getSelectorSecurity", operation = QueryMethod.getResult)
	@QuerySQL("selectorSecuritySQL")
	@InputQueryParams({@QueryParam(name = "contractName", type = ParamType.STRING),
                        @QueryParam(name = "versionID", type = ParamType.INT)})
	
	@OutputQueryParams({@QueryParam(name = "selectorName",      type = ParamType.STRING),
	                    @QueryParam(name = "operationID",      type = ParamType.INT),
	                    @QueryParam(name = "operationName",    type = ParamType.STRING),
	                    @QueryParam(name = "roleName",         type = ParamType.STRING)})
	@ColMap({@Mapping(name="selectorName", column= "SELR_NM"),
	         @Mapping(name="operationID", column= "SCTY_DB_OPN_ID"),
	         @Mapping(name="operationName", column="SCTY_DB_OPN_NM"),
	         @Mapping(name="roleName", column="SCTY_ROLE_NM")})

	public void selectorSecurityResult(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException{
		// Resources start null for the shared cleanup in finally.
		ResultsStream results = null;
		PreparedStatement ps  = null;
		ResultSet rs = null;
		try{
			outputDebugDetails(daoConn,inputs);
	        NVStream properties = inputs.getNVStream();
			// Runs the nine-table selector security join bound to the given contract and version.
			ps = conn.prepareStatement(selectorSecuritySQL);
			
			ps.setString(1, properties.getString("contractName"));
	        ps.setInt(2, properties.getInt("versionID"));
		    
		    rs = ps.executeQuery();
		    results = new ResultsStream(inputs,rs,outputColumnMap);
		    // The handler receives one row per selector, operation and role combination.
		    queryHandler.handleResults(results, this, inputs);
		}catch(SQLException sqle){
			// SQLException is converted so the method's only checked exception is QueryException.
			throw new QueryException(sqle.getMessage(),sqle);
		}finally{
			// Closes result set, statement and stream whether or not the handler succeeded.
			closeAll(rs,ps,results);
		}
		
	}
	
	/**
	 * Selector getSelectorBusinessUseSecurity, adding businessUseID from SRSRC_ID ahead of the
	 * selector security columns.
	 */
	@QueryDescription("This query reads for any selector level business use security settings to apply to the given contract")
	@QuerySelector(name = "getSelectorBusinessUseSecurity", operation = QueryMethod.getResult)
	@QuerySQL("selectorBusinessUseSecuritySQL")
	@InputQueryParams({@QueryParam(name = "contractName", type = ParamType.STRING),
                        @QueryParam(name = "versionID", type = ParamType.INT)})

	@OutputQueryParams({@QueryParam(name = "businessUseID", type = ParamType.INT),
						@QueryParam(name = "selectorName",  type = ParamType.STRING),
						@QueryParam(name = "operationID",   type = ParamType.INT),
	                    @QueryParam(name = "operationName", type = ParamType.STRING),
	                    @QueryParam(name = "roleName",      type = ParamType.STRING)})
	@ColMap({@Mapping(name="businessUseID", column= "SRSRC_ID"),
			 @Mapping(name="selectorName", column= "SELR_NM"),
	         @Mapping(name="operationID", column= "SCTY_DB_OPN_ID"),
	         @Mapping(name="operationName", column="SCTY_DB_OPN_NM"),
	         @Mapping(name="roleName", column="SCTY_ROLE_NM")})

	public void selectorSecurityBusinessUseResult(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException{
		// Initialised to null so closeAll can be called on any path.
		ResultsStream results = null;
		PreparedStatement ps  = null;
		ResultSet rs = null;
		try{
			outputDebugDetails(daoConn,inputs);
	        NVStream properties = inputs.getNVStream();
			// Uses the selector business-use statement; the bindings are the same two as
			// elsewhere.
			ps = conn.prepareStatement(selectorBusinessUseSecuritySQL);

			ps.setString(1, properties.getString("contractName"));
	        ps.setInt(2, properties.getInt("versionID"));

		    rs = ps.executeQuery();
		    results = new ResultsStream(inputs,rs,outputColumnMap);
		    // Rows reach the handler with the business-use id mapped by name through the column
		    // map.
		    queryHandler.handleResults(results, this, inputs);
		}catch(SQLException sqle){
			// Converted as in the sibling methods.
			throw new QueryException(sqle.getMessage(),sqle);
		}finally{
			// Releases the JDBC resources after the handler returns or throws.
			closeAll(rs,ps,results);
		}

	}
	
	/**
	 * Selector getContractBusinessUseSecurity. It has the same outputs as the selector
	 * business-use query but no selector name, since the grants are held at contract level.
	 */
	@QueryDescription("This query reads for any contract level business use security settings to apply to the given contract")
	@QuerySelector(name = "getContractBusinessUseSecurity", operation = QueryMethod.getResult)
	@QuerySQL("contractBusinessUseSecuritySQL")
	@InputQueryParams({@QueryParam(name = "contractName", type = ParamType.STRING),
                        @QueryParam(name = "versionID", type = ParamType.INT)})
	
	@OutputQueryParams({@QueryParam(name = "businessUseID", type = ParamType.INT),
						@QueryParam(name = "operationID",   type = ParamType.INT),
	                    @QueryParam(name = "operationName", type = ParamType.STRING),
	                    @QueryParam(name = "roleName",      type = ParamType.STRING)})
	@ColMap({@Mapping(name="businessUseID", column= "SRSRC_ID"),
	         @Mapping(name="operationID", column= "SCTY_DB_OPN_ID"),
	         @Mapping(name="operationName", column="SCTY_DB_OPN_NM"),
	         @Mapping(name="roleName", column="SCTY_ROLE_NM")})

	public void contractSecurityBusinessUseResult(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException{
		// Null starting values again allow a partial cleanup.
		ResultsStream results = null;
		PreparedStatement ps  = null;
		ResultSet rs = null;
		try{
			outputDebugDetails(daoConn,inputs);
	        NVStream properties = inputs.getNVStream();
			// Runs the contract business-use statement, which matches security links on contract,
			// version and business-use id together.
			ps = conn.prepareStatement(contractBusinessUseSecuritySQL);

			ps.setString(1, properties.getString("contractName"));
	        ps.setInt(2, properties.getInt("versionID"));

		    rs = ps.executeQuery();
		    results = new ResultsStream(inputs,rs,outputColumnMap);
		    // The handler reads one row per business use, operation and role for this contract
		    // version.
		    queryHandler.handleResults(results, this, inputs);
		}catch(SQLException sqle){
			// SQL errors are rethrown with their message and cause.
			throw new QueryException(sqle.getMessage(),sqle);
		}finally{
			// Final cleanup, identical to every other query method in this class.
			closeAll(rs,ps,results);
		}

	}
	
}
