package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AdapterFinder;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JList;

/**
 * Fills a JList with the elements of a collection, keeping the previous
 * selection where possible.  This is a uni-directional binding; no listeners
 * are registered, so changes made by the user do not reach the underlying
 * property.
 */
public class javax_swing_JList_Multi extends AbstractMultiControlAdapter {
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/binding/adapters/control/javax_swing_JList_Multi.java_v   1.0   Nov 14 2000 16:02:14   DEV02  $";
	public static final String RCS_REVISION = "$Revision:   1.0  $";
	

	/**
	 * Replaces the contents of the control.
	 * 
	 * @param objCollection  The collection which the adapter should 
	 *	display in the gui list.
	 */	
	public void setList(Object objCollection) {
		JList theList = (JList)getTarget();
		// The elements are gathered here first, so a failing enumeration leaves the list's current
		// data untouched.
		Vector contents = new Vector();
		Object prevSel = theList.getSelectedValue();
		// The selection is cleared before the reload; on failure it stays cleared.
		theList.setSelectedValue(null, false);
		
		try {
			Enumeration enumeration = AdapterFinder.getEnumerationAdapter(objCollection, null).elements();
			while (enumeration.hasMoreElements()) {
				Object toAdd = enumeration.nextElement();
				contents.addElement(toAdd);
				}
			}
		catch(Exception exc) {
			String msg = ("Unable to bind list " 
				+ objCollection 
				+ " to JList: " 
				+ exc);
			System.out.println(msg);
			throw new IllegalArgumentException(msg);
			}
		// Replaces the list's model with one built from the gathered elements.
		theList.setListData(contents);
		// Reselects the previous value and scrolls to it if an equal element is still present;
		// otherwise nothing is selected.
		theList.setSelectedValue(prevSel, true);
		}
	
	
	/**
	 * No listeners are registered; user changes are not tracked.
	 */
	public void addChangeListeners() { }
		
		
	}
