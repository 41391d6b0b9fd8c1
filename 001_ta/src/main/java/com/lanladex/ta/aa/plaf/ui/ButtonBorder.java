/*
 * Swing calls paintBorder, which draws the bezel through HDUtils.drawBezel from the button model's
 * state, and getBorderInsets, which keeps room for it; highlight and shadow are read from the
 * Metal theme on each paint, and subclasses may override those two getters.
 */
package com.lanladex.ta.aa.plaf.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Bezel border for push buttons: raised, drawn pressed in while the button is pressed and armed,
 * with the default button outlined. The colours come from the current Metal theme.
 */
public class ButtonBorder extends AbstractBorder implements UIResource
{
  private static final Insets borderInsets = new Insets(3, 3, 3, 3);

  public ButtonBorder()
  {
    super();
  }

  protected Color getHighlight()
  {
    return MetalLookAndFeel.getControlHighlight();
  }

  protected Color getShadow()
  {
    return MetalLookAndFeel.getControlDarkShadow();
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
  {
    // The cast means this border may only be set on an AbstractButton; any other component throws
    // ClassCastException when painted.
    AbstractButton b = (AbstractButton) c;
    ButtonModel model = b.getModel();
    boolean isPressed = model.isPressed() && model.isArmed();
    boolean isDefault = (c instanceof JButton) && ((JButton) c).isDefaultButton();
    HDUtils.drawBezel(g, x, y, w, h, isPressed, isDefault, getHighlight(), getShadow());
  }

  public Insets getBorderInsets(Component c)
  {
    return getBorderInsets(c, new Insets(0, 0, 0, 0));
  }

  public Insets getBorderInsets(Component c, Insets newInsets)
  {
    // 3 pixels on each side: the 2-pixel bezel plus the 1-pixel outline that drawBezel adds for
    // the default button.
    newInsets.set(borderInsets.top, borderInsets.left, borderInsets.bottom, borderInsets.right);
    return newInsets;
  }
}
