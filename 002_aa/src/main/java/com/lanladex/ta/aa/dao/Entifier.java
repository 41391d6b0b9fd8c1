package com.lanladex.ta.aa.dao;

/**
 * provide this to the query to read an input object into an entity
 */
public interface Entifier<T> {
    /**
     * Converts one input object to T; any exception is left to the caller.
     */
    public T read(Object input) throws Exception;
}
