package com.lanladex.ta.aa.dao.exceptions;

/**
 * QueryException subtype so callers can catch metadata failures separately.
 */
public class MetadataException extends QueryException {

	public MetadataException(String msg) {
		super(msg);
	} // end constructor

	public MetadataException(String msg, Throwable cause) {
		super(msg, cause);
	} // end MetadataException

} // end class MetadataException
