/*
 * Holds a selector's name, display name and qualifier stream. The one-argument constructor starts
 * with an empty MapStream. The display name starts as null until set. addQualifier goes through
 * getQualifiers, so an override of that getter is honoured. When qualifiers are null, for example
 * when null is passed to the two-argument constructor, addQualifier does nothing.
 */
package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.EntryNVStream;
import com.lanladex.ta.aa.dao.Selector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.MapStream;

public class BasicSelector implements Selector {
	protected String name;
	protected String displayName;
	protected EntryNVStream qualifiers;

	public BasicSelector(String name) {
		this(name, new MapStream());
	}

	public BasicSelector(String name, EntryNVStream qualifiers) {
		this.name = name;
		this.qualifiers = qualifiers;
	}

	@Override
	public String getSelectorName() throws QueryException {
		return name;
	}

	@Override
	public void setSelectorName(String selectorName) throws QueryException {
		this.name = selectorName;
	}

	@Override
	public EntryNVStream getQualifiers() throws QueryException {
		return this.qualifiers;
	}

	public void addQualifier(String optionName, Object value) throws QueryException {
		EntryNVStream qualifiers = getQualifiers();
		if (qualifiers != null) {
			qualifiers.put(optionName, value);
		}
	}

	@Override
	public String getSelectorDisplayName() throws QueryException {
		return displayName;
	}

	@Override
	public void setSelectorDisplayName(String displayName) throws QueryException {
		this.displayName = displayName;
	}
}
