/*
 * XmlMsgException subtype whose four constructors each pass their arguments unchanged to the
 * parent.
 */
package com.lanladex.ta.aa.messaging.xml.exceptions;

public class ErrorDocumentException extends XmlMsgException {
    public ErrorDocumentException() { }
    public ErrorDocumentException(String name) { super(name); }
    public ErrorDocumentException(Throwable ex) { super(ex); }
    public ErrorDocumentException(String name, Throwable ex) { super(name, ex); }
}
