package com.lanladex.ta.aa.messaging.xml.exceptions;

/**
 * This exception is thrown when no document handlers are associated with a
 * document we are unable to process.
 */
public class NoDocumentHandlerFoundException extends XmlMsgException {
    /**
     * Like the other XmlMsgException subtypes, it carries only a message and an optional nested
     * cause.
     */
    public NoDocumentHandlerFoundException() { }
    public NoDocumentHandlerFoundException(String name) { super(name); }
    public NoDocumentHandlerFoundException(Throwable ex) { super(ex); }
    public NoDocumentHandlerFoundException(String name, Throwable ex) { super(name, ex); }
}
