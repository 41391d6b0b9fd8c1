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
 * This query queries metadata tables 
 * and is used in a bootstrap mode to obtain details about the query
 * if needed for another query. Specifically this query will ask for
 * details about the query class and default datasource information for
 * use to obtain the DAO RI connection.
 */
public class BootStrapDB2CheckQuery extends AnnotatedQuery {


	/**
	 * default constructor
	 */
	public BootStrapDB2CheckQuery() {
		super();
	}


	// SQL constants
	public static final String withURSQL = " with UR";
	
	/**
	 * The two outer joins hang off dao_cntrc_ver, so a contract version with no datasource link
	 * still yields a row, with null datasource name, datasource id and isolation. That is why
	 * those three outputs allow null. The query class is joined in the WHERE clause, an inner
	 * join, so a version with no matching dao_query_class row yields no row at all. The
	 * placeholders take the contract name first and the version id second, matching the setters
	 * below.
	 */
	public static final String contractClassNameSQL =
		"SELECT a.cntrc_id, " + 
        "       e.data_src_nm, " + 
        "       e.data_src_id, " + 
        "       c.query_class_nm, " + 
        "       d.isltn_typ_cd " + 
        "FROM dao_cntrc a, " + 
        "     dao_cntrc_ver b LEFT OUTER JOIN dao_cntrc_data_src d " + 
        "       ON d.cntrc_id = b.cntrc_id and " + 
        "          d.cntrc_ver_id = b.cntrc_ver_id " + 
        "       LEFT OUTER JOIN dao_data_src e on " +
        "          d.data_src_id = e.data_src_id, "+ 
        "     dao_query_class c " + 
        "WHERE a.cntrc_nm = ? and " + 
		"b.cntrc_ver_id = ? and " + 
        "a.cntrc_id = b.cntrc_id and " + 
        "b.query_id = c.query_id"; 
	
	/**
	 * Every join is inner, so a contract version with no security setup gives an empty result
	 * rather than an error. Each row pairs one database operation with one role.
	 */
	public static final String contractSecuritySQL =
		"SELECT f.scty_db_opn_id, " + 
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
         "e.scty_role_id = g.scty_role_id"; 
	
	/**
	 * The version id filters dao_selr_data_src directly, and dao_cntrc_ver is not joined. All
	 * joins are inner, so a contract with no selector datasource returns no rows rather than a row
	 * of nulls; the outputs accordingly do not allow null. Isolation comes from dflt_isltn_typ_cd
	 * here, not isltn_typ_cd.
	 */
	public static final String selectorDSSQL =
		"select a.cntrc_id, " + 
		"       d.data_src_nm, " + 
        "       d.data_src_id, " + 
		"       b.selr_nm, " + 
		"       c.dflt_isltn_typ_cd " + 
		"from dao_cntrc a, " + 
		"     dao_selr b, " + 
		"     dao_selr_data_src c, " + 
		"     dao_data_src d " + 
		"where a.cntrc_nm = ? and " +
		"c.cntrc_ver_id = ? and " + 
		"a.cntrc_id = c.cntrc_id and " + 
		"c.selr_id = b.selr_id and " + 
		"c.data_src_id = d.data_src_id";
	
	/**
	 * Selector security is keyed on contract, version and selector together through
	 * dao_cntrc_selr_ver. A selector gets rows only for the versions that list it, and every join
	 * is inner, so no match gives an empty result.
	 */
	public static final String selectorSecuritySQL =
		"SELECT c.selr_nm, " + 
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
        "e.scty_id = f.scty_id and " + 
        "f.scty_id = g.scty_id and " + 
        "g.scty_db_opn_id = h.scty_db_opn_id and " + 
        "g.scty_role_id = i.scty_role_id";
		
	/**
	 * This follows the same chain as selectorSecuritySQL and adds the srsrc table. The result has
	 * one row per business use, selector, operation and role.
	 */
	public static final String selectorBusinessUseSecuritySQL =
			"SELECT j.srsrc_id, " + 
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
	        "e.scty_id = f.scty_id and " + 
	        "f.scty_id = g.scty_id and " + 
	        "g.scty_db_opn_id = h.scty_db_opn_id and " + 
	        "g.scty_role_id = i.scty_role_id";
	
