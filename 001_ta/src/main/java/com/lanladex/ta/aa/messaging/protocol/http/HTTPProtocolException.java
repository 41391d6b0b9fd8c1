/*
 * HTTPPoster throws this for a bad URL, a blank key, a null filter, or reading response details
 * before doPost.
 */
package com.lanladex.ta.aa.messaging.protocol.http;

import com.lanladex.ta.aa.exceptions.WrapperException;

/**
 * 
 * Base HTTP Protocol Exception
 * Thrown whenever there is an underlying exception 
 *
 */
public class HTTPProtocolException extends WrapperException {
    public HTTPProtocolException() {
        super();
    }

    public HTTPProtocolException(String msg) {
        super(msg);
    }

    /**
     * The catch-all in doPost wraps any other failure through this constructor.
     */
    public HTTPProtocolException(Throwable nestedException) {
        super(nestedException);
    }
    
    public HTTPProtocolException(String msg, Throwable nestedException) {
        super(msg, nestedException);
    }
}
