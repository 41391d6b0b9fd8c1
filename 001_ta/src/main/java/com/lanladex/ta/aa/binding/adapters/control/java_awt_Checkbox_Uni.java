package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AbstractUniControlAdapter;
import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.Checkbox;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * ItemListener for an Awt Checkbox bound to a Boolean property.
 */
public class java_awt_Checkbox_Uni  extends AbstractUniControlAdapter
	implements ItemListener {

	public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/binding/adapters/control/java_awt_Checkbox_Uni.java_v   1.0   10 Sep 1998 14:32:52   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.0  $";
	
	
	// Properties

	/**
	 * Assign the instance object.
	 * @param  aProperty  The value
	 */		
	public void setValue(Object aProperty) {
		// Null unchecks the box, so getValue afterwards returns FALSE, not null.
		if (aProperty == null) {
			((Checkbox)getTarget()).setState(false);
			}
		else {
			// A non-Boolean value is reported here. If execution continues, the check below leaves
			// the state unchanged.
			RTWatchDog.asserter(aProperty instanceof Boolean,
				"Value " + aProperty + " is not a boolean.");
			if (aProperty instanceof Boolean) {
				boolean bState = ((Boolean)aProperty).booleanValue();
				((Checkbox)getTarget()).setState(bState);
				}
			}
		}
		
	
	/**
	 * Retrieve the instance property
	 * 
	 * @return Object The property which this adapter is binding.
	 */	
	public Object getValue() {
		// Always returns a new Boolean, never null.
		return new Boolean(((Checkbox)getTarget()).getState());
		}
	
	
	/**
	 * Registers this adapter as an item listener on the checkbox.
	 */	
	public void addChangeListeners() {
		((Checkbox)getTarget()).addItemListener(this);
		}
		
	
	// ItemListener
	/**
	 * Required for the ItemListener interface.  Calls setDirty.
	 */	
	public void itemStateChanged(ItemEvent e) {
		// AWT setState does not fire item events, so only changes made by the user mark the
		// binding dirty.
		setDirty(true);
		}
	
		
	}
