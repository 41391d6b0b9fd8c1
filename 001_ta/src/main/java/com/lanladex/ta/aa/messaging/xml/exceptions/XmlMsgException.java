package com.lanladex.ta.aa.messaging.xml.exceptions;

import com.lanladex.ta.aa.exceptions.WrapperException;

/**
 * Exception for all non-programming errors from the Xml messaging package
 */
public class XmlMsgException extends WrapperException {

    /**
     * constructor for this class, passes all arguments to parent.
     */
    public XmlMsgException() {
        // BadRequest, ErrorDocument, NoDocumentAvailable, NoDocumentHandlerFound and
        // UnknownDocument exceptions extend this class. Catching it covers all of them.
        super();
    }

    /**
     * constructor for this class, passes all arguments to parent.
     * @param message the message
     */
    public XmlMsgException(String message) {
        super(message);
    }

    /**
     * constructor for this class, passes all arguments to parent.
     * @param nestedEx the nested exception
     */
    public XmlMsgException(Throwable nestedEx) {
        // XmlSaxManager wraps parser, class-loading and handler-map errors this way, keeping the
        // original exception as the nested one.
        super(nestedEx);
    }

    /**
     * constructor for this class, passes all arguments to parent.
     * @param message the message
     * @param nestedEx the nested exception
     */
    public XmlMsgException(String message, Throwable nestedEx) {
        super(message, nestedEx);
    }
}
