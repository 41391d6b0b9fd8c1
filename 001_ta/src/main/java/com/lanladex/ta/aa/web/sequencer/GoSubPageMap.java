/*
 * Wraps a sub-page as one step in the navigator history. On its first forward arrival it passes
 * the stored context to the sub-page and moves to it, and on a backward arrival it steps back past
 * it. getDestination marks the map finished and returns the map itself, so the next forward
 * arrival copies the sub-page's result, trims the sub-page from the history and notifies the
 * originating page.
 */
package com.lanladex.ta.aa.web.sequencer;

class GoSubPageMap extends Sequence
{
	public final static String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/web/sequencer/GoSubPageMap.java_v   1.4   21 Jun 2001 14:15:58   DEV02  $";
	public final static String RCS_REVISION = "$Revision:   1.4  $";
	
  private Page mSubPage;
  private Page mFromPage;
  private boolean mIsFinished = false;
  private Object mContext;

  GoSubPageMap (Navigator aNav, Page aFromPage, Page aSubPage, Object aContext) {
    super (aNav, null);
    init (aFromPage, aSubPage, aContext);
  }
  GoSubPageMap (Navigator aNav, Sequence parent, Page aFromPage,
		Page aSubPage, Object aContext)
  {
    super (aNav, parent, null);
    init (aFromPage, aSubPage, aContext);
  }
  private void init (Page aFromPage, Page aSubPage, Object aContext)
  {
    mSubPage = aSubPage;
    mFromPage = aFromPage;
    mContext = aContext;
    mSubPage.setPageMap (this);
    PageListener lstn = new PageListener.Adapter () {
      public boolean onArrive () throws Exception {
	if (navigator().getDirection() == Navigator.BACKWARD) {
	  goBack (navigator().getRequest());
	}
	else if (mIsFinished) {
	  setResult (mSubPage.getResult());
	  // trimFrom also removes every entry pushed after the sub-page.
	  navigator().trimFrom (mSubPage);
	  mFromPage.goSubFinished (mSubPage);
	  goBack (navigator().getRequest());
	}
	else {
	  mSubPage.setContext (mContext);
	  goNext (mSubPage);
	}
	return true;
      }
    };
    addPageListener (lstn);
  }
  
  public Page getDestination (Page fromPage) throws VetoMoveException {
    mIsFinished = true;
    return this;
  }
}
