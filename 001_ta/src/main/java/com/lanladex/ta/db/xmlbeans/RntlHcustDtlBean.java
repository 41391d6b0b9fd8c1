/*
 * Maps one hd:rntl_hcust_dtl element's attributes onto typed fields: integers, code and flag
 * strings, a decimal amount, two NullOrDt dates and a timestamp. processNode fills the fields from
 * a DOM element and setAttributes fills them from SAX attributes, each after the base class has
 * taken its share. Each getter throws AttributeNotSetException while its field is null. toString
 * writes the non-null fields back out as one self-closing element.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.math.BigDecimal;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class RntlHcustDtlBean extends ListEntryBean {

	public final static String TAG_NAME = "hd:rntl_hcust_dtl";
	/**
	 * Maps both the bare tag and its _list_entry form to this class, as name/class pairs.
	 */
	public static String[] TAG_HANDLERS = { TAG_NAME,
			RntlHcustDtlBean.class.getName(),
			TAG_NAME + "_list_entry",
			RntlHcustDtlBean.class.getName() };
	
	/**
	 * Each field stays null until its attribute is read, and null is what the getters and toString
	 * treat as unset. Each ATTR_ constant is the attribute name used both to read and to write its
	 * field.
	 */
	Integer _strSvcHcustNbr = null;
	static final String ATTR_strSvcHcustNbr = "str_svc_hcust_nbr";
	Integer _custStatCd = null;
	static final String ATTR_custStatCd = "cust_stat_cd";
	String _dfltDepstMethCd = null;
	static final String ATTR_dfltDepstMethCd = "dflt_depst_meth_cd";
	String _dmgWvrReqdFlg = null;
	static final String ATTR_dmgWvrReqdFlg = "dmg_wvr_reqd_flg";
	String _custPoReqdFlg = null;
	static final String ATTR_custPoReqdFlg = "cust_po_reqd_flg";
	String _jobSiteReqdFlg = null;
	static final String ATTR_jobSiteReqdFlg = "job_site_reqd_flg";
	Integer _ltdRntlCnt = null;
	static final String ATTR_ltdRntlCnt = "ltd_rntl_cnt";
	/**
	 * Read as written, so '1234567.89' reads back and prints as 1234567.89.
	 */
	BigDecimal _ltdRntlAmt = null;
	static final String ATTR_ltdRntlAmt = "ltd_rntl_amt";
	/**
	 * Built from the raw attribute text. The field is left untouched when the attribute is absent.
	 */
	NullOrDt _custLastRntlDt = null;
	static final String ATTR_custLastRntlDt = "cust_last_rntl_dt";
	
	NullOrDt _taxExmptUpdDt = null;
	static final String ATTR_taxExmptUpdDt = "tax_exmpt_upd_dt";
	
	String _fedTaxId = null;
	static final String ATTR_fedTaxId = "fed_tax_id";
	
	String _lastUpdUserId = null;
	static final String ATTR_lastUpdUserId = "last_upd_user_id";
	Date _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";
	
	
	public RntlHcustDtlBean() {
		// empty
	}
	
	public RntlHcustDtlBean(Node node) throws XmlMsgException {
		processNode(node);
	}

	public void processNode(Node node) throws XmlMsgException {
		// The base class parses the node first, before this method checks whether the node is a
		// Document or an Element.
		super.processNode(node);
		Element root;
		// A Document is unwrapped to its root element. Any other node must be an Element, and a
		// failed cast becomes an XmlMsgException.
		if (node instanceof Document) {
			root =  ((Document)node).getDocumentElement();
		} else {
			try {
				root = (Element)node;
			} catch(ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		_strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, root);
		_custStatCd = Utils.getIntegerAttr(ATTR_custStatCd, root);
		_dfltDepstMethCd = Utils.getStringAttr(ATTR_dfltDepstMethCd, root);
		_dmgWvrReqdFlg = Utils.getStringAttr(ATTR_dmgWvrReqdFlg, root);
		_custPoReqdFlg = Utils.getStringAttr(ATTR_custPoReqdFlg, root);
		_jobSiteReqdFlg = Utils.getStringAttr(ATTR_jobSiteReqdFlg, root);
		_ltdRntlCnt = Utils.getIntegerAttr(ATTR_ltdRntlCnt, root);
		// The amount is read as text and parsed here, so a malformed value raises an
		// XmlMsgException that names the attribute. Padded text such as ' 12.50 ' still gives
		// 12.50.
		_ltdRntlAmt = toAmount(Utils.getStringAttr(ATTR_ltdRntlAmt, root));
		// The two dates are assigned only when their attribute exists. A second processNode on an
		// element without them therefore keeps the earlier values, while the other fields are
		// reassigned on every call.
		if(root.hasAttribute(ATTR_custLastRntlDt))
			_custLastRntlDt = new NullOrDt(root.getAttribute(ATTR_custLastRntlDt));
		if(root.hasAttribute(ATTR_taxExmptUpdDt))
			_taxExmptUpdDt = new NullOrDt(root.getAttribute(ATTR_taxExmptUpdDt));
		_fedTaxId = Utils.getStringAttr(ATTR_fedTaxId, root);
		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
		_lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, root);
	}

	/**
	 * The amount attribute's text as a decimal, or null when it is absent.
	 */
	private static BigDecimal toAmount(String value) throws XmlMsgException {
		try {
			// A null input returns before the constructor runs, so only non-null text that isn't a
			// valid decimal after trimming reaches the catch.
			return value == null ? null : new BigDecimal(value.trim());
		} catch (NumberFormatException ex) {
			throw new XmlMsgException("attribute " + ATTR_ltdRntlAmt + " value isn't a decimal");
		}
	}

	/**
	 * Always reports the _list_entry name, while toString adds that suffix only when isListEntry()
	 * is true.
	 */
	public String getBeanTag() {
		return TAG_NAME+"_list_entry";
	}

	/**
	 * Mirrors processNode for SAX Attributes: it calls the base class first, then reads the same
	 * attributes in the same order.
	 */
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
		super.setAttributes(tagName, atts);

		_strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, atts);
		_custStatCd = Utils.getIntegerAttr(ATTR_custStatCd, atts);
		_dfltDepstMethCd = Utils.getStringAttr(ATTR_dfltDepstMethCd, atts);
		_dmgWvrReqdFlg = Utils.getStringAttr(ATTR_dmgWvrReqdFlg, atts);
		_custPoReqdFlg = Utils.getStringAttr(ATTR_custPoReqdFlg, atts);
		_jobSiteReqdFlg = Utils.getStringAttr(ATTR_jobSiteReqdFlg, atts);
		_ltdRntlCnt = Utils.getIntegerAttr(ATTR_ltdRntlCnt, atts);
		_ltdRntlAmt = toAmount(Utils.getStringAttr(ATTR_ltdRntlAmt, atts));
		// getValue returns null for a missing attribute, so, as in processNode, the dates are set
		// only when present.
		if(atts.getValue(ATTR_custLastRntlDt) != null)
			_custLastRntlDt = new NullOrDt(atts.getValue(ATTR_custLastRntlDt));
		if(atts.getValue(ATTR_taxExmptUpdDt) != null)
			_taxExmptUpdDt = new NullOrDt(atts.getValue(ATTR_taxExmptUpdDt));
		_fedTaxId = Utils.getStringAttr(ATTR_fedTaxId, atts);
		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
		_lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, atts);
	}

	/**
	 * Like every getter here, it returns the stored field and throws instead of returning null.
	 * Callers therefore can't tell an absent attribute from a bean that was never parsed.
	 */
	public Integer getStrSvcHcustNbr() throws AttributeNotSetException {
		if (_strSvcHcustNbr == null)
			throw new AttributeNotSetException(ATTR_strSvcHcustNbr+" not set");

		return _strSvcHcustNbr;
	}

	public Integer getCustStatCd() throws AttributeNotSetException {
		if (_custStatCd == null)
			throw new AttributeNotSetException(ATTR_custStatCd+" not set");

		return _custStatCd;
	}

	public String getDfltDepstMethCd() throws AttributeNotSetException {
		if (_dfltDepstMethCd == null)
			throw new AttributeNotSetException(ATTR_dfltDepstMethCd+" not set");

		return _dfltDepstMethCd;
	}

	public String getDmgWvrReqdFlg() throws AttributeNotSetException {
		if (_dmgWvrReqdFlg == null)
			throw new AttributeNotSetException(ATTR_dmgWvrReqdFlg+" not set");

		return _dmgWvrReqdFlg;
	}

	public String getCustPoReqdFlg() throws AttributeNotSetException {
		if (_custPoReqdFlg == null)
			throw new AttributeNotSetException(ATTR_custPoReqdFlg+" not set");

		return _custPoReqdFlg;
	}

	public String getJobSiteReqdFlg() throws AttributeNotSetException {
		if (_jobSiteReqdFlg == null)
			throw new AttributeNotSetException(ATTR_jobSiteReqdFlg+" not set");

		return _jobSiteReqdFlg;
	}

	public Integer getLtdRntlCnt() throws AttributeNotSetException {
		if (_ltdRntlCnt == null)
			throw new AttributeNotSetException(ATTR_ltdRntlCnt+" not set");

		return _ltdRntlCnt;
	}

	public BigDecimal getLtdRntlAmt() throws AttributeNotSetException {
		if (_ltdRntlAmt == null)
			throw new AttributeNotSetException(ATTR_ltdRntlAmt+" not set");

		return _ltdRntlAmt;
	}

	public NullOrDt getCustLastRntlDt() throws AttributeNotSetException {
		if (_custLastRntlDt == null)
			throw new AttributeNotSetException(ATTR_custLastRntlDt+" not set");

		return _custLastRntlDt;
	}

	public NullOrDt getTaxExmptUpdDt() throws AttributeNotSetException {
		if (_taxExmptUpdDt == null)
			throw new AttributeNotSetException(ATTR_taxExmptUpdDt+" not set");

		return _taxExmptUpdDt;
	}

	public String getFedTaxId() throws AttributeNotSetException {
		if (_fedTaxId == null)
			throw new AttributeNotSetException(ATTR_fedTaxId+" not set");

		return _fedTaxId;
	}

	public String getLastUpdUserId() throws AttributeNotSetException {
		if (_lastUpdUserId == null)
			throw new AttributeNotSetException(ATTR_lastUpdUserId+" not set");

		return _lastUpdUserId;
	}

	public Date getLastUpdTs() throws AttributeNotSetException {
		if (_lastUpdTs == null)
			throw new AttributeNotSetException(ATTR_lastUpdTs+" not set");

		return _lastUpdTs;
	}

	/**
	 * Writes a name='value' pair for each non-null field in declaration order, each followed by a
	 * space, then the base class text, then '/>'. Take a non-list entry with cust_stat_cd 3 and
	 * ltd_rntl_amt 1234.50: the output starts <hd:rntl_hcust_dtl cust_stat_cd='3'
	 * ltd_rntl_amt='1234.50' and ends with the base text and />.
	 */
	public String toString(){

		FastStringBuffer buff = new FastStringBuffer();

		buff.append("<").append(TAG_NAME);
		if(isListEntry())
			buff.append("_list_entry");
		// The space after the tag name lets each attribute start directly. A bean with no
		// attributes set still leaves this space before the base text.
		buff.append(" ");

		if (_strSvcHcustNbr != null) {
			buff.append(ATTR_strSvcHcustNbr).append("='").append(
					_strSvcHcustNbr.toString()).append("' ");
		}
		if (_custStatCd != null) {
			buff.append(ATTR_custStatCd).append("='").append(
					_custStatCd.toString()).append("' ");
		}
		if (_dfltDepstMethCd != null) {
			buff.append(ATTR_dfltDepstMethCd).append("='").append(
					_dfltDepstMethCd.toString()).append("' ");
		}
		if (_dmgWvrReqdFlg != null) {
			buff.append(ATTR_dmgWvrReqdFlg).append("='").append(
					_dmgWvrReqdFlg.toString()).append("' ");
		}
		if (_custPoReqdFlg != null) {
			buff.append(ATTR_custPoReqdFlg).append("='").append(
					_custPoReqdFlg.toString()).append("' ");
		}
		if (_jobSiteReqdFlg != null) {
			buff.append(ATTR_jobSiteReqdFlg).append("='").append(
					_jobSiteReqdFlg.toString()).append("' ");
		}
		if (_ltdRntlCnt != null) {
			buff.append(ATTR_ltdRntlCnt).append("='").append(
					_ltdRntlCnt.toString()).append("' ");
		}
		// BigDecimal.toString keeps the parsed scale, so 1234.50 prints with its trailing zero.
		if (_ltdRntlAmt != null) {
			buff.append(ATTR_ltdRntlAmt).append("='").append(
					_ltdRntlAmt.toString()).append("' ");
		}
		if (_custLastRntlDt != null) {
			buff.append(ATTR_custLastRntlDt).append("='")
				.append(_custLastRntlDt.toString()).append("' ");
		}
		if (_taxExmptUpdDt != null) {
			buff.append(ATTR_taxExmptUpdDt).append("='")
				.append(_taxExmptUpdDt.toString()).append("' ");
		}
		if (_fedTaxId != null) {
			buff.append(ATTR_fedTaxId).append("='").append(_fedTaxId.toString()).append("' ");
		}
		if (_lastUpdUserId != null) {
			buff.append(ATTR_lastUpdUserId).append("='").append(
					_lastUpdUserId.toString()).append("' ");
		}
		// The timestamp is written in Date.toString's fixed format.
		if (_lastUpdTs != null) {
			buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append(
					"' ");
		}

		// The base class text goes inside the tag, after this class's attributes and before the
		// self-closing '/>'.
		buff.append(super.toString());
		buff.append("/>\n");

		return (buff.toString());
	}

}
