/*
 * Holds one individual customer record read from XML: its number, name parts, birth date, and the
 * last-update user and timestamp. Values arrive from a DOM node, through the Node constructor or
 * processNode, or from SAX attributes, through setAttributes. Both paths pass the input to
 * ListEntryBean first and then read each attribute by name with Utils. Each getter throws
 * AttributeNotSetException while its field is null, so the bean must be filled before it is read.
 * toString writes the fields that are set back out as one self-closing tag.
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
 * TAG_HANDLERS maps both hd:str_svc_indv_hcust and its _list_entry form to this class. getBeanTag,
 * however, always reports the _list_entry form.
 */
public class StrSvcIndvHcustBean extends ListEntryBean {

	/** the tag name of this bean */
	public static final String TAG_NAME = "hd:str_svc_indv_hcust";

	/** the tag handlers of this bean */
	public static String[] TAG_HANDLERS = {
		TAG_NAME, StrSvcIndvHcustBean.class.getName(),
		"hd:str_svc_indv_hcust_list_entry", StrSvcIndvHcustBean.class.getName() };

	// Member vars
	Integer _strSvcHcustNbr = null;
	/**
	 * Each field is paired with the attribute name used to read it, to name it in
	 * AttributeNotSetException messages and to write it out in toString.
	 */
	static final String ATTR_strSvcHcustNbr = "str_svc_hcust_nbr";

	String _frstNm = null;
	static final String ATTR_frstNm = "frst_nm";

	String _midNm = null;
	static final String ATTR_midNm = "mid_nm";

	String _lastNm = null;
	static final String ATTR_lastNm = "last_nm";

	String _sfxNm = null;
	static final String ATTR_sfxNm = "sfx_nm";

	String _ttlNm = null;
	static final String ATTR_ttlNm = "ttl_nm";

	/**
	 * Dates are parsed by Utils.getDateAttr and printed back with Date.toString, so the written
	 * text need not match the input text.
	 */
	Date _brthDt = null;
	static final String ATTR_brthDt = "brth_dt";

	String _lastUpdUserId = null;
	static final String ATTR_lastUpdUserId = "last_upd_user_id";

	Date _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";


	/**
	 * Empty bean for the SAX path; its fields stay null until setAttributes fills them.
	 */
	public StrSvcIndvHcustBean() {}

