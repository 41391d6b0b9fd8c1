package com.lanladex.ta.aa.plaf.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Icon shown on the default button: an Enter-key arrow, 24 by 24 pixels like the blank icon of
 * HDButtonUI, drawn in the button's foreground colour.
 */
public class DefaultButtonIcon implements Icon
{
  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    g.setColor(c.getForeground());
    // the down stroke on the right and the line back to the left
    g.fillRect(x + 17, y + 5, 3, 11);
    g.fillRect(x + 8, y + 13, 12, 3);
    // the arrow head pointing left
    for (int i = 0; i < 6; i++)
    {
      g.drawLine(x + 3 + i, y + 14 - i, x + 3 + i, y + 14 + i);
    }
  }

  public int getIconWidth()
  {
    return 24;
  }

  public int getIconHeight()
  {
    return 24;
  }
}
