/*
 * Base for the nullable attribute wrappers. Subclasses set _isNull only for null or blank input
 * and supply getValue.
 */
package com.lanladex.ta.aa.messaging.xml.sh;

public abstract class NullUnion {
    public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/messaging/xml/sh/NullUnion.java_v   1.2   17 Jan 2002 09:32:04   devuser  $";
    public static final String RCS_REVISION = "$Revision:   1.2  $";
    boolean _isNull = false;

    public boolean isNull() { return _isNull; }

    public abstract Object getValue();

    public String toString() {
	// Blank input prints "NULL". Unparsable input, whose value is null but isNull is false, prints
	// "null".
	if(! isNull()) return String.valueOf(getValue());
	return "NULL";
    }
}
