/*
 * WrapperException subtype whose four constructors pass an optional message and nested throwable
 * straight to the parent class.
 */
package com.lanladex.ta.aa.messaging.xml.exceptions;

import com.lanladex.ta.aa.exceptions.WrapperException;

public class RDMAbortException extends WrapperException {
    public RDMAbortException() { super(); }
    public RDMAbortException(String message) { super(message); }
    public RDMAbortException(Throwable nest) { super(nest); }
    public RDMAbortException(String message, Throwable nest) { super(message, nest); }
}
