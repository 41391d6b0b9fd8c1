package com.lanladex.ta.aa.binding.exceptions;

import com.lanladex.ta.aa.exceptions.WrapperException;

/**
 * Exception that can be thrown by listener prior to transfer of data from
 * model to controls and vice versa.
 */
public class VetoTransferException extends WrapperException
{
	public static final String RCS_HEADER = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/exceptions/VetoTransferException.java_v   1.1   20 Oct 1998 11:48:06   usr02  $";
	public static final String RCS_REVISION = "$Revision:   1.1  $";

	/**
	 * Throwing any instance from vetoableUpdate vetoes the transfer, with or without a message.
	 */
	public VetoTransferException()
	{
		super();
	}

	public VetoTransferException(String aMessage)
	{
		super(aMessage);
	}

	/**
	 * Wraps an underlying throwable so a listener can veto with it.
	 */
	public VetoTransferException(Throwable aThr)
	{
		super(aThr);
	}
    
}
