package com.lanladex.ta.aa.sequencer.bl;

/**
 * VetoStateChangeException is thrown when a <code>VetoStateChangeListener</code>
 * determines that a change in a Page's state should be cancelled.
 *
 * @see VetoStateChangeListener
 * @see Page
 */
public class VetoStateChangeException extends VetoException
{
	public static final String RCS_HEADER	=  "$Header:   //cpntad04/vcs/vcs/distarch/ta/aa/sequencer/bl/VetoStateChangeException.java_v   1.0   31 Aug 1998 12:07:52   jem03  $";
	public static final String RCS_REVISION =  "$Revision:   1.0  $";

	private Page mProblemPage;

	/**
	 * Construct an empty <code>VetoStateChangeException</code>
	 */
	public VetoStateChangeException(Page aPage)
        {
                // The page whose commit, cancel or open was refused. It stays in its previous
                // state because PageState sets the new state only after every veto listener
                // returns.
                mProblemPage = aPage;
        }

	/**
	 * Construct a <code>VetoStateChangeException</code> which
	 * has a message attached
	 */
	public VetoStateChangeException(Page aPage, String aMessage)
        {
                super(aMessage);
                mProblemPage = aPage;
        }

        public Page getVetoedPage()
        {
                return mProblemPage;
        }
          
}
