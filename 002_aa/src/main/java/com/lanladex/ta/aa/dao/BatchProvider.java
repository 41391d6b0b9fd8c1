package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.util.Collection;

/**
 * this is the provider for batches; will send batches to the query for processing
 */
public interface BatchProvider {
    /**
     * get number of columns in each row
     */
    public int getColumnSize();

    /**
     * get number of rows in the batch...if none, return zero
     */
    public long getRowLimit();

    /**
     * get the type of a particular column
     *
     * @param column the column position
     * @return the type of that column or <b>null</b> if you dont know
     */
    public Integer getSQLTypeForColumnNulls(int column);

    /**
     * get data for a particular row of the batch
     *
     * @param position the row position
     * @return values for the row (can be objects or nulls)
     */
    public Collection<Object> getRow(int position) throws IndexOutOfBoundsException, QueryException;
}
