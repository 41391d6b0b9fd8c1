/*
 * Signals failures in asset lookup, configuration or transfer, optionally with a message and a
 * wrapped cause, through WrapperException.
 */
package com.lanladex.ta.aa.asset;

import com.lanladex.ta.aa.exceptions.WrapperException;

public 
class AssetException 
	extends WrapperException
{
	public AssetException()
	{
		super();
	}
	
	public AssetException(String err)
	{
		super(err);
	}
	
	public AssetException(Throwable ex) 
	{
		super(ex);
	}

	public AssetException(String err, Throwable ex) 
	{
		super(err, ex);
	}
}
