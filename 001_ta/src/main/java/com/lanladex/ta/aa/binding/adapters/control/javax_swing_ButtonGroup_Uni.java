package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AbstractUniControlAdapter;

import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Adapter between a ButtonGroup and a property holding the text of the
 * selected button.
 */
public class javax_swing_ButtonGroup_Uni  extends AbstractUniControlAdapter implements ChangeListener {
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/binding/adapters/control/javax_swing_ButtonGroup_Uni.java_v   1.0   Nov 14 2000 16:02:10   DEV02  $";
	public static final String RCS_REVISION = "$Revision:   1.0  $";

	// Selected text when last seen by stateChanged
	private Object lastValue;
	
	
	
	// Properties

	/**
	 * Assign the instance object.
	 * @param  aProperty  The value
	 */		
	public void setValue(Object aProperty) {
		// Buttons are matched by their text against the value's toString text. The first match
		// wins.
		boolean bFound = false;
		Enumeration enumAllButtons = ((ButtonGroup)getTarget()).getElements();
		// The loop stops after the first match; the non-short-circuit & still evaluates both
		// sides.
		while (enumAllButtons.hasMoreElements() & !bFound) {
			AbstractButton myButton = (AbstractButton) enumAllButtons.nextElement();
			// For example, the value "Red" selects the button whose text is "Red". If no button
			// matches, the current selection stays.
			if (aProperty != null && myButton.getText().equals(aProperty.toString())) {
				// Because the buttons are in the group, selecting one deselects the others.
				myButton.setSelected(true);
				bFound = true;
				}
			}
		}
		
	
	/**
	 * Retrieve the instance property
	 * 
	 * @return Object The property which this adapter is binding.
	 */	
	public Object getValue() {
		// Returns the text of the first selected button, or null when none is selected.
		boolean bFound = false;
		String sValue = null;
		Enumeration enumAllButtons = ((ButtonGroup)getTarget()).getElements();
		while (enumAllButtons.hasMoreElements()) {
			AbstractButton myButton = (AbstractButton) enumAllButtons.nextElement();
			// bFound keeps the first selected text even though the loop visits every button.
			if (myButton.isSelected() & !bFound) {
				bFound = true;
				sValue = myButton.getText();
				}
			}
		return sValue;
		}
	
	
	/**
	 * Registers this adapter as a change listener on every button of the group.
	 */	
	public void addChangeListeners() {
		// Only buttons in the group at this call are listened to; buttons added later do not mark
		// the binding dirty.
		Enumeration enumAllButtons = ((ButtonGroup)getTarget()).getElements();
		lastValue = getValue();
		while (enumAllButtons.hasMoreElements()) {
			AbstractButton myButton = (AbstractButton) enumAllButtons.nextElement();
			myButton.addChangeListener(this);
			}
		}
		
	
	// ChangeListener
	/**
	 * Required for the ChangeListener interface.  Calls setDirty.
	 */	
	public void stateChanged(ChangeEvent e) {
		// Button change events also fire for pressed, armed and rollover state, so the binding is
		// marked dirty only when the selected text changed.
		Object current = getValue();
		boolean changed = !java.util.Objects.equals(current, lastValue);
		lastValue = current;
		if (changed)
			setDirty(true);
		}

		
	}
