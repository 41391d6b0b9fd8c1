package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AbstractUniControlAdapter;

import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Adapter for a single selection of an Awt List; the item equal to the
 * property value is selected.
 */
public class java_awt_List_Uni extends AbstractUniControlAdapter 
	implements ItemListener {
	
	public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/binding/adapters/control/java_awt_List_Uni.java_v   1.0   01 Feb 1999 15:41:36   dev02  $";
	public static final String RCS_REVISION = "$Revision:   1.0  $";
	
	
	/**
	 * Assign the instance object.
	 * @param  aProperty  The value
	 */		
	public void setValue(Object aProperty) {
		List list = (List)getTarget();
		// A snapshot of the item texts is taken before the search.
		String[] items = list.getItems();
		
		// A null value keeps the current selection.
		if (aProperty != null) {
			for (int i=0; i < items.length; i++) {
				// Items are Strings, so only a value that is equal to a String can match. For
				// example, Integer 5 never matches "5".
				if (aProperty.equals(items[i])) {
					// In multiple mode this adds to the existing selection. It fires no item
					// event.
					list.select(i);
					break;
					}
				}
			}
		((List)getTarget()).repaint();
		}
		
	
	/**
	 * Retrieve the instance property
	 * 
	 * @return Object The property which this adapter is binding.
	 */	
	public Object getValue() {
		// Returns null when no item is selected or when more than one item is selected.
		return ((List)getTarget()).getSelectedItem();
		}
	
	
	/**
	 * Registers this adapter as an item listener on the list.
	 */	
	public void addChangeListeners() {
		((List)getTarget()).addItemListener(this);
		}
		
	
	/**
	 * Required for the ItemListener interface.  Calls setDirty.
	 */	
	public void itemStateChanged(ItemEvent lse) {
		setDirty(true);
		}
	
		
	}
