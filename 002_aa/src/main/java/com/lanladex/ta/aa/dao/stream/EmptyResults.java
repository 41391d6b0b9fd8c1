package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.EntryNVStream;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.Results;
import com.lanladex.ta.aa.dao.ScrollableResults;
import com.lanladex.ta.aa.dao.Selector;
import com.lanladex.ta.aa.dao.UpdateableResults;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Results that never has rows. Selector, target and NV stream come from its Inputs, and output
 * names map through an optional ColumnMap.
 */
public class EmptyResults extends NVAdapter implements Results {

	protected Inputs inputs;
	protected ColumnMap outputColumnMap;

	public EmptyResults(ColumnMap outputColumnMap) {
		// When no Inputs is given, an EmptyInputs whose selector is named "EmptyInputs" is used.
		this(new EmptyInputs(), outputColumnMap);
	}

	public EmptyResults(Inputs inputs, ColumnMap outputColumnMap) {
		this.inputs = inputs;
		setOutputColumnMap(outputColumnMap);
	}

	public Inputs getInputs() throws QueryException {
		// A null Inputs is replaced once, on first use, by a MapStream named "EmptyResults". Later
		// calls reuse that same object, so getInputs() never returns null.
		if (inputs == null) {
			inputs = new MapStream("EmptyResults");
		}
		return inputs;
	}

	public NVStream getNVStream() throws QueryException {
		return getInputs().getNVStream();
	}

	public Selector getSelector() throws QueryException {
		return getInputs().getSelector();
	}

	/**
	 * Adds a qualifier to the Selector, overwriting any with the same name
	 * and returning the old value, if allowed.
	 *
	 * @param	name			The name of the qualifier to add.
	 * @param	value			The value of the qualifier to add.
	 * @return	The old value, or null if not allowed.
	 * @throws	QueryException	If unable to add the qualifier.
	 */
	public Object addQualifier(String name, Object value)
		throws QueryException {
		// Get the selector.
		final Selector selector = getSelector();
		// Add the qualifier to the selector.
		if (selector != null) {
			// Qualifiers go into the selector of the Inputs. A null return cannot tell "no
			// previous value" from "no selector or qualifiers".
			EntryNVStream qualifiers = selector.getQualifiers();
			if (qualifiers != null) {
				return qualifiers.putAllowNull(name, value);
			}
		}
		// If the selector is not available, ignore it.
		return null;
	}

	public Object getTarget() throws QueryException {
		// Relayed to the inputs
		return getInputs().getTarget();
	}

	public void clearResults() throws QueryException {
		// Nothing to clear
	}

	public boolean next() throws QueryException {
		// We never have any rows
		return false;
	}

	public long getRowsProcessed() throws QueryException {
		// We never have any rows
		return 0L;
	}

	public ColumnMap getOutputColumnMap() throws QueryException {
		return outputColumnMap;
	}

	public void setOutputColumnMap(ColumnMap outputColumnMap) {
		this.outputColumnMap = outputColumnMap;
	}

	public ColumnMap getInputColumnMap() throws QueryException {
		// Get the input column map
		return getInputs().getInputColumnMap();
	}

	public void setInputColumnMap(ColumnMap columnMap) throws QueryException {
		// Pass to the input
		Inputs in = getInputs();
		if (in != null) {
			in.setInputColumnMap(columnMap);
		}
	}

	/**
	 * With no output map, every name maps to itself; for example "sku" returns "sku".
	 */
	public String mapOutputName(String propertyName)
		throws PropertyNotFoundException {
		try {
			ColumnMap map = getOutputColumnMap();
			if (map == null) {
				// No mapping, just return same
				return propertyName;
			} else {
				return map.mapName(propertyName);
			}
		} catch (PropertyNotFoundException re) {
			// A PropertyNotFoundException is rethrown unchanged. Only other QueryExceptions are
			// wrapped, and the wrapper carries the property name and the cause.
			throw re;
		} catch (QueryException e) {
			throw new PropertyNotFoundException(e.getMessage(),
												propertyName, e);
		}
	}

	public Iterator<String> properties() throws QueryException {
		return new ArrayList<String>(1).iterator();
	}

	public void toString(StringBuilder output, int tabs, boolean recurse)
		throws QueryException {
		printSpaces(output, tabs);
		output.append(getClass().getName());

		if (getSelector() != null) {
			output.append(", selector: ");
			output.append(getSelector().getSelectorName());
		} else {
			output.append(", selector: null");
		}
		output.append("\n");
	}

	// ScrollableResults support *********************************************

	/**
	 * Identifies whether this Results is also a ScrollableResults object.
	 *
	 * @return	True if this Results is also a ScrollableResults object.
	 * @throws	QueryException	If unable to determine.
	 */
	public boolean isScrollable() throws QueryException {
		return this instanceof ScrollableResults;
	}

	/**
	 * Returns this object cast to a ScrollableResults interface.
	 *
	 * @return	This object as ScrollableResults.
	 * @throws	QueryException	If unable to recover as a
	 * 							ScrollableResults.
	 */
	public ScrollableResults getScrollable() throws QueryException {
		if (this instanceof ScrollableResults) {
			return (ScrollableResults)this;
		} else {
			return null;
		}
	}

	// UpdateableResults support *********************************************

	/**
	 * Identifies whether this Results is also an UpdateableResults object.
	 *
	 * @return	True if this Results is also an UpdateableResults object.
	 * @throws	QueryException	If unable to determine.
	 */
	public boolean isUpdateable() throws QueryException {
		return this instanceof UpdateableResults;
	}

	/**
	 * Returns this object cast to an UpdateableResults interface.
	 *
	 * @return	This object as UpdateableResults.
	 * @throws	QueryException	If unable to recover as an
	 * 							UpdateableResults.
	 */
	public UpdateableResults getUpdateable() throws QueryException {
		if (this instanceof UpdateableResults) {
			return (UpdateableResults)this;
		} else {
			return null;
		}
	}

}
