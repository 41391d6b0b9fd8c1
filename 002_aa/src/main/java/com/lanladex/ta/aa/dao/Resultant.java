package com.lanladex.ta.aa.dao;

/**
 * Reads a value from query results.
 *
 */
public interface Resultant<T> {

	/**
	 * Reads a value of type T from the given results.
	 * @param rows
	 *           the results to read from.
	 * @return
	 *           the value read.
	 * @throws Exception
	 *           If reading fails.
	 */
	public T read(Results rows) throws Exception;
}
