package com.lanladex.ta.aa.messaging.protocol.http.shttp;

import HTTPClient.HTTPConnection;
import HTTPClient.HttpURLConnection;
import HTTPClient.ProtocolNotSuppException;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**********************************************************************

    Handler class
    
*********************************************************************/

public class Handler extends URLStreamHandler {

    /**
     * no arg constructor -> Handler()
     * @exception  ProtocolNotSuppException No Message defined
     */
    public Handler() throws ProtocolNotSuppException {
        new HTTPConnection("shttp", "", -1);
    }

    /**
     * open
     * @param u
     * @return URLConnection
     * @exception  java.io.IOException No Message defined
     * @exception  ProtocolNotSuppException No Message defined
     */
    public URLConnection openConnection(URL u)
        throws IOException, ProtocolNotSuppException {
        return new HttpURLConnection(u);
    }
}
