package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

/***
 * notifier for delete that will be notified post the delete event
 */
public interface DeleteNotifier {
    /**
     * the notification when a delete object has been done
     *
     * @param name    the name of the object deleted
     * @param success whether it was successfully deleted
     * @param count   the number of objects deleted in that op
     * @param query   the query used to perform the delete
     * @param input   the input on that delete
     */
    public void notifyDelete(Object name, boolean success, int count, Query query, Inputs input) throws QueryException;
}
