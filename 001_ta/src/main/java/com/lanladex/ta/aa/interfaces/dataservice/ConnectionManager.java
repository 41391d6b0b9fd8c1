/*
 * Declares how callers obtain ConnectRecords describing a datastore and then borrow, transact on,
 * release or close DatastoreConnections built from them. In this document DataAccessManager
 * creates a manager for each call, takes a connection with getConnection(record, sql) and hands it
 * back through releaseConnection in a finally block, so a connection taken that way is expected to
 * be returned the same way.
 */
package com.lanladex.ta.aa.interfaces.dataservice;

import com.lanladex.ta.aa.exceptions.dataservice.DataServiceException;
import com.lanladex.ta.aa.interfaces.ldap.ApplicationProfile;

/**
 * (Interface) Defines the contract for obtaining connect records and datastore connections.
 */
public interface ConnectionManager {
	
	/**
	 * Revision-control identifier; interface fields are implicitly public, static and final, so
	 * every implementor sees it.
	 */
	static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/interfaces/dataservice/ConnectionManager.java_v   1.13   10 Jul 2002 11:02:30   dev01  $";
	
	static final String RCS_REVISION = "$Revision:   1.13  $";
	
	public ConnectRecord getConnectRecord(Object client, int rpcVersion) throws DataServiceException;
	
	public ConnectRecord getConnectRecord(Object client, int rpcVersion, String hostname, String port, int logLevel) throws DataServiceException;
	
	public ConnectRecord getConnectRecord(ApplicationProfile profile) throws DataServiceException;
	
	public ConnectRecord getConnectRecord(Object client, String driver) throws DataServiceException;
	
	public ConnectRecord getConnectRecord(String driver, int rpcVersion) throws DataServiceException;
	
	public ConnectRecord getConnectRecord(String applicationName, String driver, int port, String hostname, String userName, String password, int logLevel) throws DataServiceException;
	
	public ConnectRecord getConnectRecord(String applicationName, String transactionDescription, String userName, String password) throws DataServiceException;
	
	public DatastoreConnection getConnection(ConnectRecord connRecord) throws DataServiceException;
	
	/**
	 * DataAccessManager passes the SQL text of the statement it is about to run as the
	 * description.
	 */
	public DatastoreConnection getConnection(ConnectRecord connRecord, String description) throws DataServiceException;
	
	public DatastoreConnection beginTransaction(ConnectRecord connRecord) throws DataServiceException;
	
	public void endTransaction(DatastoreConnection connection) throws DataServiceException;
	
	/**
	 * DataAccessManager calls this after each statement it ran on a connection it obtained itself,
	 * following any commit, whether the statement succeeded or failed.
	 */
	public void releaseConnection(DatastoreConnection connection) throws DataServiceException;
	
	public void closeConnection(DatastoreConnection connection) throws DataServiceException;
	
}
