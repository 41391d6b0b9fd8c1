package com.lanladex.ta.aa.sequencer.bl;

/**
 * A InvisibleMasterPage is a page that is never shown itself:
 * arriving forward moves on to its first page, arriving backward
 * moves back once more.
 */
public abstract class InvisibleMasterPage extends SlavePage implements PageMap {
	public static final String RCS_HEADER = "$Header:   //vcs-server.example/vcs/vcs/distarch/ta/aa/sequencer/bl/InvisibleMasterPage.java_v   1.7   May 25 2000 11:06:54   usr01  $";
	public static final String RCS_REVISION = "$Revision:   1.7  $";

	private Page mFirstPage; // a Page to be "auto-magically" opened + painted in.

	/**
	 * Construct a InvisibleMasterPage
	 */
	public InvisibleMasterPage(Navigator aNav, PageMap aMap) {
		super(aNav, aMap);
		// Registered once here; the three-argument constructor chains through this one, so it does
		// not add a second listener.
		addPageListener(new InvisibleMasterPageListener());
	}
	/**
	 * Construct a InvisibleMasterPage with its first page
	 */
	public InvisibleMasterPage(Navigator aNav, PageMap aMap, Page aPage) {
		this(aNav, aMap);
		setFirstPage(aPage);
	}
	/**
	 * Get the first Page - the Page the user really sees.
	 */
	public Page getFirstPage() {
		return mFirstPage;
	}
	/**
	 * Set the first Page - the Page the user really sees.
	 */
	public void setFirstPage(Page aPage) {
		mFirstPage = aPage;
	}
	/**
	 * Listens for the invisible page.
	 */
	private class InvisibleMasterPageListener implements PageListener {
		public void onInit() {
		}
		/**
		 * Pass through this page in the current navigation direction.
		 */
		public void onArrive() {
			try {
				// The direction comes from the move that brought us here: goNext sets FORWARD and
				// goBack and goBookmark set BACKWARD, all before the arrive event. This page stays
				// in the history, so going back from the first page lands here and goes back once
				// more.
				if (navigator().direction() == Navigator.FORWARD) {
					// With no first page set, goNext only asserts and returns, leaving this
					// invisible page current.
					navigator().goNext(getFirstPage());
				}
				else
				if (navigator().direction() == Navigator.BACKWARD) {
					navigator().goBack();
				}
			} catch (VetoException ve) {
				// A veto also leaves this page current, and the alert is the only feedback.
				shell().displayAlert(navigator().getPlafResourceManager().getString("CantRunSequenceMessage"));
			}
		}
		public void onDepart() {
		}
	}
}
