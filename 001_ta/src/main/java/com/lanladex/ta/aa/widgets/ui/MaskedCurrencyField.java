package com.lanladex.ta.aa.widgets.ui;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Keymap;

/**
 * A class for accepting currency from the keyboard. The class just acts like a normal MaskedTextField with
 * differing keymaps; the first backspace after gaining focus clears the field.
 *
 */
public class MaskedCurrencyField extends MaskedTextField implements FocusListener, DocumentListener {
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/MaskedCurrencyField.java_v   1.4   08 Feb 2001 12:59:08   usr02  $";
	public static final String RCS_REVISION = "$Revision:   1.4  $";


	public static final String CURRENCY_KEYMAP = "MaskedCurrencyKeymap";
	static Keymap  kmDefaultCurrency = null;

	public static final String CURRENCY_KEYMAP_ENTER = "MaskedCurrencyKeymap_Enter";
	static Keymap  kmDefaultCurrencyEnter = null;


	// when this flag is set, the field is cleared on backspace
	boolean clearField = false;

	public MaskedCurrencyField(String displayMask, String filterMask) {
		this(displayMask, filterMask, MaskedConstants.FLOATING_CURRENCY);
	}


	public MaskedCurrencyField(String displayMask, String filterMask, int properties) {
		// FLOATING_CURRENCY is always added; callers cannot turn it off.
		super(displayMask, filterMask, (properties|MaskedConstants.FLOATING_CURRENCY));

		RTWatchDog.ctor(this);

		// The currency keymaps are static and built once by setupKeymaps for every instance.
		setKeymap(kmDefaultCurrency);

		// Listening to our own document lets any edit disarm the clear-on-backspace flag.
		getDocument().addDocumentListener(this);

		// An existing BoxCaret is kept; a blink rate of 0 keeps the caret from blinking.
		if (!(getCaret() instanceof BoxCaret)) {
			setCaret(new BoxCaret());
		}
		getCaret().setBlinkRate(0);
	}

	//
	// This method is called to install the keymaps that we need. You MUST call super.SetupKeymaps() before
	// performing your OWN keymap manipulations
	//
	void setupKeymaps() {
		super.setupKeymaps();

		// Built only on the first call; later instances reuse the same keymaps.
		if (kmDefaultCurrency == null) {
			kmDefaultCurrency  = addKeymap(CURRENCY_KEYMAP,  kmDefault);
		}

		if (kmDefaultCurrencyEnter == null) {
			kmDefaultCurrencyEnter  = addKeymap(CURRENCY_KEYMAP_ENTER,  kmDefaultEnter);
		}
	}

	/**
	 * When set to <b>true</b>, installs the keymap that handles the enter key; otherwise the default currency keymap.
	 * @param onEnter whether to use the enter keymap.
	 */
	public void setActionOnEnter(boolean onEnter) { 
		getKeymap();
		if (onEnter) {
			setKeymap(kmDefaultCurrencyEnter);
		}
		else {
			setKeymap(kmDefaultCurrency);
		}
	}

	/**
	 * doBackspace is used to do our own backspacing.
	 */
	protected void doBackspace() {
		// The first backspace after focus clears the whole field; later ones delete the selection
		// or one character.
		if (clearField) {
			clear();
		}
		else if (isEditable())
		{
			try {
				Document doc = getDocument();
				Caret caret = getCaret();
				int dot = caret.getDot();
				int mark = caret.getMark();
				if (dot != mark) {
					// The selection may run either way: dot 5, mark 2 removes 3 characters
					// starting at 2.
					doc.remove(Math.min(dot, mark), Math.abs(dot - mark));
				} else if (dot > 0) {
					// At position 0 with no selection nothing is removed.
					doc.remove(dot-1, 1);
				}
			} catch (BadLocationException bl) {
			}
		}
		
		// Any backspace disarms the flag, even on a non-editable field.
		clearField = false;
	}

	/**
	 * Arms the field to be cleared by the next backspace.
	 *
	 * @param event
	 */
	public void focusGained(FocusEvent event) {
		clearField = true;
		super.focusGained(event);
	}


	//
	// when the document changes in any way, we drop the clearField flag
	//
	public void insertUpdate(DocumentEvent e) {
		// Any change, including typing, means the next backspace deletes normally.
		clearField = false;
	}
	public void removeUpdate(DocumentEvent e) {
		clearField = false;
	}
	public void changedUpdate(DocumentEvent e) {
		clearField = false;
	}

	public void focusLost(FocusEvent event) {
		super.focusLost(event);
	}

	/**
	 * Returns a String description
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append(super.toString());
		return buff.toString();
	}

	public void finalize() throws Throwable {
		RTWatchDog.dtor(this);
		super.finalize(); 
	}
}
