/*
 * Runs an annotated query when call() is invoked and passes its rows to a reader through a
 * blocking queue: addRow puts rows in, nextRow takes them out, and a marker object, EndStream or
 * ErrorStream, ends the sequence. call() puts this producer into the query inputs under
 * "THDDAO.ResultsStreamProducer" so code run by the query can reach addRow. The queue and the done
 * flag are the shared state. Once call() or close() sets done, further puts are dropped and
 * nextRow only drains what is left.
 */
package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.ResultsStreamProducer;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.DelegateInputs;
import com.lanladex.ta.aa.dao.stream.MapStream;
import com.lanladex.ta.aa.dao.stream.NVAdapter;

import java.sql.Connection;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class BasicResultsStreamProducer implements ResultsStreamProducer {
	protected LinkedBlockingQueue<NVStream> queue;
	protected AnnotatedQuery aQuery;
	protected String selectorName;
	protected DAOConnection daoConn;
	protected QueryHandler queryHandler;
	protected Connection conn;
	protected Inputs inputs;
	/**
	 * Set once call() finishes, whether or not it failed, or by close(). After that, puts are
	 * silently dropped and nextRow() throws once the queue is empty.
	 */
	protected AtomicBoolean done = new AtomicBoolean(false);

	/**
	 * Marker queued after a successful run; nextRow turns it into a null return.
	 */
	protected static class EndStream extends NVAdapter {

	}

	/**
	 * Marker that carries the query failure; nextRow rethrows the stored exception, and property
	 * lookups on it report that failure as the cause.
	 */
	protected static class ErrorStream extends NVAdapter {
		protected QueryException queryException;

		protected ErrorStream(QueryException qe) {
			queryException = qe;
		}

		public QueryException getQueryException() {
			return queryException;
		}

		@Override
		protected PropertyNotFoundException propertyNotFoundException(final String name) {
			// String.valueOf makes a null name print as "null" instead of throwing.
			return new PropertyNotFoundException("Property: " + String.valueOf(name) + " requested, exception occured:", name, queryException);
		}
	}

	/**
	 * The connection is the one argument not checked for null. Only the first capacity value is
	 * used, and any further values are ignored.
	 */
	public BasicResultsStreamProducer(AnnotatedQuery aQuery, String selectorName, DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, int... capacity)
		throws QueryException, IllegalArgumentException {
		if (aQuery == null) {
			throw new IllegalArgumentException("The AnnotatedQuery cannot be null");
		}

		if (selectorName == null) {
			throw new IllegalArgumentException("The SelectorName cannot be null");
		}

		if (daoConn == null) {
			throw new IllegalArgumentException("The DAOConnection cannot be null");
		}

		if (queryHandler == null) {
			throw new IllegalArgumentException("The QueryHandler cannot be null");
		}

		if (inputs == null) {
			throw new IllegalArgumentException("The Inputs cannot be null");
		}

		this.aQuery = aQuery;
		this.selectorName = selectorName;
		this.daoConn = daoConn;
		this.queryHandler = queryHandler;
		this.conn = conn;
		this.inputs = inputs;

		// With no capacity the queue is unbounded. With capacity 100, addRow blocks once 100 rows
		// are waiting to be read.
		if (capacity == null || capacity.length < 1) {
			queue = new LinkedBlockingQueue<NVStream>();
		} else {
			queue = new LinkedBlockingQueue<NVStream>(capacity[0]);
		}
	}

	@Override
	public ResultsStreamProducer call() throws Exception {
		try {
			// A second call after the run, or after close, skips the query and just returns this.
			if (!done.get()) {
				boolean failed = false;
				try {
					// set the ResultsStreamProducer into the inputs to allow the
					// datamapper access to the stream
					MapStream producerInputs = new MapStream(selectorName);
					producerInputs.put("THDDAO.ResultsStreamProducer", this);
					DelegateInputs delegate = new DelegateInputs(producerInputs, inputs);
					aQuery.getResult(daoConn, queryHandler, conn, delegate);
				} catch (QueryException qe) {
					// The failure becomes an error marker and is not rethrown, so call() returns
					// normally and the reader sees the exception from nextRow.
					failed = true;
					errorStream(qe);
				} catch (RuntimeException re) {
					// Runtime failures are queued for the reader and also rethrown to whoever runs
					// call().
					failed = true;
					errorStream(new QueryException(re.getMessage(), re));
					throw re;
				}
				// The end marker is skipped after a failure so the reader gets the error instead
				// of a normal end.
				if (!failed) {
					endStream();
				}
			}
		} finally {
			// Set in finally, after the marker was queued, so it holds on every exit path.
			done.set(true);
		}

		return this;
	}

	@Override
	public void addRow(NVStream row) throws com.lanladex.ta.aa.dao.exceptions.QueryException, IllegalArgumentException {
		if (row != null) {
			try {
				if (!done.get()) {
					// put blocks while a bounded queue is full; an interrupt while waiting
					// surfaces as a QueryException.
					queue.put(row);
				}
			} catch (InterruptedException ie) {
				throw new QueryException(ie.getMessage(), ie);
			}
		} else {
			throw new IllegalArgumentException("Null NVStreams are not supported");
		}
	}

	@Override
	public void endStream() throws com.lanladex.ta.aa.dao.exceptions.QueryException {
		try {
			if (!done.get()) {
				queue.put(new EndStream());
			}
		} catch (InterruptedException ie) {
			throw new QueryException(ie.getMessage(), ie);
		}
	}

	@Override
	public void errorStream(QueryException qe) throws com.lanladex.ta.aa.dao.exceptions.QueryException {
		try {
			if (!done.get()) {
				queue.put(new ErrorStream(qe));
			}
		} catch (InterruptedException ie) {
			throw new QueryException(ie.getMessage(), ie);
		}
	}

	@Override
	public NVStream nextRow() throws com.lanladex.ta.aa.dao.exceptions.QueryException {
		// Reads are allowed while the run is active or rows remain. Once done is set and the queue
		// is empty, the call throws.
		if (!done.get() || !queue.isEmpty()) {
			try {
				// take blocks until the producer supplies a row or marker.
				NVStream value = queue.take();
				if (value instanceof EndStream) {
					return null;
				} else if (value instanceof ErrorStream) {
					ErrorStream err = (ErrorStream) value;
					throw err.getQueryException();
				}

				return value;
			} catch (InterruptedException ie) {
				throw new QueryException(ie.getMessage(), ie);
			}
		} else {
			throw new QueryException("Calls are no longer allowed as the RSP is done running");
		}
	}

	@Override
	public void close() {
		// done is set first so puts racing with close are dropped before the queue is cleared.
		done.set(true);

		if (queue != null) {
			queue.clear();
		}

		aQuery = null;
		selectorName = null;
		daoConn = null;
		queryHandler = null;
		this.conn = null;
		this.inputs = null;
	}
}
