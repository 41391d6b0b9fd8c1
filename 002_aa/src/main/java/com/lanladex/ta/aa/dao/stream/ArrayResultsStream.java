package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.EntryNVStream;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.Query;
import com.lanladex.ta.aa.dao.Results;
import com.lanladex.ta.aa.dao.ResultsProcessor;
import com.lanladex.ta.aa.dao.ScrollableResults;
import com.lanladex.ta.aa.dao.Selector;
import com.lanladex.ta.aa.dao.UpdateableResults;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.io.InputStream;
import java.io.Reader;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**A ResultsStream that caches rows in object arrays.
 * <br><br>
 *   Uses a ColumnMap that maps input names to output names,
 * or more precisely, the outputColumnMap should map the
 * names from the Arrays outputs to the business names.  You
 * should use the add() method to stuff in values according 
 * to the given Property Names, as long as they are in the 
 * output ColumnMap.<p>
 * 
 * The cache can also be filled from an existing ResultsStream, and post
 * processing can be added using ResultsProcessors. The cached array is the
 * main stream and the given Inputs are used as the delegate stream.
 * <p>
 * 
 */
public class ArrayResultsStream extends DelegateResultsStream {

	/**
	 * outputColumnMap from the input array map names to desired output names
	 */
	protected ColumnMap outputColumnMap;

	/**
	 * The dynamicColumnMap is used for mapping values passed dynamically (via
	 * {@link #add(int, String, Object)}). If a property matches a dynamic property
	 * it won't be added in calculating the indexes as that column won't pull from
	 * the Array in this NVStream. It is used to let the developer over write result
	 * values by hand rather than letting the array find the columns that aren't
	 * affected the Array provided input columns.
	 */
	protected ColumnMap dynamicColumnMap;

	/**
	 * Holds the inner array results.
	 */
	protected InnerArrayResultsStream theInnerArrayResultsStream;
	
	/**
	 * Holds the dynamic results.
	 */
	protected List<ResultsProcessor> dynamicResults = new ArrayList<ResultsProcessor>();

	/**
	 * Constructor that allows you to add number of rows expected
	 * 
	 * @param inputs The inputs used as the delegate results
	 * @param outputColumnMap A ColumnMap for the outputs
	 * @param limitRows NOT REQUIRED.If you specify one number (if a list, the
	 *        first value) then the cache will only hold up to the given number
	 *        of rows
	 * @throws QueryException If an issue occurs
	 */
	public ArrayResultsStream(Inputs inputs, ColumnMap outputColumnMap, long... limitRows) throws QueryException {
		// A non-null dynamic map is always supplied, because setColumnSize calls mapName on it.
		this(inputs, outputColumnMap, new HashColumnMap(), limitRows);
	}

	/**
	 * Constructor that allows you to add number of rows expected
	 * 
	 * @param inputs The inputs used as the delegate results
	 * @param outputColumnMap A ColumnMap for the outputs
	 * @param dynamicColumnMap A ColumnMap for the Business Property names used
	 *        via dynamic Column Mapping for which the values will not be
	 *        calculated.
	 * @param limitRows NOT REQUIRED.If you specify one number (if a list, the
	 *        first value) then the cache will only hold up to the given number
	 *        of rows
	 * @throws QueryException If an issue occurs
	 */
	public ArrayResultsStream(Inputs inputs, ColumnMap outputColumnMap, ColumnMap dynamicColumnMap, long... limitRows) throws QueryException {
		// The main and delegate results live in the calling thread's reader, not in fields, so
		// everything set up here applies only to the constructing thread. Any other thread gets a
		// fresh reader with null main and delegate until it calls updateInputsForCacheReading
		// itself.
		super(null, null);
		setOutputColumnMap(outputColumnMap);
		setDynamicColumnMap(dynamicColumnMap);
		// Create the main results
		InnerArrayResultsStream iars = new InnerArrayResultsStream(this, outputColumnMap, dynamicColumnMap, limitRows);
		setTheInnerArrayResultsStream(iars);
		updateInputsForCacheReading(inputs, outputColumnMap);
	}

	/**
	 * Populates a cache with the given results using an existing ResultsStream.
	 * No DAOConnection is used, so no type lookups are done.
	 * 
	 * @param resultsStream A ResultsStream connected to a query
	 * @throws QueryException If an error occurs
	 * @throws IllegalArgumentException if the main results don't exist
	 */
	public void populateFromResultStream(ResultsStream resultsStream) throws QueryException, IllegalArgumentException {
		populateFromResultStream(resultsStream, null, QueryMethod.getResult);
	}

	/**
	 * Populates a cache with the given results using an existing ResultsStream.
	 * It will try to use DAOConnection meta data in the inputs to sort out the
	 * correct types for properties using the given method lookup.
	 * 
	 * @param resultsStream A ResultsStream connected to a query
	 * @param daoConn A DAOConnection used to gather query information to sort
	 *        out types, can be null but the properties will not add properly
	 *        unless they are strings
	 * @param method Used when looking up ParamTypes for property names using
	 *        the inputs, can be null but the properties will not add properly
	 *        unless they are strings
	 * @throws QueryException If an error occurs
	 * @throws IllegalArgumentException if the main results don't exist
	 */
	public void populateFromResultStream(ResultsStream resultsStream, DAOConnection daoConn, QueryMethod method) throws QueryException, IllegalArgumentException {
		InnerArrayResultsStream iars = getTheInnerArrayResultsStream();
		if (iars == null) {
			// The inner stream is set in the constructor, so this is hit only if a subclass
			// cleared it.
			throw new IllegalArgumentException("Missing the InnerArrayResultsStream");
		}
		iars.populateFromResultStream(resultsStream, daoConn, method);
	}
	
