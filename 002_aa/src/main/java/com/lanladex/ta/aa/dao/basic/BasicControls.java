/*
 * Tracks the JDBC connections a DAO layer obtains, keyed by JNDI name and by
 * contract/version/selector, and applies transaction control to all of them together.
 * setConnection registers each distinct connection once in connectionSet, turning off auto-commit
 * when beginTransaction has been called and applying the configured isolation level and cursor
 * holdability. The values each connection had before those changes are recorded in oldIsolation
 * and connectionHoldability so that close can restore them before closing. Commit, rollback,
 * savepoint and isolation calls fan out over every registered connection, keep going past SQL
 * failures and throw the last one at the end. Every shared collection is a synchronized wrapper,
 * and multi-step or iterating work locks the wrapper itself.
 */
package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.Contract;
import com.lanladex.ta.aa.dao.Controls;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.Query;
import com.lanladex.ta.aa.dao.QueryManager;
import com.lanladex.ta.aa.dao.Results;
import com.lanladex.ta.aa.dao.ScrollableResults;
import com.lanladex.ta.aa.dao.UpdateableResults;
import com.lanladex.ta.aa.dao.builder.BuilderImpl;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.EmptyInputs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.NClob;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

/**
 * This controls class is a default implementation. 
 */
public class BasicControls implements Controls {
	
    
	/**
	 * Maps a contract/version/selector to an insertion-ordered map whose keys and values are the
	 * same JNDI names; addOperation fills it and getConnection(contract, version, selector) reads
	 * it.
	 */
	protected Map<ContractSelector,Map<String,String>> operations = Collections
			.synchronizedMap(new HashMap<ContractSelector,Map<String,String>>());
	/**
	 * DataSources by JNDI name, filled by setDataSource and searched by compareDatasources.
	 */
	protected Map<String,DataSource> datasources = Collections
			.synchronizedMap(new HashMap<String, DataSource>(1));
	/**
	 * Holds the first connection registered for each JNDI name; setConnection never replaces an
	 * existing entry, so later connections under the same name are not reachable by name here.
	 */
	protected Map<String,Connection> jndiNameToConnections = Collections
			.synchronizedMap(new HashMap<String,Connection>(1));
	/**
	 * Every distinct registered connection; this set is the target of commit, rollback,
	 * savepoints, isolation, holdability, auto-commit changes and close.
	 */
	protected Set<Connection> connectionSet = Collections
			.synchronizedSet( new HashSet<Connection>(1) );
	/**
	 * Requested cursor holdability: 0 means none requested, otherwise one of the two ResultSet
	 * holdability constants (see setCursorHoldability(int)).
	 */
	protected int holdability = 0;
	/**
	 * Holdability each connection had before setCursorHoldability changed it, so the original can
	 * be restored on close or when holdability is reset to 0.
	 */
	protected Map<Connection,Integer> connectionHoldability = Collections
			.synchronizedMap( new HashMap<Connection,Integer>(1) );
	
	/**
	 * When true, processRollback rolls back to the latest savepoint and then commits, instead of
	 * rolling back every connection completely.
	 */
	protected boolean useSavepointOnException = true;
	/**
	 * Keyed by the savepoint handed back to the caller (the first connection's); the value holds
	 * each connection's own savepoint. LinkedHashMap keeps creation order, which processRollback
	 * relies on to find the most recent savepoint.
	 */
	protected Map<Savepoint,Map<Connection,Savepoint>> savePoints = Collections.synchronizedMap( 
			new LinkedHashMap<Savepoint,Map<Connection,Savepoint>>(1) );
	/**
	 * Isolation levels per contract/version/selector; setConnectionTransactionIsolation checks
	 * these before falling back to contractIsolations.
	 */
	protected Map<ContractSelector, IsolationLevel> selectorIsolations = Collections
			.synchronizedMap(new HashMap<ContractSelector, IsolationLevel>(1));

	/**
	 * Isolation levels per contract name and version, used when no selector-specific level is
	 * configured.
	 */
	protected Map<ContractDetails, IsolationLevel> contractIsolations = Collections
			.synchronizedMap(new HashMap<ContractDetails, IsolationLevel>(1));
	
	/**
	 * Each connection's isolation before its first change here; later changes do not overwrite it,
	 * so close restores the original level.
	 */
	protected Map<Connection,IsolationLevel> oldIsolation = Collections
			.synchronizedMap( new HashMap<Connection,IsolationLevel>(1) );
	
	/**
	 * When set, getConnection(contract, version, selector) only returns the connection for this
	 * name, and the no-argument LOB factories go through it.
	 */
	protected String userSpecifiedJNDIName;
	
	/**
	 * Set by beginTransaction; connections registered while it is true get auto-commit turned off.
	 */
	protected boolean startTransaction = false;
	/**
	 * A single flag for all connections, reflecting the last auto-commit value this class set on
	 * any of them.
	 */
	protected boolean autoCommitMode = true;
	
	/**
	 * Enables the System.out tracing seen throughout.
	 */
	protected boolean debugging = false;
	
	protected QueryManager queryManager;
	
	/**
	 * The query manager is used for isolation mapping, the savepoint-release policy and for
	 * creating connections on demand in the LOB factories.
	 */
	public BasicControls( QueryManager queryManager ) {
		this.queryManager = queryManager;
	}
	
	protected QueryManager getQueryManager() {
		return queryManager;
	}
	
	protected boolean isDebugging() {
		return debugging;
	}

	protected void setDebugging(boolean debugging) {
		this.debugging = debugging;
	}

	public String getControlName() throws QueryException {
		return "BasicControls";
	}

	public Controls.Type getControlType() throws QueryException {
		return Controls.Type.DATABASE;
	}
	
	/**
	 * Null names or sources are ignored; registering an existing name replaces its DataSource.
	 */
	void setDataSource(String jndiName, DataSource dataSrc) throws QueryException {
		if( dataSrc != null && jndiName != null ) {
			if( isDebugging() )
				System.out.println( "in setDataSource, adding jndi: " + jndiName + " ds = " + dataSrc );
			datasources.put( jndiName, dataSrc );
		}
	}
	
