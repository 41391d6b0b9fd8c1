/*
 * Holds a Long parsed from an attribute string, or marks the attribute absent when the string is
 * null or blank.
 */
package com.lanladex.ta.aa.messaging.xml.sh;

import com.lanladex.ta.aa.util.logger.LogFactory;

public class NullOrLong extends NullUnion {
    public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/messaging/xml/sh/NullOrLong.java_v   1.1   17 Jan 2002 09:32:04   devuser  $";
    public static final String RCS_REVISION = "$Revision:   1.1  $";
    Long value = null;

    public NullOrLong(String attr) {
	if (attr != null && attr.trim().length() != 0) {
	    try {
		// Input outside the long range, such as "9223372036854775808", or non-digits throws here.
		// The error is logged, and value stays null with isNull false.
		value = Long.valueOf(attr);
	    } catch(NumberFormatException ex) {
	        LogFactory.getLogger(NullOrLong.class.getName()).fatal(this, "Not a valid long value");
		value = null;
	    }
	}
	else _isNull = true;
    }

    public Object getValue() {
	return value;
    }
}
