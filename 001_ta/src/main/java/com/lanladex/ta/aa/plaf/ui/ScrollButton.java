package com.lanladex.ta.aa.plaf.ui;

import javax.swing.plaf.metal.MetalScrollButton;

/**
 * The arrow button at each end of an HD scroll bar.
 */
public class ScrollButton extends MetalScrollButton
{
  public ScrollButton(int direction, int width, boolean freeStanding)
  {
    super(direction, width, freeStanding);
  }
}
