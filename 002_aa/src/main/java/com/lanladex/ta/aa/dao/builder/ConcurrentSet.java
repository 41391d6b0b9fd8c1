package com.lanladex.ta.aa.dao.builder;

import java.util.Set;

/**
 * FieldMapping.addMethod returns addIfAbsent's result to report whether the method was new.
 */
interface ConcurrentSet<E> extends Set<E>
{
	/**
	 * Add an object to the set, only if it is absent.
	 * 
	 * @param object
	 *            The object to add.
	 * @return <b>true</b> if it was added to the set, <b>false</b> otherwise.
	 */
	public boolean addIfAbsent(E object);
}
