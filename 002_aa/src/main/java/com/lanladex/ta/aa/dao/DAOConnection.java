package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * this interface represents a connection to a DAO...the underlying
 * implementation is not defined.
 */
public interface DAOConnection extends AutoCloseable {
	
	/**
	 * 
	 * @return the query manager for this connection
	 */
	public QueryManager getQueryManager() throws QueryException;

	/**
	 * 
	 * @return the contract that defines this connection
	 */
	public Contract getContract() throws QueryException;

	/**
	 * this will be the current Controls for a connection
	 */
	public Controls getControls() throws QueryException;

	/**
	 * creates a query for this connection
	 */
	public Query getQuery() throws QueryException;

	/**
	 * Narrows AutoCloseable.close to throw only QueryException, so try-with-resources callers
	 * handle just that. Usage is counted separately through incrementUsage and decrementUsage.
	 */
	@Override
	public void close() throws QueryException;

	/**
	 * increment the number of uses of the connection
	 */
	public void incrementUsage() throws QueryException;

	/**
	 * decrement the number of uses of the connection
	 */
	public void decrementUsage() throws QueryException;

	/**
	 * get the count for this connection
	 */
	public int getUsage() throws QueryException;

	/**
	 * creates an alternative connection associated to a control
	 */
	public DAOConnection shareControl(Contract contract, QueryManager manager) throws QueryException;

	/**
	 * set the controls for this connection
	 */
	public Controls setControls(Controls controls) throws QueryException;
}
