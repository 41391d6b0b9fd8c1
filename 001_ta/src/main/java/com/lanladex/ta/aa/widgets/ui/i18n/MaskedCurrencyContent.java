package com.lanladex.ta.aa.widgets.ui.i18n;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.util.logger.LogFactory;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.undo.UndoableEdit;

/**
 * content holding a right justified currency value shown through a picture
 *
 * @path V:/vcs/distarch/ta/aa/widgets/ui/i18n/MaskedCurrencyContent.java_v
 * @version   $Revision:   1.0  $
 */
class MaskedCurrencyContent implements AbstractDocument.Content {



	/**
	 * file versioning info
	 *
	 */ public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/i18n/MaskedCurrencyContent.java_v   1.0   19 Jan 2001 13:46:06   user1  $"; //$NON-NLS-1$


	/**
	 * revision number
	 *
	 */ public static final String RCS_REVISION = "$Revision:   1.0  $"; //$NON-NLS-1$

	/**
	 * presentation of the picture
	 *
	 */ char picture[];

	/**
	 * place for filter string
	 *
	 */ char filter[];

	/**
	 * place for the current data
	 *
	 */ char data[];

	/**
	 * length of the content (picture length plus one)
	 *
	 */ int maskLength = 1;

	/**
	 * format flags
	 *
	 */ int flags = 0;

	/**
	 * prefix or sufix
	 *
	 */ boolean prefix = true;

	/**
	 * currency symbol
	 *
	 */ String currencySymbol = "";

	/**
	 * decimal symbol
	 *
	 */ char decimalSymbol;

	/**
	 * grouping symbol
	 *
	 */ char groupingSymbol;


	/**
	 * Constructor for the MaskedCurrencyContent
	 *  
	 */
	MaskedCurrencyContent(String aPicture, String aFilter, int aFlags, boolean aPrefix, String aCurSymbol, char aDecSymbol, char aGrpSymbol) {
		// The logger is looked up on every call, so each method below repeats this guarded debug
		// pattern; the string is only built when the logger is active.
		final Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive()) {
			logger.debug(this, "MaskedCurrencyContent(" + aPicture + ", " + aFilter + ", " + aFlags + ", " + aPrefix +
							", " + aCurSymbol + ", " + aDecSymbol + ", " + aGrpSymbol + ")");
		}

		// These fields must be set before setMask, which sizes and places the picture from
		// currencySymbol and prefix.
		flags = aFlags;
		prefix = aPrefix;
		currencySymbol = aCurSymbol;
		decimalSymbol = aDecSymbol;
		groupingSymbol = aGrpSymbol;

