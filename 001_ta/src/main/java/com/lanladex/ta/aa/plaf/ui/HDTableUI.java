/*
 * Provides a table UI based on BasicTableUI that, on install, applies the row height from the
 * UIManager key "Table.rowHeight" when that key is set. createUI reads the key into a static field
 * before building the instance, so installUI uses the value read by the latest createUI call.
 * Construction and finalization are logged through RTWatchDog.
 */
package com.lanladex.ta.aa.plaf.ui;

import com.lanladex.ta.aa.util.RTWatchDog;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

//------------------------------------------------------------------------------
// HDTableUI
//------------------------------------------------------------------------------
public class HDTableUI extends BasicTableUI
{

	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/plaf/ui/HDTableUI.java_v   1.6   14 Nov 2000 11:33:00   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.6  $";

	/**
	 * -1 means no row height was found, in which case installUI leaves the table's own height
	 * alone.
	 */
	private static int tableRowHeight = -1;
	//------------------------------------------------------------------------------
	// HDTableUI
	//------------------------------------------------------------------------------

	public HDTableUI()
	{
		RTWatchDog.println(toString() + ".ctor");
	}
	//End Constructor HDTableUI()


	//------------------------------------------------------------------------------
	// createUI
	//------------------------------------------------------------------------------

	public static ComponentUI createUI(JComponent c)
	{

		try
		{
			// A missing key gives null, and unboxing throws NullPointerException, which resets the
			// field to -1 below.
			tableRowHeight = ((Integer) UIManager.get("Table.rowHeight")).intValue();
		}
		catch (NullPointerException e)
		{
			// Resets the field, because otherwise a value left by an earlier call would still
			// apply.
			tableRowHeight = -1;
		}

		return new HDTableUI();
	}
	//End Method createUI


	//------------------------------------------------------------------------------
	// installUI
	//------------------------------------------------------------------------------

	public void installUI(JComponent c)
	{
		super.installUI(c);
		if (c instanceof JTable)
		{
			// Example: with "Table.rowHeight" set to 18, each table installed afterwards gets
			// setRowHeight(18). With the key absent, the table keeps its existing row height.
			if (tableRowHeight != -1)
			{
				((JTable) c).setRowHeight(tableRowHeight);
			}


		}
	}
	//End Method installUI


	//------------------------------------------------------------------------------
	// uninstallUI
	//------------------------------------------------------------------------------

	public void uninstallUI(JComponent c)
	{
		// Adds nothing to the superclass, and the row height set at install is not restored here.
		super.uninstallUI(c);
	}
	//End Method uninstallUI


	//------------------------------------------------------------------------------
	// toString
	//------------------------------------------------------------------------------

	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		// Produces the class name followed by "[", the revision constant, ",]".
		buff.append(getClass().getName()).append('[').append(RCS_REVISION).append(',');
		buff.append(']');
		return buff.toString();
	}
	//End Method toString


	//------------------------------------------------------------------------------
	// finalize
	//------------------------------------------------------------------------------

	public void finalize() throws Throwable
	{
		RTWatchDog.println(toString() + ".dtor");
		super.finalize();
	}
	//End Method finalize


} //End Class HDTableUI