	/**
	 * Constructor that processes the node
	 * @param node  the Xml Node used to find attribute values.
	 * @exception XmlMsgException thrown when a schema validation error occurs.
	 */
	public StrSvcIndvHcustBean( Node node ) throws XmlMsgException {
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
        // A whole Document is reduced to its root element, so both a parsed document and an
        // element inside one are accepted.
        if (node instanceof Document)
            root = ((Document)node).getDocumentElement();
        else
            try {
    		    root = (Element)node;
            }
            catch (ClassCastException cce) {
                // Any other node type, such as a text node, fails the cast and is reported as
                // XmlMsgException rather than ClassCastException.
                throw new XmlMsgException("expected node to be an Element");
            }

		// All nine fields are reassigned from this element, so processing the bean again replaces
		// every value read earlier.
		_strSvcHcustNbr  = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, root);
		_frstNm  = Utils.getStringAttr(ATTR_frstNm, root);
		_midNm   = Utils.getStringAttr(ATTR_midNm, root);
		_lastNm  = Utils.getStringAttr(ATTR_lastNm, root);
		_sfxNm   = Utils.getStringAttr(ATTR_sfxNm, root);
		_ttlNm   = Utils.getStringAttr(ATTR_ttlNm, root);
		_brthDt  = Utils.getDateAttr(ATTR_brthDt, root);
		_lastUpdUserId  = Utils.getStringAttr(ATTR_lastUpdUserId, root);
		_lastUpdTs  = Utils.getDateAttr(ATTR_lastUpdTs, root);
	}

	/**
	 * Return the tag name of this bean.
	 */
	public String getBeanTag() { return "hd:str_svc_indv_hcust_list_entry"; }


	/**
	 * Set attribute values on a bean
	 *
	 * @param  tagName  the name of the tag implement this method for.
	 * @param  atts     an Attributes object
	 * @exception XmlMsgException thrown when a schema validation error occurs.
	 */
	public void setAttributes( String tagName, Attributes atts ) throws XmlMsgException {

		// As in processNode, the list-entry base class handles its part before this bean reads its
		// own attributes; tagName is only passed on.
		super.setAttributes(tagName, atts);

		// Reads the same nine attribute names as the DOM path, so both parse paths fill the same
		// fields.
		_strSvcHcustNbr  = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, atts);
		_frstNm  = Utils.getStringAttr(ATTR_frstNm, atts);
		_midNm   = Utils.getStringAttr(ATTR_midNm, atts);
		_lastNm  = Utils.getStringAttr(ATTR_lastNm, atts);
		_sfxNm   = Utils.getStringAttr(ATTR_sfxNm, atts);
		_ttlNm   = Utils.getStringAttr(ATTR_ttlNm, atts);
		_brthDt  = Utils.getDateAttr(ATTR_brthDt, atts);
		_lastUpdUserId  = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
		_lastUpdTs  = Utils.getDateAttr(ATTR_lastUpdTs, atts);
	}

	/**
	 * Getters never return null: an absent field throws AttributeNotSetException naming the
	 * attribute, for example "str_svc_hcust_nbr not set".
	 */
	public Integer getStrSvcHcustNbr() throws AttributeNotSetException {
		if (_strSvcHcustNbr == null) throw new AttributeNotSetException(ATTR_strSvcHcustNbr + " not set");
		return _strSvcHcustNbr;
	}

	public String getFrstNm() throws AttributeNotSetException {
		if (_frstNm == null) throw new AttributeNotSetException(ATTR_frstNm + " not set");
		return _frstNm;
	}

	public String getMidNm() throws AttributeNotSetException {
		if (_midNm == null) throw new AttributeNotSetException(ATTR_midNm + " not set");
		return _midNm;
	}

	public String getLastNm() throws AttributeNotSetException {
		if (_lastNm == null) throw new AttributeNotSetException(ATTR_lastNm + " not set");
		return _lastNm;
	}

	public String getSfxNm() throws AttributeNotSetException {
		if (_sfxNm == null) throw new AttributeNotSetException(ATTR_sfxNm + " not set");
		return _sfxNm;
	}

	public String getTtlNm() throws AttributeNotSetException {
		if (_ttlNm == null) throw new AttributeNotSetException(ATTR_ttlNm + " not set");
		return _ttlNm;
	}

	public Date getBrthDt() throws AttributeNotSetException {
		if (_brthDt == null) throw new AttributeNotSetException(ATTR_brthDt + " not set");
		return _brthDt;
	}

	public String getLastUpdUserId() throws AttributeNotSetException {
		if (_lastUpdUserId == null) throw new AttributeNotSetException(ATTR_lastUpdUserId + " not set");
		return _lastUpdUserId;
	}

	public Date getLastUpdTs() throws AttributeNotSetException {
		if (_lastUpdTs == null) throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
		return _lastUpdTs;
	}

	/**
	 * Return a printable version of the object.
	 * @return a String representation of this class.
	 */
	public String toString() {
		// Example: a list entry with number 42 and first name Ann gives
		// <hd:str_svc_indv_hcust_list_entry str_svc_hcust_nbr='42' frst_nm='Ann' followed by the
		// base-class output and />.
		FastStringBuffer buff = new FastStringBuffer();

		buff.append( "<" ).append( TAG_NAME );
		// The suffix depends on isListEntry, unlike getBeanTag, which always returns the
		// _list_entry name.
		if (isListEntry()) buff.append("_list_entry");
		buff.append(" ");

		if (_strSvcHcustNbr != null) buff.append(ATTR_strSvcHcustNbr).append("='").append(_strSvcHcustNbr.toString()).append("' ");
		// Name fields go through Utils.escapeAttr before being placed between single quotes; the
		// number, the dates and the user id are written as they are.
		if (_frstNm != null) buff.append(ATTR_frstNm).append("='").append(Utils.escapeAttr(_frstNm)).append("' ");
		if (_midNm != null) buff.append(ATTR_midNm).append("='").append(Utils.escapeAttr(_midNm)).append("' ");
		if (_lastNm != null) buff.append(ATTR_lastNm).append("='").append(Utils.escapeAttr(_lastNm)).append("' ");
		if (_sfxNm != null) buff.append(ATTR_sfxNm).append("='").append(Utils.escapeAttr(_sfxNm)).append("' ");
		if (_ttlNm != null) buff.append(ATTR_ttlNm).append("='").append(Utils.escapeAttr(_ttlNm)).append("' ");
		if (_brthDt != null) buff.append(ATTR_brthDt).append("='").append(_brthDt.toString()).append("' ");
		if (_lastUpdUserId != null) buff.append(ATTR_lastUpdUserId).append("='").append(_lastUpdUserId.toString()).append("' ");
		if (_lastUpdTs != null) buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");

		// Base-class output comes after this bean's attributes and before the closing />.
		buff.append(super.toString());
		buff.append( "/>\n");
		return buff.toString();
	}
}
