/*
 * Gives buttons a shared Metal-based UI that handles the root pane's default-button icon. When the
 * look-and-feel defines "Button.defaultButtonIcon", each button without an icon gets a blank 24 by
 * 24 placeholder at install time. On every paint, the placeholder is swapped for the
 * default-button icon while the button is its root pane's default button, and swapped back when it
 * no longer is. Icons set by the application are never touched. The focus rectangle is placed from
 * the button's margins rather than the text bounds, and each button gets its own HDButtonListener.
 */
package com.lanladex.ta.aa.plaf.ui;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.metal.MetalButtonUI;

//------------------------------------------------------------------------------
// HDButtonUI
//------------------------------------------------------------------------------

public class HDButtonUI extends MetalButtonUI
{

	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/plaf/ui/HDButtonUI.java_v   1.8   14 Nov 2000 11:33:34   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.8  $";

	/**
	 * Shared placeholder for every button. shouldSetDefaultIcon and paintIcon compare against it
	 * by identity, so it must stay this one instance.
	 */
	private static Icon defaultIcon = null;
	/**
	 * Paints nothing but reports 24 by 24, so a button carrying it still reserves a 24 by 24 icon
	 * area in its layout.
	 */
	static class NullButtonIcon implements Icon {

		public NullButtonIcon()
		{
		} //End Constructor NullButtonIcon()
		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			// blank placeholder icon, paints nothing
		} //End Method paintIcon

		public int getIconWidth()
		{
			return 24;
		} //End Method getIconWidth

