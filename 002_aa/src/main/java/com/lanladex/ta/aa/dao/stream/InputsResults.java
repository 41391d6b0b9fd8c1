package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.Results;
import com.lanladex.ta.aa.dao.ScrollableResults;
import com.lanladex.ta.aa.dao.Selector;
import com.lanladex.ta.aa.dao.UpdateableResults;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A special Results implementation that simply contains the results of
 * the Inputs.  It has no additional results besides the Inputs, in effect
 * it simply breaks up the inputs into a NVStream that contains the available
 * inputs and the Results is just these inputs.
 */
public class InputsResults extends SourceNVStream implements Inputs, Results {
	
	protected Inputs inputs;
	
	protected ColumnMap outputColumnMap;
	
	protected boolean first = true;
	
	protected AtomicLong rowCount = new AtomicLong();
	
	/**
	 * The constructor for this object.  Maps to the parent constructor, then sets
	 * the inputs and the output column map into the object for access.
	 * 
	 * @param inputs	The Inputs to use.
	 * @param outputColumnMap	The output column map for this InputsResults object.
	 * 
	 * @throws QueryException			If there is an error retrieving the NVStream
	 * 									from the inputs to initialize the parent.
	 * @throws NullPointerException		If the inputs is null.
	 */
	public InputsResults( Inputs inputs, ColumnMap outputColumnMap ) throws QueryException, NullPointerException {
		// inputs.getNVStream() runs before any field is set. A null inputs fails here with
		// NullPointerException, and the superclass keeps the stream it was given at construction.
		super(inputs.getNVStream());
		this.inputs = inputs;
		setOutputColumnMap(outputColumnMap);
	}
	
	
	/** {@inheritDoc}} */
	public Object addQualifier(String optionName, Object value) throws QueryException {
		return inputs.addQualifier(optionName, value);
	}

	/** {@inheritDoc}} */
	public ColumnMap getInputColumnMap() throws QueryException {
		return inputs.getInputColumnMap();
	}

	/** {@inheritDoc}} */
	public NVStream getNVStream() throws QueryException {
		// The stream is fetched from inputs again on each call rather than returning the one
		// passed to the superclass.
		return inputs.getNVStream();
	}

	/** {@inheritDoc}} */
	public Selector getSelector() throws QueryException	 {
		return inputs.getSelector();
	}

	/** {@inheritDoc}} */
	public Object getTarget() throws QueryException {
		return inputs.getTarget();
	}

	/** {@inheritDoc}} */
	public void setInputColumnMap(ColumnMap columnMap) throws QueryException {
		inputs.setInputColumnMap(columnMap);
	}

	/** {@inheritDoc}} */
	public Inputs getInputs() throws QueryException {
		return inputs;
	}

	/** {@inheritDoc}}*/
	public ColumnMap getOutputColumnMap() throws QueryException {
		return outputColumnMap;
	}


	/** {@inheritDoc}} */
	public String mapOutputName(String inputName) throws PropertyNotFoundException {
		// The PropertyNotFoundException clause comes first, so a missing name passes through
		// unchanged. Any other QueryException, such as one from getOutputColumnMap, is converted
		// and keeps the name.
		try {
			ColumnMap map = getOutputColumnMap(); 
			if ( map == null )
				return inputName;
			else
				return map.mapName(inputName);
		} catch (PropertyNotFoundException pnfe) {
			throw pnfe;
		} catch (QueryException qe) {
			throw new PropertyNotFoundException(qe.getMessage(), inputName, qe);
		}
	}
	
	/**
	 * There is no processing to do in this implementation, so this is a no-op.
	 */
	public void clearResults() throws QueryException {
		// There is nothing to do in this case
	}

	/**
	 * There is never any additional results besides the row from the Inputs, so
	 * this way it true only once, then ever after it is false.
	 * 
	 * {@inheritDoc}}
	 */
	public boolean next() throws QueryException {
		// Each instance yields exactly one row. clearResults does nothing and nothing resets
		// first, so any later pass over the same object returns false at once.
		if ( first ) {
			first = false;
			rowCount.incrementAndGet();
			return true;
		} else
			return false;
	}
	
	/**
	 * @return 0 until next() is first called, then 1 forever.
	 */
	public long getRowsProcessed() throws QueryException {
		return rowCount.get();
	}


	/**
	 * Sets the output column map into this object, overwriting any existing map.
	 * 
	 * @param outputColumnMap	The column map to use.
	 */
	public void setOutputColumnMap(ColumnMap outputColumnMap) throws QueryException {
		// Null is accepted here, unlike the inner streams, and makes mapOutputName return names
		// unchanged.
		this.outputColumnMap = outputColumnMap;
	}


	/**
	 * We only support ScrollableResults if this instance implements the interface.
	 * 
	 * @return true If this instance is an instance of ScrollableResults.
	 * @throws QueryException	Never thrown by this implementation.
	 */
	public boolean isScrollable() throws QueryException {
		// This is true only for subclasses that also implement ScrollableResults.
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
