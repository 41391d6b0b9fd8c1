package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.DeleteNotifier;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.Query;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * Handler that forwards only deleteComplete to a DeleteNotifier. All other callbacks keep the
 * no-op behaviour of BasicQueryHandler.
 */
public class BasicDeleteNotifier
        extends BasicQueryHandler {

    protected DeleteNotifier deleteNotifier;

    /**
     * Constructor for class
     *
     * @param deleteNotifier the notifier to handle the deletion complete call-back
     */
    public BasicDeleteNotifier( DeleteNotifier deleteNotifier ) {
        this.deleteNotifier = deleteNotifier;
    } //  BasicDeleteNotifier(DeleteNotifier)

    /**
     * Retrieves the DeleteNotifier held by this handler
     *
     * @return the DeleteNotifier
     */
    public DeleteNotifier getDeleteNotifier() {
        return deleteNotifier;
    } //  getDeleteNotifier()

    @Override
    public void deleteComplete( Object target, boolean success, int count, Query query, Inputs inputs )
            throws QueryException {
        DeleteNotifier notifier = getDeleteNotifier();
        // With a null notifier, deletion callbacks are silently ignored.
        if ( notifier != null ) {
            notifier.notifyDelete( target, success, count, query, inputs );
        } // if
    } // deleteComplete(Object, boolean, int, Query, Inputs)

} // class BasicDeleteNotifier
