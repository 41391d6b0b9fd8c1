package com.lanladex.ta.aa.sequencer.bl;

import com.lanladex.ta.aa.exceptions.WrapperException;

/**
 * VetoException is the base class for exceptions which can
 * be thrown when a {@link VetoMoveListener} or {@link
 * VetoStateChangeListener} determines that a change in a
 * {@link Page}'s state or intent to move to another <code>Page</code>
 * should be cancelled.
 *
 * @see VetoMoveListener
 * @see Page
 */
public class VetoException extends WrapperException
{
	/**
	 * Catching this type covers both VetoMoveException and VetoStateChangeException, as
	 * SlavePage's next-button listener does.
	 */
	public static final String RCS_HEADER	=  "$Header:   //cpntad04/vcs/vcs/distarch/ta/aa/sequencer/bl/VetoException.java_v   1.1   20 Oct 1998 11:46:58   jem03  $";
	public static final String RCS_REVISION =  "$Revision:   1.1  $";

	/**
	 * Construct an empty <code>VetoException</code>
	 */
	public VetoException() {
	}

	public VetoException(String aMessage) {
		super(aMessage);
	}

	/**
	 * Wraps a cause, as VetoMoveException does for the AuthException from a security check.
	 */
	public VetoException(Throwable aThr) {
		super(aThr);
	}
}
