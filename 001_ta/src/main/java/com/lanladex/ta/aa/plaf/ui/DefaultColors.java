/*
 * Supplies a fixed colour for every role of the HDColors interface, drawn from six shades plus
 * white and black; each getter returns the same shared instance on every call. Roles of one kind
 * share a shade, so that, for instance, every disabled or inactive text is the mid grey
 * secondary2.
 */
package com.lanladex.ta.aa.plaf.ui;

import javax.swing.plaf.ColorUIResource;

/**
 * The palette the HD themes start with: orange primaries on grey controls. The colour roles are
 * built from the three primary and three secondary shades as in HDTheme.
 */
public class DefaultColors implements HDColors
{
  /**
   * Shade 1 is the darkest and shade 3 the lightest in both the primary and the secondary rows,
   * which the shadow roles below rely on.
   */
  private static final ColorUIResource primary1 = new ColorUIResource(153, 51, 0);
  private static final ColorUIResource primary2 = new ColorUIResource(255, 102, 0);
  private static final ColorUIResource primary3 = new ColorUIResource(255, 204, 153);

  private static final ColorUIResource secondary1 = new ColorUIResource(102, 102, 102);
  private static final ColorUIResource secondary2 = new ColorUIResource(153, 153, 153);
  private static final ColorUIResource secondary3 = new ColorUIResource(204, 204, 204);

  /**
   * As ColorUIResource values these count as look-and-feel defaults, so Swing replaces them when
   * the look and feel is reinstalled, while colours an application set itself stay.
   */
  private static final ColorUIResource white = new ColorUIResource(255, 255, 255);
  private static final ColorUIResource black = new ColorUIResource(0, 0, 0);

  public String getName() { return "DefaultColors"; }

  public ColorUIResource getPrimary1() { return primary1; }
  public ColorUIResource getPrimary2() { return primary2; }
  public ColorUIResource getPrimary3() { return primary3; }

  public ColorUIResource getSecondary1() { return secondary1; }
  public ColorUIResource getSecondary2() { return secondary2; }
  public ColorUIResource getSecondary3() { return secondary3; }

  public ColorUIResource getDesktopColor() { return primary2; }
  public ColorUIResource getFocusColor() { return primary2; }
  public ColorUIResource getWhite() { return white; }
  public ColorUIResource getBlack() { return black; }

  /**
   * Plain controls are the light grey secondary3, with secondary2 for the shadow and the darker
   * secondary1 for the dark shadow, so the dark shadow is the deeper of the two.
   */
  public ColorUIResource getControl() { return secondary3; }
  public ColorUIResource getControlShadow() { return secondary2; }
  public ColorUIResource getControlDarkShadow() { return secondary1; }
  public ColorUIResource getControlInfo() { return black; }
  public ColorUIResource getControlHighlight() { return white; }
  public ColorUIResource getControlDisabled() { return secondary2; }

  /**
   * Primary controls follow the same pattern in orange: pale primary3 fill, primary2 shadow,
   * primary1 dark shadow.
   */
  public ColorUIResource getPrimaryControl() { return primary3; }
  public ColorUIResource getPrimaryControlShadow() { return primary2; }
  public ColorUIResource getPrimaryControlDarkShadow() { return primary1; }
  public ColorUIResource getPrimaryControlInfo() { return black; }
  public ColorUIResource getPrimaryControlHighlight() { return white; }

  public ColorUIResource getSystemTextColor() { return primary1; }
  public ColorUIResource getControlTextColor() { return black; }
  public ColorUIResource getInactiveControlTextColor() { return secondary2; }
  public ColorUIResource getInactiveSystemTextColor() { return secondary2; }
  public ColorUIResource getUserTextColor() { return black; }
  /**
   * Selected text gets the pale primary3 background with black text on it.
   */
  public ColorUIResource getTextHighlightColor() { return primary3; }
  public ColorUIResource getHighlightedTextColor() { return black; }

  public ColorUIResource getWindowBackground() { return white; }
  /**
   * The active window title uses pale orange and the inactive one the control grey, both with
   * black text, so only the background tells them apart.
   */
  public ColorUIResource getWindowTitleBackground() { return primary3; }
  public ColorUIResource getWindowTitleForeground() { return black; }
  public ColorUIResource getWindowTitleInactiveBackground() { return secondary3; }
  public ColorUIResource getWindowTitleInactiveForeground() { return black; }

  public ColorUIResource getMenuBackground() { return secondary3; }
  public ColorUIResource getMenuForeground() { return black; }
  public ColorUIResource getMenuSelectedBackground() { return primary2; }
  public ColorUIResource getMenuSelectedForeground() { return black; }
  public ColorUIResource getMenuDisabledForeground() { return secondary2; }
  public ColorUIResource getSeparatorBackground() { return white; }
  public ColorUIResource getSeparatorForeground() { return primary1; }
  public ColorUIResource getAcceleratorForeground() { return primary1; }
  public ColorUIResource getAcceleratorSelectedForeground() { return black; }
}
