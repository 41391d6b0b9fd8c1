package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AbstractUniControlAdapter;
import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;

/**
 * Framework adapter for the AbstractButton class
 * is part of the View. The Prop is part of the Model
 */
public class com_sun_java_swing_AbstractButton_Uni extends
    AbstractUniControlAdapter implements ItemListener
{

  /**
    * Holds value of property RCS_HEADER.
    */
  public static final String RCS_HEADER =
    "$Header:   V:/vcs/distarch/ta/aa/binding/adapters/control/com_sun_java_swing_AbstractButton_Uni.java_v   1.1   Nov 14 2000 16:01:02   DEV02  $";

  /**
    * Holds value of property RCS_REVISION.
    */
  public static final String RCS_REVISION = "$Revision:   1.1  $";

    /*
     * Set the value of the view.
     */
    public void setValue(Object aProperty)
    {
        // A null value deselects the button.
        if (aProperty == null)
        {
            ((AbstractButton) getTarget()).setSelected(false);
        }
        else
        {
            // A non-Boolean value is passed to RTWatchDog.asserter. If that call returns, the
            // instanceof check below leaves the button unchanged.
            RTWatchDog.asserter(
                aProperty instanceof Boolean,
                "Value " + aProperty + " is not a boolean.");

            if (aProperty instanceof Boolean)
            {
                 boolean bState = ((Boolean)aProperty).booleanValue();
                 ( (AbstractButton) getTarget()).setSelected(bState);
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
        return new Boolean ((( (AbstractButton)
            getTarget()).isSelected()));
    }

    /*
     * Establish any change listeners required to track
     * dirty flag
     */
    public void addChangeListeners()
    {
        ((AbstractButton) getTarget()).addItemListener(this);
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
