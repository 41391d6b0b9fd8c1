package com.lanladex.ta.aa.sequencer.bl;

import com.lanladex.ta.aa.interfaces.launchpad.Application;
import com.lanladex.ta.aa.interfaces.plaf.ui.UiPlafResourceManager;
import com.lanladex.ta.aa.interfaces.resources.LocaleChangeListener;
import com.lanladex.ta.aa.interfaces.resources.ResourceManager;
import com.lanladex.ta.aa.interfaces.security.Security;
import com.lanladex.ta.aa.plaf.ui.BasicUiPlafResourceManager;
import com.lanladex.ta.aa.resources.LocaleManager;
import com.lanladex.ta.aa.util.RTWatchDog;
import com.lanladex.ta.aa.widgets.utils.UIUtilities;

import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

/**
 * Navigator is the Agent which aids a {@link Page} in performing
 * Expected Navigation operations.
 */
public class Navigator {
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/sequencer/bl/Navigator.java_v   1.18   Nov 14 2000 17:47:20   USR03  $";
	public static final String RCS_REVISION = "$Revision:   1.18  $";
	/**
	 * Define goNext() direction
	 */
	public static final int FORWARD = 2;
	/**
	 * Define goBack() direction
	 */
	public static final int BACKWARD = 4;

	/**
	 * Starts as FORWARD. Each move sets it before firing events, and a vetoed move restores the
	 * previous value.
	 */
	private int mnDirection = FORWARD;
	private Shell mShell;
	private Security mSecurity;
	/**
	 * Page history in visit order; the last element is the current page.
	 */
	private Vector mPageList = new Vector();
	/**
	 * The top of the stack is the most recent bookmark; goBookmark returns to it and pops it.
	 */
	private Stack mBookmarks = new Stack();
	private Page mHomePage;
	private Application mApplication;


	private LocaleManager  localeManager;


	/**
	 * construct
	 * @param aShell to dialog the user
	 * @param aSecurity to manage resource requests
	 */
	public Navigator(Shell aShell, Security aSecurity) {
		super();
		mShell = aShell;
		
		// Uses the host's default locale, while the Application constructor below uses the
		// application's locale.
		localeManager = new LocaleManager(this, LocaleManager.getHostDefaultLocale());
		 
		localeManager.setPlafResourceManager(BasicUiPlafResourceManager.getDefaultUiPlafResourceManager());

		// The shell receives locale changes only if it implements LocaleChangeListener.
		if(mShell instanceof LocaleChangeListener) {
			localeManager.addLocaleChangeListener((LocaleChangeListener)mShell);
		}

		mSecurity = aSecurity;
	}
	public Navigator(Shell aShell, Security aSecurity, Application aAppl) {
		super();
		mShell = aShell;
		// aAppl must not be null, because its locale is read here and it is passed on to the
		// shell.
		localeManager = new LocaleManager(this, aAppl.getLocale());
		
		localeManager.setPlafResourceManager(BasicUiPlafResourceManager.getDefaultUiPlafResourceManager());

		if(mShell instanceof LocaleChangeListener) {
			localeManager.addLocaleChangeListener((LocaleChangeListener)mShell);
		}
		mSecurity = aSecurity;
		// Must come after mShell is set, because setApplication passes the application on to the
		// shell.
		setApplication(aAppl);
	}
	/**
	 * get the application
	 */
	public Application getApplication() {
		return mApplication;
	}

	/**
	 * Currently does nothing.
	 */
	public void close() {
	}
	/**
	 * Object has a Reference to the Application (source of PageFactories)
	 */
	public void setApplication(Application aApplication) {
		mApplication = aApplication;
		mShell.setApplication(mApplication);
	}

	/**
	 * Get the last navigation direction as FORWARD or BACKWARD
	 */
	public int direction() {
		return mnDirection;
	}

	/**
	 * Get the "Shell" (main window) for display purposes
	 */
	public Shell shell() {
		return mShell;
	}

	/**
	 * Get the Security Agent for Authorization purposes
	 */
	public Security security() {
		return mSecurity;
	}

	/**
	* Get the Home Page
	*/
	public Page getHomePage() {
		return mHomePage;
	}

	/**
	* Set the Home Page
	*/
	public void setHomePage(Page aPage) {
		mHomePage = aPage;
	}

