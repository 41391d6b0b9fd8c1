/*
 * Common base for the NullOr wrappers, where subclass constructors set _isNull and toString prints
 * NULL for it.
 */
package com.lanladex.ta.db.xmlbeans;

public abstract class NullUnion
{
	boolean _isNull = false;
	public boolean isNull() { return _isNull; } 
	abstract public Object getValue();
	public String toString()
	{
		if( !isNull() )
			return getValue().toString();
		else
			return "NULL";
	}
}
