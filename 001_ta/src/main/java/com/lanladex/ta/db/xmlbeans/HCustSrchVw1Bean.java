/*
 * Represents one row of a customer search result with twelve optional attributes covering names,
 * phone parts, an address line, identifiers and numbers. The attributes are filled either from a
 * DOM element through processNode or from SAX attributes through setAttributes. Both paths call
 * the superclass first and then overwrite every field, so an absent attribute becomes null. The
 * getters turn such a null into AttributeNotSetException, and toString writes the row back as one
 * self-closing tag holding only the set attributes.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class HCustSrchVw1Bean extends ListEntryBean {

	public static final String TAG_NAME = "hd:hcust_srch_vw1";

	/**
	 * Both the plain tag and the list entry tag are handled by this class.
	 */
	public static String[] TAG_HANDLERS = new String[]{
		TAG_NAME, HCustSrchVw1Bean.class.getName(),
		"hd:hcust_srch_vw1_list_entry", HCustSrchVw1Bean.class.getName()
	};

	/**
	 * Each value field is paired with the constant holding its XML attribute name. That constant
	 * is used for reading, for writing and in the getter's error message.
	 */
	String _lastNm;
	final static String ATTR_lastNm = "last_nm";

	String _frstNm;
	final static String ATTR_frstNm = "frst_nm";

	String _orgCustNm;
	final static String ATTR_orgCustNm = "org_cust_nm";

	/**
	 * Five fields are Integer and are read with getIntegerAttr; the other seven are String.
	 */
	Integer _custTypCd;
	final static String ATTR_custTypCd = "cust_typ_cd";

	String _phnAreaCityCd;
	final static String ATTR_phnAreaCityCd = "phn_area_city_cd";

	String _phnLoclNbr;
	final static String ATTR_phnLoclNbr = "phn_locl_nbr";

	String _addrLine1Txt;
	final static String ATTR_addrLine1Txt = "addr_line1_txt";

	Integer _strSvcHcustNbr;
	final static String ATTR_strSvcHcustNbr = "str_svc_hcust_nbr";

	Integer _strSvcLcustNbr;
	final static String ATTR_strSvcLcustNbr = "str_svc_lcust_nbr";

	Integer _seqNbr;
	final static String ATTR_seqNbr = "seq_nbr";

	String _custIdNbr;
	final static String ATTR_custIdNbr = "cust_id_nbr";

	Integer _custIdTypCd;
	final static String ATTR_custIdTypCd = "cust_id_typ_cd";

	/**
	 * All fields start null, meaning not set, so every getter throws until input has been
	 * processed.
	 */
	public HCustSrchVw1Bean() {
		_lastNm = null;
		_frstNm = null;
		_orgCustNm = null;
		_custTypCd = null;
		_phnAreaCityCd = null;
		_phnLoclNbr = null;
		_addrLine1Txt = null;
		_strSvcHcustNbr = null;
		_strSvcLcustNbr = null;
		_seqNbr = null;
		_custIdNbr = null;
		_custIdTypCd = null;
	}

	/**
	 * Builds a bean directly from one row's DOM node by running processNode.
	 */
	public HCustSrchVw1Bean(Node node) throws XmlMsgException {
		processNode(node);
	}

	/**
	 * Accepts a Document, whose root element is used, or an Element; any other node fails with
	 * XmlMsgException. Every one of the twelve fields is reassigned, so values from an earlier
	 * parse never survive.
	 */
	public void processNode(Node node) throws XmlMsgException {
		super.processNode(node);
		
		Element root;
		if (node instanceof Document) {
			root = ((Document) node).getDocumentElement();
		} else {
			try {
				root = (Element) node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		_lastNm = Utils.getStringAttr(ATTR_lastNm, root);
		_frstNm = Utils.getStringAttr(ATTR_frstNm, root);
		_orgCustNm = Utils.getStringAttr(ATTR_orgCustNm, root);
		_custTypCd = Utils.getIntegerAttr(ATTR_custTypCd, root);
		_phnAreaCityCd = Utils.getStringAttr(ATTR_phnAreaCityCd, root);
		_phnLoclNbr = Utils.getStringAttr(ATTR_phnLoclNbr, root);
		_addrLine1Txt = Utils.getStringAttr(ATTR_addrLine1Txt, root);
		_strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, root);
		_strSvcLcustNbr = Utils.getIntegerAttr(ATTR_strSvcLcustNbr, root);
		_seqNbr = Utils.getIntegerAttr(ATTR_seqNbr, root);
		_custIdNbr = Utils.getStringAttr(ATTR_custIdNbr, root);
		_custIdTypCd = Utils.getIntegerAttr(ATTR_custIdTypCd, root);
	}

	/**
	 * Reports the list entry tag whichever of the two tags was read.
	 */
	public String getBeanTag() {
		return "hd:hcust_srch_vw1_list_entry";
	}
	
	/**
	 * Mirrors processNode field for field, so attribute names and types must stay in step with it.
	 */
	public void setAttributes(String tagName, Attributes atts)
			throws XmlMsgException
	{
		super.setAttributes(tagName, atts);
		
		_lastNm = Utils.getStringAttr(ATTR_lastNm, atts);
		_frstNm = Utils.getStringAttr(ATTR_frstNm, atts);
		_orgCustNm = Utils.getStringAttr(ATTR_orgCustNm, atts);
		_custTypCd = Utils.getIntegerAttr(ATTR_custTypCd, atts);
		_phnAreaCityCd = Utils.getStringAttr(ATTR_phnAreaCityCd, atts);
		_phnLoclNbr = Utils.getStringAttr(ATTR_phnLoclNbr, atts);
		_addrLine1Txt = Utils.getStringAttr(ATTR_addrLine1Txt, atts);
		_strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, atts);
		_strSvcLcustNbr = Utils.getIntegerAttr(ATTR_strSvcLcustNbr, atts);
		_seqNbr = Utils.getIntegerAttr(ATTR_seqNbr, atts);
		_custIdNbr = Utils.getStringAttr(ATTR_custIdNbr, atts);
		_custIdTypCd = Utils.getIntegerAttr(ATTR_custIdTypCd, atts);
		
	}

	/**
	 * Like every getter here, this throws instead of returning null and names the attribute, e.g.
	 * "last_nm not set".
	 */
	public String getLastNm() throws AttributeNotSetException
	{
		if (_lastNm == null)
		{
			throw new AttributeNotSetException(ATTR_lastNm + " not set");
		}
		return _lastNm;
	}

	
	public String getFrstNm() throws AttributeNotSetException
	{
		if (_frstNm == null)
		{
			throw new AttributeNotSetException(ATTR_frstNm + " not set");
		}
		return _frstNm;
	}
	
	
	public String getOrgCustNm() throws AttributeNotSetException
	{
		if (_orgCustNm == null)
		{
			throw new AttributeNotSetException(ATTR_orgCustNm + " not set");
		}
		return _orgCustNm;
	}
	
	/**
	 * Returns the boxed Integer as stored; since an unset value throws first, a caller unboxing
	 * the result never gets null.
	 */
	public Integer getCustTypCd() throws AttributeNotSetException
	{
		if (_custTypCd == null)
		{
			throw new AttributeNotSetException(ATTR_custTypCd + " not set");
		}
		return _custTypCd;
	}
	
	
	public String getPhnAreaCityCd() throws AttributeNotSetException
	{
		if (_phnAreaCityCd == null)
		{
			throw new AttributeNotSetException(ATTR_phnAreaCityCd + " not set");
		}
		return _phnAreaCityCd;
	}
	
	public String getPhnLoclNbr() throws AttributeNotSetException
	{
		if (_phnLoclNbr == null)
		{
			throw new AttributeNotSetException(ATTR_phnLoclNbr + " not set");
		}
		return _phnLoclNbr;
	}
	
	public String getAddrLine1Txt() throws AttributeNotSetException
	{
		if (_addrLine1Txt == null)
		{
			throw new AttributeNotSetException(ATTR_addrLine1Txt + " not set");
		}
		return _addrLine1Txt;
	}
	
	public Integer getStrSvcHcustNbr() throws AttributeNotSetException
	{
		if (_strSvcHcustNbr == null)
		{
			throw new AttributeNotSetException(ATTR_strSvcHcustNbr + " not set");
		}
		return _strSvcHcustNbr;
	}
	
	public Integer getStrSvcLcustNbr() throws AttributeNotSetException
	{
		if (_strSvcLcustNbr == null)
		{
			throw new AttributeNotSetException(ATTR_strSvcLcustNbr + " not set");
		}
		return _strSvcLcustNbr;
	}
	
	public Integer getSeqNbr() throws AttributeNotSetException
	{
		if (_seqNbr == null)
		{
			throw new AttributeNotSetException(ATTR_seqNbr + " not set");
		}
		return _seqNbr;
	}
	
	public String getCustIdNbr() throws AttributeNotSetException
	{
		if (_custIdNbr == null)
		{
			throw new AttributeNotSetException(ATTR_custIdNbr + " not set");
		}
		return _custIdNbr;
	}
	
	public Integer getCustIdTypCd() throws AttributeNotSetException
	{
		if (_custIdTypCd == null)
		{
			throw new AttributeNotSetException(ATTR_custIdTypCd + " not set");
		}
		return _custIdTypCd;
	}
	

	/**
	 * Writes e.g. "<hd:hcust_srch_vw1_list_entry last_nm='X' seq_nbr='3' " then the superclass
	 * text and "/>\n". The suffix depends on isListEntry(), and attributes come out in field order
	 * whatever their input order.
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		
		buff.append("<").append(TAG_NAME);
		
		if (isListEntry())
		{
			buff.append("_list_entry");
		}
		
		buff.append(" ");

		// String values are passed through Utils.escapeAttr before being placed inside the single
		// quotes.
		if (_lastNm != null) {
			buff.append(ATTR_lastNm)
					.append("='").append(Utils.escapeAttr(_lastNm))
					.append("' ");
		}
		
		if (_frstNm != null) {
			buff.append(ATTR_frstNm)
					.append("='").append(Utils.escapeAttr(_frstNm))
					.append("' ");
		}
		
		if (_orgCustNm != null) {
			buff.append(ATTR_orgCustNm)
					.append("='").append(Utils.escapeAttr(_orgCustNm))
					.append("' ");
		}
		
		// Integer values are written with toString unescaped, since they hold only digits and an
		// optional minus sign.
		if (_custTypCd != null) {
			buff.append(ATTR_custTypCd)
					.append("='").append(_custTypCd.toString())
					.append("' ");
		}
		
		
		if (_phnAreaCityCd != null) {
			buff.append(ATTR_phnAreaCityCd)
					.append("='").append(Utils.escapeAttr(_phnAreaCityCd))
					.append("' ");
		}
		
		if (_phnLoclNbr != null) {
			buff.append(ATTR_phnLoclNbr)
					.append("='").append(Utils.escapeAttr(_phnLoclNbr))
					.append("' ");
		}
		
		if (_addrLine1Txt != null) {
			buff.append(ATTR_addrLine1Txt)
					.append("='").append(Utils.escapeAttr(_addrLine1Txt))
					.append("' ");
		}
		
		if (_strSvcHcustNbr != null) {
			buff.append(ATTR_strSvcHcustNbr)
					.append("='").append(_strSvcHcustNbr.toString())
					.append("' ");
		}
		
		if (_strSvcLcustNbr != null) {
			buff.append(ATTR_strSvcLcustNbr)
					.append("='").append(_strSvcLcustNbr.toString())
					.append("' ");
		}
		
		if (_seqNbr != null) {
			buff.append(ATTR_seqNbr)
					.append("='").append(_seqNbr.toString())
					.append("' ");
		}
		
		if (_custIdNbr != null) {
			buff.append(ATTR_custIdNbr)
					.append("='").append(Utils.escapeAttr(_custIdNbr))
					.append("' ");
		}
		
		if (_custIdTypCd != null) {
			buff.append(ATTR_custIdTypCd)
					.append("='").append(_custIdTypCd.toString())
					.append("' ");
		}
		
		// The superclass text comes after this bean's own attributes and before the tag is closed.
		buff.append(super.toString());

		buff.append("/>\n");

		return buff.toString();
	}
}
