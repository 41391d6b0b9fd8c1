package com.lanladex.ta.aa.widgets.ui.i18n;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.util.logger.LogFactory;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;

/*  
 * Plain document backed by a MaskedCurrencyContent (private purpose only)
 */
class MaskedCurrencyDocument extends PlainDocument {
	/**
	 * Cavaet RCS_HEADER to track file versioning info in source code follows:
	 */
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/i18n/MaskedCurrencyDocument.java_v   1.0   19 Jan 2001 13:46:10   user1  $"; //$NON-NLS-1$
	public static final String RCS_REVISION = "$Revision:   1.0  $"; //$NON-NLS-1$


	// --- Variables (fields) ------------------------------------------------

	// Default mask content
	MaskedCurrencyContent content;

	/**
	 * Constructor for MaskedCurrencyDocument
	 *
	 */ MaskedCurrencyDocument(String aPicture, String aFilter, int aFlags, boolean aPrefix, String aCurSymbol, char aDecSymbol, char aGrpSymbol) {
		// The content must be built before super, because the PlainDocument constructor calls
		// createDefaultRoot, which reads the content length.
		super(new MaskedCurrencyContent(aPicture, aFilter, aFlags, aPrefix, aCurSymbol, aDecSymbol, aGrpSymbol));
		final Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive()) {
			logger.debug(this, "CTOR: MaskedCurrencyDocument(" + aPicture + ", " + aFilter + ", " + aFlags + ", " + aPrefix + ", " + aCurSymbol + ", " + aDecSymbol + ", " + aGrpSymbol + ")");
		}
		// This field is still null while super runs, so createDefaultRoot reads getContent()
		// instead.
		content = (MaskedCurrencyContent) getContent();
		if (logger.isActive()) {
			logger.debug(this, "CTOR: content=" + content);
		}
	}

	final String getUnfilteredText() {
		final Logger logger = LogFactory.getLogger(getClass().getName());
		String text = content.getUnfilteredText();
		if (logger.isActive()) {
			logger.debug(this, "getUnfilteredText: " + text);
		}
		return text;
	}

	/**
	 * return the raw text without any masking
	 *
	 * @return the raw text as the data stored in the field
	 */
	protected String getRawText() {
		final Logger logger = LogFactory.getLogger(getClass().getName());
		String text = content.getRawText();
		if (logger.isActive()) {
			logger.debug(this, "getRawText: " + text);
		}
		return text;
	}

	/**
	 * return the text masked
	 *
	 * @param filterout
	 * @return the masked text
	 */
	final String getText(String filterout) {
		final Logger logger = LogFactory.getLogger(getClass().getName());
		String text = content.getText(filterout);
		if (logger.isActive()) {
			logger.debug(this, "getText(" + filterout + "): " + text);
		}
		return text;
	}

	/**
	 * reset the data to an empty state
	 *
	 *  
	 */
	void clear() {
		final Logger logger = LogFactory.getLogger(getClass().getName());
		if (logger.isActive()) {
			logger.debug(this, "clear()");
		}

		content.clear();
		// The content length is fixed, so a clear is reported as a change at offset 0, not as a
		// remove and an insert.
		DefaultDocumentEvent e = new DefaultDocumentEvent(0, 0, DocumentEvent.EventType.CHANGE);
		fireChangedUpdate(e);
	}

	final String checkEntry(String txt) {
		final Logger logger = LogFactory.getLogger(getClass().getName());
		String retval = content.checkEntry(txt);
		if (logger.isActive()) {
			logger.debug(this, "checkEntry(" + txt + "): " + retval);
		}
		return retval;
	}

	final int resetPosition(int i, boolean forward) {
		final Logger logger = LogFactory.getLogger(getClass().getName());
		// The content ignores forward and always returns the last field position.
		int retval = content.resetPosition(i, forward);
		if (logger.isActive()) {
			logger.debug(this, "resetPosition(" + i + "," + forward + "): " + retval);
		}
		return retval;
	}



	/**
	 * return a string description of the document
	 *
	 * @return a string description of the document
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();

		buff.append(getClass().getName()).append('[');
		buff.append(RCS_REVISION).append(',');
		buff.append(']');

		return buff.toString();
	}

	final boolean isCharacterAllowed(char c) {
		final Logger logger = LogFactory.getLogger(getClass().getName());
		boolean retval = content.isCharacterAllowed(c);
		if (logger.isActive()) {
			logger.debug(this, "isCharacterAllowed(" + c + "): " + retval);
		}
		return retval;
	}

	/**
	 * logs the destruction of the document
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
	 * creates the root element holding a single line over the whole content
	 *
	 * @return
	 */
	protected AbstractDocument.AbstractElement createDefaultRoot() {
		BranchElement map = (BranchElement) createBranchElement(null, null);
		// One leaf spans the whole content, picture length plus one; since that length never
		// changes, this single line always covers it.
		Element line = createLeafElement(map, null, 0, getContent().length());
		Element lines[] = new Element[1];
		lines[0] = line;
		// The leaf is added as the only child of the root.
		map.replace(0, 0, lines);
		return map;
	}

}
