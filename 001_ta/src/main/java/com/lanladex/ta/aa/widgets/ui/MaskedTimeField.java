package com.lanladex.ta.aa.widgets.ui;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.event.CaretEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A MaskedTimeField <br><br>
 * This component is for using the MaskedTextField to enter
 * a time value that can be parsed by the SimpleDateFormat
 * into a fully formated time field.
 * 
 * @see com.lanladex.ta.aa.widgets.ui.MaskedTextField
 */

public class MaskedTimeField extends MaskedTextField 
    implements DocumentListener, FocusListener, MaskedConstants {
    /**
     * RCS Header tag
     */
    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/MaskedTimeField.java_v   1.14   14 Nov 2000 11:30:04   dev02  $";
    /**
     * RCS Revision tag
     */
    public static final String RCS_REVISION = "$Revision:   1.14  $";

    /**
     * A masked field formatter to hold the default format
     */
    private static DateFormat formatter = 
    	new SimpleDateFormat("hh:mm aa"); //$NON-NLS-1$
    
    /**
     * Mask for this field (default - time mask)
     */
    private static String m_mask =  "0000[aApP|L:a]"; 
    
    /**
     * Picture for this field (default - picture for time)
     */
    private static String m_picture = "__:__ _m";  

    
    /**
     * Guards against re-entrant caret updates while correcting
     */
    private boolean correcting = false;
    
    /**
     * Settings for the field
     */
    private int settingFlag = 0;

    
    /**
     * Create a blank time field
     */
    public MaskedTimeField() {
        // Flags value 1 sets the autocorrect bit, so a field built this way starts filled with the
        // current time.
        this (AUTO_CORRECT_ON);
    }
    
    /**
     * Creates a blank (no initial value) field
     * @param flags the initialization flags for this field
     */
    public MaskedTimeField(int flags) {
        // Only bit 0x20, select-all on focus, reaches the superclass. The full flags are kept
        // separately in settingFlag.
        super (m_picture, m_mask, flags & SELECT_ALL_ON_ENTER );
        init (flags);
    }

    /**
     * document listener, on an insertion into the field
     * mark the field for autocorrection
     * @param e the change event
     */
    public void insertUpdate(DocumentEvent e) {
        // With bit 4 (autocorrect on edit) set, the first edit turns on bit 1 (autocorrect).
        // Nothing in this class ever clears bit 1 again.
        if (!isAutoCorrect() && isAutoCorrectOnEdit()) {
            settingFlag |= AUTO_CORRECT_ON;
        }
    }    
    /**
     * document listener, on a removal from the field
     * mark the field for autocorrection
     * @param e the change event
     */
    public void removeUpdate(DocumentEvent e) {
        if (!isAutoCorrect() && isAutoCorrectOnEdit()) {
            settingFlag |= AUTO_CORRECT_ON;
        }
    }    
    /**
     * document listener, on a change from the field
     * mark the field for autocorrection
     * @param e the change event
     */
    public void changedUpdate(DocumentEvent e) {
        if (!isAutoCorrect() && isAutoCorrectOnEdit()) {
            settingFlag |= AUTO_CORRECT_ON;
        }
    }    
    
    /**
     * Checks if the field needs correcting
     * @return boolean true if the field should be corrected before use
     */
    boolean isAutoCorrect() {
        // settingFlag bits: 1 is autocorrect, 4 is autocorrect on edit, 8 is roll by field.
        if ((settingFlag & AUTO_CORRECT_ON) == AUTO_CORRECT_ON)
            return true;
        else 
            return false;
    }
    /**
     * Checks if the field is to roll to field boundary
     * @return boolean true if the field is to roll to the 
     * field boundary
     */
    boolean isRollByField() {
        if ((settingFlag & ROLL_BY_FIELD) == ROLL_BY_FIELD)
            return true;
        else
            return false;
    }
    /**
     * Checks if the field needs correcting
     * @return boolean false if the field isn't corrected
     * on edit, true if it is
     */
    boolean isAutoCorrectOnEdit() {
        if ((settingFlag & AUTO_CORRECT_ON_EDIT) == AUTO_CORRECT_ON_EDIT)
            return true;
        else 
            return false;
    }
    
    /**
     * Sets up this flag and initializes the field
     * @param flags the settings for this masked field
     */
    private void init (int flags) {
        settingFlag = flags;
        if (isAutoCorrect()) {
            // The initial time is written before the document listener is added, so it does not
            // count as an edit.
            setTime (Calendar.getInstance());
        }
        // Switches to the shared date/time keymap, where keypad + and - trigger roll.
        setKeymap(getKeymap(DATE_TIME_KEYMAP));
        RTWatchDog.println(this.toString() + ".ctor");	//$NON-NLS-1$
        getDocument().addDocumentListener(this);
    }

    /**
     * Sets the text for this field
     * @param text the input text to be formatted
     */
    public void setText(String text) {
        // Null or blank text clears the field. Text that does not parse as "hh:mm aa" is replaced
        // by the current time instead of being rejected.
        if (text == null || text.trim().length()==0)
            clear();
        else if (text != null && text.trim().length() != 0) {
            Date date = null;
			try {
				date = formatter.parse(text);
			} catch (ParseException ex) {
				date = new Date();
			}
			setTime(date);
        }
    }
    
    /**
     * Indicates if this field should autocorrect when the
     * field loses focus.
     * @return boolean true if field should correct on
     * losing focus.
     * If the field is not autocorrected, then it is the responsibility
     * of clients to correct raw data before use.
     */
    public boolean getAutoCorrection() {
        return isAutoCorrect();
    }
    
    /**
     * Sets whether this field should be autocorrected upon losing
     * focus
     * @see #getAutoCorrection
     * @param correctOnExit boolean value, true if the field should be
     * autocorrected, false if otherwise
     */
    public void setAutoCorrection(boolean correctOnExit) {
        // Value is ignored
    }

    /**
     * Indicates if this field should bound to the field boundaries
     * when rolling
     * @return boolean true if field should roll to boundaries
     * on roll operations
     */
    public boolean getRollByField() {
        return isRollByField();
    }
    
    /**
     * Sets whether this field should bound to the field boundaries 
     * on roll operations
     * @see #getRollByField
     * @param rollByField boolean value, true if the field should
     * stop rolling at the boundaries.  False if otherwise.
     */
    public void setRollByField(boolean rollByField) {
        // Value is ignored
    }
    
    /**
     * Roll the current field
     * <br>Roll by Field - Rolls the hour if in the first two digits, 
     * rolls the minutes otherwise
     * <br>Otherwise - adds or subtracts one minute
     * @param up roll direction, TRUE if up, FALSE if down
     */
    protected synchronized void roll (boolean up) {
        Calendar cal = getTime();
        if (cal != null) {
            if (isRollByField()) {
                // A caret position below 2 lies in the hour digits of the picture "__:__ _m".
                int pos = getCaretPosition();
                if (pos < 2) {
                    // Adding 11 steps back one hour modulo 12, and AM/PM is not changed. For
                    // example, hour 11 up gives 0 (shown as 12), and hour 0 down gives 11.
                    cal.set (Calendar.HOUR, (cal.get(Calendar.HOUR) + (up ? 1 : 11)) % 12);
                } else {
                    // roll wraps the minutes, 59 to 0, without carrying into the hour.
                    cal.roll (Calendar.MINUTE, up);
                }
            } else {
                // add carries into the hour and beyond. For example, 11:59 pm plus one minute
                // gives 12:00 am on the next day.
                cal.add (Calendar.MINUTE, up ? 1 : -1);
            }
            setTime (cal);
        }
    }
    
    /**
     * Formats the date/time 
     */
    protected String format (Calendar cal) {
        // Builds the unfiltered data: four digits plus 'a' or 'p'. For example, 13:05 gives
        // "0105p" and 00:07 gives "1207a". Hours 0 and 12 both show as 12.
        StringBuffer buff = new StringBuffer();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        char ap = 'a';
        if (hour >=12) ap = 'p';
        hour = hour % 12;
        if (hour == 0) hour = 12;
        buff.append (hour < 10 ? "0" : "")  //$NON-NLS-1$ //$NON-NLS-2$
            .append (hour);
        buff.append (minute < 10 ? "0" : "")  //$NON-NLS-1$ //$NON-NLS-2$
            .append (minute);
        buff.append(ap);
        return buff.toString();
    }
    
    /**
     * Sets the current time 
     * @param cal calendar value
     */
    public synchronized void setTime(Calendar cal) {
        setUnfilteredText(format(cal));
    }

    /**
     * Sets the current date
     * @param date default value
     */
    public synchronized void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setTime(calendar);
    }
    
    /**
     * Returns the current calendar
     * @return the cal
     */
    public synchronized Calendar getTime() {            
        // Returns null for a blank field. Unparsable text also gives null, unless autocorrect is
        // on, in which case the current time is used.
        if (isBlankField()) {
            return null;
        }
        String str = getText();
        Calendar cal = Calendar.getInstance();
        Date d = null;
		try {
			d = formatter.parse(str);
		} catch (ParseException ex) {
			if (!isAutoCorrect() ) {
				return null;
			} else {
				d = new Date();
			}
		}
        cal.setTime(d);
        return cal;
    }
    

    /**
     * Checks if the field is blank
     * @return boolean, true if all characters are blank
     */
    protected boolean isBlankField() {
        // Empty text, or text made only of '0' characters, counts as blank. "0000" is blank, but
        // "1200a" is not.
        String ut = getUnfilteredText().trim();
        if (ut.length() != 0) {
            for (int i = 0; i < ut.length(); i++) {
                if (ut.charAt(i) != '0' ) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }
    
    /**
     * Corrects the field
     */
    protected void correct() {
        // Blank fields and fields without autocorrect are left untouched. Otherwise the text is
        // rewritten in canonical form, and unparsable text becomes the current time.
        if (isBlankField()) {
            return;
        } else if (isAutoCorrect()) {
            String text = getText();
            Date d = null;
            Calendar cal = Calendar.getInstance();
			try {
				d = formatter.parse(text);
			} catch (ParseException ex) {
				d = new Date();
			}
	        cal.setTime(d);
	        setTime(cal);
		}
    }
    
    /**
     * Sets the field to a value
     * @param content the content string for the field
     */
    public void replaceSelection(String content) {
    	getText();
        super.replaceSelection(content);
        if (!isAutoCorrect() && isAutoCorrectOnEdit()) {
            settingFlag |= AUTO_CORRECT_ON;
        }
        if (isAutoCorrect()) {
            int pos = getCaretPosition();
            // Correction waits until the caret is past index 4, the end of "__:__", so all four
            // digits have been entered.
            if (pos > 4) {
                correct();
            }
        }
    }

    /**
     * Caret listener... if the caret ends up anyplace other than where
     * a last entry was made, shift to that position
     * <br>overrides the MaskedTextField.caretUpdate(evt). 
     * @param evt the caret event
     */
    public void caretUpdate(CaretEvent evt) {
        // correct() rewrites the text, which moves the caret and calls this method again. The flag
        // drops those nested calls.
        if (correcting) {
            return;
        }
        synchronized (this) {
            correcting = true;
            super.caretUpdate(evt);
            if (evt.getDot() > 4) {
                correct();
            }
            correcting = false;
        }
    }

    /**
     * Focus listener... on loss of focus, correct the field
     * @param evt the focus event
     */
    public void focusLost(FocusEvent evt) {
        // This replaces the superclass handler, so lastEntryPoint is not reset to -1 when focus is
        // lost.
        correct();
    }

    /**
     * Overrides the focus listener
     * @param evt the focus event
     */
    public void focusGained(FocusEvent evt) {
        super.focusGained(evt);
    }
    
    /**
     * Gets the object as a printable string
     * @return the string value for this object
     * @see java.lang.Object#toString()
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
		RTWatchDog.println(this.toString() + ".dtor");
		super.finalize();
    }
}
