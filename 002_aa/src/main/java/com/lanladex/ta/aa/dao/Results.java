package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * The Result interface extends the base NVStream, containing the Inputs for the query.
 * This also, addes methods to support the updating of results.
 *
 */
public interface Results extends NVStream, Inputs
{
	/**
	 * Results is itself an Inputs; this returns the inputs of the query that produced the results.
	 */
	public abstract Inputs getInputs()
	throws QueryException;
	
	/**
	 * Moves to the next row; false once no rows remain.
	 */
	public abstract boolean next()
	throws QueryException;

	/**
	 * A long count, so it does not overflow past 2^31 - 1 rows.
	 */
	public abstract long getRowsProcessed()
	throws QueryException;

	/*------------------------------------------------------------------------
     * Output column mapping
     *------------------------------------------------------------------------*/

	public abstract ColumnMap getOutputColumnMap ()
	throws QueryException;

	public abstract void setOutputColumnMap (ColumnMap columnMap)
	throws QueryException;

	/**
	 * Throws PropertyNotFoundException rather than returning null when a name cannot be mapped.
	 */
	public abstract String mapOutputName (String columnName)
	throws PropertyNotFoundException;

	public abstract void clearResults()
	throws QueryException;

	/*------------------------------------------------------------------------
     * Access to the ScrollableResults interfaces
     *------------------------------------------------------------------------*/

	public abstract boolean isScrollable () throws QueryException;
	
	public abstract ScrollableResults getScrollable() throws QueryException;

	/*------------------------------------------------------------------------
     * Access to the UpdateableResults interfaces
     *------------------------------------------------------------------------*/

	public abstract boolean isUpdateable () throws QueryException;
	
	/**
	 * UpdateableResults extends ScrollableResults, so an updateable result is also scrollable.
	 */
	public abstract UpdateableResults getUpdateable() throws QueryException;
}
