package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AbstractUniControlAdapter;
import com.lanladex.ta.aa.widgets.ui.MaskedCurrencyField;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Framework adapter for the MaskedCurrencyField control
 * is part of the View. The Prop is part of the Model
 */
public class com_lanladex_ta_aa_widgets_ui_MaskedCurrencyField_Uni extends
    AbstractUniControlAdapter implements DocumentListener
{

  /**
    * Holds value of property RCS_HEADER.
    */
  public static final String RCS_HEADER =
    "$Header:   V:/vcs/distarch/ta/aa/binding/adapters/control/com_lanladex_ta_aa_widgets_ui_MaskedCurrencyField_Uni.java_v   1.1   Nov 14 2000 16:48:28   DEV02  $";

  /**
    * Holds value of property RCS_REVISION.
    */
  public static final String RCS_REVISION = "$Revision:   1.1  $";

    /*
     * Set the value of the view.
     */
    public void setValue(Object aProperty)
    {
        getTarget();
        // Null clears the field. Any other value goes in as its toString text.
        if (aProperty == null)
        {
            ((JTextComponent) getTarget()).setText("");
        }
        else
        {
            ((JTextComponent) getTarget()).setText(aProperty.toString());
        }
    }

    /*
     * Get the value of the view
     */
    public Object getValue()
    {
        // The value is always returned as a trimmed String, so the bound model property receives
        // text rather than a number.
        return
            ((MaskedCurrencyField) getTarget()).getText("$,").trim();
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
        // setText in setValue fires document events too, so model-to-view updates also set the
        // dirty flag unless it is reset afterwards.
        setDirty(true);
    }

    /**
     * Notification of remove update
     */
    public void removeUpdate(DocumentEvent e)
    {
        // Any removal, typed or programmatic, marks the adapter dirty.
        setDirty(true);
    }

    /**
     * Notification of change update
     */
    public void changedUpdate(DocumentEvent e)
    {
        // Attribute changes count as edits as well.
        setDirty(true);
    }

}
