/*
 * Counts how often pages of each class are arrived at, in one static table shared by every
 * instance; onArrive is the only callback that does anything, and getPageStatistics exposes the
 * table.
 */
package com.lanladex.ta.aa.sequencer.bl;

import java.util.Dictionary;
import java.util.Hashtable;

public class VisitCountPageListener implements PageListener
{
  public static final String RCS_HEADER = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/sequencer/bl/VisitCountPageListener.java_v   1.0   Nov 16 1998 11:00:28   devuser2  $";
  public static final String RCS_REVISION = "$Revision:   1.0  $";
  /**
   * Keyed by the page's Class, not the instance, so listeners on two pages of the same class add
   * to one count.
   */
  private static Hashtable mVisitCountLookup = new Hashtable();

  private Page mPage;
  
  public VisitCountPageListener(Page aPage)
  {
    mPage = aPage;
  }
  
  public void onInit()
  {
  }
  
  public void onDepart()
  {
  }
   
  public void onArrive()
  {
    Object value = mVisitCountLookup.get(mPage.getClass());
    
    // The first arrival stores 1; later ones read the stored Integer and replace it with one more,
    // e.g. a third arrival reads 2 and stores 3.
    if(value == null)
    {
      mVisitCountLookup.put(mPage.getClass(), new Integer(1));
    }
    else
    {
      int count = ((Integer)value).intValue();
      count++;
      mVisitCountLookup.put(mPage.getClass(), new Integer(count));
    }
  }
  
  public static Dictionary getPageStatistics()
  {
    // Returns the same table onArrive writes to, so the caller sees later counts too.
    return mVisitCountLookup;
  }
  
}
