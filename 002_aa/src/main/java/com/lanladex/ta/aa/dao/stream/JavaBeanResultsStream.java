package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.ColumnMap;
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
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * For Dynamic Processing, the ResultsStream for a ResultsProcessor should respect 
 * the outputColumnMap specified by the Inputs. To this side, we mimic the other ResultsStream classes
 * to allow for the outputColumnMapping to be performed. This leads us to introduce a DelegateResultsStream.
 * 
 * This class is really just a facade, and not a properly implemented stream.
 */

public class JavaBeanResultsStream extends DelegateResultsStream {

	public JavaBeanResultsStream(Inputs inputs, ResultsProcessor javaBean, ColumnMap outputColumnMap)
			throws QueryException {
		// The default delegate is an InputsResults over the same inputs and output map, and that
		// delegate yields a single row.
		super(new InnerJavaBeanResultsStream(inputs, javaBean, outputColumnMap), new InputsResults(inputs,outputColumnMap));
	}

	public JavaBeanResultsStream(Inputs inputs, ResultsProcessor javaBean,
			Results delegateResults, ColumnMap outputColumnMap) throws QueryException {
		super(new InnerJavaBeanResultsStream(inputs, javaBean, outputColumnMap), delegateResults);
	}
	
	/**
	 * Results view over a ResultsProcessor bean. Rows continue while the processor reports that
	 * processing is incomplete, and names are translated through the output column map.
	 */
	protected static class InnerJavaBeanResultsStream extends JavaBeanStream implements Results {
		
		protected Inputs inputs;			
		
		protected ColumnMap outputColumnMap;
		
		protected AtomicLong rowCount = new AtomicLong();
		
		public InnerJavaBeanResultsStream(Inputs inputs, ResultsProcessor javaBean, ColumnMap outputColumnMap) 
		throws IllegalArgumentException {		
			super(javaBean);
			this.inputs = inputs;
			setOutputColumnMap(outputColumnMap);
		}

		public Inputs getInputs() throws QueryException {
			return inputs;
		}

		public long getRowsProcessed() throws QueryException {
			return rowCount.get();
		}

		public void clearResults() throws QueryException {}
		

		public boolean next() throws QueryException {			
			ResultsProcessor rp = (ResultsProcessor) getJavaBean();
			// The count passed in excludes the row being requested, so the first call sees 0. The
			// count rises only when a row is granted. Example: if isProcessingComplete returns
			// true once it sees 2, next() returns true twice.
			if(!rp.isProcessingComplete(getInputs(), getRowsProcessed())) {
				rowCount.incrementAndGet();
				return true;
			} else {
				return false;
			}
		}


		public ColumnMap getOutputColumnMap() throws QueryException {
			return outputColumnMap;
		}


		public void setOutputColumnMap(ColumnMap outputColumnMap) throws IllegalArgumentException {
			// Null is rejected here, unlike InputsResults, so names go through the map and an
			// unknown name raises PropertyNotFoundException.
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
			// The catch order keeps a missing-name exception unchanged. Other QueryExceptions are
			// converted and keep the name.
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
			// Each underlying name is mapped back through the reversed output map. Names with no
			// reverse entry are left out rather than failing the whole list. Example: with {id ->
			// ITEM_ID}, ITEM_ID is listed as id.
			List<String> props = new ArrayList<String>();
			Iterator<String> itr = super.properties(true);
			while (itr.hasNext()) {
				try {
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
					// The reverse map is rebuilt on every call, which means once per property
					// while listing properties.
					columnMap = columnMap.getReverse();
					return columnMap.mapName(inputName);
				}
			} catch (PropertyNotFoundException pnfe) {
				throw pnfe;
			} catch (QueryException qe) {
				throw new PropertyNotFoundException(qe.getMessage(), inputName, qe);
			}
		}
		
		/** {@inheritDoc}} */
		@Override
		public NVStream getNVStream() throws QueryException {
			Inputs inputs = getInputs();
			NVStream strm = null;
			// When the inputs supply a stream, this object is passed first to a DelegateNVStream
			// together with it. With no inputs or no stream, this object stands alone.
			if ( inputs != null )
				strm =  inputs.getNVStream();
			if (strm == null)
				return this;
			else
				return new DelegateNVStream(this, strm);
		}

		/** {@inheritDoc}} */
		@Override
		public Selector getSelector() throws QueryException {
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
