/*
 * XmlMsgException that records the root tag of an unrecognised document, readable through getTag.
 * Constructors without an explicit message build one from the tag, so tag "order" gives "Unknown
 * document: order".
 */
package com.lanladex.ta.aa.messaging.xml.exceptions;

public class UnknownDocumentException extends XmlMsgException {
    String roottag;
    public UnknownDocumentException(String rt) {
        super("Unknown document: " + rt);
        roottag = rt;
    }
    public UnknownDocumentException(String rt, String name) {
        super(name);
        roottag = rt;
    }
    public UnknownDocumentException(String rt, Throwable ex) {
        super("Unknown document: " + rt, ex);
        roottag = rt;
    }
    public UnknownDocumentException(String rt, String name, Throwable ex) {
        super(name, ex);
        roottag = rt;
    }
    public String getTag() { return roottag; }
}
