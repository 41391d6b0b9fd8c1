package com.lanladex.ta.aa.interfaces.dataservice;

import com.lanladex.ta.aa.appllog.bl.ApplLogException;
import com.lanladex.ta.aa.exceptions.dataservice.DataServiceException;
import com.lanladex.ta.aa.exceptions.dataservice.NullConnectionException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLWarning;

/**
 * (Interface) Defines a connection to a datastore.
 */
public interface DatastoreConnection {

	static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/interfaces/dataservice/DatastoreConnection.java_v   1.13   21 Apr 2000 10:14:34   dev01  $";

	static final String RCS_REVISION = "$Revision:   1.13  $";

	/**
	 * Runs SQL text directly. DataAccessManager uses the PrepStatement path instead.
	 */
	public ResultSet executeSelect(String sql) throws DataServiceException;

	public int execute(String sql) throws DataServiceException;

	/**
	 * DataAccessManager commits only connections it has put into transaction mode, and only when
	 * no failure was recorded.
	 */
	public void commitTransaction() throws DataServiceException;

	/**
	 * Called by DataAccessManager when a transaction-mode call fails on a connection it obtained.
	 * A failure here is passed to rollbackStatus.
	 */
	public void rollbackTransaction() throws DataServiceException;

	/**
	 * Unlike the other methods, this one declares ApplLogException rather than
	 * DataServiceException.
	 */
	public ConnectRecord getConnectRecord() throws ApplLogException;

	/**
	 * Finds the requested SqlString among the array of initialized SqlStrings
	 * for the Connection and returns its corresponding PrepStatement. If the
	 * PrepStatement does not already exist, this method instantiates a
	 * PrepStatement for the SqlString.
	 * 
	 * @exception com.lanladex.ta.aa.exceptions.dataservice.DataServiceException
	 *              If argument is not valid, or unable to prepare statement
	 */
	public PrepStatement getPreparedStatement(String sql) throws DataServiceException;

	/**
	 * Utility method - returns whether or not the statement is defined for this
	 * object
	 * 
	 * @throws DataServiceException
	 *             if input param is not valid
	 */
	public boolean containsPreparedStatement(String sql) throws DataServiceException;

	/**
	 * Instantiates a PrepStatement for the input interface The intent is to
	 * have the impl instantiate the appropriate type of PrepStatement
	 * 
	 * @exception com.lanladex.ta.aa.exceptions.dataservice.DataServiceException
	 *              If argument is not valid, or unable to prepare statement
	 */
	public PrepStatement getPreparedStatement(Class c) throws DataServiceException;

	/**
	 * Prepares the PrepStatements for each of the sql. The impl will determine
	 * what type of PrepStatement.
	 * 
	 * @exception com.lanladex.ta.aa.exceptions.dataservice.DataServiceException
	 *              If argument is not valid, or unable to prepare statement
	 */
	public void initPrepStatements(String[] sql) throws DataServiceException;

	/**
	 * DataAccessManager sets this to true before storing the connection as the shared transaction
	 * connection.
	 */
	public void setTransactionMode(boolean mode) throws DataServiceException;

	public boolean getTransactionMode() throws DataServiceException;

	public void setLockMode(int lockMode) throws DataServiceException;

	public void resetConnection() throws DataServiceException;

	/**
	 * A false result makes DataAccessManager throw before it prepares any statement.
	 */
	public boolean isConnectionValid() throws DataServiceException;

	/**
	 * Retrieves the first warning reported by calls on this connection.
	 * Subsequent warnings that might be reported to this connection during
	 * statement execution are chained to the first warning
	 * object.
	 * 
	 * @return SQLWarning
	 * @throws DataServiceException
	 */
	public SQLWarning getWarnings() throws DataServiceException;

	/**
	 * Retrieves the raw connection object
	 * @return the raw connection
	 * @throws NullConnectionException
	 */
	public Connection getConnection() throws NullConnectionException;
}
