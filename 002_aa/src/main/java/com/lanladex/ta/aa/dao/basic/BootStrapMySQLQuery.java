/*
 * Reads configuration for one contract version from relational tables: the query class name with
 * its datasource, the datasource for each selector, and security rows that link operations and
 * roles at contract, selector and business-use level. Every method follows the same sequence: bind
 * the contract name and version id from the Inputs name-value stream into a prepared statement,
 * run it, wrap the result set with the caller's output column map in a ResultsStream, and hand
 * that stream to the QueryHandler. Annotations on each method declare its selector name, its input
 * and output parameters and its column-to-name mappings. Each method passes the result set,
 * statement and stream to closeAll in its finally block.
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
 * Declares no instance fields, so all per-call state arrives through method arguments and the SQL
 * text lives in static constants.
 */
public class BootStrapMySQLQuery extends AnnotatedQuery 
{
	/**
	 * Finds the query class name and its datasource value for one contract version. It joins
	 * contract to contract_version by contract id, contract_version to query by query id, and goes
	 * through contract_datasource, matched on both contract and version, to datasource. The third
	 * column is the literal 1 on every row, so the isolation output never varies with the data.
	 * The first placeholder takes the contract name and the second takes the version id.
	 */
	public static final String contractClassNameSQL = "SELECT e.datasrc_value, " + 
													"       c.query_cls_nm, " + 
													"       1 as isltn_typ_cd " +
													"FROM contract a, " + 
													"     contract_version b, " + 
													"     query c, " + 
													"     contract_datasource d, " + 
													"     datasource e " +
													"WHERE a.contract_nm = ? and " +
													"b.version_id = ? and " + 
													"a.contract_id = b.contract_id and " + 
													"b.query_id = c.query_id and " + 
													"d.contract_id = b.contract_id and " + 
													"d.version_id = b.version_id and " + 
													"d.datasource_id = e.datasource_id";

	
	/**
	 * Returns one row per operation and role pair attached to the contract version through
	 * contract_security. Each security row links an operation by op_typ_cd and a role by role_id.
	 * A contract version with no contract_security rows gives an empty result, not an error.
	 */
	public static final String contractSecuritySQL = "SELECT e.op_typ_cd, " + 
													 "       e.op_name, " + 
													 "       f.role_nm " +
													 "FROM contract a, " + 
													 "     contract_version b, " + 
													 "     contract_security c, " + 
													 "     security d, " + 
													 "     operation e, " + 
													 "     role f " + 
													 "WHERE a.contract_nm = ? and " + 
													 "b.version_id = ? and " +
													 "a.contract_id = b.contract_id and " +
													 "a.contract_id = c.contract_id and " +
													 "b.version_id = c.version_id and " +
													 "c.security_id = d.security_id and " +
													 "d.op_typ_cd = e.op_typ_cd and " +
													 "d.role_id = f.role_id";

	
	/**
	 * Unlike the other statements, this one does not join contract_version. The version id is
	 * compared directly against contract_selector_ds.version_id, so the version filter depends
	 * only on that table. Each row names a selector and the datasource value it uses, again with
	 * the constant 1 as the isolation column.
	 */
	public static final String selectorDSSQL = "select d.datasrc_value, " + 
												"       b.selector_nm, " + 
												"       1 as isltn_typ_cd " + 
												"from contract a, " + 
												"  selector b, " + 
												"  contract_selector_ds c, " + 
												"  datasource d " + 
												"where a.contract_nm = ? and " +
												"c.version_id = ? and " +
												"a.contract_id = c.contract_id and " +
												"c.selector_id = b.selector_id and " + 
												"c.datasource_id = d.datasource_id";

	
	/**
	 * Yields the selector name, operation and role for each security entry on a selector of the
	 * contract version. selector_security is matched through contract_selector on selector,
	 * contract and version together, so an entry recorded for another version of the same selector
	 * is excluded.
	 */
	public static final String selectorSecuritySQL = "SELECT c.selector_nm, " +
													 "       g.op_typ_cd, " + 
													 "       g.op_name, " + 
													 "       h.role_nm " +
													 "FROM contract a, " + 
													 "contract_version b, " + 
													 "selector c, " + 
													 "contract_selector d, " + 
													 "selector_security e, " + 
													 "security f, " + 
													 "operation g, " + 
													 "role h " + 
													 "WHERE a.contract_nm = ? and " + 
													 "b.version_id = ? and " +
													 "a.contract_id = b.contract_id and " + 
													 "c.selector_id = d.selector_id and " + 
													 "a.contract_id = d.contract_id and " + 
													 "b.version_id = d.version_id and " +
													 "d.selector_id = e.selector_id and " + 
													 "d.contract_id = e.contract_id and "	+ 
													 "d.version_id = e.version_id and " + 
													 "e.security_id = f.security_id and " +
													 "f.op_typ_cd = g.op_typ_cd and " + 
													 "f.role_id = h.role_id";

