/*
 * Turns an attribute string into an Integer held as a NullUnion, so a blank or non-numeric value
 * becomes NULL.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.util.logger.LogFactory;

public class NullOrIntg extends NullUnion
{
	Integer value = null;

	public NullOrIntg(String attr) 
	{
		if( attr == null || attr.trim().length() == 0 )
		{
			_isNull = true;
		}
		else
		{
			try {
				// Integer parsing does not trim, so " 5" fails here and value stays null.
				value = new Integer(attr);
			} catch (NumberFormatException ex) {
				LogFactory.getLogger(NullOrIntg.class.getName()).fatal( this, "Not a valid integer value");
				_isNull = true;
			}
		}
	}

	public Object getValue()
	{
		return value;
	}
}
