package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * the inputs of a query, providing a named value stream
 */
public interface Inputs {

    /**
     * Selector whose query these inputs belong to.
     */
    public Selector getSelector() throws QueryException;
    /**
     * this will add a qualifier
     *
     * @param name  - the alias name to use
     * @param value the value to assign
     */
    public Object addQualifier(String name, Object value) throws QueryException;

    /**
     * Named values available to the query as input.
     */
    public NVStream getNVStream() throws QueryException;

    /**
     * get the current input target object
     */
    public Object getTarget() throws QueryException;

    /**
     * Column name map applied to inputs; it can be replaced through setInputColumnMap.
     */
    public ColumnMap getInputColumnMap() throws QueryException;

    public void setInputColumnMap(ColumnMap map) throws QueryException;
}
