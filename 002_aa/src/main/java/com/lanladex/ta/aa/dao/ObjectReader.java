package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * reads a query result into a target object
 */
public interface ObjectReader {
    /**
     * implement this to capture the result to the object
     */
    public void readObject(Object target, Query query, Inputs inputs) throws QueryException;
}