	/**
	 * Works like selectorSecuritySQL, but the security rows come from sel_bus_use_security, keyed
	 * by selector, contract and version plus a business_id, and each row also carries that
	 * business id. The inner join to selector_business_use means only selectors that have a
	 * business-use row for the same contract version contribute rows.
	 */
	public static final String selectorBusinessUseSecuritySQL = "SELECT j.business_id, " + 
																"    c.selector_nm, " + 
																"    h.op_typ_cd, " + 
																"    h.op_name, " + 
																"    i.role_nm " + 
																"FROM contract a, " + 
																"contract_version b, " + 
																"selector c, " + 
																"selector_business_use d, " + 
																"contract_selector e, " + 
																"sel_bus_use_security f, " + 
																"security g, " + 
																"operation h, " + 
																"role i, " + 
																"business_use j " + 
																"WHERE a.contract_nm = ? and " + 
																"b.version_id = ? and " + 
																"a.contract_id = b.contract_id and " + 
																"c.selector_id = e.selector_id and " + 
																"a.contract_id = e.contract_id and " + 
																"b.version_id = e.version_id and " + 
																"d.selector_id = e.selector_id and " + 
																"d.contract_id = e.contract_id and " + 
																"d.version_id = e.version_id and " + 
																"e.selector_id = f.selector_id and " + 
																"e.contract_id = f.contract_id and " + 
																"e.version_id = f.version_id and " + 
																"f.business_id = j.business_id and " + 
																"f.security_id = g.security_id and " + 
																"g.op_typ_cd = h.op_typ_cd and " + 
																"g.role_id = i.role_id";

