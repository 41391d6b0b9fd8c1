package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AbstractUniControlAdapter;

import javax.swing.JLabel;

/**
 * Adapter between a single JLabel and a presentation property.
 * This is a one-way adapter, from the presentation property to the 
 * control.
 */
public class javax_swing_JLabel_Uni extends AbstractUniControlAdapter {
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/binding/adapters/control/javax_swing_JLabel_Uni.java_v   1.0   Nov 14 2000 16:02:14   DEV02  $";
	public static final String RCS_REVISION = "$Revision:   1.0  $";
	
	
	// Properties

	/**
	 * Assign the instance object.
	 * @param  aProperty  The value
	 */		
	public void setValue(Object aProperty) {
		// Null is shown as empty text, so getValue afterwards returns "" rather than null.
		if (aProperty == null) {
			((JLabel)getTarget()).setText("");
			}
		else {
			((JLabel)getTarget()).setText(aProperty.toString());
			}
		}
		
	
	/**
	 * Retrieve the instance property
	 * 
	 * @return Object The property which this adapter is binding.
	 */	
	public Object getValue() {
		// Always returns a String. For example, Integer 7 set above comes back as "7".
		return ((JLabel)getTarget()).getText();
		}
	
	
	/**
	 * No listeners are registered for a label.
	 */	
	public void addChangeListeners() {
		// This method intentionally left blank.
		}
		
	
	}
