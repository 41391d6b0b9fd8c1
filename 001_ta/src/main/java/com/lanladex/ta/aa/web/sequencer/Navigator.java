/*
 * Drives page navigation for a web application by keeping a history of pages whose last entry is
 * the current page. Each request enters through process, which installs the request and response,
 * starts at the start page when the history is empty or else hands the request to the current
 * page, then restores the previous pair. goNext and goBack let the current page veto, fire its
 * depart event, push or pop, then fire arrive on the new page, which processes the request unless
 * a listener moved on. The direction a move sets stays in place for arrival listeners to read.
 */
package com.lanladex.ta.aa.web.sequencer;

import com.lanladex.ta.aa.util.RTWatchDog;
import com.lanladex.ta.aa.web.AbstractWebApp;
import com.lanladex.ta.aa.web.Request;
import com.lanladex.ta.aa.web.Response;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public abstract class Navigator extends AbstractWebApp
{
    public final static String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/web/sequencer/Navigator.java_v   1.14   17 Aug 2001 15:31:12   dev01  $";
    public final static String RCS_REVISION = "$Revision:   1.14  $";
    //===========================================================
    //  Constant declarations
    //===========================================================
    public static final int FORWARD = 2;
    public static final int BACKWARD = 4;
    
    //===========================================================
    //  Instance variable declarations
    //===========================================================
    private int mDirection = FORWARD;
    /**
     * History, oldest first with the current page last; a page may appear more than once, so
     * disposal waits until no copy remains.
     */
    private Vector mPageList = new Vector();
    private Response mResponse;
    /**
     * Set only while process runs; process restores the prior value afterwards, and stop clears
     * both to null.
     */
    private Request mRequest;
    private Page mStartPage;
    /**
     * Updated only when process finds an existing current page, not when it starts from the start
     * page.
     */
    private Page mCurrentActionSource;
    private boolean DEBUG=false;
    
    //===========================================================
    //  Constructor declarations
    //===========================================================
    protected Navigator (Page aStartPage) {
      mStartPage = aStartPage;
    }
    protected Navigator () {
    }
    
    //===========================================================
    //  Method declarations
    //===========================================================
    protected void setStartPage (Page aStartPage) {
	mStartPage = aStartPage;
    }
  
    protected Page getStartPage () {
	return mStartPage;
    }
  
    /** Returns FORWARD or BACKWARD
     */
    public int getDirection() {
	return mDirection;
    }

    /**
     * Takes the page from a snapshot before removing it, then fires dispose only if no other copy
     * of that page remains in the history.
     */
    public void removePageAt (int index) {
      Page page = getAllPages()[index];
      mPageList.removeElementAt (index);
      if (! isInHistory (page)) {
	page.fireDispose();
      }
    }

    public boolean isInHistory (Page page) {
      return mPageList.contains (page);
    }

    Response setResponse (Response response) {
      Response old = mResponse;
      mResponse = response;
      return old;
    }
    public Response getResponse () {
      return mResponse;
    }

    Request setRequest (Request req) {
      Request old = mRequest;
      mRequest = req;
      return old;
    }
    public Request getRequest() {
      return mRequest;
    }

    /**
     * A null page is ignored. FORWARD is set before the veto check and restored on veto; an empty
     * history asks the new page to veto a move to itself.
     */
    void goNext (Page page) throws Exception
    {
      if (page != null)
	{
	  Page current = null;
	  int oldDir = mDirection;

	  mDirection = this.FORWARD;

	  if (mPageList.size() != 0)
	    {
	      current = (Page)mPageList.lastElement();
	      try
		{
		  current.fireVetoMoveTo (page);
		}
	      catch (VetoMoveException vme)
		{
		  mDirection = oldDir;
		  throw vme;
		}
	      current.fireDepart();
	    }
	  else
	    {
	      try
		{
		  page.fireVetoMoveTo (page);
		}
	      catch (VetoMoveException vme)
		{
		  mDirection = oldDir;
		  throw vme;
		}
	    }

	  // Pushed before fireArrive so a listener that navigates again sees it as current; a true
	  // result means a listener already moved on, so no processing follows.
	  mPageList.addElement (page);
	  boolean moved = page.fireArrive();
	  if (!moved)
	      {
		  doProcess (getRequest(), getResponse(), page);
	      }
	}
    }

    void goBack () throws Exception
    {
      RTWatchDog.println("In Navigator goBack() for " + this);
      // With zero or one page there is nothing to go back to, so only the nowhereToGo hook runs
      // and the direction is left unchanged.
      if (mPageList.size() <= 1)
	{
	  nowhereToGo (getResponse());
	  return;
	}
      int oldDir = mDirection;

      mDirection = this.BACKWARD;

      Page current = (Page)mPageList.lastElement();
      Page prev = null;
      if (mPageList.size() >= 2)
      {
      	prev = (Page)mPageList.elementAt (mPageList.size()-2);
      }	
	else
	{
			prev = null;
	}
      try
	{
	  current.fireVetoMoveTo (prev);
	}
      catch (VetoMoveException vme)
	{
	  mDirection = oldDir;
	  throw vme;
	}
      current.fireDepart();

      // Popping goes through removePageAt, so the departing page is disposed unless it also sits
      // lower in the history.
      removePageAt (mPageList.size()-1);
      if (prev != null) {
			boolean moved = prev.fireArrive(); 

            if (!moved)
            {
            doProcess (getRequest(), getResponse(), prev);
         	}
      } else {
      
		nowhereToGo (getResponse());      
      
      }
    }
    
    public Page getCurrentPage () {
      Page page = null;
      try {
	page = (Page)mPageList.lastElement();
      } catch (NoSuchElementException e) {
      }
      return page;
    }
    public Page getPageBefore (Page page) {
      // Uses the last occurrence; returns null when the page is absent (index -1) or first (index
      // 0).
      int index = mPageList.lastIndexOf (page);
      if (index > 0) {
	return (Page)mPageList.elementAt (index-1);
      }
      return null;
    }
    public Page getPageAfter (Page page) {
      int index = mPageList.lastIndexOf (page);
      if (index >= 0 && index < mPageList.size()-1) {
	return (Page)mPageList.elementAt (index+1);
      }
      return null;
    }
    public Page[] getAllPages () {
      // A copy, so callers may iterate it while removing pages from the history.
      Page[] pages = new Page [mPageList.size()];
      mPageList.copyInto (pages);
      return pages;
    }
    public void debug() {
      Page[] pages = getAllPages();
      System.out.println("Page List");
      for (int i=0; i<pages.length; i++) {
	System.out.println(i + ". " + pages[i]);
      }
    }
    // Removes the last occurrence of page from the history.
    public void trim (Page page) {
      int lastRef = mPageList.lastIndexOf (page);
			if(lastRef != -1)
      	removePageAt (lastRef);
    }
    // Removes the last occurrence of page and everything after it from
    // the history.  Returns false if page does not appear in the history.
    public boolean trimFrom (Page page) {
      if (page == null) {
	return false;
      }
      int lastRef = mPageList.lastIndexOf (page);
      int origLastIndex = mPageList.size()-1;
      if (origLastIndex >= 0 && lastRef >= 0) {
	// Removes from the top down so lower indexes stay valid; for history A, B, C, D, trimFrom(B)
	// removes D, C, then B and leaves A.
	for (int i = origLastIndex; i >= lastRef; --i) {
	  removePageAt (i);
	}
	return true;
      }
      return false;
    }
    /* Removes every occurrence of page from the history. */
    public boolean remove (Page page) {
			int i;
			
			// Searches again after each removal because removing shifts the later indexes; always
			// returns true, even when the page was absent.
			i = mPageList.indexOf( page );
			while( i != -1 ) {
				removePageAt( i );
				i = mPageList.indexOf( page );
			}
			
			return true;
    }
	/** Returns the page that was current when the last request was processed. */
	public Page getCurrentActionSource() 
	{
		return mCurrentActionSource;
	}

    private void doProcess (Request request, Response response, Page page) throws Exception
    {
	if(DEBUG)
	{
	    System.out.println ("------------Start Debug Dump----------------------");
	    System.out.println ("Pages.............");
	    Page[] pages = getAllPages();
	    for (int i=0; i<pages.length; i++) {
		System.out.println (pages[i]);
	    }
	    System.out.println ("End pages............");
	    Page currentPage = getCurrentPage();

	    System.out.println ("Begin action dump for " + page + "........");
	    Vector acts = currentPage.getAllActions();
	    for (int j = 0; j < acts.size(); j++)
	    {
		System.out.println ("Action: "  + ((Action) acts.elementAt (j)).getControlName());
	    }
	    System.out.println ("End action dump............");
	    Enumeration paramNames = request.getParameterNames();
	    while (paramNames.hasMoreElements() ) {
	      Object param = paramNames.nextElement();
	      System.out.println ("Name: "  + param + ", Value: " + request.getParameter (param.toString()));
	    }
		System.out.println ("------------End Debug Dump----------------------");
	}
	// A request that isResubmit flags goes to processResubmit instead of the process listeners and
	// the process call.
	if (isResubmit (request)) {
	  page.processResubmit (getRequest(), getResponse());
	} else {
	  page.fireProcess();
	  page.process(getRequest(), getResponse());
	}
    }
    public void process(Request request, Response response) throws Exception
    {
	RTWatchDog.println ("---- Next in for " + this);
	Response old = setResponse (response);
	Request oldrequest = setRequest (request);
	Page page = getCurrentPage ();
	// Empty history: the start page is pushed through goNext, and setLastRequest is skipped on
	// this path.
	if (page == null) {
	  goNext (getStartPage());
	} else {
	    mCurrentActionSource = page;
	    doProcess (request, response, page);
	    page.setLastRequest (request);
	}
	setRequest (oldrequest);
	setResponse (old);
	RTWatchDog.println ("Leaving Next ---- " + this);
    }
    public void stop() {
      RTWatchDog.println ("- - - - Removing all pages from the navigator history - - - - ");
      Page [] p;
      // Removing every copy of each page disposes all of them; with the start page cleared, a
      // later process call passes null to goNext, which does nothing.
      p = getAllPages ();
      for (int i=0; i<p.length; i++) {
	RTWatchDog.println("Removing page: " + p[i]);
	remove (p[i]);
      }
      p = getAllPages();
      RTWatchDog.println ("page's size is: " + p.length);
      setResponse (null);
      setRequest (null);
      mStartPage = null;
    }
    public void finalize() throws Throwable
    {
      super.finalize();
    }

    /**
     * Hook called when goBack has no earlier page; empty here, and subclasses may override it to
     * write a response.
     */
    public void nowhereToGo (Response response) throws Exception {
    }
    
    public int setDirection(int direction)
    {
    	int oldDirection = getDirection();
    	mDirection = direction;
    	return oldDirection;
    }
    
    public void setAllPages(Page[] pages) throws IllegalArgumentException
    {
    	// Replaces the history directly, without veto, depart, arrive or dispose events for the
    	// pages dropped or added.
    	mPageList.removeAllElements();
    	// Add all pages to the navigator history
    	for (int i=0;i<pages.length;i++)
    	{
	    	mPageList.add(pages[i]);	
    	}
    	
    }    
}
