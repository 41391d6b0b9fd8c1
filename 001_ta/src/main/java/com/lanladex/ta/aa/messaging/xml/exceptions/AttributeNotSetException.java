/*
 * Checked exception carrying only an optional message, with no nested cause.
 */
package com.lanladex.ta.aa.messaging.xml.exceptions;

public class AttributeNotSetException extends Exception {

    public AttributeNotSetException() {}
    public AttributeNotSetException(String message) {
        super(message);
    }
}
