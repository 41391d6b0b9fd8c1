/*
 * Carries an optional message and nested cause; each of the four constructors forwards its
 * arguments unchanged to the matching WrapperException constructor.
 */
package com.lanladex.ta.aa.messaging.protocol.http;

import com.lanladex.ta.aa.exceptions.WrapperException;

public class DispatchException extends WrapperException {

	public DispatchException() {
		super();
	}

	public DispatchException(String msg) {
		super(msg);
	}

	public DispatchException(Throwable nestedException) {
		super(nestedException);
	}

	public DispatchException(String msg, Throwable nestedException) {
		super(msg, nestedException);
	}

}
