/*
 * Holds one phone-number-type record as an XML tag bean, filled either from a DOM node through
 * processNode or from SAX start-tag attributes through setAttributes, and written back out as a
 * self-closing tag by toString. Both fill paths call the superclass first and then read the same
 * seven attributes through Utils. A null field counts as unset, and its getter throws
 * AttributeNotSetException instead of returning null. NCustPhnNbrTypList builds these beans from
 * its list-entry elements and checks them through checkStatus.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

public class NCustPhnNbrTypBean extends ListEntryBean {


	/**
	 * Base tag name; getBeanTag and the list parser add the "_list_entry" suffix, so both forms
	 * map to this class in TAG_HANDLERS.
	 */
	public static final String TAG_NAME = "hd:n_cust_phn_nbr_typ";
	/**
	 * Flat pairs of tag name and handling class name: the plain tag and the list-entry tag both
	 * resolve to this class.
	 */
	public static String[] TAG_HANDLERS = {TAG_NAME, NCustPhnNbrTypBean.class.getName(), TAG_NAME + "_list_entry", NCustPhnNbrTypBean.class.getName()};


	/**
	 * Each field is paired with the XML attribute name it is read from and written under; null
	 * means the attribute was not set.
	 */
	Integer  _phnNbrTypCd = null;
	static final String ATTR_phnNbrTypCd = "phn_nbr_typ_cd";

	String  _langCd = null;
	static final String ATTR_langCd = "lang_cd";

	String  _lastUpdUserId = null;
	static final String ATTR_lastUpdUserId = "last_upd_user_id";

	/**
	 * Read with getTimestampAttr, whereas NCustSrchMethBean keeps the same attribute as a
	 * java.util.Date read with getDateAttr.
	 */
	java.sql.Timestamp _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";

	String  _dPhnNbrTypCd = null;
	static final String ATTR_dPhnNbrTypCd = "d_phn_nbr_typ_cd";

	String  _sPhnNbrTypDesc = null;
	static final String ATTR_sPhnNbrTypDesc = "s_phn_nbr_typ_desc";

	String  _phnNbrTypDesc = null;
	static final String ATTR_phnNbrTypDesc = "phn_nbr_typ_desc";

	public NCustPhnNbrTypBean() {}

