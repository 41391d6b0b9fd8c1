package com.lanladex.ta.aa.alm.util;

/**
 * <h1>ALMException</h1>
 * The ALMException is used to throw any exception during the interaction with 
 * ALM
 *
 */
public class ALMException extends Exception {

	/**
	 * Fixed serial version. Change it only when older serialized forms should stop being
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A constructor to be used with only the errorMessage
	 * @param errorMessage
	 */
	public ALMException(String errorMessage) {
		super(errorMessage);
	}
	
	/**
	 * A constructor to be used with the errorMessage and throwable
	 * @param errorMessage
	 * @param t Throwable object
	 */
	public ALMException(String errorMessage, Throwable t) {
		super(errorMessage,t);
	}
}
