/*
 * Holds an Integer parsed from an attribute string, or marks the attribute absent when the string
 * is null or blank.
 */
package com.lanladex.ta.aa.messaging.xml.sh;

import com.lanladex.ta.aa.util.logger.LogFactory;

public class NullOrInt extends NullUnion {
    public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/messaging/xml/sh/NullOrInt.java_v   1.2   17 Jan 2002 09:32:02   devuser  $";
    public static final String RCS_REVISION = "$Revision:   1.2  $";
    Integer value = null;

    public NullOrInt(String attr) {
	if (attr != null && attr.trim().length() != 0) {
	    try {
		// Integer.valueOf does not trim, so " 42" fails just like "abc" or "2147483648". The error
		// is logged, value stays null and isNull stays false.
		value = Integer.valueOf(attr);
	    } catch(NumberFormatException ex) {
	        LogFactory.getLogger(NullOrInt.class.getName()).fatal(this, "Not a valid integer value");
	    }
	}
	else _isNull = true;
    }

    public Object getValue() {
	return value;
    }
}