//	used to create a local instance from a Node
	public NCustPhnNbrTypBean(org.w3c.dom.Node n) throws XmlMsgException {
		// Delegates to processNode, so a bean built this way has every field set from the node in
		// one step.
		processNode(n);
	}

	public void processNode(org.w3c.dom.Node n) throws XmlMsgException {
		// Superclass state is read first, before this class's own attributes.
		super.processNode(n);

		org.w3c.dom.Element e;
		// A whole Document is unwrapped to its root element; any other node must be an Element,
		// and a failed cast is turned into XmlMsgException so callers deal with one exception
		// type.
		if(n instanceof org.w3c.dom.Document) {
			e = ((org.w3c.dom.Document)n).getDocumentElement();
		} else {
			try {
				e = (org.w3c.dom.Element)n;
			} catch(ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		// All seven fields are reassigned on each call, so none of them keeps a value from an
		// earlier parse.
		_phnNbrTypCd = Utils.getIntegerAttr(ATTR_phnNbrTypCd, e);
		_langCd = Utils.getStringAttr(ATTR_langCd, e);
		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, e);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, e);
		_dPhnNbrTypCd = Utils.getStringAttr(ATTR_dPhnNbrTypCd, e);
		_sPhnNbrTypDesc = Utils.getStringAttr(ATTR_sPhnNbrTypDesc, e);
		_phnNbrTypDesc = Utils.getStringAttr(ATTR_phnNbrTypDesc, e);
 	}

	/**
	 * Always reports the list-entry form of the tag, the form NCustPhnNbrTypList searches for.
	 */
	public String getBeanTag() {
		return TAG_NAME + "_list_entry";
	}

	/**
	 * SAX path that mirrors processNode field for field, reading from the start tag's attributes
	 * instead of a DOM element.
	 */
	public void setAttributes(String tagName, org.xml.sax.Attributes attrs) throws XmlMsgException {
		super.setAttributes(tagName, attrs);

		_phnNbrTypCd = Utils.getIntegerAttr(ATTR_phnNbrTypCd, attrs);
		_langCd = Utils.getStringAttr(ATTR_langCd, attrs);
		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, attrs);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, attrs);
		_dPhnNbrTypCd = Utils.getStringAttr(ATTR_dPhnNbrTypCd, attrs);
		_sPhnNbrTypDesc = Utils.getStringAttr(ATTR_sPhnNbrTypDesc, attrs);
		_phnNbrTypDesc = Utils.getStringAttr(ATTR_phnNbrTypDesc, attrs);
	}

    /* These next block of methods returns <tt>_name</tt> member  */

	public Integer getPhnNbrTypCd() throws AttributeNotSetException {
		// A null field means the attribute never arrived, so each getter throws rather than
		// handing back null.
		if(_phnNbrTypCd == null)
		   throw new AttributeNotSetException("phn_nbr_typ_cd not set");
		return _phnNbrTypCd;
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
	public java.sql.Timestamp getLastUpdTs() throws AttributeNotSetException {
		if(_lastUpdTs == null)
		   throw new AttributeNotSetException("last_upd_ts not set");
		return _lastUpdTs;
	}
	public String getDPhnNbrTypCd() throws AttributeNotSetException {
		if(_dPhnNbrTypCd == null)
		   throw new AttributeNotSetException("d_phn_nbr_typ_cd not set");
		return _dPhnNbrTypCd;
	}
	public String getSPhnNbrTypDesc() throws AttributeNotSetException {
		if(_sPhnNbrTypDesc == null)
		   throw new AttributeNotSetException("s_phn_nbr_typ_desc not set");
		return _sPhnNbrTypDesc;
	}
	public String getPhnNbrTypDesc() throws AttributeNotSetException {
		if(_phnNbrTypDesc == null)
		   throw new AttributeNotSetException("phn_nbr_typ_desc not set");
		return _phnNbrTypDesc;
	}

	/**
	 * Builds a self-closing tag; for example, with only phn_nbr_typ_cd set to 3 and not a list
	 * entry, it yields <hd:n_cust_phn_nbr_typ phn_nbr_typ_cd='3' followed by the superclass text
	 * and then />.
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		// The suffix here depends on isListEntry, unlike getBeanTag, which always returns the
		// suffixed name.
		if(isListEntry()) { buff.append("_list_entry"); }
		buff.append(" ");

		// Null fields are left out; only the two description fields pass through Utils.escapeAttr,
		// while the codes, user id and timestamp are written as they are.
		if( _phnNbrTypCd != null) buff.append(ATTR_phnNbrTypCd).append("='").append(_phnNbrTypCd.toString()).append("' ");
		if( _langCd != null) buff.append(ATTR_langCd).append("='").append(_langCd.toString()).append("' ");
		if( _lastUpdUserId != null) buff.append(ATTR_lastUpdUserId).append("='").append(_lastUpdUserId.toString()).append("' ");
		if( _lastUpdTs != null) buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
		if( _dPhnNbrTypCd != null) buff.append(ATTR_dPhnNbrTypCd).append("='").append(_dPhnNbrTypCd.toString()).append("' ");
		if( _sPhnNbrTypDesc != null) buff.append(ATTR_sPhnNbrTypDesc).append("='").append(Utils.escapeAttr(_sPhnNbrTypDesc)).append("' ");
		if( _phnNbrTypDesc != null) buff.append(ATTR_phnNbrTypDesc).append("='").append(Utils.escapeAttr(_phnNbrTypDesc)).append("' ");
		// Superclass attributes go last, inside the same tag.
		buff.append(super.toString());
		buff.append("/>\n");
		return buff.toString();
	}
}
