package com.lanladex.ta.aa.messaging.protocol.http.http;

import HTTPClient.HTTPConnection;
import HTTPClient.HttpURLConnection;
import HTTPClient.ProtocolNotSuppException;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * This is a URLStreamHandler that registers itself to handle the HTTP protocol.
 * It is designed to be used instead of the handler that normally provided
 * with a JVM. 
 * <P>
 * Please note that this class should <b>never</b> be instantiated manually. The
 * <i>java.net.URL</i> class handles the instantiation if the <i>java.protocol.handler.pkgs</i>
 * property includes this package.
 * <P>
 */

public class Handler extends URLStreamHandler
{

	/**
	 * Creates a new Handler for the HTTP protocol
	 */
	public Handler()
	   throws ProtocolNotSuppException
	{
		// Fails with ProtocolNotSuppException if the protocol is not supported
		HTTPConnection hc = new HTTPConnection("http", "", -1);
	}
	


	public URLConnection openConnection(URL u)
	   throws IOException, ProtocolNotSuppException
	{
		return new HttpURLConnection(u);
	}

}
