/*
 * Holds one contact-method row from an XML message in seven nullable fields. processNode fills
 * them from a DOM node and setAttributes fills them from SAX attributes; both read the same
 * attribute names. The method code is parsed as an Integer and the update time as a Timestamp, and
 * the rest stay strings. Getters throw AttributeNotSetException for any field still null. toString
 * rebuilds a self-closing element, and only the two description values are attribute-escaped.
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

public class NlsCntctMethCdBean extends ListEntryBean {
	
	// ---------------------------------------------------------------------------
	// - I N S T A N C E   V A R I A B L E S
	// ---------------------------------------------------------------------------

	Integer _cntctMethCd = null;
	/**
	 * The attribute names are shared by parsing, toString and the getters' "not set" messages, so
	 * a rename here reaches all of them.
	 */
	static final String ATTR_cntctMethCd = "cntct_meth_cd";

	String _langCd = null;
	static final String ATTR_langCd = "lang_cd";

	String _lastUpdSysusrId = null;
	static final String ATTR_lastUpdSysusrId = "last_upd_sysusr_id";

	/**
	 * Parsed with Utils.getTimestampAttr, so toString prints it in Timestamp.toString form.
	 */
	Timestamp _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";

	String _dsplCntctMethCd = null;
	static final String ATTR_dsplCntctMethCd = "dspl_cntct_meth_cd";

	String _sCntctMethDesc = null;
	static final String ATTR_sCntctMethDesc = "s_cntct_meth_desc";

	String _cntctMethDesc = null;
	static final String ATTR_cntctMethDesc = "cntct_meth_desc";

	// ---------------------------------------------------------------------------
	// - S T A T I C   V A R I A B L E S
	// ---------------------------------------------------------------------------

    public static final String TAG_NAME = "hd:nls_cntct_meth_cd";
    /**
     * Tag and class-name pairs: hd:nls_cntct_meth_cd and hd:nls_cntct_meth_cd_list_entry both map
     * to this class.
     */
    public static String[] TAG_HANDLERS = {
       	"hd:nls_cntct_meth_cd",
        NlsCntctMethCdBean.class.getName(),
        "hd:nls_cntct_meth_cd_list_entry",
        NlsCntctMethCdBean.class.getName()
    };	
	
	// ---------------------------------------------------------------------------
	// - M E M B E R   M E T H O D S
	// ---------------------------------------------------------------------------

	/**
	 * Default Constructor
	 */
	public NlsCntctMethCdBean() {
		super();
	}
	
	/**
	 * Builds the bean from a DOM node through processNode, so the base-class step and the element
	 * check both apply.
	 */
	public NlsCntctMethCdBean(Node n) throws XmlMsgException {
		processNode(n);
	}

	/**
	 * The base class receives the raw node before the element is resolved. A Document stands for
	 * its root element; any other node has to be an Element.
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
				// A wrong node type surfaces as XmlMsgException instead of an unchecked
				// ClassCastException.
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		// The code is read with Utils.getIntegerAttr, so it is stored as an Integer rather than
		// the attribute text.
		_cntctMethCd = Utils.getIntegerAttr(ATTR_cntctMethCd, e);
		_langCd = Utils.getStringAttr(ATTR_langCd, e);
		_lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId, e);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, e);
		_dsplCntctMethCd = Utils.getStringAttr(ATTR_dsplCntctMethCd, e);
		_sCntctMethDesc = Utils.getStringAttr(ATTR_sCntctMethDesc, e);
		_cntctMethDesc = Utils.getStringAttr(ATTR_cntctMethDesc, e);
	}

	/**
	 * Always returns hd:nls_cntct_meth_cd_list_entry; only toString consults isListEntry to choose
	 * the tag.
	 */
	public String getBeanTag(){
		return TAG_NAME + "_list_entry";
	}

	/**
	 * SAX path matching processNode: the base class sees the attributes first, then the same seven
	 * values are read, with the Integer and Timestamp parsing as above.
	 */
	public void setAttributes(String uri, Attributes atts) throws XmlMsgException {
		super.setAttributes(uri, atts);
		_cntctMethCd = Utils.getIntegerAttr(ATTR_cntctMethCd, atts);
		_langCd = Utils.getStringAttr(ATTR_langCd, atts);
		_lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId, atts);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
		_dsplCntctMethCd = Utils.getStringAttr(ATTR_dsplCntctMethCd, atts);
		_sCntctMethDesc = Utils.getStringAttr(ATTR_sCntctMethDesc, atts);
		_cntctMethDesc = Utils.getStringAttr(ATTR_cntctMethDesc, atts);
	}
	
	/**
	 * Returns the boxed Integer and throws, with "cntct_meth_cd not set", when the code was never
	 * filled; every other getter here checks its own field in the same way.
	 */
	public Integer getCntctMethCd() throws AttributeNotSetException {
		if (_cntctMethCd == null) {
			throw new AttributeNotSetException(ATTR_cntctMethCd + " not set");
		}
		return _cntctMethCd;
	}
	
	public String getLangCd() throws AttributeNotSetException {
		if (_langCd == null) {
			throw new AttributeNotSetException(ATTR_langCd + " not set");
		}
		return _langCd;
	}
	
	public String getLastUpdSysusrId() throws AttributeNotSetException {
		if (_lastUpdSysusrId == null) {
			throw new AttributeNotSetException(ATTR_lastUpdSysusrId + " not set");
		}
		return _lastUpdSysusrId;
	}
	
	public java.sql.Timestamp getLastUpdTs() throws AttributeNotSetException {
		if (_lastUpdTs == null) {
			throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
		}
		return _lastUpdTs;
	}
	
	public String getDsplCntctMethCd() throws AttributeNotSetException {
		if (_dsplCntctMethCd == null) {
			throw new AttributeNotSetException(ATTR_dsplCntctMethCd + " not set");
		}
		return _dsplCntctMethCd;
	}
	
	public String getSCntctMethDesc() throws AttributeNotSetException {
		if (_sCntctMethDesc == null) {
			throw new AttributeNotSetException(ATTR_sCntctMethDesc + " not set");
		}
		return _sCntctMethDesc;
	}
	
	public String getCntctMethDesc() throws AttributeNotSetException {
		if (_cntctMethDesc == null) {
			throw new AttributeNotSetException(ATTR_cntctMethDesc + " not set");
		}
		return _cntctMethDesc;
	}
	
	/**
	 * Builds a self-closing element, for example <hd:nls_cntct_meth_cd_list_entry
	 * cntct_meth_cd='3' lang_cd='en' /> plus a newline when isListEntry is true. Fields that are
	 * null are skipped.
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		if (isListEntry()) {
			buff.append("_list_entry");
		}
		buff.append(" ");
		if (_cntctMethCd != null) {
			buff.append(ATTR_cntctMethCd).append("='").append(_cntctMethCd.toString()).append("' ");
		}
		if (_langCd != null) {
			buff.append(ATTR_langCd).append("='").append(_langCd.toString()).append("' ");
		}
		if (_lastUpdSysusrId != null) {
			buff.append(ATTR_lastUpdSysusrId).append("='").append(_lastUpdSysusrId.toString()).append("' ");
		}
		if (_lastUpdTs != null) {
			buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
		}
		if (_dsplCntctMethCd != null) {
			buff.append(ATTR_dsplCntctMethCd).append("='").append(_dsplCntctMethCd.toString()).append("' ");
		}
		if (_sCntctMethDesc != null) {
			// The two description values go through Utils.escapeAttr before being placed inside
			// single quotes. The codes, the id and the timestamp are appended without escaping.
			buff.append(ATTR_sCntctMethDesc).append("='").append(Utils.escapeAttr(_sCntctMethDesc)).append("' ");
		}
		if (_cntctMethDesc != null) {
			buff.append(ATTR_cntctMethDesc).append("='").append(Utils.escapeAttr(_cntctMethDesc)).append("' ");
		}

		// Inherited attributes from the base class's toString follow this bean's own, just before
		// "/>".
		buff.append(super.toString());

		buff.append("/>\n");
		return buff.toString();
	}

}
