/*
 * Declares the colour palette a theme supplies, as ColorUIResource values grouped into primary and
 * secondary shades, control, text, window title and menu colours. Because each colour is a
 * UIResource, Swing can replace it when the look-and-feel changes, unlike colours an application
 * sets directly. HDMouseTheme holds one implementation and can swap it at run time.
 */
package com.lanladex.ta.aa.plaf.ui;

import javax.swing.plaf.ColorUIResource;

//------------------------------------------------------------------------------
// HDColors
//------------------------------------------------------------------------------

public interface HDColors  
{

	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/plaf/ui/HDColors.java_v   1.1   14 Nov 2000 11:33:16   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.1  $";

	/**
	 * Name that identifies this palette.
	 */
	public String getName();

	/**
	 * Three primary shades that the control and highlight colours can be derived from.
	 */
	public ColorUIResource getPrimary1();
	public ColorUIResource getPrimary2();
	public ColorUIResource getPrimary3();
  
	/**
	 * Three secondary shades, the second set of base colours.
	 */
	public ColorUIResource getSecondary1();
	public ColorUIResource getSecondary2();
	public ColorUIResource getSecondary3();

	public ColorUIResource getDesktopColor();
	public ColorUIResource getFocusColor();
	public ColorUIResource getWhite();
	public ColorUIResource getBlack();

	/**
	 * Colours for ordinary controls: fill, the two shadow depths, info, highlight and disabled
	 * state.
	 */
	public ColorUIResource getControl();
	public ColorUIResource getControlShadow();
	public ColorUIResource getControlDarkShadow();
	public ColorUIResource getControlInfo();
	public ColorUIResource getControlHighlight();
	public ColorUIResource getControlDisabled();

	/**
	 * Colours for primary or emphasised controls.
	 */
	public ColorUIResource getPrimaryControl();
	public ColorUIResource getPrimaryControlShadow();
	public ColorUIResource getPrimaryControlDarkShadow();
	public ColorUIResource getPrimaryControlInfo();
	public ColorUIResource getPrimaryControlHighlight();

	/**
	 * Text colours covering system, control, user and inactive text, plus the selection background
	 * and foreground.
	 */
	public ColorUIResource getSystemTextColor();
	public ColorUIResource getControlTextColor();
	public ColorUIResource getInactiveControlTextColor();
	public ColorUIResource getInactiveSystemTextColor();
	public ColorUIResource getUserTextColor();
	public ColorUIResource getTextHighlightColor();
	public ColorUIResource getHighlightedTextColor();

	/**
	 * Window background and title bar colours for active and inactive windows.
	 */
	public ColorUIResource getWindowBackground();
	public ColorUIResource getWindowTitleBackground();
	public ColorUIResource getWindowTitleForeground();
	public ColorUIResource getWindowTitleInactiveBackground();
	public ColorUIResource getWindowTitleInactiveForeground();

	/**
	 * Menu colours for normal, selected and disabled items, separators and accelerator labels.
	 */
	public ColorUIResource getMenuBackground();
	public ColorUIResource getMenuForeground();
	public ColorUIResource getMenuSelectedBackground();
	public ColorUIResource getMenuSelectedForeground();
	public ColorUIResource getMenuDisabledForeground();
	public ColorUIResource getSeparatorBackground();
	public ColorUIResource getSeparatorForeground();
	public ColorUIResource getAcceleratorForeground();
	public ColorUIResource getAcceleratorSelectedForeground();

} //End Class HDColors
