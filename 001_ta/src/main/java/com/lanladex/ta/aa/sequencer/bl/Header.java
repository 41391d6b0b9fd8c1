package com.lanladex.ta.aa.sequencer.bl;

import java.awt.Component;

/**
  * Header interface defines method signatures for a JComponent
  * that is a part of a Page, which is an application view issued 
  * to the user.  The Header implementor is not a document.
  */
public interface Header
{
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/sequencer/bl/Header.java_v   1.1   Nov 14 2000 17:47:18   USR03  $";
    public static final String RCS_REVISION = "$Revision:   1.1  $";


	/**
	 * Show a wait cursor
	 */
	public void showWait();
	/**
	 * Hide a wait cursor
	 */
	public void hideWait();
	/**
	 * Display an informative component.
	 */
	public void displayInfo(Component aComponent);
}
