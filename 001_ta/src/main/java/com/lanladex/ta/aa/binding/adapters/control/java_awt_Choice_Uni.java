package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AbstractUniControlAdapter;

import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Adapter between an Awt Choice and a property; the item equal to the
 * property value is selected.
 */
public class java_awt_Choice_Uni extends AbstractUniControlAdapter 
	implements ItemListener {
	
	public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/binding/adapters/control/java_awt_Choice_Uni.java_v   1.0   01 Feb 1999 15:41:30   dev02  $";
	public static final String RCS_REVISION = "$Revision:   1.0  $";
	
	
	/**
	 * Assign the instance object.
	 * @param  aProperty  The value
	 */		
	public void setValue(Object aProperty) {
		Choice list = (Choice)getTarget();
		
		// A null value keeps the current selection.
		if (aProperty != null) {
			int length = list.getItemCount();
			for (int i=0; i < length; i++) {
				// Items are Strings, so only a value that is equal to a String can match. For
				// example, Integer 5 never matches the item "5".
				if (aProperty.equals(list.getItem(i))) {
					// AWT select does not fire item events, so this call does not mark the binding
					// dirty.
					list.select(i);
					break;
					}
				}
			}
		((Choice)getTarget()).repaint();
		}
		
	/**
	 * Retrieve the instance property
	 * 
	 * @return Object The property which this adapter is binding.
	 */	
	public Object getValue() {
		// Returns null when nothing is selected.
		return ((Choice)getTarget()).getSelectedItem();
		}
	
	
	/**
	 * Registers this adapter as an item listener on the choice.
	 */	
	public void addChangeListeners() {
		((Choice)getTarget()).addItemListener(this);
		}
		
	
	/**
	 * Required for the ItemListener interface.  Calls setDirty.
	 */	
	public void itemStateChanged(ItemEvent lse) {
		setDirty(true);
		}
	
		
	}
