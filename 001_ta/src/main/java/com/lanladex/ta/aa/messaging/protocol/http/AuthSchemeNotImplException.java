/*
 * A ModuleException subtype whose two constructors only pass their arguments through.
 */
package com.lanladex.ta.aa.messaging.protocol.http;

import HTTPClient.*;

public class AuthSchemeNotImplException extends ModuleException {
	public AuthSchemeNotImplException() {
		super();
	}
	public AuthSchemeNotImplException(String paramtext) {
		super(paramtext);
	}
}
