/*
 * Provides a Metal scroll bar UI that makes a new instance per scroll bar and builds its two arrow
 * buttons as ScrollButton instead of the Metal default. Both buttons take the orientation passed
 * in, the inherited scrollBarWidth and the inherited isFreeStanding flag. Each button is also
 * stored in the inherited field, so code in the superclasses that reads that field sees the same
 * button. Construction and finalization are logged through RTWatchDog.
 */
package com.lanladex.ta.aa.plaf.ui;

import com.lanladex.ta.aa.util.RTWatchDog;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalScrollBarUI;

//--------------------------------------------------------------------------
// HDScrollBarUI
//--------------------------------------------------------------------------

public class HDScrollBarUI extends MetalScrollBarUI
{

	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/plaf/ui/HDScrollBarUI.java_v   1.4   14 Nov 2000 11:33:16   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.4  $";

	//--------------------------------------------------------------------------
	// createUI
	//--------------------------------------------------------------------------

	public static ComponentUI createUI(JComponent c)
	{
		// A fresh instance per scroll bar, because the superclasses keep per-bar state in instance
		// fields such as the buttons.
		return new HDScrollBarUI();
	}
	//End Method createUI


	//--------------------------------------------------------------------------
	// HDScrollBarUI
	//--------------------------------------------------------------------------

	public HDScrollBarUI()
	{
		RTWatchDog.println(toString() + ".ctor");
	}
	//End Constructor HDScrollBarUI()


	//--------------------------------------------------------------------------
	// createDecreaseButton
	//--------------------------------------------------------------------------

	protected JButton createDecreaseButton(int orientation)
	{
		// Assigning decreaseButton as well as returning it keeps the inherited field and the
		// installed button the same object.
		decreaseButton = new ScrollButton(orientation, scrollBarWidth, isFreeStanding);    
		return decreaseButton;
	}
	//End Method createDecreaseButton


	//--------------------------------------------------------------------------
	// createIncreaseButton
	//--------------------------------------------------------------------------

	protected JButton createIncreaseButton(int orientation)
	{
		// Same pattern as the decrease button, storing the new button in increaseButton.
		increaseButton = new ScrollButton(orientation, scrollBarWidth, isFreeStanding);
		return increaseButton;
	}
	//End Method createIncreaseButton


	//--------------------------------------------------------------------------
	// toString
	//--------------------------------------------------------------------------

	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		// Produces the class name followed by "[", the revision constant, ",]".
		buff.append(getClass().getName()).append('[').append(RCS_REVISION).append(',');
		buff.append(']');
		return buff.toString();
	}
	//End Method toString


	//--------------------------------------------------------------------------
	// finalize
	//--------------------------------------------------------------------------

	public void finalize() throws Throwable
	{
		// Logs before delegating to MetalScrollBarUI's finalizer.
		RTWatchDog.println(toString() + ".dtor");
		super.finalize();
	}
	//End Method finalize


} //End Class HDScrollBarUI
