package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * this is the writer for a named value stream, allowing the NVStream to be written
 */
public interface EntryNVStream extends NVStream {

    /**
     * put an object value to the stream
     */
    public Object put(String name, Object value) throws QueryException;

    /***
     * put, letting nulls go in
     */
    public Object putAllowNull(String name, Object value) throws QueryException;

    /***
     * put, not letting nulls go in
     */
    public Object putIfNotNull(String name, Object value) throws QueryException;

    /***
     * put as a string, not letting nulls go in
     */
    public Object putAsStringIfNotNull(String name, Object value) throws QueryException;

    /***
     * put a value on condition only
     */
    public Object putOnCondition(boolean read, String name, Object value, boolean... allowNulls) throws QueryException;

    /***
     * remove object
     */
    public Object remove(String name) throws QueryException;

    /**
     * Empties the stream and, unlike remove, returns nothing. The put variants above differ only
     * in how they treat null values.
     */
    public void clear() throws QueryException;
}
