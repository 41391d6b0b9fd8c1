package com.lanladex.ta.aa.sequencer.bl;

/**
 * A VetoMoveListener is fired to when a {@link Page} is about to
 * move to another <code>Page</code>.
 *
 */
public interface VetoMoveListener
{
	/**
	 * Throwing from vetoableMove stops Page.fireVetoMoveTo at once, and later listeners are not
	 * asked. Returning normally approves the move.
	 */
	String RCS_HEADER =	"$Header:   //cpntad04/vcs/vcs/distarch/ta/aa/sequencer/bl/VetoMoveListener.java_v   1.1   09 Nov 1998 17:11:36   jem03  $";
	String RCS_REVISION =	"$Revision:   1.1  $";

	/**
	 * A listener to this VetoMoveListener will perform the
	 * desired processing in its vetoableMove method; if it
	 * wishes to veto the move, the listener should throw a
	 * {@link VetoMoveException}.
	 *
	 * @param aFrom the page which a request is being made to
	 * 	move from
	 * @param aTo the page which a request is being made to
	 * 	move to
	 * @exception VetoMoveException if the listener wishes
	 * 	to veto this move
	 */
	public void vetoableMove(Page aFrom, Page aTo)
		throws VetoMoveException;
}
