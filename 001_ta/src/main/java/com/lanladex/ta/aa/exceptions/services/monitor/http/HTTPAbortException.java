/*
 * Subtype of HTTPException with no state of its own; each constructor forwards its optional
 * message and cause unchanged, so handlers catching HTTPException also receive it.
 */
package com.lanladex.ta.aa.exceptions.services.monitor.http;

public class HTTPAbortException extends HTTPException {
    public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/exceptions/services/monitor/http/HTTPAbortException.java_v   1.0   18 Apr 2000 15:54:20   dev01  $";    
    public static final String RCS_REVISION = "$Revision:   1.0  $";

	public HTTPAbortException() {

	}

	public HTTPAbortException(String s) {
		super(s);
	}

	public HTTPAbortException(Throwable t) {
		super(t);
	}

	public HTTPAbortException(String s, Throwable t) {
		super(s, t);

	}
}
