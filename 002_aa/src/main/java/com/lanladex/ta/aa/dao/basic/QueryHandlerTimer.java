/*
 * Sits between a query and its real QueryHandler, forwarding each callback to the wrapped handler
 * when one is set while stamping wall-clock times and copying the row count and success flag into
 * its own fields. The start time is fixed when the timer is constructed, so it should be created
 * just before the query runs. The insert, update, delete and upsert callbacks and handleObject
 * stamp the call time on entry and the end time after forwarding. For result sets the call time is
 * instead stamped by the FirstRowTimer wrapper when the handler first calls next(). The time
 * getters fill in the current time for any stamp still at zero.
 */
package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.Query;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.Results;
import com.lanladex.ta.aa.dao.ScrollableResults;
import com.lanladex.ta.aa.dao.Selector;
import com.lanladex.ta.aa.dao.UpdateableResults;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p/>
 * The QueryHandlerTimer class wraps a QueryHandler and records the timing, row count and success or
 * failure of a query.
 * <p/>
 * CallTime:  The time until the first row is read or the completion callback is received.
 * ElapsedTime:  The total elapsed time until after all rows have been handled.
 * RowCount:  The number of rows processed by the query.
 * Success:  The success flag passed to the insert, update, delete or upsert callback.
 * <p/>
 */
public class QueryHandlerTimer implements QueryHandler {
    /**
     * Wrapped handler; may be null, in which case callbacks only record timing and counts.
     */
    protected QueryHandler handler;
    /**
     * Milliseconds since the epoch at construction; both durations are measured from it.
     */
    protected long startTime;
    /**
     * Zero means not yet stamped; set by a completion callback, by the first next() on
     * FirstRowTimer, or lazily by getCallTime.
     */
    protected long callTime;
    /**
     * Zero means not yet stamped; set after the wrapped handler returns, or lazily by
     * getElapsedTime.
     */
    protected long endTime;
    /**
     * Stays null until a callback records a count, so callers must check for null before unboxing.
     */
    protected Long rowCount;
    /**
     * Set only by the four completion callbacks; handleObject and handleResults leave it
     * unchanged, so after those it is null unless an earlier callback set it.
     */
    protected Boolean success;

    public QueryHandlerTimer(QueryHandler realQueryHandler) {
        handler = realQueryHandler;
        startTime = System.currentTimeMillis();
    }

    /**
     * The time from creation of this timer until the first row or completion callback.
     * @return time spent doing the query call
     * @throws com.lanladex.ta.aa.dao.exceptions.QueryException
     */
    public long getCallTime() throws QueryException {
        // An unstamped call time is frozen at the current time, so calling this early fixes the
        // value until a later callback overwrites it; e.g. startTime 1000 and a call at 1250
        // returns 250.
        if (callTime == 0) {
            callTime = System.currentTimeMillis();
        }
        return callTime - startTime;
    }

    /**
     * The elapsed time of the call to query and processing of all rows.
     * @return the elapsed time of the call and processing of all rows
     * @throws com.lanladex.ta.aa.dao.exceptions.QueryException
     */
    public long getElapsedTime() throws QueryException {
        // Same lazy fill as getCallTime: called mid-query, it reports the time so far and keeps
        // that value until a callback sets endTime.
        if (endTime == 0) {
            endTime = System.currentTimeMillis();
        }
        return endTime - startTime;
    }

    /**
     * Returns the number of rows processed.
     * @return processed rows
     */
    public Long getRowCount() {
        return rowCount;
    }

    /**
     * Returns the success or failure of a query.
     * @return whether the query succeeded
     */
    public Boolean isSuccessful() {
        return success;
    }
	
	/**
	 * A single object counts as one row if the target is non-null and zero rows otherwise; the
	 * call time is stamped before forwarding, so it excludes the wrapped handler's own work.
	 */
	public void handleObject(Object target, Query query, Inputs inputs) throws QueryException {
		callTime = System.currentTimeMillis();
		if (target != null) {
			rowCount = 1L;
		}
		else {
			rowCount = 0L;
		}
		if (handler != null) {
			handler.handleObject(target, query, inputs);
		}
		// Stamped after forwarding, so elapsed time includes the wrapped handler; if that handler
		// throws, endTime is left as it was.
		endTime = System.currentTimeMillis();
	}
	
