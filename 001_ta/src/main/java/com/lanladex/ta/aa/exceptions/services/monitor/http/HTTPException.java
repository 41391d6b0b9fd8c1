/*
 * Adds no state or behaviour to WrapperException; each of its four constructors passes an optional
 * message and cause to the superclass, and HTTPAbortException extends it.
 */
package com.lanladex.ta.aa.exceptions.services.monitor.http;

import com.lanladex.ta.aa.exceptions.WrapperException;

public class HTTPException extends WrapperException {
    public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/exceptions/services/monitor/http/HTTPException.java_v   1.0   18 Apr 2000 15:54:34   dev01  $";    
    public static final String RCS_REVISION = "$Revision:   1.0  $";

	/**
	 * Leaves the message unset and relies on the implicit superclass default constructor.
	 */
	public HTTPException() {

	}

	public HTTPException(String s) {
		super(s);
	}

	public HTTPException(Throwable t) {
		super(t);
	}

	public HTTPException(String s, Throwable t) {
		super(s, t);

	}
}
