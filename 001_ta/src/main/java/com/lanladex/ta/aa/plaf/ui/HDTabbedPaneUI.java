/*
 * Provides a Metal tabbed pane UI that adds extra width and height, read from UIManager, to the
 * bounds of each tab without an icon. createUI reads "TabbedPane.tabPadX" and "TabbedPane.tabPadY"
 * into static fields that every instance shares, so the latest createUI call decides the padding
 * for all tabbed panes.
 */
package com.lanladex.ta.aa.plaf.ui;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

//------------------------------------------------------------------------------
// HDTabbedPaneUI
//------------------------------------------------------------------------------

public class HDTabbedPaneUI extends MetalTabbedPaneUI
{

	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/plaf/ui/HDTabbedPaneUI.java_v   1.2   14 Nov 2000 11:32:40   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.2  $";

	/**
	 * Shared by all instances and overwritten on each createUI call. A value of 0 means no
	 * padding.
	 */
	private static int tabPadX = 0;
	private static int tabPadY = 0;

	public static ComponentUI createUI(JComponent x)
	{
		try
		{
			// A missing key gives null, and unboxing null throws NullPointerException, which the
			// catch below turns into a padding of 0.
			tabPadX = ((Integer) UIManager.get("TabbedPane.tabPadX")).intValue();
		}
		catch (NullPointerException ex)
		{
			tabPadX = 0;
		}

		try
		{
			tabPadY = ((Integer) UIManager.get("TabbedPane.tabPadY")).intValue();
		}
		catch (NullPointerException ex)
		{
			tabPadY = 0;
		}
		return new HDTabbedPaneUI();
	}
	//End Method createUI


	public Rectangle getTabBounds(JTabbedPane pane, int i)
	{
		// Padding applies only to tabs without an icon. Example: with tabPadX=6 and tabPadY=2, a
		// 60x20 text-only tab returns 66x22, while a tab with an icon keeps 60x20.
		Rectangle rect = super.getTabBounds(pane, i);

		// Pad only tabs that have no icon.
		if (pane.getIconAt(i) == null)
		{
			rect.width += tabPadX;
			rect.height += tabPadY;
		}
		return rect;
	}
	//End Method getTabBounds


	//------------------------------------------------------------------------------
	// toString
	//------------------------------------------------------------------------------

	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		// Only wraps the superclass string, with no revision added, unlike the other UIs in this
		// package.
		buff.append(super.toString());
		return buff.toString();
	}
	//End Method toString


	//------------------------------------------------------------------------------
	// finalize
	//------------------------------------------------------------------------------

	public void finalize() throws Throwable
	{
		RTWatchDog.dtor(this);
		super.finalize();
	}
	//End Method finalize


} //End Class HDTabbedPaneUI
