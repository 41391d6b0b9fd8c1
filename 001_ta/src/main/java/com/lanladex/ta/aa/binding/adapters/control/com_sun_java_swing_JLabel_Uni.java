package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AbstractUniControlAdapter;

import javax.swing.JLabel;

/**
 * Framework adapter for the JLabel class
 * is part of the View. The Prop is part of the Model
 */
public class com_sun_java_swing_JLabel_Uni extends
    AbstractUniControlAdapter
{

  /**
    * Holds value of property RCS_HEADER.
    */
  public static final String RCS_HEADER =
    "$Header:   V:/vcs/distarch/ta/aa/binding/adapters/control/com_sun_java_swing_JLabel_Uni.java_v   1.1   Nov 14 2000 16:01:04   DEV02  $";

  /**
    * Holds value of property RCS_REVISION.
    */
  public static final String RCS_REVISION = "$Revision:   1.1  $";

    /*
     * Set the value of the view.
     */
    public void setValue(Object aProperty)
    {
        // Null shows as an empty label. Any other value shows as its toString text.
        if (aProperty == null)
        {
            ((JLabel) getTarget()).setText("");
        }
        else
        {
            ((JLabel) getTarget()).setText(aProperty.toString());
        }
    }

    /*
     * Get the value of the view
     */
    public Object getValue()
    {
        // A null set earlier comes back as an empty string, not null. No listeners are added, so
        // the user never makes a label dirty.
        return ((JLabel) getTarget()).getText();
    }

    /*
     * Establish any change listeners required to track
     * dirty flag
     */
    public void addChangeListeners()
    {
    }

}
