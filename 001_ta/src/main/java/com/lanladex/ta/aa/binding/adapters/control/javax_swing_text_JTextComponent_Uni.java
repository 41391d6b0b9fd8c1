/*
 * Binds any Swing text component to one value. setValue writes the value's toString as the text,
 * and getValue returns the current text as a String. The document listener added by
 * addChangeListeners marks the adapter dirty on any insert, removal or attribute change. The
 * target must be a JTextComponent.
 */
package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AbstractUniControlAdapter;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class javax_swing_text_JTextComponent_Uni extends AbstractUniControlAdapter implements DocumentListener
{
    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/binding/adapters/control/javax_swing_text_JTextComponent_Uni.java_v   1.0   Nov 14 2000 16:02:16   USR01  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    public javax_swing_text_JTextComponent_Uni()
    {
        super();
    }

    public void setValue(Object aProperty)
    {
        // Null becomes empty text. setText edits the document, so once listeners are added,
        // setValue itself also sets the dirty flag.
        if (aProperty == null)
        {
            ((JTextComponent) getTarget()).setText("");
        } else
        {
            ((JTextComponent) getTarget()).setText(aProperty.toString());
        }
    }

    public Object getValue()
    {
        return ((JTextComponent) getTarget()).getText();
    }

    public void addChangeListeners()
    {
        ((JTextComponent) getTarget()).getDocument().addDocumentListener(this);
    }

    public void insertUpdate(DocumentEvent e)
    {
        setDirty(true);
    }

    public void removeUpdate(DocumentEvent e)
    {
        setDirty(true);
    }

    public void changedUpdate(DocumentEvent e)
    {
        setDirty(true);
    }
}
