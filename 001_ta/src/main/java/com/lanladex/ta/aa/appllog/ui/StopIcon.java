/*
 * Paints a fixed 48-pixel stop sign at the given point and reports that size as both width and
 * height, so a layout reserves a 48 by 48 square for it.
 */
package com.lanladex.ta.aa.appllog.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.Icon;

/**
 * A stop sign: a red octagon with a white bar, shown beside the exception message.
 */
public class StopIcon implements Icon
{
  private static final int SIZE = 48;

  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    // With SIZE 48 the corner cut is 48*29/100 = 13 pixels by integer division, so each octagon
    // edge starts 13 pixels in from a corner of the 0..47 square.
    int e = SIZE * 29 / 100;
    int s = SIZE - 1;
    Polygon p = new Polygon();
    p.addPoint(x + e, y);
    p.addPoint(x + s - e, y);
    p.addPoint(x + s, y + e);
    p.addPoint(x + s, y + s - e);
    p.addPoint(x + s - e, y + s);
    p.addPoint(x + e, y + s);
    p.addPoint(x, y + s - e);
    p.addPoint(x, y + e);
    g.setColor(Color.red);
    g.fillPolygon(p);
    g.setColor(Color.black);
    g.drawPolygon(p);
    g.setColor(Color.white);
    g.fillRect(x + SIZE / 6, y + SIZE * 5 / 12, SIZE * 2 / 3, SIZE / 6);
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
