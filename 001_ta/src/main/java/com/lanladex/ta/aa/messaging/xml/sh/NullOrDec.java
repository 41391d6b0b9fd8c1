/*
 * Holds a Float parsed from an attribute string, or marks the attribute absent when the string is
 * null or blank.
 */
package com.lanladex.ta.aa.messaging.xml.sh;

import com.lanladex.ta.aa.util.logger.LogFactory;

public class NullOrDec extends NullUnion {
    public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/messaging/xml/sh/NullOrDec.java_v   1.1   17 Jan 2002 09:32:00   devuser  $";
    public static final String RCS_REVISION = "$Revision:   1.1  $";
    Float value = null;

    public NullOrDec(String attr) {
	if (attr != null && attr.trim().length() != 0) {
	    try {
		// A non-numeric string such as "abc" is logged and leaves value null with isNull still
		// false, so toString prints "null" rather than "NULL".
		value = Float.valueOf(attr);
	    } catch(NumberFormatException ex) {
	        LogFactory.getLogger(NullOrDec.class.getName()).fatal(this, "Not a valid float value");
		value = null;
	    }
	}
	else _isNull = true;
    }

    public Object getValue() {
	return value;
    }
}
