/*
 * Receives a query's Results along with the Query and its Inputs.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

public interface ResultsReader
{
    public abstract void readResults (Results results, Query query, Inputs inputs)
            throws QueryException;
}
