/*
 * Key-typed action that lets a masked field accept only the characters its mask allows. It ignores
 * empty commands, keys held with Alt, and control or delete characters, then asks the field
 * whether the first character is allowed and only then replaces the selection with the typed text.
 */
package com.lanladex.ta.aa.widgets.ui;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.event.ActionEvent;

import javax.swing.text.TextAction;

public class MaskedKeyTypedAction
    extends TextAction
{
    public final static String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/MaskedKeyTypedAction.java_v   1.3   14 Nov 2000 11:29:58   dev01  $";
    public final static String RCS_REVISION = "$Revision:   1.3  $";

    public MaskedKeyTypedAction()
    {
        // This is the name Swing uses for its default key-typed action, so installing this action
        // in a keymap replaces normal typing.
        super("default-typed");
        RTWatchDog.println(toString()+".ctor");
    }
    public void actionPerformed(ActionEvent e)
    {
        MaskedTextField target = (MaskedTextField)getTextComponent(e);
        if(target != null)
            if(e != null)
            {
                String content = e.getActionCommand();
                int mod = e.getModifiers();
                // Alt combinations are left to other bindings and never insert text.
                if(content != null && content.length() > 0 && (mod & ActionEvent.ALT_MASK) == 0)
                {
                    char c = content.charAt(0);
                    // Characters below 32 and character 127 are control codes and are never
                    // inserted.
                    if(c >= 32 && c != 127)
                    {
                        if( target.isCharacterAllowed(c) ){
                            target.replaceSelection(content);
                        }
                        // Repaints even when the character is refused, so the field is redrawn
                        // after every printable keystroke.
                        target.repaint();
                    }
                }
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
