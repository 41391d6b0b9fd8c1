package com.lanladex.ta.aa.dao.exceptions;

/**
 * QueryException subtype so callers can catch key failures separately.
 */
public class InvalidKeyException extends QueryException {

	public InvalidKeyException(String msg) {
		super(msg);
	} // end constructor

	public InvalidKeyException(String msg, Throwable cause) {
		super(msg, cause);
	} // end constructor

} // end class InvalidKeyException