	/**
	 * The wrapped handler reads rows through a FirstRowTimer, which stamps the call time on the
	 * first next(); with no handler nothing reads the rows, so the call time stays zero until
	 * getCallTime fills it.
	 */
	public void handleResults(Results results, Query query, Inputs inputs) throws QueryException {
		try {
			if (handler != null) {
				handler.handleResults(new FirstRowTimer(results), query, inputs);
			}
			// Skipped when the handler throws, leaving the end time to be filled in by
			// getElapsedTime.
			endTime = System.currentTimeMillis();
		}
		finally {
			// Runs even on failure so the count covers rows read before an exception; a
			// QueryException from getRowsProcessed is swallowed so it cannot replace the original
			// exception, and rowCount then keeps its previous value.
			try {
				if (results != null) {
					rowCount = results.getRowsProcessed();
				}
			} catch (QueryException qe) {}
		}
	}

	/**
	 * The reported count and flag are copied before forwarding, so they are recorded even if the
	 * wrapped handler throws; the int count is widened to long.
	 */
	public void insertComplete(Object target, boolean success, int rowCount,
			Query query, Inputs inputs) throws QueryException {
		callTime = System.currentTimeMillis();
		this.rowCount = (long) rowCount;
		this.success = success;
		if (handler != null) {
			handler.insertComplete(target, success, rowCount, query, inputs);
		}
		endTime = System.currentTimeMillis();
	}

	public void updateComplete(Object target, boolean success, int rowCount,
			Query query, Inputs inputs) throws QueryException {
		callTime = System.currentTimeMillis();
		this.rowCount = (long) rowCount;
		this.success = success;
		if (handler != null) {
			handler.updateComplete(target, success, rowCount, query, inputs);
		}
		endTime = System.currentTimeMillis();
	}

	public void deleteComplete(Object target, boolean success, int rowCount,
			Query query, Inputs inputs) throws QueryException {
		callTime = System.currentTimeMillis();
		this.rowCount = (long) rowCount;
		this.success = success;
		if (handler != null) {
			handler.deleteComplete(target, success, rowCount, query, inputs);
		}
		endTime = System.currentTimeMillis();
	}

	public void upsertComplete(Object target, boolean success, int rowCount,
			Query query, Inputs inputs) throws QueryException {
		callTime = System.currentTimeMillis();
		this.rowCount = (long) rowCount;
		this.success = success;
		if (handler != null) {
			handler.upsertComplete(target, success, rowCount, query, inputs);
		}
		endTime = System.currentTimeMillis();
	}
	
	/**
	 * Pass-through Results view that delegates each call to the wrapped results and adds only the
	 * first-row stamp in next(); being an inner class lets it write the enclosing timer's
	 * callTime.
	 */
	protected class FirstRowTimer implements Results {
		protected Results results;
		/**
		 * Cleared after the first next() so only that call stamps the time.
		 */
		boolean first = true;
		
