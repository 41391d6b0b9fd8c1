package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DynamicProcessing;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.Results;
import com.lanladex.ta.aa.dao.ResultsProcessor;
import com.lanladex.ta.aa.dao.ScrollableResults;
import com.lanladex.ta.aa.dao.Selector;
import com.lanladex.ta.aa.dao.UpdateableResults;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Provides both a NVStream and Results implementation.  The NVStream is based on
 * a Map that contains property names with their values.  The Results are all
 * of the Map's returned as single element meaning that the Results will contain
 * all of the Map's in a linked fashion within itself.
 * 
 * This is useful for lookup/pass through data that is from another input.  Example,
 * this stream for some reason needs access to some data that is returned from another
 * input.  We do not want to merge these Inputs explicitly so you can reference the
 * other Inputs inside of this stream.
 * 
 * Each row is refreshed as it is read in.  Meaning that each row will be represented
 * as the NVStream values will be overwritten as each row is returned.  To keep values
 * from the current row and past rows, you must use a JavaBean within the stream to 
 * keep holding values.
 */
public class MapResultsStream extends DelegateResultsStream implements DynamicProcessing {
	
	/**
	 * Without an explicit delegate, results come from an InputsResults over the same inputs and
	 * output map, so the delegate yields one row.
	 */
	public MapResultsStream(Inputs inputs, ColumnMap outputColumnMap) throws QueryException, IllegalArgumentException {
		super(new InnerMapResultsStream(inputs,outputColumnMap), new InputsResults(inputs, outputColumnMap));
	}

	public MapResultsStream(Inputs inputs, Map<String, Object> map, ColumnMap outputColumnMap) throws QueryException, IllegalArgumentException {
		super(new InnerMapResultsStream(inputs, map, outputColumnMap), new InputsResults(inputs,outputColumnMap));
	}

	public MapResultsStream(Inputs inputs, Iterator<Map<String,Object>> itr, ColumnMap outputColumnMap) throws QueryException, IllegalArgumentException {
		super(new InnerMapResultsStream(inputs, itr, outputColumnMap), new InputsResults(inputs,outputColumnMap));
	}

	/**
	 * The caller's delegate is used, and the main stream holds no rows until addRow is called.
	 */
	public MapResultsStream(Inputs inputs, Results delegateResults, ColumnMap outputColumnMap) throws QueryException, IllegalArgumentException {
		super(new InnerMapResultsStream(inputs, outputColumnMap), delegateResults);
	}

	public MapResultsStream(Inputs inputs, Map<String, Object> map, Results delegateResults, ColumnMap outputColumnMap) throws QueryException, IllegalArgumentException {
		super(new InnerMapResultsStream(inputs, map, outputColumnMap), delegateResults);
	}

	public MapResultsStream(Inputs inputs, Iterator<Map<String, Object>> itr, Results delegateResults, ColumnMap outputColumnMap) throws QueryException, IllegalArgumentException {
		super(new InnerMapResultsStream(inputs, itr, outputColumnMap), delegateResults);
	}
	
    /** 
     * Adds the map of params to the internal Map object.
     * @param map
     */
    public void addRow(Map<String, Object> map) {
    	// Rows go to whichever stream is an InnerMapResultsStream. With the default InputsResults
    	// delegate, only the main stream receives them, and after addDynamicProcessing the same
    	// holds.
    	NVStream main = getMainStream();
    	if ( main instanceof InnerMapResultsStream )
    		((InnerMapResultsStream)main).addRow(map);
    	NVStream del = getDelegateStream();
    	if ( del instanceof InnerMapResultsStream )
    		((InnerMapResultsStream)del).addRow(map);
    }
    
    /**
	 * Here we will add a new result stream onto the delegate object, this way
	 * this becomes a pre-processing scheme.  The processor will be run first,
	 * then the results will be passed from this mapped result set into another
	 * class to be further processed.
	 * 
	 * @param processor The processor.
	 * 
	 * @throws QueryException
	 */
	public void addDynamicProcessing(ResultsProcessor processor) throws QueryException {
		// A null processor leaves the chain unchanged.
		if ( processor != null ) {
			// Every constructor here installs an InnerMapResultsStream as the main stream, and
			// this cast relies on that.
			InnerMapResultsStream imrs = (InnerMapResultsStream) getMainStream();
			// The processor's stream gets an EmptyResults over the same output map as its own
			// delegate. It is then placed ahead of the existing delegate, so each further call
			// nests one more level.
			JavaBeanResultsStream jbrs = new JavaBeanResultsStream(imrs.getInputs(), processor, new EmptyResults(imrs.getOutputColumnMap()), imrs.getOutputColumnMap());
			Results oldDelegate = (Results) getDelegateStream();
			DelegateResultsStream delResults = new DelegateResultsStream(jbrs, oldDelegate);
			setDelegateStream(delResults);
		}
	}

    
    /**
     * Stores rows keyed 0, 1, 2 and so on in load order, and replays them through next() by making
     * each row the current map.
     */
    protected static class InnerMapResultsStream extends MapStream implements Results {
		
