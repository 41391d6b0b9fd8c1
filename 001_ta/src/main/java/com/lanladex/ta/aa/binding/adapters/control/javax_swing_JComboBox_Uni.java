package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AbstractUniControlAdapter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Adapter between a single JComboBox and a  property value. If the value is 
 * not found in the list, it will not be selected.
 */
public class javax_swing_JComboBox_Uni extends AbstractUniControlAdapter implements ItemListener {
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/binding/adapters/control/javax_swing_JComboBox_Uni.java_v   1.0   Nov 14 2000 16:02:14   DEV02  $";
	public static final String RCS_REVISION = "$Revision:   1.0  $";
	
	
	/**
	 * Assign the instance object.
	 * @param  aProperty  The value
	 */		
	public void setValue(Object aProperty) {
		JComboBox list = (JComboBox)getTarget();

		// A null value keeps the current selection.
		if (aProperty != null) {
			for (int i=0; i < list.getItemCount(); i++) {
				// Items are matched with the value's equals. If no item matches, the selection is
				// unchanged.
				if (aProperty.equals(list.getItemAt(i))) {
					// This fires item events, so once listeners are added, setValue marks the
					// binding dirty.
					list.setSelectedItem (list.getItemAt(i));					
					break;
					}
				}
			}
		((JComboBox)getTarget()).repaint();
		}

	/**
	 * Retrieve the instance property
	 * 
	 * @return Object The property which this adapter is binding.
	 */	
	public Object getValue() {
		// Returns null when nothing is selected.
		return ((JComboBox)getTarget()).getSelectedItem();
		}
	
	
	/**
	 * Registers this adapter as an item listener on the combo box.
	 */	
	public void addChangeListeners() {
		((JComboBox)getTarget()).addItemListener(this);
		}
		
	
	/**
	 * Required for the ItemListener interface.  Calls setDirty.
	 */	
	public void itemStateChanged(ItemEvent ie) {
		// One selection change usually fires two events, one for deselection and one for
		// selection.
		setDirty(true);
		}
		
		
	}
