/*
 * Holds one customer id type row read from XML: an integer code, a creation timestamp and a flag
 * string. The fields are filled from a DOM element by processNode or from SAX attributes by
 * setAttributes, in each case after the superclass has handled its own part. Each getter throws
 * AttributeNotSetException while its field is null, so callers must catch it. toString writes the
 * values back as a self-closing tag. TAG_HANDLERS maps both tag forms to this class.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class CustIdTypBean extends ListEntryBean {

	public static final String TAG_NAME = "hd:cust_id_typ";
	/**
	 * Pairs of tag name and handling class name; the plain tag and the list-entry form both map to
	 * this bean.
	 */
	public static String[] TAG_HANDLERS = { TAG_NAME, CustIdTypBean.class.getName(), TAG_NAME
			+ "_list_entry", CustIdTypBean.class.getName(), };

	Integer _custIdTypCd = null;
	static final String ATTR_custIdTypCd = "cust_id_typ_cd";

	Date _crtTs = null;
	static final String ATTR_crtTs = "crt_ts";

	String _fsclIdFlg = null;
	static final String ATTR_fsclIdFlg = "fscl_id_flg";

	public CustIdTypBean() {
	}

	public CustIdTypBean(Node node) throws XmlMsgException {
		processNode(node);
	}

	/**
	 * Copies values from the element into this object.
	 */
	public void processNode(Node node) throws XmlMsgException {
		super.processNode(node);

		Element root;
		// A whole Document is unwrapped to its root element; any other node that is not an Element
		// fails the cast and is rethrown as an XmlMsgException.
		if (node instanceof org.w3c.dom.Document) {
			root = ((org.w3c.dom.Document) node).getDocumentElement();
		} else {
			try {
				root = (org.w3c.dom.Element) node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		_custIdTypCd = Utils.getIntegerAttr(ATTR_custIdTypCd, root);
		_crtTs = Utils.getDateAttr(ATTR_crtTs, root);
		_fsclIdFlg = Utils.getStringAttr(ATTR_fsclIdFlg, root);
	}

	public String getBeanTag() {
		// Always returns the list-entry form, while toString picks between both forms through
		// isListEntry.
		return TAG_NAME + "_list_entry";
	}

	/**
	 * set the attributes for this bean.
	 * 
	 * @see XmlTagBean#setAttributes
	 */
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
		super.setAttributes(tagName, atts);

		_custIdTypCd = Utils.getIntegerAttr(ATTR_custIdTypCd, atts);
		_crtTs = Utils.getDateAttr(ATTR_crtTs, atts);
		_fsclIdFlg = Utils.getStringAttr(ATTR_fsclIdFlg, atts);
	}
	
	/**
	 * get attribute cust_id_typ_cd
	 */
	public Integer getCustIdTypCd() throws AttributeNotSetException {
		// A null field means the attribute never arrived, so it is reported by exception rather
		// than by a null return.
		if (_custIdTypCd == null) {
			throw new AttributeNotSetException(ATTR_custIdTypCd + " not set");
		}
		return _custIdTypCd;
	}

	/**
	 * get attribute crt_ts
	 */
	public Date getCrtTs() throws AttributeNotSetException {
		if (_crtTs == null) {
			throw new AttributeNotSetException(ATTR_crtTs + " not set");
		}
		return _crtTs;
	}

	/**
	 * get attribute fscl_id_flg
	 */
	public String getFsclIdFlg() throws AttributeNotSetException {
		if (_fsclIdFlg == null) {
			throw new AttributeNotSetException(ATTR_fsclIdFlg + " not set");
		}
		return _fsclIdFlg;
	}

	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(this.TAG_NAME);
		if (isListEntry()) {
			buff.append("_list_entry");
		}
		buff.append(" ");
		// Unset fields are left out, e.g. a code of 5 with no timestamp or flag gives only
		// cust_id_typ_cd='5' before the superclass text; dates are printed with Date.toString.
		if (_custIdTypCd != null) {
			buff.append(ATTR_custIdTypCd).append("='").append(_custIdTypCd.toString()).append(
					"' ");
		}
		if (_crtTs != null) {
			buff.append(ATTR_crtTs).append("='").append(_crtTs.toString()).append("' ");
		}
		if (_fsclIdFlg != null) {
			buff.append(ATTR_fsclIdFlg).append("='").append(_fsclIdFlg.toString()).append(
					"' ");
		}
		buff.append(super.toString());

		buff.append("/>\n");

		return buff.toString();
	}
}
