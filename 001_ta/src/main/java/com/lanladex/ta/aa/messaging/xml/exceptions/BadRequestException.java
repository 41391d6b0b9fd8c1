package com.lanladex.ta.aa.messaging.xml.exceptions;

/**
 * This exception is thrown when we are unable to parse an incoming
 * document.
 */
public class BadRequestException extends XmlMsgException {
    /**
     * This is an XmlMsgException, so callers catching the base type also handle it.
     */
    public BadRequestException() { }
    public BadRequestException(String name) { super(name); }
    public BadRequestException(Throwable ex) { super(ex); }
    public BadRequestException(String name, Throwable ex) { super(name, ex); }
}
