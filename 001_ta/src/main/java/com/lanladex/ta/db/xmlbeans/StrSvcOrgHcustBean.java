/*
 * Holds one organisation customer record read from XML: its number, SIC code, tax-exempt flag and
 * the flag's update date, federal tax id, organisation name, and the last-update user and
 * timestamp. Values come from a DOM node through processNode or from SAX attributes through
 * setAttributes, and each path hands its input to ListEntryBean first. The tax-exempt update date
 * is the only field built as a NullOrDt directly from the raw attribute text, and only when that
 * attribute is present. Getters throw AttributeNotSetException for null fields, and toString
 * writes the set fields back out as one self-closing tag.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 * TAG_HANDLERS maps both the plain tag and its _list_entry form to this class, while getBeanTag
 * always reports the _list_entry form.
 */
public class StrSvcOrgHcustBean extends ListEntryBean {

	/** the tag name of this bean */
	public static final String TAG_NAME = "hd:str_svc_org_hcust";

	/** the tag handlers of this bean */
	public static String[] TAG_HANDLERS = {
		TAG_NAME, StrSvcOrgHcustBean.class.getName(),
		"hd:str_svc_org_hcust_list_entry", StrSvcOrgHcustBean.class.getName() };

	// Member vars
	Integer _strSvcHcustNbr = null;
	static final String ATTR_strSvcHcustNbr = "str_svc_hcust_nbr";

	String _sicCd = null;
	static final String ATTR_sicCd = "sic_cd";

	String _taxExmptFlg = null;
	static final String ATTR_taxExmptFlg = "tax_exmpt_flg";

	/**
	 * Unlike the other fields, this one is not read through Utils. It is built from the attribute
	 * string directly and is left untouched when the attribute is missing.
	 */
	NullOrDt _taxExmptUpdDt = null;
	static final String ATTR_taxExmptUpdDt = "tax_exmpt_upd_dt";

	String _fedTaxId = null;
	static final String ATTR_fedTaxId = "fed_tax_id";

	String _lastUpdUserId = null;
	static final String ATTR_lastUpdUserId = "last_upd_user_id";

	Date _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";

	String _orgCustNm = null;
	static final String ATTR_orgCustNm = "org_cust_nm";


	/**
	 * Empty bean for the SAX path; its fields stay null until setAttributes fills them.
	 */
	public StrSvcOrgHcustBean() {}

	/**
	 * Constructor that processes the node
	 * @param node  the Xml Node used to find attribute values.
	 * @exception XmlMsgException thrown when a schema validation error occurs.
	 */
	public StrSvcOrgHcustBean( Node node ) throws XmlMsgException {
		// Fills the fields at construction time. A node that is neither a Document nor an Element
		// makes the constructor throw XmlMsgException.
		processNode(node);
	}

