package com.lanladex.ta.aa.widgets.ui;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.util.Vector;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.undo.UndoableEdit;

/**
 *	 
 *	This class is an implementation of the Content interface. It was
 *	created to provide a picture mask type of capability to a text field.
 *  
 */
class MaskedContent implements AbstractDocument.Content {
	// Stores the class revision identifier. Note that RCS looks for this
	// symbol and automatically changes it.  If you modify this code the
	// revision number should atleast be changed slightly.
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/MaskedContent.java_v   1.19   15 Nov 2000 15:38:56   user01  $";
	public static final String RCS_REVISION = "$Revision:   1.19  $";

	/**
	 * The picture that represents the mask.  Editable locations 
	 * are represented by the char '_'.
	 */
	char[] picture;
	/**
	 * The array of filters specific to editable locations of the picture.
	 */
	MaskedTextFilter[] filter;
	/**
	 * This is the editable data associated with the current mask.
	 */
	char[] data;
	/**
	 * This is the length of the Content and includes the size of the picture
   	 * plus 1.  The picture for the documents value and view undergo a 
   	 * transformation in order to reposition the text.
	 */
	int maskLength = 1;
	/**
	 * This is a bit field that enables features associated with
	 * the picture mask and associated filters.  
	 */
	int flags = 0;
	/**
	 * This is an array of 2 PosRec instances that force the use of 
	 * strong/weak ordering.  This allows the document to insert at 0 without
	 * affecting the implicit end @ length()-1
	 */
	PosRec[] startPoints;
        /**
         * This variable indicates whether we've been tipped negative
         * on a signed. 
         */
        boolean sign = true ;
 	/**
	 * List of MaskedTextFilters which are available for the user.
	 */
	static MaskedTextFilter[] definedFilters;

