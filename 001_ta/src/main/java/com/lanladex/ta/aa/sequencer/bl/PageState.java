package com.lanladex.ta.aa.sequencer.bl;

/**
 * PageState provides 4 states which a {@link Page} may be in:
 *
 * <UL>
 *
 * <LI><code>Open</code><BR> This state signifies the time when the
 * Page is ready for... work.  Open exposes two actions which change the
 * state of the Page: {@link Page#commit commit} and {@link
 * Page#cancel cancel}.
 *
 * <LI><code>Closed</code><BR> This is the initial state in which a
 * Page starts; the Page can be {@link Page#open opened} from it.
 *
 * <LI><code>Committed</code><BR> This state indicates that the Page's
 * state is committed, which implies successful completion of its
 * intent.
 *
 * <LI><code>Canceled</code><BR> This state indicates that the Page
 * has been canceled, which implies failure of completion of its
 * intent.
 *
 * </UL>
 *
 * @see Page
 */
public interface PageState
{
	/**
	 * Each state is one shared, field-less instance, so the same objects serve every page and a
	 * page's state can be compared by identity.
	 */
	String RCS_HEADER =	"$Header:   //cpntad04/vcs/vcs/distarch/ta/aa/sequencer/bl/PageState.java_v   1.0   31 Aug 1998 12:07:44   jem03  $";
	String RCS_REVISION =	"$Revision:   1.0  $";

	/**
	 * <code>OPEN</code> is a convenient representation of the {@link Open} page-state.
	 */
	Open OPEN =	new Open();

	/**
	 * <code>CLOSED</code> is a convenient representation of the {@link Closed} page-state.
	 */
	Closed CLOSED =	new Closed();

	/**
	 * <code>CANCELED</code> is a convenient representation of the {@link Canceled} page-state.
	 */
	Canceled CANCELED =	new Canceled();

	/**
	 * <code>COMMITTED</code> is a convenient representation of the {@link Committed} page-state.
	 */
	Committed COMMITTED =	new Committed();

	/**
	 * handleCommit is a state-transition method which moves the
	 * Page to the <code>COMMITTED</code> state
	 *
	 * @param aPage the subject Page
	 * @exception VetoStateChangeException if the request to
	 * change state is vetoed by an associated {@link
	 * VetoStateChangeListener}
	 */	
	public void handleCommit(Page aPage)
		throws VetoStateChangeException;

	/**
	 * handleCancel is a state-transition method which moves the
	 * Page to the <code>CANCELED</code> state
	 *
	 * @param aPage the subject Page
	 * @exception VetoStateChangeException if the request to
	 * change state is vetoed by an associated {@link
	 * VetoStateChangeListener}
	 */	
	public void handleCancel(Page aPage)
		throws VetoStateChangeException;

	/**
	 * handleOpen is a state-transition method which moves the
	 * Page to the <code>OPEN</code> state
	 *
	 * @param aPage the subject Page
	 * @exception VetoStateChangeException if the request to
	 * change state is vetoed by an associated {@link
	 * VetoStateChangeListener}
	 */	
	public void handleOpen(Page aPage)
		throws VetoStateChangeException;

	/**
	 * Commit and cancel are ignored here without a veto or a notice. Committed and Canceled
	 * inherit this, so a finished page can be reopened but not committed or canceled again until
	 * it is.
	 */
	public static class Closed implements PageState
	{
		public void handleCommit(Page aPage)
			throws VetoStateChangeException
		{
			// ignore
		}

		public void handleCancel(Page aPage)
			throws VetoStateChangeException
		{
			// ignore
		}

		public void handleOpen(Page aPage)
			throws VetoStateChangeException
		{
			// The order is veto, then set, then notify. A veto exception leaves the page in its
			// old state and fires no onOpen.
			aPage.fireVetoOpen();
			aPage.setState(OPEN);
			aPage.fireOpen();
		}
	}

	/**
	 * Behaves exactly like Closed and differs only in type, so getState can tell a committed page
	 * from a closed one.
	 */
	public static class Committed extends Closed
	{
	}

	public static class Canceled extends Closed
	{
	}


	/**
	 * An indication that the Page's state is mutable.
	 *
	 */
	public static class Open implements PageState
	{
		/**
		 * Same order as opening: a vetoed commit leaves the page OPEN and fires no onCommit.
		 * Calling open while already OPEN is ignored.
		 */
		public void handleCommit(Page aPage)
			throws VetoStateChangeException
		{
			aPage.fireVetoCommit();
			aPage.setState(COMMITTED);
			aPage.fireCommit();
		}

		public void handleCancel(Page aPage)
			throws VetoStateChangeException
		{
			aPage.fireVetoCancel();
			aPage.setState(CANCELED);
			aPage.fireCancel();
		}

		public void handleOpen(Page aPage)
			throws VetoStateChangeException
		{
			// ignore
		}
	}
}
