package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AdapterFinder;

import java.util.Enumeration;

import javax.swing.JComboBox;

/**
 * Fills a JComboBox with the elements of a collection, keeping the previous
 * selection where possible.  No listeners are registered, so changes made by
 * the user do not reach the underlying property.
 */
public class javax_swing_JComboBox_Multi extends AbstractMultiControlAdapter {
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/binding/adapters/control/javax_swing_JComboBox_Multi.java_v   1.0   Nov 14 2000 16:02:12   DEV02  $";
	public static final String RCS_REVISION = "$Revision:   1.0  $";


	/**
	 * Replaces the items of the control.
	 *
	 * @param objCollection  The collection which the adapter should 
	 * display in the gui list.
	 */	
	public void setList(Object objCollection) {
		JComboBox theList = ((JComboBox)getTarget());
		// The previous selection is saved so that it can be restored after the reload.
		Object prevSel = theList.getSelectedItem();
		// The selection is cleared before the items are replaced. It is restored below only if
		// loading succeeds.
		theList.setSelectedItem(null);

		try {
			// The enumeration is obtained before removeAllItems, so a collection with no usable
			// adapter leaves the old items in place.
			Enumeration enumeration = AdapterFinder.getEnumerationAdapter(objCollection, null).elements();
			theList.removeAllItems();
			while (enumeration.hasMoreElements()) {
				Object toAdd = enumeration.nextElement();
				// Elements are added as objects, not as text.
				theList.addItem(toAdd);
				}
			// For a non-editable combo box, this restores the selection only if an equal item is
			// still present; otherwise nothing stays selected.
			theList.setSelectedItem(prevSel);
			}
		catch(Exception exc) {
			String msg = ("Unable to bind list "+objCollection+" to JComboBox: " + exc);
			System.out.println(msg);
			// A failure inside the loop leaves the items partly filled and nothing selected.
			throw new IllegalArgumentException(msg);
			}
		}


	/**
	 * No listeners are registered; user changes are not tracked.
	 */
	public void addChangeListeners() {
		}

	}
