/*
 * Carries one customer identification type row as nullable attribute fields, read from a DOM
 * element by processNode or from SAX attributes by setAttributes. Both readers fill the same six
 * attributes through Utils and overwrite every field each time. Getters throw
 * AttributeNotSetException on a null field. toString writes a self-closing element with the code
 * and description attributes that are set, followed by the base-class output.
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

public class NlsCustIdTypBean extends ListEntryBean {

	public static final String TAG_NAME = "hd:nls_cust_id_typ";
	/**
	 * Alternating pairs of tag name and handling class name; the plain tag and its list-entry form
	 * both map to this class.
	 */
	public static String[] TAG_HANDLERS = {
		TAG_NAME, NlsCustIdTypBean.class.getName(), 
		TAG_NAME + "_list_entry", NlsCustIdTypBean.class.getName()
	};

	/**
	 * Fields are null until read, and null is the "not set" signal for the getters and toString.
	 */
	Integer _custIdTypCd = null;		
	static final String ATTR_custIdTypCd = "cust_id_typ_cd";		
	String _dCustIdTypCd = null;		
	static final String ATTR_dCustIdTypCd = "d_cust_id_typ_cd";
	Timestamp _crtTs = null;		
	static final String ATTR_crtTs = "crt_ts";	
	String _fsclIdFlg = null;		
	static final String ATTR_fsclIdFlg = "fscl_id_flg";		
	String _sCustIdTypDesc = null;		
	static final String ATTR_sCustIdTypDesc = "s_cust_id_typ_desc";		
	String _custIdTypDesc = null;		
	static final String ATTR_custIdTypDesc = "cust_id_typ_desc";		
		
	public NlsCustIdTypBean() {}

	/**
	 * Fills the bean straight from a node; the node must be a Document or an Element, otherwise
	 * XmlMsgException is thrown.
	 */
	public NlsCustIdTypBean(Node node) throws XmlMsgException {
		processNode(node);
	}

	public void processNode(Node node) throws XmlMsgException {
		// The base class reads the node before this class fills its own fields from the same
		// element.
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
		// Each call replaces all six fields with whatever Utils returns for the attribute names.
		_custIdTypCd = Utils.getIntegerAttr(ATTR_custIdTypCd, root);
		_dCustIdTypCd = Utils.getStringAttr(ATTR_dCustIdTypCd, root);
		_crtTs = Utils.getTimestampAttr(ATTR_crtTs, root);
		_fsclIdFlg = Utils.getStringAttr(ATTR_fsclIdFlg, root);
		_sCustIdTypDesc = Utils.getStringAttr(ATTR_sCustIdTypDesc, root);
		_custIdTypDesc = Utils.getStringAttr(ATTR_custIdTypDesc, root);
	}

	public String getBeanTag() {
		// Always returns the list-entry tag, independent of isListEntry().
		return (TAG_NAME + "_list_entry");
	}

	public void setAttributes(String tagName, Attributes atts)
	throws XmlMsgException {
		// The SAX path reads the same six attributes as processNode; keep the two in step when
		// adding one.
		super.setAttributes(tagName, atts);
		_custIdTypCd = Utils.getIntegerAttr(ATTR_custIdTypCd, atts);
		_dCustIdTypCd = Utils.getStringAttr(ATTR_dCustIdTypCd, atts);
		_crtTs = Utils.getTimestampAttr(ATTR_crtTs, atts);
		_fsclIdFlg = Utils.getStringAttr(ATTR_fsclIdFlg, atts);
		_sCustIdTypDesc = Utils.getStringAttr(ATTR_sCustIdTypDesc, atts);
		_custIdTypDesc = Utils.getStringAttr(ATTR_custIdTypDesc, atts);
	}

	public Integer getCustIdTypCd()
	throws AttributeNotSetException {
		// Throwing here, rather than returning null, makes a missing code show up at the point of
		// use.
		if (_custIdTypCd == null) {
			throw new AttributeNotSetException(ATTR_custIdTypCd +
				" not set");
		}
		return _custIdTypCd;
	}
    
    public String getDCustIdTypCd()
	throws AttributeNotSetException {
		if (_dCustIdTypCd == null) {
			throw new AttributeNotSetException(ATTR_dCustIdTypCd +
				" not set");
		}
		return _dCustIdTypCd;
	}
    
    public Timestamp getCrtTs()
	throws AttributeNotSetException {
		// The creation timestamp is null when crt_ts was not read, and the getter then throws.
		if (_crtTs == null) {
			throw new AttributeNotSetException(ATTR_crtTs +
				" not set");
		}
		return _crtTs;
	}
    
    public String getFsclIdFlg()
	throws AttributeNotSetException {
		// The flag is kept as the raw attribute string; no conversion to a boolean is done here.
		if (_fsclIdFlg == null) {
			throw new AttributeNotSetException(ATTR_fsclIdFlg +
				" not set");
		}
		return _fsclIdFlg;
	}
	
	public String getSCustIdTypDesc()
	throws AttributeNotSetException {
		if (_sCustIdTypDesc == null) {
			throw new AttributeNotSetException(ATTR_sCustIdTypDesc +
				" not set");
		}
		return _sCustIdTypDesc;
	}
	
	public String getCustIdTypDesc()
	throws AttributeNotSetException {
		if (_custIdTypDesc == null) {
			throw new AttributeNotSetException(ATTR_custIdTypDesc +
				" not set");
		}
		return _custIdTypDesc;
	}

	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<" + TAG_NAME);
		// The tag is written in its list-entry form only when isListEntry() is true.
		if (isListEntry()) {
			buff.append("_list_entry");
		}
		buff.append(" ");
		// A field is written only when it is non-null, as name='value' followed by a space; with a
		// code of 7 this gives "cust_id_typ_cd='7' ".
		if (_custIdTypCd != null) {
			buff.append(ATTR_custIdTypCd).append("='")
				.append(_custIdTypCd.toString()).append("' ");
		}
		if (_dCustIdTypCd != null) {
			buff.append(ATTR_dCustIdTypCd).append("='")
				.append(_dCustIdTypCd.toString()).append("' ");
		}
		// The description values are written as they are, with no escaping.
		if (_sCustIdTypDesc != null) {
			buff.append(ATTR_sCustIdTypDesc).append("='")
			.append(_sCustIdTypDesc.toString()).append("' ");
		}
		if (_custIdTypDesc != null) {
			buff.append(ATTR_custIdTypDesc).append("='")
			.append(_custIdTypDesc.toString()).append("' ");
		}

		// Base-class output comes after this bean's attributes and before the closing "/>".
		buff.append(super.toString());
		buff.append("/>\n");
		return buff.toString();
	}
}
