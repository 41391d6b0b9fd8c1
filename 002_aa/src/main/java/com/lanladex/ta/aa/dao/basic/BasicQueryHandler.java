/*
 * Implements every QueryHandler callback as an empty method, so subclasses override only the
 * events they care about. For example, BasicResultsReader overrides only handleResults and
 * BasicObjectReader only handleObject. Any callback a subclass leaves alone is accepted and
 * ignored.
 */
package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.Query;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.Results;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

public class BasicQueryHandler
        implements QueryHandler {

    public BasicQueryHandler() {

    } // BasicQueryHandler()

    /**
     * A full result set is discarded when no subclass overrides this.
     */
    @Override
    public void handleResults( Results results, Query query, Inputs inputs )
            throws QueryException {
    } // handleResults(Results, Query, Inputs)

    /**
     * A single mapped object is ignored by default.
     */
    @Override
    public void handleObject( Object target, Query query, Inputs inputs )
            throws QueryException {
    } // handleObject(Object, Query, Inputs)

    /**
     * The four completion callbacks receive the target, a success flag and an affected-row count.
     * Here those values are dropped and no exception is raised.
     */
    @Override
    public void updateComplete( Object target, boolean success, int count, Query query, Inputs inputs )
            throws QueryException {
    } // updateComplete(Object, boolean, int, Query, Inputs)

    @Override
    public void insertComplete( Object target, boolean success, int count, Query query, Inputs inputs )
            throws QueryException {
    } // insertComplete(Object, boolean, int, Query, Inputs)

    @Override
    public void deleteComplete( Object target, boolean success, int count, Query query, Inputs inputs )
            throws QueryException {
    } // deleteComplete(Object, boolean, int, Query, Inputs)

    /**
     * Upsert completion is ignored the same way as update, insert and delete.
     */
    @Override
    public void upsertComplete( Object target, boolean success, int count, Query query, Inputs inputs )
            throws QueryException {
    } // upsertComplete(Object, boolean, int, Query, Inputs)

} // class BasicQueryHandler
