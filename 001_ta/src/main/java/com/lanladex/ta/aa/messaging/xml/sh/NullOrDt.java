/*
 * Holds a Date parsed from an attribute string in yyyy-MM-dd form, or marks the attribute absent
 * when the string is null or blank.
 */
package com.lanladex.ta.aa.messaging.xml.sh;

import com.lanladex.ta.aa.util.logger.LogFactory;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NullOrDt extends NullUnion {
    public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/messaging/xml/sh/NullOrDt.java_v   1.2   17 Jan 2002 09:32:00   devuser  $";
    public static final String RCS_REVISION = "$Revision:   1.2  $";
    Date value = null;
    SimpleDateFormat sdfGMT = null;
    ParsePosition pp = null;

    public NullOrDt(String attr) {
	sdfGMT = new SimpleDateFormat ("yyyy-MM-dd");
	pp = new ParsePosition(0);

	if (attr != null && attr.trim().length() != 0) {
	    try {
		// Parsing with a ParsePosition returns null instead of throwing when the text does not
		// match, so that case leaves value null without a log entry. Parsing stops after the day,
		// so any trailing text is ignored.
		value = sdfGMT.parse (attr, pp);
	    } catch(Exception ex) {
	        LogFactory.getLogger(NullOrDt.class.getName()).fatal(this, "Not a valid date value");
		value = null;
	    }
	}
	else _isNull = true;
    }

    public Object getValue() {
	return value;
    }
}