	public void removePageAt(int aListIndex) {
		mPageList.removeElementAt(aListIndex);
	}

	/**
	  * Hunt for a Page in History (robust, not efficient)
	  */
	public boolean isInHistory(Page aPage) {
		return mPageList.contains(aPage);
	}

	/**
	 * Forward Navigation
	 * @param aPage is the Page we're moving towards.
	 * @exception VetoMoveException
	 *	 {@link Page#fireVetoMoveTo}
	 * @see  #goBack
	 */
	public void goNext(Page aPage)
			   throws VetoMoveException
	{
		boolean bNullPage = aPage == null;
		if(bNullPage) {
			// A null page only triggers the assertion and returns, leaving direction and history
			// unchanged.
			RTWatchDog.asserter(!bNullPage, "goNext argument Page is null.");
			return;
		}
		// if any of the following events fail, catch
		// the VetoXXXException just to restore the nav direction.
		int oldDir = mnDirection;
		mnDirection = FORWARD;
		if(mPageList.size() != 0) {
			Page current = (Page)mPageList.lastElement();
			try {       // Let me go if possible
				current.fireVetoMoveTo(aPage);
			}
			catch(VetoMoveException vme) {   // nope, VetoMoveException
				mnDirection = oldDir;
				throw vme;  // thrown.
			}
			// if we got here, move was not vetoed.
			current.fireDepart();
		} else {
			// starting for the first time: the page may still veto itself
			try {
				// With an empty history there is no page to leave, so the new page is asked
				// whether it may be moved to itself.
				aPage.fireVetoMoveTo(aPage);
			} catch(VetoMoveException vme) {
				mnDirection = oldDir;
				throw vme;
			}
		}
		// The page joins the history and becomes the shell's current page before its arrive hook
		// runs, so a hook that navigates again, as InvisibleMasterPage does, sees it as current.
		mPageList.addElement(aPage);
		shell().setCurrentPage(aPage);
		aPage.fireArrive();
		shell().refreshView();
	}

	/**
	 * Backward Navigation
	 * @exception VetoMoveException
	 *	 {@link Page#fireVetoMoveTo}
	 * @see  #goNext
	 */
	public void goBack()
			   throws VetoMoveException
	{
		// With zero or one page there is nowhere to go back to; direction stays unchanged and
		// nothing is thrown.
		if(mPageList.size() <= 1) {
			// fail silently
			RTWatchDog.println("No page before this -- goBack ignored.");
			return;
		}
		Page current = (Page)mPageList.lastElement();
		Page prev = (Page)mPageList.elementAt(mPageList.size()-2);
		// get me back
		// if any of the following events fail, catch
		// the VetoXXXException just to restore the nav direction.
		int oldDir = mnDirection;
		mnDirection = BACKWARD;
		try { // Let me go if possible
			current.fireVetoMoveTo(prev);
		}
		catch(VetoMoveException vme) {   // nope, VetoMoveException
			mnDirection = oldDir;
			throw vme;  // thrown.
		}
		// if we got here, move was not vetoed.
		current.fireDepart();
		// The current page is removed only after the veto check and its depart event.
		removePageAt(mPageList.size()-1); // pop off the current
		shell().setCurrentPage(prev);
		prev.fireArrive();
		shell().refreshView();
	}

	/**
	 * Home Navigation: cancels all pages, clears the bookmarks
	 * and moves to the home page.
	 */
	public void goHome()
			   throws  VetoStateChangeException, VetoMoveException
	{
		boolean bNullPage = getHomePage() == null;
		if(bNullPage) {
			RTWatchDog.asserter(!bNullPage, "Home Page is null -- cannot reset.");
			return;
		}
		if(mPageList.size() != 0) {
			Page current = (Page)mPageList.lastElement();
			// get home if possible
			// if any of the following events fail, catch
			// the VetoXXXException just to restore the nav direction.
			int oldDir = mnDirection;
			// BACKWARD holds only while leaving the current page; goNext below switches it to
			// FORWARD.
			mnDirection = BACKWARD;
			try { // Let me go if possible
				current.fireVetoMoveTo(getHomePage()); // may throw!
			}
			catch(VetoMoveException vme) {   // nope, VetoMoveException
				mnDirection = oldDir;
				throw vme;  // thrown.
			}
			current.fireDepart();
			mBookmarks.removeAllElements();
			Page[] pages = getAllPages();
			for(int i = 0; i < pages.length; i++) {
				// If a cancel or the open below throws, the bookmarks are already cleared and the
				// current page has already departed.
				pages[i].cancel();
			}
			// trim removes only the closed pages at the front of the history.
			trim();
		}
		getHomePage().open(); // Just incase...
		goNext(getHomePage());   // may thrown
		UIUtilities.reenable(shell().getCurrentPage().getDisplay());	// must un-wait
	}

