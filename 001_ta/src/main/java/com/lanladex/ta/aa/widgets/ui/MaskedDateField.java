package com.lanladex.ta.aa.widgets.ui;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.event.CaretEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A class for displaying a date in Masked fields.
 *
 */
public class MaskedDateField extends MaskedTextField implements FocusListener, DocumentListener, MaskedConstants {

	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/MaskedDateField.java_v   1.19   14 Nov 2000 11:30:24   usr01  $";
	public static final String RCS_REVISION = "$Revision:   1.19  $";


	/**
	 * Parsing follows the default locale's short date format.
	 */
	private static DateFormat formatter = DateFormat.getDateInstance(DateFormat.SHORT);
	private static String m_mask = "00000000";
	private static String m_picture = "__/__/____";

	private boolean correcting = false;

	private int settingFlag = 0;

	public MaskedDateField() {
		this(AUTO_CORRECT_ON);
	}

	public MaskedDateField(int flag) {
		// Only SELECT_ALL_ON_ENTER goes to the superclass because the auto-correct flags share bit
		// values with the formatting flags, AUTO_CORRECT_ON with RIGHT_JUSTIFY; init keeps the
		// full flag set.
		super(m_picture, m_mask, (flag & (SELECT_ALL_ON_ENTER)));
		init(flag);
	}

	//
	// with AUTO_CORRECT_ON_EDIT, any text change turns auto-correction on
	//
	public void insertUpdate(DocumentEvent e) {
		// Only ever turns auto-correction on, never off.
		if (!isAutoCorrect() && isAutoCorrectOnEdit()) settingFlag |= AUTO_CORRECT_ON;
	}
	public void removeUpdate(DocumentEvent e) {
		if (!isAutoCorrect() && isAutoCorrectOnEdit()) settingFlag |= AUTO_CORRECT_ON;
	}
	public void changedUpdate(DocumentEvent e) {
		if (!isAutoCorrect() && isAutoCorrectOnEdit()) settingFlag |= AUTO_CORRECT_ON;
	}

	boolean isAutoCorrect() {
		if ((settingFlag & AUTO_CORRECT_ON) == AUTO_CORRECT_ON) return true;
		return false;
	}
	boolean isRollByField() {
		if ((settingFlag & ROLL_BY_FIELD) == ROLL_BY_FIELD) return true;
		return false;
	}
	boolean isAutoCorrectOnEdit() {
		if ((settingFlag & AUTO_CORRECT_ON_EDIT) == AUTO_CORRECT_ON_EDIT) return true;
		return false;
	}

	/**
	 * Stores the setting flags, sets today's date when auto-correcting, and installs the keymap and listener.
	 */
	private void init(int autoCorrect) {

		settingFlag = autoCorrect;

		if (isAutoCorrect()) {
			// With auto-correction the field starts at today's date.
			setDate(java.util.Calendar.getInstance());
		}

		// use the shared date/time keymap
		setKeymap(getKeymap("MaskedDateTimeKeymap"));

		RTWatchDog.println(toString()+".ctor");
		
		// listen to our own document
		getDocument().addDocumentListener(this);
	}

	/**
	 * parseDate is used to figure out what date to return when the field information does not correspond to a
	 * valid date. A year of "0000" is replaced by the current year.
	 */
	Date parseDate(String date, boolean illegalReturnsNull) {
		String buff = date;
		Date  dout = null;
		int year = 0;

		// The first "0000" is overwritten with the current year padded to four digits.
		int idx = buff.indexOf("0000");
		if (idx != -1) {
			StringBuffer tmp = new StringBuffer(buff);
			Calendar thisTime = Calendar.getInstance();
			year = thisTime.get(Calendar.YEAR);

			String yrstr = Integer.toString(year);
			while (yrstr.length() < 4) {
				yrstr = "0"+yrstr;
			}
			for (int i = idx; i < idx+yrstr.length(); i++) {
				tmp.setCharAt(i, yrstr.charAt(i-idx));
			}
			buff = tmp.toString();
		}

		try {
			// try to parse it ...
			dout = formatter.parse(buff);
		}
		catch(ParseException ex) {
			// ... if we fail, check for returnNull flag
			if (illegalReturnsNull) return null;

			// ... otherwise, use today's date
			dout = new Date();
		}

		return dout;
	}

	/**
	 * set the time to the date supplied, parsed as a short date. Unparsable text gives today's date;
	 * null or blank text clears the field.
	 */
	public void setText(String date) {

		// Null or blank text clears the field instead of parsing.
		if ((date != null) && (date.trim().length() != 0)) {
			Date dout = parseDate(date, false);

			// just set the date
			setDate(dout);

		}
		else {
			clear();
		}
	}


	/**
	 * returns whether the field is autocorrecting to valid values or not.
	 */
	public boolean getAutoCorrection() {
		return isAutoCorrect();
	}

	/**
	 * Does nothing; auto-correction is set through the constructor flags.
	 */
	public void setAutoCorrection(boolean bSet) {
	}

