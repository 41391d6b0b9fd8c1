/*
 * Declares a single accessor for a response's integer resource identifier.
 */
package com.lanladex.ta.aa.interfaces.security.server;

public  interface Response  {

	int getResourceID();

}