	/**
	 * Move back to the most recent bookmark, or to the home page
	 * if no bookmark is set.
	 * @exception VetoMoveException
	 *	 {@link Page#fireVetoMoveTo}
	 * @see  #goNext
	 */
	public void goBookmark()
			   throws VetoMoveException
	{
		Page bookmarked, current;

		if(mBookmarks.empty()) {
			// fail silently
			RTWatchDog.println("No bookmarks set -- going to home page instead.");
			// Falling back to home pops nothing, since the stack is empty.
			bookmarked = getHomePage();
		} else {
			bookmarked = (Page)mBookmarks.peek(); // get the Dest
		}

		// With an empty history the bookmarked page itself is asked to allow the move, and no
		// depart event is sent.
		if(mPageList.size() == 0)
			current = bookmarked;
		else
			current = (Page)mPageList.lastElement(); // from here

		boolean bNullPage = bookmarked == null;
		if(bNullPage) {
			RTWatchDog.asserter(!bNullPage, "Bookmarked Page is null.");
			return;
		}
		bNullPage = current == null;
		if(bNullPage) {
			RTWatchDog.asserter(!bNullPage, "Bookmarked Page is null.");
			return;
		}

		// if any of the following events fail, catch
		// the VetoXXXException just to restore the nav direction.
		int oldDir = mnDirection;
		mnDirection = BACKWARD;
		try { // Let me go if possible
			current.fireVetoMoveTo(bookmarked);
		}
		catch(VetoMoveException vme) {   // nope, VetoMoveException
			// restore and rethrow.
			mnDirection = oldDir;
			throw vme;  // thrown.
		}
		// if we got here, move was granted.
		if(mPageList.size() > 0)
			current.fireDepart();
		// Pops until the bookmarked page is on top: history A,B,C,D with bookmark B leaves A,B. If
		// the page is not in the history, the history is emptied.
		while(mPageList.size() > 0
				&& mPageList.elementAt(mPageList.size()-1) != bookmarked)
		{
			removePageAt(mPageList.size()-1); // pop off the current
		}
		// the bookmark has been reached, so drop it.
		if( !mBookmarks.empty() )
			mBookmarks.pop();
		shell().setCurrentPage(bookmarked);
		bookmarked.fireArrive();
		// Only arriving at the home page re-enables the display.
		if(bookmarked == getHomePage())
			UIUtilities.reenable(shell().getCurrentPage().getDisplay());  // take off the wait
		shell().refreshView();
	}

	/**
	 * Bookmark the page.
	 */
	public void addBookmark(Page aPage) {
		mBookmarks.push(aPage);
	}

	/**
	 * Remove the Bookmark of the given Page,
	 * even if it's the one at the top.
	 */
	public boolean removeBookmark(Page aPage) {
		// lastIndexOf removes the most recent bookmark of that page; older bookmarks of the same
		// page stay.
		int i = mBookmarks.lastIndexOf(aPage);
		if(i > -1) {
			mBookmarks.removeElementAt(i);
			return true;
		}
		return false;
	}

	/**
	 * Get all pages currently bookmarked.
	 * @return Page list of bookmarked pages.
	 */
	public Page[] getBookmarkedPages() {
		Page[] bms = new Page[mBookmarks.size()];
		// Oldest bookmark first, most recent last.
		mBookmarks.copyInto(bms);
		return bms;
	}

