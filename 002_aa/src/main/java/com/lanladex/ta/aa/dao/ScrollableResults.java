/*
 * Adds cursor positioning to Results: position tests, jumps to the edges, absolute and relative
 * moves, stepping backward, and fetch tuning.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

public interface ScrollableResults extends Results {
	boolean isBeforeFirst()         throws QueryException;
	boolean isAfterLast()           throws QueryException;
	boolean isFirst()               throws QueryException;
	boolean isLast()                throws QueryException;
	void beforeFirst()              throws QueryException;
	void afterLast()                throws QueryException;
	boolean first()                 throws QueryException;
	boolean last()                  throws QueryException;
	int getRow()                    throws QueryException;
	/**
	 * absolute takes a row position while relative takes an offset from the current row, and each
	 * reports success as a boolean.
	 */
	boolean absolute( int row )     throws QueryException;
	boolean relative( int rows )    throws QueryException;
	boolean previous()              throws QueryException;
	/**
	 * Fetch direction and type are plain int codes, since this interface defines no constants for
	 * them.
	 */
	void setFetchDirection( int dir ) throws QueryException;
	int getFetchDirection()         throws QueryException;
	void setFetchSize( int rows )   throws QueryException;
	int getFetchSize()              throws QueryException;
	int getType()                   throws QueryException;
	String getCursorName()          throws QueryException;
}
