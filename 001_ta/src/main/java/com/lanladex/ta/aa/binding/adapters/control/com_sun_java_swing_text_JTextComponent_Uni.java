package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AbstractUniControlAdapter;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Adapter between a single JTextComponent and a presentation property.
 * Non-null values are shown using their toString() text.
 */
public class com_sun_java_swing_text_JTextComponent_Uni extends AbstractUniControlAdapter implements DocumentListener {
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/binding/adapters/control/com_sun_java_swing_text_JTextComponent_Uni.java_v   1.1   Nov 14 2000 16:01:04   DEV02  $";
	public static final String RCS_REVISION = "$Revision:   1.1  $";
	
	
	// Properties

	/**
	 * Assign the instance object.
	 * @param  aProperty  The value
	 */		
	public void setValue(Object aProperty) {
		// Null is shown as empty text, so getValue afterwards returns "" rather than null.
		if (aProperty == null) {
			((JTextComponent)getTarget()).setText("");
			}
		else {
			((JTextComponent)getTarget()).setText(aProperty.toString());
			}
		}
		
	
	/**
	 * Retrieve the instance property
	 * 
	 * @return Object The property which this adapter is binding.
	 */	
	public Object getValue() {
		// Always returns a String, whatever type was passed to setValue. For example, setValue of
		// Integer 42 gives "42" here.
		return ((JTextComponent)getTarget()).getText();
		}
	
	
	/**
	 * Registers this adapter as a listener on the component's document.
	 */	
	public void addChangeListeners() {
		((JTextComponent)getTarget()).getDocument().addDocumentListener(this);
		}
		
	
	/**
	 * Required for the DocumentListener interface.  Calls setDirty.
	 */	
	public void insertUpdate(DocumentEvent e) {
		// Once listeners are added, every document edit marks the binding dirty, including the
		// setText call in setValue.
		setDirty(true);
		}

	/**
	 * Required for the DocumentListener interface.  Calls setDirty.
	 */	
	public void removeUpdate(DocumentEvent e) {
		// setText on non-empty text removes before inserting, so one setValue call can fire both
		// this method and insertUpdate.
		setDirty(true);
		}

	/**
	 * Required for the DocumentListener interface.  Calls setDirty.
	 */	
	public void changedUpdate(DocumentEvent e) {
		// Attribute changes also count as edits.
		setDirty(true);
		}


	}
