package com.lanladex.ta.aa.dao.builder;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.Contract;
import com.lanladex.ta.aa.dao.Controls;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.QueryManager;
import com.lanladex.ta.aa.dao.Results;
import com.lanladex.ta.aa.dao.ResultsProcessor;
import com.lanladex.ta.aa.dao.Selector;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.Mapping;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
import com.lanladex.ta.aa.dao.annotations.OutputTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QualifierQueryParams;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.annotations.UsesTarget;
import com.lanladex.ta.aa.dao.basic.BasicContract;
import com.lanladex.ta.aa.dao.basic.BasicQueryManager;
import com.lanladex.ta.aa.dao.basic.DebuggingConnection;
import com.lanladex.ta.aa.dao.basic.QueryBase;
import com.lanladex.ta.aa.dao.builder.BuilderImpl.CallableBuilderDetails;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.QueryTimeoutException;
import com.lanladex.ta.aa.dao.exceptions.UpdateException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;
import com.lanladex.ta.aa.dao.stream.DelegateResultsStream;
import com.lanladex.ta.aa.dao.stream.EmptyInputs;
import com.lanladex.ta.aa.dao.stream.EmptyResults;
import com.lanladex.ta.aa.dao.stream.IteratorFilter;
import com.lanladex.ta.aa.dao.stream.MapResultsStream;
import com.lanladex.ta.aa.dao.stream.PartialEntryReverseSuppliedColumnMap;
import com.lanladex.ta.aa.dao.stream.ResultsStream;
import com.lanladex.ta.aa.dao.stream.ScrollableResultsStream;
import com.lanladex.ta.aa.dao.stream.UpdateableResultsStream;

import java.math.BigInteger;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLTimeoutException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Using this SqlRunner class as a pattern, DAOs can be written around specific SQL statements, including any where statements.
 * This SQL can be static or dynamically built
 */
public class SqlRunnerDAO extends AnnotatedQuery {
	final static String SQL_SELECT_SQL = "customSelectSQL";
	final static String SQL_EXECUTE_SQL = "customExecuteSQL";
	final static String SQL_BATCH_EXECUTE_SQL = "customBatchExecuteSQL";
	final static String SQL_CALLABLE_SQL = "customCallableSQL";
	final static String SQL_CALLABLE_EXEC_SQL = "customCallableExecuteSQL"; 
	
	/**
	 * Property names read from the inputs' NVStream; SQL_NAME carries the SQL text itself,
	 * SQL_JNDINAME the data source name and SQL_PROPERTY_SETTER the callback that binds statement
	 * parameters.
	 */
	final static String SQL_NAME = "DAOCustomSql";
	final static String SQL_JNDINAME = "DAOJNDIName";
	final static String SQL_PROPERTY_SETTER = "DAOPropertySetterCallback";
	final static String SQL_QUERY_METHOD = "DAOQueryMethod";
	/**
	 * Names under which the processing beans publish the result set, the statement and the result
	 * set metadata; the bean getters such as getDAOCustomSQLResults and getDAOCustomSQLMetadata
	 * carry the same names.
	 */
	final static String SQL_RESULTS = "DAOCustomSQLResults";
	final static String SQL_PREP = "DAOCustomSQLPrepStatement";
	final static String SQL_METADATA = "DAOCustomSQLMetadata";
	final static String SQL_METADATA_COUNT = "DAOCustomSQLMetadataCount";
	final static String SQL_NO_MUTATION_EXCEPTION = "DAONoInsertorUpdateException";
	final static String SQL_UPDATEABLE = "DAOUpdatableFlag";
	final static String SQL_SCROLLABLE = "DAOScrollableFlag";
	final static String SQL_RETURN_GENERATED_KEY = "returnGeneratedKey";
	final static String SQL_TARGET = "target";
	final static String SQL_DISPLAY_NAME = "DAOCustomSqlDisplayName";
	/**
	 * Optional statement settings; when one is absent, getOptionalIntFromStream returns -1 and any
	 * negative value leaves the statement's own setting untouched.
	 */
	final static String SQL_TIMEOUT = "DAOCustomSqlStmtTimeoutSecnds";
	final static String SQL_FETCHSIZE = "DAOCustomSqlStmtFetchSize";
	/**
	 * Index of the result to use when a statement returns several; 0 is the first result, and -1
	 * means no getMoreResults calls are made.
	 */
	final static String SQL_WHICHRESULTS = "DAOCustomSqlStmtWhichResults";
	
	//values passed in from the property setter callback
	final static String SQL_INPUT_TYPED="DAOStoredProcInputTypes";
	/**
	 * Map from out-parameter position to CallableBuilderDetails; each entry becomes an output
	 * property read back through SQL_OUTPUT_CALLABLE_VALUES.
	 */
	final static String SQL_OUTPUT_P_INDEXES="DAOStoredProcOutputPIndexes";
	/**
	 * Map from result set column position to CallableBuilderDetails; each detail's results index
	 * ties the column to one of the statement's result sets.
	 */
	final static String SQL_OUTPUT_V_INDEXES="DAOStoredProcOutputVIndexes";
	/**
	 * Map from database column label to CallableBuilderDetails, used to rename result columns to
	 * property names.
	 */
	final static String SQL_OUTPUT_V_NAMES="DAOStoredProcOutputVNames";

	// output parameter values read back through the processing beans
	final static String SQL_OUTPUT_CALLABLE_VALUES = "DAOStoredProcOutputCallableValues";
	
	final static String SQL_IS_CALLABLE="DAOStoredProcIsCallable";  // boolean flag indicating if the callback sql statement is callable
	
	/**
	 * Names removed by IteratorFilter from every results stream iterator built here, so control
	 * inputs such as the SQL text and the callback do not show up as result properties. It is a
	 * static concurrent set shared by all instances; SQL_NO_MUTATION_EXCEPTION,
	 * SQL_RETURN_GENERATED_KEY and SQL_TARGET are not in it.
	 */
	protected final static Set<String> filteredPropertyList = new ConcurrentSkipListSet<String>();
	static {
		filteredPropertyList.add(SQL_NAME);
		filteredPropertyList.add(SQL_JNDINAME);
		filteredPropertyList.add(SQL_PROPERTY_SETTER);
		filteredPropertyList.add(SQL_QUERY_METHOD);
		filteredPropertyList.add(SQL_RESULTS);
		filteredPropertyList.add(SQL_PREP);
		filteredPropertyList.add(SQL_METADATA);
		filteredPropertyList.add(SQL_METADATA_COUNT);
		filteredPropertyList.add(SQL_UPDATEABLE);
		filteredPropertyList.add(SQL_SCROLLABLE);
		filteredPropertyList.add(SQL_DISPLAY_NAME);
		filteredPropertyList.add(SQL_TIMEOUT);
		filteredPropertyList.add(SQL_FETCHSIZE);
		filteredPropertyList.add(SQL_WHICHRESULTS);
		filteredPropertyList.add(SQL_INPUT_TYPED);
		filteredPropertyList.add(SQL_OUTPUT_P_INDEXES);
		filteredPropertyList.add(SQL_OUTPUT_V_INDEXES);
		filteredPropertyList.add(SQL_OUTPUT_V_NAMES);
		filteredPropertyList.add(SQL_OUTPUT_CALLABLE_VALUES);
		filteredPropertyList.add(SQL_IS_CALLABLE);
	}
	
	/**
	 * Guards one-time registration in the constructor; compareAndSet lets only the first thread to
	 * construct an instance run the registration.
	 */
	protected final static AtomicBoolean initializedLib = new AtomicBoolean();
	
	/**
	 * Cached IOMaps for callable calls, keyed by the caller's session value instead of the SQL
	 * hash; entries stay until clearCallableSession removes them.
	 */
	protected final static ConcurrentMap<BigInteger, IOMaps> callableAnnoIOMaps = new ConcurrentHashMap<BigInteger, IOMaps>();
	