	/**
	 * Get an existing DataSource's Connection 
	 * if the datasources map contains an equivalent Datasource 
	 * (determined by URL, username, password and driver class name)
	 * 
	 * @param dataSrc The DataSource under inspection
	 * @return Null in general cases. If found, get a Connection for the jndiName associated with a
	 * datasource that is equivalent to the given dataSrc
	 * @throws QueryException
	 */
	Connection compareDatasources( DataSource dataSrc ) throws QueryException {
		if( isDebugging() )
			System.out.println( "in compareDatasources, dataSrc=" + dataSrc );
		
		if( dataSrc != null ) {
			String jndiName = null;
			// The synchronized-map wrapper does not lock during iteration by itself, so both
			// search passes hold its lock.
			synchronized( datasources ) {
				// First pass: look for a registered DataSource equal to the given one.
				for (Map.Entry<String, DataSource> entry : datasources.entrySet()) {
					String aJNDIName = entry.getKey();
					DataSource aD = entry.getValue();
					
					if( aD.equals( dataSrc ) ) {
						jndiName = aJNDIName;
						
						if( isDebugging() )
							System.out.println( "compareDatasources found an Exact Match for Datasource, jndiName: " + jndiName );
						break;
					}
				}
				
				// Second pass, only without an equal instance: compare the connection settings of
				// known pool types, read through reflection so neither pool class has to be on the
				// classpath.
				if( jndiName == null ) {
					// check datasource data members
					String url1, url2, username1, username2, pwd1, pwd2, driver1, driver2;
					boolean foundConnPool = false;
					
					Class<?> dbcpClass = null;
					try {
						// If the class is not on the classpath, ClassNotFoundException is caught
						// below and this check is skipped.
						dbcpClass = Class.forName( "org.apache.tomcat.dbcp.dbcp.BasicDataSource" );
						// Only applies when the given source is an instance of this pool type;
						// otherwise foundConnPool stays false and the next pool type is tried.
						if( dbcpClass != null && dbcpClass.isAssignableFrom( dataSrc.getClass() ) ) {
							foundConnPool = true;
							Method getURL = dbcpClass.getMethod( "getUrl" );
							Method getUsername = dbcpClass.getMethod( "getUsername" );
							Method getPassword = dbcpClass.getMethod( "getPassword" );
							Method getDriverClassName = dbcpClass.getMethod( "getDriverClassName" );
							
							url1 = (String)getURL.invoke( dataSrc );
							username1 = (String)getUsername.invoke( dataSrc );
							pwd1 = (String)getPassword.invoke( dataSrc );
							driver1 = (String)getDriverClassName.invoke( dataSrc);
							
							for (Map.Entry<String, DataSource> entry : datasources.entrySet()) {
								String aJNDIName = entry.getKey();
								DataSource aDS = entry.getValue();
								// Only sources of the same pool type are compared. For example,
								// URLs "jdbc:x:db" and "JDBC:X:DB" match because every field is
								// compared ignoring case, and the first matching entry wins.
								if( aDS != null && dbcpClass.isAssignableFrom( aDS.getClass() ) ) {
									url2 = (String)getURL.invoke( aDS );
									username2 = (String)getUsername.invoke( aDS );
									pwd2 = (String)getPassword.invoke( aDS );
									driver2 = (String)getDriverClassName.invoke( aDS);
									
									if( url1.equalsIgnoreCase( url2 )
											&& username1.equalsIgnoreCase( username2 )
											&& pwd1.equalsIgnoreCase( pwd2 )
											&& driver1.equalsIgnoreCase( driver2 ) ) {
										jndiName = aJNDIName;
										
										if( isDebugging() )
											System.out.println( "compareDatasources found an Equivalent Match for Datasource, jndiName: " + jndiName );
										break;
									}
								}
							}
						}
					} catch ( NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
						throw new QueryException( e.getMessage(), e );
					} catch (ClassNotFoundException e) {
						if( isDebugging() ) {
							System.out.println( "Exception in compareDatasources for org.apache.tomcat.dbcp.dbcp.BasicDataSource: " + e.getMessage() );
							e.printStackTrace( System.out );
						}
					}
					
					// The second pool type is tried only when the first was missing or not the
					// type of dataSrc.
					if( !foundConnPool ) {
						try {
							Class<?> tomcatPoolClass = Class.forName( "org.apache.tomcat.jdbc.pool.DataSource" );
							if( tomcatPoolClass != null && tomcatPoolClass.isAssignableFrom( dataSrc.getClass() ) ) {
								foundConnPool = true;
								Method getURL = tomcatPoolClass.getMethod( "getUrl" );
								Method getUsername = tomcatPoolClass.getMethod( "getUsername" );
								Method getPassword = tomcatPoolClass.getMethod( "getPassword" );
								Method getDriverClassName = tomcatPoolClass.getMethod( "getDriverClassName" );
								
								url1 = (String)getURL.invoke( dataSrc );
								username1 = (String)getUsername.invoke( dataSrc );
								pwd1 = (String)getPassword.invoke( dataSrc );
								driver1 = (String)getDriverClassName.invoke( dataSrc );
								
								for (Map.Entry<String, DataSource> entry : datasources.entrySet()) {
									String aJNDIName = entry.getKey();
									DataSource aDS = entry.getValue();
									
									if( aDS != null && tomcatPoolClass.isAssignableFrom( aDS.getClass() ) ) {
										url2 = (String)getURL.invoke( aDS );
										username2 = (String)getUsername.invoke( aDS );
										pwd2 = (String)getPassword.invoke( aDS );
										driver2 = (String)getDriverClassName.invoke( aDS );
										
										if( url1.equalsIgnoreCase( url2 )
												&& username1.equalsIgnoreCase( username2 )
												&& pwd1.equalsIgnoreCase( pwd2 )
												&& driver1.equalsIgnoreCase( driver2 ) ) {
											jndiName = aJNDIName;
											
											if( isDebugging() )
												System.out.println( "compareDatasources found an Equivalent Match for Datasource, jndiName: " + jndiName );
											break;
										}
									}
								}
							}
						} catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
							throw new QueryException( e.getMessage(), e );
						} catch (ClassNotFoundException e) {
							if( isDebugging() ) {
								System.out.println( "Exception in compareDatasources for org.apache.tomcat.jdbc.pool.DataSource: " + e.getMessage() );
								e.printStackTrace( System.out );
							}
						}
						
					}
				}
			}
			
			// The lookup runs after the lock is released; the result is the connection registered
			// under the matched name, which is null if only a DataSource was registered for it.
			if( jndiName != null ) {
				Connection aConn = this.getConnection( jndiName );
				
				if( isDebugging() )
					System.out.println( "compareDatasources is Returning connection: " + aConn );
				
				return aConn;
			}
		}
		
		if( isDebugging() )
			System.out.println( "compareDatasources is Returning NO common connection" );
		
