/*
 * Answers the batch bootstrap selectors from in-memory maps rather than from SQL. Each annotated
 * selector method reads contractName and versionID from its inputs, builds a QueryContractDetails
 * key, looks up at most one row in its own map and streams that row (or nothing) through a
 * MapResultsStream to the QueryHandler. The constructor registers two class-name mappings, and
 * addQueryClassName and addSelectorDatasourceName add entries to their maps. Those entries must be
 * added before the matching selector runs. Selectors whose map has no entry for the key return an
 * empty stream rather than failing.
 */
package com.lanladex.ta.aa.batch.util;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.ResultsProcessor;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.MapResultsStream;
import com.lanladex.ta.aa.dao.stream.PassThruColumnMap;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

/**
 * Query to lookup optional settings for Batch processing
 * 
 */
public class JavaBatchNoDaoBootStrap extends AnnotatedQuery {

	/**
	 * Keyed by contract name and version, each value is the single output row for
	 * getQueryClassName, with column names matching its OutputQueryParams.
	 */
	final Map<QueryContractDetails, Map<String, Object>> getQueryClassNameMap = new HashMap<QueryContractDetails, Map<String, Object>>();
	/**
	 * Initial capacity 0 only sizes the empty table, and the HashMap still grows on the first put;
	 * the same holds for the maps below.
	 */
	final Map<QueryContractDetails, Map<String, Object>> getContractSecurityMap = new HashMap<QueryContractDetails, Map<String, Object>>(0);
	final Map<QueryContractDetails, Map<String, Object>> getSelectorDatasourceNameMap = new HashMap<QueryContractDetails, Map<String, Object>>(0);
	final Map<QueryContractDetails, Map<String, Object>> getSelectorSecurityMap = new HashMap<QueryContractDetails, Map<String, Object>>(0);
	final Map<QueryContractDetails, Map<String, Object>> getSelectorBusinessUseSecurityMap = new HashMap<QueryContractDetails, Map<String, Object>>(0);
	final Map<QueryContractDetails, Map<String, Object>> getContractBusinessUseSecurityMap = new HashMap<QueryContractDetails, Map<String, Object>>(0);

	public JavaBatchNoDaoBootStrap() {
		// The bootstrap contract maps to this class itself, version 1, contract id 1, datasource
		// "Sessions" with id 1. Its null isolation later reads as 0 through NullIsolationHandler.
		addQueryClassName("bootStrap", 1, 1, "Sessions", 1, JavaBatchNoDaoBootStrap.class.getName(), null);
		// The class is given by name as a string, so this registration does not load or check that
		// class here.
		addQueryClassName("TaAaDistributedBatch", 2, 2, "Sessions", 2, "com.lanladex.ta.aa.batch.v2.dao.DistributedBatchQuery", null);
	}
	
	/**
	 * Add a Properties Mapping for a given contract
	 * 
	 * @param contractName
	 *            - Contract name without any version number appended
	 * @param version
	 *            - Version of the Contract
	 * @param contractId
	 *            - Contract Identifier
	 * @param datasource
	 *            - name of datasource to use
	 * @param datasourceId
	 *            - identifier of datasource for lookup based on contract
	 * @param className
	 *            - instantiable contract query class
	 * @param isolation
	 *            - isolation level to use, may be null
	 * @throws IllegalArgumentException
	 *             - If contractName or className is not defined
	 */
	public void addQueryClassName(String contractName, int version, int contractId, String datasource, Integer datasourceId, String className, Short isolation) {
		// Both checks run before any map is built, so a rejected call leaves getQueryClassNameMap
		// unchanged.
		if (contractName == null)
			throw new IllegalArgumentException("contractName is required");
		if (className == null)
			throw new IllegalArgumentException("className is required");

		Map<String, Object> mapping;

		// A fresh row map is built per call; HashMap accepts null values, so datasource,
		// datasourceId and isolation may be stored as null.
		mapping = new HashMap<String, Object>();
		// The int contractId is autoboxed to an Integer, matching the INT output column.
		mapping.put("contractId", contractId);
		mapping.put("datasource", datasource);
		mapping.put("datasourceId", datasourceId);
		mapping.put("className", className);
		mapping.put("isolation", isolation);

		// put replaces any earlier row for the same name and version, so the last registration for
		// a key wins.
		getQueryClassNameMap.put(new QueryContractDetails(contractName, version), mapping);
	}

