/*
 * Both arguments must be non-null, and the wrapped iterator and filter set are kept by reference,
 * so later changes to the set change which elements are skipped.
 */
package com.lanladex.ta.aa.dao.stream;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Skips elements found in the filter set. hasNext() advances the wrapped iterator and caches the
 * element until next() returns it.
 */
public class IteratorFilter<T> implements Iterator<T> {
	Iterator<T> iteratorProxy;
	Set<T> filteredProperties;
	T next;
	/**
	 * True only while next holds an accepted element not yet returned, so repeated hasNext() calls
	 * do not advance past it.
	 */
	boolean cached;

	public IteratorFilter(Iterator<T> iteratorProxy, Set<T> filteredProperties) throws IllegalArgumentException {
		if ( iteratorProxy == null )
			throw new IllegalArgumentException("Iterator cannot be null");
		if ( filteredProperties == null )
			throw new IllegalArgumentException("Fitlered properties Set cannot be null");
		
		this.iteratorProxy = iteratorProxy;
		this.filteredProperties = filteredProperties;
	}

	public boolean hasNext() {
		if (cached)
			return true;
		boolean found = false;
		// Example: over [a, b, c] with filter {b}, after a is returned this loop reads b, skips
		// it, then reads c and stops.
		while (iteratorProxy.hasNext()) {
			next = iteratorProxy.next();
			if (!filteredProperties.contains(next)) {
				found = true;
			}
			if (found)
				break;
		}
		// When the source runs out, next still holds the last rejected element, but cached stays
		// false, so next() throws instead of returning it.
		cached = found;
		return found;
	}


	public T next() {
		if (!hasNext())
			throw new NoSuchElementException();
		cached = false;
		return next;
	}

	public void remove() {
		iteratorProxy.remove();
	}

}
