package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * Selector Intereface
 **/
public interface Selector {

	/**
     * Retrieves the name of the selector.
     *
	 * @return
	 * 			the name of the selector.
     *
     * @throws QueryException
     *             If a query error occurs.
     */
	String getSelectorName() throws QueryException;

	/**
     * Sets the name of the selector.
     *
     * @param selectorName
     *            the new name of the selector.
     *
     * @throws QueryException
     *             If a query error occurs.
     */
	void setSelectorName(String selectorName) throws QueryException;

	/**
     * Retrieves the display name of the selector.
     *
	 * @return
	 * 			the display name of the selector.
     *
     * @throws QueryException
     *             If a query error occurs.
     */
	String getSelectorDisplayName() throws QueryException;

	/**
     * Sets the display name of the selector.
     *
     * @param displayName
     *            the new display name of the selector.
     *
     * @throws QueryException
     *             If a query error occurs.
     */
	void setSelectorDisplayName(String displayName) throws QueryException;

	/**
     * Retrieves the EntryNVStream containing the qualifiers of the selector.
     *
	 * @return
	 * 			the EntryNVStream containing the qualifiers of the selector.
     *
     * @throws QueryException
     *             If a query error occurs.
     */
	EntryNVStream getQualifiers() throws QueryException;
}
