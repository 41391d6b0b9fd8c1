package com.lanladex.ta.aa.dao;

/**
 * an interface to recieve the call for info performed
 */
public interface Notificant<T> {
	/**
	 * Receives the info with its outcome and count; the returned T and any exception go back to
	 * the caller.
	 */
	public T notify(Object info, boolean success, int count) throws Exception;
}
