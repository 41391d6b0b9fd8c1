/*
 * Reports, from the inputs and rows processed so far, whether processing is complete.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

public interface ResultsProcessor
{
    public abstract boolean isProcessingComplete (Inputs inputs, long rowsProcessed) throws QueryException;
}
