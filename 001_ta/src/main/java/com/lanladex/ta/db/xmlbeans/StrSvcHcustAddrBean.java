/*
 * Maps one address row to and from XML. The same fifteen attributes are filled either from a DOM
 * element by processNode or from SAX attributes by setAttributes. They are read back through
 * getters that throw AttributeNotSetException for any field still null, and toString writes them
 * out as one self-closing tag. Both fill methods call the ListEntryBean version first and then
 * assign every field, so a reused bean keeps no field values from earlier input. The list and view
 * classes build or hold instances of this bean for each address entry and delegate to it.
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

public class StrSvcHcustAddrBean extends ListEntryBean
{
	public static final String TAG_NAME="hd:str_svc_hcust_addr";
	/**
	 * Flat pairs of a tag name followed by the handling class name; both the plain tag and its
	 * list-entry form map to this class.
	 */
	public static String[] TAG_HANDLERS = {
		TAG_NAME,StrSvcHcustAddrBean.class.getName(),
		"hd:str_svc_hcust_addr_list_entry",StrSvcHcustAddrBean.class.getName()
	};

	/**
	 * Each field is null until a fill method stores a value; null means unset to the getters and
	 * leaves the attribute out of toString. The constant beside each field is the XML attribute
	 * name it is read from and written to.
	 */
	Integer _strSvcHcustNbr = null;
	static final String ATTR_strSvcHcustNbr = "str_svc_hcust_nbr";

	Integer _custAddrTypCd = null;
	static final String ATTR_custAddrTypCd = "cust_addr_typ_cd";

	String _addrLine1Txt = null;
	static final String ATTR_addrLine1Txt = "addr_line1_txt";

	String _addrLine2Txt = null;
	static final String ATTR_addrLine2Txt = "addr_line2_txt";

	String _addrLine3Txt = null;
	static final String ATTR_addrLine3Txt = "addr_line3_txt";

	String _addrLine4Txt = null;
	static final String ATTR_addrLine4Txt = "addr_line4_txt";

	String _addrLine5Txt = null;
	static final String ATTR_addrLine5Txt = "addr_line5_txt";

	String _cityNm = null;
	static final String ATTR_cityNm = "city_nm";

	String _cntyNm = null;
	static final String ATTR_cntyNm = "cnty_nm";

	String _stCd = null;
	static final String ATTR_stCd = "st_cd";

	String _pstlCd = null;
	static final String ATTR_pstlCd = "pstl_cd";

	String _cntryCd = null;
	static final String ATTR_cntryCd = "cntry_cd";

	String _primAddrTaxFlg = null;
	static final String ATTR_primAddrTaxFlg = "prim_addr_tax_flg";

	String _lastUpdUserId = null;
	static final String ATTR_lastUpdUserId = "last_upd_user_id";

	/**
	 * The only date field; it is read with getDateAttr and written with Date.toString rather than
	 * escapeAttr.
	 */
	Date _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";


	/** Default bean constructor.
	*/
	public StrSvcHcustAddrBean() {}

	/** bean constructor from a DOM node
	 * @param node to create the bean from
	*/
	public StrSvcHcustAddrBean(Node node) throws XmlMsgException
	{
		// An XmlMsgException raised while filling the fields propagates out of the constructor, so
		// the caller gets no partly built bean.
		processNode(node);
	}

	/** process  the DOM node
	 * @param node to process
	 */
	public void processNode(Node node) throws XmlMsgException
	{
		// The base class processes the original node before any Document is unwrapped.
		super.processNode(node);

		Element root;
		// A Document is replaced by its root element, so the attributes are read from that
		// element; any other node must already be an Element.
		if(node instanceof Document)
			root = ((Document)node).getDocumentElement();
		else
		{
			// A text, comment or other non-element node fails the cast and is reported as
			// XmlMsgException instead of ClassCastException.
			try { root = (Element)node; }
			catch(ClassCastException cce) { throw new XmlMsgException("expected node to be an Element"); }
		}

		// Two integers, twelve strings and one date are read. Each result is assigned
		// unconditionally, so whatever Utils returns for an absent attribute replaces any earlier
		// value.
		_strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, root);
		_custAddrTypCd = Utils.getIntegerAttr(ATTR_custAddrTypCd, root);
		_addrLine1Txt = Utils.getStringAttr(ATTR_addrLine1Txt, root);
		_addrLine2Txt = Utils.getStringAttr(ATTR_addrLine2Txt, root);
		_addrLine3Txt = Utils.getStringAttr(ATTR_addrLine3Txt, root);
		_addrLine4Txt = Utils.getStringAttr(ATTR_addrLine4Txt, root);
		_addrLine5Txt = Utils.getStringAttr(ATTR_addrLine5Txt, root);
		_cityNm = Utils.getStringAttr(ATTR_cityNm, root);
		_cntyNm = Utils.getStringAttr(ATTR_cntyNm, root);
		_stCd = Utils.getStringAttr(ATTR_stCd, root);
		_pstlCd = Utils.getStringAttr(ATTR_pstlCd, root);
		_cntryCd = Utils.getStringAttr(ATTR_cntryCd, root);
		_primAddrTaxFlg = Utils.getStringAttr(ATTR_primAddrTaxFlg, root);
		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
		_lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, root);

	}

	/** bean tag of a list entry
	*/
	public String getBeanTag()
	{
		// Always the list-entry form, "hd:str_svc_hcust_addr_list_entry", whichever tag the bean
		// came from; toString instead picks the form through isListEntry.
		return TAG_NAME + "_list_entry";
	}

	/** set the bean's attributes when converting to a bean is done in the parser
	*/
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
	{
		// tagName goes only to the base class; the field reads below depend on atts alone.
		super.setAttributes(tagName, atts);

		// The same fifteen reads as processNode but from SAX attributes, so beans built while
		// streaming and beans built from a DOM end up with the same fields.
		_strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, atts);
		_custAddrTypCd = Utils.getIntegerAttr(ATTR_custAddrTypCd, atts);
		_addrLine1Txt = Utils.getStringAttr(ATTR_addrLine1Txt, atts);
		_addrLine2Txt = Utils.getStringAttr(ATTR_addrLine2Txt, atts);
		_addrLine3Txt = Utils.getStringAttr(ATTR_addrLine3Txt, atts);
		_addrLine4Txt = Utils.getStringAttr(ATTR_addrLine4Txt, atts);
		_addrLine5Txt = Utils.getStringAttr(ATTR_addrLine5Txt, atts);
		_cityNm = Utils.getStringAttr(ATTR_cityNm, atts);
		_cntyNm = Utils.getStringAttr(ATTR_cntyNm, atts);
		_stCd = Utils.getStringAttr(ATTR_stCd, atts);
		_pstlCd = Utils.getStringAttr(ATTR_pstlCd, atts);
		_cntryCd = Utils.getStringAttr(ATTR_cntryCd, atts);
		_primAddrTaxFlg = Utils.getStringAttr(ATTR_primAddrTaxFlg, atts);
		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
		_lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, atts);

	}

	// Attribute Getters
	public Integer getStrSvcHcustNbr() throws AttributeNotSetException
	{
		// Each getter turns an unset field into AttributeNotSetException, whose message names the
		// XML attribute, e.g. "str_svc_hcust_nbr not set". Callers must therefore catch it for
		// optional attributes instead of testing for null.
		if(_strSvcHcustNbr==null)
			throw new AttributeNotSetException(ATTR_strSvcHcustNbr + " not set");
		return _strSvcHcustNbr;
	}

	public Integer getCustAddrTypCd() throws AttributeNotSetException
	{
		if(_custAddrTypCd==null)
			throw new AttributeNotSetException(ATTR_custAddrTypCd + " not set");
		return _custAddrTypCd;
	}

	public String getAddrLine1Txt() throws AttributeNotSetException
	{
		if(_addrLine1Txt==null)
			throw new AttributeNotSetException(ATTR_addrLine1Txt + " not set");
		return _addrLine1Txt;
	}

	public String getAddrLine2Txt() throws AttributeNotSetException
	{
		if(_addrLine2Txt==null)
			throw new AttributeNotSetException(ATTR_addrLine2Txt + " not set");
		return _addrLine2Txt;
	}

	public String getAddrLine3Txt() throws AttributeNotSetException
	{
		if(_addrLine3Txt==null)
			throw new AttributeNotSetException(ATTR_addrLine3Txt + " not set");
		return _addrLine3Txt;
	}

	public String getAddrLine4Txt() throws AttributeNotSetException
	{
		if(_addrLine4Txt==null)
			throw new AttributeNotSetException(ATTR_addrLine4Txt + " not set");
		return _addrLine4Txt;
	}

	public String getAddrLine5Txt() throws AttributeNotSetException
	{
		if(_addrLine5Txt==null)
			throw new AttributeNotSetException(ATTR_addrLine5Txt + " not set");
		return _addrLine5Txt;
	}

	public String getCityNm() throws AttributeNotSetException
	{
		if(_cityNm==null)
			throw new AttributeNotSetException(ATTR_cityNm + " not set");
		return _cityNm;
	}

	public String getCntyNm() throws AttributeNotSetException
	{
		if(_cntyNm==null)
			throw new AttributeNotSetException(ATTR_cntyNm + " not set");
		return _cntyNm;
	}

	public String getStCd() throws AttributeNotSetException
	{
		if(_stCd==null)
			throw new AttributeNotSetException(ATTR_stCd + " not set");
		return _stCd;
	}

	public String getPstlCd() throws AttributeNotSetException
	{
		if(_pstlCd==null)
			throw new AttributeNotSetException(ATTR_pstlCd + " not set");
		return _pstlCd;
	}

	public String getCntryCd() throws AttributeNotSetException
	{
		if(_cntryCd==null)
			throw new AttributeNotSetException(ATTR_cntryCd + " not set");
		return _cntryCd;
	}

	public String getPrimAddrTaxFlg() throws AttributeNotSetException
	{
		if(_primAddrTaxFlg==null)
			throw new AttributeNotSetException(ATTR_primAddrTaxFlg + " not set");
		return _primAddrTaxFlg;
	}

	public String getLastUpdUserId() throws AttributeNotSetException
	{
		if(_lastUpdUserId==null)
			throw new AttributeNotSetException(ATTR_lastUpdUserId + " not set");
		return _lastUpdUserId;
	}

	public Date getLastUpdTs() throws AttributeNotSetException
	{
		if(_lastUpdTs==null)
			throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
		return _lastUpdTs;
	}

	/** convert bean attributes to XML
	 * pretty prints a begin tag used in a list document
	 */
	public String toString()
	{
		// Builds "<tag attr='value' ..." followed by the base-class output and "/>\n". An
		// attribute is emitted only when its field is non-null, and each one ends with a space.
		FastStringBuffer buff = new com.lanladex.ta.aa.messaging.utils.FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		// When isListEntry is true the tag opens as "<hd:str_svc_hcust_addr_list_entry ".
		if(isListEntry())
			buff.append("_list_entry");
		buff.append(" ");

		// Integers are written with toString and not escaped; a value of 42 gives
		// "str_svc_hcust_nbr='42' ".
		if(_strSvcHcustNbr!=null)
			buff.append(ATTR_strSvcHcustNbr).append("='").append(_strSvcHcustNbr.toString()).append("' ");

		if(_custAddrTypCd!=null)
			buff.append(ATTR_custAddrTypCd).append("='").append(_custAddrTypCd.toString()).append("' ");

		// String values pass through Utils.escapeAttr because they are placed inside single-quoted
		// attribute values.
		if(_addrLine1Txt!=null)
			buff.append(ATTR_addrLine1Txt).append("='").append(Utils.escapeAttr(_addrLine1Txt)).append("' ");

		if(_addrLine2Txt!=null)
			buff.append(ATTR_addrLine2Txt).append("='").append(Utils.escapeAttr(_addrLine2Txt)).append("' ");

		if(_addrLine3Txt!=null)
			buff.append(ATTR_addrLine3Txt).append("='").append(Utils.escapeAttr(_addrLine3Txt)).append("' ");

		if(_addrLine4Txt!=null)
			buff.append(ATTR_addrLine4Txt).append("='").append(Utils.escapeAttr(_addrLine4Txt)).append("' ");

		if(_addrLine5Txt!=null)
			buff.append(ATTR_addrLine5Txt).append("='").append(Utils.escapeAttr(_addrLine5Txt)).append("' ");

		if(_cityNm!=null)
			buff.append(ATTR_cityNm).append("='").append(Utils.escapeAttr(_cityNm)).append("' ");

		if(_cntyNm!=null)
			buff.append(ATTR_cntyNm).append("='").append(Utils.escapeAttr(_cntyNm)).append("' ");

		if(_stCd!=null)
			buff.append(ATTR_stCd).append("='").append(Utils.escapeAttr(_stCd)).append("' ");

		if(_pstlCd!=null)
			buff.append(ATTR_pstlCd).append("='").append(Utils.escapeAttr(_pstlCd)).append("' ");

		if(_cntryCd!=null)
			buff.append(ATTR_cntryCd).append("='").append(Utils.escapeAttr(_cntryCd)).append("' ");

		if(_primAddrTaxFlg!=null)
			buff.append(ATTR_primAddrTaxFlg).append("='").append(Utils.escapeAttr(_primAddrTaxFlg)).append("' ");

		if(_lastUpdUserId!=null)
			buff.append(ATTR_lastUpdUserId).append("='").append(Utils.escapeAttr(_lastUpdUserId)).append("' ");

		if(_lastUpdTs!=null)
			buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");

		// Base-class attributes come last, after all address attributes and just before the tag is
		// closed.
		buff.append(super.toString());
		buff.append("/>\n");
		return buff.toString();
	}

}
