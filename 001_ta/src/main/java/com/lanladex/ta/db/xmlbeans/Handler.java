package com.lanladex.ta.db.xmlbeans;

import HTTPClient.HTTPConnection;
import HTTPClient.HttpURLConnection;
import HTTPClient.ProtocolNotSuppException;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * URL stream handler that opens connections via HttpURLConnection.
 *
 */
public class Handler
    extends URLStreamHandler  {
    
    /**
     * Constructs the handler.
     */
    public Handler()
        throws ProtocolNotSuppException {
            // Created only for its side effects; the instance is discarded
            new HTTPConnection("http", "", -1);
    }

    /**
     * Required method from extensions to URLStreamHandler 
     */
    public URLConnection openConnection(URL u)
        throws IOException, ProtocolNotSuppException {

        // Each call returns a new HttpURLConnection for the given URL. The handler keeps no
        // per-URL state, so one instance can serve any number of URLs.
        return new HttpURLConnection(u);
    }
}//EOC
