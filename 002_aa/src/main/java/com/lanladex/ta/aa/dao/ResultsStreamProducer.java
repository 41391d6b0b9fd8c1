package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.util.concurrent.Callable;

/**
 * Results Stream Producers populate the blocking queue associated with ResultsStream.
 *
 */
public interface ResultsStreamProducer extends Callable<ResultsStreamProducer>, AutoCloseable
{
    /**
     * Adds an NVStream Row to be returned by ResultsStream.
     *
     * @param row
     *            to be added
     *
     * @throws QueryException
     *             If the producer encounters an exception.
     */
    void addRow (NVStream row) throws QueryException;

    /**
     * Sets the queue to the stream end indicator.
     *
     * @throws QueryException
     *             If the producer encounters an exception.
     */

    public void endStream () throws QueryException;

    /**
     * <p>
     * Sets the queue to the stream end indicator after clearing out any currently produced rows. This allows errors
     * to be passed from the producer to the consumer.
     * </p>
     *
     * <p>
     * A consumer of this ResultsStream will receive the following error sequence: <br>
     *
     * 1. QueryException <br>
     * 2. endStream() <br>
     * 3. hasRow() == <code>false</code> <br>
     * (ad infitum)
     * </p>
     *
     * @throws QueryException
     *             If the producer encounters an exception.
     */

    public void errorStream (QueryException qe) throws QueryException;

    /**
     * Returns the next NVStream row to be consumed. If the producer is finished in a normal manner (i.e. non-error)
     * then a <code>null</code> value is returned.
     *
     * @return the next NVStream row to be consumed.
     *
     * @throws QueryException
     *             If the producer stream has been set to an error state
     */
    public NVStream nextRow () throws QueryException;

    /**
     * Narrows AutoCloseable.close() by declaring no checked exception, so try-with-resources needs
     * no catch for closing. Being a Callable that returns itself, the producer can run on an
     * executor and be handed back from the Future.
     */
    public void close();
}
