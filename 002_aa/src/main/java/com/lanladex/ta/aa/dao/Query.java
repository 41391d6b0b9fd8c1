package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * The base interface for Contract DAO query classes.
 *
 */
public interface Query {

	/**
     * Determines if this Query is already cached for the specified QueryMethod.
     *
     * @return <code>true</code> if this Query is already cached for the specified QueryMethod othewise
     *         <code>false</code>.
     *
     * @throws QueryException
     *             If a query error occurs.
     */
	boolean isCached (DAOConnection con, Query srcQuery, Inputs inputs, final QueryMethod type)
	throws QueryException;

	/**
     * initiates the retrieval of a set of tabular data from the database.
     * the retrieved data is passed to the QueryHandler parameter.
     *
     * @param con
     *            the DAO connection for this query.
     * @param qh
     *            the query handler for this query.
     * @param inputs
     *            the inputs to this query.
     *
     * @throws QueryException
     *             If a query error occurs.
     */
	void getResult (DAOConnection con, QueryHandler qh, Inputs inputs)
	throws QueryException;

	/**
     * initiates the retrieval of a single object from the database.
     * the object is passed to the QueryHandler parameter.
     *
     * @param con
     *            the DAO connection for this query.
     * @param qh
     *            the query handler for this query.
     * @param inputs
     *            the inputs to this query.
     *
     * @throws QueryException
     *             If a query error occurs.
     */
	void getObject (DAOConnection con, QueryHandler qh, Inputs inputs)
	throws QueryException;

	/**
     * initiates the update of an object in the database.
     * the object to be updated is passed to the QueryHandler parameter.
     *
     * @param con
     *            the DAO connection for this query.
     * @param qh
     *            the query handler for this query.
     * @param inputs
     *            the inputs to this query.
     *
     * @throws QueryException
     *             If a query error occurs.
     */
	void updateObject (DAOConnection con, QueryHandler qh, Inputs inputs)
	throws QueryException;

	/**
     * initiates the insert of an object into the database.
     * the object to be inserted is passed to the QueryHandler parameter.
     *
     * @param con
     *            the DAO connection for this query.
     * @param qh
     *            the query handler for this query.
     * @param inputs
     *            the inputs to this query.
     *
     * @throws QueryException
     *             If a query error occurs.
     */
	void insertObject (DAOConnection con, QueryHandler qh, Inputs inputs)
	throws QueryException;

	/**
     * initiates the deletion of an object from the database.
     * the object to be deleted is passed to the QueryHandler parameter.
     *
     * @param con
     *            the DAO connection for this query.
     * @param qh
     *            the query handler for this query.
     * @param inputs
     *            the inputs to this query.
     *
     * @throws QueryException
     *             If a query error occurs.
     */
	void deleteObject (DAOConnection con, QueryHandler qh, Inputs inputs)
	throws QueryException;

	/**
     * initiates an upsert of an object into the database.
     * if the record exists, then the record is updated; if the record does not exist, then the record is inserted.
     * the object to be upserted is passed to the QueryHandler parameter.
     *
     * @param con
     *            the DAO connection for this query.
     * @param qh
     *            the query handler for this query.
     * @param inputs
     *            the inputs to this query.
     *
     * @throws QueryException
     *             If a query error occurs.
     */
	void upsertObject (DAOConnection con, QueryHandler qh, Inputs inputs) 
	throws QueryException;

	/**
     * this writes into the Query Log, a log of all calls made to the Contract DAO system.
     *
     * @param con
     *            the DAO connection for this query.
     * @param inputs
     *            the inputs to this query.
     * @param method
     *            the QueryMethod applied to this query.
     * @param startTime
     *            the start time of the query in milliseconds.
     * @param endTime
     *            the end time of the query in milliseconds.
     * @param wasCached
     *            boolean indicating whether or not the query was cached.
     * @param qe
     *            throwable thrown during the query.
     *
     * @throws QueryException
     *             If a query error occurs.
     */
	void log (DAOConnection con, Inputs inputs, QueryMethod method, long startTime, long endTime, boolean wasCached, Throwable qe)
	throws QueryException;
}
