package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.EntryNVStream;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.Selector;
import com.lanladex.ta.aa.dao.basic.BasicSelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Inputs with no properties and no target. It holds only a selector and an input column map, both
 * replaceable.
 */
public class EmptyInputs extends NVAdapter implements Inputs {

	protected Selector selector;
	protected ColumnMap columnMap;

	public EmptyInputs() {
		// Without an argument, the selector is named "EmptyInputs".
		this("EmptyInputs");
	}

	public EmptyInputs(String selectorName) {
		setSelectorName(selectorName);
	}

	public NVStream getNVStream() throws QueryException {
		// A new MapStream is built on each call, so nothing written to a returned stream is kept.
		return new MapStream();
	}

	public void setSelectorName(String selectorName) {
		// This replaces the whole selector, so qualifiers added earlier are lost.
		setSelector(new BasicSelector(selectorName));
	}

	public void setSelector(Selector selector) {
		this.selector = selector;
	}

	public Selector getSelector() throws QueryException {
		return selector;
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
		Selector selector = getSelector();
		// Add the qualifier to the selector.
		if (selector != null) {
			EntryNVStream qualifiers = selector.getQualifiers();
			if (qualifiers != null) {
				return qualifiers.putAllowNull(name, value);
			}
		}
		// If the selector is not available, ignore it.
		return null;
	}

	public Object getTarget() throws QueryException {
		// Empty inputs have no target.
		return null;
	}

	public ColumnMap getInputColumnMap() throws QueryException {
		return columnMap;
	}

	public void setInputColumnMap(ColumnMap columnMap) throws QueryException {
		this.columnMap = columnMap;
	}

	public Iterator<String> properties() throws QueryException {
		return new ArrayList<String>(1).iterator();
	}

	public void toString(StringBuilder output, int tabs, boolean recurse)
		throws QueryException {
		printSpaces(output, tabs);
		output.append(getClass().getName());

		// The selector may be null after setSelector(null).
		if (getSelector() != null) {
			output.append(", selector: ");
			output.append(getSelector().getSelectorName());
		} else {
			output.append(", selector: null");
		}
		output.append("\n");
	}
}
