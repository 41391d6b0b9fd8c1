package com.lanladex.ta.aa.sequencer.bl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * SlavePage permits the Navigator to proceed in a Workflow without
 * further specification.  In particular, when a <code>SlavePage</code>
 * {@link #followMaps follows its maps}, its {@link PageMap} is asked
 * for the destination.  If there is none and the map is itself a
 * <code>SlavePage</code>, that parent follows its own maps.  Otherwise
 * the <code>Navigator</code> returns to its bookmark.
 *
 */
public class SlavePage extends DefaultBasicPage
{
	public static final String RCS_HEADER	=  "$Header:   V:/vcs/distarch/ta/aa/sequencer/bl/SlavePage.java_v   1.6   Nov 14 2000 17:47:22   CNL01  $";
	public static final String RCS_REVISION =  "$Revision:   1.6  $";

	/**
	 * May be null, in which case followMaps goes straight to the bookmark.
	 */
	private PageMap mMap;
	private Object mContext;

	/**
	 * <code>SlavePage</code> constructs a <code>SlavePage</code>
	 *
	 * @param aNav the Navigator from which this Page is to be
	 * launched
	 * @param aMap a {@link PageMap} on which this SlavePage is to
	 * be arranged
	 */
	public SlavePage(Navigator aNav, PageMap aMap)
	{
		super(aNav);
		mMap = aMap;
	}

	// PageMap management

	public PageMap getPageMap()
	{
		return mMap;
	}


	public void setPageMap(PageMap aMap)
	{
		mMap = aMap;
	}

        public Object getContext()
        {
                return mContext;
        }

        public void setContext(Object aObject)
        {
                mContext = aObject;
        }


	/**
	 * <code>followMaps</code> navigates to the destination given by the
	 * page map, falling back to a parent map or the bookmark.
	 *
	 */
	public void followMaps()
          throws VetoMoveException
	{
		Page next = null;

		PageMap myMap = getPageMap();

    if (myMap != null)
    {
      // A VetoMoveException from the map propagates to the caller unchanged.
      next = myMap.getDestination(this);
    }

		if ( next != null )
		{
			navigator().goNext(next);
		}
		else
		{
			// A map that is also a SlavePage is asked in turn, repeating up the chain until one
			// gives a destination or a non-SlavePage map gives none.
			if ( myMap != null &&
                myMap instanceof SlavePage )
        {
				SlavePage parent = (SlavePage) myMap;

 	      parent.followMaps();
      }
      else
      {
        navigator().goBookmark();
      }
		}

	}

	/**
	 * <code>addNext</code> installs a "next" button which follows the maps.
	 *
	 */
	public void addNext()
	{
		String next = navigator().getPlafResourceManager().getString("nextButtonText");
		JButton btn = new JButton(next);
		btn.addActionListener(new PageMapActionListener());
		installControl(btn, Shell.RIGHT, 0.99999F);
	}


	// PageMap support
	//

	/**
	 * PageMapActionListener follows the maps when the action is performed.
	 *
	 */
	protected class PageMapActionListener implements ActionListener {
		public PageMapActionListener()
		{
		}

		public void actionPerformed(ActionEvent ae)
		{
			try
			{
				// A vetoed move leaves the user on this page, and nothing further is shown from
				// here.
				followMaps();
			}
			catch (VetoException ve)
			{
			}

		}
	}

}
