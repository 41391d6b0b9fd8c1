/*
 * Turns an attribute string into a Long held as a NullUnion, so a blank or non-numeric value
 * becomes NULL.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.util.logger.LogFactory;

public class NullOrLong extends NullUnion
{
	Long value = null;

	public NullOrLong(String attr) 
	{
		if( attr == null || attr.trim().length() == 0 )
		{
			_isNull = true;
		}
		else
		{
			try {
				// "12" gives 12; a decimal such as "1.5" or a value beyond the long range fails
				// and becomes NULL.
				value = new Long(attr);
			} catch (NumberFormatException ex) {
				LogFactory.getLogger(NullOrLong.class.getName()).fatal( this, "Not a valid long value");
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
