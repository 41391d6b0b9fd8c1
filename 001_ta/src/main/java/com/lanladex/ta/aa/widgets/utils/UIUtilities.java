/*
 * Static helpers for AWT and Swing windows. They find a component's enclosing Window or Frame,
 * center it on the screen, and force an immediate repaint. disable and enable keep a nesting count
 * per window in disableCounts, locked on that table. The first disable posts WINDOW_DEACTIVATED
 * and later ones only add to the count. The window is enabled again, with WINDOW_ACTIVATED posted,
 * only when matching enables bring the count to zero. reenable skips the count and enables at
 * once.
 */
package com.lanladex.ta.aa.widgets.utils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

/**
 * Window and component helpers, including nested disable/enable counting per window.
 */
public class UIUtilities
{
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/utils/UIUtilities.java_v   1.2   14 Nov 2000 11:22:32   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.2  $";

	private static Hashtable disableCounts;

	// Posts a WINDOW_ACTIVATED event to the component's parent window.
	static class WindowActivator implements Runnable
	{
		Component comp;

		WindowActivator(Component c)
		{
			comp = c;
		}

		public void run()
		{
			// Runs later on the event dispatch thread, because activateWindow queues it with
			// invokeLater.
			Window win = findParentWindow(comp);
			if (win != null)
			{	// Post a synthetic activation event.
				WindowEvent evt = new WindowEvent(
					win, WindowEvent.WINDOW_ACTIVATED);
				win.getToolkit().getSystemEventQueue().postEvent(evt);
			}
		}
	}

	static
	{
		disableCounts = new Hashtable();
	}

	public static void activateWindow(Component comp)
	{
		SwingUtilities.invokeLater(new WindowActivator(comp));
	}

	public static void centerInScreen(Component comp)
	{
	    Dimension d = comp.getSize();
	    Dimension sz = Toolkit.getDefaultToolkit().getScreenSize();

	    // For example, a 1024 by 768 screen and a 200 by 100 component give (412, 334).
	    int x = (sz.width / 2) - (d.width / 2);
	    int y = (sz.height / 2) - (d.height / 2);
	    comp.setLocation(x, y);
	}

	public static Window findParentWindow(Component c)
	{
		Component parent = c;
		// Returns c itself if it is a Window, or null if no ancestor is one.
		while (!(parent == null || parent instanceof Window))
			parent = parent.getParent();

		return (Window)parent;
	}

	public static Frame getTopLevelFrame(Component comp)
	{
		// Only Frames stop the walk, so an enclosing Dialog is passed over.
		while (!(comp == null || comp instanceof Frame))
			comp = comp.getParent();

		return (Frame)comp;
	}

	public static void disable(Component comp)
	{
		synchronized (disableCounts)
		{
			Window parent = findParentWindow(comp);
			if (parent != null)
			{
				// A window that is still enabled has been enabled outside these calls, so any old
				// count is dropped and counting starts again at 1.
				if (parent.isEnabled())
					disableCounts.remove(parent);

				Integer count = (Integer)disableCounts.get(parent);

				parent.setEnabled(false);

				if (count != null)
					count = new Integer(count.intValue() + 1);
				else
				{
					count = new Integer(1);
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
						new WindowEvent(parent, WindowEvent.WINDOW_DEACTIVATED ));
				}

				disableCounts.put(parent, count);
			}
		}
	}

	public static void enable(Component comp)
	{
		synchronized (disableCounts)
		{
			Window parent = findParentWindow(comp);
			if (parent != null)
			{
				// Calling disable twice gives a count of 2. The first enable leaves 1 and the
				// window stays disabled; the second removes the entry and enables the window.
				if (parent.isEnabled())
					disableCounts.remove(parent);
				else
				{
					Integer count = (Integer)disableCounts.get(parent);

					if (count != null)
					{
						int val = count.intValue();
						// The guard keeps the count from going below zero.
						if (val > 0)
							val--;

						if (val != 0)
						{
							count = new Integer(val);
							disableCounts.put(parent, count);
						}
						else
						{
							disableCounts.remove(parent);
							count = null;
						}
					}

					// A null count also covers a window disabled by other code with no entry here;
					// such a window is enabled at once.
					if (count == null)
					{
						parent.setEnabled(true);
						Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
							new WindowEvent(parent, WindowEvent.WINDOW_ACTIVATED ));
					}
				}
			}
		}
	}

	public static void reenable(Component comp)
	{
		synchronized (disableCounts)
		{
			Window parent = findParentWindow(comp);
			if (parent != null)
			{
				// Clears any nesting count, so earlier disables need no matching enables.
				disableCounts.remove(parent);
				parent.setEnabled(true);
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
					new WindowEvent(parent, WindowEvent.WINDOW_ACTIVATED ));
			}
		}
	}

	public static void forcePaint(Component comp)
	{
		Graphics g = comp.getGraphics();
		// getGraphics can give null when the component is not displayable, and then nothing is
		// painted.
		if (g != null)
		{
			Dimension d = comp.getSize();
			g.clearRect(0, 0, d.width, d.height);
			comp.paint(g);
			// Releases the graphics context that getGraphics created for this synchronous paint.
			g.dispose();
		}
	}
}