	/**
	 * Adds a value at a given row and property name.
	 * 
	 * @param row The row to add to
	 * @param businessName The business Name used to map that can be mapped to a
	 *        column
	 * @param value The value to add
	 * @throws PropertyNotFoundException If the property name passed is not found
	 *         in the map
	 * @throws IllegalArgumentException if the main results don't exist
	 */
	public void add(int row, String businessName, Object value) throws PropertyNotFoundException, IllegalArgumentException {
		InnerArrayResultsStream iars = getTheInnerArrayResultsStream();
		if (iars == null) {
			throw new IllegalArgumentException("Missing the InnerArrayResultsStream");
		}
		iars.add(row, businessName, value);
	}

	/**
	 * Adds a post processing rule. The processors are wired in as delegates
	 * when the inputs for cache reading are set up.
	 * 
	 * @param processor The processor that can run post rules off a NVStream.
	 *        Null is ignored.
	 * @throws QueryException If an exception occurs
	 */
	public void addDynamicProcessing(ResultsProcessor processor) throws QueryException {
		if (processor != null) {
			dynamicResults.add(processor);
		}
	}

	/**
	 * Checks the done flag of this thread's reader.
	 * 
	 * @return True once the reader has been marked as done.
	 * @throws QueryException If an exception occurs
	 */
	public boolean isReadingComplete() throws QueryException {
		ThreadSafeReader reader = getReader();
		return reader.isDone();
	}

	/**
	 * @return the outputColumnMap
	 */
	@Override
	public ColumnMap getOutputColumnMap() throws QueryException {
		return outputColumnMap;
	}

	/**
	 * @param outputColumnMap the outputColumnMap to set
	 */
	@Override
	public void setOutputColumnMap(ColumnMap outputColumnMap) throws QueryException {
		this.outputColumnMap = outputColumnMap;
	}

	/**
	 * @return the dynamicColumnMap
	 */
	public ColumnMap getDynamicColumnMap() throws QueryException {
		return dynamicColumnMap;
	}

	/**
	 * @param dynamicColumnMap the dynamicColumnMap to set
	 */
	public void setDynamicColumnMap(ColumnMap dynamicColumnMap) throws QueryException {
		this.dynamicColumnMap = dynamicColumnMap;
	}

	/**
	 * @return the theInnerArrayResultsStream
	 */
	protected InnerArrayResultsStream getTheInnerArrayResultsStream() {
		return theInnerArrayResultsStream;
	}

	/**
	 * @param theInnerArrayResultsStream the theInnerArrayResultsStream to set
	 */
	protected void setTheInnerArrayResultsStream(InnerArrayResultsStream theInnerArrayResultsStream) {
		this.theInnerArrayResultsStream = theInnerArrayResultsStream;
	}
	
	@Override
	protected void setMainStream(NVStream mainStream) throws IllegalArgumentException {
		ThreadSafeReader reader = getReader();
		// The main stream must be a Results, or this cast throws ClassCastException.
		reader.setMainResults((Results)mainStream);
	}

	@Override
	public NVStream getMainStream() {
		ThreadSafeReader reader = getReader();
		return reader.getMainResults();
	}
	
	@Override
	protected void setDelegateStream(NVStream delegateStream) throws IllegalArgumentException {
		ThreadSafeReader reader = getReader();
		// The delegate must be a Results, or this cast throws ClassCastException.
		reader.setDelegateResults((Results)delegateStream);
	}

	@Override
	public NVStream getDelegateStream() {
		ThreadSafeReader reader = getReader();
		return reader.getDelegateResults();
	}

	/**
	 * Clears the main and delegate results, then resets this thread's reader.
	 * 
	 * @throws QueryException If an exception occurs
	 */
	@Override
	public void clearResults() throws QueryException {
		// The finally block clears the delegate even if clearing the main results throws. In that
		// case the reader reset below is skipped.
		try {
			ThreadSafeReader reader = getReader();
			Results main = reader.getMainResults();
			if(main != null) {
				main.clearResults();
			}
		} finally {
			ThreadSafeReader reader = getReader();
			Results delegate = reader.getDelegateResults();
			if(delegate != null) {
				delegate.clearResults();
			}
		}
		// Resetting removes the reader, so the next access builds an empty one with no main or
		// delegate. Reading again requires updateInputsForCacheReading. The cached rows survive,
		// because the inner clearResults does nothing.
		resetForRereadingResults();
	}
	
	/**
	 * Resets current settings back to defaults in order to allow re-reading 
	 * previous results. Call this method in order to allow re-reading of the cache.
	 */
	protected void resetForRereadingResults() {
		// The reader is removed from the map so the next getReader makes a new one. The old one is
		// also reset in case something still holds it.
		ThreadSafeReader reader = clearReader();
		if(reader != null) {
			reader.resetForRereadingResults();
		}
	}
	
	/**
	 * Updates the Inputs delegate results passed in to be used to pull results
	 * from for initializing the results. You should add additional data using
	 * the InnerArrayResultsStream's add method.  Uses the output column map 
	 * from this instance.
	 * 
	 * @param inputs The inputs to pull results from
	 * @throws QueryException If an error occurs
	 */
	public void updateInputsForCacheReading(Inputs inputs) throws QueryException {
		updateInputsForCacheReading(inputs, getOutputColumnMap());
	}

