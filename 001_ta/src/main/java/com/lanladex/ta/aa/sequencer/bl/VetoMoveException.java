package com.lanladex.ta.aa.sequencer.bl;

/**
 * VetoMoveException is thrown when a <code>VetoMoveListener</code>
 * determines that a move from one <code>Page</code> to another
 * should be cancelled.
 *
 */
public class VetoMoveException extends VetoException
{
	public static final String RCS_HEADER	=  "$Header:   //cpntad04/vcs/vcs/distarch/ta/aa/sequencer/bl/VetoMoveException.java_v   1.0   31 Aug 1998 12:07:50   jem03  $";
	public static final String RCS_REVISION =  "$Revision:   1.0  $";

	private Page mFromPage;
	private Page mToPage;

	/**
	 * Construct an empty <code>VetoMoveException</code>
	 */
	public VetoMoveException(Page aFrom, Page aTo)
        {
                // Both pages are stored as given, with no null check. This form carries neither a
                // message nor a cause.
                mFromPage = aFrom;
                mToPage = aTo;
        }

	/**
	 * Construct a <code>VetoMoveException</code> which
	 * has a message attached
	 */
	public VetoMoveException(Page aFrom, Page aTo, String aMessage)
        {
                super(aMessage);
                mFromPage = aFrom;
                mToPage = aTo;
        }

	public VetoMoveException(Page aFrom, Page aTo, Throwable aThr)
        {
                // Used when a lower-level failure caused the veto. SecurityVetoMoveListener passes
                // the AuthException here so callers can reach it as the cause.
                super(aThr);
                mFromPage = aFrom;
                mToPage = aTo;
        }

	/**
	 * Obtain the page from which the move was vetoed.
	 *
	 */
	public Page getVetoedFromPage()
        {
                return mFromPage;
        }

	/**
	 * Obtain the destination page that was requested.
	 *
	 */
	public Page getVetoedToPage()
        {
                return mToPage;
        }


}