		return null;
	}
	
	public void setConnection(String jndiName, Connection conn, String contractName, 
			int contractVersion, String selectorName) throws QueryException {
		// A null connection is ignored entirely and leaves every map unchanged.
		if (conn != null) {
			// Holding the set's lock makes the contains-then-add check and the auto-commit change
			// atomic with respect to other threads using connectionSet.
			synchronized (connectionSet) {
				if (!connectionSet.contains(conn)) {
					// A new connection inside a transaction has auto-commit turned off before it
					// joins the set, so a later commit or rollback covers it together with the
					// others.
					if (getStartTransaction()) {
						try {
							conn.setAutoCommit(false);
							setAutoCommitMode(false);
							if (isDebugging())
								System.out.println("setAutoCommit(" + getAutoCommitMode() + ") for connection: " + jndiName);
						} catch (SQLException se) {
							throw new QueryException(se.getMessage(), se);
						}
					}
					
					// The ContractSelector constructor throws IllegalArgumentException when the
					// contract or selector name is null.
					ContractSelector contractSelector = 
							new ContractSelector( contractName, contractVersion, selectorName );
					// Isolation is applied to this connection only, before it is added, and its
					// previous level is recorded in oldIsolation.
					this.setConnectionTransactionIsolation( contractSelector, conn );
					connectionSet.add(conn);
					// Reapplies the requested holdability across the whole set, now including
					// conn; see setCursorHoldability() for the zero case.
					this.setCursorHoldability();
					if (isDebugging())
						System.out.println("ConnectionSet count is now: " + connectionSet.size() 
							+ " just added new conn for jndiName: " + jndiName);
				} else if (getStartTransaction() && getAutoCommitMode()) {
					try {
						conn.setAutoCommit(false);
						setAutoCommitMode(false);
						if (isDebugging())
							System.out.println("setAutoCommit(" + getAutoCommitMode() + ") for connection: " + jndiName);
						this.setCursorHoldability();
					} catch (SQLException se) {
						throw new QueryException(se.getMessage(), se);
					}
				} else {
					if (isDebugging())
						System.out.println("already have the Connection accounted for in ConnectionSet");
				}
			}
			// The name-to-connection mapping is only created when the name is absent, so the first
			// connection registered for a name stays mapped.
			synchronized (jndiNameToConnections) {
				if( !hasConnection( jndiName ) ) {
					if (isDebugging())
						System.out.println("adding new jndiNameToConnections mapping for jndiName: " + jndiName);
					jndiNameToConnections.put( jndiName, conn );
				}
			}
		}

	}
	
	
	/**
	 * Matches by reference, not equals, and returns the first name mapped to this exact
	 * connection, or null when there is none or conn is null.
	 */
	protected String getJndiNameFromConnection( Connection conn ) {
		String jndiName = null;
		if( conn != null ) {
			synchronized( jndiNameToConnections ) {
				for( Map.Entry<String,Connection> entry : jndiNameToConnections.entrySet() ) {
					Connection c1 = entry.getValue();
					if( conn == c1 ) {
						jndiName = entry.getKey();
						break;
					}
				}
			}
		}
		return jndiName;
	}

	
	/**
	 * The first registration creates an insertion-ordered map; registering the same JNDI name
	 * again keeps a single entry in its original position, which decides the default choice in
	 * getConnection.
	 */
	public void addOperation(String contractName, int contractVersion, String selectorName, String jndiName) throws QueryException {
		ContractSelector cs = new ContractSelector( contractName, contractVersion, selectorName );
		synchronized( operations ) {
			Map<String,String> jndiMap = operations.get( cs );
			if( jndiMap == null ) {
				jndiMap = new LinkedHashMap<String,String>();
				operations.put( cs, jndiMap );
			}
			
			jndiMap.put( jndiName, jndiName );
			
			if (isDebugging())
				System.out.println("operations count is now: " + operations.size());
		}
	}
	
	public boolean hasConnection( String jndiName ) throws QueryException {
		return jndiNameToConnections.containsKey( jndiName );
	}
	
	/**
	 * Returns null when nothing has been registered under the name.
	 */
	Connection getConnection( String jndiName ) throws QueryException {
		return jndiNameToConnections.get( jndiName );
	}
	
	DataSource getDataSource( String jndiName ) throws QueryException {
		return datasources.get( jndiName );
	}
	
	/**
	 * Example: after addOperation("C",1,"s","jdbc/a") and addOperation("C",1,"s","jdbc/b"), no
	 * user JNDI name yields jdbc/a's connection, a user name "jdbc/b" yields jdbc/b's, and
	 * "jdbc/c" yields null.
	 */
	Connection getConnection( String contractName, int contractVersion, String selectorName) throws QueryException {
		if( contractName == null )
			throw new IllegalArgumentException( "Contract Name cannot be null" );
		if( selectorName == null )
			throw new IllegalArgumentException( "Selector Name cannot be null" );
		ContractSelector contractSelector = 
				new ContractSelector( contractName, contractVersion, selectorName );
		String dsName = null;
		
		String userJNDI = this.getJNDIName();
		
		Map<String,String> jndiMap = operations.get( contractSelector );
		if( jndiMap != null ) {
			// Without a user-chosen name, the first non-null entry in insertion order is used,
			// meaning the earliest addOperation for this selector.
			if( userJNDI == null ) {
				// get 1st entry o.w. null
				for( String value : jndiMap.values() ) {
					if( value != null ) {
						dsName = value;
						break;
					}
				}
			} else {
				// match userJNDI with jndiMap entries
				dsName = jndiMap.get( userJNDI );
			}
		}
		if( dsName != null && userJNDI != null && !dsName.equals( userJNDI ) ) {
			// user specified a datasource that does not equal the dsName found
			dsName = null;
		}
		// Null results cover an unknown selector, a user name not registered for it, and a name
		// whose connection has not yet been set.
		if( dsName != null ) {
			return getConnection( dsName );
		}
		return null;
	}
	
	/**
	 * Drops all bookkeeping without closing connections or restoring their isolation or
	 * holdability, so close must run first for that. The holdability field, the user JNDI name and
	 * the savepoint policy are kept.
	 */
	public void clearConnections() throws QueryException {
		if (isDebugging())
			System.out.println("Resetting Controls");
		this.setStartTransaction( false );
		if (isDebugging())
			System.out.println("clearing Datasource(s): " + datasources.size() );
		datasources.clear();
		if (isDebugging())
			System.out.println("clearing jndiNameToConnection(s) map: " + jndiNameToConnections.size() );
		jndiNameToConnections.clear();
		if (isDebugging())
			System.out.println("clearing connectionHoldability(s) map: " + connectionHoldability.size() );
		connectionHoldability.clear();
		if (isDebugging())
			System.out.println("clearing Connection Set: " + connectionSet.size() );
		connectionSet.clear();
		if (isDebugging())
			System.out.println("clearing Operation(s): " + operations.size() );
		operations.clear();
		if (isDebugging())
			System.out.println("clearing contract Isolation(s): " + contractIsolations.size() );
		contractIsolations.clear();
		if (isDebugging())
			System.out.println("clearing selector Isolation(s): " + selectorIsolations.size() );
		selectorIsolations.clear();
		if (isDebugging())
			System.out.println("clearing old Isolation(s): " + oldIsolation.size() );
		oldIsolation.clear();
		if (isDebugging())
			System.out.println("clearing Savepoint(s) : " + savePoints.size() );
		savePoints.clear();
	}
	
	/**
	 * Delegates to the DAOConnection's own query manager, not this object's, and returns null when
	 * it has none.
	 */
	public Query getQuery( DAOConnection daoConn ) throws QueryException {
		QueryManager qm = daoConn.getQueryManager();
		if( qm != null ) {
			return qm.getQuery( daoConn );
		}
		return null;
	}
	
	public void close() throws QueryException {
		// The whole close runs under the set's lock so no connection is added or iterated
		// elsewhere while connections are being restored and closed.
		synchronized( connectionSet ) {
			if (isDebugging())
				System.out.println("closing: " + connectionSet.size());
			QueryException qe = null;
			try {
				Iterator<Connection> itr = connectionSet.iterator();
				while( itr.hasNext() ) {
					Connection conn = itr.next();
					if( conn != null ) {
						// A failure to restore the original isolation is ignored, and the record
						// is removed either way.
						IsolationLevel level = oldIsolation.get( conn );
						try {
							if( level != null )
								conn.setTransactionIsolation( level.getIntValue() );
						} catch (SQLException e) {
							// failure to restore the isolation level is ignored
						} finally {
							oldIsolation.remove( conn );
						}

						// A holdability restore failure is recorded, but the finally block still
						// closes the connection; only the last failure survives and is thrown
						// after every connection was handled.
						try {
							Integer oldHoldability = connectionHoldability.get( conn );
							if( oldHoldability != null )
								conn.setHoldability( oldHoldability );
						} catch (SQLException se) {
							qe = new QueryException(se.getMessage(), se);
						} finally {
							try {
								conn.close();
							} catch (SQLException se) {
								qe = new QueryException(se.getMessage(), se);
							}
						}
					}
				}
			} finally {
				// Both restore maps are cleared even if an unchecked exception escapes.
				// connectionSet and jndiNameToConnections keep the closed connections until
				// clearConnections.
				try {
					oldIsolation.clear();
				}finally {
					connectionHoldability.clear();
				}
			}
			if( qe != null )
				throw qe;
		}
	}
	
	/**
	 * Reports the state of the first non-null connection in the set's iteration order, which a
	 * HashSet does not define; with no connections it throws NullPointerException.
	 */
	public boolean isClosed() throws QueryException {
		synchronized( connectionSet ) {
			Iterator<Connection> itr = connectionSet.iterator();
			while( itr.hasNext() ) {
				Connection conn = itr.next();
				if( conn != null ) {
					try {
						return conn.isClosed();
					} catch (SQLException se) {
						throw new QueryException(se.getMessage(), se);
					}
				}
			}
		}
		throw new NullPointerException( "No Connection" );
	}
	
	/**
	 * Each connection commits separately, so the commits are not atomic across connections; a
	 * failure does not stop the remaining commits, and the last failure is thrown afterwards.
	 */
	public void commit() throws QueryException {
		QueryException e = null;
		synchronized( connectionSet ) {
			if (isDebugging())
				System.out.println("commit: " + connectionSet.size());
			Iterator<Connection> itr = connectionSet.iterator();
			while( itr.hasNext() ) {
				Connection conn = itr.next();
				if( conn != null ) {
					try {
						conn.commit();
					} catch (SQLException se) {
						e = new QueryException(se.getMessage(), se);
					}
				}
			}
		}
		if( e != null )
			throw e;
	}
	
	public boolean getUseSavepointOnExceptionRollback() throws QueryException {
		return this.useSavepointOnException;
	}
	
	public void setUseSavepointOnExceptionRollback( boolean useSavepoint ) throws QueryException {
		this.useSavepointOnException = useSavepoint;
	}
	
	/**
	 * With savepoints enabled: rolls back to the most recent savepoint and commits, so work done
	 * before it is kept. Example: with savepoints A then B, everything after B is undone and work
	 * up to B is committed. Without any savepoint it falls back to a full rollback; the savepoint
	 * entries are not removed.
	 */
	public void processRollback() throws QueryException {
		if( isDebugging() ) {
			System.out.println( "in processRollback() with savePoints.size() of: " + savePoints.size() );
			System.out.println( "getUseSavepointOnExceptionRollback() is: " + getUseSavepointOnExceptionRollback() );
		}
		if( !getUseSavepointOnExceptionRollback() ) {
			rollback();
		} else {
			Savepoint lastPoint = null;
			synchronized( savePoints ) {
				if( savePoints.size() != 0 ) {
					// Iterating the LinkedHashMap to its end leaves lastPoint at the most recently
					// created savepoint.
					for (Savepoint point : savePoints.keySet() ) {
						lastPoint = point;
					}
				}
			}
			if( lastPoint == null ) {
				rollback();
			} else {
				rollback( lastPoint );
				commit();
			}
		}
	}
	
	/**
	 * Rolls back every connection, continuing past failures and throwing the last one.
	 */
	public void rollback() throws QueryException {
		QueryException e = null;
		synchronized( connectionSet ) {
			if (isDebugging())
				System.out.println("rollback: " + connectionSet.size());
			Iterator<Connection> itr = connectionSet.iterator();
			while( itr.hasNext() ) {
				Connection conn = itr.next();
				
				if( conn != null ) {
					try {
						conn.rollback();
					} catch (SQLException se) {
						e = new QueryException( se.getMessage(), se );
					}
				}
			}
		}
		if( e != null )
			throw e;
	}
	
	/**
	 * Sets one savepoint on each registered connection; the first one, in set iteration order, is
	 * returned and used as the key for all of them. With no connections it returns null and stores
	 * nothing.
	 */
	public Savepoint setSavepoint() throws QueryException {
		Savepoint firstPoint = null;
		try {
			Map<Connection,Savepoint> connSavepointMap = new HashMap<Connection,Savepoint>();
			synchronized( connectionSet ) {
				if (isDebugging())
					System.out.println("setSavepoint(): " + connectionSet.size());
				Iterator<Connection> itr = connectionSet.iterator();
				while( itr.hasNext() ) {
					Connection conn = itr.next();
					if( conn != null ) {
						Savepoint connSavePoint = conn.setSavepoint();
						connSavepointMap.put( conn, connSavePoint );
						if( firstPoint == null )
							firstPoint = connSavePoint;
					}
				}
			}
			if( firstPoint != null )
				savePoints.put(firstPoint, connSavepointMap );
			
			return firstPoint;
			
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		}
	}
	
	/**
	 * Same as setSavepoint(), but with the same name on every connection.
	 */
	public Savepoint setSavepoint(String name) throws QueryException {
		Savepoint firstPoint = null;
		try {
			Map<Connection,Savepoint> connSavepointMap = new HashMap<Connection,Savepoint>();
			synchronized( connectionSet ) {
				if (isDebugging())
					System.out.println("setSavepoint( " + name + " ): " + savePoints.size());
				Iterator<Connection> itr = connectionSet.iterator();
				while( itr.hasNext() ) {
					Connection conn = itr.next();
					if( conn != null ) {
						Savepoint connSavePoint = conn.setSavepoint( name );
						connSavepointMap.put( conn, connSavePoint );
						if( firstPoint == null )
							firstPoint = connSavePoint;
					}
				}
			}
			if( firstPoint != null )
				savePoints.put(firstPoint, connSavepointMap );
			
			return firstPoint;
		
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		}
	}
	
	/**
	 * Only a key returned by setSavepoint has an entry; any other savepoint is silently ignored.
	 * Connections registered after the savepoint have no entry and are skipped, and the entry
	 * stays so it can be rolled back to again.
	 */
	public void rollback(Savepoint savepoint) throws QueryException {
		if( savepoint != null ) {
			Map<Connection,Savepoint> connSavepointMap = savePoints.get( savepoint );
			
			if( connSavepointMap != null && connSavepointMap.size() > 0 ) {
				QueryException e = null;
				synchronized( connectionSet ) {
					if (isDebugging())
						System.out.println("rollback( savepoint ) : " + connectionSet.size());
					Iterator<Connection> itr = connectionSet.iterator();
					while( itr.hasNext() ) {
						Connection conn = itr.next();
						
						if( conn != null ) {
							Savepoint point = connSavepointMap.get( conn );
							
							if( point != null ) {
								try {
									conn.rollback( point );
								} catch (SQLException se) {
									e = new QueryException(se.getMessage(), se);
								}
							}
						}
					}
				}
				if( e != null )
					throw e;
			}
		}
	}
	
	/**
	 * The entry is removed before any JDBC release, so it is gone even if a release fails.
	 */
	public void releaseSavepoint(Savepoint savepoint) throws QueryException {
		if( savepoint != null ) {
			Map<Connection,Savepoint> connSavepointMap = savePoints.remove( savepoint );
			
			if( connSavepointMap != null && connSavepointMap.size() > 0 ) {
				QueryException e = null;
				synchronized( connectionSet ) {
					if (isDebugging())
						System.out.println("releaseSavepoint( savepoint ) : " + connectionSet.size());
					Iterator<Connection> itr = connectionSet.iterator();
					while( itr.hasNext() ) {
						Connection conn = itr.next();
						
						if( conn != null ) {
							Savepoint point = connSavepointMap.get( conn );
							
							if( point != null ) {
								QueryManager qm = this.getQueryManager();
								if( qm instanceof BasicQueryManager ) {
									// BasicQueryManager can mark a connection whose savepoints
									// must not be released through JDBC; for it only the
									// bookkeeping entry is dropped.
									if( !((BasicQueryManager)qm).getIgnoreReleaseSavepoints( conn ) ) {
										try {
											conn.releaseSavepoint( point );
										} catch (SQLException se) {
											e = new QueryException( se.getMessage(), se );
										}
									} else {
										if( isDebugging() )
											System.out.println( "skipped releaseSavepoint( savepoint ) for JDBC call" );
									}
								} else {
									try {
										conn.releaseSavepoint( point );
									} catch (SQLException se) {
										e = new QueryException( se.getMessage(), se );
									}
								}
							}
						}
					}
				}
				if( e != null )
					throw e;
			}
		}
	}
	
	/**
	 * The composite name is split by BuilderImpl.parseSelector into contract name, version and
	 * selector name before delegating.
	 */
	public IsolationLevel setTransactionIsolation( String dao2CompositeName, IsolationLevel level ) throws QueryException {
		BuilderImpl.ContractSelectorDetails sel = BuilderImpl.parseSelector( dao2CompositeName );
		
		return this.setTransactionIsolation( 
				sel.getContractName(), 
				sel.getContractVersion().intValue(),
				sel.getSelectorName(), 
				level );
	}
	
	/**
	 * Stores the level per selector, or per contract when selectorName is null, and then applies
	 * it at once to every registered connection, not only those used by this contract. Returns the
	 * previously configured level for that key, or null.
	 */
	public IsolationLevel setTransactionIsolation( String contractName, int contractVersion, String selectorName, IsolationLevel level ) throws QueryException {
		if( contractName == null )
			throw new IllegalArgumentException( "Contract Name cannot be null" );
		if( level == null )
			throw new IllegalArgumentException( "Isolation Level cannot be null" );
		IsolationLevel oldLevel = null;
		if( selectorName != null ) {
			oldLevel = selectorIsolations.put( new ContractSelector( contractName, contractVersion, selectorName ), level );
		} else {
			oldLevel = contractIsolations.put( new ContractDetails( contractName, contractVersion ), level );
		}
		this.setTransactionIsolation( level, true );
		
		return oldLevel;
	}
	
	/**
	 * A selector lookup does not fall back to the contract-level setting; null means none was
	 * configured for that exact key.
	 */
	public IsolationLevel getTransactionIsolation( String contractName, int contractVersion, String selectorName ) throws QueryException {
		if( contractName == null )
			throw new IllegalArgumentException( "Contract Name cannot be null" );
		if( selectorName != null ) {
			return selectorIsolations.get( new ContractSelector( contractName, contractVersion, selectorName ) );
		}
		return contractIsolations.get( new ContractDetails( contractName, contractVersion ) );
		
	}
	
	public IsolationLevel getTransactionIsolation( String dao2CompositeName ) throws QueryException {
		BuilderImpl.ContractSelectorDetails sel = BuilderImpl.parseSelector( dao2CompositeName );
		
		return this.getTransactionIsolation( sel.getContractName(), sel.getContractVersion().intValue()
				, sel.getSelectorName() );
		
	}
	
	
	/**
	 * Copies this holdability only when the destination has none requested and, for a
	 * BasicControls destination, has not changed any connection's holdability; otherwise the
	 * destination's setting is kept.
	 */
	public void copyHoldability( Controls destinationControls ) throws QueryException {
		if( destinationControls != null ) {
			boolean sizedZero = true;
			if( destinationControls instanceof BasicControls ) {
				BasicControls dContrl = (BasicControls)destinationControls;
				sizedZero = dContrl.connectionHoldability.size() == 0;
			}
			
			if( destinationControls.getCursorHoldability() == 0 && sizedZero ) {
				if( isDebugging() )
					System.out.println( "copyHoldability setCursorHoldability( " + holdability + " ), sizedZero = " + String.valueOf( sizedZero ) );
				destinationControls.setCursorHoldability( holdability );
			} else {
				if( isDebugging() )
					System.out.println( "copyHoldability skipped setting of setCursorHoldability( " + holdability + " ), sizedZero = " + String.valueOf( sizedZero ) );
			}
		}
	}
	
	/**
	 * Contract-level levels are copied before selector-level ones; each copy also applies the
	 * level to the destination's registered connections through its setTransactionIsolation.
	 */
	public void copyIsolations( Controls destinationControls ) throws QueryException {
		if( destinationControls != null ) {
			if( contractIsolations != null ) {
				for( Map.Entry<ContractDetails, IsolationLevel> iso : contractIsolations.entrySet() ) {
					if( iso != null ) {
						ContractDetails cd = iso.getKey();
						IsolationLevel level = iso.getValue();
						if( cd != null && level != null ) {
							destinationControls.setTransactionIsolation( cd.getContractName(), cd.getVersion(), null, level );
						}
					}
				}
			}
			if( selectorIsolations != null ) {
				for( Map.Entry<ContractSelector, IsolationLevel> iso : selectorIsolations.entrySet() ) {
					if( iso != null ) {
						ContractSelector cs = iso.getKey();
						IsolationLevel level = iso.getValue();
						if( cs != null && level != null ) {
							destinationControls.setTransactionIsolation( cs.getContractName(), cs.getContractVersion(), 
									cs.getSelectorName(), level );
						}
					}	
				}
			}
		}
	}
	
	/**
	 * Applies the selector's configured isolation level to the connection, 
	 * falling back to the contract's level when none is set for the selector.
	 * 
	 * @param contractSelector ContractSelector
	 * @param conn Connection
	 */
	protected void setConnectionTransactionIsolation( ContractSelector contractSelector, Connection conn ) throws QueryException {
		if( contractSelector == null )
			throw new IllegalArgumentException( "contractSelector cannot be null" );
		if( conn != null ) {
			IsolationLevel isoLevel = selectorIsolations.get( contractSelector );
			if( isoLevel != null ) {
				try {
					QueryManager qm = this.getQueryManager();
					if( qm instanceof BasicQueryManager ) {
						// BasicQueryManager may substitute a level the connection supports; the
						// substitute is used only when its numeric value differs.
						IsolationLevel mappedIso = ((BasicQueryManager)qm).mapIsolation( conn, isoLevel );
						if( mappedIso != null && isoLevel.getIntValue() != mappedIso.getIntValue() ) {
							isoLevel = mappedIso;
							if( isDebugging() )
								System.out.println( "Altered the requested (Selector) setting for the connection isolation level to: " + isoLevel.toString() );
						}
					}
					int newLevel = isoLevel.getIntValue();
					int currentLevel = conn.getTransactionIsolation();
					// The connection is touched only when its level differs, and its original
					// level is recorded only on the first change so close restores the original.
					if( currentLevel != newLevel ) {
						if( isDebugging() )
							System.out.println( "(Selector) Setting the connection isolation level to: " + isoLevel.toString() );
						conn.setTransactionIsolation( newLevel );
						isoLevel = IsolationLevel.getLevel( currentLevel );
						synchronized( oldIsolation ) {
							if( !oldIsolation.containsKey( conn ) ) {
								oldIsolation.put( conn, isoLevel );
							}
						}
					}
				} catch (SQLException se) {
					throw new QueryException(se.getMessage(), se);
				}
			} else {
				// Without a selector-specific level, the contract-level setting for the same name
				// and version is applied instead.
				ContractDetails contractDetails = 
						new ContractDetails( contractSelector.getContractName(), 
								contractSelector.getContractVersion() );
				this.setConnectionTransactionIsolation( contractDetails, conn );
			}
		}
	}
	
	/**
	 * 
	 * @param contractDetails ContractDetails
	 * @param conn Connection
	 */
	protected void setConnectionTransactionIsolation( ContractDetails contractDetails, Connection conn ) throws QueryException {
		if( contractDetails == null )
			throw new IllegalArgumentException( "contractDetails cannot be null" );
		if( conn != null ) {
			IsolationLevel isoLevel = contractIsolations.get( contractDetails );
			if( isoLevel != null ) {
				try {
					QueryManager qm = this.getQueryManager();
					if( qm instanceof BasicQueryManager ) {
						IsolationLevel mappedIso = ((BasicQueryManager)qm).mapIsolation( conn, isoLevel );
						if( mappedIso != null && isoLevel.getIntValue() != mappedIso.getIntValue() ) {
							isoLevel = mappedIso;
							if( isDebugging() )
								System.out.println( "Altered the requested (Contract) setting for the connection isolation level to: " + isoLevel.toString() );
						}
					}
					// Same steps as the selector variant, except that the previous level is found
					// by scanning IsolationLevel values.
					int newLevel = isoLevel.getIntValue();
					int currentLevel = conn.getTransactionIsolation();
					if( currentLevel != newLevel ) {
						if( isDebugging() )
							System.out.println( "(Contract) Setting the connection isolation level to: " + isoLevel.toString() );
						conn.setTransactionIsolation( newLevel );
						// NONE is kept when no IsolationLevel has the connection's previous
						// numeric level.
						isoLevel = IsolationLevel.NONE;
						for( IsolationLevel level: IsolationLevel.values() ) {
							if( level.getIntValue() == currentLevel ) {
								isoLevel = level;
								break;
							}
						}
						synchronized( oldIsolation ) {
							if( !oldIsolation.containsKey( conn ) ) {
								oldIsolation.put( conn, isoLevel );
							}
						}
					}
				} catch (SQLException se) {
					throw new QueryException(se.getMessage(), se);
				}
			}
		}
	}
	
	/**
	 * 
	 * @param specifiedLevel IsolationLevel
	 * @param mapIt whether the level is mapped through the query manager per connection
	 * @throws QueryException
	 */
	void setTransactionIsolation( IsolationLevel specifiedLevel, boolean mapIt ) throws QueryException {
		if( specifiedLevel == null )
			throw new IllegalArgumentException( "IsolationLevel cannot be null" );
		
		// With no registered connections nothing happens; the level takes effect on later
		// connections only through the stored per-contract or per-selector settings.
		int size = connectionSet.size();
		if( size > 0 ) {
			QueryException e = null;
			Map<Connection,IsolationLevel> changedLevels = new HashMap<Connection,IsolationLevel>(size);
			synchronized( connectionSet ) {
				for (Connection conn : connectionSet) {
					if( conn != null ) {
						try {
							IsolationLevel newLevel = specifiedLevel;
							if( mapIt ) {
								QueryManager qm = this.getQueryManager();
								if( qm instanceof BasicQueryManager ) {
									IsolationLevel mappedIso = ((BasicQueryManager)qm).mapIsolation( conn, newLevel );
									if( mappedIso != null && newLevel.getIntValue() != mappedIso.getIntValue() ) {
										newLevel = mappedIso;
										if( isDebugging() )
											System.out.println( "Altered the requested isolation level for the connection to: " + newLevel.toString() );
									}
								}
							}
							IsolationLevel currentLevel = IsolationLevel.getLevel( conn.getTransactionIsolation() );
							if( !newLevel.equals( currentLevel ) ) {
								changedLevels.put( conn, currentLevel );
								conn.setTransactionIsolation( newLevel.getIntValue() );
							}
						} catch (SQLException se) {
							e = new QueryException(se.getMessage(), se);
						}
					}
				}
				if( changedLevels.size() > 0 ) {
					synchronized( oldIsolation ) {
						
						for( Map.Entry<Connection,IsolationLevel> changes : changedLevels.entrySet() ) {
							if( !oldIsolation.containsKey( changes.getKey() ) ) {
								oldIsolation.put( changes.getKey(), changes.getValue() );
							}
						}
					}
				}
				if( e != null )
					throw e;
			}
		}
	}
	
	public int getCursorHoldability() throws QueryException {
		return holdability;
	}
	
	/**
	 * Only 0 and the two ResultSet holdability constants are accepted; any other value, such as 7,
	 * is silently ignored and leaves both the field and the connections unchanged.
	 */
	public void setCursorHoldability(int holdability) throws QueryException {
		if( holdability == 0 
				|| holdability == java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT 
				|| holdability == java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT ) {
			this.holdability = holdability;
			setCursorHoldability();
		}
	}
	
	/**
	 * With a nonzero holdability, each connection without a record gets the new value and its
	 * original is recorded. A recorded one is reset if needed, and its record is dropped once the
	 * new value equals the original. Example: a connection at CLOSE_CURSORS_AT_COMMIT set to
	 * HOLD_CURSORS_OVER_COMMIT records the close value; setting CLOSE_CURSORS_AT_COMMIT later
	 * restores it and removes the record. A value of 0 restores every recorded original.
	 */
	protected void setCursorHoldability() throws QueryException {
		QueryException e = null;
		int newHoldability = getCursorHoldability();
		if( newHoldability != 0 ) {
			if (isDebugging())
				System.out.println("setHoldability(" + newHoldability + "): " + connectionSet.size());
			synchronized( connectionSet ) {
				Iterator<Connection> itr = connectionSet.iterator();
				while( itr.hasNext() ) {
					Connection conn = itr.next();
					if( conn != null ) {
						try {
							if( !connectionHoldability.containsKey( conn ) ) {
								int oldHoldability = conn.getHoldability();
								if( newHoldability != oldHoldability ) {
									conn.setHoldability(newHoldability);
									connectionHoldability.put( conn, oldHoldability );
								}
							} else {
								if( connectionHoldability.containsKey( conn ) ) {
									int oldHoldability = connectionHoldability.get( conn );
									int currentHoldability = conn.getHoldability();
									if( newHoldability != currentHoldability ) {
										conn.setHoldability(newHoldability);
									}
									if( oldHoldability == newHoldability )
										connectionHoldability.remove(conn);
								}
							}
						} catch (SQLException se) {
							e = new QueryException(se.getMessage(), se);
						}
					}
				}
				if( e != null )
					throw e;
			}
		} else {
			if( connectionHoldability.size() > 0 ) {
				// restore the holdability each connection had before it was changed
				synchronized( connectionHoldability ) {
					try {
						for( Map.Entry<Connection,Integer> entry : connectionHoldability.entrySet() ) {
							if( entry != null ) {
								try {
									Connection conn = entry.getKey();
									Integer oldHoldability = entry.getValue();
									
									if( conn != null && oldHoldability != null ) {
										conn.setHoldability( oldHoldability );
									}
								} catch (SQLException se) {
									e = new QueryException( se.getMessage(), se );
								}
							}
						}
						if( e != null )
							throw e;
					} finally {
						// The records are cleared even when a restore fails, so a failed
						// connection is not retried later.
						connectionHoldability.clear();
					}
				}
			}
		}
	}
	
	protected boolean getStartTransaction() {
		return startTransaction;
	}
	
	protected void setStartTransaction( boolean startTransaction ) {
		this.startTransaction = startTransaction;
	}
	
	/**
	 * Returns true only when this call started the transaction. No JDBC call is made:
	 * already-registered connections get auto-commit turned off on their next setConnection, and
	 * new ones when they are first registered.
	 */
	public boolean beginTransaction() throws QueryException {
		boolean started = getStartTransaction();
		this.setStartTransaction( true );
		return !started;
	}
	
	protected boolean getAutoCommitMode() {
		return this.autoCommitMode;
	}
	
	protected void setAutoCommitMode( boolean mode ) {
		this.autoCommitMode = mode;
	}
	
	/**
	 * Turns auto-commit back on for every connection, which under JDBC also commits any pending
	 * work on it. Without an active transaction nothing is changed.
	 */
	public void endTransaction() throws QueryException {
		QueryException e = null;
		if( getStartTransaction() ) {
			this.setStartTransaction( false );
			synchronized( connectionSet ) {
				if (isDebugging())
					System.out.println("setAutoCommit(true): " + connectionSet.size());
				Iterator<Connection> itr = connectionSet.iterator();
				while ( itr.hasNext() ) {
					Connection conn = itr.next();
					if( conn != null ) {
						try {
							conn.setAutoCommit( true );
							setAutoCommitMode( true );
						} catch (SQLException se) {
							e = new QueryException( se.getMessage(), se );
						}
					}
				}
			}
		}
		if( e != null )
			throw e;
	}
	
	public boolean isTransaction() throws QueryException {
		return this.getStartTransaction();
	}
	
	// inner classes
	
	/**
	 * This class will hold contract and selector information as used as a key 
	 * for the configuration of a Connection's TransactionIsolation. 
	 * 
	 *
	 */
	public static class ContractSelector {
		protected String contractName;
		protected int contractVersion;
		protected String selectorName;
		
		/**
		 * Leaves both names null until set; equals and hashCode dereference them, so both must be
		 * set before the object is used as a key.
		 */
		public ContractSelector() {
			this.setContractVersion( 1 );
		}
		
		public ContractSelector( String contractName, int contractVersion, String selectorName ) {
			this.setContractName( contractName );
			this.setContractVersion( contractVersion );
			this.setSelectorName( selectorName );
		}
		
		public String getContractName() {
			return contractName;
		}
		
		public void setContractName(String contractName) {
			if( contractName == null )
				throw new IllegalArgumentException( "contractName cannot be null" );
			this.contractName = contractName;
		}
		
		public String getSelectorName() {
			return selectorName;
		}
		
		/**
		 * Rejecting null keeps equals and hashCode free of null checks.
		 */
		public void setSelectorName(String selectorName) {
			if( selectorName == null )
				throw new IllegalArgumentException( "selectorName cannot be null" );
			this.selectorName = selectorName;
		}
		
		public int getContractVersion() {
			return contractVersion;
		}
		
		public void setContractVersion(int contractVersion) {
			this.contractVersion = contractVersion;
		}
		
		/**
		 * Uses only the selector name, which stays consistent with equals because equal selectors
		 * share that name; selectors with the same name in different contracts fall into the same
		 * hash bucket.
		 */
		public int hashCode() {
			return selectorName.hashCode();
		}
		
		public boolean equals( Object obj ) {
			if (obj == this) 
				return true;
			
			if (obj instanceof ContractSelector) {
				ContractSelector other = (ContractSelector)obj;
				if( this.getContractName().equals( other.getContractName() ) 
						&& this.getContractVersion() == other.getContractVersion() 
						&& this.getSelectorName().equals( other.getSelectorName() ) ) {
					return true;
				}
			}
			
			return false;
		}

	}
	
	/**
	 * This class will hold contract information as used as a key 
	 * for the configuration of a Connection's TransactionIsolation. 
	 * 
	 */
	protected static class ContractDetails {
		
		protected String contractName;
		protected int version;
		
		public ContractDetails(String contractName, int version) throws IllegalArgumentException {
			this.setContractName( contractName );
			this.setVersion( version );
		}

		public String getContractName() {
			return contractName;
		}
		
		protected void setContractName(String contractName) throws IllegalArgumentException {
			if( contractName == null )
				throw new IllegalArgumentException( "ContractName cannot be null" );
			this.contractName = contractName;
		}

		public int getVersion() {
			return version;
		}
		
		protected void setVersion(int version) {
			this.version = version;
		}
		
		/**
		 * Hashes only the contract name, so every version of one contract shares a bucket, while
		 * equals still separates them by version.
		 */
		public int hashCode() {
			return this.getContractName().hashCode();
		}
		
		public boolean equals( final Object other ) {
			if (other == this) 
				return true;
			if (other instanceof ContractDetails) {
				ContractDetails qcd = (ContractDetails)other;
				if (this.version == qcd.version &&
						this.contractName.equals( qcd.contractName )) 
					return true;
			}
			return false;
		}
	}
	
	/**
	 * Unwraps a FirstRowTimer one level to reach the results it wraps; returns null when neither
	 * the wrapper's results nor the given results are scrollable.
	 */
	public static ScrollableResults getScrollableResults( Results results ) throws QueryException {
		ScrollableResults sr = null;
		if( results instanceof QueryHandlerTimer.FirstRowTimer ) {
			QueryHandlerTimer.FirstRowTimer frt = (QueryHandlerTimer.FirstRowTimer)results;
			Results r = frt.getResults();
			if( r instanceof ScrollableResults ) {
				sr = (ScrollableResults)r;
			}
		} else if( results instanceof ScrollableResults ) {
			sr = (ScrollableResults)results;
		}
		return sr;
	}
	
	/**
	 * Same unwrapping as getScrollableResults, for updateable results.
	 */
	public static UpdateableResults getUpdateableResults( Results results )  throws QueryException {
		UpdateableResults ur = null;
		if( results instanceof QueryHandlerTimer.FirstRowTimer ) {
			QueryHandlerTimer.FirstRowTimer frt = (QueryHandlerTimer.FirstRowTimer)results;
			Results r = frt.getResults();
			if( r instanceof UpdateableResults ) {
				ur = (UpdateableResults)r;
			}
		} else if( results instanceof UpdateableResults ) {
			ur = (UpdateableResults)results;
		}
		return ur;
	}

	/**
	 * With a user-chosen JNDI name the named variant is always used, with no fallback to other
	 * connections. Otherwise the first non-null connection in set iteration order creates the
	 * Blob.
	 */
	@Override
	public Blob createBlob() throws QueryException
	{
		String jndiName = this.getJNDIName();
		
		if ( jndiName != null ) {
			return createBlob( jndiName );
		}
		try {
			
			synchronized( connectionSet ) {
				Iterator<Connection> itr = connectionSet.iterator();
				while ( itr.hasNext() ) {
					Connection conn = itr.next();
					if ( conn != null ) {
						return conn.createBlob();
					}
				}
			}
			
		} catch ( SQLException se ) {
			throw new QueryException( se.getMessage(), se );
		}
		
		throw new QueryException( "No established connection, cannot create blob" );
	}
	
	/**
	 * Uses the connection registered for the name. Otherwise, with a BasicQueryManager, it splits
	 * "DAOBuilderLib.1" at the last dot into contract "DAOBuilderLib" and version 1, builds a
	 * DAOConnection bound to this object and asks the manager for a connection to the name.
	 * Without such a manager it throws.
	 */
	@Override
	public Blob createBlob( String jndiName ) throws QueryException
	{
		if ( jndiName != null ) {
			try {
			
				Connection conn = jndiNameToConnections.get( jndiName );
				if ( conn != null ) {
					return conn.createBlob();
				} else {
					// use the query manager
					QueryManager qm = this.getQueryManager();
					if( qm instanceof BasicQueryManager ) {
						BasicQueryManager bqm = (BasicQueryManager)qm;
						String customLibName = "DAOBuilderLib.1";
						int index = customLibName.lastIndexOf( '.' );
						if ( index != -1 ) {
							String contractName = customLibName.substring( 0, index );
							String customNum = customLibName.substring( index + 1 );
							try {
								int versionNumber = Integer.parseInt( customNum );
								Contract contract = new BasicContract( contractName, 0, versionNumber );
								DAOConnection daoConn = bqm.getDAOConnection( contract );
								daoConn.setControls( this );
								Inputs inputs = new EmptyInputs( "basicControlsCreateBlob" );
								conn = bqm.getConnection( daoConn, inputs, jndiName );
								return conn.createBlob();
							} catch ( NumberFormatException e ) { /* ignore exception */ }
						}
					}
				}
			} catch ( SQLException se ) {
				throw new QueryException( se.getMessage(), se );
			}
		}
		
		throw new QueryException( "No connection found for jndi name: " + jndiName + ", cannot create blob" );
	}
	
	/**
	 * Same selection rules as createBlob().
	 */
	public Clob createClob() throws QueryException
	{
		
		String jndiName = this.getJNDIName();
		
		if ( jndiName != null ) {
			return createClob( jndiName );
		}
		try {
			
			synchronized( connectionSet ) {
				Iterator<Connection> itr = connectionSet.iterator();
				while ( itr.hasNext() ) {
					Connection conn = itr.next();
					if ( conn != null ) {
						return conn.createClob();
					}
				}
			}
			
		} catch ( SQLException se ) {
			throw new QueryException( se.getMessage(), se );
		}
		
		throw new QueryException( "No established connection, cannot create clob" );
	}
	
	/**
	 * Same lookup and query-manager fallback as createBlob(String), creating a Clob.
	 */
	public Clob createClob( String jndiName ) throws QueryException
	{
		if ( jndiName != null ) {
			try {
			
				Connection conn = jndiNameToConnections.get( jndiName );
				if ( conn != null ) {
					return conn.createClob();
				} else {
					// use the query manager
					QueryManager qm = this.getQueryManager();
					if( qm instanceof BasicQueryManager ) {
						BasicQueryManager bqm = (BasicQueryManager)qm;
						String customLibName = "DAOBuilderLib.1";
						int index = customLibName.lastIndexOf( '.' );
						if ( index != -1 ) {
							String contractName = customLibName.substring( 0, index );
							String customNum = customLibName.substring( index + 1 );
							try {
								int versionNumber = Integer.parseInt( customNum );
								Contract contract = new BasicContract( contractName, 0, versionNumber );
								DAOConnection daoConn = bqm.getDAOConnection( contract );
								daoConn.setControls( this );
								Inputs inputs = new EmptyInputs( "basicControlsCreateClob" );
								conn = bqm.getConnection( daoConn, inputs, jndiName );
								return conn.createClob();
							} catch ( NumberFormatException e ) { /* ignore exception */ }
						}
					}
				}
			} catch ( SQLException se ) {
				throw new QueryException( se.getMessage(), se );
			}
		}
		
		throw new QueryException( "No connection found for jndi name: " + jndiName + ", cannot create clob" );
	}
	
	/**
	 * Same selection rules as createBlob().
	 */
	public NClob createNClob() throws QueryException
	{
		
		String jndiName = this.getJNDIName();
		
		if ( jndiName != null ) {
			return createNClob( jndiName );
		}
		try {
			
			synchronized( connectionSet ) {
				Iterator<Connection> itr = connectionSet.iterator();
				while ( itr.hasNext() ) {
					Connection conn = itr.next();
					if ( conn != null ) {
						return conn.createNClob();
					}
				}
			}
			
		} catch ( SQLException se ) {
			throw new QueryException( se.getMessage(), se );
		}
		
		throw new QueryException( "No established connection, cannot create nclob" );
	}
	
	
	/**
	 * Same lookup and query-manager fallback as createBlob(String), creating an NClob.
	 */
	public NClob createNClob( String jndiName ) throws QueryException
	{
		if ( jndiName != null ) {
			try {
			
				Connection conn = jndiNameToConnections.get( jndiName );
				if ( conn != null ) {
					return conn.createNClob();
				} else {
					// use the query manager
					QueryManager qm = this.getQueryManager();
					if( qm instanceof BasicQueryManager ) {
						BasicQueryManager bqm = (BasicQueryManager)qm;
						String customLibName = "DAOBuilderLib.1";
						int index = customLibName.lastIndexOf( '.' );
						if ( index != -1 ) {
							String contractName = customLibName.substring( 0, index );
							String customNum = customLibName.substring( index + 1 );
							try {
								int versionNumber = Integer.parseInt( customNum );
								Contract contract = new BasicContract( contractName, 0, versionNumber );
								DAOConnection daoConn = bqm.getDAOConnection( contract );
								daoConn.setControls( this );
								Inputs inputs = new EmptyInputs( "basicControlsCreateNClob" );
								conn = bqm.getConnection( daoConn, inputs, jndiName );
								return conn.createNClob();
							} catch ( NumberFormatException e ) { /* ignore exception */ }
						}
					}
				}
			} catch ( SQLException se ) {
				throw new QueryException( se.getMessage(), se );
			}
		}
		
		throw new QueryException( "No connection found for jndi name: " + jndiName + ", cannot create nclob" );
	}
	
	/**
	 * Passing null removes the preference, so getConnection and the LOB factories go back to their
	 * default choice.
	 */
	public void setJNDIName(String jndiName)
	{
		this.userSpecifiedJNDIName = jndiName;
	}

	public String getJNDIName()
	{
		return this.userSpecifiedJNDIName;
	}
	

}