	/**
	 * Tables c and d must agree on contract, version and srsrc_id. An operation and role pair
	 * therefore appears only under the business use it was granted for, with one row per business
	 * use, operation and role.
	 */
	public static final String contractBusinessUseSecuritySQL =
		"SELECT i.srsrc_id, " +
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
		"i.srsrc_id = c.srsrc_id"
		;

	/**
	 * query to read for the query class name to instantiate, the default datasource and isolation level to use
	 * @param daoConn the DAO connection that requested the query
	 * @param queryHandler  the QueryHandler that is to be used to send the data back to
	 * @param conn the real RI connection object
	 * @param inputs  the inputs found on the stack
	 * @param outputColumnMap the output column map requested for the columns returned
	 * @throws QueryException on any error
	 */
	@QueryDescription(value="This query reads the Java classname to instantiate, the default datasource and isolation level to use")
		@QuerySelector(name="getQueryClassName",operation=QueryMethod.getResult)
		@QuerySQL("contractClassNameSQL")
		@InputQueryParams({
			// The QuerySQL value above names the SQL constant by its field name as a string, so
			// renaming the field needs the same change there. These input names are also the keys
			// read with getString and getInt in the method body, and the two must stay in step.
			@QueryParam(name="contractName",type=ParamType.STRING),
			@QueryParam(name="versionID",type=ParamType.INT)
		})
		@OutputQueryParams({
			@QueryParam(name="contractId",type=ParamType.INT),
			@QueryParam(name="datasource",type=ParamType.STRING,allowsNull=true),
			@QueryParam(name="datasourceId",type=ParamType.INT,allowsNull=true),
			@QueryParam(name="className",type=ParamType.STRING),
			@QueryParam(name="isolation",type=ParamType.SHORT,allowsNull=true)
		})
		@ColMap({
			// Each column value must match a column the SQL selects, and each name must match an
			// entry in OutputQueryParams.
			@Mapping(name="contractId",column="CNTRC_ID"),
			@Mapping(name="datasource",column="DATA_SRC_NM"),
			@Mapping(name="datasourceId",column="DATA_SRC_ID"),
			@Mapping(name="className",column="QUERY_CLASS_NM"),
			@Mapping(name="isolation",column="ISLTN_TYP_CD")
		})
		public void queryClassResult(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		
		// These start as null so the finally block can hand closeAll whatever was opened before a
		// failure. For example, if prepareStatement throws, rs and results are still null when
		// closeAll runs.
		ResultsStream results = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		NVStream properties = null;
		
		try {
			outputDebugDetails(daoConn,inputs);

			properties = inputs.getNVStream();
			StringBuilder buf = new StringBuilder();
			buf.append(contractClassNameSQL);
			// Only a DB2 driver gets the " with UR" suffix, which runs the read at
			// uncommitted-read isolation; other drivers receive the plain statement. The leading
			// space in withURSQL keeps it from fusing with the last token of the SQL. Appending
			// works only because every statement in this class ends with its WHERE clause.
			if (isDB2Driver(conn)) {
				buf.append(withURSQL);
			}
			// Inputs are bound to placeholders rather than concatenated into the SQL; only the
			// fixed suffix is appended.
			ps = conn.prepareStatement(buf.toString());

			// load the inputs
			ps.setString(1,properties.getString("contractName"));  //$NON-NLS-1$
			ps.setInt(2,properties.getInt("versionID"));  //$NON-NLS-1$
			rs = ps.executeQuery();
			
			results = new ResultsStream(inputs,rs,outputColumnMap);
			
			// The handler must finish reading the stream inside this call, because the finally
			// block closes the result set, statement and stream as soon as it returns.
			queryHandler.handleResults(results,this,inputs);
			
		} catch (SQLException sqle) {
			// An SQLException from preparing, binding or executing leaves as a QueryException with
			// the same message and the original as its cause. The finally block still runs.
			throw new QueryException(sqle.getMessage(),sqle);
		} finally {
			
			// close all possible objects
			closeAll(rs,ps,results);
		}
	}


