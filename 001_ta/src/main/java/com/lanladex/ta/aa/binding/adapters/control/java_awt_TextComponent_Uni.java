package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AbstractUniControlAdapter;

import java.awt.TextComponent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * Adapter between a single TextComponent and a presentation property.
 * Non-null values are shown using their toString() text.
 */
public class java_awt_TextComponent_Uni extends AbstractUniControlAdapter implements TextListener {
	public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/binding/adapters/control/java_awt_TextComponent_Uni.java_v   1.0   10 Sep 1998 14:32:54   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.0  $";
	
	
	// Properties

	/**
	 * Assign the instance object.
	 * @param  aProperty  The value
	 */		
	public void setValue(Object aProperty) {
		// Null is shown as empty text, so getValue afterwards returns "" rather than null.
		if (aProperty == null) {
			((TextComponent)getTarget()).setText("");
			}
		else {
			((TextComponent)getTarget()).setText(aProperty.toString());
			}
		}
		
	
	/**
	 * Retrieve the instance property
	 * 
	 * @return Object The property which this adapter is binding.
	 */	
	public Object getValue() {
		// Always returns a String, whatever type was passed to setValue. For example, Integer 3
		// gives "3".
		return ((TextComponent)getTarget()).getText();
		}
	
	
	/**
	 * Registers this adapter as a text listener on the component.
	 */	
	public void addChangeListeners() {
		((TextComponent)getTarget()).addTextListener(this);
		}
		
	
	/**
	 * Required for the TextListener interface.  Calls setDirty.
	 */	
	public void textValueChanged(TextEvent e) {
		setDirty(true);
		}

	}
