package com.lanladex.ta.aa.dao.exceptions;

/**
 * QueryException subtype so callers can catch update failures separately.
 */
public class UpdateException extends QueryException {

	public UpdateException(String msg) {
		super(msg);
	} // end constructor

	public UpdateException(String msg, Throwable cause) {
		super(msg, cause);
	} // end constructor

} // end UpdateException
