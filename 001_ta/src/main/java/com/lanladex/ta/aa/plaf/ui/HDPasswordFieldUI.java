/*
 * Provides the UI for password fields by reusing the text field UI and changing two points.
 * getPropertyPrefix switches the UIManager defaults lookup to the "PasswordField" keys, and create
 * builds a PasswordView that shows echo characters instead of the text. The selection-clearing
 * caret from HDTextFieldUI is inherited unchanged. Because the superclass constructor and
 * finalizer also log, each instance is reported twice on construction and twice on finalization.
 */
package com.lanladex.ta.aa.plaf.ui;

import com.lanladex.ta.aa.util.RTWatchDog;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.Element;
import javax.swing.text.PasswordView;
import javax.swing.text.View;

//------------------------------------------------------------------------------
// HDPasswordFieldUI
//------------------------------------------------------------------------------

public class HDPasswordFieldUI extends HDTextFieldUI
{

	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/plaf/ui/HDPasswordFieldUI.java_v   1.5   14 Nov 2000 11:33:14   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.5  $";

	//------------------------------------------------------------------------------
	// createUI
	//------------------------------------------------------------------------------

	public static ComponentUI createUI(JComponent c)
	{
		// Returns a new instance for each field, unlike the shared button UI.
		return new HDPasswordFieldUI();
	}
	//End Method createUI


	//------------------------------------------------------------------------------
	// getPropertyPrefix
	//------------------------------------------------------------------------------

	protected String getPropertyPrefix()
	{
		// BasicTextUI combines this prefix with property names, so colours, fonts and borders come
		// from the "PasswordField" entries.
		return "PasswordField";
	}
	//End Method getPropertyPrefix


	//------------------------------------------------------------------------------
	// create
	//------------------------------------------------------------------------------

	public View create(Element elem)
	{
		// PasswordView draws the field's echo character in place of each character of the
		// element's text.
		return new PasswordView(elem);
	}
	//End Method create


	//-----------------------------------------------------------------------
	// HDPasswordFieldUI
	//-----------------------------------------------------------------------

	public HDPasswordFieldUI()
	{
		// Runs after HDTextFieldUI's constructor, which has already logged through this class's
		// toString, so the ".ctor" line appears twice.
		RTWatchDog.println(toString() + ".ctor");
	}
	//End Constructor HDPasswordFieldUI()


	//------------------------------------------------------------------------------
	// toString
	//------------------------------------------------------------------------------

	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		// Uses this class's RCS_REVISION, which hides the constant of the same name in
		// HDTextFieldUI.
		buff.append(getClass().getName()).append('[').append(RCS_REVISION).append(',');
		buff.append(']');
		return buff.toString();
	}
	//End Method toString()


	//------------------------------------------------------------------------------
	// finalize
	//------------------------------------------------------------------------------

	public void finalize() throws Throwable
	{
		// super.finalize runs HDTextFieldUI's finalizer, which logs ".dtor" a second time using
		// this toString.
		RTWatchDog.println(toString() + ".dtor");
		super.finalize();
	}
	//End Method finalize()


} //End Class HDPasswordFieldUI
