/*
 * Holds one customer-search-method record as an XML tag bean, filled from a DOM node through
 * processNode or from SAX attributes through setAttributes, and serialised as a self-closing tag
 * by toString. Both fill paths run the superclass first and then read seven attributes through
 * Utils. A null field means unset, and its getter throws AttributeNotSetException instead of
 * returning null. NCustSrchMethList creates these beans from its list-entry elements.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

public class NCustSrchMethBean extends ListEntryBean {


	/**
	 * Base tag name; the "_list_entry" suffix is added by getBeanTag and by the list parser.
	 */
	public static final String TAG_NAME = "hd:n_cust_srch_meth";
	/**
	 * Flat pairs of tag name and handling class name, mapping both the plain and the list-entry
	 * tag to this class.
	 */
	public static String[] TAG_HANDLERS = {TAG_NAME, NCustSrchMethBean.class.getName(), TAG_NAME + "_list_entry", NCustSrchMethBean.class.getName()};


	/**
	 * Each field sits next to the attribute name it is read from and written under; null means the
	 * attribute was absent.
	 */
	Integer  _custSrchMethCd = null;
	static final String ATTR_custSrchMethCd = "cust_srch_meth_cd";

	String  _langCd = null;
	static final String ATTR_langCd = "lang_cd";

	String  _lastUpdUserId = null;
	static final String ATTR_lastUpdUserId = "last_upd_user_id";

	/**
	 * Kept as java.util.Date and read with getDateAttr, so toString writes it with Date.toString.
	 */
	java.util.Date _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";

	String  _dCustSmethCd = null;
	static final String ATTR_dCustSmethCd = "d_cust_smeth_cd";

	String  _sCustSmethDesc = null;
	static final String ATTR_sCustSmethDesc = "s_cust_smeth_desc";

	String  _custSmethDesc = null;
	static final String ATTR_custSmethDesc = "cust_smeth_desc";

	public NCustSrchMethBean() {}

//	used to create a local instance from a Node
	public NCustSrchMethBean(org.w3c.dom.Node n) throws XmlMsgException {
		// Delegates to processNode, so the bean is fully populated from the node when construction
		// returns.
		processNode(n);
	}

	public void processNode(org.w3c.dom.Node n) throws XmlMsgException {
		// Superclass state is read first, before this class's attributes.
		super.processNode(n);

		org.w3c.dom.Element e;
		// A Document is unwrapped to its root element; any other node must be an Element, and a
		// failed cast is reported as XmlMsgException.
		if(n instanceof org.w3c.dom.Document) {
			e = ((org.w3c.dom.Document)n).getDocumentElement();
		} else {
			try {
				e = (org.w3c.dom.Element)n;
			} catch(ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		// Every field is reassigned on each call, so nothing carries over from a previous parse of
		// this bean.
		_custSrchMethCd = Utils.getIntegerAttr(ATTR_custSrchMethCd, e);
		_langCd = Utils.getStringAttr(ATTR_langCd, e);
		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, e);
		_lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, e);
		_dCustSmethCd = Utils.getStringAttr(ATTR_dCustSmethCd, e);
		_sCustSmethDesc = Utils.getStringAttr(ATTR_sCustSmethDesc, e);
		_custSmethDesc = Utils.getStringAttr(ATTR_custSmethDesc, e);
 	}

	/**
	 * Always returns the list-entry form, the tag NCustSrchMethList looks for.
	 */
	public String getBeanTag() {
		return TAG_NAME + "_list_entry";
	}

	/**
	 * SAX counterpart of processNode, reading the same seven attributes from the start tag instead
	 * of a DOM element.
	 */
	public void setAttributes(String tagName, org.xml.sax.Attributes attrs) throws XmlMsgException {
		super.setAttributes(tagName, attrs);

		_custSrchMethCd = Utils.getIntegerAttr(ATTR_custSrchMethCd, attrs);
		_langCd = Utils.getStringAttr(ATTR_langCd, attrs);
		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, attrs);
		_lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, attrs);
		_dCustSmethCd = Utils.getStringAttr(ATTR_dCustSmethCd, attrs);
		_sCustSmethDesc = Utils.getStringAttr(ATTR_sCustSmethDesc, attrs);
		_custSmethDesc = Utils.getStringAttr(ATTR_custSmethDesc, attrs);
	}

    /* These next block of methods returns <tt>_name</tt> member  */

	public Integer getCustSrchMethCd() throws AttributeNotSetException {
		// Throws rather than returning null, so callers either catch AttributeNotSetException or
		// know the attribute was present.
		if(_custSrchMethCd == null)
		   throw new AttributeNotSetException("cust_srch_meth_cd not set");
		return _custSrchMethCd;
	}
	public String getLangCd() throws AttributeNotSetException {
		if(_langCd == null)
		   throw new AttributeNotSetException("lang_cd not set");
		return _langCd;
	}
	public String getLastUpdUserId() throws AttributeNotSetException {
		if(_lastUpdUserId == null)
		   throw new AttributeNotSetException("last_upd_user_id not set");
		return _lastUpdUserId;
	}
	public java.util.Date getLastUpdTs() throws AttributeNotSetException {
		if(_lastUpdTs == null)
		   throw new AttributeNotSetException("last_upd_ts not set");
		return _lastUpdTs;
	}
	public String getDCustSmethCd() throws AttributeNotSetException {
		if(_dCustSmethCd == null)
		   throw new AttributeNotSetException("d_cust_smeth_cd not set");
		return _dCustSmethCd;
	}
	public String getSCustSmethDesc() throws AttributeNotSetException {
		if(_sCustSmethDesc == null)
		   throw new AttributeNotSetException("s_cust_smeth_desc not set");
		return _sCustSmethDesc;
	}
	public String getCustSmethDesc() throws AttributeNotSetException {
		if(_custSmethDesc == null)
		   throw new AttributeNotSetException("cust_smeth_desc not set");
		return _custSmethDesc;
	}

	/**
	 * Builds a self-closing tag; for example, with only cust_srch_meth_cd set to 2 on a list
	 * entry, it yields <hd:n_cust_srch_meth_list_entry cust_srch_meth_cd='2' followed by the
	 * superclass text and then />.
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		// Suffix chosen by isListEntry, while getBeanTag always returns the suffixed name.
		if(isListEntry()) { buff.append("_list_entry"); }
		buff.append(" ");

		// Absent fields are skipped; only the two description fields are escaped with
		// Utils.escapeAttr, and the other values are written as they are.
		if( _custSrchMethCd != null) buff.append(ATTR_custSrchMethCd).append("='").append(_custSrchMethCd.toString()).append("' ");
		if( _langCd != null) buff.append(ATTR_langCd).append("='").append(_langCd.toString()).append("' ");
		if( _lastUpdUserId != null) buff.append(ATTR_lastUpdUserId).append("='").append(_lastUpdUserId.toString()).append("' ");
		if( _lastUpdTs != null) buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
		if( _dCustSmethCd != null) buff.append(ATTR_dCustSmethCd).append("='").append(_dCustSmethCd.toString()).append("' ");
		if( _sCustSmethDesc != null) buff.append(ATTR_sCustSmethDesc).append("='").append(Utils.escapeAttr(_sCustSmethDesc)).append("' ");
		if( _custSmethDesc != null) buff.append(ATTR_custSmethDesc).append("='").append(Utils.escapeAttr(_custSmethDesc)).append("' ");
		// Superclass attributes are appended last, inside the same tag.
		buff.append(super.toString());
		buff.append("/>\n");
		return buff.toString();
	}
}