	/**
	 * Contract-level counterpart of the business-use security query. contract_business_use ties
	 * business ids to the contract version, and cntrct_bus_use_security adds security ids for each
	 * business id. Each resulting row gives the business id with its operation and role, and no
	 * selector table is involved.
	 */
	public static final String contractBusinessUseSecuritySQL = "SELECT h.business_id, " + 
																"    f.op_typ_cd, " + 
																"    f.op_name, " + 
																"    g.role_nm " + 
																"FROM contract a, " + 
																"contract_version b, " + 
																"contract_business_use c, " + 
																"cntrct_bus_use_security d, " + 
																"security e, " + 
																"operation f, " + 
																"role g, " + 
																"business_use h " + 
																"WHERE a.contract_nm = ? and " + 
																"b.version_id = ? and " + 
																"a.contract_id = b.contract_id and " + 
																"b.contract_id = c.contract_id and " + 
																"b.version_id = c.version_id and " + 
																"c.contract_id = d.contract_id and " + 
																"c.version_id = d.version_id and " + 
																"c.business_id = d.business_id and " + 
																"d.security_id = e.security_id and " + 
																"e.role_id = g.role_id and " + 
																"e.op_typ_cd = f.op_typ_cd and " + 
																"h.business_id = c.business_id";

	
	/**
	 * Runs contractClassNameSQL and streams the rows to the handler. The ColMap maps the output
	 * names datasource, className and isolation onto datasrc_value, query_cls_nm and isltn_typ_cd.
	 * All six methods share this body apart from the SQL constant, so a change to binding, error
	 * wrapping or cleanup has to be made in each one.
	 */
	@QueryDescription("This query reads the Java classname to instantiate, the default datasource and "+
					"isolation level is always set to READ_UNCOMMITTED")
	@QuerySelector(name="getQueryClassName", operation=QueryMethod.getResult)
	@QuerySQL("indexSQL")
	@InputQueryParams( {
						@QueryParam(name = "contractName", type=ParamType.STRING), 
						@QueryParam(name = "versionID", type=ParamType.INT),
						} )
	@OutputQueryParams( {
							@QueryParam(name = "datasource", type=ParamType.STRING),
							@QueryParam(name = "className", type=ParamType.STRING),
							@QueryParam(name = "isolation", type=ParamType.SHORT),
		   				} )
	@ColMap( {
			@Mapping(name="datasource", column="datasrc_value"),
			@Mapping(name="className" , column="query_cls_nm"),
			@Mapping(name="isolation" , column="isltn_typ_cd")
	} )
	public void queryClassResult(DAOConnection daoConn, QueryHandler queryHandler,
            Connection conn,
            Inputs inputs,
            ColumnMap outputColumnMap) throws QueryException
	{
		// These are declared outside the try and start as null so the finally block can reach
		// them. Any of them is still null there if an earlier step threw, for example when
		// prepareStatement fails.
		ResultsStream results = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			// Runs before any database work, so the inputs are reported even when the statement
			// later fails.
			outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();

			ps = conn.prepareStatement(contractClassNameSQL);

			// Placeholder order follows the SQL text: index 1 is a.contract_nm and index 2 is
			// b.version_id. With versionID 3, the statement only matches contract_version rows
			// whose version_id is 3.
			ps.setString(1, properties.getString("contractName"));
			ps.setInt(2, properties.getInt("versionID"));
            
			rs = ps.executeQuery();

			// The result set is wrapped here, not read. Any reading of rows must happen inside
			// handleResults, because the finally block closes rs as soon as that call returns.
			results = new ResultsStream(inputs, 
										rs,
										outputColumnMap);

			queryHandler.handleResults(results, this, inputs);


		} 
		catch (SQLException sqle) {
			// Only SQLException is converted; its message is copied and the original is kept as
			// the cause. Any other exception propagates unchanged, still after the finally block
			// has run.
			throw new QueryException(sqle.getMessage(), sqle);
    	}
		finally {
			// Receives the result set, statement and stream together and runs on both the success
			// path and the error path.
			closeAll(rs, ps, results);
		}
	}

	/**
	 * Runs contractSecuritySQL. The output names operationID, operationName and roleName map to
	 * op_typ_cd, op_name and role_nm, and a version without contract security yields a stream with
	 * no rows.
	 */
	@QueryDescription("This query reads for any contract level security settings to apply to the given contract")
	@QuerySelector(name="getContractSecurity", operation=QueryMethod.getResult)
	@QuerySQL("contractSecuritySQL")
	@InputQueryParams( {
						@QueryParam(name = "contractName", type=ParamType.STRING), 
						@QueryParam(name = "versionID", type=ParamType.INT),
						} )
	@OutputQueryParams( {
							@QueryParam(name = "operationID", type=ParamType.INT),
							@QueryParam(name = "operationName", type=ParamType.STRING),
							@QueryParam(name = "roleName", type=ParamType.STRING),
		   				} )
	@ColMap( {
			@Mapping(name="operationID", column="op_typ_cd"),
			@Mapping(name="operationName" , column="op_name"),
			@Mapping(name="roleName" , column="role_nm")
	} )
	public void contractSecurityResult(DAOConnection daoConn, QueryHandler queryHandler,
            Connection conn,
            Inputs inputs,
            ColumnMap outputColumnMap) throws QueryException
	{
		ResultsStream results = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();

			ps = conn.prepareStatement(contractSecuritySQL);

			// Uses the same two placeholders as every statement here: the contract name first, the
			// version id second.
			ps.setString(1, properties.getString("contractName"));
			ps.setInt(2, properties.getInt("versionID"));
            
			rs = ps.executeQuery();

			results = new ResultsStream(inputs, 
										rs,
										outputColumnMap);

			queryHandler.handleResults(results, this, inputs);


		} 
		catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
    	}
		finally {
			closeAll(rs, ps, results);
		}
	}
	
	/**
	 * Runs selectorDSSQL with the same binding and cleanup as the other methods. Each row pairs a
	 * selector name with a datasource and the constant isolation value.
	 */
	@QueryDescription("This query reads for any selector level datasource settings to apply to this contract")
	@QuerySelector(name="getSelectorDatasourceName", operation=QueryMethod.getResult)
	@QuerySQL("selectorDSSQL")
	@InputQueryParams( {
						@QueryParam(name = "contractName", type=ParamType.STRING), 
						@QueryParam(name = "versionID", type=ParamType.INT),
						} )
	@OutputQueryParams( {
							@QueryParam(name = "datasource", type=ParamType.STRING),
							@QueryParam(name = "selectorName", type=ParamType.STRING),
							@QueryParam(name = "isolation", type=ParamType.SHORT),
		   				} )
	@ColMap( {
			@Mapping(name="datasource", column="datasrc_value"),
			@Mapping(name="selectorName" , column="selector_nm"),
			@Mapping(name="isolation" , column="isltn_typ_cd")
	} )
	public void selectorDatasourceName(DAOConnection daoConn, QueryHandler queryHandler,
            Connection conn,
            Inputs inputs,
            ColumnMap outputColumnMap) throws QueryException
	{
		ResultsStream results = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();

			// This is the only statement here whose version filter sits on contract_selector_ds
			// rather than contract_version.
			ps = conn.prepareStatement(selectorDSSQL);

			ps.setString(1, properties.getString("contractName"));
			ps.setInt(2, properties.getInt("versionID"));
            
			rs = ps.executeQuery();

			results = new ResultsStream(inputs, 
										rs,
										outputColumnMap);

			queryHandler.handleResults(results, this, inputs);


		} 
		catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
    	}
		finally {
			closeAll(rs, ps, results);
		}
	}
	

	/**
	 * Runs selectorSecuritySQL. Four output names cover the selector, operation id, operation name
	 * and role, so one selector with two roles on one operation yields two rows.
	 */
	@QueryDescription("This query reads for any selector level security settings to apply to the given contract")
	@QuerySelector(name="getSelectorSecurity", operation=QueryMethod.getResult)
	@QuerySQL("selectorSecuritySQL")
	@InputQueryParams( {
						@QueryParam(name = "contractName", type=ParamType.STRING), 
						@QueryParam(name = "versionID", type=ParamType.INT),
						} )
	@OutputQueryParams( {
							@QueryParam(name = "selectorName", type=ParamType.STRING),
							@QueryParam(name = "operationID", type=ParamType.INT),
							@QueryParam(name = "operationName", type=ParamType.STRING),
							@QueryParam(name = "roleName", type=ParamType.STRING),
		   				} )
	@ColMap( {
			@Mapping(name="selectorName", column="selector_nm"),
			@Mapping(name="operationID", column="op_typ_cd"),
			@Mapping(name="operationName" , column="op_name"),
			@Mapping(name="roleName" , column="role_nm")
	} )
	public void selectorSecurityResult(DAOConnection daoConn, QueryHandler queryHandler,
            Connection conn,
            Inputs inputs,
            ColumnMap outputColumnMap) throws QueryException
	{
		ResultsStream results = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();

			ps = conn.prepareStatement(selectorSecuritySQL);

			ps.setString(1, properties.getString("contractName"));
			ps.setInt(2, properties.getInt("versionID"));
            
			rs = ps.executeQuery();

			results = new ResultsStream(inputs, 
										rs,
										outputColumnMap);

			queryHandler.handleResults(results, this, inputs);


		} 
		catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
    	}
		finally {
			closeAll(rs, ps, results);
		}
	}

	/**
	 * Runs selectorBusinessUseSecuritySQL, adding businessUseID from business_id ahead of the
	 * selector and security columns.
	 */
	@QueryDescription("This query reads for any selector level business use security settings to apply to the given contract")
	@QuerySelector(name="getSelectorBusinessUseSecurity", operation=QueryMethod.getResult)
	@QuerySQL("selectorBusinessUseSecuritySQL")
	@InputQueryParams( {
						@QueryParam(name = "contractName", type=ParamType.STRING), 
						@QueryParam(name = "versionID", type=ParamType.INT),
						} )
	@OutputQueryParams( {
							@QueryParam(name = "businessUseID", type=ParamType.INT),
							@QueryParam(name = "selectorName", type=ParamType.STRING),
							@QueryParam(name = "operationID", type=ParamType.INT),
							@QueryParam(name = "operationName", type=ParamType.STRING),
							@QueryParam(name = "roleName", type=ParamType.STRING),
		   				} )
	@ColMap( {
			@Mapping(name="businessUseID", column="business_id"),
			@Mapping(name="selectorName", column="selector_nm"),
			@Mapping(name="operationID", column="op_typ_cd"),
			@Mapping(name="operationName" , column="op_name"),
			@Mapping(name="roleName" , column="role_nm")
	} )
	public void selectorSecurityBusinessUseResult(DAOConnection daoConn,
			QueryHandler queryHandler,
            Connection conn,
            Inputs inputs,
            ColumnMap outputColumnMap) throws QueryException
	{
		ResultsStream results = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();

			// The same contract name and version id serve both the selector-level and the
			// business-use joins, since both placeholders sit in the shared contract and
			// contract_version filters.
			ps = conn.prepareStatement(selectorBusinessUseSecuritySQL);

			ps.setString(1, properties.getString("contractName"));
			ps.setInt(2, properties.getInt("versionID"));
            
			rs = ps.executeQuery();

			results = new ResultsStream(inputs, 
										rs,
										outputColumnMap);

			queryHandler.handleResults(results, this, inputs);


		} 
		catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
    	}
		finally {
			closeAll(rs, ps, results);
		}
	}
	

	/**
	 * Runs contractBusinessUseSecuritySQL. Its output has no selector column, so each row gives a
	 * business id, operation and role for the whole contract version.
	 */
	@QueryDescription("This query reads for any contract level business use security settings to apply to the given contract")
	@QuerySelector(name="getContractBusinessUseSecurity", operation=QueryMethod.getResult)
	@QuerySQL("contractBusinessUseSecuritySQL")
	@InputQueryParams( {
						@QueryParam(name = "contractName", type=ParamType.STRING), 
						@QueryParam(name = "versionID", type=ParamType.INT),
						} )
	@OutputQueryParams( {
							@QueryParam(name = "businessUseID", type=ParamType.INT),
							@QueryParam(name = "operationID", type=ParamType.INT),
							@QueryParam(name = "operationName", type=ParamType.STRING),
							@QueryParam(name = "roleName", type=ParamType.STRING),
		   				} )
	@ColMap( {
			@Mapping(name="businessUseID", column="business_id"),
			@Mapping(name="operationID", column="op_typ_cd"),
			@Mapping(name="operationName" , column="op_name"),
			@Mapping(name="roleName" , column="role_nm")
	} )
	public void contractSecurityBusinessUseResult(DAOConnection daoConn,
			QueryHandler queryHandler,
			Connection conn,
			Inputs inputs,
            ColumnMap outputColumnMap) throws QueryException
	{
		ResultsStream results = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();

			ps = conn.prepareStatement(contractBusinessUseSecuritySQL);

			// Binding matches the other methods, so callers pass the same contractName and
			// versionID inputs to every selector in this class.
			ps.setString(1, properties.getString("contractName"));
			ps.setInt(2, properties.getInt("versionID"));
            
			rs = ps.executeQuery();

			results = new ResultsStream(inputs, 
										rs,
										outputColumnMap);

			queryHandler.handleResults(results, this, inputs);


		} 
		catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
    	}
		finally {
			// As in every method, cleanup runs whether handleResults returns or any step throws.
			closeAll(rs, ps, results);
		}
	}

}
