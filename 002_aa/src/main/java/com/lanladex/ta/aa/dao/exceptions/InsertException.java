package com.lanladex.ta.aa.dao.exceptions;

/**
 * QueryException subtype so callers can catch insert failures separately.
 */
public class InsertException extends QueryException {

	public InsertException(String msg) {
		super(msg);
	} // end constructor

	public InsertException(String msg, Throwable cause) {
		super(msg, cause);
	} // end constructor

} // end class InsertException
