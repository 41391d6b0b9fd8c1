/*
 * Defines six pending actions, each pairing a fixed integer code with a text name equal to the
 * constant's identifier.
 */
package com.lanladex.ta.aa.batch.runner;

public enum PendingAction
{
	/**
	 * Codes run from 0 to 5 in declaration order, so each code matches ordinal().
	 */
	INIT(0, "INIT"),
	READ(1, "READ"),
	REVERT(2, "REVERT"),
	COMPLETE(3,"COMPLETE"),
	LOG(4, "LOG"),
	DONE(5, "DONE");
	
	private final int value;
	private final String name;
	
	private PendingAction(int value, String name)
	{
		this.value = value;
		this.name = name;
	}
	
	public int getIntValue()
	{
		return value;
	}
	
	public String getName()
	{
		return name;
	}
}
