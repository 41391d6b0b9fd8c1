package com.lanladex.ta.aa.widgets.ui.i18n;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.event.ActionEvent;

import javax.swing.text.DefaultEditorKit;
import javax.swing.text.TextAction;

/**
 * Currency keyed typed action.
 */

public class MaskedCurrencyKeyTypedAction extends TextAction {

    public static final String RCS_HEADER =
        "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/i18n/MaskedCurrencyKeyTypedAction.java_v   1.0   19 Jan 2001 13:46:16   usr02  $";
    public static final String RCS_REVISION =
        "$Revision:   1.0  $";

    /**
     * The constructor basically calls its super constructor which sets the
     * name for this action.  In our case the name is "default-typed".
     */
    public MaskedCurrencyKeyTypedAction() {
        // Using the default-typed action name lets this action serve as the keymap's default
        // action for ordinary typed keys.
        super(DefaultEditorKit.defaultKeyTypedAction);
        RTWatchDog.println( this.toString() + ".ctor");
    }

    /**
     * Insert the typed character into the field if the field allows it,
     * then repaint the field.
     *
     * @param ev An event to be processed is of type ActionEvent.
     */
    public void actionPerformed(ActionEvent ev) {
        // This cast assumes the action is installed only on MaskedCurrencyTextField keymaps.
        MaskedCurrencyTextField target = (MaskedCurrencyTextField) this.getTextComponent(ev);

        if (   target != null
            && ev != null         ) {

            String content = ev.getActionCommand();
            int mod = ev.getModifiers();

            // Alt-modified keystrokes are ignored, so menu mnemonics are not inserted as text.
            if (   content != null
                && content.length() > 0
                && (mod & ActionEvent.ALT_MASK) == 0     ) {
                char c = content.charAt(0);

                // Control characters below space and DEL (127) are never inserted. Only the first
                // character is checked, but the whole command string is inserted.
                if (   c >= 32
                    && c != 127         ) {
                    if (target.isCharacterAllowed(c) == true) {
                        target.replaceSelection(content);
                    }

                    // The field is repainted even when the character is rejected.
                    target.repaint();
                }
            }
        }
    }

    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append(this.getClass().getName()).append('[');
        buff.append(RCS_REVISION).append(',');
        buff.append(']');
        return(buff.toString());
    }

    /**
     * Called internally by the garbage collector before the actual deletion
     * of this object by the allocator.
     */
    public void finalize() throws Throwable {
        RTWatchDog.println( this.toString() + ".dtor");
        super.finalize();
    }

}