	/**
	 * Process the node for setting attribute values.
	 *
	 * @param node   the Xml Node used to find attribute values.
	 * @exception XmlMsgException thrown when a schema validation error occurs.
	 */
	public void processNode( Node node ) throws XmlMsgException {

		// The base class processes the node before the Element check below, so it also sees nodes
		// that are then rejected.
		super.processNode(node);

		Element root;
        // A Document is reduced to its root element, so both a parsed document and an element
        // inside one are accepted.
        if (node instanceof Document)
            root = ((Document)node).getDocumentElement();
        else
            try {
    		    root = (Element)node;
            }
            catch (ClassCastException cce) {
                // Other node types fail the cast and are reported as XmlMsgException instead of
                // ClassCastException.
                throw new XmlMsgException("expected node to be an Element");
            }

		// These seven fields are reassigned on every call, replacing any values read earlier.
		_strSvcHcustNbr  = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, root);
		_sicCd  = Utils.getStringAttr(ATTR_sicCd, root);
		_taxExmptFlg  = Utils.getStringAttr(ATTR_taxExmptFlg, root);
        // Because hasAttribute guards the assignment, a node without tax_exmpt_upd_dt leaves the
        // field at its earlier value. On a new bean that value is null, and getTaxExmptUpdDt then
        // throws. An attribute that is present but has empty text still builds a NullOrDt.
        if (root.hasAttribute(ATTR_taxExmptUpdDt))
            _taxExmptUpdDt = new NullOrDt(root.getAttribute(ATTR_taxExmptUpdDt));
		_fedTaxId  = Utils.getStringAttr(ATTR_fedTaxId, root);
		_lastUpdUserId  = Utils.getStringAttr(ATTR_lastUpdUserId, root);
		_lastUpdTs  = Utils.getDateAttr(ATTR_lastUpdTs, root);
		_orgCustNm  = Utils.getStringAttr(ATTR_orgCustNm, root);
	}

	/**
	 * Return the tag name of this bean.
	 */
	public String getBeanTag() { return "hd:str_svc_org_hcust_list_entry"; }

	/**
	 * Set attribute values on a bean
	 *
	 * @param  tagName  the name of the tag implement this method for.
	 * @param  atts     an Attributes object
	 * @exception XmlMsgException thrown when a schema validation error occurs.
	 */
	public void setAttributes( String tagName, Attributes atts ) throws XmlMsgException {

		super.setAttributes(tagName, atts);

		_strSvcHcustNbr  = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, atts);
		_sicCd  = Utils.getStringAttr(ATTR_sicCd, atts);
		_taxExmptFlg  = Utils.getStringAttr(ATTR_taxExmptFlg, atts);
        // The SAX path tests getValue for null to apply the same present-only rule as the DOM
        // path.
        if (atts.getValue(ATTR_taxExmptUpdDt) != null)
            _taxExmptUpdDt = new NullOrDt(atts.getValue(ATTR_taxExmptUpdDt));
		_fedTaxId  = Utils.getStringAttr(ATTR_fedTaxId, atts);
		_lastUpdUserId  = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
		_lastUpdTs  = Utils.getDateAttr(ATTR_lastUpdTs, atts);
		_orgCustNm  = Utils.getStringAttr(ATTR_orgCustNm, atts);

	}

	public Integer getStrSvcHcustNbr() throws AttributeNotSetException {
		if (_strSvcHcustNbr == null) throw new AttributeNotSetException(ATTR_strSvcHcustNbr + " not set");
		return _strSvcHcustNbr;
	}

	public String getSicCd() throws AttributeNotSetException {
		if (_sicCd == null) throw new AttributeNotSetException(ATTR_sicCd + " not set");
		return _sicCd;
	}

	public String getTaxExmptFlg() throws AttributeNotSetException {
		if (_taxExmptFlg == null) throw new AttributeNotSetException(ATTR_taxExmptFlg + " not set");
		return _taxExmptFlg;
	}

	/**
	 * Throws whenever no tax_exmpt_upd_dt attribute has been seen, since this field is assigned
	 * only when that attribute is present.
	 */
	public NullOrDt getTaxExmptUpdDt() throws AttributeNotSetException {
		if (_taxExmptUpdDt == null) throw new AttributeNotSetException(ATTR_taxExmptUpdDt + " not set");
		return _taxExmptUpdDt;
	}

	public String getFedTaxId() throws AttributeNotSetException {
		if (_fedTaxId == null) throw new AttributeNotSetException(ATTR_fedTaxId + " not set");
		return _fedTaxId;
	}

	public String getLastUpdUserId() throws AttributeNotSetException {
		if (_lastUpdUserId == null) throw new AttributeNotSetException(ATTR_lastUpdUserId + " not set");
		return _lastUpdUserId;
	}

	public Date getLastUpdTs() throws AttributeNotSetException {
		if (_lastUpdTs == null) throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
		return _lastUpdTs;
	}

	public String getOrgCustNm() throws AttributeNotSetException {
		if (_orgCustNm == null) throw new AttributeNotSetException(ATTR_orgCustNm + " not set");
		return _orgCustNm;
	}

	/**
	 * Return a printable version of the object.
	 * @return a String representation of this class.
	 */
	public String toString() {
		// Example: a bean that is not a list entry, with number 7 and flag Y, gives
		// <hd:str_svc_org_hcust str_svc_hcust_nbr='7' tax_exmpt_flg='Y' followed by the base-class
		// output and />.
		FastStringBuffer buff = new FastStringBuffer();

		buff.append( "<" ).append( TAG_NAME );
		if (isListEntry()) buff.append("_list_entry");
		buff.append(" ");

		if (_strSvcHcustNbr != null) buff.append(ATTR_strSvcHcustNbr).append("='").append(_strSvcHcustNbr.toString()).append("' ");
		// Only the organisation name passes through Utils.escapeAttr; the SIC code, flag, tax id
		// and other values are written unescaped inside single quotes.
		if (_sicCd != null) buff.append(ATTR_sicCd).append("='").append(_sicCd.toString()).append("' ");
		if (_taxExmptFlg != null) buff.append(ATTR_taxExmptFlg).append("='").append(_taxExmptFlg.toString()).append("' ");
		// The written value is whatever NullOrDt's own toString returns.
		if (_taxExmptUpdDt != null) buff.append(ATTR_taxExmptUpdDt).append("='").append(_taxExmptUpdDt.toString()).append("' ");
		if (_fedTaxId != null) buff.append(ATTR_fedTaxId).append("='").append(_fedTaxId.toString()).append("' ");
		if (_lastUpdUserId != null) buff.append(ATTR_lastUpdUserId).append("='").append(_lastUpdUserId.toString()).append("' ");
		if (_lastUpdTs != null) buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
		if (_orgCustNm != null) buff.append(ATTR_orgCustNm).append("='").append(Utils.escapeAttr(_orgCustNm)).append("' ");

		// Base-class output comes after this bean's attributes and before the closing />.
		buff.append(super.toString());
		buff.append( "/>\n");
		return buff.toString();
	}
}
