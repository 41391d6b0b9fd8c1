package com.lanladex.ta.aa.plaf.ui;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Drawing helpers shared by the HD borders and icons.
 */
public class HDUtils
{
  /**
   * Draws a two-pixel bezel inside the w by h rectangle at x, y. A raised bezel is light at the top
   * and left and dark at the bottom and right; a selected (pressed-in) one is the other way round.
   * The default button gets an extra dark outline around the bezel.
   */
  public static void drawBezel(Graphics g, int x, int y, int w, int h, boolean isSelected,
      boolean isDefault, Color highlight, Color shadow)
  {
    Color oldColor = g.getColor();
    g.translate(x, y);

    if (isDefault)
    {
      g.setColor(shadow.darker());
      g.drawRect(0, 0, w - 1, h - 1);
      g.translate(1, 1);
      w -= 2;
      h -= 2;
    }

    Color topLeft = isSelected ? shadow : highlight;
    Color bottomRight = isSelected ? highlight : shadow;
    for (int i = 0; i < 2; i++)
    {
      g.setColor(topLeft);
      g.drawLine(i, i, w - 1 - i, i);
      g.drawLine(i, i, i, h - 1 - i);
      g.setColor(bottomRight);
      g.drawLine(i, h - 1 - i, w - 1 - i, h - 1 - i);
      g.drawLine(w - 1 - i, i, w - 1 - i, h - 1 - i);
    }

    if (isDefault)
    {
      g.translate(-1, -1);
    }
    g.translate(-x, -y);
    g.setColor(oldColor);
  }
}
