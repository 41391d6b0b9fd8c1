package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * The UpsertNotifier interface is intended for use in QueryHandler classes when upsertObject  
 * is called via reflection at run time.  
 * This allows the developer to know the status of the upsert operation.
 *
 */
public interface UpsertNotifier {
	
	/**
     * Indicates when the object upsertObject was called upon has been updated.
     *
     * @param update
     *            the object upserted by the upsertObject operation.
     * @param status
     *            a boolean indicating the success or failure of the upsert operation.
     * @param rows
     *            an integer indicating the number of rows affected by the upsert operation.
     * @param query
     *            the query performing the upsert operation.
     * @param inputs
     *            the inputs for the upsert operation.
     *
     * @throws QueryException
     *             If a query error occurs.
     */
	public void notifyUpsert(Object update, boolean status, int rows, Query query, Inputs inputs)
    throws QueryException ;   

}
