package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.interfaces.GenericCollectionModel;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Adapter between a Java Swing JTable and a presentation property.
 * The table's model must be a GenericCollectionModel.
 */
public class com_sun_java_swing_JTable_Multi extends AbstractMultiControlAdapter {
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/binding/adapters/control/com_sun_java_swing_JTable_Multi.java_v   1.1   Nov 14 2000 16:01:04   DEV02  $";
	public static final String RCS_REVISION = "$Revision:   1.1  $";
	
	
	/**
	 * Hands the collection to the table's model.
	 * 
	 * @param aProperty The collection to display in the table.
	 */	
	public void setList(Object aProperty) {
		// The table's model must implement GenericCollectionModel; otherwise the cast below fails
		// and is reported as the RuntimeException.
		TableModel theModel = ((JTable)getTarget()).getModel();		
		try {
			((GenericCollectionModel)theModel).setData(aProperty);
			}
		catch(Exception exc) {
			// The cause is only printed to standard error. The thrown RuntimeException carries a
			// fixed message.
			System.err.println(exc.toString() + ": " +  exc.getMessage());
			throw new RuntimeException("Unable to display data in table.");
			}
		return;
		}
		

	/**
	 * No listeners are registered; user changes are not tracked.
	 */
	public void addChangeListeners() {	
		}

		
	}
