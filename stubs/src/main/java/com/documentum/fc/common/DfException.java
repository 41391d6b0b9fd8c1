/*
 * Stand-in for DFC's com.documentum.fc.common.DfException: the checked exception every
 * repository call of the stand-in throws.
 */
package com.documentum.fc.common;

public class DfException extends Exception
{
	private static final long serialVersionUID = 1L;

	public DfException(String message)
	{
		super(message);
	}
}