	/**
	 * The first instance registers itself as query version 1 of the "DAOBuilderLib" contract under
	 * its runtime class name; every later instance skips this block because the flag is already
	 * true.
	 */
	public SqlRunnerDAO() {
		if (initializedLib.compareAndSet(false, true)) {
		
			try {
				final Contract contract= new BasicContract("DAOBuilderLib", 0, 1);
				
				final QueryManager qm = BasicQueryManager.getInstance(contract);
				final DAOConnection daoConn = qm.getDAOConnection(contract);
				// Holds the failure from putQuery so that a failure while closing is attached to
				// it as suppressed instead of replacing it.
				Throwable e = null;
				try {
					putQuery(daoConn, "DAOBuilderLib", 1, this.getClass().getName(), this);
					
				} catch (Throwable e1) {
					e = e1;
					throw e1;
				} finally {
					if (daoConn != null) {
						if (e != null) {
							try {
								daoConn.close();
							} catch (Throwable e1) {
								e.addSuppressed(e1);
							}
						} else {
							// On the success path a close failure is not caught and propagates to
							// the outer catch if it is a QueryException.
							daoConn.close();
						}
					}
				}
			} catch (final QueryException qe) {
				// The constructor declares no checked exceptions, so a registration QueryException
				// is rethrown unchecked with its message and cause kept.
				throw new RuntimeException(qe.getMessage(), qe);
			}
		}
	}
	
	
	/**
	 * Removes the cached IO maps of a callable session
	 * 
	 * @param session  The session key
	 */
	public static void clearCallableSession(final BigInteger session) {
		// A null session is ignored; a session that has no cached entry is a harmless no-op
		// remove.
		if (session != null) {
			SqlRunnerDAO.callableAnnoIOMaps.remove(session);
		}
	}
	
	
	/**
	 * The custom SQL will be executed on the connection to the database named by the JNDI name.
	 * 
	 * @param daoConn
	 *            The currently open database connection to use for talking with
	 *            the database server
	 * 
	 * @param queryHandler
	 *            The query handler to receive or process the result
	 * 
	 * @param conn
	 *            The JDBC Connection, replaced by the connection looked up for the JNDI name
	 * 
	 * @param inputs
	 *            The inputs to use for this query
	 *            Required properties: SqlRunnerDAO.SQL_NAME,  SqlRunnerDAO.SQL_JNDINAME, SqlRunnerDAO.SQL_PROPERTY_SETTER
	 *            from inputs the following are retrieved:
	 *            	1.  <b>SqlRunnerDAO.SQL_NAME </b> - The select statement to execute  []
	 *              2. <b>SqlRunnerDAO.SQL_JNDINAME</b> - The JNDI name of the database to connect to  []
	 *              3. <b>SqlRunnerDAO.SQL_PROPERTY_SETTER</b> - The callback to use to set values to replace the "?" parts of the select statement []
	 *              4. <b>SqlRunnerDAO.SQL_UPDATEABLE</b> - A flag indicating if the resulting resultset stream should be updatable  [false]
	 *              5. <b>SqlRunnerDAO.SQL_SCROLLABLE</b> - A flag indicating if the resulting resultset stream should be scrollable  [false]
	 *              6. <b>SqlRunnerDAO.SQL_TIMEOUT</b> - The number of seconds before timeout. 					[-1 (no sets)]
	 *              7. <b>SqlRunnerDAO.SQL_FETCHSIZE</b> - The number of rows to pull from the database  			[-1 (no sets)]
	 *              8. <b>SqlRunnerDAO.SQL_WHICHRESULTS</b> - Which results in the statement to use (IE. 0 for the default or until moreResults are called)  			[-1 (no moreResult calls)]
	 *              9. <b>SqlRunnerDAO.SQL_DISPLAY_NAME</b> - The display name of the SQL  		[substring of sql value]				
	 *            
	 * @param outputColumnMap
	 *            The incoming query is the intended output format of the
	 *            expected return (unused)
	 * 
	 * @throws QueryException
	 *             if query fails
	 */
	@QuerySelector(name = SQL_SELECT_SQL, operation = QueryMethod.getResult)
	@InputQueryParams({ @QueryParam(name = SQL_NAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_JNDINAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_PROPERTY_SETTER, type = ParamType.OBJECT),
						@QueryParam(name = SQL_UPDATEABLE, type = ParamType.BOOLEAN, optional = true),
						@QueryParam(name = SQL_SCROLLABLE, type = ParamType.BOOLEAN, optional = true),
						@QueryParam(name = SQL_TIMEOUT, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_FETCHSIZE, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_WHICHRESULTS, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_DISPLAY_NAME , type = ParamType.STRING, optional = true) } )
	@OutputQueryParams({ @QueryParam(name = SQL_RESULTS, type = ParamType.OBJECT), 
		 				 @QueryParam(name = SQL_METADATA_COUNT, type = ParamType.OBJECT),
		 				 @QueryParam(name = SQL_METADATA, type = ParamType.OBJECT) } )
	@ColMap({ 	   		 @Mapping(name = SQL_RESULTS, column = SQL_RESULTS),
		   				 @Mapping(name = SQL_METADATA_COUNT, column = SQL_METADATA_COUNT),
		   				 @Mapping(name = SQL_METADATA, column = SQL_METADATA)})
	public void customSQL(	final DAOConnection daoConn, 
							final QueryHandler queryHandler, 
							Connection conn, 
							final Inputs inputs, 
							final ColumnMap outputColumnMap) throws QueryException {

		// Declared outside the try so the finally block can clear the bean, restore the statement
		// settings and close everything even when execution fails partway.
		ResultsStream results = null;
		
		CustomSQLProcessingBean sqlProcBean = null;
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		int oldSeconds = 0;
		// seconds and fetchSize start at -1 so the finally block restores a setting only if it was
		// actually changed; the old values are captured just before each change.
		int seconds = -1;
		int oldFetchSize = 0;
		int fetchSize = -1;
		int whichResults = -1;
		
		try {
			outputDebugDetails(daoConn, inputs);
	
			final NVStream properties = inputs.getNVStream();
			String sql =  properties.getString(SQL_NAME);
			if (sql == null)
				throw new ValidationException("SQL cannot be null", SQL_NAME);
			// Trimming happens before the blank check, so whitespace-only SQL is rejected, and the
			// trimmed text is what gets prepared and used for the display name.
			sql = sql.trim();	
			if (sql.length() == 0)
				throw new ValidationException("SQL cannot be blank", SQL_NAME);
											
			String jndi = properties.getString(SQL_JNDINAME);
			if (jndi == null)
				throw new ValidationException("JNDI Name cannot be null", SQL_JNDINAME);
			jndi = jndi.trim();
			if (jndi.length() == 0)
				throw new ValidationException("JNDI Name cannot be blank", SQL_JNDINAME);
			
			
			PropertySetterCallback psc = null;
			final Object psco = properties.getObject(SQL_PROPERTY_SETTER);
			// instanceof is false for null, so this one test rejects both a missing callback and
			// one of the wrong type.
			if (psco instanceof PropertySetterCallback)
				psc = (PropertySetterCallback) psco;
			else
				throw new ValidationException("PropertySetterCallback is the wrong type or is null", SQL_PROPERTY_SETTER);
	
						
			// The selector name is the decimal form of the JNDI name's hash code, so every call
			// with the same JNDI name uses the same selector and therefore the same connection
			// controls.
			final String newSelectorName = String.valueOf(jndi.hashCode());
	
			// attempt to make sure the selectors have identical properties, not
			// required
			final Controls c = daoConn.getControls();
			// Copies the isolation level configured for the customSelectSQL selector onto the
			// per-JNDI selector, then writes back the level set for the library with no selector;
			// both steps are skipped when no level is set.
			Controls.IsolationLevel level = c.getTransactionIsolation("DAOBuilderLib", 1, SQL_SELECT_SQL);
			if (level != null) {
				c.setTransactionIsolation("DAOBuilderLib", 1, newSelectorName, level);
			}
	
			level = c.getTransactionIsolation("DAOBuilderLib", 1, null);
			if (level != null) {
				c.setTransactionIsolation("DAOBuilderLib", 1, null, level);
			}
	
	
			// The incoming conn argument is ignored and replaced by the connection for the JNDI
			// name; EmptyInputs carries only the per-JNDI selector name.
			conn = getConnection(daoConn, new EmptyInputs(newSelectorName), jndi);
			
			// A non-blank SQL_DISPLAY_NAME wins; a missing, null or whitespace-only one falls back
			// to the shortened SQL text from getSqlName.
			final Selector selector = inputs.getSelector();
			if (selector != null) {
				String displayName = null;
				if (properties.containsName(SQL_DISPLAY_NAME)) {
					displayName = properties.getString(SQL_DISPLAY_NAME);
					
					if (displayName != null) {
						displayName = displayName.trim();
						if ("".equals(displayName))
							displayName = null;
					}
				}
				if (displayName == null) {
					displayName = getSqlName(sql);
				}
				selector.setSelectorDisplayName(displayName);
			}
			
		    // Wraps the connection for SQL logging only when debugging is on and it is not already
		    // wrapped, so a wrapper is never nested inside another.
		    if (!(conn instanceof DebuggingConnection)) {
				if (isDebugging(daoConn, inputs)) {
					conn = new DebuggingConnection(conn, daoConn.getQueryManager().getDebuggingOutput(), 
							daoConn.getQueryManager().getSQLPrintStream());
				}
		    }
	
		    
		    boolean scrollable = getOptionalBooleanFromStream(properties, SQL_SCROLLABLE, false);
		    boolean updateable = getOptionalBooleanFromStream(properties, SQL_UPDATEABLE, false);
		    // Cursor type and concurrency are derived from the two flags; for example updateable
		    // alone gives TYPE_FORWARD_ONLY with CONCUR_UPDATABLE. If the driver reports that pair
		    // as unsupported, both flags are cleared, the statement is prepared plainly and a
		    // plain ResultsStream is built below.
		    if (updateable || scrollable) {
		    	final int scroll, concur;
		    	scroll = scrollable ? ResultSet.TYPE_SCROLL_INSENSITIVE : ResultSet.TYPE_FORWARD_ONLY;
		    	concur = updateable ? ResultSet.CONCUR_UPDATABLE : ResultSet.CONCUR_READ_ONLY;
		    	
			    final DatabaseMetaData dmd = conn.getMetaData();
			    final boolean supportsC = dmd.supportsResultSetConcurrency(scroll, concur);
			    if (!supportsC) {
			    	if (isDebugging(daoConn, inputs)) {
			    		System.out.println("JDBC Driver - cursor option is not supported: "+scroll+" : "+concur);
			    	}
			    	scrollable = false;
			    	updateable = false;
			    }
			    
			    if (scrollable || updateable) {
		    	ps = conn.prepareStatement(sql, scroll, concur);
			    } else {
			    	ps = conn.prepareStatement(sql);
			    }
		    } else {
		    	ps = conn.prepareStatement(sql);
		    }
		    
		    // The timeout and fetch size are applied before the callback binds parameters and
		    // before execution; the old values are kept for the finally block.
		    seconds = getOptionalIntFromStream(properties, SQL_TIMEOUT, -1);
		    if (seconds >= 0) {
		    	oldSeconds = ps.getQueryTimeout();
		    	ps.setQueryTimeout(seconds);
		    }
		    
		    fetchSize = getOptionalIntFromStream(properties, SQL_FETCHSIZE, -1);
		    if (fetchSize >= 0) {
		    	oldFetchSize = ps.getFetchSize();
		    	ps.setFetchSize(fetchSize);
		    }

			
			// The callback binds the ? placeholders; it must run after preparing and before
			// executeQuery.
			psc.setProperties(ps);
			
			rs = ps.executeQuery();

			// With whichResults = N, the statement advances N times, closing each earlier result
			// set; for example 2 lands on the third result (index 2) and 0 keeps the first. Any
			// advance that finds an update count or no more results throws.
			whichResults = getOptionalIntFromStream(properties, SQL_WHICHRESULTS, -1);
			if (whichResults >= 0) {
				for(int i = 0; i < whichResults; i++) {
					final boolean result = ps.getMoreResults(Statement.CLOSE_CURRENT_RESULT);
					if (!result)
						throw new QueryException("More results " + (i+1) + " not available");
					
					rs = ps.getResultSet();
				}
			}

			// Updateable takes precedence over scrollable; each variant overrides iterator so the
			// control names in filteredPropertyList stay hidden.
			if (updateable) {
				results = new UpdateableResultsStream(inputs, rs, BuilderImpl.PTCM) {
					@Override
					public Iterator<String> iterator() {
						return new IteratorFilter<String>(super.iterator(), filteredPropertyList);
					}
				};
			} else if (scrollable) {
				results = new ScrollableResultsStream(inputs, rs, BuilderImpl.PTCM) {
					@Override
					public Iterator<String> iterator() {
						return new IteratorFilter<String>(super.iterator(), filteredPropertyList);
					}
				};
			} else {
				results = new ResultsStream(inputs, rs, BuilderImpl.PTCM) {
					@Override
					public Iterator<String> iterator() {
						return new IteratorFilter<String>(super.iterator(), filteredPropertyList);
					}
				};
			}
			
			
			
			// The single result set is stored under whichResults, which is -1 when the option is
			// absent; the bean and getQueryIOMaps then address it as index -1, for example
			// "DAOCustomSQLMetadata(-1)".
			final Map<Integer, ResultSet> resultsByIndex = new HashMap<Integer, ResultSet>(1);
			resultsByIndex.put(whichResults, rs);
			
			// The bean requires that the map holds the key passed as whichIndex, which is true
			// here because it was just put.
			sqlProcBean = new CustomSQLProcessingBean(daoConn, inputs, ps, resultsByIndex, whichResults);
			results.addDynamicProcessing(sqlProcBean);
			
			// The handler must consume the results during this call; afterwards the finally block
			// clears the bean and closes the result set, statement and stream.
			queryHandler.handleResults(results, this, inputs);
		} catch (final SQLTimeoutException sqltoe) {
			throw new QueryTimeoutException(sqltoe.getMessage(), sqltoe);
		} catch (final java.sql.SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			if (sqlProcBean != null) {
				sqlProcBean.clear();
			}
			
			// The nested finally restores the fetch size even if restoring the timeout throws; an
			// SQLException from either is printed only when debugging and otherwise dropped, and
			// closeAll runs in every case.
			try {
				try {
					if (seconds >= 0) {
						if (ps != null)
							ps.setQueryTimeout(oldSeconds);
					}
				} finally {
					if (fetchSize >= 0) {
						if (ps != null)
							ps.setFetchSize(oldFetchSize);
					}
				}
			} catch (SQLException e) {
				if (isDebugging(daoConn, inputs))
					e.printStackTrace();
			} finally {
				closeAll(rs, ps, results);
			}
		}
	}
	
	/**
	 * Builds "[text](hash)" from the SQL: text over 67 characters keeps its first 33 and last 33
	 * characters around "...", so a 100-character statement shows characters 0-32, "...", and
	 * 67-99. The full text's hashCode keeps shortened names distinct; null gives "[Null](0)" and a
	 * runtime failure gives "[Null,Error](0)".
	 */
	protected String getSqlName(final String sql) {
		try {
			if (sql == null)
				return "[Null](0)";

			
			final int endIndex = sql.length();
			final StringBuilder buf = new StringBuilder();
			buf.append("[");
			
			if (endIndex > 67) {
				buf.append(sql.substring(0, 33));
				buf.append("...");
				buf.append(sql.substring(endIndex-33, endIndex));
			} else {
				buf.append(sql.substring(0, endIndex));
			}
			buf.append("](");
			buf.append(sql.hashCode());
			buf.append(")");
			return buf.toString();
		} catch (RuntimeException rte) {
			return "[Null,Error](0)";
		}
	}