		protected Inputs inputs;
		
		protected ColumnMap outputColumnMap;
		
		/**
		 * Keys must stay contiguous from 0, because next() stops at the first missing key. addRow
		 * ignores null maps, so it never creates a gap.
		 */
		protected Map<Integer, Map<String,Object>> results = new LinkedHashMap<Integer,Map<String,Object>>();
		
		protected boolean done = false;
	    
		protected int currentRow = 0;
		
	    protected int loadRow = 0;
	    
	    protected AtomicLong rowCount = new AtomicLong();
	    
	    
		public InnerMapResultsStream(Inputs inputs, ColumnMap outputColumnMap) throws IllegalArgumentException {
			// Set the map to null so that the first row will set the NVStream to the results
			super((Map<String, Object>) null);
			this.inputs = inputs;
			setOutputColumnMap(outputColumnMap);
		}
		
		public InnerMapResultsStream(Inputs inputs, Map<String, Object> map, ColumnMap outputColumnMap) throws IllegalArgumentException {
			this(inputs, outputColumnMap);
			addRow(map);
		}
		
		public InnerMapResultsStream(Inputs inputs, Iterator<Map<String, Object>> itr, ColumnMap outputColumnMap) throws IllegalArgumentException {
			this(inputs, outputColumnMap);
			if ( itr != null ) {
				while ( itr.hasNext() )
					addRow(itr.next());
			}
		}
	    
	    /** 
	     * Adds the map of params to the internal Map object.
	     * @param map 
	     */
	    public void addRow(Map<String,Object> map) {
	    	if ( map != null ) {
	    		// The first row becomes the current map at once, so its values are readable before
	    		// next() is called. next() then sets it again for row 0.
	    		if ( loadRow == 0 )
	    			setMap(map); // the first row will set the NVStream to be this row of valeus
	    		results.put(loadRow++, map);
	    	}
	    }

		/** {@inheritDoc}} */
		public boolean next() throws QueryException {
			if ( !done ) {
				// Example: after three addRow calls the keys are 0, 1 and 2. next() returns true
				// three times, then finds no key 3 and sets done. Rows added after that are never
				// read until clear().
				Map<String, Object> mapRow = results.get(currentRow++);
				if ( mapRow == null ) {
					done = true;
					return false;
				}
				setMap(mapRow);
				rowCount.incrementAndGet();
				return true;
			} else
				return false;
		}

		/** {@inheritDoc}} */
		public void clearResults() throws QueryException {
			// Clear the map as well
			done = true;
			// done stays set, so next() returns false until clear() is called. The loaded rows and
			// the row count are kept.
			setMap((Map<String, Object>)null);
		}
		
		/**
		 * Clears all of the results of the set.
		 */
		@Override
		public void clear() {
			// Loading and reading are reset together, so the next addRow becomes row 0 and the
			// current map again.
			setMap((Map<String,Object>) null);
			results.clear();
			done = false;
			rowCount.set(0);
			currentRow = 0;
			loadRow = 0;
		}
	

		/** {@inheritDoc}} */
		public long getRowsProcessed() throws QueryException {
			return rowCount.get();
		}

		/** {@inheritDoc}} */
		public Inputs getInputs() throws QueryException {
			return inputs;
		}

		
		/** {@inheritDoc}} */
		@Override
		public NVStream getNVStream() throws QueryException {
			Inputs inputs = getInputs();
			NVStream strm = null;
			if ( inputs != null )
				strm =  inputs.getNVStream();
			if (strm == null)
				return this;
			else
				return new DelegateNVStream(this, strm);
		}

		/** {@inheritDoc}} */
		@Override
		public Selector getSelector() throws QueryException	 {
			Inputs inputs = getInputs();
			if ( inputs != null)
				return inputs.getSelector();
			else
				return null;
		}

