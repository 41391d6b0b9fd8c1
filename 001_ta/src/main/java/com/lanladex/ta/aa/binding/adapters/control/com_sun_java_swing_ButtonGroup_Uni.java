package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AbstractUniControlAdapter;

import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Framework adapter for the ButtonGroup class
 * is part of the View. The Prop is part of the Model
 */
public class com_sun_java_swing_ButtonGroup_Uni extends
    AbstractUniControlAdapter implements ChangeListener
{

  /**
    * Holds value of property RCS_HEADER.
    */
  public static final String RCS_HEADER =
    "$Header:   V:/vcs/distarch/ta/aa/binding/adapters/control/com_sun_java_swing_ButtonGroup_Uni.java_v   1.1   Nov 14 2000 16:01:02   DEV02  $";

  /**
    * Holds value of property RCS_REVISION.
    */
  public static final String RCS_REVISION = "$Revision:   1.1  $";

  // Value of the view when last seen by stateChanged
  private Object lastValue;

    /*
     * Set the value of the view.
     */
    public void setValue(Object aProperty)
    {
        // Buttons are matched by their label text, not by any model value.
        boolean bFound = false;

        // A null property clears the selection
        if (aProperty == null)
        {
            ((ButtonGroup) getTarget()).clearSelection();
            return;
        }

        // Get the enumeration of the ButtonGroup
        Enumeration enumAllButtons = ((ButtonGroup) getTarget()).getElements();

        // While we have not found the button, continue
        while (enumAllButtons.hasMoreElements() & !bFound)
        {
            AbstractButton myButton = (AbstractButton) enumAllButtons.nextElement();

            // The match is exact and
            // case-sensitive, and only the first matching button is selected. If nothing matches,
            // the current selection is left as it is.
            if (myButton.getText().equals(aProperty.toString()))
            {
                myButton.setSelected(true);
                bFound = true;
            }
        }
    }

    /*
     * Get the value of the view
     */
    public Object getValue()
    {
        // The first selected button found gives the value. When none is selected, null is
        // returned.
        boolean bFound = false;
        String sValue = null;

        // Get the enumeration of the ButtonGroup
        Enumeration enumAllButtons = ((ButtonGroup) getTarget()).getElements();

        // Check every button; the first selected one gives the value
        while ( enumAllButtons.hasMoreElements())
        {
            AbstractButton myButton = (AbstractButton)(
                enumAllButtons.nextElement());

            if (myButton.isSelected() & !bFound)
            {
                bFound = true;
                // The label text is returned, so setValue and getValue round-trip by label.
                sValue = myButton.getText();
            }
        }
        return sValue;
    }

    /*
     * Establish any change listeners required to track
     * dirty flag
     */
    public void addChangeListeners()
    {
        // Only buttons in the group at this point get a listener. Buttons added later are not
        // tracked.
        Enumeration enumAllButtons = ((ButtonGroup) getTarget()).getElements();
        lastValue = getValue();
        //For each item in ButtonGroup, add a change listener
        while (enumAllButtons.hasMoreElements())
        {
            ((AbstractButton) (enumAllButtons.nextElement()))
                .addChangeListener(this);
        }
    }

    /*
     * Notification of state changed
     */
    public void stateChanged(ChangeEvent e)
    {
        // A button's ChangeListener fires for any model change, including press and rollover, not
        // only selection, so the view is marked dirty only when its value changed.
        Object current = getValue();
        boolean changed = !java.util.Objects.equals(current, lastValue);
        lastValue = current;
        if (changed)
        {
            setDirty(true);
        }
    }

}
