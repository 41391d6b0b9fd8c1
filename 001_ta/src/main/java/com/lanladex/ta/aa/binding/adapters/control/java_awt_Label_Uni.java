package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AbstractUniControlAdapter;

import java.awt.Label;

/**
 * Adapter between a single label and a presentation property.
 * This is a one-way adapter, from the presentation property to the 
 * control.
 */
public class java_awt_Label_Uni extends AbstractUniControlAdapter {
	public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/binding/adapters/control/java_awt_Label_Uni.java_v   1.0   10 Sep 1998 14:32:52   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.0  $";
	
	
	// Properties

	/**
	 * Assign the instance object.
	 * @param  aProperty  The value
	 */		
	public void setValue(Object aProperty) {
		// Null is shown as empty text, so getValue afterwards returns "" rather than null.
		if (aProperty == null) {
			((Label)getTarget()).setText("");
			}
		else {
			((Label)getTarget()).setText(aProperty.toString());
			}
		}
		
	
	/**
	 * Retrieve the instance property
	 * 
	 * @return Object The property which this adapter is binding.
	 */	
	public Object getValue() {
		// Always returns a String. For example, Integer 7 set above comes back as "7".
		return ((Label)getTarget()).getText();
		}
	
	
	/**
	 * No listeners are registered for a label.
	 */	
	public void addChangeListeners() {
		// This method intentionally left blank.
		}
		
	
	}