	/**
	 * Updates the Inputs delegate results passed in to be used to pull results
	 * from for initializing the results. You should add additional data using
	 * the InnerArrayResultsStream's add method.
	 * 
	 * @param inputs The inputs to pull results from
	 * @param outputColumnMap The output column map for the inputs results
	 * @throws QueryException If an error occurs
	 */
	protected void updateInputsForCacheReading(Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		// Set the results for reading
		setMainStream(getTheInnerArrayResultsStream());
		// A new InputsResults replaces whatever chain was there before, so calling this again does
		// not stack the processors twice. Processors added through addDynamicProcessing only take
		// effect when this method runs again.
		setDelegateStream(new InputsResults(inputs, outputColumnMap));
		setupDynamicProcessing();
	}
	
	/**
	 * Sets up the post processing rules using the dynamicResults.
	 * The last one set will run first if there is a new processor added
	 * The old delegateResults become the delegate of the given processor
	 */
	@SuppressWarnings("resource")
	protected void setupDynamicProcessing() throws QueryException {
		if (dynamicResults != null) {
			// Each processor wraps the delegate that is current at that moment, so the last
			// processor in the list ends up outermost. For processors A then B, the chain is
			// Delegate(B, Delegate(A, InputsResults)).
			for (ResultsProcessor processor : dynamicResults) {
				if (processor != null) {
					// This cast requires the main stream to be set to the inner array stream
					// first. That is why updateInputsForCacheReading sets the main stream before
					// calling this method.
					InnerArrayResultsStream irs = (InnerArrayResultsStream) getMainStream();
					JavaBeanResultsStream jbrs = new JavaBeanResultsStream(irs.getInputs(), processor, new EmptyResults(irs.getOutputColumnMap()), irs.getOutputColumnMap());
					Results oldDelegate = (Results) getDelegateStream();
					DelegateResultsStream delResults = new DelegateResultsStream(jbrs, oldDelegate);
					setDelegateStream(delResults);
				}
			}
		}
	}

