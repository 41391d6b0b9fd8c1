/*
 * Extends scrollable results with changes to rows: reading the concurrency, checking whether the
 * current row was updated, inserted or deleted, and inserting, updating, deleting, refreshing or
 * cancelling row changes.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

public interface UpdateableResults extends ScrollableResults
{
    public abstract int getConcurrency () throws QueryException;
    
    public abstract boolean rowUpdated () throws QueryException;
    
    public abstract boolean rowInserted () throws QueryException;
    
    public abstract boolean rowDeleted () throws QueryException;
    
    public abstract void insertRow () throws QueryException;
    
    public abstract void updateRow () throws QueryException;
    
    public abstract void deleteRow () throws QueryException;
    
    public abstract void refreshRow () throws QueryException;
    
    public abstract void cancelRowUpdates () throws QueryException;
    
    public abstract void moveToInsertRow () throws QueryException;
    
    public abstract void moveToCurrentRow () throws QueryException;
    
    /**
     * Takes the new values as a single Inputs object rather than column by column.
     */
    public abstract void updateObject (Inputs object) 
    throws QueryException;
}
