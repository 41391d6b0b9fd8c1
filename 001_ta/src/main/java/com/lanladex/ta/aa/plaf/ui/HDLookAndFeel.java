package com.lanladex.ta.aa.plaf.ui;

import javax.swing.UIDefaults;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The HD look and feel: Metal with an HD theme (HDMouseTheme unless another is given, e.g.
 * HDTouchTheme for touch screens), the HD UI delegates and bezel button borders.
 */
public class HDLookAndFeel extends MetalLookAndFeel
{
  private HDTheme theme;

  public HDLookAndFeel()
  {
    this(HDMouseTheme.getInstance());
  }

  public HDLookAndFeel(HDTheme theme)
  {
    this.theme = theme;
  }

  public String getName()
  {
    return "HD";
  }

  public String getID()
  {
    return "HD";
  }

  public String getDescription()
  {
    return "HD look and feel (" + theme.getName() + ")";
  }

  public UIDefaults getDefaults()
  {
    // Metal adds the current theme's entries to the table it builds.
    setCurrentTheme(theme);
    return super.getDefaults();
  }

  protected void initClassDefaults(UIDefaults table)
  {
    super.initClassDefaults(table);

    String pkg = "com.lanladex.ta.aa.plaf.ui.";
    Object[] uiDefaults =
    {
      "ButtonUI", pkg + "HDButtonUI",
      "ScrollBarUI", pkg + "HDScrollBarUI",
      "TabbedPaneUI", pkg + "HDTabbedPaneUI",
      "TableUI", pkg + "HDTableUI",
      "TextFieldUI", pkg + "HDTextFieldUI",
      "PasswordFieldUI", pkg + "HDPasswordFieldUI",
    };
    table.putDefaults(uiDefaults);
  }

  protected void initComponentDefaults(UIDefaults table)
  {
    super.initComponentDefaults(table);

    Object[] borders =
    {
      "Button.border", new BorderUIResource.CompoundBorderUIResource(
          new ButtonBorder(), new BasicBorders.MarginBorder()),
      "ToggleButton.border", new BorderUIResource.CompoundBorderUIResource(
          new ToggleButtonBorder(), new BasicBorders.MarginBorder()),
    };
    table.putDefaults(borders);
  }
}
