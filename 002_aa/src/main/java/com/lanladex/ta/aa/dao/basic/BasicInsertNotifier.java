package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.InsertNotifier;
import com.lanladex.ta.aa.dao.Query;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * Handler that forwards only insertComplete to an InsertNotifier. All other callbacks keep the
 * no-op behaviour of BasicQueryHandler.
 */
public class BasicInsertNotifier
        extends BasicQueryHandler {

    protected InsertNotifier insertNotifier;

    /**
     * Constructor for class
     *
     * @param insertNotifier the notifier to handle the insertion complete call-back
     */
    public BasicInsertNotifier( InsertNotifier insertNotifier ) {
        this.insertNotifier = insertNotifier;
    } //  BasicInsertNotifier(InsertNotifier)

    /**
     * Retrieves the InsertNotifier held by this handler
     *
     * @return the InsertNotifier
     */
    public InsertNotifier getInsertNotifier() {
        return insertNotifier;
    } //  getInsertNotifier()

    @Override
    public void insertComplete( Object target, boolean success, int count, Query query, Inputs inputs )
            throws QueryException {
        InsertNotifier notifier = getInsertNotifier();
        // With a null notifier, insertion callbacks are silently ignored.
        if ( notifier != null ) {
            notifier.notifyInsert( target, success, count, query, inputs );
        } // if
    } // insertComplete(Object, boolean, int, Query, Inputs)

} // class BasicInsertNotifier
