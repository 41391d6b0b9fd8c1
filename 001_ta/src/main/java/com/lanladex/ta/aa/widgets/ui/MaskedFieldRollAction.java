/*
 * Keyboard action that steps the value of the focused masked field up or down by calling its
 * roll(up) method. The direction is fixed when the action is built, so a keymap needs one instance
 * for each direction.
 */
package com.lanladex.ta.aa.widgets.ui;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.event.ActionEvent;

import javax.swing.text.TextAction;

public class MaskedFieldRollAction
    extends TextAction
{
    public final static String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/MaskedFieldRollAction.java_v   1.1   14 Nov 2000 11:30:12   dev01  $";
    public final static String RCS_REVISION = "$Revision:   1.1  $";
    boolean up = false;

    public MaskedFieldRollAction(boolean up)
    {
        // Both directions share this action name; only the up field tells them apart.
        super("datetimefield-roll");
        this.up = up;
        RTWatchDog.println(toString()+".ctor");
    }
    public void actionPerformed(ActionEvent e)
    {
        // The event source, or the focused text component, must be a MaskedTextField for this cast
        // to succeed.
        MaskedTextField target = (MaskedTextField)getTextComponent(e);
        if(target != null)
            if(e != null)
            {
                target.roll(up);
            }
    }

    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append(getClass().getName()).append( '[' );
        buff.append( RCS_REVISION ).append(',');
        buff.append( ']' );
        return buff.toString();
    }

    public void finalize() throws Throwable
    {
        RTWatchDog.println(toString()+".dtor");
        super.finalize();
    }
}
