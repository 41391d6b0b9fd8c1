package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AbstractUniControlAdapter;
import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;

/**
 * Adapter for abstract button, bound to a Boolean property.  It uses the
 * javax.swing.AbstractButton methods to manipulate the selected state, so
 * it works for all subclasses.
 */
public class javax_swing_AbstractButton_Uni  extends AbstractUniControlAdapter
	implements ItemListener {

	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/binding/adapters/control/javax_swing_AbstractButton_Uni.java_v   1.0   Nov 14 2000 16:02:10   DEV02  $";
	public static final String RCS_REVISION = "$Revision:   1.0  $";


	// Properties

	/**
	 * Assign the instance object.
	 * @param  aProperty  The value
	 */	
	public void setValue(Object aProperty) {
		// Null deselects the button, so getValue afterwards returns FALSE, not null.
		if (aProperty == null) {
			((AbstractButton)getTarget()).setSelected(false);
			}
		else {
			// A non-Boolean value is reported here. If execution continues, the check below leaves
			// the state unchanged.
			RTWatchDog.asserter(aProperty instanceof Boolean,
				"Value " + aProperty + " is not a boolean.");
			if (aProperty instanceof Boolean) {
				boolean bState = ((Boolean)aProperty).booleanValue();
				((AbstractButton)getTarget()).setSelected(bState);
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
		return new Boolean(((AbstractButton)getTarget()).isSelected());
		}

	/**
	 * Registers this adapter as an item listener on the button.
	 */
	public void addChangeListeners() {
		((AbstractButton)getTarget()).addItemListener(this);
		}

	/**
	 * Required for the ItemListener interface.  Calls setDirty.
	 */
	public void itemStateChanged(ItemEvent e) {
		// Swing setSelected fires an item event when the state changes, so once listeners are
		// added, setValue also marks the binding dirty.
		setDirty(true);
		}

	}
