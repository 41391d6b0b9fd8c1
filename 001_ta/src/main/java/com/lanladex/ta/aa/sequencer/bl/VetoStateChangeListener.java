/*
 * Declares three callbacks, one each for commit, cancel and open of a Page; each may throw
 * VetoStateChangeException back to its caller.
 */
package com.lanladex.ta.aa.sequencer.bl;

public interface VetoStateChangeListener
{
	static final String RCS_HEADER = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/sequencer/bl/VetoStateChangeListener.java_v   1.0   31 Aug 1998 12:07:54   devuser1  $";
	static final String RCS_REVISION = "$Revision:   1.0  $";
	void vetoableCommit(Page aPage) throws VetoStateChangeException;
	void vetoableCancel(Page aPage) throws VetoStateChangeException;
	void vetoableOpen(Page aPage) throws VetoStateChangeException;
}
