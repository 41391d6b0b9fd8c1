package com.lanladex.ta.aa.dao.stream;

import java.util.Iterator;
import java.util.Set;

/**
 * Skips elements found in the filter set. hasNext() advances the wrapped iterator and caches the
 * element, so call it exactly once before each next().
 */
public class IteratorFilter<T> implements Iterator<T> {
	Iterator<T> iteratorProxy;
	Set<T> filteredProperties;
	T next;

	public IteratorFilter(Iterator<T> iteratorProxy, Set<T> filteredProperties) throws IllegalArgumentException {
		if ( iteratorProxy == null )
			throw new IllegalArgumentException("Iterator cannot be null");
		if ( filteredProperties == null )
			throw new IllegalArgumentException("Fitlered properties Set cannot be null");
		
		this.iteratorProxy = iteratorProxy;
		this.filteredProperties = filteredProperties;
	}

	public boolean hasNext() {
		boolean found = false;
		while (iteratorProxy.hasNext()) {
			next = iteratorProxy.next();
			if (!filteredProperties.contains(next)) {
				found = true;
			}
			if (found)
				break;
		}
		return found;
	}


	public T next() {
		return next;
	}

	public void remove() {
		iteratorProxy.remove();
	}

}
