package com.lanladex.ta.aa.dao.exceptions;

/**
 * QueryException subtype so callers can catch timeouts separately.
 */
public class QueryTimeoutException extends QueryException {

	public QueryTimeoutException(String msg) {
		super(msg);
	} // end constructor

	public QueryTimeoutException(String msg, Throwable cause) {
		super(msg, cause);
	} // end constructor

} // end class QueryTimeoutException
