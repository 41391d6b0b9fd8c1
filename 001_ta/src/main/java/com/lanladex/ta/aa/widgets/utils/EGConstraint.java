/*
 * Holds one component's cell position and its span in grid cells, for ExtendedGridLayout to use
 * when it places components. Column and row default to 0 and the span defaults to one cell each
 * way. Each setter returns this, so calls can be chained, for example new
 * EGConstraint().setLocation(2, 0).setSize(3, 1). The layout clones the constraint it is given and
 * attaches the component to that clone, so a caller can reuse one instance for several adds.
 */
package com.lanladex.ta.aa.widgets.utils;

import java.awt.Component;

/**
 * Cell position and span of a component in an ExtendedGridLayout.
 */
public class EGConstraint implements Cloneable {
	public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/widgets/utils/EGConstraint.java_v   1.2   14 Jun 1999 09:34:54   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.2  $";

	private Component component;
	/**
	 * Span in cells, not pixels; the layout multiplies these by the cell size when it sets bounds.
	 */
	private int width = 1;
	private int height = 1;
	private int row;
	private int col;

	public EGConstraint() {
		super();
	}

	/**
	 * Arguments are ordered column first, then row, then width and height in cells.
	 */
	public EGConstraint(int col, int row, int width, int height)
	{
		super();
		setRow(row);
		setCol(col);
		setWidth(width);
		setHeight(height);
	}

	public synchronized Object clone()
	{
		try
		{
			// The copy is shallow, so the clone shares the same component reference. The class
			// implements Cloneable, so the catch below cannot be reached.
			return super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			throw new InternalError(); // should never happen
		}

	}

	public Component getComponent()
	{
		return component;
	}

	public EGConstraint setComponent(Component comp)
	{
		component = comp;
		return this;
	}

	public EGConstraint setLocation(int col, int row)
	{
		setCol(col);
		setRow(row);
		return this;
	}

	public EGConstraint setSize(int width, int height)
	{
		setWidth(width);
		setHeight(height);
		return this;
	}

	public int getRow()
	{
		return row;
	}

	public EGConstraint setRow(int row)
	{
		this.row = row;
		return this;
	}

	public int getCol()
	{
		return col;
	}

	public EGConstraint setCol(int col)
	{
		this.col = col;
		return this;
	}

	public int getWidth()
	{
		return width;
	}

	public EGConstraint setWidth(int width)
	{
		this.width = width;
		return this;
	}

	public int getHeight()
	{
		return height;
	}

	public EGConstraint setHeight(int height)
	{
		this.height = height;
		return this;
	}

	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		buff.append(getClass().getName()).append('[').append(RCS_REVISION).append('.');
		buff.append("col=").append(getCol());
		buff.append(",row=").append(getRow());
		buff.append(",width=").append(getWidth());
		buff.append(",height=").append(getHeight());
		buff.append(']');
		return buff.toString();
	}

	public void finalize() throws Throwable
	{
		super.finalize();
	}
}
