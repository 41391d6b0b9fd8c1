/*
 * A Swing icon that reports a fixed width and height but draws nothing. Components that lay it out
 * still leave that much room empty.
 */
package com.lanladex.ta.aa.widgets.utils;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Icon that paints nothing.
 */
public class EmptyIcon implements Icon {
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/utils/EmptyIcon.java_v   1.3   14 Nov 2000 11:22:10   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.3  $";

	private int iconWidth;
	private int iconHeight;

	public EmptyIcon(int width, int height) {
		super();

		iconWidth = width;
		iconHeight = height;

		// Matched by RTWatchDog.dtor in finalize, so each instance reports once when it is built
		// and once when the collector finalizes it.
		RTWatchDog.ctor(this);
	}

	public void paintIcon(Component c, Graphics g, int x, int y) 
	{ 
		// do nothing
	}

	public int getIconWidth()
	{
		return iconWidth;
	}

	public int getIconHeight()
	{
		return iconHeight;
	}

	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		buff.append(getClass().getName()).append('[');
		buff.append(RCS_REVISION).append(',');
		buff.append("width=").append(getIconWidth());
		buff.append(",height=").append(getIconHeight());
		buff.append(']');
		return buff.toString();
	}

	public void finalize() throws Throwable
	{
		RTWatchDog.dtor(this);

		super.finalize();
	}
}
