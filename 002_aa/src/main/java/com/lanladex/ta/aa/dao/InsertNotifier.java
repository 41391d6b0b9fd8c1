package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * notifier for inserts that will be notified post the insert event
 */
public interface InsertNotifier {
    /**
     * the notification when a insert object has been done
     *
     * @param name    the name of the object inserted
     * @param success whether it was successfully inserted
     * @param count   the number of objects inserted in that op
     * @param query   the query used to perform the insert
     * @param input   the input on that insert
     */
    public void notifyInsert(Object name, boolean success, int count, Query query, Inputs input) throws QueryException;


}