	/**
	 * returns whether the field is rolling by field, or by roll amount.
	 */
	public boolean getRollByField() {
		return isRollByField();
	}

	/**
	 * Does nothing; rolling by field is set through the constructor flags.
	 */
	public void setRollByField(boolean bSet) {
	}

	/**
	 * Moves the date up or down, either by the field under the caret or by one day.
	 */
	protected synchronized void roll(boolean up) {
		Calendar workingTime = getDate();
		if (workingTime != null) {
			if (isRollByField()) {
				int cpos = getCaretPosition();
				// Caret 0-1 rolls the month, 2-4 the day, 5 and beyond the year.
				int field = 0;
				if (cpos < 2) field = Calendar.MONTH; else 
				if (cpos < 5) field = Calendar.DATE; else
					field = Calendar.YEAR;
				// Calendar.roll changes one field without carrying into the others; add below
				// carries across month and year.
				workingTime.roll(field, up);
			}
			else {
				workingTime.add(Calendar.DATE, up ? 1:-1);
			}
			setDate(workingTime);
		}
	}

	/**
	 * provides a string representation of the date.
	 */
	protected String format(Calendar workingTime) {
		StringBuffer buff = new StringBuffer();
		// Calendar.MONTH is zero-based, so month index 2 prints as "03".
		int month = workingTime.get(Calendar.MONTH)+1;
		int date = workingTime.get(Calendar.DATE);
		int year = workingTime.get(Calendar.YEAR);

		buff.append(month < 10 ? "0":"").append(month);
		buff.append(date < 10 ? "0":"").append(date);
		// Year padded to four digits: 45 gives "0045", 945 gives "0945".
		buff.append(year < 10 ? "000":year < 100 ? "00":year < 1000 ? "0":"").append(year);

		return buff.toString();
	}



	/**
	 * set the time to the date supplied. Expects a java.util.Calendar Object
	 */
	public synchronized void setDate(Calendar inputTime) {
		String outString = format(inputTime);
		setUnfilteredText(outString);
	}

	/**
	 * set the time to the date supplied. Expects a java.util.Date Object
	 */
	public synchronized void setDate(java.util.Date workDate) {
		Calendar workingTime = Calendar.getInstance();
		workingTime.setTime(workDate);
		setDate(workingTime);
	}


	/**
	 * Use getDate to figure out just which date is in this component. Returns a java.util.Calendar Object,
	 * or null if no valid date is found in the component
	 */
	public synchronized Calendar getDate() {
		String work;
		Calendar out = null;

		// A blank field, empty or all zeros, gives null.
		if (isBlankField()) return out;

		work = getText();

		// parse the date
		Date  date = parseDate(work, true);
		if (date == null) return out;

		out = Calendar.getInstance();
		out.setTime(date);

		return out;
	}

	/**
	 * returns true when the field is blank.
	 */
	protected boolean isBlankField() {
		String ut = getUnfilteredText().trim();
		if (ut.length() == 0) return true;
		for (int i = 0; i < ut.length(); i++) {
			if (ut.charAt(i) != '0') return false;
		}
		return true;
	}

	/**
	 * correct is called to force the entire date to be a valid date.
	 */
	protected void correct() {
		if (isBlankField()) return;
		if (isAutoCorrect()) {
			String str  = getText();
			Date   date = parseDate(str, false);

			Calendar workingTime = Calendar.getInstance();
			workingTime.setTime(date);

			// a missing or incomplete year defaults to the current year
			if ((workingTime.get(Calendar.YEAR) < 1000) && (str.endsWith("0000") || (getUnfilteredText().trim().length() < 8) )) {
				workingTime.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
			}

			setDate(workingTime);
		}
	}

	/**
	 * insert content into the field.
	 */
	public void replaceSelection(String content) {
		getText();
		super.replaceSelection(content);

		if (!isAutoCorrect() && isAutoCorrectOnEdit()) settingFlag |= AUTO_CORRECT_ON;

		if (isAutoCorrect()) {
			int cpos = getCaretPosition();
			// Correction waits until the caret is in the year part, so partial month and day
			// entries are left alone.
			if (cpos > 5) correct();
		}
	}


	/**
	 * event handler for caret movement. Performs autocorrect operations.
	 */
	public void caretUpdate(CaretEvent evt) {
		// setDate inside correct can move the caret and call back here; the flag stops that nested
		// call.
		if (correcting) return;

		synchronized(this) {
			correcting = true;
			super.caretUpdate(evt);

			if (evt.getDot() > 5) correct();
			correcting = false;
		}
	}

	public void focusLost(FocusEvent evt) {
		// Leaving the field always forces a valid date when auto-correction is on.
		correct();
	}

	public void focusGained(FocusEvent evt) {
		super.focusGained(evt);
	}

	/**
	 * Returns a String description
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append(getClass().getName()).append('[');
		buff.append(RCS_REVISION).append(',');
		buff.append(']');
		return buff.toString();
	}


	
	public void finalize() throws Throwable {
		RTWatchDog.println(toString()+".dtor");
		super.finalize(); 
	}
}
