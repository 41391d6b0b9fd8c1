/*
 * Presents rows from a ResultsStreamProducer as a keyed, typed result stream with an optional cap
 * on the row count. The outer class wraps an inner stream, which becomes the main stream, and
 * pairs it with an InputsResults built from the same inputs and output column map. start() runs
 * the producer as a task on a one-thread pool at most once, and next() asks that same producer
 * object for each row. Each typed getter first maps the caller's key through the output column map
 * and then reads the current row, which only exists after next() has fetched one.
 */
package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.EntryNVStream;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.Results;
import com.lanladex.ta.aa.dao.ResultsStreamProducer;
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
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class FlowingResultsStream extends DelegateResultsStream {

	/**
	 * The trailing varargs is optional, and only its first value is used as the row limit. For
	 * example, new FlowingResultsStream(in, p, map, 100) caps the stream at 100 rows, while
	 * leaving it out means no limit.
	 */
	public FlowingResultsStream(Inputs inputs,
	        ResultsStreamProducer producer, ColumnMap outputColumnMap,long ...limitRows) throws QueryException {
		// The inner stream is handed over as the main stream, which getInnerFlowingResultsStream()
		// later casts back. The InputsResults is built from the same inputs and output column map.
		super(new InnerFlowingResultsStream(inputs, producer, outputColumnMap,limitRows), new InputsResults(
				inputs, outputColumnMap));
	}
	
	/**
	 * Delegates to the inner stream's start(), which only submits the producer on its first call,
	 * so repeated calls are harmless.
	 */
	public void start() throws IllegalArgumentException {
		InnerFlowingResultsStream streamer = getInnerFlowingResultsStream();
		if (streamer == null ) {
			throw new IllegalArgumentException("Missing the InnerFlowingResultsStream");
		}
		streamer.start();
	}

	protected InnerFlowingResultsStream getInnerFlowingResultsStream() {
		// The cast relies on the constructor having passed an InnerFlowingResultsStream as the
		// main stream.
		return (InnerFlowingResultsStream)getMainStream();
	}
	
	/**
	 * Because the single-argument FutureTask constructor takes a Callable, the producer itself is
	 * the job that runs, and its call() result is what get() returns. Keeping the producer in a
	 * field lets callers reach it from the task.
	 */
	protected static class MyWriter extends FutureTask<ResultsStreamProducer> {
		
		protected ResultsStreamProducer rsp;
		
		public MyWriter(ResultsStreamProducer rsp) {
			super(rsp);
			this.rsp = rsp;
		}
		
		/**
		 * Returns the same producer instance that the task executes.
		 */
		public ResultsStreamProducer getResultsStreamProducer() {
			return rsp;
		}
		
		public ResultsStreamProducer get() throws InterruptedException, ExecutionException {
			return super.get();
		}
		
		public ResultsStreamProducer get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
			return super.get(timeout, unit);
		}
		
	}
	
	/**
	 * Keeps the producer, the limit and the count of rows taken, plus the row currently being read
	 * in the stream field. next() moves that row forward, clearResults() drops it, and every typed
	 * getter reads from it.
	 */
	protected static class InnerFlowingResultsStream implements NVStream, Results, ThreadFactory {
		
		protected Inputs inputs;
		protected ColumnMap outputColumnMap;
		/**
		 * Counts the rows that next() has accepted so far, and getRowsProcessed() reports it.
		 */
		protected long rowCount;
		/**
		 * A value of -1, or any negative value, means no limit. Zero or more turns limiting on, as
		 * isLimitingRows() shows.
		 */
		protected long limitRows = -1;

		@Override
		public Thread newThread(Runnable r) {
			// The worker thread gets this class's class loader as its context loader. Producer
			// code that loads classes or resources through the context loader therefore resolves
			// them as this module does, not as the pool's caller does.
			Thread result = new Thread(r);
			result.setContextClassLoader(this.getClass().getClassLoader());
			return result;
		}
		
		/**
		 * With zero core threads, at most one thread and a SynchronousQueue, the pool holds no
		 * backlog, and an idle worker ends after 10 seconds. A second task sent while the first is
		 * still running is rejected by the default policy, so the started flag keeps this to one
		 * submission per instance.
		 */
		protected final transient ThreadPoolExecutor pool = new ThreadPoolExecutor(0,1,10,TimeUnit.SECONDS,new SynchronousQueue<Runnable>(),this);
		protected transient FutureTask<ResultsStreamProducer> task;
		protected ResultsStreamProducer producer;
		protected boolean started = false;
		
		public InnerFlowingResultsStream(Inputs inputs, ResultsStreamProducer producer, ColumnMap outputColumnMap, long ... limitRows) throws QueryException {
			setInputs(inputs);
			setProducer(producer);
			setOutputColumnMap(outputColumnMap);
			setLimitRows(limitRows);
		}
		
		public void start() {
			// Guarded so the producer is submitted only once, even if start() is called again.
			if (!started) {
				task = new MyWriter(getProducer());
				pool.execute((Runnable) task);
				started = true;
			}
		}
		
		public void setProducer(ResultsStreamProducer producer) {
			this.producer = producer;
		}
		
		public ResultsStreamProducer getProducer() {
			return this.producer;
		}
		
		/**
		 * This is the current row, set by next() and nulled on limit or by clearResults(). Every
		 * typed getter throws PropertyNotFoundException while it is null.
		 */
		protected NVStream stream = null;
		
		@Override
		public boolean next() throws QueryException {
			boolean result = false;
			ResultsStreamProducer rsp = getProducer();
			if (rsp != null) {
				// Once the limit is reached, the producer is not asked for another row, and the
				// old row is dropped so the getters stop serving it. For example, with a limit of
				// 2, calls one and two count rows 1 and 2, and call three returns false here. With
				// a limit of 0, the first call already returns false.
				if (isLimitingRows() && rowCount >= getLimitRows()) {
					stream = null;
					return false;
				}
				// A null row from the producer means the end of the data, so false is returned and
				// rowCount stays the same.
				stream = rsp.nextRow();
				result = stream != null;
				if (result) {
					if (isLimitingRows()) {
						// check if the limit has reached
						if (rowCount + 1 > getLimitRows()) {
							result = false;
						} else {
							rowCount++;
						}
					} else {
						rowCount++;
					}
				}
			}
			// A null producer always yields false, without touching the current row or the count.
			return result;
		}
		
		protected long getLimitRows() {
			return this.limitRows;
		}
		
		protected void setLimitRows(long... lr) {
			// A null or empty array keeps the default of -1, which means unlimited, and any values
			// after the first are ignored.
			if (lr != null && lr.length >= 1) {
				this.limitRows = lr[0];
			}
		}

		protected boolean isLimitingRows() {
			return (this.limitRows >= 0);
		}

		@Override
		public long getRowsProcessed() throws QueryException {
			return rowCount;
		}

		public boolean containsName(String key) throws QueryException {
			// This only tests whether the output column map can map the name, not whether the
			// current row holds a value for it, so it works even before next().
			boolean result = false;
			try {
			    mapOutputName(key);
				result = true;
			} catch (PropertyNotFoundException pnfe) {
				// leave as false
			}
			return result;
		}

		@Override
		public Array getArray(String key) throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getArray(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public InputStream getAsciiStream(String key)
				throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getAsciiStream(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public BigDecimal getBigDecimal(String key) throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getBigDecimal(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public InputStream getBinaryStream(String key)
				throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getBinaryStream(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public Blob getBlob(String key) throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getBlob(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public boolean getBoolean(String key) throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getBoolean(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public byte getByte(String key) throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getByte(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public byte[] getBytes(String key) throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getBytes(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public char getChar(String key) throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getChar(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public Reader getCharacterStream(String key)
				throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getCharacterStream(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public Clob getClob(String key) throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getClob(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public Date getDate(String key) throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getDate(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public double getDouble(String key) throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getDouble(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public float getFloat(String key) throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getFloat(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public int getInt(String key) throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getInt(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public List<?> getList(String key) throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getList(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public long getLong(String key) throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getLong(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public Map<?, ?> getMap(String key) throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getMap(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public NVStream getNVStream(String key)
				throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getNVStream(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public Object getObject(String key) throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getObject(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public Set<?> getSet(String key) throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getSet(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public short getShort(String key) throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getShort(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public String getString(String key) throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getString(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public Time getTime(String key) throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getTime(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public Timestamp getTimestamp(String key)
				throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getTimestamp(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		@Override
		public URL getURL(String key) throws PropertyNotFoundException {
			if (stream != null) {
				key = mapOutputName(key);
				return stream.getURL(key);
			}
			throw new PropertyNotFoundException("No underlying ResultsStreamProducer present", key);
		}

		/**
		 * Wraps the checked QueryException in a RuntimeException, because Iterator-returning
		 * methods such as this one cannot throw checked exceptions.
		 */
		public Iterator<String> iterator() {
			try {
				return properties();
			} catch (QueryException qe) {
				throw new RuntimeException(qe.getMessage(),qe);
			}
		}

		public Iterator<String> properties() throws QueryException {
			// Property names come from the output column map's mappings, not from the fields of
			// the current row.
			ColumnMap map = getOutputColumnMap();
			return map.mappings();
		}
		
		private void printSpaces(StringBuilder sb, int level) {
			if (level > 0) {
				for (int i = 0 ; i < level ; i++) {
					sb.append(" ");
				}				
			}
		}

		/**
		 * Writes the class name and selector name, then one line per property indented two more
		 * spaces. For example, level 0 puts properties at 2 spaces. When values is true, each
		 * value is read through getObject, which throws if there is no current row.
		 */
		public void toString(StringBuilder sb, int level, boolean values) throws QueryException {
			printSpaces(sb,level);
			sb.append(this.getClass().getName());
			if (getSelector() != null) {
				sb.append(", selector: ");
				sb.append(getSelector().getSelectorName());
			} else {
				sb.append(", selector: null");
			}
			sb.append("\n");
			level += 2;
			Iterator<String> it = properties();
			while (it.hasNext()) {
				String key = it.next();
				printSpaces(sb,level);
				sb.append("property: " + key);
				// only display values if specified
				if (values) {
					Object value = getObject(key);
					sb.append(", value: " + String.valueOf(value));
				}
				sb.append("\n");
			}
		}

		@Override
		public boolean wasNull(String key) throws PropertyNotFoundException {
			// A missing key or missing row throws rather than returning true, and a value that is
			// present but null returns true.
			Object result = getObject(key);
			return result == null;
		}

		@Override
		public void clearResults() throws QueryException {
			// Only the current row is dropped, so the producer, the limit and the row count all
			// stay as they were.
			stream = null;
		}

		@Override
		public Inputs getInputs() throws QueryException {
			return inputs;
		}
		
		public void setInputs(Inputs i) {
			this.inputs = i;
		}

		@Override
		public void setOutputColumnMap(ColumnMap columnMap) throws QueryException {
			outputColumnMap = columnMap;
		}

		@Override
		public ColumnMap getOutputColumnMap() throws QueryException {
			return outputColumnMap;
		}

		@Override
		public String mapOutputName(String input) throws PropertyNotFoundException {
			// With no output column map, names pass through unchanged. A mapping failure is
			// rethrown as it is, and any other QueryException is wrapped as
			// PropertyNotFoundException with the requested name, so the getters only need to
			// declare one exception.
			String result = null;
			try {
				ColumnMap map = getOutputColumnMap();
				if (map != null) {
					result = map.mapName(input);				    
				} else {
				    result = input;
				}
			} catch (PropertyNotFoundException pnfe) {
			    throw pnfe;
			} catch (QueryException qe) {
			    throw new PropertyNotFoundException(qe.getMessage(),input,qe);
			}
			return result;
		}

		@Override
		public Selector getSelector() throws QueryException {
			Inputs inputs = getInputs();
			// This returns null when the inputs are this object itself, which stops getSelector()
			// from calling itself without end.
			if (inputs == this || inputs == null) {
				return null;
			} else {
				return inputs.getSelector();				
			}
		}

		@Override
		public Object addQualifier(String key, Object val) throws QueryException {
			// The qualifier goes into the selector's qualifier entries, and the result of
			// putAllowNull is returned. Null is returned when there is no selector or it has no
			// qualifiers.
			Selector q = getSelector();
			if (q != null) {
				EntryNVStream enb = q.getQualifiers();
				if (enb != null) {
					return enb.putAllowNull(key, val);
				}
			}
			return null;
		}

		@Override
		public Object getTarget() throws QueryException {
			Inputs inputs = getInputs();
			if (inputs != null) {
				return inputs.getTarget();
			} else {
				return null;
			}
		}

		@Override
		public ColumnMap getInputColumnMap() throws QueryException {
			Inputs inputs = getInputs();
			if (inputs != null) {
				return inputs.getInputColumnMap();
			} else {
				return null;
			}
		}

		@Override
		public void setInputColumnMap(ColumnMap columnMap) throws QueryException {
			Inputs inputs = getInputs();
			if (inputs != null) {
				inputs.setInputColumnMap(columnMap);
			}
		}

		@Override
		public NVStream getNVStream() throws QueryException {
			// When the inputs supply their own NVStream, it is combined with this stream in a
			// DelegateNVStream, with this stream passed first. Otherwise this stream alone is
			// returned.
			NVStream inp = null;
			Inputs inputs = getInputs();
			if (inputs != null) {
				inp = inputs.getNVStream();
			}
			if (inp == null) {
				return this;
			} else {
				return new DelegateNVStream(this,inp);
			}
		}

		@Override
		public boolean isScrollable() throws QueryException {
			// Always false for this class itself, and true only for a subclass that also
			// implements ScrollableResults.
			return (this instanceof ScrollableResults);
		}

		@Override
		public ScrollableResults getScrollable() throws QueryException {
			if (this instanceof ScrollableResults) {
				return (ScrollableResults)this;
			} else {
				return null;
			}
		}

		@Override
		public boolean isUpdateable() throws QueryException {
			// As with isScrollable(), only a subclass that implements UpdateableResults makes this
			// true.
			return (this instanceof UpdateableResults);
		}

		@Override
		public UpdateableResults getUpdateable() throws QueryException {
			if (this instanceof UpdateableResults) {
				return (UpdateableResults)this;
			} else {
				return null;
			}
		}
		
	}

}
