/*
 * Holds one country row from an XML message: its code, language code, three name forms and an
 * update timestamp. processNode reads them from a DOM node and setAttributes reads them from SAX
 * attributes, using the same attribute names. Each getter throws AttributeNotSetException while
 * its field is null. toString writes the filled fields back as one self-closing element and
 * escapes every string value.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class NlsCntryBean extends ListEntryBean {
	
	// ---------------------------------------------------------------------------
	// - I N S T A N C E   V A R I A B L E S
	// ---------------------------------------------------------------------------

	String _cntryCd = null;
	/**
	 * Each ATTR_ constant names the XML attribute for the field above it and is reused by both
	 * parse paths, toString and the getter's error text.
	 */
	static final String ATTR_cntryCd = "cntry_cd";

	String _langCd = null;
	static final String ATTR_langCd = "lang_cd";

	String _abbrCntryNm = null;
	static final String ATTR_abbrCntryNm = "abbr_cntry_nm";

	String _sCntryNm = null;
	static final String ATTR_sCntryNm = "s_cntry_nm";

	String _cntryNm = null;
	static final String ATTR_cntryNm = "cntry_nm";

	/**
	 * Parsed with Utils.getTimestampAttr rather than kept as text.
	 */
	Timestamp _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";

	// ---------------------------------------------------------------------------
	// - S T A T I C   V A R I A B L E S
	// ---------------------------------------------------------------------------

	public static final String TAG_NAME = "hd:nls_cntry";
    /**
     * Maps both hd:nls_cntry and hd:nls_cntry_list_entry to this class as tag and class-name
     * pairs.
     */
    public static String[] TAG_HANDLERS = {
        "hd:nls_cntry",
        NlsCntryBean.class.getName(),
        "hd:nls_cntry_list_entry",
        NlsCntryBean.class.getName()
    };

	// ---------------------------------------------------------------------------
	// - M E M B E R   M E T H O D S
	// ---------------------------------------------------------------------------

	/**
	 * Default Constructor
	 */
	public NlsCntryBean() {
		super();
	}

	/**
	 * DOM constructor; it delegates to processNode, which also runs the base-class step.
	 */
	public NlsCntryBean(Node n) throws XmlMsgException {
		processNode(n);
	}

	/**
	 * After the base class sees the node, a Document is replaced by its root element and any other
	 * node must be an Element before the six attributes are read.
	 */
	public void processNode(Node n) throws XmlMsgException {
		super.processNode(n);
		Element e;
		if (n instanceof org.w3c.dom.Document) {
			org.w3c.dom.Document d = (org.w3c.dom.Document)n;
			e = d.getDocumentElement();
		} else {
			try {
				e = (Element)n;
			} catch (java.lang.ClassCastException cce) {
				// The cast failure is rethrown as XmlMsgException, the checked type callers
				// already handle.
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		_cntryCd = Utils.getStringAttr(ATTR_cntryCd, e);
		_langCd = Utils.getStringAttr(ATTR_langCd, e);
		_abbrCntryNm = Utils.getStringAttr(ATTR_abbrCntryNm, e);
		_sCntryNm = Utils.getStringAttr(ATTR_sCntryNm, e);
		_cntryNm = Utils.getStringAttr(ATTR_cntryNm, e);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, e);
	}

	/**
	 * Returns the _list_entry tag regardless of isListEntry.
	 */
	public String getBeanTag(){
		return TAG_NAME + "_list_entry";
	}

	/**
	 * SAX counterpart of processNode: the base class handles atts first, then the same six
	 * attributes are read, including the timestamp parse.
	 */
	public void setAttributes(String uri, Attributes atts) throws XmlMsgException {
		super.setAttributes(uri, atts);
		_cntryCd = Utils.getStringAttr(ATTR_cntryCd, atts);
		_langCd = Utils.getStringAttr(ATTR_langCd, atts);
		_abbrCntryNm = Utils.getStringAttr(ATTR_abbrCntryNm, atts);
		_sCntryNm = Utils.getStringAttr(ATTR_sCntryNm, atts);
		_cntryNm = Utils.getStringAttr(ATTR_cntryNm, atts);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
	}

	/**
	 * A null field is reported with "cntry_cd not set" instead of returning null; the other
	 * getters behave the same for their own fields.
	 */
	public String getCntryCd() throws AttributeNotSetException {
		if (_cntryCd == null) {
			throw new AttributeNotSetException(ATTR_cntryCd + " not set");
		}
		return _cntryCd;
	}

	public String getLangCd() throws AttributeNotSetException {
		if (_langCd == null) {
			throw new AttributeNotSetException(ATTR_langCd + " not set");
		}
		return _langCd;
	}

	public String getAbbrCntryNm() throws AttributeNotSetException {
		if (_abbrCntryNm == null) {
			throw new AttributeNotSetException(ATTR_abbrCntryNm + " not set");
		}
		return _abbrCntryNm;
	}

	public String getSCntryNm() throws AttributeNotSetException {
		if (_sCntryNm == null) {
			throw new AttributeNotSetException(ATTR_sCntryNm + " not set");
		}
		return _sCntryNm;
	}

	public String getCntryNm() throws AttributeNotSetException {
		if (_cntryNm == null) {
			throw new AttributeNotSetException(ATTR_cntryNm + " not set");
		}
		return _cntryNm;
	}

	public java.sql.Timestamp getLastUpdTs() throws AttributeNotSetException {
		if (_lastUpdTs == null) {
			throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
		}
		return _lastUpdTs;
	}

	/**
	 * Produces, for example, <hd:nls_cntry cntry_cd='FR' cntry_nm='France' /> plus a newline when
	 * isListEntry is false. Null fields are omitted.
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		if (isListEntry()) {
			buff.append("_list_entry");
		}
		buff.append(" ");
		if (_cntryCd != null) {
			// All five string values pass through Utils.escapeAttr, since they are wrapped in
			// single quotes.
			buff.append(ATTR_cntryCd).append("='").append(Utils.escapeAttr(_cntryCd)).append("' ");
		}
		if (_langCd != null) {
			buff.append(ATTR_langCd).append("='").append(Utils.escapeAttr(_langCd)).append("' ");
		}
		if (_abbrCntryNm != null) {
			buff.append(ATTR_abbrCntryNm).append("='").append(Utils.escapeAttr(_abbrCntryNm)).append("' ");
		}
		if (_sCntryNm != null) {
			buff.append(ATTR_sCntryNm).append("='").append(Utils.escapeAttr(_sCntryNm)).append("' ");
		}
		if (_cntryNm != null) {
			buff.append(ATTR_cntryNm).append("='").append(Utils.escapeAttr(_cntryNm)).append("' ");
		}
		// The timestamp is written through Timestamp.toString without escaping.
		if (_lastUpdTs != null) {
			buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
		}
		
		// The base class's text is placed after this bean's attributes and before "/>".
		buff.append(super.toString());
		
		buff.append("/>\n");
		return buff.toString();
	}

}
