package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AbstractUniControlAdapter;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Adapter between a single JList and a presentation property.
 * The list element equal to the property value is selected.
 */
public class com_sun_java_swing_JList_Uni extends AbstractUniControlAdapter implements ListSelectionListener {
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/binding/adapters/control/com_sun_java_swing_JList_Uni.java_v   1.1   Nov 14 2000 16:01:04   DEV02  $";
	public static final String RCS_REVISION = "$Revision:   1.1  $";
	
	
	// Properties

	/**
	 * Assign the instance object.
	 * @param  aProperty  The value
	 */		
	public void setValue(Object aProperty) {
		// The target must be a JList; any other target fails here with a ClassCastException.
		JList list = (JList)getTarget();
		ListModel model = list.getModel();
		
		// A null value leaves the current selection as it is; it does not clear it.
		if (aProperty != null) {
			for (int i=0; i < model.getSize(); i++) {
				// Elements are matched with the value's equals, so the value need not be the same
				// instance. Only the first equal element is selected.
				if (aProperty.equals(model.getElementAt(i))) {
					// Passing true scrolls the list so that the selected element is visible.
					list.setSelectedValue(model.getElementAt(i), true);
					break;
					}
				}
			}
		((JList)getTarget()).repaint();
	}
		
	
	/**
	 * Retrieve the instance property
	 * 
	 * @return Object The property which this adapter is binding.
	 */	
	public Object getValue() {
		// Returns null when nothing is selected.
		return ((JList)getTarget()).getSelectedValue();
		}
	
	
	/**
	 * Registers this adapter as a listener for selection changes in the list.
	 */	
	public void addChangeListeners() {
		((JList)getTarget()).getSelectionModel().addListSelectionListener(this);
		}
		
	
	/**
	 * Required for the ListSelectionListener interface.  Calls setDirty.
	 */	
	public void valueChanged(ListSelectionEvent lse) {
		// Once listeners are added, any selection change marks the binding dirty, including one
		// made by setValue.
		setDirty(true);
		}
	
		
	}
