package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * The base interface class for handling the output of a Contract Query.
 *
 */
public interface QueryHandler {

	/**
     * Callback to handle the Query output table.  Called by the Query logic to pass the Query output to the custom handler.
     *
     * @param rs
     *            The Results object from the Query.
     * @param query
     *            The Query object.
     * @param inputs
     *            The Inputs object containing the inputs to the query.
     *
     * @throws QueryException
     *             If a Query error occurs.
     */
	void handleResults(Results rs, Query query, Inputs inputs)
	throws QueryException;

	/**
     * Callback to handle the Query output object.  Called by the Query logic to pass the Query output to the custom handler.
     *
     * @param obj
     *            The object returned by the Query.
     * @param query
     *            The Query object.
     * @param inputs
     *            The Inputs object containing the inputs to the query.
     *
     * @throws QueryException
     *             If a Query error occurs.
     */
	void handleObject(Object obj, Query query, Inputs inputs)
	throws QueryException;

	/**
     * Called upon the completion of a database update operation.  Provides the object that was updated, a boolean indicating success or failure, and the number of rows affected.
     * @param obj
     *            The object that was updated.
     * @param status
     *            A boolean indicating success or failure on the update.
     * @param rows
     *            The number of rows affected by the update operation.
     * @param query
     *            The query object that performed the update operation.
     * @param inputs
     *            The inputs object containing the inputs to the update operation.
     *
     * @throws QueryException
     *             If a Query error occurs.
     */
	void updateComplete (Object obj, boolean status, int rows, Query query, Inputs inputs)
	throws QueryException;

	/**
     * Called upon the completion of a database insert operation.  Provides the object that was inserted, a boolean indicating success or failure, and the number of rows affected.
     * @param obj
     *            The object that was inserted.
     * @param status
     *            A boolean indicating success or failure on the insert.
     * @param rows
     *            The number of rows affected by the insert operation.
     * @param query
     *            The query object that performed the insert operation.
     * @param inputs
     *            The inputs object containing the inputs to the insert operation.
     *
     * @throws QueryException
     *             If a Query error occurs.
     */
	void insertComplete (Object obj, boolean status, int rows, Query query, Inputs inputs)
	throws QueryException;

	/**
     * Called upon the completion of a database delete operation.  Provides the object that was deleted, a boolean indicating success or failure, and the number of rows affected.
     * @param obj
     *            The object that was deleted.
     * @param status
     *            A boolean indicating success or failure on the delete.
     * @param rows
     *            The number of rows affected by the delete operation.
     * @param query
     *            The query object that performed the delete operation.
     * @param inputs
     *            The inputs object containing the inputs to the delete operation.
     *
     * @throws QueryException
     *             If a Query error occurs.
     */
	void deleteComplete (Object obj, boolean status, int rows, Query query, Inputs inputs)
	throws QueryException;

	/**
     * Called upon the completion of a database upsert operation.  Provides the object that was upserted, a boolean indicating success or failure, and the number of rows affected.
     * @param obj
     *            The object that was upserted.
     * @param status
     *            A boolean indicating success or failure on the upsert.
     * @param rows
     *            The number of rows affected by the upsert operation.
     * @param query
     *            The query object that performed the upsert operation.
     * @param inputs
     *            The inputs object containing the inputs to the upsert operation.
     *
     * @throws QueryException
     *             If a Query error occurs.
     */
	void upsertComplete (Object obj, boolean status, int rows, Query query, Inputs inputs)
	throws QueryException;
}