		public FirstRowTimer(Results results) {
			this.results = results;
		}
		/**
		 * Replacing the delegate does not reset first, so new results set here will not stamp the
		 * call time again.
		 */
		public void setResults(Results rs) {
			results = rs;
		}
		Results getResults() {
			return results;
		}
		public void clearResults() throws QueryException {
			results.clearResults();
			
		}
		public Inputs getInputs() throws QueryException {
			return results.getInputs();
		}
		public ColumnMap getOutputColumnMap() throws QueryException {
			return results.getOutputColumnMap();
		}
		public long getRowsProcessed() throws QueryException {
			return results.getRowsProcessed();
		}
		public String mapOutputName(String inputName) throws PropertyNotFoundException {
			return results.mapOutputName(inputName);
		}
		public boolean next() throws QueryException {
			// The stamp is taken after the delegate's next() returns, whether or not a row was
			// found, so for an empty result it marks when the end was detected; it overwrites any
			// value getCallTime already filled in.
			boolean ret = results.next();
			if (first) {
				QueryHandlerTimer.this.callTime = System.currentTimeMillis();
				first = false;
			}
			return ret;
		}
		public void setOutputColumnMap(ColumnMap outputColumnMap) throws QueryException {
			results.setOutputColumnMap(outputColumnMap);
		}
		public boolean containsName(String name) throws QueryException {
			return results.containsName(name);
		}
		public Array getArray(String propertyName) throws PropertyNotFoundException {
			return results.getArray(propertyName);
		}
		public InputStream getAsciiStream(String name) throws PropertyNotFoundException {
			return results.getAsciiStream(name);
		}
		public BigDecimal getBigDecimal(String name) throws PropertyNotFoundException {
			return results.getBigDecimal(name);
		}
		public InputStream getBinaryStream(String name) throws PropertyNotFoundException {
			return results.getBinaryStream(name);
		}
		public Blob getBlob(String name) throws PropertyNotFoundException {
			return results.getBlob(name);
		}
		public boolean getBoolean(String name) throws PropertyNotFoundException {
			return results.getBoolean(name);
		}
		public byte getByte(String name) throws PropertyNotFoundException {
			return results.getByte(name);
		}
		public byte[] getBytes(String name) throws PropertyNotFoundException {
			return results.getBytes(name);
		}
		public char getChar(String name) throws PropertyNotFoundException {
			return results.getChar(name);
		}
		public Reader getCharacterStream(String name) throws PropertyNotFoundException {
			return results.getCharacterStream(name);
		}
		public Clob getClob(String name) throws PropertyNotFoundException {
			return results.getClob(name);
		}
		public Date getDate(String name) throws PropertyNotFoundException {
			return results.getDate(name);
		}
		public double getDouble(String name) throws PropertyNotFoundException {
			return results.getDouble(name);
		}
		public float getFloat(String name) throws PropertyNotFoundException {
			return results.getFloat(name);
		}
		public int getInt(String name) throws PropertyNotFoundException {
			return results.getInt(name);
		}
		public List<?> getList(String propertyName) throws PropertyNotFoundException {
			return results.getList(propertyName);
		}
		public long getLong(String name) throws PropertyNotFoundException {
			return results.getLong(name);
		}
		public Map<?, ?> getMap(String propertyName) throws PropertyNotFoundException {
			return results.getMap(propertyName);
		}
		public NVStream getNVStream(String propertyName) throws PropertyNotFoundException {
			return results.getNVStream(propertyName);
		}
		public Object getObject(String propertyName) throws PropertyNotFoundException {
			return results.getObject(propertyName);
		}
		public Set<?> getSet(String propertyName) throws PropertyNotFoundException {
			return results.getSet(propertyName);
		}
		public short getShort(String name) throws PropertyNotFoundException {
			return results.getShort(name);
		}
		public String getString(String name) throws PropertyNotFoundException {
			return results.getString(name);
		}
		public Time getTime(String name) throws PropertyNotFoundException {
			return results.getTime(name);
		}
		public Timestamp getTimestamp(String name) throws PropertyNotFoundException {
			return results.getTimestamp(name);
		}
		public URL getURL(String name) throws PropertyNotFoundException {
			return results.getURL(name);
		}
		public Iterator<String> properties() throws QueryException {
			return results.properties();
		}
		public Iterator<String> iterator() {
			return results.iterator();
		}
		public void toString(StringBuilder buf, int indent, boolean details)
				throws QueryException {
			results.toString(buf, indent, details);
		}
		public boolean wasNull(String propertyName) throws PropertyNotFoundException {
			return results.wasNull(propertyName);
		}
		public Object addQualifier(String name, Object qualifier) throws QueryException {
			return results.addQualifier(name, qualifier);
		}
		public ColumnMap getInputColumnMap() throws QueryException {
			return results.getInputColumnMap();
		}
		public NVStream getNVStream() throws QueryException {
			return results.getNVStream();
		}

        public Selector getSelector() throws QueryException {
            return results.getSelector();
        }

        public Object getTarget() throws QueryException {
			return results.getTarget();
		}
		public void setInputColumnMap(ColumnMap columnMap) throws QueryException {
			results.setInputColumnMap(columnMap);
		}

		public boolean isScrollable() throws QueryException {
			return results.isScrollable();
		}
		public ScrollableResults getScrollable() throws QueryException {
			return results.getScrollable();
		}
		public boolean isUpdateable() throws QueryException {
			return results.isUpdateable();
		}
		public UpdateableResults getUpdateable() throws QueryException {
			return results.getUpdateable();
		}
	}
}
