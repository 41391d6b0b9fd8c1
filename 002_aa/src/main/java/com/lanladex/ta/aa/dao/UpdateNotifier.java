package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * The UpdateNotifier interface is intended for use in QueryHandler classes when updateObject
 * is called via reflection at run time.
 * This allows the developer to know the status of the update operation.
 *
 */
public interface UpdateNotifier {

    /**
     * Indicates when the object updateObject was called upon has been updated.
     *
     * @param update
     *            the object updated by the updateObject operation.
     * @param status
     *            a boolean indicating the success or failure of the update operation.
     * @param rows
     *            an integer indicating the number of rows affected by the update operation.
     * @param query
     *            the query performing the update operation.
     * @param pi
     *            the inputs for the update operation.
     *
     * @throws QueryException
     *             If a query error occurs.
     */
	public void notifyUpdate(Object update, boolean status, int rows, Query query, Inputs pi)
	throws QueryException;
}