	/**
	 * Translates a name through the reverse of the column map; a null map returns the name
	 * unchanged. A PropertyNotFoundException passes through, and any other QueryException is
	 * rewrapped as one that names inputName.
	 */
	public String mapOutputNameReversed(String inputName, ColumnMap columnMap) throws PropertyNotFoundException {
		try {
			if (columnMap == null)
				return inputName;
			
			columnMap = columnMap.getReverse();
			
			return columnMap.mapName(inputName);
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (QueryException qe) {
			throw new PropertyNotFoundException(qe.getMessage(), inputName, qe);
		}
	}
	
	/**
	 * Builds the output descriptions for a results stream from the metadata that the processing
	 * bean publishes, and caches them. A null session caches in annoIOMaps under the SQL hash and
	 * query method; a non-null session caches in callableAnnoIOMaps, so callable calls in one
	 * session reuse the first map built.
	 */
	IOMaps getQueryIOMaps(final Results results, final Inputs inputs, final QueryMethod method, final BigInteger session) throws QueryException {
		if (results == null)
			throw new QueryException("Results cannot be null");
		if (inputs == null)
			throw new QueryException("Inputs cannot be null");
		if (inputs.getNVStream() == null)
			throw new QueryException("Inputs must contain properties");
		if (method == null)
			throw new QueryException("QueryMethod cannot be null");
		
		try {
			final String sql = inputs.getNVStream().getString(SQL_NAME);
			if (sql == null)
				throw new QueryException("The SQL statement cannot be null");
			
	
			// Hashes the untrimmed SQL as stored in the properties; the metadata from the first
			// call for a given hash and method is reused for later calls.
			final String hashSelectorName = String.valueOf(sql.hashCode());
			final SQLSelector sqlSelector = new SQLSelector(hashSelectorName, method);
			
			IOMaps map = null;
			if (session == null)
				map = annoIOMaps.get(sqlSelector);
			else
				map = callableAnnoIOMaps.get(session);
			
			// The lookup and the put are separate steps, so two threads may both build a map; the
			// later put replaces the earlier one.
			if (map == null) {
				final List<QueryParamSelector> outputs = new ArrayList<QueryParamSelector>();
				
				boolean callable = false;
				Map<String, CallableBuilderDetails> outValueNames = null;
				Map<Integer, CallableBuilderDetails> outValueIndexes = null;
				Map<Integer, CallableBuilderDetails> outParamIndexes = null;
				
				
				final NVStream properties = inputs.getNVStream();
				// Callable renaming applies only when SQL_IS_CALLABLE is present; absent detail
				// maps become empty maps so the loops below need no null checks.
				if (properties.containsName(SQL_IS_CALLABLE)){
					callable = properties.getBoolean(SQL_IS_CALLABLE);
					

					if (properties.containsName(SQL_OUTPUT_V_NAMES)) {
						outValueNames = (Map<String, CallableBuilderDetails>) properties.getMap(SQL_OUTPUT_V_NAMES);
					}
					if (properties.containsName(SQL_OUTPUT_V_INDEXES)) {
						outValueIndexes = (Map<Integer, CallableBuilderDetails>) properties.getMap(SQL_OUTPUT_V_INDEXES);
					}
					if (properties.containsName(SQL_OUTPUT_P_INDEXES)) {
						outParamIndexes = (Map<Integer, CallableBuilderDetails>) properties.getMap(SQL_OUTPUT_P_INDEXES);
					}					
					
					if (outValueNames == null) {
						outValueNames = Collections.emptyMap();
					}
					if (outValueIndexes == null) {
						outValueIndexes = Collections.emptyMap();
					}
					if (outParamIndexes == null) {
						outParamIndexes = Collections.emptyMap();
					}
				}
				
				
				
				// Iterates the result set keys published by getDAOCustomSQLMetadataCount and reads
				// each one's metadata by key; for example key 0 is read as
				// "DAOCustomSQLMetadata(0)".
				final Iterable<Integer> resultSetCount = (Iterable<Integer>) results.getObject(SQL_METADATA_COUNT);
				for (final int resultsIndex : resultSetCount) {
					final ResultSetMetaData rsmd = (ResultSetMetaData) results.getObject(SQL_METADATA+"("+resultsIndex+")");
					if (rsmd == null)
						throw new QueryException("The ResultSetMetaData cannot be null");
	
					final int columnCount = rsmd.getColumnCount();
					
					ColumnMap ocMap = results.getOutputColumnMap();
					if (ocMap == BuilderImpl.PTCM)
						ocMap = null;
					
					// JDBC columns are numbered from 1, and that position is stored in each
					// QueryParamSelector.
					for(int i = 1; i <= columnCount; i++) {
						String columnName = rsmd.getColumnLabel(i);
						
						//work out if column needs to be named from the metadata for results manipulation by column
						if (callable) {
							boolean found = false;
							if (outValueNames != null && outValueNames.size() > 0) {

								for (final Iterator<Map.Entry<String, CallableBuilderDetails> > nameIter = outValueNames.entrySet().iterator(); nameIter.hasNext();) {
									final Map.Entry<String, CallableBuilderDetails> entry = nameIter.next();
									final String dbName = entry.getKey();
									if (columnName.equals(dbName)) {		
										final CallableBuilderDetails cbd = entry.getValue();	
										columnName = cbd.getPropertyName();

										found = true;
										break;
									}
								}
							}
							if (!found) {
								if (outValueIndexes != null && outValueIndexes.size() > 0) {
			

									final CallableBuilderDetails cbd = outValueIndexes.get(i);
									if (cbd != null) {
										if (cbd.getResultsIndex() == resultsIndex) {	
											columnName = cbd.getPropertyName();

											found = true;
										}
									}
								}
							}
						}
						
						// Only columnNullable allows nulls; columnNullableUnknown is treated as
						// not nullable.
						final int colType = rsmd.getColumnType(i);
						final ParamType pColType = getDAOParamTypeBySQLType(colType);
						final int colNull = rsmd.isNullable(i);
						final boolean allowNulls = colNull == ResultSetMetaData.columnNullable;
						
						final QueryParamSelector qps = new QueryParamSelector(columnName, pColType, i, allowNulls, false, false);
						outputs.add(qps);
					}
				}
			
				// add the output parameters of the call to the outputs
				if (callable) {
				
					if (outParamIndexes != null && outParamIndexes.size() > 0) {

						boolean allowNulls = true;
						
						int i = outParamIndexes.size();						
						for (final Iterator<CallableBuilderDetails> paramIter = outParamIndexes.values().iterator(); paramIter.hasNext();) {
							CallableBuilderDetails cbd = paramIter.next();

							String columnName = cbd.getPropertyName();
							ParamType pColType = getDAOParamTypeBySQLType(cbd.getTargetSqlType());
							final QueryParamSelector qps = new QueryParamSelector(columnName, pColType, i++, allowNulls, false, false);
							outputs.add(qps);
						}
					}
				}
			
				
				// When exactly one output exists, it is also the output target; otherwise the
				// target list stays empty.
				List<QueryParamSelector> outputTarget = null;
				if (outputs.size() == 1) {
					outputTarget = new ArrayList<QueryParamSelector>(1);
					outputTarget.add(outputs.get(0));
				} else {
					outputTarget = Collections.emptyList();
				}
				
				// Only the output list is filled; the input, qualifier and other lists are empty
				// and both flags are false.
				map = new AnnotatedQuery.IOMaps(hashSelectorName, 
					Collections.<QueryParamSelector>emptyList(),
					outputs,
					Collections.<QueryParamSelector>emptyList(),
					Collections.emptyList(),
					Collections.emptyList(),
					Collections.<QueryParamSelector>emptyList(),
					outputTarget,
					false,
					false);
				if (session == null)
					annoIOMaps.put(sqlSelector, map);
				else
					callableAnnoIOMaps.put(session, map);
			}
			
			return map;
		} catch (SQLTimeoutException sqltoe) {
			throw new QueryTimeoutException(sqltoe.getMessage(), sqltoe);
		} catch (java.sql.SQLException se) {
			throw new QueryException(se.getMessage(), se);
		}
	}
	
	/**
	 * Maps a java.sql.Types code to the DAO parameter type; any code not listed, such as NVARCHAR
	 * or BIT, stays OBJECT.
	 */
	protected ParamType getDAOParamTypeBySQLType(final int sqlType) {
		ParamType type = ParamType.OBJECT;  // default for types without a specific mapping
		
		if ((sqlType == Types.CHAR) || (sqlType == Types.VARCHAR) || (sqlType == Types.LONGVARCHAR))
			type = ParamType.STRING;
		else if (sqlType == Types.INTEGER)
			type = ParamType.INT;
		else if (sqlType == Types.TINYINT)
			type = ParamType.BYTE;
		else if (sqlType == Types.SMALLINT)
			type = ParamType.SHORT;
		else if (sqlType == Types.TIMESTAMP)
			type = ParamType.TIMESTAMP;
		else if (sqlType == Types.BIGINT)
			type = ParamType.LONG;
		else if (sqlType == Types.FLOAT)
			type = ParamType.FLOAT;
		else if ((sqlType == Types.REAL) || (sqlType == Types.DOUBLE))
			type = ParamType.DOUBLE;
		else if ((sqlType == Types.NUMERIC) || (sqlType == Types.DECIMAL))
			type = ParamType.BIGDECIMAL;
		else if (sqlType == Types.DATE)
			type = ParamType.DATE;
		else if (sqlType == Types.TIME)
			type = ParamType.TIME;
		else if ((sqlType == Types.BINARY) || (sqlType == Types.VARBINARY)|| (sqlType == Types.LONGVARBINARY))
			type = ParamType.BINARYSTREAM;
		else if (sqlType == Types.BLOB)
			type = ParamType.BLOB;
		else if (sqlType == Types.CLOB)
			type = ParamType.CLOB;
		else if (sqlType == Types.BOOLEAN)
			type = ParamType.BOOLEAN;
		
		return type;
	}
	
	
	/**
	 * Simple Results processor that has access to the active JDBC Connection
	 * and Results resources
	 */
	protected class CustomSQLProcessingBean implements ResultsProcessor {
		/**
		 * References to live JDBC objects owned by the calling method; they stay valid only until
		 * that method's finally block calls clear and closes them.
		 */
		protected DAOConnection daoConn;
		protected Inputs inputs;
		
		protected PreparedStatement ps;
		/**
		 * Result sets keyed by result index; the key set is what getDAOCustomSQLMetadataCount
		 * returns.
		 */
		protected Map<Integer, ResultSet> rbi;
		protected int whichIndex;
		
		/**
		 * Rejects a null or empty map and a map without the whichIndex key, so the stream's own
		 * result set can always be looked up afterwards.
		 */
		public CustomSQLProcessingBean(final DAOConnection daoConn, final Inputs inputs, final PreparedStatement ps, final Map<Integer, ResultSet> rbi, final int whichIndex) 
																																				throws QueryException {
			this.daoConn = daoConn;
			this.inputs = inputs;
			this.ps = ps;
			if (rbi == null)
				throw new QueryException("The rbi map cannot be null");
			if (rbi.size() == 0)
				throw new QueryException("The rbi map cannot be empty");
			
			this.rbi = rbi;
			if (!this.rbi.containsKey(whichIndex))
				throw new QueryException("The rbi map does not contain a reference to whichIndex=" + whichIndex);
			
			this.whichIndex = whichIndex;
		}
		
		/**
		 * Drops all references once the owning method is done so the closed JDBC objects are not
		 * reachable through the stream.
		 */
		public void clear() {
			this.daoConn = null;
			this.inputs = null;
			this.rbi = null;
			this.ps = null;
			this.whichIndex = 0;
		}
		
		
		public Object getDAOCustomSQLResults(final String param) throws QueryException {
			if (param != null) {
				try {
					// The parameter is parsed as an int and names the stored index of the result
					// set returned. A non-numeric parameter becomes a
					// QueryException, and a null one falls through to the "Cannot read property"
					// error.
					final int i = Integer.parseInt(param);
					// The lookup is by the stored key, so "-1" is valid when customSQL ran without
					// SQL_WHICHRESULTS and "2" is valid when result 2 was kept.
					final ResultSet rs = rbi.get(i);
					if (rs == null)
						throw new QueryException("resultset index " + i + " is not found");
					
					return rs;
				} catch (final NumberFormatException nfe) {
					throw new QueryException(nfe.getMessage(), nfe);
				}
			}
			throw new QueryException("Cannot read property: " + SQL_RESULTS);
		}

		/**
		 * Read-only view of the stored result indexes; getQueryIOMaps iterates it to find every
		 * result set's metadata.
		 */
		public Iterable<Integer> getDAOCustomSQLMetadataCount() throws QueryException {
			return Collections.unmodifiableSet(rbi.keySet());
		}
		
		public Object getDAOCustomSQLPrepStatement() throws QueryException {
			if (ps != null)
				return ps;
				
			throw new QueryException("Cannot read property: prepStatement");
		}
		
		/**
		 * Looks up the result set through getDAOCustomSQLResults, so an unknown or non-numeric
		 * index fails the same way, then maps SQL timeouts to QueryTimeoutException.
		 */
		public Object getDAOCustomSQLMetadata(final String param) throws QueryException {
			try {
				if (param == null)
					throw new QueryException("parameter is null");
				return ((ResultSet)getDAOCustomSQLResults(param)).getMetaData();
			} catch (final SQLTimeoutException sqltoe) {
				throw new QueryTimeoutException(sqltoe.getMessage(), sqltoe);
			} catch (final java.sql.SQLException se) {
				throw new QueryException(se.getMessage(), se);
			}
		}
		
		
		public Object getDAOStoredProcOutputCallableValues(final String param) throws QueryException {
			// reads an output parameter value of the callable statement by its index
			if (ps instanceof CallableStatement) {
				if (param != null) {
					try {
						final CallableStatement cs = (CallableStatement) ps;

						// The parameter is an out-parameter position; for example "3" returns
						// cs.getObject(3). It works only when the bean was built with a
						// CallableStatement, as callableSQL does.
						final int index = Integer.parseInt(param);
						return cs.getObject(index);
					} catch (final NumberFormatException nfe) {
						throw new QueryException(nfe.getMessage(), nfe);
					} catch (final SQLTimeoutException sqltoe) {
						throw new QueryTimeoutException(sqltoe.getMessage(), sqltoe);
					} catch (final java.sql.SQLException se) {
						throw new QueryException(se.getMessage(), se);
					}
				}
				throw new QueryException("StoredProcOutputCallableValues input parameter is null");
			}
			throw new QueryException("Statement is not callable");
		}

		/**
		 * Reports completion on every call with no per-row work.
		 */
		@Override
		public boolean isProcessingComplete(final Inputs inputs, final long rowsProcessed) throws QueryException {
			return true;
		}
	}

	/**
	 * Stored-procedure variant of customSQL: prepares a call, hands the out-parameter and column
	 * detail maps to the callback, collects the result sets the details point at, and combines a
	 * stream per wanted result set, with out parameters joined on, before passing them to the
	 * handler.
	 */
	@QuerySelector(name = SQL_CALLABLE_SQL, operation = QueryMethod.getResult)
	@InputQueryParams({ @QueryParam(name = SQL_NAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_JNDINAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_PROPERTY_SETTER, type = ParamType.OBJECT),
						@QueryParam(name = SQL_UPDATEABLE, type = ParamType.BOOLEAN, optional = true),
						@QueryParam(name = SQL_SCROLLABLE, type = ParamType.BOOLEAN, optional = true),
						@QueryParam(name = SQL_TIMEOUT, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_FETCHSIZE, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_WHICHRESULTS, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_DISPLAY_NAME , type = ParamType.STRING, optional = true),
						@QueryParam(name = SQL_IS_CALLABLE , type = ParamType.BOOLEAN, optional = true),
						@QueryParam(name = SQL_INPUT_TYPED , type = ParamType.OBJECT, optional = true),
						@QueryParam(name = SQL_OUTPUT_P_INDEXES , type = ParamType.OBJECT, optional = true),
						@QueryParam(name = SQL_OUTPUT_V_INDEXES , type = ParamType.OBJECT, optional = true),
						@QueryParam(name = SQL_OUTPUT_V_NAMES , type = ParamType.OBJECT, optional = true) } )
	@OutputQueryParams({ @QueryParam(name = SQL_RESULTS, type = ParamType.OBJECT), 
		 				 @QueryParam(name = SQL_METADATA_COUNT, type = ParamType.INT),
		 				 @QueryParam(name = SQL_METADATA, type = ParamType.OBJECT) } )
	@ColMap({ 	   		 @Mapping(name = SQL_RESULTS, column = SQL_RESULTS),
		   				 @Mapping(name = SQL_METADATA_COUNT, column = SQL_METADATA_COUNT),
		   				 @Mapping(name = SQL_METADATA, column = SQL_METADATA)})
	public void callableSQL(final DAOConnection daoConn, 
							final QueryHandler queryHandler, 
							Connection conn, 
							final Inputs inputs, 
							final ColumnMap outputColumnMap) throws QueryException {

		// Declared before the try so the finally block can restore settings and close every stored
		// result set, the statement and the stream.
		Results results = null;
		
		CustomSQLProcessingBean sqlProcBean = null;
		
		CallableStatement cs = null;
		ResultSet rs = null;
		Map<Integer, ResultSet> resultsByIndex = null;
		
		int oldSeconds = 0;
		int seconds = -1;
		int oldFetchSize = 0;
		int fetchSize = -1;

		try {
			outputDebugDetails(daoConn, inputs);
	
			final NVStream properties = inputs.getNVStream();
			String sql =  properties.getString(SQL_NAME);
			if (sql == null)
				throw new ValidationException("SQL cannot be null", SQL_NAME);
			sql = sql.trim();	
			if (sql.length() == 0)
				throw new ValidationException("SQL cannot be blank", SQL_NAME);
											
			String jndi = properties.getString(SQL_JNDINAME);
			if (jndi == null)
				throw new ValidationException("JNDI Name cannot be null", SQL_JNDINAME);
			jndi = jndi.trim();
			if (jndi.length() == 0)
				throw new ValidationException("JNDI Name cannot be blank", SQL_JNDINAME);
			
			
			PropertySetterCallback psc = null;
			final Object psco = properties.getObject(SQL_PROPERTY_SETTER);
			if (psco instanceof PropertySetterCallback)
				psc = (PropertySetterCallback) psco;
			else
				throw new ValidationException("PropertySetterCallback is the wrong type or is null", SQL_PROPERTY_SETTER);
	
						
			final String newSelectorName = String.valueOf(jndi.hashCode());
	
			// attempt to make sure the selectors have identical properties, not
			// required
			final Controls c = daoConn.getControls();
			Controls.IsolationLevel level = c.getTransactionIsolation("DAOBuilderLib", 1, SQL_SELECT_SQL);
			if (level != null) {
				c.setTransactionIsolation("DAOBuilderLib", 1, newSelectorName, level);
			}
	
			level = c.getTransactionIsolation("DAOBuilderLib", 1, null);
			if (level != null) {
				c.setTransactionIsolation("DAOBuilderLib", 1, null, level);
			}
	
	
			conn = getConnection(daoConn, new EmptyInputs(newSelectorName), jndi);
			
			final Selector selector = inputs.getSelector();
			if (selector != null) {
				String displayName = null;
				if (properties.containsName(SQL_DISPLAY_NAME)) {
					displayName = properties.getString(SQL_DISPLAY_NAME);
					
					if (displayName != null) {
						displayName = displayName.trim();
						if ("".equals(displayName))
							displayName = null;
					}
				}
				if (displayName == null) {
					displayName = getSqlName(sql);
				}
				selector.setSelectorDisplayName(displayName);
			}
			
		    if (!(conn instanceof DebuggingConnection)) {
				if (isDebugging(daoConn, inputs)) {
					conn = new DebuggingConnection(conn, daoConn.getQueryManager().getDebuggingOutput(), 
							daoConn.getQueryManager().getSQLPrintStream());
				}
		    }
	
		    
		    boolean scrollable = getOptionalBooleanFromStream(properties, SQL_SCROLLABLE, false);
		    boolean updateable = getOptionalBooleanFromStream(properties, SQL_UPDATEABLE, false);

		    // Same cursor negotiation as customSQL: an unsupported type and concurrency pair
		    // clears both flags and the call is prepared plainly.
		    if (updateable || scrollable) {
		    	final int scroll, concur;
		    	scroll = scrollable ? ResultSet.TYPE_SCROLL_INSENSITIVE : ResultSet.TYPE_FORWARD_ONLY;
		    	concur = updateable ? ResultSet.CONCUR_UPDATABLE : ResultSet.CONCUR_READ_ONLY;
		    	
			    final DatabaseMetaData dmd = conn.getMetaData();
			    final boolean supportsC = dmd.supportsResultSetConcurrency(scroll, concur);
			    if (!supportsC) {
			    	if (isDebugging(daoConn, inputs)) {
			    		System.out.println("JDBC Driver - cursor option is not supported: "+scroll+" : "+concur);
			    	}
			    	scrollable = false;
			    	updateable = false;
			    }
			    
			    if (!(scrollable || updateable)) {
			    	cs = conn.prepareCall(sql);
			    } else {
			    	cs = conn.prepareCall(sql, scroll, concur);
			    }
		    } else {
		    	cs = conn.prepareCall(sql);
		    }
		    
		    seconds = getOptionalIntFromStream(properties, SQL_TIMEOUT, -1);
		    if (seconds >= 0) {
		    	oldSeconds = cs.getQueryTimeout();
		    	cs.setQueryTimeout(seconds);
		    }
		    
		    fetchSize = getOptionalIntFromStream(properties, SQL_FETCHSIZE, -1);
		    if (fetchSize >= 0) {
		    	oldFetchSize = cs.getFetchSize();
		    	cs.setFetchSize(fetchSize);
		    }


			
			
			// Only the detail maps present in the properties are passed to the callback, so it can
			// tell absent from empty.
			final Map<String, Map<?, ?>> storedProcDetails = new HashMap<String, Map<?,?>>(4); 
			if (properties.containsName(SQL_INPUT_TYPED)) {
				storedProcDetails.put(SQL_INPUT_TYPED, properties.getMap(SQL_INPUT_TYPED));
			}
			if (properties.containsName(SQL_OUTPUT_P_INDEXES)) {
				storedProcDetails.put(SQL_OUTPUT_P_INDEXES, properties.getMap(SQL_OUTPUT_P_INDEXES));
			}
			if (properties.containsName(SQL_OUTPUT_V_INDEXES)) {
				storedProcDetails.put(SQL_OUTPUT_V_INDEXES, properties.getMap(SQL_OUTPUT_V_INDEXES));
			}
			if (properties.containsName(SQL_OUTPUT_V_NAMES)) {
				storedProcDetails.put(SQL_OUTPUT_V_NAMES, properties.getMap(SQL_OUTPUT_V_NAMES));
			}

			// The callback receives the statement and the detail maps before execution.
			psc.setProperties(cs, storedProcDetails);
			
			boolean multipleResults = false;
			int maxResults = 0;
			
			Map<Integer, CallableBuilderDetails> outParamIndexes = (Map<Integer, CallableBuilderDetails>) storedProcDetails.get(SQL_OUTPUT_P_INDEXES);
			if (outParamIndexes == null) {
				outParamIndexes = Collections.emptyMap();
			}
			
			Map<Integer, CallableBuilderDetails> outValueIndexes = (Map<Integer, CallableBuilderDetails>) storedProcDetails.get(SQL_OUTPUT_V_INDEXES);
			if (outValueIndexes == null) {
				outValueIndexes = Collections.emptyMap();
			}
			Map<String, CallableBuilderDetails> outValueNames = (Map<String, CallableBuilderDetails>) storedProcDetails.get(SQL_OUTPUT_V_NAMES);
			if (outValueNames == null) {
				outValueNames = Collections.emptyMap();
			}
			
			final Set<Integer> whichResultsClx = new HashSet<Integer>();			
			
			// Collects the distinct result indexes that output value details refer to; for example
			// details pointing at results 0 and 2 give {0, 2}.
			for (final CallableBuilderDetails dets : outValueIndexes.values()) {
				whichResultsClx.add(dets.getResultsIndex());
			}
			
			for (final CallableBuilderDetails dets : outValueNames.values()) {
				whichResultsClx.add(dets.getResultsIndex());
			}
			
			// Several wanted result sets need each one kept open while later ones are fetched;
			// maxResults is the highest wanted index, and 2 in the example.
			multipleResults = whichResultsClx.size() > 1;
			maxResults = 0;
			for (final Integer val : whichResultsClx) {
				if (val > maxResults) {
					maxResults = val;
				}
			}

			
			resultsByIndex = new HashMap<Integer, ResultSet>(whichResultsClx.size());
			
			// No detail names a result set, so SQL_WHICHRESULTS decides; a missing or non-positive
			// value uses the first result, stored under index 0.
			if (whichResultsClx.size() == 0) {
									
				// default to the whichResults value there or the -1 default replaced by 0
				int whichResults = getOptionalIntFromStream(properties, SQL_WHICHRESULTS, -1);
				
				// Raising maxResults to whichResults keeps the bounds check in
				// getCallableResultsStream from failing.
				if (maxResults < whichResults) {
					maxResults = whichResults;
				}
				
				rs = cs.executeQuery();
				// Advances whichResults times; an intermediate advance that finds no result set
				// leaves rs at the last one found, and only a missing final result throws.
				if (whichResults > 0) {
					for(int i = 1; i <= whichResults; i++) {
						final boolean result = cs.getMoreResults(Statement.CLOSE_CURRENT_RESULT);
						if (result) {
							rs = cs.getResultSet();
						} else {
							if (i == whichResults) {
								throw new QueryException("More results " + whichResults + " not available");
							}							
						}
					}
					resultsByIndex.put(whichResults, rs);
				} else {
					whichResults = 0;
					resultsByIndex.put(0, rs);
				}
	
				results = getCallableResultsStream(daoConn, inputs, cs, updateable, scrollable, outParamIndexes, outValueIndexes, outValueNames, maxResults, resultsByIndex, whichResults);
			} else {
				// output values are mapped to specific results, walk through the results of the call
				boolean result = cs.execute();
				boolean set = false;
				
				for(int i = 0; i <= maxResults; i++) {
					if (result) {
						rs = cs.getResultSet();
						set = true;
					} else {
						cs.getUpdateCount();
						set = false;	
					}
					
					// Before advancing, a wanted result set is kept open with KEEP_CURRENT_RESULT
					// and stored only when several are wanted. With a single wanted index that
					// index equals maxResults, so every earlier result can be closed and the last
					// one is stored when the walk ends.
					if (i < maxResults) {
						int current = Statement.CLOSE_CURRENT_RESULT;
						if (set && multipleResults) {
							if (whichResultsClx.contains(i)) {
								current = Statement.KEEP_CURRENT_RESULT;
								resultsByIndex.put(i, rs);
							}
							else {
								current = Statement.CLOSE_CURRENT_RESULT;
							}
						} else {
							current = Statement.CLOSE_CURRENT_RESULT;
						}
						result = cs.getMoreResults(current);
					} else if (i == maxResults) {
						if (rs != null) {
							resultsByIndex.put(i, rs);
						}
					}
					
					// With several wanted results, the first builds the stream and each later one
					// is chained through DelegateResultsStream with advanceDelegate on; with {0,
					// 2}, result 0 gives the first stream and result 2 is delegated to. A wanted
					// index that turns out to be an update count throws.
					if (multipleResults) {
						if (results != null) {
							//there has already been one delegated results to the system
							if (whichResultsClx.contains(i)) {
								if (set) {
									final Results delegateResults = getCallableResultsStream(daoConn, inputs, cs, updateable, scrollable, outParamIndexes, outValueIndexes, outValueNames, maxResults, resultsByIndex, i);
									final DelegateResultsStream drs = new DelegateResultsStream(results, delegateResults);
									drs.setAdvanceDelegate(true);
									
									results = drs;
								} else {	
									throw new QueryException("CallableSQL - more results " + i + " not available(1) when multiple results are being requested");
								}
							}
						} else {
							// the delegated results is null
							if (whichResultsClx.contains(i)) {
								if (set) {
									results = getCallableResultsStream(daoConn, inputs, cs, updateable, scrollable, outParamIndexes, outValueIndexes, outValueNames, maxResults, resultsByIndex, i);
								} else {	
									throw new QueryException("CallableSQL - more results " + i + " not available(2) when multiple results are being requested");
								}
							}
						}
					} else {

						// With one wanted result, the stream is built once at that index; finding
						// an update count there, or a stream already built, throws.
						if (whichResultsClx.contains(i)) {
							if (set) {
								if (results != null) {
									throw new QueryException("CallableSQL - results is already set unexpectedly when single results are being used, i: " + i);
								}

								results = getCallableResultsStream(daoConn, inputs, cs, updateable, scrollable, outParamIndexes, outValueIndexes, outValueNames, maxResults, resultsByIndex, i);
							} else {
								throw new QueryException("CallableSQL - more results " + i + " not available");
							}
						}
					}
				}
			}
			// A call that yields no wanted result still hands the handler an empty results object
			// rather than null.
			if (results == null) {
				results = new EmptyResults(inputs, BuilderImpl.PTCM);
			}
			queryHandler.handleResults(results, this, inputs);
		} catch (final SQLTimeoutException sqltoe) {
			throw new QueryTimeoutException(sqltoe.getMessage(), sqltoe);
		} catch (final java.sql.SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			if (sqlProcBean != null) {
				sqlProcBean.clear();
			}

			try {
				try {
					if (seconds >= 0) {
						if (cs != null)
							cs.setQueryTimeout(oldSeconds);
					}
				} finally {
					if (fetchSize >= 0) {
						if (cs != null)
							cs.setFetchSize(oldFetchSize);
					}
				}
			} catch (final SQLException e) {
				if (isDebugging(daoConn, inputs))
					e.printStackTrace();
			} finally {
				// Closes every stored result set one by one, then the statement and the stream;
				// the plain rs path covers failures before the map was created.
				if (resultsByIndex != null) {	
					for (final ResultSet rs2 : resultsByIndex.values()) {
						if (rs2 != null)
							closeAll(rs2, null, null);
					}
					closeAll(null, cs, results);
				} else {
					closeAll(rs, cs, results);
				}
			}
		}
	}

	/**
	 * Builds a column map from the callable details, or returns PTCM when there are no details or
	 * none produce a mapping. Value names map property to column label; value indexes map property
	 * to the label at that position when it differs; out parameters map property to
	 * "DAOStoredProcOutputCallableValues(n)", which the processing beans answer with
	 * cs.getObject(n).
	 */
	protected ColumnMap getCallableUsableColumnMap(final Map<Integer, CallableBuilderDetails> outParamIndexes, final Map<Integer, CallableBuilderDetails> outValueIndexes, 
			final Map<String, CallableBuilderDetails> outValueNames, final int maxResults, final Map<Integer, ResultSet> resultsByIndex) throws SQLException, QueryException {
		ColumnMap usableCM = BuilderImpl.PTCM;					
		
		if ((outParamIndexes.size() > 0) || (outValueIndexes.size() > 0) || (outValueNames.size() > 0)) {
			final PartialEntryReverseSuppliedColumnMap pecm = new PartialEntryReverseSuppliedColumnMap();
			
			// Entries with a null property name or column label are skipped.
			for (final Map.Entry<String, CallableBuilderDetails> valNames : outValueNames.entrySet()) {
				if (valNames != null) {
					final String valueName = valNames.getKey();
					final CallableBuilderDetails cbd = valNames.getValue();
					String propertyName = cbd.getPropertyName();
					if ((propertyName != null) && (valueName != null)) {
						pecm.addMapping(propertyName, valueName);
					}
				}
			}

			if (outValueIndexes.size() > 0) {
				
				// Metadata is fetched once per result index and reused for every value index that
				// points at the same result set.
				ResultSetMetaData rsmd = null;
				final Map<Integer, ResultSetMetaData> metadataByIndex = new HashMap<Integer, ResultSetMetaData>(maxResults);
				for (final Map.Entry<Integer, CallableBuilderDetails> valueIndexes : outValueIndexes.entrySet()) {
					if (valueIndexes != null) {
						final int parameterIndex = valueIndexes.getKey().intValue();
						final CallableBuilderDetails cbd = valueIndexes.getValue();
						final String propertyName = cbd.getPropertyName();
						final int resultIndex = cbd.getResultsIndex();
						
						
						if (propertyName != null) {
							rsmd = metadataByIndex.get(resultIndex);
							if (rsmd == null) {
								ResultSet aRs = null;
								if (resultsByIndex != null) {
									aRs = resultsByIndex.get(resultIndex);
								}
								// A value index whose result set was not kept cannot be labelled,
								// so the whole call fails.
								if (aRs == null)
									throw new QueryException("Error retrieving results " + resultIndex + ", it is not available");

								rsmd = aRs.getMetaData();
								metadataByIndex.put(resultIndex, rsmd);
							}

							// Uses the detail's key as the column position; for example key 2 on
							// result 1 reads the label of column 2 of that result set.
							final String label = rsmd.getColumnLabel(parameterIndex);
							if ((label != null) && (!propertyName.equals(label))) {
								
								pecm.addMapping(propertyName, label);
							}
						}
					}
				}
				metadataByIndex.clear();
			}
	        
			for (final Map.Entry<Integer, CallableBuilderDetails> paramIndexes : outParamIndexes.entrySet()) {
				if (paramIndexes != null) {
					final Integer valueIndex = paramIndexes.getKey();
					final CallableBuilderDetails cbd = paramIndexes.getValue();
					final String propertyName = cbd.getPropertyName();
					if ((propertyName != null) && (valueIndex != null)) {

						// For out parameter position 3 the mapped name is
						// "DAOStoredProcOutputCallableValues(3)".
						final String outName = SQL_OUTPUT_CALLABLE_VALUES+"(" + valueIndex +")";
						pecm.addMapping(propertyName, outName, propertyName, outName);
					}
				}
			}
			if (pecm.size() > 0) {
				// Prints the mappings to standard output whenever any exist, regardless of
				// debugging.
				System.out.println("pecm mappings are: "+pecm.getMainColumnMap().toString());
				usableCM = pecm;
			}
		}
		return usableCM;
	}

	/**
	 * Builds the results for one kept result set: validates the index, narrows the value-index
	 * details to that result, builds the column map and picks the stream type. When out parameters
	 * exist, it chains a map stream of their property names behind the row stream.
	 */
	protected Results getCallableResultsStream(final DAOConnection daoConn,final Inputs inputs, final CallableStatement cs, final boolean updateable, 
											final boolean scrollable, final Map<Integer, CallableBuilderDetails> outParamIndexes, 
											final Map<Integer, CallableBuilderDetails> outValueIndexes,
											final Map<String, CallableBuilderDetails> outValueNames, final int maxResults, 
											final Map<Integer, ResultSet> resultsByIndex, final int whichResult) throws SQLException, QueryException {
		Results results;
		// The index must lie between 0 and maxResults inclusive, and its result set must already
		// be in resultsByIndex.
		if (whichResult < 0)
			throw new IllegalArgumentException("The whichResult value cannot be negative");
		if (whichResult > maxResults)
			throw new IllegalArgumentException("The whichResult value cannot be > " + maxResults);
	
		
		final ResultSet rs = resultsByIndex.get(whichResult);
		if (rs == null)
			throw new QueryException("ResultSet "+ whichResult + " is not present in the resultsByIndex collection");
		
		
		// Only the value indexes mapped into this result set are given to the column map.
		final Map<Integer, CallableBuilderDetails> valueIndexesForResult = new HashMap<Integer, CallableBuilderDetails>();
		// For example, details {2 on result 0, 5 on result 1} with whichResult 1 keep only
		// position 5.
		for (final Map.Entry<Integer, CallableBuilderDetails> entry : outValueIndexes.entrySet()) {
			if (entry.getValue().getResultsIndex() == whichResult)
				valueIndexesForResult.put(entry.getKey(), entry.getValue());
		}
		final ColumnMap map = getCallableUsableColumnMap(outParamIndexes, valueIndexesForResult, outValueNames, maxResults, resultsByIndex);
		
		ResultsStream stream;
		// Updateable takes precedence over scrollable, as in customSQL; every variant filters out
		// the control names.
		if (updateable) {
			stream = new UpdateableResultsStream(inputs, rs, map) {
				@Override
				public Iterator<String> iterator() {
					return new IteratorFilter<String>(super.iterator(), filteredPropertyList);
				}
			};
		} else {
			if (scrollable) {
				stream = new ScrollableResultsStream(inputs, rs, map) {
					@Override
					public Iterator<String> iterator() {
						return new IteratorFilter<String>(super.iterator(), filteredPropertyList);
					}
				};
			} else {
				stream = new ResultsStream(inputs, rs, map) {
					@Override
					public Iterator<String> iterator() {
						return new IteratorFilter<String>(super.iterator(), filteredPropertyList);
	
					}
				};
			}
			
		}
		
		// The bean addresses result sets by whichResult and reads out parameters from cs; the same
		// bean instance is attached to the map stream below.
		final ResultsProcessor sqlProcBean = new CustomSQLProcessingBean(daoConn, inputs, cs, resultsByIndex, whichResult);
		stream.addDynamicProcessing(sqlProcBean);

		
		if ((outParamIndexes != null) && (outParamIndexes.size() > 0)) {
			// One entry per out-parameter property name, each initially null, chained after the
			// row stream and filtered the same way.
			final Map<String, Object> outputArgsStream = new HashMap<String, Object>(outParamIndexes.size());
			for (final CallableBuilderDetails cbd : outParamIndexes.values()) {
				outputArgsStream.put(cbd.getPropertyName(), null);
			}
			
			final MapResultsStream mrs = new MapResultsStream(inputs, outputArgsStream, BuilderImpl.PTCM);
	    	mrs.addDynamicProcessing(sqlProcBean);
	    	
			final Results delegateResults = new DelegateResultsStream(stream, mrs) {
				@Override
				public Iterator<String> iterator() {
					return new IteratorFilter<String>(super.iterator(), filteredPropertyList);
				}
			};
			results = delegateResults;
		} else {
			results = stream;
		}

		return  results;
	}
	
	/**
	 * Results for a stored-procedure update: no result sets, only out parameters, read through a
	 * CallableSQLProcessingBean. The caller always passes a non-null map; with no out parameters
	 * an EmptyResults with PTCM is returned.
	 */
	protected Results getCallableResultsStreamForUpdate(final DAOConnection daoConn, final Inputs inputs, 
			final CallableStatement cs, final Map<Integer, CallableBuilderDetails> outParamIndexes) throws SQLException, QueryException {
	
		
		// The value maps are empty, so the null resultsByIndex is never used.
		final ColumnMap map = getCallableUsableColumnMap(outParamIndexes, Collections.<Integer, CallableBuilderDetails>emptyMap(), Collections.<String, CallableBuilderDetails>emptyMap(), 0, null);
		
		Results results;
		if ((outParamIndexes != null) && (outParamIndexes.size() > 0)) {
			final Map<String, Object> outputArgsStream = new HashMap<String, Object>(outParamIndexes.size());
			for (final CallableBuilderDetails cbd : outParamIndexes.values()) {
				outputArgsStream.put(cbd.getPropertyName(), null);
			}
			
			final ResultsProcessor sqlProcBean = new CallableSQLProcessingBean(cs);
			final MapResultsStream mrs = new MapResultsStream(inputs, outputArgsStream, map){
				@Override
				public Iterator<String> iterator() {
					return new IteratorFilter<String>(super.iterator(), filteredPropertyList);
				}
			};
	    	mrs.addDynamicProcessing(sqlProcBean);
	    	
			results = mrs;
		} else {
			results = new EmptyResults(inputs, map);
		}
		
		return  results;
	}
	
	
	/**
	 * Simple Results processor that gives access to the output parameters
	 * of an executed callable statement
	 */
	protected class CallableSQLProcessingBean implements ResultsProcessor {
		
		/**
		 * The executed call whose out parameters are read; the constructor refuses null.
		 */
		protected CallableStatement cs;
		
		public CallableSQLProcessingBean(final CallableStatement cs) 
													throws QueryException {
			
			if (cs == null)
				throw new IllegalArgumentException("The callable statement cannot be null");
			
			this.cs = cs;
		}
		
		public void clear() {
			this.cs = null;
		}
		
		
		public Object getDAOCustomSQLPrepStatement() throws QueryException {
			if (cs != null)
				return cs;
				
			throw new QueryException("Cannot read property: prepStatement");
		}
		
		
		public Object getDAOStoredProcOutputCallableValues(final String param) throws QueryException {
			// reads an output parameter value of the callable statement by its index
			Object obj = null;
			if (param != null) {
				try {
					// The parameter is an out-parameter position; "2" returns cs.getObject(2), and
					// non-numeric text becomes a QueryException.
					final int index = Integer.parseInt(param);
					obj = cs.getObject(index);
				} catch (final NumberFormatException nfe) {
					throw new QueryException(nfe.getMessage(), nfe);
				} catch (final SQLTimeoutException sqltoe) {
					throw new QueryTimeoutException(sqltoe.getMessage(), sqltoe);
				} catch (final java.sql.SQLException se) {
					throw new QueryException(se.getMessage(), se);
				}
			} else {
				throw new QueryException("StoredProcOutputCallableValues input parameter is null");
			}
			return obj;
		}
	
		/**
		 * Reports completion on every call with no per-row work.
		 */
		@Override
		public boolean isProcessingComplete(final Inputs inputs, final long rowsProcessed) throws QueryException {
			return true;
		}
		
	}

	/**
	 * Insert selector for single-statement SQL; it and the delete, update and upsert selectors
	 * below differ only in their operation, since customExecuteSQL reads the operation from the
	 * SQL_QUERY_METHOD input.
	 */
	@QuerySelector(name = SQL_EXECUTE_SQL, operation = QueryMethod.insertObject)
	@InputQueryParams({ @QueryParam(name = SQL_NAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_JNDINAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_PROPERTY_SETTER, type = ParamType.OBJECT),
						@QueryParam(name = SQL_QUERY_METHOD, type = ParamType.OBJECT),
						@QueryParam(name = SQL_TIMEOUT, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_FETCHSIZE, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_WHICHRESULTS, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_DISPLAY_NAME , type = ParamType.STRING, optional = true) } )
	@QualifierQueryParams({	@QueryParam(name = SQL_RETURN_GENERATED_KEY, type = ParamType.BOOLEAN),
		@QueryParam(name = SQL_NO_MUTATION_EXCEPTION, type = ParamType.BOOLEAN) })
	@OutputQueryParams({ @QueryParam(name = SQL_RESULTS, type = ParamType.OBJECT), 
		 				 @QueryParam(name = SQL_METADATA_COUNT, type = ParamType.INT),
		 				 @QueryParam(name = SQL_METADATA, type = ParamType.OBJECT) } )
	@ColMap({ 	   		 @Mapping(name = SQL_RESULTS, column = SQL_RESULTS),
		   				 @Mapping(name = SQL_METADATA_COUNT, column = SQL_METADATA_COUNT),
		   				 @Mapping(name = SQL_METADATA, column = SQL_METADATA)})
	@OutputTarget(@QueryParam(name = SQL_TARGET, type = ParamType.OBJECT))
	@UsesTarget
	public void customExecuteSQLInsert(	final DAOConnection daoConn, 
			final QueryHandler queryHandler, 
			final Connection conn, 
			final Inputs inputs, 
			final ColumnMap outputColumnMap) throws QueryException {
		customExecuteSQL(daoConn, queryHandler, conn, inputs, outputColumnMap);
	}

	/**
	 * Delete selector; the operation actually applied is the one in SQL_QUERY_METHOD.
	 */
	@QuerySelector(name = SQL_EXECUTE_SQL, operation = QueryMethod.deleteObject)
	@InputQueryParams({ @QueryParam(name = SQL_NAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_JNDINAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_PROPERTY_SETTER, type = ParamType.OBJECT),
						@QueryParam(name = SQL_QUERY_METHOD, type = ParamType.OBJECT),
						@QueryParam(name = SQL_TIMEOUT, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_FETCHSIZE, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_WHICHRESULTS, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_DISPLAY_NAME , type = ParamType.STRING, optional = true) } )
	@QualifierQueryParams({	@QueryParam(name = SQL_RETURN_GENERATED_KEY, type = ParamType.BOOLEAN),
		@QueryParam(name = SQL_NO_MUTATION_EXCEPTION, type = ParamType.BOOLEAN) })
	@OutputQueryParams({ @QueryParam(name = SQL_RESULTS, type = ParamType.OBJECT), 
		 				 @QueryParam(name = SQL_METADATA_COUNT, type = ParamType.INT),
		 				 @QueryParam(name = SQL_METADATA, type = ParamType.OBJECT) } )
	@ColMap({ 	   		 @Mapping(name = SQL_RESULTS, column = SQL_RESULTS),
		   				 @Mapping(name = SQL_METADATA_COUNT, column = SQL_METADATA_COUNT),
		   				 @Mapping(name = SQL_METADATA, column = SQL_METADATA)})
	@OutputTarget(@QueryParam(name = SQL_TARGET, type = ParamType.OBJECT))
	@UsesTarget
	public void customExecuteSQLDelete(	final DAOConnection daoConn, 
			final QueryHandler queryHandler, 
			final Connection conn, 
			final Inputs inputs, 
			final ColumnMap outputColumnMap) throws QueryException {
		customExecuteSQL(daoConn, queryHandler, conn, inputs, outputColumnMap);
	}

	/**
	 * Update selector; the operation actually applied is the one in SQL_QUERY_METHOD.
	 */
	@QuerySelector(name = SQL_EXECUTE_SQL, operation = QueryMethod.updateObject)
	@InputQueryParams({ @QueryParam(name = SQL_NAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_JNDINAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_PROPERTY_SETTER, type = ParamType.OBJECT),
						@QueryParam(name = SQL_QUERY_METHOD, type = ParamType.OBJECT),
						@QueryParam(name = SQL_TIMEOUT, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_FETCHSIZE, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_WHICHRESULTS, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_DISPLAY_NAME , type = ParamType.STRING, optional = true) } )
	@QualifierQueryParams({	@QueryParam(name = SQL_RETURN_GENERATED_KEY, type = ParamType.BOOLEAN),
		@QueryParam(name = SQL_NO_MUTATION_EXCEPTION, type = ParamType.BOOLEAN) })
	@OutputQueryParams({ @QueryParam(name = SQL_RESULTS, type = ParamType.OBJECT), 
		 				 @QueryParam(name = SQL_METADATA_COUNT, type = ParamType.INT),
		 				 @QueryParam(name = SQL_METADATA, type = ParamType.OBJECT) } )
	@ColMap({ 	   		 @Mapping(name = SQL_RESULTS, column = SQL_RESULTS),
		   				 @Mapping(name = SQL_METADATA_COUNT, column = SQL_METADATA_COUNT),
		   				 @Mapping(name = SQL_METADATA, column = SQL_METADATA)})
	@OutputTarget(@QueryParam(name = SQL_TARGET, type = ParamType.OBJECT))
	@UsesTarget
	public void customExecuteSQLUpdate(	final DAOConnection daoConn, 
			final QueryHandler queryHandler, 
			final Connection conn, 
			final Inputs inputs, 
			final ColumnMap outputColumnMap) throws QueryException {
		customExecuteSQL(daoConn, queryHandler, conn, inputs, outputColumnMap);
	}
	
	/**
	 * Upsert selector; the operation actually applied is the one in SQL_QUERY_METHOD.
	 */
	@QuerySelector(name = SQL_EXECUTE_SQL, operation = QueryMethod.upsertObject)
	@InputQueryParams({ @QueryParam(name = SQL_NAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_JNDINAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_PROPERTY_SETTER, type = ParamType.OBJECT),
						@QueryParam(name = SQL_QUERY_METHOD, type = ParamType.OBJECT),
						@QueryParam(name = SQL_TIMEOUT, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_FETCHSIZE, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_WHICHRESULTS, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_DISPLAY_NAME , type = ParamType.STRING, optional = true) } )
	@QualifierQueryParams({	@QueryParam(name = SQL_RETURN_GENERATED_KEY, type = ParamType.BOOLEAN),
		@QueryParam(name = SQL_NO_MUTATION_EXCEPTION, type = ParamType.BOOLEAN) })
	@OutputQueryParams({ @QueryParam(name = SQL_RESULTS, type = ParamType.OBJECT), 
		 				 @QueryParam(name = SQL_METADATA_COUNT, type = ParamType.INT),
		 				 @QueryParam(name = SQL_METADATA, type = ParamType.OBJECT) } )
	@ColMap({ 	   		 @Mapping(name = SQL_RESULTS, column = SQL_RESULTS),
		   				 @Mapping(name = SQL_METADATA_COUNT, column = SQL_METADATA_COUNT),
		   				 @Mapping(name = SQL_METADATA, column = SQL_METADATA)})
	@OutputTarget(@QueryParam(name = SQL_TARGET, type = ParamType.OBJECT))
	@UsesTarget
	public void customExecuteSQLUpsert(	final DAOConnection daoConn, 
			final QueryHandler queryHandler, 
			final Connection conn, 
			final Inputs inputs, 
			final ColumnMap outputColumnMap) throws QueryException {
		customExecuteSQL(daoConn, queryHandler, conn, inputs, outputColumnMap);
	}

	/**
	 * Runs one insert, update, upsert or delete statement and reports the affected row count, plus
	 * any generated keys, through the matching QueryHandler completion method. SQL errors are
	 * mapped to exceptions, except duplicate-key errors on insert, which can be absorbed.
	 */
	protected void customExecuteSQL(	final DAOConnection daoConn, 
							final QueryHandler queryHandler, 
							Connection conn, 
							final Inputs inputs, 
							final ColumnMap outputColumnMap) throws QueryException {

		ResultsStream results = null;
		
		CustomSQLProcessingBean sqlProcBean = null;
		
		ResultSet rs = null;
		PreparedStatement ps = null;
		
		QueryMethod method = null;
		boolean generateException = true; // Can be changed by NO_MUTATION_EXCEPTION param passed in
		
		int oldSeconds = 0;
		int seconds = -1;
		int oldFetchSize = 0;
		int fetchSize = -1;
		int whichResults = -1;
	
		
		try {
			outputDebugDetails(daoConn, inputs);
	
			final NVStream properties = inputs.getNVStream();
			// Requires a selector, because the qualifiers come from it and it is dereferenced here
			// without a check.
			final NVStream qualifiers = inputs.getSelector().getQualifiers();
			String sql =  properties.getString(SQL_NAME);
			if (sql == null)
				throw new ValidationException("SQL cannot be null", SQL_NAME);
			sql = sql.trim();	
			// The semicolon test that follows first removes single- and double-quoted spans, so
			// SET a = 'x;y' passes while UPDATE t SET a = 1; UPDATE t SET b = 2 is rejected.
			if (sql.length() == 0)
				throw new ValidationException("SQL cannot be blank", SQL_NAME);
			
			// semicolons outside of quoted literals are rejected
			if (sql.replaceAll("([\\'][^\\']*[\\']|[\\\"][^\\\"]*[\\\"])","").contains(";"))  
				throw new ValidationException("SQL cannot contain any semicolons", SQL_NAME);
											
			String jndi = properties.getString(SQL_JNDINAME);
			if (jndi == null)
				throw new ValidationException("JNDI Name cannot be null", SQL_JNDINAME);
			jndi = jndi.trim();
			if (jndi.length() == 0)
				throw new ValidationException("JNDI Name cannot be blank", SQL_JNDINAME);
			
			
			PropertySetterCallback psc = null;
			final Object psco = properties.getObject(SQL_PROPERTY_SETTER);
			if (psco instanceof PropertySetterCallback)
				psc = (PropertySetterCallback) psco;
			else
				throw new ValidationException("PropertySetterCallback is the wrong type or is null", SQL_PROPERTY_SETTER);
	
			// A value that is not a QueryMethod raises ClassCastException, which the catch below
			// turns into a QueryException.
			method = (QueryMethod) properties.getObject(SQL_QUERY_METHOD);
			if (method == null)
				throw new ValidationException("QueryMethod cannot be null", SQL_QUERY_METHOD);
			
			
			final String newSelectorName = String.valueOf(jndi.hashCode());
	
			// attempt to make sure the selectors have identical properties, not
			// required
			final Controls c = daoConn.getControls();
			Controls.IsolationLevel level = c.getTransactionIsolation("DAOBuilderLib", 1, SQL_SELECT_SQL);
			if (level != null) {
				c.setTransactionIsolation("DAOBuilderLib", 1, newSelectorName, level);
			}
	
			level = c.getTransactionIsolation("DAOBuilderLib", 1, null);
			if (level != null) {
				c.setTransactionIsolation("DAOBuilderLib", 1, null, level);
			}
	
	
			conn = getConnection(daoConn, new EmptyInputs(newSelectorName), jndi);
			
			final Selector selector = inputs.getSelector();
			if (selector != null) {
				String displayName = null;
				if (properties.containsName(SQL_DISPLAY_NAME)) {
					displayName = properties.getString(SQL_DISPLAY_NAME);
					
					if (displayName != null) {
						displayName = displayName.trim();
						if ("".equals(displayName))
							displayName = null;
					}
				}
				if (displayName == null) {
					displayName = getSqlName(sql);
				}
				selector.setSelectorDisplayName(displayName);
			}
			
			
		    if (!(conn instanceof DebuggingConnection)) {
				if (isDebugging(daoConn, inputs)) {
					conn = new DebuggingConnection(conn, daoConn.getQueryManager().getDebuggingOutput(), 
							daoConn.getQueryManager().getSQLPrintStream());
				}
		    }
			// Defaults to true; when the qualifier is present its value replaces the default, and
			// a value that cannot be read also gives true.
			if (qualifiers.containsName(SQL_NO_MUTATION_EXCEPTION)) {
				generateException = QueryBase.getOptionalBooleanFromStream(qualifiers, SQL_NO_MUTATION_EXCEPTION, true);
			}
			
			
			
			// Generated keys are requested only for insert and upsert; an update with the
			// qualifier set still runs without them.
			boolean returnKey = false;
			// get the return key flag from the qualifiers or use the default = false.
			if ((method == QueryMethod.insertObject) || (method == QueryMethod.upsertObject)) {
				returnKey = qualifiers.containsName(SQL_RETURN_GENERATED_KEY)? QueryBase.getOptionalBooleanFromStream(qualifiers, SQL_RETURN_GENERATED_KEY, Boolean.FALSE).booleanValue() : false; 
			}	
			if (returnKey) {
				ps = conn.prepareStatement(sql, PreparedStatement.RETURN_GENERATED_KEYS);
			} else {
				ps = conn.prepareStatement(sql);
			}
			
		    seconds = getOptionalIntFromStream(properties, SQL_TIMEOUT, -1);
		    if (seconds >= 0) {
		    	oldSeconds = ps.getQueryTimeout();
		    	ps.setQueryTimeout(seconds);
		    }
		    
		    fetchSize = getOptionalIntFromStream(properties, SQL_FETCHSIZE, -1);
		    if (fetchSize >= 0) {
		    	oldFetchSize = ps.getFetchSize();
		    	ps.setFetchSize(fetchSize);
		    }

			
			psc.setProperties(ps);
			
			
			int count = 0;
			whichResults = getOptionalIntFromStream(properties, SQL_WHICHRESULTS, -1);
			// With whichResults N > 0, the statement runs with execute and steps to position N,
			// closing each result set as it advances. The count comes from the last update count
			// seen; only an update count at position N satisfies the check. For example N = 1 over
			// a result set then an update count of 5 gives 5, while a result set at position N
			// throws.
			if (whichResults > 0) {
				ResultSet rs1 = null;
				try {
					boolean set = false;
					boolean result = ps.execute();
					for(int i = 0; i <= whichResults; i++) {
						
						
						if (result) {
							rs1 = ps.getResultSet();
							set = false;
						} else {
							count = ps.getUpdateCount();
							set = (count != -1);
						}
						
						
						if (i < whichResults) {
							result = ps.getMoreResults(Statement.CLOSE_CURRENT_RESULT);
							rs1 = null;
						}
					}
					if (!set)
						throw new QueryException("More results " + whichResults + " not available");
				} finally {
					closeAll(rs1, null, null);
				}
			}
			else {
				// Zero or a missing whichResults uses a plain executeUpdate.
				count = ps.executeUpdate();  // SQL call
			}
			
			// Keys are wrapped only if the key result set has at least one column; the bean stores
			// it under whichResults. A driver that reports the feature unsupported leads to null
			// results passed to the handler.
			if (returnKey) {
				try {
					rs = ps.getGeneratedKeys();
					final ResultSetMetaData rsmd = rs.getMetaData();
					final int columnCount = rsmd.getColumnCount();
					if (columnCount > 0) {
						results = new ResultsStream(inputs, rs, BuilderImpl.PTCM) {
							@Override
							public Iterator<String> iterator() {
								return new IteratorFilter<String>(super.iterator(), filteredPropertyList);
							}
						};
						
						final Map<Integer, ResultSet> resultsByIndex = new HashMap<Integer, ResultSet>(1);
						resultsByIndex.put(whichResults, rs);
						
						sqlProcBean = new CustomSQLProcessingBean(daoConn, inputs, ps, resultsByIndex, whichResults);
						results.addDynamicProcessing(sqlProcBean);
					}
				} catch (SQLFeatureNotSupportedException se) {
					// not supported, return no key results
					
					closeAll(results);
					results = null;
				}
			}
			
			
			// Upsert with zero rows throws UpdateException before the handler is called unless the
			// qualifier set generateException to false; insert, update and delete report zero rows
			// normally.
			if (method == QueryMethod.insertObject) {
				queryHandler.insertComplete(results, true, count, this, inputs);
				
			} else if (method == QueryMethod.updateObject) {
				queryHandler.updateComplete(results, true, count, this, inputs);
			} else if (method == QueryMethod.upsertObject) {
				if ((count == 0) && generateException) {
					throw new UpdateException("No Rows found");
				}
				queryHandler.upsertComplete(results, true, count, this, inputs);
			} else if (method == QueryMethod.deleteObject) {
				queryHandler.deleteComplete(results, true, count, this, inputs);
			}
			else {
				throw new QueryException("QueryMethod is not known or invalid: " + method.name());
			}
		} catch (final ClassCastException cce) {
			throw new QueryException(cce.getMessage(), cce);
		} catch (final SQLTimeoutException sqltoe) {
			throw new QueryTimeoutException(sqltoe.getMessage(), sqltoe);
		} catch (final java.sql.SQLException sqle) {
			// For the listed duplicate-key codes on insert, generateException false swallows the
			// error, and the method returns without calling insertComplete; other codes and other
			// operations become QueryException.
			if (method == QueryMethod.insertObject) {
				switch(sqle.getErrorCode()) {
				// duplicate key error codes
				case 1062:
				case -803:
				case -239:
				case 1:
					if (generateException) {
						throw new InsertException(sqle.getMessage(), sqle);
					}
					break;
				default:
					throw new QueryException(sqle.getMessage(), sqle);
				}
			} else {
				throw new QueryException(sqle.getMessage(), sqle);
			}
		} finally {
			// Same cleanup as customSQL: clear the bean, restore timeout then fetch size, and
			// close the keys, statement and stream.
			if (sqlProcBean != null) {
				sqlProcBean.clear();
			}
			
			try {
				try {
					if (seconds >= 0) {
						if (ps != null)
							ps.setQueryTimeout(oldSeconds);
					}
				} finally {
					if (fetchSize >= 0) {
						if (ps != null)
							ps.setFetchSize(oldFetchSize);
					}
				}
			} catch (final SQLException e) {
				if (isDebugging(daoConn, inputs))
					e.printStackTrace();
			} finally {
				closeAll(rs, ps, results);
			}
		}
	}
	/**
	 * Insert selector for stored-procedure updates; it and the update, upsert and delete selectors
	 * below all delegate to customCallableExecuteSQL, which reads the operation from
	 * SQL_QUERY_METHOD.
	 */
	@QuerySelector(name = SQL_CALLABLE_EXEC_SQL, operation = QueryMethod.insertObject)
	@InputQueryParams({ @QueryParam(name = SQL_NAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_JNDINAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_PROPERTY_SETTER, type = ParamType.OBJECT),
						@QueryParam(name = SQL_QUERY_METHOD, type = ParamType.OBJECT),
						@QueryParam(name = SQL_TIMEOUT, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_FETCHSIZE, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_WHICHRESULTS, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_DISPLAY_NAME , type = ParamType.STRING, optional = true),
						@QueryParam(name = SQL_IS_CALLABLE , type = ParamType.BOOLEAN, optional = true),
						@QueryParam(name = SQL_INPUT_TYPED , type = ParamType.OBJECT, optional = true),
						@QueryParam(name = SQL_OUTPUT_P_INDEXES , type = ParamType.OBJECT, optional = true) } )
	@QualifierQueryParams({	@QueryParam(name = SQL_RETURN_GENERATED_KEY, type = ParamType.BOOLEAN),
		@QueryParam(name = SQL_NO_MUTATION_EXCEPTION, type = ParamType.BOOLEAN) })
	@OutputQueryParams({ @QueryParam(name = SQL_RESULTS, type = ParamType.OBJECT), 
		 				 @QueryParam(name = SQL_METADATA_COUNT, type = ParamType.INT),
		 				 @QueryParam(name = SQL_METADATA, type = ParamType.OBJECT) } )
	@ColMap({ 	   		 @Mapping(name = SQL_RESULTS, column = SQL_RESULTS),
		   				 @Mapping(name = SQL_METADATA_COUNT, column = SQL_METADATA_COUNT),
		   				 @Mapping(name = SQL_METADATA, column = SQL_METADATA)})
	@OutputTarget(@QueryParam(name = SQL_TARGET, type = ParamType.OBJECT))
	@UsesTarget
	public void customCallableExecuteSQLInsert(	final DAOConnection daoConn, 
											final QueryHandler queryHandler, 
											final Connection conn, 
											final Inputs inputs, 
											final ColumnMap outputColumnMap) throws QueryException {
		customCallableExecuteSQL(daoConn, queryHandler, conn, inputs, outputColumnMap);
	}

	/**
	 * Update selector; the operation applied is the one in SQL_QUERY_METHOD.
	 */
	@QuerySelector(name = SQL_CALLABLE_EXEC_SQL, operation = QueryMethod.updateObject)
	@InputQueryParams({ @QueryParam(name = SQL_NAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_JNDINAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_PROPERTY_SETTER, type = ParamType.OBJECT),
						@QueryParam(name = SQL_QUERY_METHOD, type = ParamType.OBJECT),
						@QueryParam(name = SQL_TIMEOUT, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_FETCHSIZE, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_WHICHRESULTS, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_DISPLAY_NAME , type = ParamType.STRING, optional = true),
						@QueryParam(name = SQL_IS_CALLABLE , type = ParamType.BOOLEAN, optional = true),
						@QueryParam(name = SQL_INPUT_TYPED , type = ParamType.OBJECT, optional = true),
						@QueryParam(name = SQL_OUTPUT_P_INDEXES , type = ParamType.OBJECT, optional = true) } )
	@QualifierQueryParams({	@QueryParam(name = SQL_RETURN_GENERATED_KEY, type = ParamType.BOOLEAN),
		@QueryParam(name = SQL_NO_MUTATION_EXCEPTION, type = ParamType.BOOLEAN) })
	@OutputQueryParams({ @QueryParam(name = SQL_RESULTS, type = ParamType.OBJECT), 
		 				 @QueryParam(name = SQL_METADATA_COUNT, type = ParamType.INT),
		 				 @QueryParam(name = SQL_METADATA, type = ParamType.OBJECT) } )
	@ColMap({ 	   		 @Mapping(name = SQL_RESULTS, column = SQL_RESULTS),
		   				 @Mapping(name = SQL_METADATA_COUNT, column = SQL_METADATA_COUNT),
		   				 @Mapping(name = SQL_METADATA, column = SQL_METADATA)})
	@OutputTarget(@QueryParam(name = SQL_TARGET, type = ParamType.OBJECT))
	@UsesTarget
	public void customCallableExecuteSQLUpdate(	final DAOConnection daoConn, 
											final QueryHandler queryHandler, 
											final Connection conn, 
											final Inputs inputs, 
											final ColumnMap outputColumnMap) throws QueryException {
		customCallableExecuteSQL(daoConn, queryHandler, conn, inputs, outputColumnMap);
	}
	
	/**
	 * Upsert selector; the operation applied is the one in SQL_QUERY_METHOD.
	 */
	@QuerySelector(name = SQL_CALLABLE_EXEC_SQL, operation = QueryMethod.upsertObject)
	@InputQueryParams({ @QueryParam(name = SQL_NAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_JNDINAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_PROPERTY_SETTER, type = ParamType.OBJECT),
						@QueryParam(name = SQL_QUERY_METHOD, type = ParamType.OBJECT),
						@QueryParam(name = SQL_TIMEOUT, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_FETCHSIZE, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_WHICHRESULTS, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_DISPLAY_NAME , type = ParamType.STRING, optional = true),
						@QueryParam(name = SQL_IS_CALLABLE , type = ParamType.BOOLEAN, optional = true),
						@QueryParam(name = SQL_INPUT_TYPED , type = ParamType.OBJECT, optional = true),
						@QueryParam(name = SQL_OUTPUT_P_INDEXES , type = ParamType.OBJECT, optional = true) } )
	@QualifierQueryParams({	@QueryParam(name = SQL_RETURN_GENERATED_KEY, type = ParamType.BOOLEAN),
		@QueryParam(name = SQL_NO_MUTATION_EXCEPTION, type = ParamType.BOOLEAN) })
	@OutputQueryParams({ @QueryParam(name = SQL_RESULTS, type = ParamType.OBJECT), 
		 				 @QueryParam(name = SQL_METADATA_COUNT, type = ParamType.INT),
		 				 @QueryParam(name = SQL_METADATA, type = ParamType.OBJECT) } )
	@ColMap({ 	   		 @Mapping(name = SQL_RESULTS, column = SQL_RESULTS),
		   				 @Mapping(name = SQL_METADATA_COUNT, column = SQL_METADATA_COUNT),
		   				 @Mapping(name = SQL_METADATA, column = SQL_METADATA)})
	@OutputTarget(@QueryParam(name = SQL_TARGET, type = ParamType.OBJECT))
	@UsesTarget
	public void customCallableExecuteSQLUpsert(	final DAOConnection daoConn, 
											final QueryHandler queryHandler, 
											final Connection conn, 
											final Inputs inputs, 
											final ColumnMap outputColumnMap) throws QueryException {
		customCallableExecuteSQL(daoConn, queryHandler, conn, inputs, outputColumnMap);
	}
	
	/**
	 * Delete selector; the operation applied is the one in SQL_QUERY_METHOD.
	 */
	@QuerySelector(name = SQL_CALLABLE_EXEC_SQL, operation = QueryMethod.deleteObject)
	@InputQueryParams({ @QueryParam(name = SQL_NAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_JNDINAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_PROPERTY_SETTER, type = ParamType.OBJECT),
						@QueryParam(name = SQL_QUERY_METHOD, type = ParamType.OBJECT),
						@QueryParam(name = SQL_TIMEOUT, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_FETCHSIZE, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_WHICHRESULTS, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_DISPLAY_NAME , type = ParamType.STRING, optional = true),
						@QueryParam(name = SQL_IS_CALLABLE , type = ParamType.BOOLEAN, optional = true),
						@QueryParam(name = SQL_INPUT_TYPED , type = ParamType.OBJECT, optional = true),
						@QueryParam(name = SQL_OUTPUT_P_INDEXES , type = ParamType.OBJECT, optional = true) } )
	@QualifierQueryParams({	@QueryParam(name = SQL_RETURN_GENERATED_KEY, type = ParamType.BOOLEAN),
		@QueryParam(name = SQL_NO_MUTATION_EXCEPTION, type = ParamType.BOOLEAN) })
	@OutputQueryParams({ @QueryParam(name = SQL_RESULTS, type = ParamType.OBJECT), 
		 				 @QueryParam(name = SQL_METADATA_COUNT, type = ParamType.INT),
		 				 @QueryParam(name = SQL_METADATA, type = ParamType.OBJECT) } )
	@ColMap({ 	   		 @Mapping(name = SQL_RESULTS, column = SQL_RESULTS),
		   				 @Mapping(name = SQL_METADATA_COUNT, column = SQL_METADATA_COUNT),
		   				 @Mapping(name = SQL_METADATA, column = SQL_METADATA)})
	@OutputTarget(@QueryParam(name = SQL_TARGET, type = ParamType.OBJECT))
	@UsesTarget
	public void customCallableExecuteSQLDelete(	final DAOConnection daoConn, 
											final QueryHandler queryHandler, 
											final Connection conn, 
											final Inputs inputs, 
											final ColumnMap outputColumnMap) throws QueryException {
		customCallableExecuteSQL(daoConn, queryHandler, conn, inputs, outputColumnMap);
	}
	

	/**
	 * Runs a stored procedure as an update: prepares a call, passes input types and out-parameter
	 * details to the callback, executes it with executeUpdate, and reports the count with results
	 * that expose the out parameters. Validation, connection setup, error mapping and cleanup
	 * follow customExecuteSQL.
	 */
	protected void customCallableExecuteSQL(	final DAOConnection daoConn, 
							final QueryHandler queryHandler, 
							Connection conn, 
							final Inputs inputs, 
							final ColumnMap outputColumnMap) throws QueryException {

		Results results = null;
		
		ResultSet rs = null;
		CallableStatement cs = null;
		
		QueryMethod method = null;
		boolean generateException = true; // Can be changed by NO_MUTATION_EXCEPTION param passed in
		
		int oldSeconds = 0;
		int seconds = -1;
		int oldFetchSize = 0;
		int fetchSize = -1;
		int whichResults = -1;
	
		
		try {
			outputDebugDetails(daoConn, inputs);
	
			final NVStream properties = inputs.getNVStream();
			final NVStream qualifiers = inputs.getSelector().getQualifiers();
			String sql =  properties.getString(SQL_NAME);
			if (sql == null)
				throw new ValidationException("SQL cannot be null", SQL_NAME);
			sql = sql.trim();	
			if (sql.length() == 0)
				throw new ValidationException("SQL cannot be blank", SQL_NAME);
			
			// semicolons outside of quoted literals are rejected
			if (sql.replaceAll("([\\'][^\\']*[\\']|[\\\"][^\\\"]*[\\\"])","").contains(";"))
				throw new ValidationException("SQL cannot contain any semicolons", SQL_NAME);

											
			String jndi = properties.getString(SQL_JNDINAME);
			if (jndi == null)
				throw new ValidationException("JNDI Name cannot be null", SQL_JNDINAME);
			jndi = jndi.trim();
			if (jndi.length() == 0)
				throw new ValidationException("JNDI Name cannot be blank", SQL_JNDINAME);
			
			
			PropertySetterCallback psc = null;
			final Object psco = properties.getObject(SQL_PROPERTY_SETTER);
			if (psco instanceof PropertySetterCallback)
				psc = (PropertySetterCallback) psco;
			else
				throw new ValidationException("PropertySetterCallback is the wrong type or is null", SQL_PROPERTY_SETTER);
	
			method = (QueryMethod) properties.getObject(SQL_QUERY_METHOD);
			if (method == null)
				throw new ValidationException("QueryMethod cannot be null", SQL_QUERY_METHOD);
			
			
			final String newSelectorName = String.valueOf(jndi.hashCode());
	
			// attempt to make sure the selectors have identical properties, not
			// required
			final Controls c = daoConn.getControls();
			Controls.IsolationLevel level = c.getTransactionIsolation("DAOBuilderLib", 1, SQL_SELECT_SQL);
			if (level != null) {
				c.setTransactionIsolation("DAOBuilderLib", 1, newSelectorName, level);
			}
	
			level = c.getTransactionIsolation("DAOBuilderLib", 1, null);
			if (level != null) {
				c.setTransactionIsolation("DAOBuilderLib", 1, null, level);
			}
	
	
			conn = getConnection(daoConn, new EmptyInputs(newSelectorName), jndi);
		    
			final Selector selector = inputs.getSelector();
			if (selector != null) {
				String displayName = null;
				if (properties.containsName(SQL_DISPLAY_NAME)) {
					displayName = properties.getString(SQL_DISPLAY_NAME);
					
					if (displayName != null) {
						displayName = displayName.trim();
						if ("".equals(displayName))
							displayName = null;
					}
				}
				if (displayName == null) {
					displayName = getSqlName(sql);
				}
				selector.setSelectorDisplayName(displayName);
			}
			
		    if (!(conn instanceof DebuggingConnection)) {
				if (isDebugging(daoConn, inputs)) {
					conn = new DebuggingConnection(conn, daoConn.getQueryManager().getDebuggingOutput(), 
							daoConn.getQueryManager().getSQLPrintStream());
				}
		    }
			if (qualifiers.containsName(SQL_NO_MUTATION_EXCEPTION)) {
				generateException = QueryBase.getOptionalBooleanFromStream(qualifiers, SQL_NO_MUTATION_EXCEPTION, true);
			}
			
			
			// Always prepared with the default cursor type; this path has no scrollable or
			// updateable option.
			cs = conn.prepareCall(sql);
			
		    seconds = getOptionalIntFromStream(properties, SQL_TIMEOUT, -1);
		    if (seconds >= 0) {
		    	oldSeconds = cs.getQueryTimeout();
		    	cs.setQueryTimeout(seconds);
		    }
		    
		    fetchSize = getOptionalIntFromStream(properties, SQL_FETCHSIZE, -1);
		    if (fetchSize >= 0) {
		    	oldFetchSize = cs.getFetchSize();
		    	cs.setFetchSize(fetchSize);
		    }
		    
			
		    // lets the callback set the statement's parameters before the call is made
			final Map<String, Map<?, ?>> storedProcDetails = new HashMap<String, Map<?,?>>(2); 
			if (properties.containsName(SQL_INPUT_TYPED)) {
				storedProcDetails.put(SQL_INPUT_TYPED, properties.getMap(SQL_INPUT_TYPED));
			}
			if (properties.containsName(SQL_OUTPUT_P_INDEXES)) {
				storedProcDetails.put(SQL_OUTPUT_P_INDEXES, properties.getMap(SQL_OUTPUT_P_INDEXES));
			}
			psc.setProperties(cs, storedProcDetails);
			
			// A missing out-parameter map becomes empty so getCallableResultsStreamForUpdate
			// builds EmptyResults.
			Map<Integer, CallableBuilderDetails> outParamIndexes = (Map<Integer, CallableBuilderDetails>) storedProcDetails.get(SQL_OUTPUT_P_INDEXES);
			if (outParamIndexes == null) {
				outParamIndexes = Collections.emptyMap();
			}
						
			whichResults = getOptionalIntFromStream(properties, SQL_WHICHRESULTS, -1);
			// Stepping to later results is refused here; only 0 or a missing value is accepted.
			if (whichResults > 0) {
				throw new QueryException("Using the .moreResults(int) option is not available for stored procedure update calls");
			}
			int count = cs.executeUpdate();
			
			
			// Built after execution so out-parameter values are read from the completed call
			// through the processing bean.
			results = getCallableResultsStreamForUpdate(daoConn, inputs, cs, outParamIndexes);
			
			
			if (method == QueryMethod.insertObject) {
				
				queryHandler.insertComplete(results, true, count, this, inputs);
				
			} else if (method == QueryMethod.updateObject) {
				
				queryHandler.updateComplete(results, true, count, this, inputs);
			} else if (method == QueryMethod.upsertObject) {
				// As in customExecuteSQL, upsert with zero rows throws unless generateException
				// was set false by the qualifier.
				if ((count == 0) && generateException) {
					throw new UpdateException("No Rows found");
				}
				queryHandler.upsertComplete(results, true, count, this, inputs);
			} else if (method == QueryMethod.deleteObject) {
				
				queryHandler.deleteComplete(results, true, count, this, inputs);
			}
			else {
				throw new QueryException("QueryMethod is not known or invalid: " + method.name());
			}
		} catch (final ClassCastException cce) {
			throw new QueryException(cce.getMessage(), cce);
		} catch (final SQLTimeoutException sqltoe) {
			throw new QueryTimeoutException(sqltoe.getMessage(), sqltoe);
		} catch (final java.sql.SQLException sqle) {
			// Same duplicate-key handling as customExecuteSQL: the listed codes on insert are
			// swallowed when generateException is false.
			if (method == QueryMethod.insertObject) {
				switch(sqle.getErrorCode()) {
				// duplicate key error codes
				case 1062:
				case -803:
				case -239:
				case 1:
					if (generateException) {
						throw new InsertException(sqle.getMessage(), sqle);
					}
					break;
				default:
					throw new QueryException(sqle.getMessage(), sqle);
				}
			} else {
				throw new QueryException(sqle.getMessage(), sqle);
			}
		} finally {
			try {
				try {
					if (seconds >= 0) {
						if (cs != null)
							cs.setQueryTimeout(oldSeconds);
					}
				} finally {
					if (fetchSize >= 0) {
						if (cs != null)
							cs.setFetchSize(oldFetchSize);
					}
				}
			} catch (final SQLException e) {
				if (isDebugging(daoConn, inputs))
					e.printStackTrace();
			} finally {
				// rs is never assigned on this path, so only the statement and the out-parameter
				// results are closed.
				closeAll(rs, cs, results);
			}
		}
	}
	
	
	/**
	 * Batch insert selector; the four batch selectors pass their own operation to
	 * customBatchExecuteSQL instead of reading SQL_QUERY_METHOD.
	 */
	@QuerySelector(name = SQL_BATCH_EXECUTE_SQL, operation = QueryMethod.insertObject)
	@InputQueryParams({ @QueryParam(name = SQL_NAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_JNDINAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_PROPERTY_SETTER, type = ParamType.OBJECT),
						@QueryParam(name = SQL_TIMEOUT, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_FETCHSIZE, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_DISPLAY_NAME , type = ParamType.STRING, optional = true) } )
	@OutputTarget(@QueryParam(name = SQL_TARGET, type = ParamType.OBJECT))
	@UsesTarget
	public void customBatchExecuteSQLInsert(	final DAOConnection daoConn, 
			final QueryHandler queryHandler, 
			final Connection conn, 
			final Inputs inputs, 
			final ColumnMap outputColumnMap) throws QueryException {
		customBatchExecuteSQL(daoConn, queryHandler, conn, inputs, outputColumnMap, QueryMethod.insertObject);
	}
	
	/**
	 * Batch update selector passing updateObject.
	 */
	@QuerySelector(name = SQL_BATCH_EXECUTE_SQL, operation = QueryMethod.updateObject)
	@InputQueryParams({ @QueryParam(name = SQL_NAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_JNDINAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_PROPERTY_SETTER, type = ParamType.OBJECT),
						@QueryParam(name = SQL_TIMEOUT, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_FETCHSIZE, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_DISPLAY_NAME , type = ParamType.STRING, optional = true) } )
	@OutputTarget(@QueryParam(name = SQL_TARGET, type = ParamType.OBJECT))
	@UsesTarget
	public void customBatchExecuteSQLUpdate(	final DAOConnection daoConn, 
			final QueryHandler queryHandler, 
			final Connection conn, 
			final Inputs inputs, 
			final ColumnMap outputColumnMap) throws QueryException {
		customBatchExecuteSQL(daoConn, queryHandler, conn, inputs, outputColumnMap, QueryMethod.updateObject);
	}
	
	/**
	 * Batch upsert selector passing upsertObject; unlike the single-statement path, zero rows do
	 * not throw.
	 */
	@QuerySelector(name = SQL_BATCH_EXECUTE_SQL, operation = QueryMethod.upsertObject)
	@InputQueryParams({ @QueryParam(name = SQL_NAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_JNDINAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_PROPERTY_SETTER, type = ParamType.OBJECT),
						@QueryParam(name = SQL_TIMEOUT, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_FETCHSIZE, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_DISPLAY_NAME , type = ParamType.STRING, optional = true) } )
	@OutputTarget(@QueryParam(name = SQL_TARGET, type = ParamType.OBJECT))
	@UsesTarget
	public void customBatchExecuteSQLUpsert(	final DAOConnection daoConn, 
			final QueryHandler queryHandler, 
			final Connection conn, 
			final Inputs inputs, 
			final ColumnMap outputColumnMap) throws QueryException {
		customBatchExecuteSQL(daoConn, queryHandler, conn, inputs, outputColumnMap, QueryMethod.upsertObject);
	}
	
	/**
	 * Batch delete selector passing deleteObject.
	 */
	@QuerySelector(name = SQL_BATCH_EXECUTE_SQL, operation = QueryMethod.deleteObject)
	@InputQueryParams({ @QueryParam(name = SQL_NAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_JNDINAME, type = ParamType.STRING), 
						@QueryParam(name = SQL_PROPERTY_SETTER, type = ParamType.OBJECT),
						@QueryParam(name = SQL_TIMEOUT, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_FETCHSIZE, type = ParamType.INT, optional = true),
						@QueryParam(name = SQL_DISPLAY_NAME , type = ParamType.STRING, optional = true) } )
	@OutputTarget(@QueryParam(name = SQL_TARGET, type = ParamType.OBJECT))
	@UsesTarget
	public void customBatchExecuteSQLDelete(	final DAOConnection daoConn, 
											final QueryHandler queryHandler, 
											final Connection conn, 
											final Inputs inputs, 
											final ColumnMap outputColumnMap) throws QueryException {
		customBatchExecuteSQL(daoConn, queryHandler, conn, inputs, outputColumnMap, QueryMethod.deleteObject);
	}

	/**
	 * Prepares one statement, lets the callback add the batch rows, executes the batch and reports
	 * the summed row count together with the raw count array to the handler. Validation and
	 * connection setup follow the other entry points; there are no cursor, generated-key or
	 * result-index options.
	 */
	protected void customBatchExecuteSQL(	final DAOConnection daoConn, 
							final QueryHandler queryHandler, 
							Connection conn,
							final Inputs inputs, 
							final ColumnMap outputColumnMap, 
							final QueryMethod method) throws QueryException {

		PreparedStatement ps = null;
		
		int oldSeconds = 0;
		int seconds = -1;
		int oldFetchSize = 0;
		int fetchSize = -1;
		
		try {
			outputDebugDetails(daoConn, inputs);
	
			final NVStream properties = inputs.getNVStream();
			String sql =  properties.getString(SQL_NAME);
			if (sql == null)
				throw new ValidationException("SQL cannot be null", SQL_NAME);
			sql = sql.trim();	
			if (sql.length() == 0)
				throw new ValidationException("SQL cannot be blank", SQL_NAME);
			// semicolons outside of quoted literals are rejected
			if (sql.replaceAll("([\\'][^\\']*[\\']|[\\\"][^\\\"]*[\\\"])","").contains(";"))
				throw new ValidationException("SQL cannot contain any semicolons", SQL_NAME);
			
			String jndi = properties.getString(SQL_JNDINAME);
			if (jndi == null)
				throw new ValidationException("JNDI Name cannot be null", SQL_JNDINAME);
			jndi = jndi.trim();
			if (jndi.length() == 0)
				throw new ValidationException("JNDI Name cannot be blank", SQL_JNDINAME);
			
			
			PropertySetterCallback psc = null;
			final Object psco = properties.getObject(SQL_PROPERTY_SETTER);
			if (psco instanceof PropertySetterCallback)
				psc = (PropertySetterCallback) psco;
			else
				throw new ValidationException("PropertySetterCallback is the wrong type or is null", SQL_PROPERTY_SETTER);
	
			
			final String newSelectorName = String.valueOf(jndi.hashCode());
	
			// attempt to make sure the selectors have identical properties, not required
			final Controls c = daoConn.getControls();
			Controls.IsolationLevel level = c.getTransactionIsolation("DAOBuilderLib", 1, SQL_SELECT_SQL);
			if (level != null) {
				c.setTransactionIsolation("DAOBuilderLib", 1, newSelectorName, level);
			}
	
			level = c.getTransactionIsolation("DAOBuilderLib", 1, null);
			if (level != null) {
				c.setTransactionIsolation("DAOBuilderLib", 1, null, level);
			}
	
	
			conn = getConnection(daoConn, new EmptyInputs(newSelectorName), jndi);
		    
		    final Selector selector = inputs.getSelector();
			if (selector != null) {
				String displayName = null;
				if (properties.containsName(SQL_DISPLAY_NAME)) {
					displayName = properties.getString(SQL_DISPLAY_NAME);
					
					if (displayName != null) {
						displayName = displayName.trim();
						if ("".equals(displayName))
							displayName = null;
					}
				}
				if (displayName == null) {
					displayName = getSqlName(sql);
				}
				selector.setSelectorDisplayName(displayName);
			}
			
			
		    if (!(conn instanceof DebuggingConnection)) {
				if (isDebugging(daoConn, inputs)) {
					conn = new DebuggingConnection(conn, daoConn.getQueryManager().getDebuggingOutput(), 
							daoConn.getQueryManager().getSQLPrintStream());
				}
		    }

		    // Always prepared with default options; the batch rows come only from the callback.
		    ps = conn.prepareStatement(sql);
			
		    seconds = getOptionalIntFromStream(properties, SQL_TIMEOUT, -1);
		    if (seconds >= 0) {
		    	oldSeconds = ps.getQueryTimeout();
		    	ps.setQueryTimeout(seconds);
		    }
		    
		    fetchSize = getOptionalIntFromStream(properties, SQL_FETCHSIZE, -1);
		    if (fetchSize >= 0) {
		    	oldFetchSize = ps.getFetchSize();
		    	ps.setFetchSize(fetchSize);
		    }

			psc.setProperties(ps);
			boolean runQuery = true;
			// A BatchPropertySetterCallback reports through getAddedRows whether any rows were
			// added; when it reports none, execution is skipped and an empty count array is
			// reported.
			if (psc instanceof BatchPropertySetterCallback) {
				final BatchPropertySetterCallback bpsc = (BatchPropertySetterCallback)psc;
				runQuery = bpsc.getAddedRows();
			}
			
			int[] counts;
			if (runQuery) {
				counts = ps.executeBatch();
			} else {
				counts = new int[0];
				if (isDebugging(daoConn, inputs)) {
					System.out.println("Query execution skipped, no rows were added to the batch interaction. Zero length counts array is returned");
				}
			}
			// Sums only definite counts, skipping SUCCESS_NO_INFO and EXECUTE_FAILED; for example
			// {1, SUCCESS_NO_INFO, 3} gives 4.
			int count = 0;
			if (counts != null) {
				for(int i=0; i<counts.length; i++) {
					final int value = counts[i];
					if ((value != Statement.SUCCESS_NO_INFO) && (value != Statement.EXECUTE_FAILED)) {
						count += counts[i];
					}
				}
			}
			// The handler receives the count array itself in place of a results stream.
			if (method == QueryMethod.insertObject) {
				queryHandler.insertComplete(counts, true, count, this, inputs);
			} else if (method == QueryMethod.updateObject) {
				queryHandler.updateComplete(counts, true, count, this, inputs);
			} else if (method == QueryMethod.upsertObject) {
				queryHandler.upsertComplete(counts, true, count, this, inputs);
			} else if (method == QueryMethod.deleteObject) {
				queryHandler.deleteComplete(counts, true, count, this, inputs);
			}
			else {
				throw new QueryException("QueryMethod is not known or invalid: " + method.name());
			}
		} catch (final ClassCastException cce) {
			throw new QueryException(cce.getMessage(), cce);
		} catch (final SQLTimeoutException sqltoe) {
			throw new QueryTimeoutException(sqltoe.getMessage(), sqltoe);
		} catch (final java.sql.SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			try {
				try {
					if (seconds >= 0) {
						if (ps != null)
							ps.setQueryTimeout(oldSeconds);
					}
				} finally {
					if (fetchSize >= 0) {
						if (ps != null)
							ps.setFetchSize(oldFetchSize);
					}
				}
			} catch (final SQLException e) {
				if (isDebugging(daoConn, inputs))
					e.printStackTrace();
			} finally {
				// Only the statement needs closing, since a batch produces no result sets or
				// streams here.
				closeAll(null, ps, null);
			}
		}
	}


}
