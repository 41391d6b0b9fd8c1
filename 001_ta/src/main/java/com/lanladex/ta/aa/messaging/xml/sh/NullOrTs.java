/*
 * Holds a Timestamp parsed from an attribute string after Utils.fixTimeStamp, or marks the
 * attribute absent when the string is null or blank.
 */
package com.lanladex.ta.aa.messaging.xml.sh;

import com.lanladex.ta.aa.messaging.xml.utils.Utils;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.sql.Timestamp;

public class NullOrTs extends NullUnion {
    public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/messaging/xml/sh/NullOrTs.java_v   1.3   17 Jan 2002 09:32:04   devuser  $";
    public static final String RCS_REVISION = "$Revision:   1.3  $";
    Timestamp value = null;

    public NullOrTs(String attr) {
	if (attr != null && attr.trim().length() != 0) {
	    try {
		// Timestamp.valueOf accepts only yyyy-[m]m-[d]d hh:mm:ss[.f...]. Anything else throws
		// IllegalArgumentException, which is logged and leaves value null with isNull false.
		value = Timestamp.valueOf(Utils.fixTimeStamp(attr));
	    } catch(IllegalArgumentException ex) {
	        LogFactory.getLogger(NullOrTs.class.getName()).fatal(this, "Not a valid timestamp");
		value = null;
	    }
	}
	else _isNull = true;
    }

    public Object getValue() {
	return value;
    }
}