	/**
	 * Constructs MaskedContent as a view into the Document with a mask as
	 * defined by picture.  Flags provide additional context to the mask. 
	 * @param picture String that represents a mask for visible text characters
	 * @param filter charset mask for the text visible.
	 * @param flags feature bits for the mask
	 * @exception IllegalArgumentException The mask length doesn't match the
	 * filter mask.
	 */
	MaskedContent(String picture, String filter, int flags) {
		super();
		Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive()) {
			logger.debug(this, "CTOR");
		}
		// Flags must be set before setMask, which reads them to reserve leading positions for '$'
		// and sign.
		this.flags = flags;
		// Validation runs before setMask so that a mismatched picture and filter never build the
		// arrays.
		checkValid(picture, filter);
		setMask(picture, filter);
	}
	
	/**
	 * definedFilter are created on a demand basis (first request to a filter).
	 */
	private final void defineFilters() {
		// Indexed by char code, so a filter character must be below 127. The table is static and
		// shared by all instances once built.
		definedFilters          = new MaskedTextFilter[127];
		definedFilters['#']      = new NumericFilter();
		definedFilters['0']      = new ZeroNumericFilter();
		definedFilters['X']      = new AnyCharFilter();
		definedFilters['U']      = new UpperCharFilter();
		definedFilters['L']      = new LowerCharFilter();
		definedFilters['A']      = new AlphaNumCharFilter();
		definedFilters['N']      = new UpperAlphaNumCharFilter();
		definedFilters['n']      = new LowerAlphaNumCharFilter();
	}

	/**
	 * Returns the filter for the given filter character.  Unknown characters
	 * get the any-character filter.
	 */
	final MaskedTextFilter getFilterFor(char ch) {
		if (definedFilters == null) {
			defineFilters();
		}
		// Characters without a filter fall back to 'X', so this never returns null.
		if (definedFilters[ch] == null) {
			return definedFilters['X'];
		}
		return definedFilters[ch];
	}
	/**
	 * This returns whether or not this content has been identified to 
	 * rightJustified - which means that it works like a PicText or Date value.
	 * @return boolean
	 */
	final boolean isRightJustified() {
		// Floating currency implies right justification even when bit 1 is clear.
		if (((flags & 1)==0) && !isFloatingCurrency()) {
			return false;
		}
		return true;
	}
	/**
	 * This returns whether or not a decimal is allowed.
	 * @return boolean
	 */
	final boolean isDecimalAllowed() {
		if ((flags & 2)!=0) {
			return true;
		} 
		return false;
	}
	/**
	 * This returns whether or not this content as been identified as a signed number field.
	 * @return boolean
	 */
	final boolean isSignedNumber() {
		// Either bit 4 or bit 8 makes the field signed, so asking for a plus sign also makes it
		// signed.
		if ((flags & 0xc)!=0) {
			return true;
		}
		return false;
	}
	/**
	 * This returns whether or not a plus sign should be shown for positive numbers.
	 * @return boolean
	 */
	final boolean showPlusSign() {
		if ((flags & 8)!=0) {
			return true;
		}
		return false;
	}
	/**
	 * This returns whether currency symbols are floated or not.	
	 * @return boolean
	 */
	final boolean isFloatingCurrency() {
		if ((flags & 0x10)!=0) {
			return true;
		}
		return false;
	}
	/**
	 * A mask is used to represent a set of characters that are both 
	 * visible and writable.  This method provides a means of 
	 * adjusting the indicated positions according to the direction
	 * given.
	 * @param pos int
	 * @param forward boolean
	 * @return int
	 */
	final int resetPosition(final int pos, final boolean forward) {
		int delta = (forward) ? 1 : -1;
		boolean reversed = false;
		int newPos = pos;
		// Left-justified: step in the given direction to the next '_'. At either end, reverse
		// once. If the other end is reached too, pos is returned unchanged. Example: picture
		// "(___)" with pos 0 forward gives 1.
		if (!isRightJustified() && !isFloatingCurrency()) {
			while ((newPos >= 0) && (newPos < picture.length) &&
					(picture[newPos] != '_')) {
				newPos += delta;
				// handle left and right ends only.  Reverse the direction if necessary.
				if (newPos == picture.length || newPos == -1) {
					if (reversed) {
						return pos;
					}
					else {
						delta = -delta;
						newPos += delta;
						reversed = true;
						continue;
					}
				}
			}
		}
		else {
			// Right-justified fields always put the caret on the last '_', or at 0 if none is
			// found.
			for (newPos=picture.length-1; (newPos>0) &&(picture[newPos] != '_'); newPos--);
		}
		return newPos;
	}
	/**
	 * This method checks to see that the picture mask and filter mask 
	 * length are identical.  If they are not then an exception is raised.
	 * @param picture Mask for visible characters
	 * @param filter Mask of acceptable characters
	 * @exception IllegalArgumentException picture filter length doesn't match
	 */
	void checkValid(final String picture, final String filter) {
		// count the number of writable characters from the picture mask
		int count1 = 0, count2 = 0;
		for (int i=0; i<picture.length(); i++) {
			if (picture.charAt(i) == '_') {
				count1++;
			}
		}
		// count the number of acceptable characters from the 
		// filter mask being careful to handle "[]" as 1
		for (int i=0; i<filter.length();i++) {
			// A bracketed group counts as one slot. The inner loop leaves i on ']' so the outer
			// i++ steps past it. Example: picture "__-__" with filter "##[AB]#" gives 4 and 4.
			if (filter.charAt(i)=='[') {
				count2++;
				for(; (i<filter.length()) && (filter.charAt(i)!= ']'); i++);
			}
			else {
				count2++;
				// validate filter and check length, raise exception here
				// for a bad filter character to help find typos.
				MaskedTextFilter fltr = getFilterFor(filter.charAt(i));
				if (fltr == null) {
					throw new IllegalArgumentException("Filter character '"
							+filter.charAt(i)+"' unknown.");
				}
			}
		}
		if (count1 != count2) {
			throw new IllegalArgumentException("Number of field positions "+
							"doesn't match filter size");
		}
	}
	
	/**
	 * Sets to display the given mask.
	 * @param pict pattern mask for display
	 * @param filt filter mask for the editable positions
	 */
	void setMask(final String pict, final String filt) {
	 	// adjust the size so that "$*.**" contains '_' in all 
	 	// editable positions plus one addt'l position for '$' or '-'.
		int offset = 0;
		if (isFloatingCurrency()) {
			offset++;
		}
		if (isSignedNumber()) {
			offset++;
		}
		// Leading blanks reserve room for the floated '$' and the sign. Example: both flags with
		// "___.__" give a picture of 8 characters, starting with two spaces.
		picture = new char[pict.length()+offset];
		for (int i=0; i<picture.length; i++) {
			picture[i] = ' ';
		}
		pict.getChars(0, pict.length(), picture, offset);

		Vector filterEntries = new Vector();
		for (int i=0; i<filt.length(); i++) {
		    MaskedTextFilter fltr;
		    char ch = filt.charAt(i);
		    if (ch == '[') {
		    	StringBuffer chars = new StringBuffer();
		    	for(i++; i<filt.length(); i++) {
		    		ch = filt.charAt(i);
		    		if (ch == ']') {
		    			break;
		    		}
		    		chars.append(ch);
		    	}
		    	fltr = new CustomFilter(chars.toString());
		    }
		    else {
		    	fltr = getFilterFor(ch);
		    }
		    filterEntries.addElement(fltr);
		}

		// Convert the Vector to an array and count the total number
		// of editable slots.
		filter = new MaskedTextFilter[filterEntries.size()];
		for (int i=0; i<filter.length; i++) {
			filter[i] = (MaskedTextFilter) filterEntries.elementAt(i);
		}
		
		// 0 marks an empty slot; filters render it as a blank or as their default.
		data = new char[filter.length];
		for (int i=0; i<filter.length; i++) {
			data[i] = 0;
		}
		// Finally set the length of the content as the length of picture plus
		// one for the second portion of the reposition ploy.
		maskLength = picture.length + 1;
	}
	
	/**
	 * This finds the default value for a field.  Default values for masks
	 * always work out to be base on the filter for the masked field.  
	 * @param filter
	 * @return default value of the field
	 */
	final char getDefaultFor(final char filter) {
		// The character an empty slot shows under this filter.
		return getFilterFor(filter).getAdjustedChar(' ');
	}
	
	/**
	 * Returns the data as adjusted according to the filter and picture with
	 * filterout characters removed from the string.
	 * @param filterout characters removed
	 * @return String containing the adjusted data
	 */
	final String getMaskedData(String filterout) {
		StringBuffer buf=new StringBuffer();
		for (int i=0,j=0; i<picture.length; i++) {			
			char ch = picture[i];
			if (ch == '_') {
				ch = filter[j].getAdjustedChar(data[j]);
				j++;
				buf.append(ch);
			}
			else if (filterout.indexOf(ch)==-1) {
				buf.append(ch);
			}
		}
		int firstDigit = 0;
	    	// Floating currency puts '$' just left of the first digit and blanks everything before
	    	// it. Example: "   12.50" becomes "  $12.50". With no digit, or a digit at 0, '$' is
	    	// prepended and the string grows by one.
	    	if (isFloatingCurrency() && filterout.indexOf('$')==-1) {
	    		for (int i=0; i<buf.length(); i++) {
	    			if (Character.isDigit(buf.charAt(i))) {
	    				firstDigit = i;
	    				break;
	    			}
	    		}
	    		for (int i=0; i<firstDigit-1; i++) {
	    			buf.setCharAt(i, ' ');
	    		}
	    		if (firstDigit == 0) {
	    			buf.insert(0, '$');
	    		}
	    		else {
	    			buf.setCharAt(firstDigit-1, '$');
	    		}
	    	}
	    	firstDigit = 0;
	    	// The sign goes left of the first non-blank character, so it lands before a floated
	    	// '$'. Example: "  $12.50" negative becomes " -$12.50".
	    	if (isSignedNumber()) {
	    		char ch = (sign) ? '+' : '-';
	    		if ((filterout.indexOf(ch)==-1) && (sign==false || showPlusSign())) {
		    		for (int i=0; i<buf.length(); i++) {
		    			if (!Character.isWhitespace(buf.charAt(i))) {
		    				firstDigit = i;
		    				break;
		    			}
		    		}
		    		if (firstDigit == 0) {
		    			buf.insert(0, (sign) ? '+' : '-');
		    		}
		    		else {
		    			buf.setCharAt(firstDigit-1, (sign) ? '+' : '-');
		    		}
		    	}
	    	}
		return buf.toString();
	}
	
	/**
	 * This returns the raw data associated with this content.
	 * @return rawdata
	 */
	final String getRawText() {
		// Empty slots come through as 0 characters, not blanks. A sign is prefixed only when
		// negative or when plus is shown.
		String str = new String(data);
		if (isSignedNumber()&&(!sign||showPlusSign())) {
	    		str = ((sign) ? "+" : "-")+str;
		}
		return str;
	}
	/**
	 * This returns the unfiltered data associated with this content as a String.
	 * @return unfiltered value
	 */
	final String getUnfilteredText() {		
		StringBuffer buff = new StringBuffer();
		if (isSignedNumber()&&(!sign||showPlusSign())) {
	    		buff.append((sign) ? "+" : "-");
		}
		for (int i=0; i<data.length; i++) {
			buff.append(filter[i].getAdjustedChar(data[i]));
		}
		return buff.toString();
	}
	
	final String getText(String filter) {
		return getMaskedData(filter);
	}

	/**
	 * This method checks to see whether a character is allowed or not, given
	 * the picture context for the text position.
	 * @param d the character to be inserted
	 * @param pos the insertion position
	 * @return true if valid
	 */
	final boolean isCharacterAllowed(char d, int pos) {
		// processSignCharacter also records the sign, so a '+' or '-' here changes sign and is
		// reported as not allowed.
		if (processSignCharacter(d)) {
			return false;
		}
		try {
		    return isCharacterValid(d, pictureToData(pos));
		}
		catch (BadLocationException e) {
		    // the position lies beyond the editable data
		    return false;
		}
	}
	
	/**
	 * Returns true for a sign character on a signed field and records the sign: true means
	 * positive.
	 */
	final boolean processSignCharacter(final char ch) {
		if ((ch == '-' || ch == '+') && isSignedNumber()) {
			sign = ch == '+' ;
			return true ;
		}
		return false ;
	}
	
	/**
	 * This method checks to see whether a character is allowed or not, given
	 * the filter for the data position.
	 * @param d the character to be inserted
	 * @param filterPos the insertion data position
	 * @return true if valid
	 */
	final boolean isCharacterValid(char d, int filterPos) {
		if (processSignCharacter(d)) {
			return false;
		}
		// A decimal point bypasses the slot filter and is accepted in any slot, as long as no
		// other slot already holds one.
		if ((d!='.') || (isDecimalAllowed() == false)) {
			return filter[filterPos].isCharacterLegal(d);
		}
		else {
			int j;
			for (j=0; j<data.length; j++) {
				if (data[j]=='.' && j != filterPos) {
					return false;
				}
			}
			return true;
		}
	}
	/**
	 * This returns a mark that can be used to find out where things are.
	 * @param offs is the initial offset
	 * @return the position
	 */
	public Position createPosition(int offs) throws BadLocationException {
		PosRec pr = new PosRec(offs);
		if (startPoints == null) {
			startPoints = new PosRec[2];
		}
		// Only the first two positions become start points; every later one keeps a fixed offset.
		if (startPoints[0]==null) {
			pr.startPoint = true;
			startPoints[0]=pr;
		} 
		else if (startPoints[1]==null) {
			pr.startPoint = true;
			startPoints[1] = pr;
		}
		return pr;
	}
	/**
	 * Returns the length of the content.  This length is back by one location and
	 * include one extra to represent to the end.
	 * @return length
	 */
	public int length() {
		return maskLength;
	}
	/** Maps a picture mask position into a data position.
	 * @param  pos position to mapped
	 * @return data position in the map
	 * @exception BadLocationException pos maps outside the data 
	 */
	final int pictureToData(int pos) throws BadLocationException {
		int j = 0;
		// Counts the '_' before pos. Example: "(___)" with pos 2 gives 1, and pos 5 gives 3 and
		// throws, since no slot is left.
		for (int i=0; i<picture.length && i<pos; i++) {
			if (picture[i] == '_') {
				j++;
			}
		}
		if (j >= data.length) {
			throw new BadLocationException("Position at of range",pos);
		}
		return j;
	}
	
	/** Maps a data position into a picture mask position
	 * @param pos position to be mapped
	 * @return picture mask position
	 */
	final int dataToPicture(int pos) throws BadLocationException {
		int pictureIdx = 0;
		// Returns the picture index just past the pos-th '_'. Example: "(___)" with pos 1 gives 2.
		for (int i=0; pictureIdx<picture.length && i<pos; pictureIdx++) {
			if (picture[pictureIdx] == '_') {
				i++;
			}
		}
		if (pictureIdx >= picture.length) {
			throw new BadLocationException("Position at of range",pos);
		}
		return pictureIdx;
	}
	/**
	 * This method assimilates raw character input to the data.  In the case
	 * of a signed field, it has been logged previousely - it just flags the
	 * sign.  For non-signed fields, the insertion depends on whether the field
	 * is ragged right or numeric.  If it is numeric, then the character is
	 * shifted in from the right while the first data position is still empty;
	 * otherwise the character is dropped. If it is 
	 * not right justifed then the char is inserted in the position offset by
	 * the location.
	 * @param ch the character to be inserted
	 * @param charIndex is the current location within the text data
	 */
	final void insertChar(char ch, int charIndex) {
		if ((ch == '-' || ch == '+') && isSignedNumber()) {
			sign = ch == '+' ;
		}
		else {
			if (isRightJustified() == true) {
				// Right-justified entry shifts digits in from the right only while the leftmost
				// slot is empty (0, ' ' or '0'); once it is full, further characters are dropped
				// and charIndex is ignored. Example: [0,'1','2'] plus '3' gives ['1','2','3'].
				if ((data[0] == 0 || data[0] == ' ' || data[0] == '0')) {
					System.arraycopy(data, 1, data, 0, data.length-1);
					data[data.length-1] = ch;
				}
			}
			else {
				data[charIndex] = ch;
			}
		}		
	}
	/**
	 * This initializes the content with text that bypasses any picture mask
	 * semantics.
	 * @exception IllegalArgumentException Unrecognized character
	 */
	final void setUnfilteredText(String text) {
		for (int i=0, j=0; i<text.length(); i++) {
			char ch = text.charAt(i);
			if (!processSignCharacter(ch)) {
			    // Right-justified fields check every character against the last filter, because
			    // each one enters at the rightmost slot. On a bad character the exception leaves
			    // the earlier characters already inserted.
			    if (!isCharacterValid(ch, (isRightJustified() ? filter.length-1 : j))) {
				    throw new IllegalArgumentException("Character '"+ch+"' fails filter check.");
			    }
				insertChar(ch, j++);
			}
		}
	}

	final void setTextSkipBad(String text) {
		int j = 0;
		for (int i=0; i<text.length(); i++, j++) {
			char ch = text.charAt(i);
			if (processSignCharacter(ch)) {
				// A sign or rejected character takes no data slot, so j is stepped back to reuse
				// the slot.
				j--;
			}
			else {
			    if ((isRightJustified() || j < filter.length) && isCharacterValid(ch, (isRightJustified() ? filter.length-1 : j))) {
				    insertChar(ch, j);
			    }
			    else {
			    	  j--;
			    }
			}
		}
	}
	
	/**
	 * This interface removes all non-zero characters and replaces them with 
	 * zeroes.  Signs are also reset.
	 */
	void clear() {
		for (int i=0; i<data.length; i++) {
			data[i] = 0;
		}
		// A cleared field is positive.
		sign = true;
	}

	/**
	 * This method checks data for color and display according to the filter mask
	 * Only working from the right, raw text is checked for characters that do not
	 * belong, as defined by the picture.
	 */ 
	final String checkRJEntry(final String text) {
		StringBuffer buf = new StringBuffer(text);
		// first, find out if this is a pictured input or raw data
		boolean isPictured = false;
		int i, pi;
		// Input counts as pictured if any fixed picture character matches the text character at
		// the same distance from the right end.
		for (i=text.length()-1, pi=picture.length-1;(i>=0) && (isPictured==false) && (pi>=0); pi--, i--) {
			char ch = text.charAt(i);
			if (picture[pi] !='_' && picture[pi] == ch) {
				isPictured=true;
			}
		}
		if (isPictured) {
			// The data comes in presented and possibly colored.  Iterate through
			// the string and just verify that it matches the picture - skipping any
			// locations where the '_' char is defined.  This is necessary because
			// we allow an implied trailing currency symbol or decimal point.
			for (i=text.length()-1, pi=picture.length-1;i>=0 && pi>=0; pi--,i--) {
				while ((isFloatingCurrency() && ((picture[pi] == ',') || (picture[pi] == '$'))) && pi>=0) {
					pi--;
				}
				char ch = text.charAt(i);
				if (picture[pi] != '_') {
					if (ch != picture[pi]) {
						throw new IllegalArgumentException("Set text doesn't match picture at position " 
								+ i +" ch="+ch +" picture="+picture[pi]);
					}
				}
				else if (((isFloatingCurrency() && (ch == '$' || ch == ',')) || 
						(isSignedNumber() && (ch == '-' || ch == '+')))) {
					// do nothing
				}
				else {
					if ((ch == '.') && isDecimalAllowed()) {
						if (text.indexOf('.') != i) {
							throw new IllegalArgumentException("Only 1 decimal point allowed");
						}
					}
					else if (!isCharacterAllowed(ch,pi)) {
						throw new IllegalArgumentException("Set text has invalid character for filter "
							+"at position " + i);
					}
				}
			}
			// All characters have been verified, truncate non-editable locations.
			buf = new StringBuffer();
			for (i=0; i<data.length; i++) {
				buf.append(' ');
			}
			int idx = data.length-1;
			pi = picture.length-1;
			// Characters at '_' positions are copied right-aligned into a buffer of data length.
			// Floated '$' and ',' become blanks.
			for (i=text.length()-1; i>=0 &&pi>=0; pi--,i--) {
				char ch = text.charAt(i);
				if ((ch == '$' || ch == ',') && isFloatingCurrency()) {
					ch = ' ';
				}
				if (picture[pi] == '_') {
					buf.setCharAt(idx, ch);
					idx--;
				}
			}
			for (; idx>0; idx--) {
				buf.setCharAt(idx,' ');
			}
		}
		else {
			// The data is raw so verify each character and add it.
			for (i=text.length()-1,pi=filter.length-1; i>=0 && pi>=0; pi--, i--) {
				char ch = text.charAt(i);
				if ((ch == '.') && isDecimalAllowed()) {
					if (text.indexOf('.') != i) {
						throw new IllegalArgumentException("Only 1 decimal point allowed");
					}
				}
				else {
					if ((processSignCharacter(ch)==false) && !isCharacterValid(ch, pi)) {
						throw new IllegalArgumentException("Set text has invalid character for filter "
							+"at position " + i);
					}
				}
			}
			// All characters have been verified.  Now, construct the return string as raw data.
			buf = new StringBuffer();
			for (i=0; i<data.length; i++) {
				buf.append(' ');
			}
			int idx = data.length -1;
			// Raw text is right-aligned to data length, so leading characters beyond it are
			// dropped. Example: 5 slots and "123" give "  123".
			for (i=text.length()-1; i>=0 && idx>=0; idx--,i--) {
				buf.setCharAt(idx, text.charAt(i));
			}
			for (; idx>0; idx--) {
				buf.setCharAt(idx,' ');
			}
		}
		return buf.toString();
	}

	/**
	 * This method checks data for color and display according to the filter mask
	 */
	final String checkEntry(final String text) {
		if (isRightJustified()) {
			return checkRJEntry(text);
		}
		if (text.length() > picture.length) {
			throw new IllegalArgumentException("Set text longer than picture");
		}
		// first, find out if this is a pictured input or raw data
		boolean isPictured = false;
		// Input counts as pictured if any fixed picture character matches the text at the same
		// position.
		for (int i=0; i<text.length() && isPictured==false; i++) {
			char ch = text.charAt(i);
			if (picture[i] !='_' && ch == picture[i]) {
				isPictured=true;
			}
		}
		if (isPictured) {
			// The data comes in presented and possible colored.  Iterate through
			// the string and just verify that it matches the picture - skipping any
			// locations where the '_' char is defined.
			for (int i=0; i<text.length(); i++) {
				char ch = text.charAt(i);
				if (picture[i] != '_') {
					if (ch != picture[i]) {
						throw new IllegalArgumentException("Set text doesn't match picture at position "+i);
					}
				}
				else if (isSignedNumber() && (ch == '-' || ch == '+')) {
					// do nothing
				}
				else {
					if ((ch == '.') && isDecimalAllowed()) {
						if (text.indexOf('.') != i) {
							throw new IllegalArgumentException("Only 1 decimal point allowed");
						}
					}
					else if (!isCharacterAllowed(ch,i)) {
						throw new IllegalArgumentException("Set text has invalid character for filter "
							+"at position " + i);
					}
				}
			}
		}
		else {
			// The data is raw so verify each character and add it.
			for (int i=0,j=0; i<text.length(); i++,j++) {
				char ch = text.charAt(i);
				if (isSignedNumber() && (ch == '-' || ch == '+')) {
					// the sign takes no data slot
					j--;
				}
				else if ((ch == '.') && isDecimalAllowed()) {
					if (text.indexOf('.') != i) {
						throw new IllegalArgumentException("Only 1 decimal point allowed");
					}
				}
				else {
					if ((processSignCharacter(ch)==false) && !isCharacterValid(ch, j)) {
						throw new IllegalArgumentException("Set text has invalid character for filter "
							+"at position " + i);
					}
				}
			}
		}
		// Only validates; the text is returned unchanged.
		return text;
	}
	

	
	/**
	 * Provide a position for inserting text, given an offset and the
	 * text that is to be inserted.
	 * @param where offset in the document to insert pos
	 * @param str text to insert
	 */
	public UndoableEdit insertString(final int where, final String str) throws BadLocationException {
		Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive()) {
			logger.debug(this, "insertString("+where+","+str+")");
		}
                int dataIdx = pictureToData(where);
		int j=0;  // used to trace where and how many pictures have been insterted
		for (int pictIdx=0; pictIdx<str.length() && dataIdx < data.length && where+j < picture.length; pictIdx++) {
			// A character equal to the literal at its picture position is skipped as typed
			// punctuation. Any other character, even one landing on a literal, goes into the next
			// data slot. Input stops when str, data or picture runs out; the rest is dropped.
			if ((picture[where+j] == '_' || picture[where+j] != str.charAt(pictIdx)) && dataIdx < data.length) {
				insertChar(str.charAt(pictIdx), dataIdx);
				// the sign takes no data slot
				if (!isSignedNumber() || (str.charAt(pictIdx) != '-' && str.charAt(pictIdx) != '+')) {
                                dataIdx++ ;
				}
			}
			j++;
		}
		// No undo edit is produced.
		return null;
	}
	
	/**
	 * Remove a piece of the content.  This only blanks the data as an array.
	 * @param where start position
	 * @param nitems number of items to delete
	 */
	public UndoableEdit remove(int where, int nitems) throws BadLocationException {
		Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive()) {
			logger.debug(this, "remove("+where+","+nitems+")");
		}
		int dataIdx = -1;
		int i = -1;
		// Right-justified removal ignores where and shifts right once per item, emptying slot 0.
		// Example: ['1','2','3'] with nitems 1 gives [0,'1','2'].
		if (isRightJustified()) {
			while (nitems!=0) {
				System.arraycopy(data, 0, data, 1, data.length-1);
				data[0]=0;
				nitems--;
			}
		}
		else {
			// Back up to the nearest editable slot at or before where, stopping at 0. Then
			// discount literal positions in the range so that only editable slots are blanked.
			for (; (where>0) && (picture[where]!= '_'); where--);
			for (dataIdx = pictureToData(where), i=where; i<where+nitems && nitems>0; i++) {
				if (picture[i]!='_') {
					nitems--;
				}
			}
			for (i=dataIdx; i<dataIdx+nitems && i<data.length; i++) {
				data[i] = 0;
			}
		}
		return null;
	}
 
	/**
	 * Return a string from the given position to the length specified.
	 * @param where Offset into the document
	 * @param len Length of the text retrieved.
	 * @return String containing the extracted text
	 */
	public synchronized String getString(int where,int len) throws BadLocationException {
		// The last valid end is length()-1, the picture length; length() counts one extra end
		// position.
		if (where + len > (length()-1)) {
			throw new BadLocationException("Invalid range", length() - 1);
		}
		String str = getMaskedData("");
		Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive()) {
			logger.debug(this, "getString("+where+","+len+"): "+str.substring(where,where+len));
		}
		return str.substring(where, where+len);
	}
	
	/**
	 * This fills a portion of the given Segment with characters as specified.
	 * The result in s1 is the characters found in the given range.
	 * @param where
	 * @param len
	 * @param s1
	 */
	public synchronized void getChars(int where, int len, Segment s1) throws BadLocationException {
		// get the whole set of characters that correspond to the mask
		if (where + len > (length() - 1)) {
			throw new BadLocationException("Invalid location", length() - 1);
		}
		String str = getMaskedData("");
		char[] array = new char[str.length()];
		str.getChars(0, str.length(), array, 0);
		// The segment holds the whole masked string; callers read from offset for count
		// characters.
		s1.array = array;
		s1.offset = where;
		s1.count = len;
	}
	
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append(getClass().getName()).append('[');
		buff.append(RCS_REVISION).append(',');
		buff.append(']');
		return buff.toString();
	}
	public void finalize() throws Throwable {
		Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive()) {
			logger.debug(this, "DTOR");
		}
		super.finalize();
	} 
	/*
	 *
	 *	This section contains MaskedTextFilters that are included in the
	 *	widget to aid in filtering the range of characters that are 
	 *	acceptable.
	 */
	/** 
	 * PosRec indicates a mutable position, which is encapsulated as a document Position, yet
	 * accesses indexes from MaskedContent.
	 */
	class PosRec implements Position {
		int offset;
		boolean startPoint;
		PosRec(final int offset) {
			this.offset = offset;
			startPoint = false;
		}
		/**
		 * Fetch the offset into the document for the location.  In the case
		 * of the very first character supported as an explict location of 
		 * a watermark PosRec.
		 */
		public int getOffset() {
			// The first two positions ever created are pinned: one made at offset 0 stays at 0,
			// and any other start point always reports length(), the end. Offsets here are never
			// moved by insertString or remove.
			if (startPoint && offset != 0) {
				return length();
			}
			return offset;
		}
		public void finalize() throws Throwable {
			super.finalize();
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
	}
	/*
	 * Non-null characters for this filter fail unless they are digits according to the Character
	 * class.
	 */
	class NumericFilter extends MaskedTextFilter {
		boolean isCharacterLegal(final char ch) {
			return Character.isDigit(ch);
		}
		char getAdjustedChar(char ch) {
			if (ch == 0) {
				return ' ';
			}
			return ch;
		}
		public String toString() {
			return "#";
		}
	}
	/*
	 * Zeroed numeric indicates that the default character is any digit represented as 
	 * '0' when the end user is not entering anything else.
	 */
	class ZeroNumericFilter extends MaskedTextFilter {
		boolean isCharacterLegal(final char ch) {
			return Character.isDigit(ch);
		}
		char getAdjustedChar(char ch) {
			// An empty or blank slot shows as '0'.
			if (ch == ' ' || ch == 0) {
				return '0';
			}
			return ch; 
		}
		public String toString() {
			return "0";
		}
	}
	/*
	 * Any character filters accept all characters except those defined as ISO
	 * controls.
	 */ 
	class AnyCharFilter extends MaskedTextFilter {
		boolean isCharacterLegal(final char ch) {
			return !Character.isISOControl(ch);
		}
		char getAdjustedChar(char ch) {
			if (ch == 0) {
				return ' ';
			}
			return ch;
		}
		public String toString() {
			return "X";
		}
	}
	/*
	 * Upper character filters accept letters and spaces and show letters in upper case.
	 */
	class UpperCharFilter extends MaskedTextFilter {
		boolean isCharacterLegal(final char ch) {
			if (ch != ' ' && !Character.isLetter(ch)) {
				return false;
			}
			return true;
		}
		char getAdjustedChar(char ch) {
			if (ch == 0) {
				return ' ';
			}
			return Character.toUpperCase(ch);
		}
		public String toString() {
			return "U";
		}
	}
	/*
	 * Lower character filters accept letters and spaces and show letters in lower case.
	 */
	class LowerCharFilter extends MaskedTextFilter {
		boolean isCharacterLegal(final char ch) {
			if (ch != ' ' && !Character.isLetter(ch)) {
				return false;
			}
			return true;
		}
		char getAdjustedChar(char ch) {
			if (ch == 0) {
				return ' ';
			}
			return Character.toLowerCase(ch);
		}
		public String toString() {
			return "L";
		}
	}
	/*
	 * Alphanumeric filters verify that characters represent letters or numbers according to 
	 * the Character class.  Case is not taken into account.
	 */
	class AlphaNumCharFilter extends MaskedTextFilter {
		boolean isCharacterLegal(final char ch) {
			if (ch != ' ' && !Character.isLetterOrDigit(ch)) {
				return false;
			}
			return true;
		}
		char getAdjustedChar(char ch) {
			if (ch == 0) {
				return ' ';
			}
			return ch;
		}
		public String toString() {
			return "A";
		}
	}
	/*
	 * Upper alphanumeric filters verify that characters represent letters or numbers according to 
	 * the Character class.  The case of the letter is forced to be uppercase.
	 */
	class UpperAlphaNumCharFilter extends MaskedTextFilter {
		boolean isCharacterLegal(final char ch) {
			if (ch != ' ' && !Character.isLetterOrDigit(ch)) {
				return false;
			}
			return true;
		}
		char getAdjustedChar(char ch) {
			if (ch == 0) {
				return ' ';
			}
			return Character.toUpperCase(ch);
		}
		public String toString() {
			return "N";
		}
	}
	/*
	 * Lower alphanumeric filters verify that characters represent letters or numbers according to 
	 * the Character class.  The case of the letter is forced to be lowercase.
	 */
	class LowerAlphaNumCharFilter extends MaskedTextFilter {
		boolean isCharacterLegal(final char ch) {
			if (ch != ' ' && !Character.isLetterOrDigit(ch)) {
				return false;
			}
			return true;
		}
		char getAdjustedChar(char ch) {
			if (ch == 0) {
				return ' ';
			}
			return Character.toLowerCase(ch);
		}
		public String toString() {
			return "n";
		}
	}
	class CustomFilter extends MaskedTextFilter {
		String allowedChars;
		Character defaultCharacter = null;
		MaskedTextFilter adjustment = null;
		
		/**
		 * Parses a custom filter embedded in the filter string.  The allowed
		 * characters may be followed by '|' and a filter character used for
		 * adjustment; a ':' is followed by the default character.
		 * @param customFilter String containing the filter and adjustment
		 */
		CustomFilter(final String customFilter) {
			// Format is "chars|F:d": allowed characters, then the adjusting filter code, then the
			// default. With no '|', the whole string, including any ':' part, is the allowed set.
			// Example: "YN|U:N" accepts Y or N, shows upper case, and shows 'N' when empty.
			int i = customFilter.indexOf('|');
			if (i == -1) {
				allowedChars = customFilter;
			}
			else {
				allowedChars = customFilter.substring(0, i);
				char ch = customFilter.charAt(i+1);
	    			adjustment = getFilterFor(ch);
			}
			if (adjustment == null) {
				adjustment = getFilterFor('X');
			}
			i = customFilter.indexOf(':');
			if (i != -1) {
				char ch = customFilter.charAt(i+1);
				defaultCharacter = new Character(ch);
			}
		}
		boolean isCharacterLegal(final char ch) {
			if (allowedChars.indexOf(ch) != -1) {
				return true;
			}
			return false;
		}
		char getAdjustedChar(char ch) {
			// The default replaces both an empty slot and a blank.
			if ((ch == 0 || ch == ' ') && defaultCharacter!=null) {
				return defaultCharacter.charValue();
			}
			return adjustment.getAdjustedChar(ch);
		}
		public String toString() {
			StringBuffer buff = new StringBuffer("[");
			buff.append(allowedChars);
			buff.append('|').append(adjustment.toString());
			if (defaultCharacter != null) {
				buff.append(':').append(defaultCharacter.charValue());
			}
			buff.append(']');
			return buff.toString();
		}
	}
}