		public int getIconHeight()
		{
			return 24;
		} //End Method getIconHeight

	} //End Class NullButtonIcon

	/**
	 * Static initializers run in textual order, so defaultIcon is set before sharedButtonUI is
	 * constructed further down.
	 */
	static
	{
		defaultIcon = new NullButtonIcon();
	}

	//--------------------------------------------------------------------------
	// getDefaultButtonIcon
	//--------------------------------------------------------------------------

	protected static Icon getDefaultButtonIcon()
	{
		// Returns null when the current look-and-feel has no value under this key, and every
		// caller checks for that.
		return UIManager.getIcon("Button.defaultButtonIcon");
	}
	//End Method getDefaultButtonIcon


	//--------------------------------------------------------------------------
	// sharedButtonUI
	//--------------------------------------------------------------------------

	private static final HDButtonUI sharedButtonUI = new HDButtonUI();
	//End static field


	//--------------------------------------------------------------------------
	// createUI
	//--------------------------------------------------------------------------

	public static ComponentUI createUI(JComponent c)
	{
		// Every button shares this one instance, so per-button state must live on the button,
		// never in fields of this class.
		return sharedButtonUI;
	}
	//End Method createUI


	//--------------------------------------------------------------------------
	// shouldSetDefaultIcon
	//--------------------------------------------------------------------------

	protected boolean shouldSetDefaultIcon(JComponent c)
	{
		// The caller must pass an AbstractButton or this cast throws ClassCastException; installUI
		// checks with instanceof before calling.
		AbstractButton b = (AbstractButton) c;
		Icon icon = b.getIcon();
		// Identity checks: true only when the button has no icon or holds one this class would
		// place itself, so an application icon is left alone.
		if (icon == null || icon == getDefaultButtonIcon() || icon == defaultIcon)
		{
			return true;
		}
		return false;
	}
	//End Method shouldSetDefaultIcon


	//--------------------------------------------------------------------------
	// installUI
	//--------------------------------------------------------------------------

	public void installUI(JComponent c)
	{
		super.installUI(c);

		// Marks the button opaque, so Swing expects it to fill its whole area when painting.
		c.setOpaque(true);

		if (c instanceof AbstractButton && shouldSetDefaultIcon(c))
		{

			// Without a default-button icon in the look-and-feel, the button keeps a null icon and
			// gets no placeholder.
			if (getDefaultButtonIcon() != null)
			{
				AbstractButton b = (AbstractButton) c;
				// Narrower than shouldSetDefaultIcon, so a button that already shows the
				// placeholder or the default icon is left as it is at install.
				if (b.getIcon() == null)
				{
					b.setIcon(defaultIcon);
				}
			}
		}
	}
	//End Method installUI


	//--------------------------------------------------------------------------
	// paintFocus
	//--------------------------------------------------------------------------

	protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect, Rectangle iconRect)
	{

		// Draw shorter focus border.
		g.setColor(getFocusColor());
		// Example: size 100x30 with margins top 2, left 14, bottom 2, right 14 gives l=7, t=3,
		// w=100-7-7=86, h=30-3-2-3=22.
		Dimension size = b.getSize();
		Insets ins = b.getMargin();
		int l = (ins.left / 2);
		int t = ins.top + 1;
		int w = (size.width - l - (ins.right / 2));
		int h = (size.height - t - ins.bottom - 3);
		g.drawRect(l, t, w, h);

	} //End Method paintFocus


	//--------------------------------------------------------------------------
	// paintIcon
	//--------------------------------------------------------------------------

	protected void paintIcon(Graphics g, JComponent c, Rectangle iconRect)
	{

		//
		// show the default-button icon while this button is the
		// root pane's default button, otherwise the blank icon
		//

		if (shouldSetDefaultIcon(c))
		{
			Icon icon = getDefaultButtonIcon();
			if (icon != null)
			{
				AbstractButton b = (AbstractButton) c;
				// A button not yet inside a root pane counts as not being the default button.
				if (c.getRootPane() != null && c.getRootPane().getDefaultButton() == b)
				{
					// setIcon is called only on a real change, so painting does not keep setting
					// the icon and asking for another repaint.
					if (b.getIcon() != icon)
					{
						RTWatchDog.println("Setting default");
						b.setIcon(icon);
					}
				}
				else if (b.getIcon() == icon)
				{
					RTWatchDog.println("Clearing default");
					b.setIcon(defaultIcon);
				}
			}
		}
		// The superclass paints whichever icon is set now, so a swap made above shows on this same
		// paint.
		super.paintIcon(g, c, iconRect);
	}
	//End Method paintIcon


	//--------------------------------------------------------------------------
	// createListener
	//--------------------------------------------------------------------------

	protected BasicButtonListener createListener(AbstractButton b)
	{
		return new HDButtonListener(b);
	}
	//End Method createListener


	//--------------------------------------------------------------------------
	// createButtonListener
	//--------------------------------------------------------------------------

	protected BasicButtonListener createButtonListener(AbstractButton b)
	{
		// BasicButtonUI calls createButtonListener while installing listeners, and this routes it
		// to createListener.
		return createListener(b);
	}
	//End Method createButtonListener


	//--------------------------------------------------------------------------
	// createListener
	//--------------------------------------------------------------------------

	protected BasicButtonListener createListener(JComponent c)
	{
		// Casts without a check, so passing a component that is not an AbstractButton throws
		// ClassCastException.
		return new HDButtonListener((AbstractButton) c);
	}
	//End Method createListener


	//-----------------------------------------------------------------------
	// HDButtonUI
	//-----------------------------------------------------------------------

	public HDButtonUI()
	{
		// toString reads only the class name and a constant, so it can be used while the object is
		// still being constructed.
		RTWatchDog.println(toString() + ".ctor");
	}
	//End Constructor HDButtonUI()


	//------------------------------------------------------------------------------
	// toString
	//------------------------------------------------------------------------------

	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		// Produces the class name followed by "[", the revision constant, ",]".
		buff.append(getClass().getName()).append('[').append(RCS_REVISION).append(',');
		buff.append(']');
		return buff.toString();

	} //End Method toString()


	//------------------------------------------------------------------------------
	// finalize
	//------------------------------------------------------------------------------

	public void finalize() throws Throwable
	{
		// Logs before delegating, so the message is written even if the superclass finalizer
		// throws.
		RTWatchDog.println(toString() + ".dtor");
		super.finalize();

	} //End Method finalize()


} //End Class HDButtonUI
