package com.lanladex.ta.aa.widgets.ui;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;
import javax.swing.text.TextAction;

/**
 * A MaskedTextField <br><br>
 * A text field whose entry is controlled by a picture and a filter
 * mask, both held by the attached MaskedDocument.<br><br>
 * Creating a mask is a simple process. The picture is a simple text
 * string 
 * example:<br><br>
 * <code>String  picture = "__:__ _m";
 * <br>String  filter = "0000[aApP|L:a]";
 * <br>MaskedTextField    fld = new MaskedTextField(picture, filter);</code><br><br>
 * Alternatively, use the 'setText' to set the default data.
 */

public class MaskedTextField extends JTextField
            implements FocusListener, CaretListener, MaskedConstants {
    /**
     * RCS Header tag
     */
    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/MaskedTextField.java_v   1.30   21 Aug 2001 10:19:50   dev01  $";
    /**
     * RCS Revision tag
     */
    public static final String RCS_REVISION = "$Revision:   1.30  $";

    /**
     * Name of the default keymap
     */
    public static final String     DEFAULT_KEYMAP = "MaskedTextKeymap";
    static Keymap kmDefault = null;
    /**
     * Name of the date/time keymap (with roll actions)
     */
    public static final String     DATE_TIME_KEYMAP = "MaskedDateTimeKeymap";
    static Keymap kmDateTime = null;

    /**
     * Name of the default keymap
     * <br>(With action on <enter>
     */
    public static final String     DEFAULT_KEYMAP_ENTER = "MaskedTextKeymap_Enter";
    static Keymap kmDefaultEnter = null;

    /**
     * Name of the date/time keymap
     * <br>(With action on <enter>
     */
    public static final String     DATE_TIME_KEYMAP_ENTER = "MaskedDateTimeKeymap_Enter";
    static Keymap kmDateTimeEnter = null;

    /**
     * Default HD Look-And-Feel font
     */
    static Font defaultHDLAFFont = new Font("Courier", Font.PLAIN, 16);
    /**
     * Default font for other Look-And-Feels
     */
    static Font defaultMLAFFont = new Font("Courier", Font.PLAIN, 14);

    /**
     * Keymap action to be triggered when an enter is hit
     */
    static class NotifyAction extends TextAction {
        NotifyAction() {
            super("MaskedText_notify_action");
        }
        @SuppressWarnings("unused")
		public void actionPerformed(ActionEvent e) {
			JTextComponent target = getFocusedComponent();
			if (target instanceof JTextField) {
				JTextField field = (JTextField)target;
				field.postActionEvent();
			}
		}
	};

	/**
	 * The notification action reference
	 */
	@SuppressWarnings("nls")
	static final NotifyAction notifyAction = new NotifyAction();


	/**
	 * Document associated with the component
	 */
	MaskedDocument    doc;
	/**
	 * The currently attached picture for this component
	 */
	String         picture;
	/**
	 * The current input mask string
	 */
	String         filter;

	/**
	 * Displacement code
	 */
	int             lastEntryPoint;
	/**
	 * Flag to skip illegal characters
	 */
	boolean skipBad=false;

	/**
	 * Attribute flags for this component (from the object creation)
	 */
	int             flags=0;

	/**
	 * Initialization flag
	 */
	private boolean isInitialized = false;


	/**
	 * Creates an empty mask
	 */
	protected MaskedTextField() {
	}

	/**
	 * Creates a blank (no initial value) field
	 * @param picture the picture element for this field
	 * @param filter the filter mask for this field
	 */
	public MaskedTextField(String picture, String filter) {
		this(picture, filter, 0);
	}
	/**
	 * Creates a blank (no initial value) field
	 * @param picture the picture element for this field
	 * @param filter the filter mask for this field
	 * @param flags the initialization flags for this field
	 */
	public MaskedTextField(String picture, String filter, int flags) {
		// Column count is the picture length plus one, or plus two when flag 0x10 is set. For
		// example, the picture "__:__ _m" has 8 characters, so it gives 9 columns, or 10 with
		// 0x10.
		super(picture.length() + ((flags & FLOATING_CURRENCY)==FLOATING_CURRENCY ? 2 : 1));
		init(picture, filter, flags);
	}


	/**
	 * Creates the mask field using a picture and filter
	 * @param picture the picture element for this field
	 * @param filter the filter mask for this field
	 * @param flags the initialization flags for this field
	 */
	@SuppressWarnings("nls")
	protected void init(String picture, String filter, int flags) {
		Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive()) {
			logger.debug(this, 
						 "CTOR: picture=" + picture 
						 	+ "\n      filter= " + filter 
						 	+ "\n      flags=  " + flags);
		}
		// Set default font
		if (isHDLAF()) {
			setFont(defaultHDLAFFont);
		} else {
			setFont(defaultMLAFFont);
		}
		// The font is applied before these checks. A null filter or picture is rejected before any
		// document is built.
		if (filter==null) throw new IllegalArgumentException("Filter must be defined");
		if (picture==null) throw new IllegalArgumentException("Picture must be defined");
		doc = new MaskedDocument(picture, filter, flags);
		this.flags = flags;
		// The document is installed before the listeners. isInitialized is set last, so
		// caretUpdate ignores caret events raised while the document is being swapped in.
		setDocument(doc);
		// setCaret has already added this listener once while the superclass was being built.
		removeCaretListener(this);
		addCaretListener(this);
		addFocusListener(this);
		this.picture = picture;
		this.filter = filter;
		setupKeymaps();
		// Every field starts on the plain keymap. Subclasses switch keymaps after this returns.
		setKeymap(kmDefault);
		isInitialized = true;
	}


	/**
	 * Check current look-and-feel
	 * @return boolean value, TRUE if currently HD
	 */
	boolean isHDLAF() {
		// Only a look-and-feel ID of exactly "HD" counts.
		if(UIManager.getLookAndFeel().getID().equals("HD")) { //$NON-NLS-1$ 
			return true;
		}
		return false;
	}


	/**
	 * Resets the caret status
	 * @param c the caret component
	 */
	public void setCaret(Caret c) {
		// The listener is detached while the caret is replaced, so caretUpdate does not run during
		// the swap. It is then attached again.
		removeCaretListener(this);
		super.setCaret(c);
		addCaretListener(this);
	}

	/**
	 * Sets up the action maps for the different possible
	 * masked types
	 */
	void setupKeymaps() {
		// These keymaps are static and built once, by the first field constructed. Later fields
		// reuse them. Default chains from that field's keymap, date/time and default+Enter chain
		// from default, and date/time+Enter chains from date/time. Each Enter variant therefore
		// keeps all of its parent's bindings.
		if (kmDefault == null) {
			kmDefault = addKeymap(DEFAULT_KEYMAP, getKeymap());
			// Typed keys with no explicit binding go to MaskedKeyTypedAction.
			kmDefault.setDefaultAction(new MaskedKeyTypedAction());
		}
		if (kmDateTime == null) {
			kmDateTime = addKeymap(DATE_TIME_KEYMAP, kmDefault);
			kmDateTime.addActionForKeyStroke(
				KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0), new MaskedFieldRollAction(true));
			kmDateTime.addActionForKeyStroke(
				KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, 0), new MaskedFieldRollAction(false));
		}
		if (kmDefaultEnter == null) {
			kmDefaultEnter = addKeymap(DEFAULT_KEYMAP_ENTER, kmDefault);
			kmDefaultEnter.addActionForKeyStroke(
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), notifyAction);
		}
		if (kmDateTimeEnter == null) {
			kmDateTimeEnter = addKeymap(DATE_TIME_KEYMAP_ENTER, kmDateTime);
			kmDateTimeEnter.addActionForKeyStroke(
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), notifyAction);
		}
	}

	/**
	 * Sets the state of this object, whether action occurs
	 * on Enter keypress or not
	 */
	public void setActionOnEnter(boolean arg) {
		// Only swaps between the paired shared keymaps, compared by identity. A field on any other
		// keymap is left unchanged, and repeating the same call has no further effect.
		Keymap cm = getKeymap();
		if (arg) {
			if (cm == kmDefault) setKeymap(kmDefaultEnter);
			else if (cm == kmDateTime) setKeymap(kmDateTimeEnter);
		} else {
			if (cm == kmDefaultEnter) setKeymap(kmDefault);
			else if (cm == kmDateTimeEnter) setKeymap(kmDateTime);
		}
	}

	/**
	 *
	 * Allows a client program to control whether keystrokes which are
	 * checked out as illegal are allowed to be skipped over (i.e.
	 * characters are allowed to be shifted to the desired position).
	 *
	 * @param setTo
	 *      The new state, TRUE = skip over "bad" data, FALSE = no
	 *      skipping.
	 */
	public void setSkipBad(boolean setTo) {

		skipBad = setTo;
	}


	/**
	 * Rolls the active field
	 * 
	 * <br><br><b>IMPORTANT:</b> This method MUST BE OVERRIDDEN BY
	 * SUBCLASSES!  Otherwise it does nothing.
	 * @param up roll direction
	 */
	protected synchronized void roll(boolean up) {
		// THIS OPERATION MUST BE OVERRIDDEN BY SUBCLASSES
	}

	/**
	 * Clears all data from the field
	 */
	public synchronized void clear() {
		// Thrown for a field built with the protected no-argument constructor when init was never
		// called.
		if (!isInitialized) throw
			new IllegalStateException("Field not initialized properly");
		((MaskedDocument)getDocument()).clear();
		repaint();
	}


	/**
	 * Sets the text of the object
	 * @param text the text for the field
	 */
	public void setText(String text)
	{
		if (!isInitialized) throw
			new IllegalStateException("Field not initialized properly");
		clear();
		if (text != null){
			// The skip-bad path is used when skipBad is set or when flag bit 1 or 0x10 is set.
			// Otherwise the text is passed through checkEntry and stored with super.setText. Null
			// text just leaves the field cleared.
			if (!skipBad &&
				(flags & RIGHT_JUSTIFY)!=RIGHT_JUSTIFY &&
				(flags & FLOATING_CURRENCY)!=FLOATING_CURRENCY)
			{
				text = ((MaskedDocument)getDocument()).checkEntry(text);
				super.setText(text);
			}
			else {
				((MaskedDocument)getDocument()).setTextSkipBad(text);
				repaint();
			}
			// Text is set, now reset initial position
			lastEntryPoint = getCaretPosition()+1;
			int pos = ((MaskedDocument)getDocument()).resetPosition(lastEntryPoint, true);
			if (pos != lastEntryPoint) {
				lastEntryPoint = pos;
				setCaretPosition(pos);
			}
		}
	}

	/**
	 * Returns a filtered version of the raw text.
	 * 
	 * @param filterout
	 *            The string of all illegal characters
	 * 
	 * @return the filtered text
	 */
	public String getText(String filterout) {
		if (!isInitialized)
			throw new IllegalStateException("Field not initialized properly"); //$NON-NLS-1$
		return ((MaskedDocument) getDocument()).getText(filterout);
	}

	/**
	 * Returns a string of text in the picture definition of the
	 * field
	 */
	public String getUnfilteredText() {
		if (!isInitialized) throw
			new IllegalStateException("Field not initialized properly");
		return ((MaskedDocument)getDocument()).getUnfilteredText();
	}


	/**
	 * Clears the field and sets its content from unfiltered data
	 * @param data the unfiltered data
	 */
	public void setUnfilteredText(String data) {
		if (!isInitialized) throw
			new IllegalStateException("Field not initialized properly");
		clear();
		((MaskedDocument)getDocument()).setUnfilteredText(data);
		repaint();
	}


	/**
	 * Checks if a character would be allowed at the current entry
	 * position.
	 */
	boolean isCharacterAllowed(char c) {
		if (!isInitialized) throw
			new IllegalStateException("Field not initialized properly");
		int pos = getCaretPosition();
		// With a selection, the check uses the selection start instead of the caret.
		if (getSelectionStart() != getSelectionEnd()) {
			pos = getSelectionStart();
		}
		return ((MaskedDocument)getDocument()).isCharacterAllowed(c, pos);
	}


	/**
	 * Gets the raw entry string
	 * @return the raw data for this field
	 */
	protected String getRawText() {
		if (!isInitialized) throw
			new IllegalStateException("Field not initialized properly");
		return ((MaskedDocument)getDocument()).getRawText();
	}



	/**
	 * Focus listener... on return to a document, set initial focus state
	 * @param evt the focus event
	 */
	public void focusGained(FocusEvent evt) {
		if (!isInitialized) throw
			new IllegalStateException("Field not initialized properly");
		// Flag 0x20 selects the whole text on focus. Otherwise the caret is placed after the last
		// entered data character.
		if ((flags & SELECT_ALL_ON_ENTER) !=0) {
			selectAll();
		} else {
			lastEntryPoint = getCaretPosition();
			String txt = getRawText().trim();
			int lstchar = txt.length();
			MaskedContent cont = ((MaskedDocument)getDocument()).content;
			// A leading sign on a signed number is not counted as a data position. For example,
			// raw "-12" counts as 2 characters, not 3.
			if (txt.length()>0 && cont.isSignedNumber()) {
				if (txt.charAt(0) == '-'  || txt.charAt(0)=='+') {
					lstchar--;
				}
			}
			int entry = 0;
			// If the data index has no picture position, the entry point falls back to 0.
			try {
				entry = cont.dataToPicture(lstchar);
			} catch (BadLocationException ex) {
				// Attempt failed;
				entry = 0;
			}
			int pos = ((MaskedDocument)getDocument()).resetPosition(entry, true);
			if (pos != lastEntryPoint) {
				lastEntryPoint = pos;
				setCaretPosition(pos);
				setSelectionStart(pos);
				setSelectionEnd(pos);
			}
		}
	}



	/**
	 * Focus listener... on loss of focus, unset initial focus state
	 * @param evt the focus event
	 */
	public void focusLost(FocusEvent evt) {
		// -1 means there is no entry point. The next caretUpdate then treats any caret position as
		// a forward move, since pos > -1.
		lastEntryPoint = -1;
	}



	/**
	 * Caret listener... if the caret ends up anyplace other than where
	 * a last entry was made, shift to that position
	 * @param evt the caret event
	 */
	public void caretUpdate(CaretEvent evt) {
		if (!isInitialized) return;
		// Does nothing while a selection exists, so selecting text is not disturbed.
		if (getSelectionStart() == getSelectionEnd()) {
			int pos = evt.getDot();
			if (pos != lastEntryPoint) {
				// The direction is forward when the caret landed to the right of the last entry
				// point.
				pos = ((MaskedDocument)getDocument()).resetPosition(pos, (pos > lastEntryPoint));
				if (pos != evt.getDot()) {
					// This re-enters caretUpdate with the corrected dot before lastEntryPoint is
					// recorded below.
					setCaretPosition(pos);
				}
			}
			lastEntryPoint = pos;
		}
	}


	/**
	 * Gets the object as a printable string
	 * @return the string value for this object
	 */
	public String toString() {
		StringBuffer buff=new StringBuffer();
		buff.append(getClass().getName()).append('[');
		buff.append(RCS_REVISION).append(',');
		buff.append(']');
		return buff.toString();
    }


	/**
	 * Finalize the object for garbage collection
	 */
	@SuppressWarnings("nls")
	public void finalize()
		throws Throwable
	{
		Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive())
			logger.debug(this, "DTOR");
		super.finalize();
	}
}
