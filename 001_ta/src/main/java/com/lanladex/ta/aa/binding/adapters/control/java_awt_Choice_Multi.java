package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AdapterFinder;

import java.awt.Choice;
import java.util.Enumeration;

/**
 * Fills an Awt Choice with the elements of a collection, shown as text.
 * No listeners are registered, so changes made by the user do not reach
 * the underlying property.
 */
public class java_awt_Choice_Multi extends AbstractMultiControlAdapter {

	public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/binding/adapters/control/java_awt_Choice_Multi.java_v   1.0   01 Feb 1999 15:41:24   dev02  $";
	public static final String RCS_REVISION = "$Revision:   1.0  $";
	
	
	/**
	 * Replaces the items of the control.
	 * 
	 * @param objCollection  The collection which the adapter should 
	 *	display in the gui list.
	 */	
	public void setList(Object objCollection) {
		Choice lstControl = (Choice)getTarget();

		try {
			// The enumeration is obtained before the items are removed, so a collection with no
			// usable adapter leaves the existing items in place.
			Enumeration enumeration = AdapterFinder.getEnumerationAdapter(objCollection, null).elements() ;
			lstControl.removeAll();
			while (enumeration.hasMoreElements()) {
				// Each element is shown by its toString text. A null element throws here, after
				// the earlier elements have been added.
				String toAdd = enumeration.nextElement().toString();
				lstControl.add(toAdd);
				}			
			}
		catch(Exception exc) {
			// Any failure is rethrown as IllegalArgumentException with the collection and the
			// cause in its text.
			String msg = ("Unable to bind list "+objCollection+" to Choice: " + exc);
			System.out.println(msg);
			throw new IllegalArgumentException(msg);
			}
		}
	
	
	/**
	 * No listeners are registered; user changes are not tracked.
	 */
	public void addChangeListeners() { }
		
		
	}
