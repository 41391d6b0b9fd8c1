/*
 * Adapts a replaceable palette and font set to Swing's Metal theme API. Subclasses supply the
 * HDColors and HDFonts objects through getColors and getFonts. Each font getter and each color
 * getter here forwards to them on every call, so swapping either object changes what later lookups
 * return. The semantic Metal colors (control, menu, window title, text) are fixed mappings onto
 * the palette's primary, secondary, white and black entries, except a few that ask the palette for
 * its own semantic value. addCustomEntriesToTable then writes a set of component keys into
 * UIDefaults using those same getters.
 */
package com.lanladex.ta.aa.plaf.ui;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.Font;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.IconUIResource;
import javax.swing.plaf.metal.MetalTheme;

public abstract class HDTheme
  extends MetalTheme
  implements HDColors, HDFonts
{
/**
 * Supplies the palette that every color getter below reads on each lookup; a null result would
 * make those getters throw NullPointerException.
 */
public abstract HDColors getColors();
public abstract void setColors(HDColors pal );

/**
 * Supplies the font set that the seven font getters below read on each lookup, with the same null
 * consequence as getColors.
 */
public abstract HDFonts getFonts();
public abstract void setFonts(HDFonts font );

public FontUIResource getControlTextFont() { return getFonts().getControlTextFont(); }
public FontUIResource getSystemTextFont() { return getFonts().getSystemTextFont(); }
public FontUIResource getUserTextFont() { return getFonts().getUserTextFont(); }
public FontUIResource getMenuTextFont() { return getFonts().getMenuTextFont(); }
public FontUIResource getWindowTitleFont() { return getFonts().getWindowTitleFont(); }
public FontUIResource getSubTextFont() { return getFonts().getSubTextFont(); }
public FontUIResource getEmphasisTextFont() { return getFonts().getEmphasisTextFont(); }

public ColorUIResource getPrimary1() { return getColors().getPrimary1(); }
public ColorUIResource getPrimary2() { return getColors().getPrimary2(); }
public ColorUIResource getPrimary3() { return getColors().getPrimary3(); }

public ColorUIResource getSecondary1() { return getColors().getSecondary1(); }
public ColorUIResource getSecondary2() { return getColors().getSecondary2(); }
public ColorUIResource getSecondary3() { return getColors().getSecondary3(); }

public ColorUIResource getWhite() { return getColors().getWhite(); }
public ColorUIResource getBlack() { return getColors().getBlack(); }

/**
 * The focus ring and the desktop share primary2, the same entry used below for a selected menu
 * background.
 */
public ColorUIResource getFocusColor() 
{ 
  return getColors().getPrimary2(); 
}

public ColorUIResource getDesktopColor() 
{ 
  return getColors().getPrimary2(); 
}

/**
 * Control surfaces take secondary3, shadows secondary2 and dark shadows secondary1, following
 * Metal's convention that entry 1 is the darkest and entry 3 the lightest.
 */
public ColorUIResource getControl() 
{ 
  return getColors().getSecondary3(); 
}

public ColorUIResource getControlShadow() 
{ 
  return getColors().getSecondary2(); 
}

public ColorUIResource getControlDarkShadow() 
{ 
  return getColors().getSecondary1(); 
}

public ColorUIResource getControlInfo() 
{ 
  return getColors().getBlack(); 
}

public ColorUIResource getControlHighlight() 
{ 
  return getColors().getWhite(); 
}

public ColorUIResource getControlDisabled() 
{ 
  return getColors().getSecondary2(); 
}

/**
 * Primary controls follow the same 3, 2, 1 pattern on the primary entries.
 */
public ColorUIResource getPrimaryControl() 
{ 
  return getColors().getPrimary3(); 
}

public ColorUIResource getPrimaryControlShadow() 
{ 
  return getColors().getPrimary2(); 
}

public ColorUIResource getPrimaryControlDarkShadow() 
{ 
  return getColors().getPrimary1(); 
}

public ColorUIResource getPrimaryControlInfo() 
{ 
  return getColors().getBlack(); 
}

public ColorUIResource getPrimaryControlHighlight() 
{ 
  return getColors().getWhite(); 
}

public ColorUIResource getSystemTextColor() 
{ 
  return getColors().getPrimary1(); 
}

/**
 * Unlike its neighbours, this asks the palette for its own control-info color instead of mapping
 * to a raw entry, so control text can differ from getControlInfo above, which here is the
 * palette's black.
 */
public ColorUIResource getControlTextColor() 
{ 
  return getColors().getControlInfo(); 
}

/**
 * Uses the palette's own disabled color, not the secondary2 that getControlDisabled in this class
 * returns.
 */
public ColorUIResource getInactiveControlTextColor() 
{ 
  return getColors().getControlDisabled(); 
}

public ColorUIResource getInactiveSystemTextColor() 
{ 
  return getColors().getSecondary2(); 
}

public ColorUIResource getUserTextColor() 
{ 
  return getColors().getBlack(); 
}

public ColorUIResource getTextHighlightColor() 
{ 
  return getColors().getPrimary3(); 
}

/**
 * Delegates to the palette's own control text color rather than to getControlTextColor in this
 * class.
 */
public ColorUIResource getHighlightedTextColor() 
{ 
  return getColors().getControlTextColor(); 
}

public ColorUIResource getWindowBackground() 
{ 
  return getColors().getWhite(); 
}

public ColorUIResource getWindowTitleBackground() 
{ 
  return getColors().getPrimary3(); 
}

public ColorUIResource getWindowTitleForeground() 
{ 
  return getColors().getBlack();
}

public ColorUIResource getWindowTitleInactiveBackground() 
{ 
  return getColors().getSecondary3(); 
}

public ColorUIResource getWindowTitleInactiveForeground() 
{ 
  return getColors().getBlack(); 
}

public ColorUIResource getMenuBackground() 
{ 
  return getColors().getSecondary3(); 
}

public ColorUIResource getMenuForeground() 
{ 
  return getColors().getBlack(); 
}

public ColorUIResource getMenuSelectedBackground() 
{ 
  return getColors().getPrimary2(); 
}

public ColorUIResource getMenuSelectedForeground() 
{ 
  return getColors().getBlack(); 
}

public ColorUIResource getMenuDisabledForeground() 
{ 
  return getColors().getSecondary2(); 
}

public ColorUIResource getSeparatorBackground() 
{ 
  return getColors().getWhite(); 
}

public ColorUIResource getSeparatorForeground() 
{ 
  return getColors().getPrimary1(); 
}

public ColorUIResource getAcceleratorForeground() 
{ 
  return getColors().getPrimary1(); 
}

public ColorUIResource getAcceleratorSelectedForeground() 
{ 
  return getColors().getBlack(); 
}

/**
 * Runs the Metal version first so its entries exist, then overwrites the listed keys. Each color
 * is read from the palette while the array is built, so a later setColors does not change these
 * table entries until the defaults are installed again.
 */
public void addCustomEntriesToTable(UIDefaults table) 
{
  super.addCustomEntriesToTable(table);
  
  // The array alternates key and value, as putDefaults requires. Password fields get a 21-point
  // plain monospaced font regardless of getFonts. The default-button icon is wrapped in
  // IconUIResource so that a later look-and-feel switch can replace it.
  Object[] defaults = 
  { 
    "PasswordField.font", new FontUIResource("Monospaced", Font.PLAIN, 21), 
    "Button.defaultButtonIcon", new IconUIResource(new DefaultButtonIcon()),
    "Button.pressed", getPrimaryControl(),
    "ToggleButton.pressed", getPrimaryControl(),
    "ToggleButton.selected", getPrimaryControl(),
    "Table.selectionBackground", getPrimaryControl(),
    "ScrollBar.thumb", getPrimaryControl(),
    "TitledBorder.titleColor", getBlack(),
    "Table.focusCellBackground", getControl(),
    "Table.background", getWhite(),
    "ScrollPane.background", getWhite(),
    "Label.foreground", getBlack(),
    "ComboBox.listBackground", getWhite(),
    "ComboBox.selectedBackground", getPrimaryControl(),
    "ListBox.selectionBackground", getPrimaryControl(),
  };
  
  table.putDefaults(defaults);
}

/**
 * Adds nothing to MetalTheme's text; subclasses build their own strings on top of it.
 */
public String toString()
{
  StringBuffer buff = new StringBuffer();
  buff.append(super.toString());
  return buff.toString();
}

//---------------------------------------------------------------------------------------
public void finalize() throws Throwable
{
  // Passes this instance to RTWatchDog.dtor, the counterpart of the RTWatchDog.ctor call in
  // subclass constructors, before chaining to the superclass finalizer.
  RTWatchDog.dtor(this);
  super.finalize();
}
//---------------------------------------------------------------------------------------

//---------------------------------------------------------------------------------------
public static final String RCS_HEADER = 
  "$Header:   V:/vcs/distarch/ta/aa/plaf/ui/HDTheme.java_v   1.1   14 Nov 2000 11:32:56   dev01  $";
public static final String RCS_REVISION = 
  "$Revision:   1.1  $";
//---------------------------------------------------------------------------------------
}
