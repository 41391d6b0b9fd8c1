/*
 * Turns an attribute string into a java.sql.Timestamp held as a NullUnion, treating blank or
 * unparsable text as NULL.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.utils.Utils;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.sql.Timestamp;

public class NullOrTs extends NullUnion
{
	Timestamp value = null;

	public NullOrTs(String attr) 
	{
		if( attr == null || attr.trim().length() == 0 )
		{
			_isNull = true;
		}
		else
		{
			try {
				// The text is first passed through Utils.fixTimeStamp, and the result must fit the
				// escape format Timestamp.valueOf accepts or an IllegalArgumentException marks the
				// value NULL.
				value = Timestamp.valueOf(Utils.fixTimeStamp(attr));
			} catch (IllegalArgumentException ex) {
				LogFactory.getLogger(NullOrTs.class.getName()).fatal( this, "Not a valid timestamp");
				value = null;
				_isNull = true;
			}
		}
	}

	public Object getValue() 
	{
		return value;
	}
}
