package com.lanladex.ta.aa.sequencer.bl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * DefaultBasicPage is an specification of Page which implements PageListener
 * Subclasses implement Page by reacting to off PageEvent and listening
 * to ActionEvent  through convenience methods.
 */
public class DefaultBasicPage  extends Page
	implements  PageListener
			   ,PageStateChangeListener
			   ,VetoStateChangeListener
			   ,VetoMoveListener
{
	public static final String RCS_HEADER = "$Header:   //vcs-server.example/vcs/vcs/distarch/ta/aa/sequencer/bl/DefaultBasicPage.java_v   1.9   May 25 2000 11:06:20   usr01  $";
    public static final String RCS_REVISION = "$Revision:   1.9  $";

	/**
	 * Construct a Default Basic Page
	 * @param aNav instance of the Sequencer's NavAgent providing services.
	 */
	public DefaultBasicPage(Navigator aNav) {
		super(aNav);
		// Registering itself for all four listener kinds lets a subclass react just by overriding
		// the hooks below; every default hook does nothing.
		addPageListener(this);
		addPageStateChangeListener(this);
		addVetoStateChangeListener(this);
		addVetoMoveListener(this);
	}

	public void onInit() {
	}

	public void onArrive() {
	}

	public void onDepart() {
	}

	public void onCommit() {
	}

	public void onCancel() {
	}

	public void onOpen() {
	}

	/**
	 * An empty body never vetoes; a subclass throws VetoStateChangeException to refuse the commit,
	 * and the same applies to cancel and open below.
	 */
	public void vetoableCommit(Page aPage)
			   throws VetoStateChangeException 
	{
	}

	public void vetoableCancel(Page aPage)
			   throws VetoStateChangeException 
	{
	}

	public void vetoableOpen(Page aPage)
			   throws VetoStateChangeException
	{
	}

	/**
	 * An empty body lets every move leave this page; throwing VetoMoveException keeps the user
	 * here.
	 */
	public void vetoableMove(Page aPage, Page aNextPage)
			   throws VetoMoveException
	{
	}
	/**
	 * Installs a Previous button that cancels this page and then goes back.
	 */
	public void addCancelPrevious() {
		String previous = navigator().getPlafResourceManager().getString("previousButtonText");
		// The caption both labels the control and is the name installListener attaches the
		// listener under, so both calls must get the same string. The 0.98 against the Next and
		// Done buttons' 0.99 on the same anchor keeps the buttons in a fixed order.
		installControl(previous, 2, 0.98f);
		ActionListener previousListener = new CancelPreviousListener();
		installListener(previous, previousListener);
	}
	/**
	 * Listen to previous button click
	 */
	protected class CancelPreviousListener  implements ActionListener {
		public CancelPreviousListener() {
		}
		/**
		 * Handle the button press.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				System.out.println("In Default basic page action");
				// cancel() runs first, so a veto of the cancel skips goBack() and leaves the user
				// on this page.
				cancel();
				navigator().goBack();
			}
			catch(VetoException ve) {
				// already managed
			}
		}
	}	/**
	 * Installs a Previous button that goes back without cancelling this page.
	 */
	public void addPrevious() {
		String previous = navigator().getPlafResourceManager().getString("previousButtonText");
		installControl(previous, 2, 0.98f);
		ActionListener previousListener = new PreviousListener();
		installListener(previous, previousListener);
	}
	/**
	 * Listen to previous button click
	 */
	protected class PreviousListener  implements ActionListener {
		public PreviousListener() {
		}
		/**
		 * Handle the button press.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				System.out.println("In Default basic page action prev listenenr");
				navigator().goBack();
			}
			catch(VetoException ve) {
				// already managed
			}
		}
	}
	/**
	 * Installs a Next button that commits this page, then opens
	 * and moves to the given page.
	 * @param aPage the next Page to go to.
	 */
	public void addCommitNext(Page aPage) {
		String next = navigator().getPlafResourceManager().getString("nextButtonText");
		installControl(next, 2, 0.99f);
		ActionListener nextListener = new CommitNextListener(aPage);
		installListener(next, nextListener);
	}

		/**
		 * Base class to save the nextPage with a Listener.
		 */
      private class NextPageHolder {
            private Page mPage;
            /**
             * The target page is fixed when the button is installed, not looked up at click time.
             */
            NextPageHolder(Page aPage) {
                    mPage = aPage;
            }
            Page nextPage() {
                    return mPage;
            }
      }
	/**
	 * Listen to next button click
	 */
	protected class CommitNextListener extends NextPageHolder implements ActionListener {	
		public CommitNextListener(Page aPage) {
			super(aPage);
		}
		/**
		 * Handle the button press.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				System.out.println("In Default basic page action comit listener");
				// Each step runs only if the one before was not vetoed, but earlier steps are not
				// undone: if open() is vetoed this page stays committed. Opening first means the
				// next page is already open when goNext moves to it.
				commit();
				nextPage().open();
				navigator().goNext(nextPage());
			}
			catch(VetoException ve) {
				// already managed
			}
		}
	}

	/**
	 * Installs a Next button that opens and moves to the given page
	 * without committing this page.
	 * @param aPage is the next Page to go to.
	 */
	public void addNext(Page aPage) {
		String next = navigator().getPlafResourceManager().getString("nextButtonText");
		installControl(next, 2, 0.99f);
		ActionListener nextListener = new NextListener(aPage);
		installListener(next, nextListener);
	}
	/**
	 * Listen to next button click
	 */
	protected class NextListener extends NextPageHolder implements ActionListener {	
		public NextListener(Page aPage) {
			super(aPage);
		}
		/**
		 * Handle the button press.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				System.out.println("In Default basic page action next listerner");
				// Same sequence as CommitNextListener, but this page is left uncommitted.
				nextPage().open();
				navigator().goNext(nextPage());
			}
			catch(VetoException ve) {
				// already managed
			}
		}
	}

	/**
	 * Installs a Done button that commits every page after the bookmark
	 * and then moves back to the bookmarked page.
	 */
	public void addCommitGoBookmarkDone() {
		String done = navigator().getPlafResourceManager().getString("doneButtonText");
		installControl(done, 2, 0.99f);
		ActionListener doneListener = new CommitGoBookmarkDoneListener();
		installListener(done, doneListener);
	}
	/**
	 * Listen to Done button click
	 */
	protected class CommitGoBookmarkDoneListener implements ActionListener {	
		public CommitGoBookmarkDoneListener() {
		}
		/**
		 * Handle the button press.
		 */
		public void actionPerformed(ActionEvent e) {
			// Ordered from just after the bookmark to the current page. It is empty when no
			// bookmark is set or the current page is the bookmark; then only goBookmark runs,
			// which falls back to the home page if there is no bookmark.
			Page[]   pages = navigator().getPagesAfterBookmark();
			try {
				// Commit Pages AFTER Bookmark but not the Bookmark itself.
				for(int i = 0; i < pages.length; i++) {
					// The first veto stops the loop, and pages before it stay committed.
					pages[i].commit();
				}
				navigator().goBookmark();
			}
			catch(VetoStateChangeException vsce) {
				if(pages.length == 0)
					return;
				// The last page after the bookmark is the page currently shown.
				Page current = pages[pages.length-1]; // get this page.
				Page badPage = vsce.getVetoedPage();
				// if this page's own commit was vetoed, stay here.
				if(badPage == current)
					return;
				// otherwise show the page whose commit was vetoed.
				try {
					// goNext appends the vetoed page to the history, so it is shown on top of this
					// one.
					navigator().goNext(badPage);
				} catch(VetoException ve) {
					// already managed
				}
			}
			catch(VetoMoveException e2) {}
		}
	}

	/**
	 * Installs a Done button that moves to the home page.
	 */
	public void addGoHomeDone() {
		String done = navigator().getPlafResourceManager().getString("doneButtonText");
		installControl(done, 2, 0.99f);
		ActionListener doneListener = new GoHomeDoneListener();
		installListener(done, doneListener);
	}
	/**
	 * Listen to Done button click
	 */
	protected class GoHomeDoneListener  implements ActionListener {	
		public GoHomeDoneListener() {
		}
		/**
		 * Handle the button press.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				// goHome cancels every page in the history and clears all bookmarks before showing
				// the home page.
				navigator().goHome();
			}
			catch(VetoException ve) {
				// already managed
			}
		}
	}
	
}
