/*
 * Set whose operations all forward to a ConcurrentHashMap key set, so threads can add, remove and
 * iterate without outside locking. Iterators never throw ConcurrentModificationException, and
 * adding null throws NullPointerException.
 */
package com.lanladex.ta.aa.dao.builder;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A thread safe set backed by a ConcurrentHashMap key set.
 */
class ConcurrentHashSet<E> extends AbstractSet<E> implements ConcurrentSet<E>
{
	private final Set<E> set = ConcurrentHashMap.newKeySet();

	/**
	 * Same as add: it returns true only for the call that inserted the element.
	 */
	public boolean addIfAbsent(E object)
	{
		return set.add(object);
	}

	@Override
	public boolean add(E object)
	{
		return set.add(object);
	}

	@Override
	public boolean remove(Object object)
	{
		return set.remove(object);
	}

	@Override
	public boolean contains(Object object)
	{
		return set.contains(object);
	}

	@Override
	public Iterator<E> iterator()
	{
		return set.iterator();
	}

	@Override
	public int size()
	{
		return set.size();
	}
}
