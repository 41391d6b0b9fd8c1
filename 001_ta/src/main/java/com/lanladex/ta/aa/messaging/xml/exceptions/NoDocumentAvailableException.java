package com.lanladex.ta.aa.messaging.xml.exceptions;

/**
 * Thrown when there is no document for a request
 */
public class NoDocumentAvailableException extends XmlMsgException {
    /**
     * Carries only a message and an optional cause, and is caught as XmlMsgException.
     */
    public NoDocumentAvailableException() { }
    public NoDocumentAvailableException(String name) { super(name); }
    public NoDocumentAvailableException(Throwable ex) { super(ex); }
    public NoDocumentAvailableException(String name, Throwable ex) { super(name, ex); }
}
