/*
 * Carries one customer address type row as nullable attribute fields, read from a DOM element by
 * processNode or from SAX attributes by setAttributes. Both readers go through Utils and cover the
 * same seven attributes, so a new attribute has to be added to both, and also to toString. Getters
 * throw AttributeNotSetException when a field is null instead of returning null. toString renders
 * the fields as one self-closing XML element, leaving out any null field.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class NlsCustAddrTypBean extends ListEntryBean {

	public static final String TAG_NAME = "hd:nls_cust_addr_typ";
	/**
	 * Alternating pairs of tag name and handling class; both the plain and the list-entry tag are
	 * handled by this class.
	 */
	public static String[] TAG_HANDLERS = {
		TAG_NAME, NlsCustAddrTypBean.class.getName(), 
		TAG_NAME + "_list_entry", NlsCustAddrTypBean.class.getName()
	};

	/**
	 * Each field stays null until a reader sets it, and null is what the getters and toString
	 * treat as "not set".
	 */
	Integer _custAddrTypCd = null;		
	/**
	 * Each attribute name constant is shared by both readers, the getter's error message and
	 * toString, so renaming it changes all four together.
	 */
	static final String ATTR_custAddrTypCd = "cust_addr_typ_cd";		
	String _langCd = null;		
	static final String ATTR_langCd = "lang_cd";		
	String _lastUpdUserId = null;		
	static final String ATTR_lastUpdUserId = "last_upd_user_id";		
	Timestamp _lastUpdTs = null;		
	static final String ATTR_lastUpdTs = "last_upd_ts";		
	String _dCustAddrTypCd = null;		
	static final String ATTR_dCustAddrTypCd = "d_cust_addr_typ_cd";		
	String _sCustAddrDesc = null;		
	static final String ATTR_sCustAddrDesc = "s_cust_addr_desc";		
	String _custAddrTypDesc = null;		
	static final String ATTR_custAddrTypDesc = "cust_addr_typ_desc";		
		
	public NlsCustAddrTypBean() {}

	/**
	 * Builds and fills the bean in one step; a node that is neither a Document nor an Element
	 * makes this constructor throw XmlMsgException.
	 */
	public NlsCustAddrTypBean(Node node) throws XmlMsgException {
		processNode(node);
	}

	public void processNode(Node node) throws XmlMsgException {
		// The base class reads its own part of the node first; the fields below are then filled
		// from the same element.
		super.processNode(node);
		Element root = null;
		if (node instanceof Document) {
			root = ((Document)node).getDocumentElement();
		}
		else {
			try {
				root = (Element)node;
			}
			catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		// Every field is overwritten on each call, so values from an earlier read do not survive.
		_custAddrTypCd = Utils.getIntegerAttr(ATTR_custAddrTypCd, root);
		_langCd = Utils.getStringAttr(ATTR_langCd, root);
		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
		_dCustAddrTypCd = Utils.getStringAttr(ATTR_dCustAddrTypCd, root);
		_sCustAddrDesc = Utils.getStringAttr(ATTR_sCustAddrDesc, root);
		_custAddrTypDesc = Utils.getStringAttr(ATTR_custAddrTypDesc, root);
	}

	public String getBeanTag() {
		// Always gives the list-entry form of the tag, whereas toString picks between the plain
		// and list-entry forms through isListEntry().
		return (TAG_NAME + "_list_entry");
	}

	public void setAttributes(String tagName, Attributes atts)
	throws XmlMsgException {
		// Same attribute set as processNode, but taken from SAX attributes; the two readers must
		// stay in step.
		super.setAttributes(tagName, atts);
		_custAddrTypCd = Utils.getIntegerAttr(ATTR_custAddrTypCd, atts);
		_langCd = Utils.getStringAttr(ATTR_langCd, atts);
		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
		_dCustAddrTypCd = Utils.getStringAttr(ATTR_dCustAddrTypCd, atts);
		_sCustAddrDesc = Utils.getStringAttr(ATTR_sCustAddrDesc, atts);
		_custAddrTypDesc = Utils.getStringAttr(ATTR_custAddrTypDesc, atts);
	}

	public Integer getCustAddrTypCd()
	throws AttributeNotSetException {
		// A null field means the attribute was never read, and callers get an exception rather
		// than a null.
		if (_custAddrTypCd == null) {
			throw new AttributeNotSetException(ATTR_custAddrTypCd +
				" not set");
		}
		return _custAddrTypCd;
	}
    
    public String getLangCd()
	throws AttributeNotSetException {
		if (_langCd == null) {
			throw new AttributeNotSetException(ATTR_langCd +
				" not set");
		}
		return _langCd;
	}
    
    public String getLastUpdUserId()
	throws AttributeNotSetException {
		if (_lastUpdUserId == null) {
			throw new AttributeNotSetException(ATTR_lastUpdUserId +
				" not set");
		}
		return _lastUpdUserId;
	}
    
    public Timestamp getLastUpdTs()
	throws AttributeNotSetException {
		if (_lastUpdTs == null) {
			throw new AttributeNotSetException(ATTR_lastUpdTs +
				" not set");
		}
		return _lastUpdTs;
	}
	
	public String getDCustAddrTypCd()
	throws AttributeNotSetException {
		if (_dCustAddrTypCd == null) {
			throw new AttributeNotSetException(ATTR_dCustAddrTypCd +
				" not set");
		}
		return _dCustAddrTypCd;
	}

	public String getSCustAddrDesc()
	throws AttributeNotSetException {
		if (_sCustAddrDesc == null) {
			throw new AttributeNotSetException(ATTR_sCustAddrDesc +
				" not set");
		}
		return _sCustAddrDesc;
	}
	
	public String getCustAddrTypDesc()
	throws AttributeNotSetException {
		if (_custAddrTypDesc == null) {
			throw new AttributeNotSetException(ATTR_custAddrTypDesc +
				" not set");
		}
		return _custAddrTypDesc;
	}

	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<" + TAG_NAME);
		// The list-entry suffix is added only when isListEntry() reports it, so the same bean can
		// print as either tag.
		if (isListEntry()) {
			buff.append("_list_entry");
		}
		buff.append(" ");
		// Each non-null field is written single-quoted and followed by a space; with a code of 3
		// and a language of en this gives "<hd:nls_cust_addr_typ cust_addr_typ_cd='3' lang_cd='en'
		// " before the base-class output.
		if (_custAddrTypCd != null) {
			buff.append(ATTR_custAddrTypCd).append("='")
				.append(_custAddrTypCd.toString()).append("' ");
		}
		if (_langCd != null) {
			buff.append(ATTR_langCd).append("='")
				.append(_langCd.toString()).append("' ");
		}
		if (_lastUpdUserId != null) {
			buff.append(ATTR_lastUpdUserId).append("='")
				.append(_lastUpdUserId.toString()).append("' ");
		}
		if (_lastUpdTs != null) {
			buff.append(ATTR_lastUpdTs).append("='")
				.append(_lastUpdTs.toString()).append("' ");
		}
		if (_dCustAddrTypCd != null) {
			buff.append(ATTR_dCustAddrTypCd).append("='")
			.append(_dCustAddrTypCd.toString()).append("' ");
		}
		if (_sCustAddrDesc != null) {
			// Only the two description fields pass through Utils.escapeAttr; the other values are
			// written as they are.
			buff.append(ATTR_sCustAddrDesc).append("='")
			.append(Utils.escapeAttr(_sCustAddrDesc)).append("' ");
		}
		if (_custAddrTypDesc != null) {
			buff.append(ATTR_custAddrTypDesc).append("='")
			.append(Utils.escapeAttr(_custAddrTypDesc)).append("' ");
		}

		// The base class appends its own output after this bean's attributes and before the
		// closing "/>".
		buff.append(super.toString());
		buff.append("/>\n");
		return buff.toString();
	}
}