	/**
	 * query to read for any contract level security settings to apply to the given contract
	 * @param daoConn the DAO connection that requested the query
	 * @param queryHandler  the QueryHandler that is to be used to send the data back to
	 * @param conn the real RI connection object
	 * @param inputs  the inputs found on the stack
	 * @param outputColumnMap the output column map requested for the columns returned
	 * @throws QueryException on any error
	 */
	@QueryDescription(value="This query reads for any contract level security settings to apply to the given contract")
		@QuerySelector(name="getContractSecurity",operation=QueryMethod.getResult)
		@QuerySQL("contractSecuritySQL")
		@InputQueryParams({
			@QueryParam(name="contractName",type=ParamType.STRING),
			@QueryParam(name="versionID",type=ParamType.INT)
		})
		@OutputQueryParams({
			@QueryParam(name="operationID",type=ParamType.INT),
			@QueryParam(name="operationName",type=ParamType.STRING),
			@QueryParam(name="roleName",type=ParamType.STRING)
		})
		@ColMap({
			@Mapping(name="operationID",column="SCTY_DB_OPN_ID"),
			@Mapping(name="operationName",column="SCTY_DB_OPN_NM"),
			@Mapping(name="roleName",column="SCTY_ROLE_NM")
		})
		public void contractSecurityResult(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		
		ResultsStream results = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		NVStream properties = null;
		
		try {
			outputDebugDetails(daoConn,inputs);

			properties = inputs.getNVStream();
			StringBuilder buf = new StringBuilder();
			buf.append(contractSecuritySQL);
			// Same DB2-only suffix rule as in queryClassResult.
			if (isDB2Driver(conn)) {
				buf.append(withURSQL);
			}
			ps = conn.prepareStatement(buf.toString());

			// load the inputs
			ps.setString(1,properties.getString("contractName"));  //$NON-NLS-1$
			ps.setInt(2,properties.getInt("versionID"));  //$NON-NLS-1$
			rs = ps.executeQuery();
			
			// Same rule as in queryClassResult: the handler has to consume the rows before this
			// method returns and closes them.
			results = new ResultsStream(inputs,rs,outputColumnMap);
			
			queryHandler.handleResults(results,this,inputs);
			
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(),sqle);
		} finally {
			
			// close all possible objects
			closeAll(rs,ps,results);
		}
	}


	/**
	 * query to read for any selector level datasource settings to apply to this contract
	 * @param daoConn the DAO connection that requested the query
	 * @param queryHandler  the QueryHandler that is to be used to send the data back to
	 * @param conn the real RI connection object
	 * @param inputs  the inputs found on the stack
	 * @param outputColumnMap the output column map requested for the columns returned
	 * @throws QueryException on any error
	 */
	@QueryDescription(value="This query reads for any selector level datasource settings to apply to this contract")
		@QuerySelector(name="getSelectorDatasourceName",operation=QueryMethod.getResult)
		@QuerySQL("selectorDSSQL")
		@InputQueryParams({
			@QueryParam(name="contractName",type=ParamType.STRING),
			@QueryParam(name="versionID",type=ParamType.INT)
		})
		@OutputQueryParams({
			@QueryParam(name="contractId",type=ParamType.INT),
			@QueryParam(name="datasource",type=ParamType.STRING),
			@QueryParam(name="datasourceId",type=ParamType.INT),
			@QueryParam(name="selectorName",type=ParamType.STRING),
			@QueryParam(name="isolation",type=ParamType.SHORT)
		})
		@ColMap({
			@Mapping(name="contractId",column="CNTRC_ID"),
			@Mapping(name="datasource",column="DATA_SRC_NM"),
			@Mapping(name="datasourceId",column="DATA_SRC_ID"),
			@Mapping(name="selectorName",column="SELR_NM"),
			@Mapping(name="isolation",column="DFLT_ISLTN_TYP_CD")
		})
		public void selectorDatasourceName(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		
		ResultsStream results = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		NVStream properties = null;
		
		try {
			outputDebugDetails(daoConn,inputs);

			properties = inputs.getNVStream();
			StringBuilder buf = new StringBuilder();
			buf.append(selectorDSSQL);
			// Same DB2-only suffix rule as in queryClassResult.
			if (isDB2Driver(conn)) {
				buf.append(withURSQL);
			}
			
			ps = conn.prepareStatement(buf.toString());

			// load the inputs
			ps.setString(1,properties.getString("contractName"));  //$NON-NLS-1$
			ps.setInt(2,properties.getInt("versionID"));  //$NON-NLS-1$
			rs = ps.executeQuery();
			
			results = new ResultsStream(inputs,rs,outputColumnMap);
			
			queryHandler.handleResults(results,this,inputs);
			
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(),sqle);
		} finally {
			
			// close all possible objects
			closeAll(rs,ps,results);
		}
	}


	/**
	 * query to read for any selector level security settings to apply to the given contract
	 * @param daoConn the DAO connection that requested the query
	 * @param queryHandler  the QueryHandler that is to be used to send the data back to
	 * @param conn the real RI connection object
	 * @param inputs  the inputs found on the stack
	 * @param outputColumnMap the output column map requested for the columns returned
	 * @throws QueryException on any error
	 */
	@QueryDescription(value="This query reads for any selector level security settings to apply to the given contract")
		@QuerySelector(name="getSelectorSecurity",operation=QueryMethod.getResult)
		@QuerySQL("selectorSecuritySQL")
		@InputQueryParams({
			@QueryParam(name="contractName",type=ParamType.STRING),
			@QueryParam(name="versionID",type=ParamType.INT)
		})
		@OutputQueryParams({
			@QueryParam(name="selectorName",type=ParamType.STRING),
			@QueryParam(name="operationID",type=ParamType.INT),
			@QueryParam(name="operationName",type=ParamType.STRING),
			@QueryParam(name="roleName",type=ParamType.STRING)
		})
		@ColMap({
			@Mapping(name="selectorName",column="SELR_NM"),
			@Mapping(name="operationID",column="SCTY_DB_OPN_ID"),
			@Mapping(name="operationName",column="SCTY_DB_OPN_NM"),
			@Mapping(name="roleName",column="SCTY_ROLE_NM")
		})
		public void selectorSecurityResult(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		
		ResultsStream results = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		NVStream properties = null;
		
		try {
			outputDebugDetails(daoConn,inputs);

			properties = inputs.getNVStream();
			StringBuilder buf = new StringBuilder();
			buf.append(selectorSecuritySQL);
			if (isDB2Driver(conn)) {
				buf.append(withURSQL);
			}
			ps = conn.prepareStatement(buf.toString());

			// load the inputs
			ps.setString(1,properties.getString("contractName"));  //$NON-NLS-1$
			ps.setInt(2,properties.getInt("versionID"));  //$NON-NLS-1$
			rs = ps.executeQuery();
			
			// Same rule as in queryClassResult: the handler has to consume the rows before this
			// method returns and closes them.
			results = new ResultsStream(inputs,rs,outputColumnMap);
			
			queryHandler.handleResults(results,this,inputs);
			
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(),sqle);
		} finally {
			
			// close all possible objects
			closeAll(rs,ps,results);
		}
	}

	/**
	 * query to read for any selector level business use security settings to apply to the given contract
	 * @param daoConn the DAO connection that requested the query
	 * @param queryHandler  the QueryHandler that is to be used to send the data back to
	 * @param conn the real RI connection object
	 * @param inputs  the inputs found on the stack
	 * @param outputColumnMap the output column map requested for the columns returned
	 * @throws QueryException on any error
	 */
	@QueryDescription(value="This query reads for any selector level business use security settings to apply to the given contract")
		@QuerySelector(name="getSelectorBusinessUseSecurity",operation=QueryMethod.getResult)
		@QuerySQL("selectorBusinessUseSecuritySQL")
		@InputQueryParams({
			@QueryParam(name="contractName",type=ParamType.STRING),
			@QueryParam(name="versionID",type=ParamType.INT)
		})
		@OutputQueryParams({
			@QueryParam(name="businessUseID",type=ParamType.INT),
			@QueryParam(name="selectorName",type=ParamType.STRING),
			@QueryParam(name="operationID",type=ParamType.INT),
			@QueryParam(name="operationName",type=ParamType.STRING),
			@QueryParam(name="roleName",type=ParamType.STRING)
		})
		@ColMap({
			@Mapping(name="businessUseID",column="SRSRC_ID"),
			@Mapping(name="selectorName",column="SELR_NM"),
			@Mapping(name="operationID",column="SCTY_DB_OPN_ID"),
			@Mapping(name="operationName",column="SCTY_DB_OPN_NM"),
			@Mapping(name="roleName",column="SCTY_ROLE_NM")
		})
		public void selectorSecurityBusinessUseResult(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		
		ResultsStream results = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		NVStream properties = null;
		
		try {
			outputDebugDetails(daoConn,inputs);

			properties = inputs.getNVStream();
			StringBuilder buf = new StringBuilder();
			buf.append(selectorBusinessUseSecuritySQL);
			if (isDB2Driver(conn)) {
				buf.append(withURSQL);
			}
			ps = conn.prepareStatement(buf.toString());

			// load the inputs
			ps.setString(1,properties.getString("contractName"));  //$NON-NLS-1$
			ps.setInt(2,properties.getInt("versionID"));  //$NON-NLS-1$
			rs = ps.executeQuery();
			
			results = new ResultsStream(inputs,rs,outputColumnMap);
			
			queryHandler.handleResults(results,this,inputs);
			
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(),sqle);
		} finally {
			
			// close all possible objects
			closeAll(rs,ps,results);
		}
	}

	/**
	 * query to read for any contract level business use security settings to apply to the given contract
	 * @param daoConn the DAO connection that requested the query
	 * @param queryHandler  the QueryHandler that is to be used to send the data back to
	 * @param conn the real RI connection object
	 * @param inputs  the inputs found on the stack
	 * @param outputColumnMap the output column map requested for the columns returned
	 * @throws QueryException on any error
	 */
	@QueryDescription(value="This query reads for any contract level business use security settings to apply to the given contract")
		@QuerySelector(name="getContractBusinessUseSecurity",operation=QueryMethod.getResult)
		@QuerySQL("contractBusinessUseSecuritySQL")
		@InputQueryParams({
			@QueryParam(name="contractName",type=ParamType.STRING),
			@QueryParam(name="versionID",type=ParamType.INT)
		})
		@OutputQueryParams({
			@QueryParam(name="businessUseID",type=ParamType.INT),
			@QueryParam(name="operationID",type=ParamType.INT),
			@QueryParam(name="operationName",type=ParamType.STRING),
			@QueryParam(name="roleName",type=ParamType.STRING)
		})
		@ColMap({
			@Mapping(name="businessUseID",column="SRSRC_ID"),
			@Mapping(name="operationID",column="SCTY_DB_OPN_ID"),
			@Mapping(name="operationName",column="SCTY_DB_OPN_NM"),
			@Mapping(name="roleName",column="SCTY_ROLE_NM")
		})
		public void contractSecurityBusinessUseResult(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		
		ResultsStream results = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		NVStream properties = null;
		
		try {
			outputDebugDetails(daoConn,inputs);

			properties = inputs.getNVStream();
			StringBuilder buf = new StringBuilder();
			buf.append(contractBusinessUseSecuritySQL);
			if (isDB2Driver(conn)) {
				buf.append(withURSQL);
			}
			ps = conn.prepareStatement(buf.toString());

			// load the inputs
			ps.setString(1,properties.getString("contractName"));  //$NON-NLS-1$
			ps.setInt(2,properties.getInt("versionID"));  //$NON-NLS-1$
			rs = ps.executeQuery();
			
			results = new ResultsStream(inputs,rs,outputColumnMap);
			
			queryHandler.handleResults(results,this,inputs);
			
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(),sqle);
		} finally {
			
			// close all possible objects
			closeAll(rs,ps,results);
		}
	}

	/**
	 * checks whether the JDBC driver of the given connection is a DB2 driver
	 * @param conn the connection object for the DAO RI layer
	 * @return true for a DB2 database (z/OS or LUW), else false if this is not a DB2 database
	 * @throws QueryException on an errro
	 */
	protected static boolean isDB2Driver(Connection conn) throws QueryException {

		// now get the name of the driver
		String driverName = getJDBCDriverName(conn);
		// A null driver name counts as not DB2, so no suffix is added.
		if (driverName != null) {
			// The match is by substring and exact case. A name containing "DB2" or "db2"
			// qualifies, while one with only mixed case such as "Db2" does not.
			if (driverName.indexOf("DB2") != -1) {
				return true;
			} else if (driverName.indexOf("db2") != -1) {
				return true;
			}
		}

		return false;

	}
}