		// Validation runs first so setMask only sees a picture whose '_' count equals the filter
		// length.
		checkValid(aPicture, aFilter);
		setMask(aPicture, aFilter);

	}

	/**
	 * the first two positions created by createPosition()
	 *
	 */ PosRec startPoints[];

	/**
	 * sign flag, reset by clear()
	 *
	 */ boolean sign = true;

	/**
	 * tells whether the grouping flag is set
	 *
	 * @return true if grouping is on
	 */
	final boolean isGroupingOn() {
		final Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive()) {
			// Grouping is read from bit 0x40 of flags; no other bit is tested here.
			logger.debug(this, "isGroupingOn. return: " + (((flags & 0x40) != 0) ? true : false));
		}
		return (((flags & 0x40) != 0) ? true : false);
	}

	/**
	 * returns the last field position of the picture
	 *
	 * @param pos
	 * @param direction
	 * @return
	 */
	final int resetPosition(int pos, boolean direction) {
		int j = pos;
		// pos and direction are not used; the scan always returns the last '_' index, or 0 when no
		// '_' is found above index 0.
		for (j = picture.length - 1; j > 0; j--) {
			if (picture[j] == '_') break;
		}
		return j;
	}

	/**
	 * this function checks if a given picture/filter string can be used as a
	 * mask
	 *
	 * @param pict presentation of the picture
	 * @param filter place for filter string
	 */
	void checkValid(String pict, String filter) {
		final Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive()) {
			logger.debug(this, "checkValid(" + pict + "," + filter + ")");
		}

		int len = 0;
		// Every '_' is one field position and needs one filter character.
		for (int j = 0; j < pict.length(); j++) {
			if (pict.charAt(j) == '_') {
				len++;
			}
		}

		// Only '#' (blank when empty) and '0' (zero when empty) are accepted, so an empty filter
		// is valid only for a picture with no '_'.
		for (int j = 0; j < filter.length(); j++) {
			if ((filter.charAt(j) != '#') & (filter.charAt(j) != '0')) {
				throw new IllegalArgumentException("Filter character '" + filter.charAt(j) + "' unknown.");
			}
		}

		if (len != filter.length()) {
			throw new IllegalArgumentException("Number of field positions doesn't match filter size");
		}

	}

	/**
	 * this function is called internally to set the internal state in response
	 * to a successful call to checkValid()
	 *
	 * @param pict presentation of the picture
	 * @param filt place for filter string
	 */
	void setMask(String pict, String filt) {
		final Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive()) {
			logger.debug(this, "setMask(" + pict + "," + filt + ")");
		}

		int offset = 0;

		//here currency symbol positio determined
		offset += currencySymbol.length();

		if (logger.isActive()) {
			logger.debug(this, "setMask. currencySymbol: [" + currencySymbol + "] currencySymbol.length(): " +
							currencySymbol.length() + " prefix: [" + prefix + "]");
		}

		// The picture gets currencySymbol.length() extra blank slots: in front when prefix, at the
		// end otherwise. Example: "___.__" with "$" and prefix gives " ___.__".
		picture = new char[pict.length() + offset];
		for (int i = 0; i < picture.length; i++) {
			picture[i] = ' ';
		}
		if (prefix) {
			pict.getChars(0, pict.length(), picture, offset);
		}
		else {
			pict.getChars(0, pict.length(), picture, 0);
		}

		StringBuffer fb = new StringBuffer();
		for (int i = 0; i < filt.length(); i++) {
			char c = filt.charAt(i);
			if ((c == '#') | (c == '0')) {
				fb.append(c);
			}
			else {
				throw new IllegalArgumentException("Wrong mask character: '" + c + "'");
			}
		}

		filter = new char[fb.length()];
		for (int i = 0; i < filter.length; i++) {
			filter[i] = fb.charAt(i);
		}

		// A 0 char marks an empty slot; getMaskedData renders it by the filter.
		data = new char[filter.length];
		for (int i = 0; i < filter.length; i++) {
			data[i] = 0;
		}

		// The extra one counts the trailing break Swing expects in content; the length never
		// changes after this.
		maskLength = picture.length + 1;
	}

	/**
	 * return masked data as a string
	 *
	 * @param filterout list of characters to filter out of the displayed string
	 * @return
	 */
	final String getMaskedData(String filterout) {
		final Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive()) {
			logger.debug(this, "getMaskedData(" + filterout + ")");
		}

		StringBuffer buf = new StringBuffer();
		char c;
		// j walks data in step with each '_' in the picture, so data[j] fills the j-th field from
		// the left.
		for (int i = 0, j = 0; i < picture.length; i++) {
			c = picture[i];
			if (c == '_') {
				c = data[j];

				if (((filter[j] == '#') && (c == 0)) || ((filter[j] == '#') && (c == ' '))) {
					c = ' ';
				}

				if (((filter[j] == '0') && (c == 0)) || ((filter[j] == '0') && (c == ' '))) {
					c = '0';
				}

				j++;
				buf.append(c);
			}
			else {
				if (filterout.indexOf(c) == -1) {
					buf.append(c);
				}
			}
		}

		int firstDigit = 0;

		if (logger.isActive()) {
			logger.debug(this, "currencySymbol: [" + currencySymbol + "]");
		}

		// The symbol is placed only if filterout does not contain it; with an empty symbol indexOf
		// returns 0, so this block is skipped.
		if (filterout.indexOf(currencySymbol) == -1) {
			for (int i = 0; i < buf.length(); i++) {
				if (Character.isDigit(buf.charAt(i))) {
					firstDigit = i;
					break;
				}
			}

			if (logger.isActive()) {
				logger.debug(this, "firstDigit: " + firstDigit + " prefix: " + prefix);
			}

			// Everything before the first digit is blanked except the slot just before it, which
			// the prefix symbol then overwrites. Example: "  12.34" with "$" becomes " $12.34".
			for (int i = 0; i < firstDigit - 1; i++) {
				buf.setCharAt(i, ' ');
			}
			// firstDigit 0 means no digit or a digit at index 0; with prefix the symbol is then
			// inserted in front, making the result longer than the picture.
			if (firstDigit != 0) {
				if (prefix) {
					for (int x = 0, ispt = firstDigit - currencySymbol.length(); x < currencySymbol.length(); x++, ispt++) {
						buf.setCharAt(ispt, currencySymbol.charAt(x));
					}

				} else {
					// Suffix symbols overwrite the blank room reserved at the end by setMask.
					for (int x = 0, ispt = buf.length() - currencySymbol.length(); x < currencySymbol.length(); x++, ispt++) {
						buf.setCharAt(ispt, currencySymbol.charAt(x));
					}
				}
			} else if (!prefix) {
				for (int x = 0, ispt = buf.length() - currencySymbol.length(); x < currencySymbol.length(); x++, ispt++) {
					buf.setCharAt(ispt, currencySymbol.charAt(x));
				}
			} else {
				buf.insert(0, currencySymbol);
			}

			if (logger.isActive()) {
				logger.debug(this, " buf: [" + buf.toString() + "] buf.length=" + buf.length());
			}

		}

		return buf.toString();
	}


	/**
	 * get the datum as a <code>String</code> object
	 *
	 * @return the unfiltered string of the field as a string
	 */
	final String getRawText() {
		// Empty slots come out as '\0' characters, not spaces.
		return new String(data);
	}

	/**
	 * return the unfiltered text
	 *
	 * @return the unfiltered text
	 */
	final String getUnfilteredText() {
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			buff.append(data[i]);
		}
		return buff.toString();
	}

	/**
	 * getter for the mask
	 *
	 * @param filter filter to apply to this content
	 * @return the string with the mask placed
	 */
	final String getText(String filter) {
		final Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive()) {
			logger.debug(this, "getText(" + filter + ")");
		}
		return getMaskedData(filter);
	}

	final boolean isCharacterAllowed(char c) {
		return isCharacterValid(c);
	}

	final boolean isCharacterValid(char c) {
		// Character.isDigit also accepts non-ASCII Unicode digits.
		return Character.isDigit(c);
	}

	/**
	 *  <code>Content</code> method declaration. Creates a position object for
	 *  the given offset; the first two positions created are marked as start
	 *  points.
	 *
	 * @return the Position
	 * @param offset offset into the document to place the position relative to
	 *      the beginning
	 * @see Position
	 * @exception BadLocationException declared by <code>Content</code>
	 */
	public Position createPosition(int offset) throws BadLocationException {

		final Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive()) {
			logger.debug(this, "createPosition(" + offset + ")");
		}

		// Only the first two positions become start points; all later ones report their fixed
		// offset.
		PosRec pr = new PosRec(offset);

		if (startPoints == null) {
			startPoints = new PosRec[2];
		}

		if (startPoints[0] == null) {
			pr.startPoint = true;
			startPoints[0] = pr;
		}
		else {
			if (startPoints[1] == null) {
				pr.startPoint = true;
				startPoints[1] = pr;
			}
		}

		return pr;
	}

	/**
	 *  <code>Content</code> method implementation. Determines the current length
	 *  of the content.
	 *
	 * @return length of the current content > 0
	 */
	public int length() {
		// Fixed at picture length plus one; inserts and removes never change it.
		return maskLength;
	}

	/**
	 * given a position in the picture return a position in data for it;
	 *
	 * @param pos the position to convert
	 * @return position where the given position will be filled in the data
	 *      (field position in the data)
	 * @exception BadLocationException if the position does not represent a
	 *      valid location in the picture.
	 */
	final int pictureToData(int pos) throws BadLocationException {
		final Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive()) {
			logger.debug(this, "pictureToData(" + pos + ")");
		}

		int dataIdx = 0;

		// Counts the fields before pos. Example: in " ___.__", pos 5 maps to data index 3 because
		// '.' is no field.
		for (int i = 0; (i < picture.length) && (i < pos); i++) {
			if (picture[i] == '_') {
				dataIdx++;
			}
		}

		// Positions after the last field have no data slot and are rejected.
		if (dataIdx >= data.length) {
			throw new BadLocationException("Position at of range", pos);
		}

		if (logger.isActive()) {
			logger.debug(this, "pictureToData. return dataIdx: " + dataIdx);
		}

		return dataIdx;
	}

	/**
	 * given a position in data return a position in the picture for it
	 *
	 * @param pos the position to convert
	 * @return position where the given position will be rendered in the picture
	 *      (field position in the data)
	 * @exception BadLocationException if the position does not represent a
	 *      valid location in the data.
	 */
	final int dataToPicture(int pos) throws BadLocationException {
		final Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive()) {
			logger.debug(this, "dataToPicture(" + pos + ")");
		}

		int pictureIdx = 0;

		for (int i = 0; (pictureIdx < picture.length) && (i < pos); pictureIdx++) {
			if (picture[pictureIdx] == '_') {
				i++;
			}
		}

		if (pictureIdx >= picture.length) {
			throw new BadLocationException("Position at of range", pos);
		}

		if (logger.isActive()) {
			logger.debug(this, "dataToPicture. return pictureIdx: " + pictureIdx);
		}

		return pictureIdx;
	}


	/**
	 * internal purpose function to insert a character at the right end of the
	 * data, shifting the data left while its first place is still empty.
	 * It does not alter the string length
	 *
	 * @param c the char to insert
	 * @param pos the position to insert chat into
	 */
	final void insertChar(char c, int pos) {
		// Data fills from the right: the new char goes to the last slot and the rest shift left.
		// Once the first slot holds anything but 0, ' ' or '0', the char is dropped. pos is not
		// used.
		if ((data[0] == 0) || (data[0] == ' ') || (data[0] == '0')) {
			System.arraycopy(data, 1, data, 0, data.length - 1);
			data[data.length - 1] = c;
		}
	}

	/**
	 * reset the data to an empty state.
	 *
	 */
	void clear() {
		// All slots back to 0 so getMaskedData shows blanks or zeros by the filter.
		for (int i = 0; i < data.length; i++) {
			data[i] = 0;
		}
		sign = true;
	}

	final String checkRJEntry(String txt) {
		final Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive()) {
			logger.debug(this, "checkRJEntry(" + txt + ")");
		}

		StringBuffer buf = new StringBuffer(txt);
		boolean isPictured = false;
		int pi, i;
		char ch;

		/**
		 * this block used for FIXED.FLOAT_POINT_PICTURE devises (out of FLOAT
		 * point)
		 *  
		 */

		if (prefix) {
			// Suffix pictures skip the symbol room at the end, so text is aligned to the last real
			// picture char.
			pi = picture.length - 1;
		}
		else {
			pi = picture.length - 1 - currencySymbol.length();
		}

		// The text counts as pictured when any literal picture char matches the text char at the
		// same right-aligned place.
		for (i = txt.length() - 1; (i >= 0) && !isPictured && (pi >= 0); pi--, i--) {
			ch = txt.charAt(i);
			if (picture[pi] != '_') {
				if (picture[pi] == ch) {
					isPictured = true;
				}
			}
		}

		if (logger.isActive()) {
			logger.debug(this, "checkRJEntry. isPictured: " + isPictured);
		}

		if (isPictured) {
			if (prefix) {
				pi = picture.length - 1;
			}
			else {
				pi = picture.length - 1 - currencySymbol.length();
			}

			for (i = txt.length() - 1; (i >= 0) && (pi >= 0); pi--, i--) {
				//test for grouping symbol
				while ((picture[pi] == groupingSymbol) && (pi >= 0)) {
					pi--;
				}
				ch = txt.charAt(i);
				if (picture[pi] != '_') {
					if (ch != picture[pi]) {
						throw new IllegalArgumentException("Set text doesn't match picture at position " + i + " ch=" + ch + " picture=" + picture[pi]);
					}
				}
				else {
					// A grouping symbol typed at a field position must not use up a field, so pi
					// is held in place.
					if (ch == groupingSymbol) {
						pi++;
					} //increase to compensate later substract in FOR above
					else if ((ch == '-') | (ch == '+')) {
						throw new IllegalArgumentException("Sign is not allowed");
					}
					else if ((ch == decimalSymbol) && (txt.indexOf(decimalSymbol) != i)) {
						throw new IllegalArgumentException("Only 1 decimal point allowed");
					}

				}
			}

			// The result always has data.length chars, right-justified, with spaces in front.
			buf = new StringBuffer();
			for (i = 0; i < data.length; i++) {
				buf.append(' ');
			}
			int idx = data.length - 1;

			if (logger.isActive()) {
				logger.debug(this, "MaskedCurrencyContent. checkRJEntry. prefix: " + prefix + " text: [" + txt + "]");
			}

			if (prefix) {
				for (pi = picture.length - 1, i = txt.length() - 1; (i >= 0) && (pi >= 0); pi--, i--) {
					ch = txt.charAt(i);
					if (ch == groupingSymbol) {

						ch = ' ';

					} //save decimal point position in the data place
					if (picture[pi] == '_') {
						buf.setCharAt(idx, ch);
						idx--;
					}
				}

			}
			else {
				for (pi = picture.length - 1 - currencySymbol.length(), i = txt.length() - 1; (i >= 0) && (pi >= 0); pi--, i--) {
					ch = txt.charAt(i);
					if (ch == groupingSymbol) {

						ch = ' ';

					} //save decimal point position in the data place
					if (picture[pi] == '_') {
						buf.setCharAt(idx, ch);
						idx--;
					}
				}
			}

			//leading 0`s to 'empty'
			for (; idx > 0; idx--) {
				buf.setCharAt(idx, ' ');
			}
			if (logger.isActive()) {
				logger.debug(this, "MaskedCurrencyContent. checkRJEntry. isPicture: true. buf: [" + buf.toString() + "]");
			}
		}
		/**
		 * plain data
		 *  
		 */
		else {

			// Only the last filter.length chars of the text are checked; digits and one decimal
			// symbol are allowed.
			for (pi = filter.length - 1, i = txt.length() - 1; (i >= 0) && (pi >= 0); pi--, i--) {
				ch = txt.charAt(i);

				if (ch == decimalSymbol) {
					if (txt.indexOf(decimalSymbol) != i) {
						throw new IllegalArgumentException("Only 1 decimal point allowed");
					}
				}
				else if (!isCharacterValid(ch)) {
					throw new IllegalArgumentException("Set text has invalid character for filter at position " + i);
				}

			}

			buf = new StringBuffer();
			for (i = 0; i < data.length; i++) {
				buf.append(' ');
			}

			int idx = data.length - 1;

			// Longer text loses its leftmost chars. Example: data length 5 and "12.5" give "
			// 12.5", with the decimal symbol kept in data.
			for (i = txt.length() - 1; (i >= 0) && (idx >= 0); idx--, i--) {
				buf.setCharAt(idx, txt.charAt(i));
			}

			//leading 0`s to 'empty'
			for (; idx > 0; idx--) {
				buf.setCharAt(idx, ' ');
			}
		}

		if (logger.isActive()) {
			logger.debug(this, "MaskedCurrencyContent. checkRJEntry. buf: [" + buf.toString() + "]");
		}

		return buf.toString();
	}

	final String checkEntry(String txt) {
		final Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive()) {
			logger.debug(this, "checkEntry(" + txt + ")");
		}

		return checkRJEntry(txt);
	}

	public UndoableEdit insertString(int pos, String str) throws BadLocationException {
		final Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive()) {
			logger.debug(this, "insertString(" + pos + "," + str + ")");
		}

		// idx only limits how many chars are taken; insertChar always appends at the right end.
		int idx = pictureToData(pos), offset = 0;

		// For a suffix symbol the picture index is shifted so the inserted text lines up with the
		// end of the picture, before the symbol room.
		if (!prefix & (idx == 0)) {
			offset = Math.max(0, picture.length - str.length() - currencySymbol.length());
		}

		for (int j = 0; (j < str.length()) & (idx < data.length) & ((pos + j) < picture.length); j++) {
			// Chars equal to the literal picture char at their place are skipped, so typed
			// separators do not land in data.
			if ((picture[pos + j + offset] == '_') || (picture[pos + j + offset] != str.charAt(j))) {
				if (idx < data.length) {
					insertChar(str.charAt(j), idx++);
				}
			}
		} // for()

		// We don't support real undo's.
		return null;
	}


	public UndoableEdit remove(int where, int nitems) throws BadLocationException {
		final Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive()) {
			logger.debug(this, "remove(" + where + "," + nitems + ")");
		}

		// where is not used; each item drops the rightmost char and shifts the rest right.
		// Example: {0,'1','2','3','4'} minus one gives {0,0,'1','2','3'}.
		while (nitems != 0) {
			System.arraycopy(data, 0, data, 1, data.length - 1);
			data[0] = 0;

			nitems -= 1;
		}

		// We don't support real undo's.
		return null;
	}

	public synchronized String getString(int where, int len) throws BadLocationException {
		final Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive()) {
			logger.debug(this, "getString(" + where + ", " + len + ")");
		}

		// The range is checked against the picture length, not the implied trailing break.
		if ((where + len) > (length() - 1)) {
			throw new BadLocationException("Invalid range", length() - 1);
		}

		String str = getMaskedData("");

		if (logger.isActive()) {
			logger.debug(this, "getString(" + where + "," + len + "): " + str.substring(where, where + len));
		}

		return str.substring(where, where + len);
	}

	public synchronized void getChars(int where, int len, Segment txt) throws BadLocationException {
		final Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive()) {
			logger.debug(this, "getChars(" + where + ", " + len + ", (Segment) " + txt.toString() + ")");
		}

		if ((where + len) > (length() - 1)) {
			throw new BadLocationException("Invalid location", length() - 1);
		}

		String str = getMaskedData("");

		char ch[] = new char[str.length()];
		str.getChars(0, str.length(), ch, 0);
		// The segment points into a fresh copy of the masked text, offset by where.
		txt.array = ch;
		txt.offset = where;
		txt.count = len;
	}

	/**
	 * return a string description of the content
	 *
	 * @return a string description of the content
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();

		buff.append(getClass().getName()).append('[');
		buff.append(RCS_REVISION).append(',');
		buff.append(']');

		return buff.toString();
	}

	/**
	 * logs the destruction of the content
	 *
	 * @exception Throwable
	 */
	public void finalize() throws Throwable {
		final Logger logger = LogFactory.getLogger(getClass().getName());

		if (logger.isActive()) {
			logger.debug(this, "DTOR");
		}
		super.finalize();
	}

	/**
	 * position within the content; start points report the content length
	 * for any non-zero offset
	 *
	 */ class PosRec implements Position {

		/**
		 * initial position
		 *
		 */ int offset;

		/**
		 * start/end flag
		 *
		 */ boolean startPoint;

		/**
		 * CTOR PosRec
		 *
		 * @param offset
		 *  
		 */ PosRec(int offset) {
			this.offset = offset;
			this.startPoint = false;
		}

		/**
		 * returns the offset of this position
		 *
		 * @return
		 */
		public int getOffset() {
			// A start point at any non-zero offset follows the end of the content by reporting
			// length().
			if (startPoint && (offset != 0)) {
				return length();
			}
			else {
				return offset;
			}
		}

		public String toString() {
			StringBuffer buff = new StringBuffer();

			buff.append(getClass().getName()).append('[');
			buff.append(RCS_REVISION).append(',');
			buff.append("startPoint=").append(startPoint);
			buff.append(",offset=").append(offset);
			buff.append(']');
			return buff.toString();
		}
	} // PosRec
}
