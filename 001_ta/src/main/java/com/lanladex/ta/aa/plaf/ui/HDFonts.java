/*
 * Declares the set of fonts a theme supplies, each a FontUIResource so Swing can replace it when
 * the look-and-feel changes.
 */
package com.lanladex.ta.aa.plaf.ui;

import javax.swing.plaf.FontUIResource;

//--------------------------------------------------------------------------
// HDFonts
//--------------------------------------------------------------------------

public interface HDFonts
{

	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/plaf/ui/HDFonts.java_v   1.1   14 Nov 2000 11:33:04   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.1  $";

	/**
	 * One font per text role: control, system, user, menu, window title, sub-text and emphasis.
	 */
	public FontUIResource getControlTextFont();
	public FontUIResource getSystemTextFont();
	public FontUIResource getUserTextFont();
	public FontUIResource getMenuTextFont();
	public FontUIResource getWindowTitleFont();
	public FontUIResource getSubTextFont();
	public FontUIResource getEmphasisTextFont();

} //End Class HDFonts
