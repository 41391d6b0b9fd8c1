/*
 * Adds no behaviour of its own; it only passes the button to BasicButtonListener's constructor.
 */
package com.lanladex.ta.aa.plaf.ui;

import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicButtonListener;

/**
 * Button listener installed by HDButtonUI.
 */
public class HDButtonListener extends BasicButtonListener
{
  public HDButtonListener(AbstractButton b)
  {
    super(b);
  }
}
