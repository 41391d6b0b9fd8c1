package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AbstractUniControlAdapter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Framework adapter for the JComboBox class
 * is part of the View. The Prop is part of the Model
 */
public class com_sun_java_swing_JComboBox_Uni
    extends AbstractUniControlAdapter implements ItemListener
{

  /**
    * Holds value of property RCS_HEADER.
    */
  public static final String RCS_HEADER =
    "$Header:   V:/vcs/distarch/ta/aa/binding/adapters/control/com_sun_java_swing_JComboBox_Uni.java_v   1.1   Nov 14 2000 16:01:02   DEV02  $";

  /**
    * Holds value of property RCS_REVISION.
    */
  public static final String RCS_REVISION = "$Revision:   1.1  $";

    /**
     * Sets the value of the View by selecting the first
     * item equal to the property. If the property is null
     * or no item matches, the selection is left unchanged.
     * @param aProperty aProperty to set on View
     */
    public void setValue(Object aProperty)
    {
        JComboBox list = (JComboBox) getTarget();

        // A null property, or one no item equals, leaves the selection unchanged.
        if (aProperty != null)
        {
            // Look for an item equal to the property
            for (int i = 0; i<list.getItemCount(); i++)
            {
                // Equality is tested with the property's equals method, and the first match wins.
                if (aProperty.equals(list.getItemAt(i)))
                {
                    // Changing the selection fires an item event, so setValue marks the adapter
                    // dirty.
                    list.setSelectedItem((list.getItemAt(i)));
                    break;
                }
            }
        }
        list.repaint();
    }

    /*
     * Get the value of the view
     */
    public Object getValue()
    {
        // This may be null when nothing is selected.
        return ((JComboBox) getTarget()).getSelectedItem();
    }

    /*
     * Establish whatever listeners
     * are required to track dirty-flag
     */
    public void addChangeListeners()
    {
        ((JComboBox) getTarget()).addItemListener(this);
    }

    /*
     * Notification of State changed
     */
    public void itemStateChanged(ItemEvent ie)
    {
        setDirty(true);
    }

}
