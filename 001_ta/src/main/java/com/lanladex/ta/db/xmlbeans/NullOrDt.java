/*
 * Turns an attribute string into a yyyy-MM-dd Date held as a NullUnion, where a blank attribute or
 * one with no matching date is treated as NULL.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.util.logger.LogFactory;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NullOrDt extends NullUnion
{
	Date value = null;
	SimpleDateFormat sdfGMT = null;
	ParsePosition pp = null;

	public NullOrDt(String attr) 
	{
		// No time zone is set, so the pattern is read in the JVM default zone.
		sdfGMT = new SimpleDateFormat("yyyy-MM-dd"); 
		pp = new ParsePosition(0);

		if( attr == null || attr.trim().length() == 0 )
		{
			_isNull = true;
		}
		else
		{
			try {
				// Parsing with a ParsePosition returns null instead of throwing when nothing
				// matches, which is why the null check exists; text after a matching date prefix
				// is ignored.
				value = sdfGMT.parse(attr, pp);
				if( value == null )
				{
					LogFactory.getLogger(NullOrDt.class.getName()).fatal( this, "Not a valid date value");
					_isNull = true;
				}
			} catch (Exception ex) {
				LogFactory.getLogger(NullOrDt.class.getName()).fatal( this, "Not a valid date value");
				value = null;
			}
		}
	}

    public Object getValue()
    {
		return value;
	}
}
