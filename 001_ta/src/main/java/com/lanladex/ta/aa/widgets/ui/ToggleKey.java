package com.lanladex.ta.aa.widgets.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/* Implements a special keyboard variant of a combination Toggle-button
 * and label, used for the modifier keys of a keyboard.
 */

public class ToggleKey
    extends JToggleButton
    implements ActionListener {
    /**
     * RCS Header tag
     */
    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/ToggleKey.java_v   1.1   14 Nov 2000 11:29:54   dev02  $";
    /**
     * RCS Revision tag
     */
    public static final String             RCS_REVISION = "$Revision:   1.1  $";


    /**
     * DEBUG flag
     */
    public static final boolean DEBUG = false;


    /**
     * The modifier which this object represents
     */
    private int modifierMask = 0;
    //**********************************************
    //*************CONSTRUCTORS*********************
    //**********************************************

    /**
     * Create a Key, with the given text and a default layout.
     * @param text String value
     * @param modifierMask value of modifiers for this particular toggle key
     */
    public ToggleKey(String text, int modifierMask) {
        super(text);
        this.modifierMask = modifierMask;
        setBorder(KeyBoard.defaultBorder);
        setHorizontalTextPosition(SwingConstants.LEFT);
        setFont(KeyBoard.defaultKeyTextFont);
    }
    /**
     * Returning false keeps the key out of keyboard focus traversal.
     */
    public boolean isFocusTraversable() {
        return false;
    }

    protected int getModifierMask() {
        return modifierMask;
    }

    /**
     * Returns the modifiers based on the current status. 
     * @param modifiers the modifiers to adjust. Returns the logical-or of
     * modifiers and modifierMask if the toggleKey is 'ON', otherwise
     * modifiers with modifierMask cleared
	 */
    protected int getModifiers(int modifiers) {
        // For example, mask 0x1 applied to modifiers 0x2 gives 0x3 when the key is selected and
        // 0x2 when it is not. Other bits pass through unchanged.
        if (isSelected()) {
            return (modifiers | modifierMask);
        } else {
            return (modifiers & ~modifierMask);
        }
    }

    /**
     * Copies the selection state of the source toggle key.
     * @param evt the action event
     */
    public void actionPerformed(ActionEvent evt) {
        // Sources other than a ToggleKey are ignored
        try {
            // Lets this key mirror another ToggleKey it listens to. For any other event source the
            // cast fails and the event is dropped.
            ToggleKey key = (ToggleKey) evt.getSource();
            setSelected(key.isSelected());
        } catch (ClassCastException e) {
        }
    }
    
    /**
     * Gets the object as a printable string
     * @return the string value for this object
     */
    public String toString() {
	    StringBuffer buff=new StringBuffer();
	    buff.append(getClass().getName()).append('[')
	        .append(RCS_REVISION).append(',');
	    // Unlike the other widgets, the button text is included in the result.
	    buff.append(getText());
	    buff.append(']');
	    return buff.toString();
    }

    /**
     * Finalize the object for garbage collection
     */
    public void finalize() throws Throwable
    {
        super.finalize();
    }
}
