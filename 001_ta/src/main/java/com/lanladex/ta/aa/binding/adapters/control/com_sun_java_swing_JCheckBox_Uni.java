package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AbstractUniControlAdapter;
import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * Framework adapter for the JCheckBox class
 * is part of the View. The Prop is part of the Model
 */
public class com_sun_java_swing_JCheckBox_Uni extends
    AbstractUniControlAdapter implements ItemListener
{

  /**
    * Holds value of property RCS_HEADER.
    */
  public static final String RCS_HEADER =
    "$Header:   V:/vcs/distarch/ta/aa/binding/adapters/control/com_sun_java_swing_JCheckBox_Uni.java_v   1.1   Nov 14 2000 16:01:02   DEV02  $";

  /**
    * Holds value of property RCS_REVISION.
    */
  public static final String RCS_REVISION = "$Revision:   1.1  $";

    /*
     * Set the value of the view.
     */
    public void setValue(Object aProperty)
    {
        // A null value unchecks the box.
        if (aProperty == null)
        {
            ((JCheckBox) getTarget()).setSelected(false);
        }
        else
        {
            // A non-Boolean value is passed to RTWatchDog.asserter. If that call returns, the
            // instanceof check below leaves the box unchanged.
            RTWatchDog.asserter(
                aProperty instanceof Boolean,
                "Value " + aProperty + " is not a boolean.");

            if (aProperty instanceof Boolean)
            {
                 boolean bState = ((Boolean)aProperty).booleanValue();
                 ( (JCheckBox) getTarget()).setSelected(bState);
            }
        }
    }

    /*
     * Get the value of the view
     */
    public Object getValue()
    {
        // The result is always a Boolean and never null, so a null set earlier comes back as
        // FALSE.
        return new Boolean (
            ((JCheckBox) getTarget()).isSelected());
    }

    /*
     * Establish any change listeners required to track
     * dirty flag
     */
    public void addChangeListeners()
    {
        ((JCheckBox) getTarget()).addItemListener(this);
    }

    /*
     * Notification of state changed
     */
    public void itemStateChanged(ItemEvent e)
    {
        // setSelected fires an item event when the state changes, so setValue also marks the
        // adapter dirty.
        setDirty(true);
    }

}
