/*
 * Lays out components on a fixed grid of maxCols by maxRows cells. Each add clones the given
 * EGConstraint and stores it in children at its row and column, and remove clears the first cell
 * holding that component. layoutContainer puts each stored component at its cell's corner and
 * sizes it as span times cell size. Preferred, minimum and maximum sizes are all the full grid
 * plus insets. The cell size is either fixed or, per axis set to -1, derived from the parent's
 * bounds. Add and remove lock on the children array.
 */
package com.lanladex.ta.aa.widgets.utils;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;

/**
 * Grid layout whose components are placed by EGConstraint cell positions.
 * A cell size of -1 in either dimension is derived from the parent's bounds.
 */
public class ExtendedGridLayout implements LayoutManager2
{
	public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/widgets/utils/ExtendedGridLayout.java_v   1.3   12 Jul 1999 10:24:56   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.3  $";

	private int maxColumns;
	private Dimension cellSize;
	private int maxRows;
	private int maxCols;
	/**
	 * Indexed [row][col]; null marks a free cell. Only the anchor cell of a spanning component is
	 * recorded.
	 */
	EGConstraint[][] children;

	public ExtendedGridLayout(int cols, int rows, int cellWidth, int cellHeight)
	{
		this(cols, rows, new Dimension(cellWidth, cellHeight));
	}

	public ExtendedGridLayout(int cols, int rows, Dimension cellSize)
	{
		maxRows = rows;
		maxCols = cols;
		// Rows come first, so a constraint whose row or column falls outside this range fails with
		// ArrayIndexOutOfBoundsException when added.
		children = new EGConstraint[rows][cols];
		this.cellSize = cellSize;

		RTWatchDog.println(toString() + ".ctor");
	}

	public void addLayoutComponent(Component comp, Object constraints)
	{
		synchronized (children)
		{
			if (!(constraints instanceof EGConstraint))
				throw new IllegalArgumentException("Constraint must be of type ColumnConstraint.");

			// A clone is stored so that later changes to the caller's constraint do not move a
			// component that is already placed.
			EGConstraint cc = (EGConstraint)((EGConstraint)constraints).clone();
			if (children[cc.getRow()][cc.getCol()] != null)
				throw new IllegalArgumentException("Requested cell already in use.");

			cc.setComponent(comp);
			children[cc.getRow()][cc.getCol()] = cc;
		}
	}

	public Dimension maximumLayoutSize(Container target)
	{
		return preferredLayoutSize(target);
	}

	public float getLayoutAlignmentX(Container target)
	{
		return 0.0f;
	}

	public float getLayoutAlignmentY(Container target)
	{
		return 0.0f;
	}

	public void invalidateLayout(Container target)
	{
		// do nothing
	}

	public void addLayoutComponent(String name, Component comp)
	{
		addLayoutComponent(comp, name);
	}

	public void removeLayoutComponent(Component comp)
	{
		synchronized (children)
		{
			boolean found = false;
			// Components are matched by identity, and the !found checks stop both loops after the
			// first match.
			for (int row = 0; row < maxRows && !found; row++)
			{
				for (int col = 0; col < maxCols && !found; col++)
				{
					if (children[row][col] != null && children[row][col].getComponent() == comp)
					{
						children[row][col] = null;
						found = true;
					}
				}
			}
		}
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		Insets ins = parent.getInsets();
		int w = ins.left + ins.right;
		int h = ins.top + ins.bottom;
		Dimension d = getCellSize(parent);
		return new Dimension(
			(maxCols * d.width) + w,
			(maxRows * d.height) + h);
	}

	/**
	 * For example, a cell size of (-1, 20) with a parent 301 wide and 3 columns gives 301 / 3 =
	 * 100 by 20. The parent bounds include its insets, and the division rounds down.
	 */
	private Dimension getCellSize(Container parent)
	{
		// first look for concrete sizes in the cell size.
		if (cellSize.width != -1 && cellSize.height != -1)
			return cellSize;

		// Works on a copy so the -1 markers in the field stay for the next call.
		Dimension cs = new Dimension(cellSize.width, cellSize.height);
		Rectangle rect = parent.getBounds();
		if (cs.width == -1)
			cs.width = rect.width / maxCols;
		if (cs.height == -1)
			cs.height = rect.height / maxRows;
		return cs;
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent)
	{
		Insets ins = parent.getInsets();
		int x = 0;
		int y = ins.top;
		Dimension d = getCellSize(parent);

		for (int row = 0; row < maxRows; row++)
		{
			// x is reset for each row and moves one cell width per column whether or not the cell
			// is filled, so a component lands at left + col * cellWidth.
			x = ins.left;
			for (int col = 0; col < maxCols; col++)
			{
				if (children[row][col] != null)
				{
					EGConstraint ec = children[row][col];
					Component comp = ec.getComponent();
					// For example, a span of 2 by 1 with 50 by 20 cells gives bounds of 100 by 20.
					int w = ec.getWidth() * d.width;
					int h = ec.getHeight() * d.height;
					comp.setBounds(x, y, w, h);
				}

				x += d.width;
			}
			y += d.height;
		}
	}

	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		buff.append(getClass().getName()).append('[').append(RCS_REVISION).append(',');
		buff.append(maxCols).append('x').append(maxRows);
		buff.append(',').append(cellSize);
		buff.append(']');
		return buff.toString();
	}

	public void finalize() throws Throwable
	{
		RTWatchDog.println(toString() + ".dtor");

		super.finalize();
	}
}