	/**
	 * Maps names using this Inputs map to reverse map an output name to a
	 * business name
	 * 
	 * @param inputName The output name to map to a business name
	 * @return The business name that maps to the given output name
	 * @throws PropertyNotFoundException If a name is not found
	 */
	public String mapOutputNameReversed(String inputName) throws PropertyNotFoundException {
		try {
			ColumnMap columnMap = getOutputColumnMap();
			if (columnMap == null) {
				// Without an output map, names pass through unchanged.
				return inputName;
			}
			columnMap = columnMap.getReverse();
			return columnMap.mapName(inputName);
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (QueryException qe) {
			throw new PropertyNotFoundException(qe.getMessage(), inputName, qe);
		}
	}
	
	/**
	 * <p>Holds the thread safe variables.</p>
	 */
	protected static class ThreadSafeReader {
		/**
		 * The primary results to pull inputs from, can be null.
		 */
		protected Results mainResults;
		
		/**
		 * The delegate Results when the main does not have a value for a Property
		 * being queried. Initialized to a InputsResults instance during cache 
		 * reading. Can be null.
		 */
		protected Results delegateResults;
		
		/**
		 * Flag indicating if we are done with reading or not.
		 */
		protected boolean done = false;
		
		/**
		 * Tracks the current row.
		 */
		protected AtomicInteger currentRow = new AtomicInteger();
		
		/**
		 * The number of rows moved through so far.
		 */
		protected AtomicLong rowCount = new AtomicLong();
		
		/**
		 * The array at the current row.
		 */
		protected Object[] theRow;

		/**
		 * @return the done
		 */
		public boolean isDone() {
			return done;
		}

		/**
		 * @param done the done to set
		 */
		public void setDone(boolean done) {
			this.done = done;
		}

		/**
		 * @return the currentRow
		 */
		public int getCurrentRow() {
			return currentRow.get();
		}

		/**
		 * @param currentRow the currentRow to set
		 */
		public void setCurrentRow(int currentRow) {
			this.currentRow.set(currentRow);
		}

		/**
		 * @return the rowCount
		 */
		public long getRowCount() {
			return rowCount.get();
		}

		/**
		 * @param rowCount the rowCount to set
		 */
		public void setRowCount(long rowCount) {
			this.rowCount.set(rowCount);
		}

		/**
		 * @return the theRow
		 */
		public Object[] getTheRow() {
			return theRow;
		}

		/**
		 * @param theRow the theRow to set
		 */
		public void setTheRow(Object[] theRow) {
			this.theRow = theRow;
		}

		/**
		 * @return the mainResults
		 */
		public Results getMainResults() {
			return mainResults;
		}

		/**
		 * @param mainResults the mainResults to set
		 */
		public void setMainResults(Results mainResults) {
			this.mainResults = mainResults;
		}

		/**
		 * @return the delegateResults
		 */
		public Results getDelegateResults() {
			return delegateResults;
		}
		
		/**
		 * @param delegateResults the delegateResults to set
		 */
		public void setDelegateResults(Results delegateResults) {
			this.delegateResults = delegateResults;
		}
		
		/**
		 * Resets current settings back to defaults in order to allow re-reading 
		 * previous results. Call this method in order to allow re-reading of the cache.
		 */
		public void resetForRereadingResults() {
			// Exit previous reading if there was any
			setDone(false);
			// Reset everything for defaults, will allow calling next() and init the results again
			setCurrentRow(0);
			setRowCount(0L);
			setTheRow(null);
			// Clearing main and delegate means a reset reader must be set up for reading again
			// before next() can reach the cache.
			setMainResults(null);
			setDelegateResults(null);
		}

		/**
		 * Increments the currentRow, to be used for this ThreadLocal instance.
		 */
		public void incrementCurrentRow() {
			currentRow.incrementAndGet();
		}
		
		/**
		 * Increments the rowCount, to be used for this ThreadLocal instance.
		 */
		public void incrementRowCount() {
			rowCount.incrementAndGet();
		}
		
	}
	
	/**
	 * <p>Class meant to manage the maps of streams.</p>
	 */
	protected static class MapManager {
		
		/**
		 * The stream maps. The streams are held weakly, so a stream that is dropped without
		 * clearResults leaves the thread's map along with its cached rows.
		 */
		protected Map<ArrayResultsStream, ThreadSafeReader> streams = new WeakHashMap<ArrayResultsStream, ThreadSafeReader>();

		/**
		 * Gets the reader for the stream or creates one if it doesn't exist.
		 * 
		 * @param stream The stream to get, cannot be null.
		 * @return A non nulled out reader for the given stream.
		 */
		public ThreadSafeReader get(ArrayResultsStream stream) {
			ThreadSafeReader reader = streams.get(stream);
			if(reader == null) {
				// putIfAbsent returns the previous value, or null when the new reader was stored.
				// In the null case the stored reader is read back so the caller always gets the
				// mapped instance.
				reader = streams.putIfAbsent(stream, new ThreadSafeReader());
				if(reader == null) {
					reader = streams.get(stream);
				}
			}
			return reader;
		}
		
		/**
		 * Removes the reader from the map.
		 * 
		 * @param stream The stream to remove, cannot be null.
		 * @return The removed reader or null if not found.
		 */
		public ThreadSafeReader remove(ArrayResultsStream stream) {
			return streams.remove(stream);
		}
		
	}
	
	/**
	 * The class level reader that is responsible for maintaining thread safe instances
	 * per array stream instance.
	 */
	protected static ThreadLocal<MapManager> readerLocal = new ThreadLocal<MapManager>() {

		/**
		 * Initialized to an empty MapManager for each thread.
		 */
		@Override
		protected MapManager initialValue() {
			return new MapManager();
		};

	};
	
	/**
	 * Gets the thread safe reader.
	 * 
	 * @return A non nulled out reader.
	 */
	protected ThreadSafeReader getReader() {
		// There is one MapManager per thread, holding one reader per stream instance. Two threads
		// reading the same cache therefore keep separate row positions and separate main and
		// delegate chains. An entry stays in the map until clearReader removes it or the stream is
		// no longer used.
		MapManager mm = readerLocal.get();
		return mm.get(this);
	}
		
	/**
	 * Clears the thread safe reader.
	 * 
	 * @return The old reader.
	 */
	protected ThreadSafeReader clearReader() {
		MapManager mm = readerLocal.get();
		return mm.remove(this);
	}

	/**
	 * An inner results stream that holds the cached rows as object arrays and
	 * reads them by precalculated column indexes. The reading position is kept
	 * per thread in the parent ArrayResultsStream's reader, and the parent's
	 * delegate results are used as the inputs.
	 */
	protected static class InnerArrayResultsStream implements NVStream, Results {

		/**
		 * Holds the list of objects, each array represents a row of inputs
		 * being added to this cache.
		 */
		protected List<Object[]> array = new ArrayList<Object[]>();

		/**
		 * The limit of number of rows to keep in the ArrayResultsStream
		 */
		protected volatile long limitRows = -1;

		/**
		 * outputColumnMap from the input array map names to desired output names
		 */
		protected ColumnMap outputColumnMap;

		/**
		 * The dynamicColumnMap is used for mapping values passed dynamically (via
		 * {@link #add(int, String, Object)}). If a property matches a dynamic property
		 * it won't be added in calculating the indexes as that column won't pull from
		 * the Array in this NVStream. It is used to let the developer over write result
		 * values by hand rather than letting the array find the columns that aren't
		 * affected the Array provided input columns.
		 */
		protected ColumnMap dynamicColumnMap;

		/**
		 * The number of columns held in each row array.
		 */
		protected int size;

		/**
		 * Maps column names to array indexes. Synchronized so that it can be
		 * rebuilt and read safely from several threads.
		 */
		protected Map<String, Integer> nameIndexes = Collections.synchronizedMap(new HashMap<String, Integer>());

		/**
		 * The parent ArrayResultsStream that created this instance, held weakly because the
		 * parent's readers refer back to this instance.
		 */
		protected WeakReference<ArrayResultsStream> parent;

		/**
		 * Constructor that allows you to add number of rows expected
		 * 
		 * @param parent The ArrayResultsStream that created this instance.
		 *        Cannot be null.
		 * @param outputColumnMap A ColumnMap for the outputs
		 * @param dynamicColumnMap A ColumnMap for the Business Property names used
		 *        via dynamic Column Mapping for which the values will not be
		 *        calculated.
		 * @param limitRows NOT REQUIRED.If you specify one number (if a list, the
		 *        first value) then the cache will only hold up to the given number
		 *        of rows
		 * @throws QueryException If an issue occurs
		 * @throws IllegalArgumentException If a parent is not passed
		 */
		public InnerArrayResultsStream(ArrayResultsStream parent, ColumnMap outputColumnMap, ColumnMap dynamicColumnMap, long... limitRows) throws IllegalArgumentException, QueryException {
			if (parent == null) {
				throw new IllegalArgumentException("The parent instance cannot be null");
			}
			setParent(parent);
			// The dynamic map must be set before the output map, because setOutputColumnMap runs
			// setColumnSize, which calls mapName on dynamicColumnMap. With the order reversed, the
			// index build would see a null dynamic map and throw a NullPointerException.
			setDynamicColumnMap(dynamicColumnMap);
			setOutputColumnMap(outputColumnMap);
			setLimitRows(limitRows);
		}

		/**
		 * Adds a value at a given row and property name.
		 * 
		 * @param row The row to add to
		 * @param propertyName The property Name that can be mapped to a column
		 * @param value The value to add
		 */
		public void add(int row, String propertyName, Object value) throws PropertyNotFoundException {
			// This resolves to the int-column overload. Names found in the dynamic map have no
			// index, so adding by such a name throws PropertyNotFoundException.
			add(row, nameIndex(propertyName), value);
		}

		/**
		 * Adds a value at a given row and column.
		 * 
		 * @param row The row to add to
		 * @param col The column from the name column map to use
		 * @param value The value to add
		 */
		protected void add(int row, int col, Object value) {
			long limit = getLimitRows();
			// A negative limit means no limit. Writes to rows at or beyond a non-negative limit
			// are silently dropped, and a limit of 0 caches nothing.
			if (limit < 0 || (limit >= 0 && row < limit)) {
				int colSize = getColumnSize();
				// Ensure that there are rows in the list
				while (array.size() < row + 1) {
					Object[] aRow = new Object[colSize];
					array.add(aRow);
				}
				// Add the value to the given row
				Object[] aRow = array.get(row);
				aRow[col] = value;
			}
		}

		/**
		 * Populates the cache with the given results using an existing ResultsStream.
		 * It will try to use DAOConnection meta data in the inputs to sort out the
		 * correct types for properties using the given method lookup.
		 * 
		 * @param resultsStream A ResultsStream connected to a query
		 * @param daoConn A DAOConnection used to gather query information to sort
		 *        out types, can be null but the properties will not add properly
		 *        unless they are strings
		 * @param method Used when looking up ParamTypes for property names using
		 *        the inputs, can be null but the properties will not add properly
		 *        unless they are strings
		 * @throws QueryException If an error occurs
		 */
		protected void populateFromResultStream(ResultsStream resultsStream, DAOConnection daoConn, QueryMethod method) throws QueryException {

			if (resultsStream != null) {
				long limit = getLimitRows();

				// Try to populate the properties using the meta data
				Map<String, ParamType> lookups = Collections.<String, ParamType> emptyMap();
				if (daoConn != null && method != null) {
					Query q = daoConn.getQuery();
					if (q instanceof AnnotatedQuery) {
						AnnotatedQuery query = (AnnotatedQuery) q;
						Inputs inputs = resultsStream.getInputs();
						if (inputs != null) {
							Selector selector = inputs.getSelector();
							if (selector != null) {
								AnnotatedQuery.IOMaps types = query.getQueryIOMaps(selector.getSelectorName(), method);
								if (types != null) {
									List<AnnotatedQuery.QueryParamSelector> outputs = types.getOutputs();
									if (outputs != null) {
										// Map the types
										lookups = new HashMap<String, ParamType>(outputs.size());
										for (AnnotatedQuery.QueryParamSelector qps : outputs) {
											if (qps != null) {
												String nm = qps.getName();
												ParamType t = qps.getType();
												if (nm != null && t != null) {
													lookups.put(nm, t);
												}
											}
										}
									}
								}
							}
						}
					}
				}

				// The lock keeps setColumnSize from rebuilding the indexes during a fill. It is
				// also needed because iterating the entrySet of a Collections.synchronizedMap must
				// be done while holding the map's own lock.
				synchronized (nameIndexes) {
					// Filling always starts at row 0, so a second populate overwrites earlier rows
					// in place. Rows beyond the new row count are kept.
					int row = 0;
					Object value = null;
					while (resultsStream.next() &&
							// If not limiting rows we do all rows
							// If limiting we stop at set value
							(limit < 0 || (limit >= 0 && row < limit))) {
						// Populate the cache from the resultsStream
						for (Map.Entry<String, Integer> entry : nameIndexes.entrySet()) {
							String propName = entry.getKey();
							int col = entry.getValue();
							ParamType datatype = lookups.get(propName);

							// Look up the value of the column
							if (datatype == ParamType.TIMESTAMP) {
								value = resultsStream.getTimestamp(propName);
							} else {
								value = resultsStream.getObject(propName);
							}
							// wasNull overrides whatever getObject or getTimestamp returned, so a
							// null column is cached as null.
							if (resultsStream.wasNull(propName)) {
								// Remove the invalid value
								value = null;
							}
							// Add the value to the row at the given column
							add(row, col, value);
						}
						row++;
					}
				}
			}
		}

		/**
		 * Precalculates the column size and stores the column mapping indexes
		 * for the property names of the outputColumnMap, skipping the ones found
		 * in the dynamicColumnMap. The return value of {@link #nameIndex(String)}
		 * will map to one of the created indexes that can be used directly to read
		 * arrays eliminating the need for map lookups.
		 *
		 * @param map The column map to use for this NVStream, cannot be null
		 * @throws QueryException If the map is null or a null property name is found
		 */
		protected void setColumnSize(ColumnMap map) throws QueryException {
			if (map == null) {
				// The map is checked for null, but the index walk below reads the outputColumnMap
				// field.
				throw new QueryException("ColumnMap cannot be null");
			}
			synchronized (nameIndexes) {
				size = 0;
				nameIndexes.clear();
				String propName = null;
				Iterator<String> itr = outputColumnMap.mappings();
				while (itr.hasNext()) {
					propName = itr.next();
					if (propName == null) {
						throw new QueryException("Null property name specified");
					}
					try {
						// mapName is expected to throw PropertyNotFoundException for a name it
						// does not know, and only those names get an array slot. Any other
						// QueryException propagates and leaves the indexes partly built.
						dynamicColumnMap.mapName(propName);
					} catch (PropertyNotFoundException pnfe) {
						// Only include in the calculation if it is a property
						// calculated by the array
						nameIndexes.put(propName, size++);
					}
				}
			}
		}

		/**
		 * A basic method used by the various methods to maps property names to
		 * constant indexes that can be used directly to read arrays eliminating
		 * the need for map lookups.
		 * 
		 * @param name The property name to look up
		 * @return An index to use for Column value lookups in the array
		 * @throws PropertyNotFoundException If the name is null or not found
		 */
		protected int nameIndex(String name) throws PropertyNotFoundException {
			if (name == null) {
				// A null name gets its own message and carries no property name.
				throw new PropertyNotFoundException("Null property name", null);
			}
			Integer value = nameIndexes.get(name);
			if (value != null) {
				return value.intValue();
			}
			throw new PropertyNotFoundException("Name not found", name);
		}

		/**
		 * @return the parent
		 */
		protected ArrayResultsStream getParent() {
			return parent.get();
		}

		/**
		 * @param parent the parent to set
		 */
		protected void setParent(ArrayResultsStream parent) {
			this.parent = new WeakReference<ArrayResultsStream>(parent);
		}

		/**
		 * Gets the limitRows for processing
		 * 
		 * @return limitRows The chunking limit
		 */
		protected long getLimitRows() {
			return limitRows;
		}

		/**
		 * Sets the first of limitRows param for processing
		 * 
		 * @param limitRows The chunking limit, uses first value
		 */
		protected void setLimitRows(long... limitRows) {
			if (limitRows != null && limitRows.length >= 1) {
				// Only the first vararg is used. With no argument or a null array, limitRows stays
				// at -1, meaning unlimited.
				this.limitRows = limitRows[0];
			}
		}

		/**
		 * Checks if limiting based on number of rows.
		 * 
		 * @return True if limiting the number of rows
		 */
		protected boolean isLimitingRows() {
			return limitRows >= 0;
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.Inputs#getInputs()
		 */
		@Override
		public Inputs getInputs() throws QueryException {
			// This returns the calling thread's delegate results, which are null on a thread that
			// has not set up reading.
			ThreadSafeReader reader = getParent().getReader();
			return reader.getDelegateResults();
		}

		/**
		 * Gets the NVStream from the getInputs() instance.
		 * 
		 * @return DelegateNVStream A delegate constructed from the inputs
		 *         delegate NVStream, or this if the inputs have none
		 */
		@Override
		public NVStream getNVStream() throws QueryException {
			NVStream strm = null;
			Inputs inputs = getInputs();
			if (inputs != null) {
				strm = inputs.getNVStream();
			}
			if (strm == null) {
				return this;
			}
			// When the inputs provide no stream, this instance is returned on its own instead of a
			// delegate pair.
			return new DelegateNVStream(this, strm);
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.Inputs#getSelector()
		 */
		@Override
		public Selector getSelector() throws QueryException {
			Inputs inputs = getInputs();
			// The identity check stops endless recursion if the delegate results are this same
			// instance.
			if (inputs != this && inputs != null) {
				return inputs.getSelector();
			}
			return null;
		}

		/**
		 * Adds a qualifier to the getSelector() instance.
		 * 
		 * @param optionName The option name to add as a qualifier
		 * @param value The value to qualify with
		 * @return Existing value or null if none existed.
		 */
		@Override
		public Object addQualifier(String optionName, Object value) throws QueryException {
			Selector selector = getSelector();
			if (selector != null) {
				EntryNVStream qualifiers = selector.getQualifiers();
				if (qualifiers != null) {
					return qualifiers.putAllowNull(optionName, value);
				}
			}
			return null;
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.Inputs#getTarget()
		 */
		@Override
		public Object getTarget() throws QueryException {
			Inputs inputs = getInputs();
			if (inputs != null) {
				return inputs.getTarget();
			}
			return null;
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.Inputs#getInputColumnMap()
		 */
		@Override
		public ColumnMap getInputColumnMap() throws QueryException {
			Inputs inputs = getInputs();
			if (inputs != null) {
				return inputs.getInputColumnMap();
			}
			return null;
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.Inputs#setInputColumnMap(com.lanladex.ta.aa.dao.ColumnMap)
		 */
		@Override
		public void setInputColumnMap(ColumnMap columnMap) throws QueryException {
			Inputs inputs = getInputs();
			if (inputs != null) {
				inputs.setInputColumnMap(columnMap);
			}
		}

		/**
		 * @return the outputColumnMap
		 */
		@Override
		public ColumnMap getOutputColumnMap() throws QueryException {
			return outputColumnMap;
		}

		/**
		 * @param outputColumnMap the outputColumnMap to set
		 */
		@Override
		public void setOutputColumnMap(ColumnMap outputColumnMap) throws QueryException {
			this.outputColumnMap = outputColumnMap;
			// Replacing the output map rebuilds the indexes and column count. Cached rows keep
			// their old layout.
			setColumnSize(this.outputColumnMap);
		}

		/**
		 * @return the dynamicColumnMap
		 */
		public ColumnMap getDynamicColumnMap() throws QueryException {
			return dynamicColumnMap;
		}

		/**
		 * @param dynamicColumnMap the dynamicColumnMap to set
		 */
		public void setDynamicColumnMap(ColumnMap dynamicColumnMap) throws QueryException {
			this.dynamicColumnMap = dynamicColumnMap;
		}

		/**
		 * @return the size
		 */
		protected int getColumnSize() {
			return size;
		}

		/**
		 * Uses the outputColumnMap to map the given inputName to the business Name
		 * 
		 * @param inputName The input name to map to a business name
		 * @return The business name specified by the inputName
		 * @throws PropertyNotFoundException If a name is not found
		 */
		@Override
		public String mapOutputName(String inputName) throws PropertyNotFoundException {
			try {
				ColumnMap map = getOutputColumnMap();
				if (map == null) {
					// Without an output map, names pass through unchanged.
					return inputName;
				}
				return map.mapName(inputName);
			} catch (PropertyNotFoundException pnfe) {
				throw pnfe;
			} catch (QueryException qe) {
				throw new PropertyNotFoundException(qe.getMessage(), inputName, qe);
			}
		}

		/* (non-Javadoc)
		 * @see java.lang.Iterable#iterator()
		 */
		@Override
		public Iterator<String> iterator() {
			try {
				return properties();
			} catch (QueryException qe) {
				// Iterable.iterator cannot throw a checked exception, so the QueryException is
				// wrapped.
				throw new RuntimeException(qe.getMessage(), qe);
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.NVStream#properties()
		 */
		@Override
		public Iterator<String> properties() throws QueryException {
			// This lists every output mapping, including dynamic names that have no array slot.
			// Reading those by name throws PropertyNotFoundException.
			return getOutputColumnMap().mappings();
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.NVStream#containsName(java.lang.String)
		 */
		@Override
		public boolean containsName(String inputName) throws QueryException {
			try {
				// This is true for any name in the output map, including dynamic ones that
				// getObject cannot read.
				mapOutputName(inputName);
				return true;
			} catch (PropertyNotFoundException pnfe) {
				return false;
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.Results#clearResults()
		 */
		@Override
		public void clearResults() throws QueryException {
			// Nothing to clear, the cached rows are kept for re-reading
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.Results#getRowsProcessed()
		 */
		@Override
		public long getRowsProcessed() {
			ThreadSafeReader reader = getParent().getReader();
			return reader.getRowCount();
		}

		/**
		 * Moves this thread's reader to the next cached row.
		 * 
		 * @return True if another row exists to read or false once the end of
		 *         the cache has been reached
		 * @throws QueryException If an exception occurs
		 */
		@Override
		public boolean next() throws QueryException {
			ThreadSafeReader reader = getParent().getReader();
			// Once done is set, every later call returns false until the reader is reset.
			// currentRow is the index of the next row to hand out, and rowCount counts rows
			// returned. With two cached rows, the calls return true, true, false, leaving
			// currentRow at 2.
			if (!reader.isDone()) {
				int currentRow = reader.getCurrentRow();
				if (array.size() >= currentRow + 1) {
					reader.setTheRow(array.get(currentRow));
					reader.incrementCurrentRow();
					reader.incrementRowCount();
					return true;
				}
				// We have reached the end
				reader.setDone(true);
			}
			return false;
		}

		/**
		 * Reads the value of the given property from this thread's current row.
		 */
		protected Object getRow(String name) throws PropertyNotFoundException {
			try {
				ThreadSafeReader reader = getParent().getReader();
				Object[] aRow = reader.getTheRow();
				// The row array is indexed by the precomputed column index. A row created before
				// the column map changed keeps its old length.
				return aRow[nameIndex(name)];
			} catch (NullPointerException npe) {
				throw new PropertyNotFoundException("Error reading value", name, npe);
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getArray(java.lang.String)
		 */
		@Override
		public Array getArray(String name) throws PropertyNotFoundException {
			try {
				return (Array) getRow(name);
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getAsciiStream(java.lang.String)
		 */
		@Override
		public InputStream getAsciiStream(String name) throws PropertyNotFoundException {
			try {
				return (InputStream) getRow(name);
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getBigDecimal(java.lang.String)
		 */
		@Override
		public BigDecimal getBigDecimal(String name) throws PropertyNotFoundException {
			try {
				return (BigDecimal) getRow(name);
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getBinaryStream(java.lang.String)
		 */
		@Override
		public InputStream getBinaryStream(String name) throws PropertyNotFoundException {
			try {
				return (InputStream) getRow(name);
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getBlob(java.lang.String)
		 */
		@Override
		public Blob getBlob(String name) throws PropertyNotFoundException {
			try {
				return (Blob) getRow(name);
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getBoolean(java.lang.String)
		 */
		@Override
		public boolean getBoolean(String name) throws PropertyNotFoundException {
			try {
				return (Boolean) getRow(name);
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			} catch (NullPointerException npe) {
				return false;
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getByte(java.lang.String)
		 */
		@Override
		public byte getByte(String name) throws PropertyNotFoundException {
			try {
				return ((Number) getRow(name)).byteValue();
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			} catch (NullPointerException npe) {
				return (byte) 0;
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getBytes(java.lang.String)
		 */
		@Override
		public byte[] getBytes(String name) throws PropertyNotFoundException {
			try {
				return (byte[]) getRow(name);
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getChar(java.lang.String)
		 */
		@Override
		public char getChar(String name) throws PropertyNotFoundException {
			try {
				return (char) ((Character) getRow(name));
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			} catch (NullPointerException npe) {
				throw new PropertyNotFoundException(npe.getMessage(), name, npe);
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getCharacterStream(java.lang.String)
		 */
		@Override
		public Reader getCharacterStream(String name) throws PropertyNotFoundException {
			try {
				return (Reader) getRow(name);
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getClob(java.lang.String)
		 */
		@Override
		public Clob getClob(String name) throws PropertyNotFoundException {
			try {
				return (Clob) getRow(name);
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getDate(java.lang.String)
		 */
		@Override
		public Date getDate(String name) throws PropertyNotFoundException {
			try {
				return (Date) getRow(name);
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getDouble(java.lang.String)
		 */
		@Override
		public double getDouble(String name) throws PropertyNotFoundException {
			try {
				return ((Number) getRow(name)).doubleValue();
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			} catch (NullPointerException npe) {
				return (double) 0;
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getFloat(java.lang.String)
		 */
		@Override
		public float getFloat(String name) throws PropertyNotFoundException {
			try {
				return ((Number) getRow(name)).floatValue();
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			} catch (NullPointerException npe) {
				return (float) 0;
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getInt(java.lang.String)
		 */
		@Override
		public int getInt(String name) throws PropertyNotFoundException {
			try {
				return ((Number) getRow(name)).intValue();
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			} catch (NullPointerException npe) {
				return 0;
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getList(java.lang.String)
		 */
		@SuppressWarnings("unchecked")
		@Override
		public List<?> getList(String name) throws PropertyNotFoundException {
			try {
				return (List<Object>) getRow(name);
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getLong(java.lang.String)
		 */
		@Override
		public long getLong(String name) throws PropertyNotFoundException {
			try {
				return ((Number) getRow(name)).longValue();
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			} catch (NullPointerException npe) {
				return (long) 0;
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getMap(java.lang.String)
		 */
		@SuppressWarnings("unchecked")
		@Override
		public Map<?, ?> getMap(String name) throws PropertyNotFoundException {
			try {
				return (Map<Object, Object>) getRow(name);
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getObject(java.lang.String)
		 */
		@Override
		public Object getObject(String name) throws PropertyNotFoundException {
			return getRow(name);
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getSet(java.lang.String)
		 */
		@SuppressWarnings("unchecked")
		@Override
		public Set<?> getSet(String name) throws PropertyNotFoundException {
			try {
				return (Set<Object>) getRow(name);
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getNVStream(java.lang.String)
		 */
		@Override
		public NVStream getNVStream(String name) throws PropertyNotFoundException {
			try {
				return (NVStream) getRow(name);
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getShort(java.lang.String)
		 */
		@Override
		public short getShort(String name) throws PropertyNotFoundException {
			try {
				return ((Number) getRow(name)).shortValue();
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			} catch (NullPointerException npe) {
				return (short) 0;
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getString(java.lang.String)
		 */
		@Override
		public String getString(String name) throws PropertyNotFoundException {
			try {
				return (String) getRow(name);
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getTime(java.lang.String)
		 */
		@Override
		public Time getTime(String name) throws PropertyNotFoundException {
			try {
				return (Time) getRow(name);
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getTimestamp(java.lang.String)
		 */
		@Override
		public Timestamp getTimestamp(String name) throws PropertyNotFoundException {
			try {
				return (Timestamp) getRow(name);
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#getURL(java.lang.String)
		 */
		@Override
		public URL getURL(String name) throws PropertyNotFoundException {
			try {
				return (URL) getRow(name);
			} catch (ClassCastException cce) {
				throw new PropertyNotFoundException(cce.getMessage(), name, cce);
			}
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.dao.QueryParams#wasNull(java.lang.String)
		 */
		@Override
		public boolean wasNull(String name) throws PropertyNotFoundException {
			// A name that is not found throws rather than reporting null.
			return getObject(name) == null;
		}

		/**
		 * Writes out the Properties, optionally including their values.
		 * 
		 * @param buf The output buffer to write the names to optionaly including
		 *        other info
		 * @param level The number of spaces to indent from the left
		 * @param details Set to true to printout values otherwise only output the
		 *        property names
		 */
		@Override
		public void toString(StringBuilder buf, int level, boolean details) throws QueryException {
			printSpaces(buf, level);
			buf.append(getClass().getName());
			if (getSelector() != null) {
				buf.append(", selector: ");
				buf.append(getSelector().getSelectorName());
			} else {
				buf.append(", selector: null");
			}
			buf.append("\n");
			level += 2;
			Iterator<String> itr = properties();
			while (itr.hasNext()) {
				String property = itr.next();
				printSpaces(buf, level);
				buf.append("property: " + property);
				if (details) {
					// With details on, this reads the thread's current row. Before next(), or for
					// dynamic names, it throws PropertyNotFoundException.
					Object value = getObject(property);
					buf.append(", value: " + String.valueOf(value));
				}
				buf.append("\n");
			}
		}

		private void printSpaces(StringBuilder buf, int count) {
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					buf.append(" ");
				}
			}
		}
		
		/**
		 * Checks if the Results is scrollable and can get ScrollableResults.
		 * 
		 * @return True if scrollable
		 */
		@Override
		public boolean isScrollable() throws QueryException {
			// This class implements neither ScrollableResults nor UpdateableResults, so these
			// checks return true only for a subclass that does.
			return this instanceof ScrollableResults;
		}
		
		/**
		 * If this is it will return this as ScrollableResults otherwise null.
		 * 
		 * @return The ScrollableResults of this instance or null if not scrollable
		 */
		@Override
		public ScrollableResults getScrollable() throws QueryException {
			if (this instanceof ScrollableResults) {
				return (ScrollableResults) this;
			}
			return null;
		}

		/**
		 * Checks if the Results is updateable and can get UpdateableResults.
		 * 
		 * @return True if updateable
		 */
		@Override
		public boolean isUpdateable() throws QueryException {
			return this instanceof UpdateableResults;
		}

		/**
		 * If this is it will return this as UpdateableResults otherwise null.
		 * 
		 * @return The UpdateableResults of this instance or null
		 */
		@Override
		public UpdateableResults getUpdateable() throws QueryException {
			if (this instanceof UpdateableResults) {
				return (UpdateableResults) this;
			}
			return null;
		}

	}

}
