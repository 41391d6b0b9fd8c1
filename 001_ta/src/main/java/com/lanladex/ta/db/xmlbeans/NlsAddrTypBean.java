/*
 * Holds one address-type row from an XML message. It is filled either from a DOM node through
 * processNode or from SAX attributes through setAttributes, and toString writes it back out as a
 * single self-closing XML element. Both parse paths read the same six attribute names into
 * nullable fields. Each getter throws AttributeNotSetException rather than returning null, so a
 * caller must fill the bean before reading it. The element name is TAG_NAME, and the inherited
 * isListEntry flag decides whether a _list_entry suffix is added.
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

public class NlsAddrTypBean extends ListEntryBean {
	
	// ---------------------------------------------------------------------------
	// - I N S T A N C E   V A R I A B L E S
	// ---------------------------------------------------------------------------

	String _addrTypCd = null;
	/**
	 * Each ATTR_ constant is the attribute name used by both parse paths, by toString and by the
	 * matching getter's error message, so changing one constant changes all four uses.
	 */
	static final String ATTR_addrTypCd = "addr_typ_cd";

	String _langCd = null;
	static final String ATTR_langCd = "lang_cd";

	/**
	 * This field is read through Utils.getTimestampAttr rather than as text, so it holds a
	 * java.sql.Timestamp, and toString prints it with Timestamp.toString.
	 */
	Timestamp _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";

	String _dsplAddrTypCd = null;
	static final String ATTR_dsplAddrTypCd = "dspl_addr_typ_cd";

	String _sAddrTypDesc = null;
	static final String ATTR_sAddrTypDesc = "s_addr_typ_desc";

	String _addrTypDesc = null;
	static final String ATTR_addrTypDesc = "addr_typ_desc";
	

	// ---------------------------------------------------------------------------
	// - S T A T I C   V A R I A B L E S
	// ---------------------------------------------------------------------------

	public static final String TAG_NAME = "hd:n_cust_phn_nbr_typ";
    /**
     * A flat array of tag and class-name pairs: both the plain tag and its _list_entry form map to
     * this class, so either element name produces an NlsAddrTypBean.
     */
    public static String[] TAG_HANDLERS = {
    	"hd:n_cust_phn_nbr_typ", 
    	NlsAddrTypBean.class.getName(),
    	"hd:n_cust_phn_nbr_typ_list_entry",
    	NlsAddrTypBean.class.getName()
    };

    // ---------------------------------------------------------------------------
	// - M E M B E R   M E T H O D S
	// ---------------------------------------------------------------------------

	/**
	 * Default Constructor
	 */
	public NlsAddrTypBean() {
		super();
	}
	
	/**
	 * Builds the bean straight from a DOM node by running processNode, including its base-class
	 * step.
	 */
	public NlsAddrTypBean(Node n) throws XmlMsgException {
		processNode(n);
	}

	/**
	 * The base class sees the original node first. A Document is then reduced to its root element,
	 * and any other node must itself be an Element, so the attribute reads below always run
	 * against an Element.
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
				// A failed cast is turned into XmlMsgException, so callers deal with one checked
				// exception type for a node of the wrong kind.
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		_addrTypCd = Utils.getStringAttr(ATTR_addrTypCd, e);
		_langCd = Utils.getStringAttr(ATTR_langCd, e);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, e);
		_dsplAddrTypCd = Utils.getStringAttr(ATTR_dsplAddrTypCd, e);
		_sAddrTypDesc = Utils.getStringAttr(ATTR_sAddrTypDesc, e);
		_addrTypDesc = Utils.getStringAttr(ATTR_addrTypDesc, e);
	}
	
	/**
	 * Always returns the _list_entry form, hd:n_cust_phn_nbr_typ_list_entry, whatever isListEntry
	 * says; toString instead picks the tag from that flag.
	 */
	public String getBeanTag() {
		return TAG_NAME + "_list_entry";
	}
	
	/**
	 * SAX counterpart of processNode: after the base class handles the attribute set, the same six
	 * attributes are read from atts, and uri is only passed on to the base class.
	 */
	public void setAttributes(String uri, Attributes atts) throws XmlMsgException {
		super.setAttributes(uri, atts);
		_addrTypCd = Utils.getStringAttr(ATTR_addrTypCd, atts);
		_langCd = Utils.getStringAttr(ATTR_langCd, atts);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
		_dsplAddrTypCd = Utils.getStringAttr(ATTR_dsplAddrTypCd, atts);
		_sAddrTypDesc = Utils.getStringAttr(ATTR_sAddrTypDesc, atts);
		_addrTypDesc = Utils.getStringAttr(ATTR_addrTypDesc, atts);
	}
	
	/**
	 * A null field means the value was never filled, and it is reported with the XML attribute
	 * name, for example "addr_typ_cd not set"; the other getters follow the same rule.
	 */
	public String getAddrTypCd() throws AttributeNotSetException {
		if (_addrTypCd == null) {
			throw new AttributeNotSetException(ATTR_addrTypCd + " not set");
		}
		return _addrTypCd;
	}
	
	public String getLangCd() throws AttributeNotSetException {
		if (_langCd == null) {
			throw new AttributeNotSetException(ATTR_langCd + " not set");
		}
		return _langCd;
	}
	
	public java.sql.Timestamp getLastUpdTs() throws AttributeNotSetException {
		if (_lastUpdTs == null) {
			throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
		}
		return _lastUpdTs;
	}
	
	public String getDsplAddrTypCd() throws AttributeNotSetException {
		if (_dsplAddrTypCd == null) {
			throw new AttributeNotSetException(ATTR_dsplAddrTypCd + " not set");
		}
		return _dsplAddrTypCd;
	}
	
	public String getSAddrTypDesc() throws AttributeNotSetException {
		if (_sAddrTypDesc == null) {
			throw new AttributeNotSetException(ATTR_sAddrTypDesc + " not set");
		}
		return _sAddrTypDesc;
	}
	
	public String getAddrTypDesc() throws AttributeNotSetException {
		if (_addrTypDesc == null) {
			throw new AttributeNotSetException(ATTR_addrTypDesc + " not set");
		}
		return _addrTypDesc;
	}	
	
	/**
	 * Emits one self-closing element, for example <hd:n_cust_phn_nbr_typ addr_typ_cd='H'
	 * lang_cd='en' /> plus a newline. Null fields are left out, and values are appended as they
	 * stand through toString, with no escaping.
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		if (isListEntry()) {
			buff.append("_list_entry");
		}
		buff.append(" ");
		if (_addrTypCd != null) {
			buff.append(ATTR_addrTypCd).append("='").append(_addrTypCd.toString()).append("' ");
		}
		if (_langCd != null) {
			buff.append(ATTR_langCd).append("='").append(_langCd.toString()).append("' ");
		}
		if (_lastUpdTs != null) {
			buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
		}
		if (_dsplAddrTypCd != null) {
			buff.append(ATTR_dsplAddrTypCd).append("='").append(_dsplAddrTypCd.toString()).append("' ");
		}
		if (_sAddrTypDesc != null) {
			buff.append(ATTR_sAddrTypDesc).append("='").append(_sAddrTypDesc.toString()).append("' ");
		}
		if (_addrTypDesc != null) {
			buff.append(ATTR_addrTypDesc).append("='").append(_addrTypDesc.toString()).append("' ");
		}
	
		// The base class's own text goes after this bean's attributes and before the closing "/>".
		buff.append(super.toString());
	
		buff.append("/>\n");
		return buff.toString();
	}

}
