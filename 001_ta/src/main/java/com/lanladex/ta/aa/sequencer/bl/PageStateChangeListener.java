package com.lanladex.ta.aa.sequencer.bl;

/**
 * PageStateChangeListener receives notifications when a {@link
 * Page} has altered its state.
 *
 */
public interface PageStateChangeListener
{
	/**
	 * These fire only after the new state is set and cannot refuse it. Stopping a change needs a
	 * VetoStateChangeListener.
	 */
	String RCS_HEADER =	"$Header:   //cpntad04/vcs/vcs/distarch/ta/aa/sequencer/bl/PageStateChangeListener.java_v   1.0   31 Aug 1998 12:07:46   jem03  $";
	String RCS_REVISION =	"$Revision:   1.0  $";

	/**
	 * <code>onCommit</code> fires after the Page has been committed.
	 */
	void onCommit();

	/**
	 * <code>onCancel</code> fires after the Page has been canceled.
	 */
	void onCancel();

	/**
	 * <code>onOpen</code> fires after the Page has been opened.
	 */
	void onOpen();
}