		/** {@inheritDoc}} */
		@Override
		public Object getTarget() throws QueryException {
			Inputs inputs = getInputs();
			if (inputs != null)
				return inputs.getTarget();
			else
				return null;
		}

		/** {@inheritDoc}} */
		public ColumnMap getOutputColumnMap() throws QueryException {
			return outputColumnMap;
		}


		/** {@inheritDoc}} */
		public void setOutputColumnMap(ColumnMap outputColumnMap) throws IllegalArgumentException {
			// Null is rejected, so an unknown name raises PropertyNotFoundException instead of
			// passing through unchanged.
			if ( outputColumnMap == null )
				throw new IllegalArgumentException("Output ColumnMap cannot be null");
			this.outputColumnMap = outputColumnMap;
		}
		
		/** {@inheritDoc}} */
		@Override
		protected String getMappedName(String name) throws PropertyNotFoundException {
			return mapOutputName(name);
		}
		
		/** {@inheritDoc}} */
		public String mapOutputName(String inputName) throws PropertyNotFoundException {
			try {
				ColumnMap columnMap = getOutputColumnMap(); 
				if ( columnMap == null )
					return inputName;
				else
					return columnMap.mapName(inputName);
			} catch (PropertyNotFoundException pnfe) {
				throw pnfe;
			} catch (QueryException qe) {
				throw new PropertyNotFoundException(qe.getMessage(), inputName, qe);
			}
		}
		
		/** {@inheritDoc}} */
		@Override
		public Iterator<String> properties() throws QueryException {
			List<String> props = new ArrayList<String>();
			Iterator<String> itr = super.properties(true);
			while (itr.hasNext()) {
				try {
					// A name with no entry in the reversed output map is dropped from the list
					// rather than failing it. Example: with {id -> ITEM_ID}, ITEM_ID is listed as
					// id.
					props.add(mapOutputNameReversed(itr.next()));
				} catch (com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException pnfe) {
					// ignore - we are simply not processing this property
				}
			}
			return props.iterator();
		}

		/** {@inheritDoc}} */
		@Override
		public boolean containsName(String name) throws QueryException {
			return super.containsName(name);
		}

		/**
		 * Maps a name using the reverse of the output column map.  This is used so that
		 * the NVStream's names are all reflected as the output names (and not the new names
		 * suggested by the output column map). 
		 * 
		 * @param inputName	The name to map.
		 * 
		 * @return The new name.
		 * 
		 * @throws PropertyNotFoundException	If there is no match for the name in the current output column map. 
		 */
		public String mapOutputNameReversed(String inputName) throws PropertyNotFoundException {
			try {
				ColumnMap columnMap = getOutputColumnMap(); 
				if ( columnMap == null )
					return inputName;
				else {
					// The reverse map is rebuilt on every call, which means once per property in
					// properties().
					columnMap = columnMap.getReverse();
					return columnMap.mapName(inputName);
				}
			} catch (PropertyNotFoundException pnfe) {
				throw pnfe;
			} catch (QueryException qe) {
				throw new PropertyNotFoundException(qe.getMessage(), inputName, qe);
			}
		}

		/**
		 * We only support ScrollableResults if this instance implements the interface.
		 * 
		 * @return true If this instance is an instance of ScrollableResults.
		 * @throws QueryException	Never thrown by this implementation.
		 */
		public boolean isScrollable() throws QueryException {
			return this instanceof ScrollableResults;
		}


		/**
		 * @return This object, if an instance of ScrollableResults.
		 * @throws QueryException	Never thrown by this implementation.
		 */
		public ScrollableResults getScrollable() throws QueryException {
			if ( this instanceof ScrollableResults )
				return (ScrollableResults)this;
			else
				return null;
		}


		/**
		 * We only support UpdateableResults if this instance implements the interface.
		 * 
		 * @return true If this instance is an instance of UpdateableResults.
		 * @throws QueryException	Never thrown by this implementation.
		 */
		public boolean isUpdateable() throws QueryException {
			return this instanceof UpdateableResults;
		}


		/**
		 * @return This object, if an instance of UpdateableResults.
		 * @throws QueryException	Never thrown by this implementation.
		 */
		public UpdateableResults getUpdateable() throws QueryException {
			if ( this instanceof UpdateableResults )
				return (UpdateableResults)this;
			else
				return null;
		}
	}

}
