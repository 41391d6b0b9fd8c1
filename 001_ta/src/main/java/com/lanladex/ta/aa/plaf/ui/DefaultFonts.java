/*
 * Every getter returns one of three shared instances, so changing a field changes every role
 * mapped to it; menus and emphasis share the bold control font, and system and user text share the
 * plain one.
 */
package com.lanladex.ta.aa.plaf.ui;

import java.awt.Font;

import javax.swing.plaf.FontUIResource;

/**
 * The font set the HD themes start with: Dialog, 12 points, bold for controls and titles, 10 for
 * sub text.
 */
public class DefaultFonts implements HDFonts
{
  private static final FontUIResource controlFont = new FontUIResource("Dialog", Font.BOLD, 12);
  private static final FontUIResource plainFont = new FontUIResource("Dialog", Font.PLAIN, 12);
  /**
   * The sub text font is plain, not bold.
   */
  private static final FontUIResource subFont = new FontUIResource("Dialog", Font.PLAIN, 10);

  public FontUIResource getControlTextFont() { return controlFont; }
  public FontUIResource getSystemTextFont() { return plainFont; }
  public FontUIResource getUserTextFont() { return plainFont; }
  public FontUIResource getMenuTextFont() { return controlFont; }
  public FontUIResource getWindowTitleFont() { return controlFont; }
  public FontUIResource getSubTextFont() { return subFont; }
  public FontUIResource getEmphasisTextFont() { return controlFont; }
}
