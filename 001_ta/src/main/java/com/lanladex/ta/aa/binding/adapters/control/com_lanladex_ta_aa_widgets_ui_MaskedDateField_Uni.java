package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AbstractUniControlAdapter;
import com.lanladex.ta.aa.widgets.ui.MaskedDateField;

import java.util.Calendar;
import java.util.Date;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Framework adapter for the MaskedDateField control
 */
public class com_lanladex_ta_aa_widgets_ui_MaskedDateField_Uni extends
    AbstractUniControlAdapter implements DocumentListener
{

  /**
    * Holds value of property RCS_HEADER.
    */
  public static final String RCS_HEADER =
    "$Header:   V:/vcs/distarch/ta/aa/binding/adapters/control/com_lanladex_ta_aa_widgets_ui_MaskedDateField_Uni.java_v   1.2   Nov 14 2000 16:48:28   DEV02  $";

  /**
    * Holds value of property RCS_REVISION.
    */
  public static final String RCS_REVISION = "$Revision:   1.2  $";

    /**
     * Sets the value of the View.
     * If the property is null, set view to empty string.
     * If it is a Calendar or Date, set it as the date.
     * Otherwise, set it to the String representation
     * of the property.
     *
     * @param aProperty aProperty to set on View
     */
    public void setValue(Object aProperty)
    {
      // The cast happens before the null check, so the target must be a MaskedDateField even when
      // clearing.
      MaskedDateField mask = (MaskedDateField) getTarget();

      if (aProperty == null)
      {
        mask.setText("");
      }
      else if (aProperty instanceof Calendar)
      {
        // Calendar and Date are unrelated types, so the order of these two checks does not affect
        // which branch runs.
        mask.setDate((Calendar) aProperty);
      }
      else if (aProperty instanceof Date)
      {
        mask.setDate((Date) aProperty);
      }
      else
      {
        // Any other type, such as a String, goes in as its toString text.
        mask.setText(aProperty.toString());
      }
    }

    /*
     * Get the value of the view
     */
    public Object getValue()
    {
        // The value comes back from getDate rather than as text, so a String set earlier may
        // return as a different type.
        return ((MaskedDateField) getTarget()).getDate();
    }

    /*
     * Establish any change listeners required to track
     * dirty flag
     */
    public void addChangeListeners()
    {
        ((JTextComponent) getTarget()).getDocument().addDocumentListener(this);
    }

    /**
     * Notification of insert update
     */
    public void insertUpdate(DocumentEvent e)
    {
        // Programmatic setText and setDate changes also fire document events, so setValue marks
        // the adapter dirty too.
        setDirty(true);
    }

    /**
     * Notification of remove update
     */
    public void removeUpdate(DocumentEvent e)
    {
        setDirty(true);
    }

    /**
     * Notification of change update
     */
    public void changedUpdate(DocumentEvent e)
    {
        setDirty(true);
    }

}
