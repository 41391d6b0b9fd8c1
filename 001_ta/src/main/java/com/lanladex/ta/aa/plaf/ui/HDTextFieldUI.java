/*
 * Provides the single-line text field UI, which draws the text with FieldView and uses a caret
 * that clears the selection and hides itself when the field loses focus. getPropertyPrefix selects
 * the "TextField" UIManager defaults, and HDPasswordFieldUI extends this class, overriding only
 * the prefix and the view. Each instance is logged through RTWatchDog when constructed and
 * finalized.
 */
package com.lanladex.ta.aa.plaf.ui;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.Caret;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Element;
import javax.swing.text.FieldView;
import javax.swing.text.Keymap;
import javax.swing.text.View;

//------------------------------------------------------------------------------
// HDTextFieldUI
//------------------------------------------------------------------------------

public class HDTextFieldUI extends BasicTextUI
{

	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/plaf/ui/HDTextFieldUI.java_v   1.6   14 Nov 2000 11:32:58   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.6  $";

	static Keymap defaultKeymap = null;


	//------------------------------------------------------------------------------
	// createUI
	//------------------------------------------------------------------------------

	public static ComponentUI createUI(JComponent c)
	{
		// A new instance per field, since BasicTextUI keeps per-component state in the instance.
		return new HDTextFieldUI();
	}
	//End Method createUI


	//------------------------------------------------------------------------------
	// getPropertyPrefix
	//------------------------------------------------------------------------------

	protected String getPropertyPrefix()
	{
		// BasicTextUI combines this prefix with property names such as "background" and "font" to
		// look up defaults, so a subclass changes every lookup by overriding it.
		return "TextField";
	}
	//End Method getPropertyPrefix


	//------------------------------------------------------------------------------
	// createCaret
	//------------------------------------------------------------------------------

	protected Caret createCaret()
	{
		// BasicTextUI installs the caret returned here. As a UIResource it can be replaced when
		// the look-and-feel changes.
		return new HDFieldCaret();
	}
	//End Method createCaret


	//------------------------------------------------------------------------------
	// create
	//------------------------------------------------------------------------------

	public View create(Element elem)
	{
		// FieldView lays out the whole element on one line, as a single-line field needs.
		return new FieldView(elem);
	}
	//End Method create


	//-----------------------------------------------------------------------
	// HDTextFieldUI
	//-----------------------------------------------------------------------

	public HDTextFieldUI()
	{
		// During a subclass's construction this call dispatches to the subclass's toString, so the
		// subclass's name is logged.
		RTWatchDog.println(toString() + ".ctor");
	}
	//End Constructor HDTextFieldUI()


	//------------------------------------------------------------------------------
	// toString
	//------------------------------------------------------------------------------

	public String toString()
	{
		StringBuffer buff = new StringBuffer();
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
		RTWatchDog.println(toString() + ".dtor");
		super.finalize();
	}
	//End Method finalize()


	//------------------------------------------------------------------------------
	// HDFieldCaret
	//------------------------------------------------------------------------------

	class HDFieldCaret extends DefaultCaret implements UIResource
	{

		/**
		 * Inner rather than static, so each caret is tied to the UI instance that created it.
		 */
		public HDFieldCaret()
		{
			super();
		}
		//End Method HDFieldCaret()


		//------------------------------------------------------------------------------
		// focusLost
		//------------------------------------------------------------------------------

		public void focusLost(FocusEvent e)
		{
			// Anytime we lose focus we want to deselect the text.
			setDot(getDot());
			// Hides the caret after the selection is cleared, so an unfocused field shows neither
			// a selection nor a caret.
			setVisible(false);
		}
		//End Method focusLost()


		//------------------------------------------------------------------------------
		// toString
		//------------------------------------------------------------------------------

		public String toString()
		{
			StringBuffer buff = new StringBuffer();
			// RCS_REVISION here is the enclosing HDTextFieldUI constant, even when the caret
			// belongs to a password field UI.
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
			// Logs before delegating to DefaultCaret's finalizer.
			RTWatchDog.println(toString() + ".dtor");
			super.finalize();
		}
		//End Method finalize()


	} //End Inner Class HDFieldCaret


} //End Class HDTextFieldUI
