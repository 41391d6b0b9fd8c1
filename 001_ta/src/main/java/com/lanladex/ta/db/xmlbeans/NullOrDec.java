/*
 * Turns an attribute string into a Float held as a NullUnion, so a blank or missing value becomes
 * NULL instead of failing the caller.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.util.logger.LogFactory;

public class NullOrDec extends NullUnion
{
	Float value = null;

	public NullOrDec(String attr) 
	{
		if( attr == null || attr.trim().length() == 0 )
		{
			_isNull = true;
		}
		else
		{
			try {
				// Float parsing ignores surrounding whitespace, so " 2.5 " gives 2.5; text such as
				// "abc" is logged and marks the value NULL.
				value = new Float(attr);
			} catch (NumberFormatException ex) {
				LogFactory.getLogger(NullOrDec.class.getName()).fatal( this, "Not a valid float value");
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
