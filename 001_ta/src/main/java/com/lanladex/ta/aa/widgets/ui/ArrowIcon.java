/*
 * Draws a 14-pixel-square triangle pointing one of four ways, with one shared instance per
 * direction created on first request. paintIcon fills it in the component's foreground colour, or
 * in a darkened background colour when the component is disabled.
 */
package com.lanladex.ta.aa.widgets.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.Icon;

/**
 * A filled arrow (triangle) drawn in the component's foreground colour, for the cursor keys of
 * the virtual keyboard and keypad.
 */
public class ArrowIcon implements Icon
{
  public static final int UP = 0;
  public static final int DOWN = 1;
  public static final int RIGHT = 2;
  public static final int LEFT = 3;

  private static final int SIZE = 14;

  private static final ArrowIcon[] icons = new ArrowIcon[4];

  private int direction;

  /**
   * Returns the shared icon for a direction: 0 up, 1 down, 2 right, 3 left.
   */
  public static synchronized Icon getArrowIcon(int direction)
  {
    // A direction outside 0-3 throws ArrayIndexOutOfBoundsException; the synchronization keeps two
    // threads from creating separate icons for one direction.
    if (icons[direction] == null)
    {
      icons[direction] = new ArrowIcon(direction);
    }
    return icons[direction];
  }

  private ArrowIcon(int direction)
  {
    this.direction = direction;
  }

  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    // s is the last pixel of the square (13) and h its middle (7); for UP at (0,0) the points are
    // (0,13), (7,0) and (13,13).
    int s = SIZE - 1;
    int h = SIZE / 2;
    Polygon p = new Polygon();
    switch (direction)
    {
      case UP:
        p.addPoint(x, y + s); p.addPoint(x + h, y); p.addPoint(x + s, y + s);
        break;
      case DOWN:
        p.addPoint(x, y); p.addPoint(x + h, y + s); p.addPoint(x + s, y);
        break;
      case RIGHT:
        p.addPoint(x, y); p.addPoint(x + s, y + h); p.addPoint(x, y + s);
        break;
      // LEFT is handled here, as is any other value.
      default:
        p.addPoint(x + s, y); p.addPoint(x, y + h); p.addPoint(x + s, y + s);
        break;
    }
    g.setColor(c.isEnabled() ? c.getForeground() : c.getBackground().darker());
    g.fillPolygon(p);
  }

  public int getIconWidth()
  {
    return SIZE;
  }

  public int getIconHeight()
  {
    return SIZE;
  }
}