	/**
	 * @return ordered list of page between the current page index
	 * 	and the bookmarked page position.
	 */
	public Page[] getPagesAfterBookmark() {
		if(mBookmarks.empty())
			return new Page[0];

		Vector vReverse = new Vector(); // take a shortest route.
		// Walks back from the current page and stops at the top bookmark, which is excluded:
		// history A,B,C,D with bookmark B gives C,D. If the bookmark is not in the history, every
		// page is returned.
		for(int i = mPageList.size()-1;
			i >= 0
				 && (mBookmarks.empty() || mPageList.elementAt(i) != mBookmarks.peek());
			i--
		) {
			vReverse.addElement(mPageList.elementAt(i));
		}

		//reverse back into order.
		Page[] pages = new Page[vReverse.size()];
		if(pages.length == 0)
			return pages;
		int size = vReverse.size();
		for(int i = 0; i < size; i++)
			pages[i] = (Page) vReverse.elementAt(size-1-i);
		return pages;
	}


	/**
	 * A page before the given page in the history; only
	 * meaningful for linear sequences.
	 * @param aPage a page somewhere in the history of this Navigator
	 * @return the page earlier to that passed in the argument list
	 * 		If not found, return null.
	 */
	public Page getPageBefore(Page aPage) {
		// lastIndexOf picks the most recent visit when a page appears more than once. Returns null
		// for the first page or for a page not in the history.
		int index = mPageList.lastIndexOf(aPage);
		if(index > 0)
			return (Page)mPageList.elementAt(index-1);
		else
			return null;
	}
	/**
	 * The page after the given page in the history.
	 * See {@link #getPageBefore(Page)} for warnings on use.
	 */
	public Page getPageAfter(Page aPage) {
		int index = mPageList.lastIndexOf(aPage);
		// Returns null for the current page or for a page not in the history.
		if(index >= 0 && index < mPageList.size()-1)
			return (Page)mPageList.elementAt(index+1);
		else
			return null;
	}
	/**
	 * @return all pages still in scope in this navigator.
	 */
	public Page[] getAllPages() {
		Page[] pages = new Page[mPageList.size()];
		mPageList.copyInto(pages);
		return pages;
	}
	/**
	 *  Reduce the memory footprint by removing closed pages from the front of the list.
	 */
	public void trim() {
		// Stops at the first page that is not closed: closed,closed,open,closed becomes
		// open,closed.
		while(mPageList.size() > 0
				 && ((Page)mPageList.firstElement()).getState() instanceof PageState.Closed)
		{
			removePageAt(0);
		}
		// no explicit garbage collect
	}

	/**
	 * Remove the last occurrence of the page and every page after it.
	 * @param aPage is the page which the tail get trimmed from.
	 * @return if a page was removed.
	 */
	public boolean trimFrom(Page aPage) {
		if(aPage == null)
			return false;
		int lastRef = mPageList.lastIndexOf(aPage);
		int origLastIndex = mPageList.size()-1;
		if(origLastIndex >= 0 && lastRef >= 0)
		{
			// Removes from the end backward so lower indices stay valid: A,B,C,B,D trimmed from B
			// becomes A,B,C.
			for(int i = origLastIndex;  i >= lastRef; i--) {
				removePageAt(i);
			}
			return true;
		}
		return false;
	}

	/**
	 * Remove every occurrence of a page from the history.
	 * @param aPage is the page to remove.
	 * @return always true.
	 */
	public boolean remove(Page aPage) {
		// Searches again after each removal because removing an element shifts the later indices.
		for(int i = mPageList.indexOf(aPage);
		    i != -1;
			 i = mPageList.indexOf(aPage) )
		{
			removePageAt(i);
		}
		return true;
	}

	/**
	 * Finalizer
	 */
	public void finalize() throws Throwable {
		RTWatchDog.dtor(this);
		super.finalize();
	}
	
	
	public java.util.Locale getLocale(){
	
		return  localeManager.getLocale();
	}
	
	public UiPlafResourceManager   getPlafResourceManager() {
		// The cast relies on the manager given to setPlafResourceManager being a
		// UiPlafResourceManager, including any set later through getLocaleManager().
		return (UiPlafResourceManager) localeManager.getPlafResourceManager();
	}
	
	public   ResourceManager      getApplicationResourceManager() {
		return localeManager.getApplicationResourceManager();
	}
	

	public  void  setLocale(Locale locale) {
		// The application, if set, gets the new locale before the locale manager does.
		if(mApplication != null)
			mApplication.setLocale(locale);
		
		localeManager.setLocale(locale);
	}
	/**
	 *	convenience method 
	 */	
	
	public LocaleManager  getLocaleManager() {
		return localeManager;
	}

}