	@QueryDescription("This query reads the Java classname to instantiate, the default datasource and isolation level to use")
	@QuerySelector(name = "getQueryClassName", operation = QueryMethod.getResult)
	@InputQueryParams( { @QueryParam(name = "contractName", type = ParamType.STRING), @QueryParam(name = "versionID", type = ParamType.INT) })
	@OutputQueryParams( { @QueryParam(name = "contractId", type = ParamType.INT), @QueryParam(name = "datasource", type = ParamType.STRING, allowsNull = true),
			@QueryParam(name = "datasourceId", type = ParamType.INT, allowsNull = true), @QueryParam(name = "className", type = ParamType.STRING),
			@QueryParam(name = "isolation", type = ParamType.SHORT, allowsNull = true) })
	public void queryClassResult(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		// Kept null until the stream exists, so closeAll in the finally block receives null when
		// the lookup throws first.
		MapResultsStream results = null;
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();

		    // Building the key throws IllegalArgumentException if the contractName input is null,
		    // because QueryContractDetails rejects a null name.
		    Map<String, Object> answerRow = getQueryClassNameMap.get(
		    		new QueryContractDetails(properties.getString("contractName"), properties.getInt("versionID")));
		    
	        results = new MapResultsStream(inputs, new PassThruColumnMap());
	        // The handler wraps this same stream so it can read the isolation column of whichever
	        // row the stream is positioned on.
	        results.addDynamicProcessing(new NullIsolationHandler(results));
	        
	        // An unknown name/version pair leaves the stream empty, yet it is still passed to
	        // handleResults, so callers see zero rows rather than an exception.
	        if (answerRow != null)
	        	results.addRow(answerRow);
	        
	        // The stream, this query and the inputs go to the handler, which consumes the results
	        // before the finally block closes them.
	        queryHandler.handleResults(results, this, inputs);
		} finally {
			closeAll(results);
		}
	}
	
	/**
	 * Results processor tied to one MapResultsStream. getIsolation turns the isolation column into
	 * a short, giving 0 for null or non-numeric values; for example the bootstrap row with null
	 * isolation yields 0, while a stored Short 2 yields 2. After clear drops the stream,
	 * getIsolation throws QueryException and isProcessingComplete returns true.
	 */
	protected static class NullIsolationHandler implements ResultsProcessor {
		protected MapResultsStream mrs;

		public NullIsolationHandler(MapResultsStream mrs) {
			this.mrs = mrs;
		}

		public void clear() {
			mrs = null;
		}

		public short getIsolation() throws QueryException {
			if (mrs != null) {
				Object value = mrs.getObject("isolation");
				// Any Number subtype passes and is narrowed with shortValue; otherwise the boxed
				// zero is unboxed to the primitive short 0.
				if (value instanceof Number)
					return ((Number)value).shortValue();
				else
					return new Short((short)0);
			} else
				throw new QueryException("Cannot read property: " + "isolation");
		}

		/**
		 * Each call advances the stream with next, so it has a side effect. Processing is complete
		 * once no further row exists; with a single added row the first call reports false and the
		 * second true. rowsProcessed is not consulted.
		 */
		@Override
		public boolean isProcessingComplete(Inputs inputs, long rowsProcessed) throws QueryException {
			if (mrs != null)
				return ! mrs.next();
			else
				return true;
		}
	}

	
	/**
	 * The output has no isolation column, so unlike queryClassResult no NullIsolationHandler is
	 * attached; the lookup uses getContractSecurityMap.
	 */
	@QueryDescription("This query reads for any contract level security settings to apply to the given contract")
	@QuerySelector(name = "getContractSecurity", operation = QueryMethod.getResult)
	@QuerySQL("contractSecuritySQL")
	@InputQueryParams( { @QueryParam(name = "contractName", type = ParamType.STRING), @QueryParam(name = "versionID", type = ParamType.INT)
							})
	@OutputQueryParams( { @QueryParam(name = "operationID", type = ParamType.INT), @QueryParam(name = "operationName", type = ParamType.STRING),
						  @QueryParam(name = "roleName", type = ParamType.STRING)})
	public void contractSecurityResult(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException {
		MapResultsStream results = null;
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();

		    Map<String, Object> answerRow = getContractSecurityMap.get(
		    		new QueryContractDetails(properties.getString("contractName"), properties.getInt("versionID")));
		    
	        results = new MapResultsStream(inputs, new PassThruColumnMap());
	        
	        if (answerRow != null)
	        	results.addRow(answerRow);
	        
	        queryHandler.handleResults(results, this, inputs);
		} finally {
			closeAll(results);
		}
	}
	
	/**
	 * Same lookup-and-stream pattern over getSelectorDatasourceNameMap. It attaches
	 * NullIsolationHandler because this row also carries an isolation column.
	 */
	@QueryDescription("This query reads for any selector level datasource settings to apply to this contract")
	@QuerySelector(name = "getSelectorDatasourceName", operation = QueryMethod.getResult)
	@QuerySQL("selectorDSSQL")
	@InputQueryParams( { @QueryParam(name = "contractName", type = ParamType.STRING), @QueryParam(name = "versionID", type = ParamType.INT) })
	@OutputQueryParams( { @QueryParam(name = "contractId", type = ParamType.INT), @QueryParam(name = "datasource", type = ParamType.STRING),
			@QueryParam(name = "datasourceId", type = ParamType.INT), @QueryParam(name = "selectorName", type = ParamType.STRING), @QueryParam(name = "isolation", type = ParamType.SHORT) })
	public void selectorDatasourceName(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		MapResultsStream results = null;
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();

		    Map<String, Object> answerRow = getSelectorDatasourceNameMap.get(
		    		new QueryContractDetails(properties.getString("contractName"), properties.getInt("versionID")));
		    
	        results = new MapResultsStream(inputs, new PassThruColumnMap());
	        results.addDynamicProcessing(new NullIsolationHandler(results));
	        
	        if (answerRow != null)
	        	results.addRow(answerRow);
	        
	        queryHandler.handleResults(results, this, inputs);
		} finally {
			closeAll(results);
		}
	}

	/**
	 * Registers the single selector datasource row for a contract name and version. A later call
	 * with the same key replaces the earlier row, so only one selector can be held per contract
	 * version.
	 */
	public void addSelectorDatasourceName(String contractName, int version, int contractId, String datasource, Integer datasourceId, String selectorName, Short isolation) {
		if (contractName == null)
			throw new IllegalArgumentException("contractName is required");
		// selectorName is validated like className in addQueryClassName, because it is a non-null
		// output column of getSelectorDatasourceName.
		if (selectorName == null)
			throw new IllegalArgumentException("selectorName is required");

		Map<String, Object> mapping;

		mapping = new HashMap<String, Object>();
		mapping.put("contractId", contractId);
		mapping.put("datasource", datasource);
		mapping.put("datasourceId", datasourceId);
		mapping.put("selectorName", selectorName);
		mapping.put("isolation", isolation);

		getSelectorDatasourceNameMap.put(new QueryContractDetails(contractName, version), mapping);
	}

	/**
	 * Returns the row held in getSelectorSecurityMap for the contract name and version, or an
	 * empty stream when none is present.
	 */
	@QueryDescription("This query reads for any selector level security settings to apply to the given contract")
	@QuerySelector(name = "getSelectorSecurity", operation = QueryMethod.getResult)
	@QuerySQL("selectorSecuritySQL")
	@InputQueryParams( { @QueryParam(name = "contractName", type = ParamType.STRING), @QueryParam(name = "versionID", type = ParamType.INT)
							})
	@OutputQueryParams( { @QueryParam(name = "selectorName", type = ParamType.STRING), @QueryParam(name = "operationID", type = ParamType.INT), @QueryParam(name = "operationName", type = ParamType.STRING),
						  @QueryParam(name = "roleName", type = ParamType.STRING)})
	public void selectorSecurityResult(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		MapResultsStream results = null;
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();

		    Map<String, Object> answerRow = getSelectorSecurityMap.get(
		    		new QueryContractDetails(properties.getString("contractName"), properties.getInt("versionID")));
		    
	        results = new MapResultsStream(inputs, new PassThruColumnMap());
	        
	        if (answerRow != null)
	        	results.addRow(answerRow);
	        
	        queryHandler.handleResults(results, this, inputs);
		} finally {
			closeAll(results);
		}
	}

	
	/**
	 * Same pattern over getSelectorBusinessUseSecurityMap; a missing key again produces an empty
	 * result rather than an error.
	 */
	@QueryDescription("This query reads for any selector level business use security settings to apply to the given contract")
	@QuerySelector(name = "getSelectorBusinessUseSecurity", operation = QueryMethod.getResult)
	@QuerySQL("selectorBusinessUseSecuritySQL")
	@InputQueryParams( { @QueryParam(name = "contractName", type = ParamType.STRING), @QueryParam(name = "versionID", type = ParamType.INT)
							})
	@OutputQueryParams( { @QueryParam(name = "businessUseID", type = ParamType.INT), @QueryParam(name = "selectorName", type = ParamType.STRING), @QueryParam(name = "operationID", type = ParamType.INT), @QueryParam(name = "operationName", type = ParamType.STRING),
						  @QueryParam(name = "roleName", type = ParamType.STRING)})
	public void selectorSecurityBusinessUseResult(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		MapResultsStream results = null;
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();

		    Map<String, Object> answerRow = getSelectorBusinessUseSecurityMap.get(
		    		new QueryContractDetails(properties.getString("contractName"), properties.getInt("versionID")));
		    
	        results = new MapResultsStream(inputs, new PassThruColumnMap());
	        
	        if (answerRow != null)
	        	results.addRow(answerRow);
	        
	        queryHandler.handleResults(results, this, inputs);
		} finally {
			closeAll(results);
		}
	}


	/**
	 * Same pattern over getContractBusinessUseSecurityMap, with no isolation handling since the
	 * output lacks that column.
	 */
	@QueryDescription("This query reads for any contract level business use security settings to apply to the given contract")
	@QuerySelector(name = "getContractBusinessUseSecurity", operation = QueryMethod.getResult)
	@QuerySQL("contractBusinessUseSecuritySQL")
	@InputQueryParams( { @QueryParam(name = "contractName", type = ParamType.STRING), @QueryParam(name = "versionID", type = ParamType.INT)
							})
	@OutputQueryParams( { @QueryParam(name = "businessUseID", type = ParamType.INT), @QueryParam(name = "operationID", type = ParamType.INT), @QueryParam(name = "operationName", type = ParamType.STRING),
						  @QueryParam(name = "roleName", type = ParamType.STRING)})
	public void contractSecurityBusinessUseResult(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		MapResultsStream results = null;
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();

		    Map<String, Object> answerRow = getContractBusinessUseSecurityMap.get(
		    		new QueryContractDetails(properties.getString("contractName"), properties.getInt("versionID")));
		    
	        results = new MapResultsStream(inputs, new PassThruColumnMap());
	        
	        if (answerRow != null)
	        	results.addRow(answerRow);
	        
	        queryHandler.handleResults(results, this, inputs);
		} finally {
			closeAll(results);
		}
	}
	
	/**
	 * Map key pairing a contract name with a version. Keys should not be changed through the
	 * protected setters once inserted, because the maps locate entries by the hash and equality
	 * taken at insertion.
	 */
	protected static class QueryContractDetails {
		protected String contractName;
		protected int version;

		/**
		 * Setting fields through the setters applies the null-name check, so every constructed key
		 * has a non-null contractName.
		 */
		public QueryContractDetails(String contractName, int version) throws IllegalArgumentException {
			setContractName(contractName);
			setVersion(version);
		}

		public String getContractName() {
			return contractName;
		}

		protected void setContractName(String contractName) throws IllegalArgumentException {
			if (contractName == null)
				throw new IllegalArgumentException("ContractName cannot be null");
			this.contractName = contractName;
		}

		public int getVersion() {
			return version;
		}

		protected void setVersion(int version) {
			this.version = version;
		}

		/**
		 * The hash uses only the name, so ("TaAaDistributedBatch", 1) and ("TaAaDistributedBatch",
		 * 2) share a bucket; equals still keeps them apart by version, which stays consistent with
		 * the equals/hashCode contract.
		 */
		@Override
		public int hashCode() {
			return getContractName().hashCode();
		}

		@Override
		public boolean equals(Object other) {
			if (other == this) 
				return true;
			
			if (other instanceof QueryContractDetails) {
				QueryContractDetails qcd = (QueryContractDetails) other;
				// The cheap version comparison runs first; calling equals on contractName is safe
				// from a null pointer error because the setter guarantees a non-null name.
				if (this.version == qcd.version && this.contractName.equals(qcd.contractName))
					return true;
			}
			
			return false;
		}
	}
}
