package com.lanladex.ta.rf.documentum.exception;

/**
 * This is the exception class for all the scenarios where an exception happens
 * in the DAO layer
 * 
 */

public class CGDAOException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The message is the only detail carried; no cause is attached.
	 */
	public CGDAOException(String message) {
		super(message);
	}
}
