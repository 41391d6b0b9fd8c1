package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.util.Date;

import org.w3c.dom.Document;

/**
 * Bean for an hd:so element, filled either from a DOM node or from SAX attributes. TAG_HANDLERS
 * pairs each tag name with a class name, so both hd:so and hd:so_list_entry are handled by this
 * class. Every attribute is optional on input, and a getter throws AttributeNotSetException for
 * one that was never read.
 */
public class SoBean extends ListEntryBean {
	
	
	/**
	 * the name of this tag (beans only)
	 */
	public static final String TAG_NAME = "hd:so";

	/**
	 * the tag_handlers array
	 */
	public static String[] TAG_HANDLERS = {
		TAG_NAME,
		SoBean.class.getName(),
		"hd:so_list_entry",
		SoBean.class.getName(),
	};

	// start: custOrdNbr

	/** member variable */
	Integer _custOrdNbr = null;
	/** xml attribute name */
	static final String ATTR_custOrdNbr = "cust_ord_nbr";

	// end: custOrdNbr
	// start: soLineNbr

	/** member variable */
	Integer _soLineNbr = null;
	/** xml attribute name */
	static final String ATTR_soLineNbr = "so_line_nbr";

	// end: soLineNbr
	// start: strNbr

	/** member variable */
	String _strNbr = null;
	/** xml attribute name */
	static final String ATTR_strNbr = "str_nbr";

	// end: strNbr
	// start: crtTs

	/** member variable */
	Date _crtTs = null;
	/** xml attribute name */
	static final String ATTR_crtTs = "crt_ts";

	// end: crtTs
	// start: poNbr

	/** member variable */
	String _poNbr = null;
	/** xml attribute name */
	static final String ATTR_poNbr = "po_nbr";

	// end: poNbr
	// start: merDeptNbr

	/** member variable */
	Integer _merDeptNbr = null;
	/** xml attribute name */
	static final String ATTR_merDeptNbr = "mer_dept_nbr";

	// end: merDeptNbr
	// start: mvndrNbr

	/** member variable */
	Integer _mvndrNbr = null;
	/** xml attribute name */
	static final String ATTR_mvndrNbr = "mvndr_nbr";

	// end: mvndrNbr
	// start: quoteLeadTmDays

	/** member variable */
	NullOrIntg _quoteLeadTmDays = null;
	/** xml attribute name */
	static final String ATTR_quoteLeadTmDays = "quote_lead_tm_days";

	// end: quoteLeadTmDays
	// start: dlvryLocInd

	/** member variable */
	String _dlvryLocInd = null;
	/** xml attribute name */
	static final String ATTR_dlvryLocInd = "dlvry_loc_ind";

	// end: dlvryLocInd
	// start: dcNbr

	/** member variable */
	String _dcNbr = null;
	/** xml attribute name */
	static final String ATTR_dcNbr = "dc_nbr";

	// end: dcNbr
	// start: svcSiteNbr

	/** member variable */
	NullOrIntg _svcSiteNbr = null;
	/** xml attribute name */
	static final String ATTR_svcSiteNbr = "svc_site_nbr";

	// end: svcSiteNbr
	// start: dlvryAgntNbr

	/** member variable */
	Integer _dlvryAgntNbr = null;
	/** xml attribute name */
	static final String ATTR_dlvryAgntNbr = "dlvry_agnt_nbr";

	// end: dlvryAgntNbr
	// start: soFrtSkuNbr

	/** member variable */
	Integer _soFrtSkuNbr = null;
	/** xml attribute name */
	static final String ATTR_soFrtSkuNbr = "so_frt_sku_nbr";

	// end: soFrtSkuNbr
	// start: frtChrgRetlAmt

	/** member variable */
	NullOrDec _frtChrgRetlAmt = null;
	/** xml attribute name */
	static final String ATTR_frtChrgRetlAmt = "frt_chrg_retl_amt";

	// end: frtChrgRetlAmt
	// start: frtChrgTaxblFlg

	/** member variable */
	String _frtChrgTaxblFlg = null;
	/** xml attribute name */
	static final String ATTR_frtChrgTaxblFlg = "frt_chrg_taxbl_flg";

	// end: frtChrgTaxblFlg
	// start: mvndrOrdDt

	/** member variable */
	NullOrDt _mvndrOrdDt = null;
	/** xml attribute name */
	static final String ATTR_mvndrOrdDt = "mvndr_ord_dt";

	// end: mvndrOrdDt
	// start: mvndrRefNbr

	/** member variable */
	String _mvndrRefNbr = null;
	/** xml attribute name */
	static final String ATTR_mvndrRefNbr = "mvndr_ref_nbr";

	// end: mvndrRefNbr
	// start: expctdArvlDt

	/** member variable */
	NullOrDt _expctdArvlDt = null;
	/** xml attribute name */
	static final String ATTR_expctdArvlDt = "expctd_arvl_dt";

	// end: expctdArvlDt
	// start: autoFaxNtfyDt

	/** member variable */
	NullOrDt _autoFaxNtfyDt = null;
	/** xml attribute name */
	static final String ATTR_autoFaxNtfyDt = "auto_fax_ntfy_dt";

	// end: autoFaxNtfyDt
	// start: recvOpenTubFlg

	/** member variable */
	String _recvOpenTubFlg = null;
	/** xml attribute name */
	static final String ATTR_recvOpenTubFlg = "recv_open_tub_flg";

	// end: recvOpenTubFlg
	// start: revRecvPostFlg

	/** member variable */
	String _revRecvPostFlg = null;
	/** xml attribute name */
	static final String ATTR_revRecvPostFlg = "rev_recv_post_flg";

	// end: revRecvPostFlg
	// start: relSoNbr

	/** member variable */
	NullOrIntg _relSoNbr = null;
	/** xml attribute name */
	static final String ATTR_relSoNbr = "rel_so_nbr";

	// end: relSoNbr
	// start: poTrnsmTypCd

	/** member variable */
	NullOrIntg _poTrnsmTypCd = null;
	/** xml attribute name */
	static final String ATTR_poTrnsmTypCd = "po_trnsm_typ_cd";

	// end: poTrnsmTypCd
	// start: splInstrTxt

	/** member variable */
	String _splInstrTxt = null;
	/** xml attribute name */
	static final String ATTR_splInstrTxt = "spl_instr_txt";

	// end: splInstrTxt


	/**
	 * construct a new instance.
	 */
	public SoBean() {
	}

	/**
	 * construct a new instance for the specified node.
	 *
	 * @param node the node for which a bean is being built
	 */
	public SoBean(org.w3c.dom.Node node) throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException {
		// Builds the bean directly from a node. Throws XmlMsgException if the node is neither a
		// Document nor an Element.
		processNode(node);
	}

	/**
	 * initialize this instance based on the specified node.
	 *
	 * @param node the node for which a bean is being built
	 */
	@Override
	public void processNode(org.w3c.dom.Node node) throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException {
		// Base-class state is filled first from the same node; the rest of this method reads only
		// this class's own attributes.
		super.processNode(node);
		org.w3c.dom.Element root;
		// A whole Document is unwrapped to its root element, so callers may pass either a parsed
		// document or an element within it.
		if (node instanceof Document) {
			root = ((org.w3c.dom.Document)node).getDocumentElement();
		} else {
			// Any other node type, such as a text or attribute node, is reported as
			// XmlMsgException instead of letting a ClassCastException reach the caller.
			try {root = (org.w3c.dom.Element)node;} catch (ClassCastException cce) {throw new XmlMsgException("expected node to be an Element");}
		}
		// The plain fields are reassigned on every call with whatever Utils returns, so reading a
		// second node replaces their earlier values. The wrapper fields are not reassigned when
		// their attribute is absent, so those keep values from an earlier read.
		_custOrdNbr = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr(ATTR_custOrdNbr, root);
		_soLineNbr = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr(ATTR_soLineNbr, root);
		_strNbr = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_strNbr, root);
		_crtTs = com.lanladex.ta.aa.messaging.xml.utils.Utils.getDateAttr(ATTR_crtTs, root);
		_poNbr = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_poNbr, root);
		_merDeptNbr = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr(ATTR_merDeptNbr, root);
		_mvndrNbr = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr(ATTR_mvndrNbr, root);
		// Unlike the plain fields above, the nullable-wrapper fields are assigned only when the
		// attribute is present, because DOM getAttribute returns an empty string for a missing
		// attribute. A missing attribute leaves the field as it was, which is null on a fresh
		// bean, so its getter then throws. A present attribute always yields a wrapper, even when
		// its value is empty.
		if (root.hasAttribute(ATTR_quoteLeadTmDays)) {
			_quoteLeadTmDays = new NullOrIntg(root.getAttribute(ATTR_quoteLeadTmDays));
		}
		_dlvryLocInd = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_dlvryLocInd, root);
		_dcNbr = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_dcNbr, root);
		if (root.hasAttribute(ATTR_svcSiteNbr)) {
			_svcSiteNbr = new NullOrIntg(root.getAttribute(ATTR_svcSiteNbr));
		}
		_dlvryAgntNbr = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr(ATTR_dlvryAgntNbr, root);
		_soFrtSkuNbr = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr(ATTR_soFrtSkuNbr, root);
		if (root.hasAttribute(ATTR_frtChrgRetlAmt)) {
			_frtChrgRetlAmt = new NullOrDec(root.getAttribute(ATTR_frtChrgRetlAmt));
		}
		_frtChrgTaxblFlg = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_frtChrgTaxblFlg, root);
		if (root.hasAttribute(ATTR_mvndrOrdDt)) {
			_mvndrOrdDt = new NullOrDt(root.getAttribute(ATTR_mvndrOrdDt));
		}
		_mvndrRefNbr = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_mvndrRefNbr, root);
		if (root.hasAttribute(ATTR_expctdArvlDt)) {
			_expctdArvlDt = new NullOrDt(root.getAttribute(ATTR_expctdArvlDt));
		}
		if (root.hasAttribute(ATTR_autoFaxNtfyDt)) {
			_autoFaxNtfyDt = new NullOrDt(root.getAttribute(ATTR_autoFaxNtfyDt));
		}
		_recvOpenTubFlg = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_recvOpenTubFlg, root);
		_revRecvPostFlg = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_revRecvPostFlg, root);
		if (root.hasAttribute(ATTR_relSoNbr)) {
			_relSoNbr = new NullOrIntg(root.getAttribute(ATTR_relSoNbr));
		}
		if (root.hasAttribute(ATTR_poTrnsmTypCd)) {
			_poTrnsmTypCd = new NullOrIntg(root.getAttribute(ATTR_poTrnsmTypCd));
		}
		_splInstrTxt = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_splInstrTxt, root);
	}


	//##########
	//#### ListEntryBean Methods #############################################################################
	//##########

	/**
	 * return the implied tag name used when this Bean is being treated as a list.
	 */
	@Override
	public String getBeanTag() {
		// Must stay equal to TAG_NAME plus "_list_entry", the name toString writes for list
		// entries and the second tag that TAG_HANDLERS registers for this class.
		return "hd:so_list_entry";
	}

	/**
	 * this is called from within the SAX parser so that this object can get any attributes that it needs
	 * to do it's magic when the end tag is seen.
	 */
	@Override
	public void setAttributes(String tagName, org.xml.sax.Attributes atts) throws XmlMsgException {
		// The base class takes its attributes first, matching the order in processNode; this class
		// then reads only its own.
		super.setAttributes(tagName, atts);

		// As in processNode, plain fields are always overwritten here, while wrapper fields change
		// only when their attribute is supplied.
		_custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, atts);
		_soLineNbr = Utils.getIntegerAttr(ATTR_soLineNbr, atts);
		_strNbr = Utils.getStringAttr(ATTR_strNbr, atts);
		_crtTs = Utils.getDateAttr(ATTR_crtTs, atts);
		_poNbr = Utils.getStringAttr(ATTR_poNbr, atts);
		_merDeptNbr = Utils.getIntegerAttr(ATTR_merDeptNbr, atts);
		_mvndrNbr = Utils.getIntegerAttr(ATTR_mvndrNbr, atts);
		// SAX getValue returns null for an absent attribute, so this check does the job
		// hasAttribute does in processNode. The wrapper field is left unchanged when the attribute
		// is missing and replaced whenever it appears.
		if (atts.getValue(ATTR_quoteLeadTmDays) != null) {
			_quoteLeadTmDays = new NullOrIntg(atts.getValue(ATTR_quoteLeadTmDays));
		}
		_dlvryLocInd = Utils.getStringAttr(ATTR_dlvryLocInd, atts);
		_dcNbr = Utils.getStringAttr(ATTR_dcNbr, atts);
		if (atts.getValue(ATTR_svcSiteNbr) != null) {
			_svcSiteNbr = new NullOrIntg(atts.getValue(ATTR_svcSiteNbr));
		}
		_dlvryAgntNbr = Utils.getIntegerAttr(ATTR_dlvryAgntNbr, atts);
		_soFrtSkuNbr = Utils.getIntegerAttr(ATTR_soFrtSkuNbr, atts);
		if (atts.getValue(ATTR_frtChrgRetlAmt) != null) {
			_frtChrgRetlAmt = new NullOrDec(atts.getValue(ATTR_frtChrgRetlAmt));
		}
		_frtChrgTaxblFlg = Utils.getStringAttr(ATTR_frtChrgTaxblFlg, atts);
		if (atts.getValue(ATTR_mvndrOrdDt) != null) {
			_mvndrOrdDt = new NullOrDt(atts.getValue(ATTR_mvndrOrdDt));
		}
		_mvndrRefNbr = Utils.getStringAttr(ATTR_mvndrRefNbr, atts);
		if (atts.getValue(ATTR_expctdArvlDt) != null) {
			_expctdArvlDt = new NullOrDt(atts.getValue(ATTR_expctdArvlDt));
		}
		if (atts.getValue(ATTR_autoFaxNtfyDt) != null) {
			_autoFaxNtfyDt = new NullOrDt(atts.getValue(ATTR_autoFaxNtfyDt));
		}
		_recvOpenTubFlg = Utils.getStringAttr(ATTR_recvOpenTubFlg, atts);
		_revRecvPostFlg = Utils.getStringAttr(ATTR_revRecvPostFlg, atts);
		if (atts.getValue(ATTR_relSoNbr) != null) {
			_relSoNbr = new NullOrIntg(atts.getValue(ATTR_relSoNbr));
		}
		if (atts.getValue(ATTR_poTrnsmTypCd) != null) {
			_poTrnsmTypCd = new NullOrIntg(atts.getValue(ATTR_poTrnsmTypCd));
		}
		_splInstrTxt = Utils.getStringAttr(ATTR_splInstrTxt, atts);
	}


	//#########
	//#### getters ############################################################################
	//#########

	/**
	 * get custOrdNbr
	 *
	 * @return the value of custOrdNbr
	 *
	 */
	public Integer getCustOrdNbr() throws AttributeNotSetException {
		// Getters never return null. An unset field raises AttributeNotSetException naming the XML
		// attribute, so callers reading an optional attribute must handle that exception.
		if (_custOrdNbr == null) {
			throw new AttributeNotSetException("cust_ord_nbr not set");
		}
		return _custOrdNbr;
	}

	/**
	 * get soLineNbr
	 *
	 * @return the value of soLineNbr
	 *
	 */
	public Integer getSoLineNbr() throws AttributeNotSetException {
		if (_soLineNbr == null) {
			throw new AttributeNotSetException("so_line_nbr not set");
		}
		return _soLineNbr;
	}

	/**
	 * get strNbr
	 *
	 * @return the value of strNbr
	 *
	 */
	public String getStrNbr() throws AttributeNotSetException {
		if (_strNbr == null) {
			throw new AttributeNotSetException("str_nbr not set");
		}
		return _strNbr;
	}

	/**
	 * get crtTs
	 *
	 * @return the value of crtTs
	 *
	 */
	public Date getCrtTs() throws AttributeNotSetException {
		if (_crtTs == null) {
			throw new AttributeNotSetException("crt_ts not set");
		}
		return _crtTs;
	}

	/**
	 * get poNbr
	 *
	 * @return the value of poNbr
	 *
	 */
	public String getPoNbr() throws AttributeNotSetException {
		if (_poNbr == null) {
			throw new AttributeNotSetException("po_nbr not set");
		}
		return _poNbr;
	}

	/**
	 * get merDeptNbr
	 *
	 * @return the value of merDeptNbr
	 *
	 */
	public Integer getMerDeptNbr() throws AttributeNotSetException {
		if (_merDeptNbr == null) {
			throw new AttributeNotSetException("mer_dept_nbr not set");
		}
		return _merDeptNbr;
	}

	/**
	 * get mvndrNbr
	 *
	 * @return the value of mvndrNbr
	 *
	 */
	public Integer getMvndrNbr() throws AttributeNotSetException {
		if (_mvndrNbr == null) {
			throw new AttributeNotSetException("mvndr_nbr not set");
		}
		return _mvndrNbr;
	}

	/**
	 * get quoteLeadTmDays
	 *
	 * @return the value of quoteLeadTmDays
	 *
	 */
	public NullOrIntg getQuoteLeadTmDays() throws AttributeNotSetException {
		// For wrapper fields this throws only when no read of this bean has ever supplied the
		// attribute. A present attribute, even an empty one, yields a wrapper and is returned.
		if (_quoteLeadTmDays == null) {
			throw new AttributeNotSetException("quote_lead_tm_days not set");
		}
		return _quoteLeadTmDays;
	}

	/**
	 * get dlvryLocInd
	 *
	 * @return the value of dlvryLocInd
	 *
	 */
	public String getDlvryLocInd() throws AttributeNotSetException {
		if (_dlvryLocInd == null) {
			throw new AttributeNotSetException("dlvry_loc_ind not set");
		}
		return _dlvryLocInd;
	}

	/**
	 * get dcNbr
	 *
	 * @return the value of dcNbr
	 *
	 */
	public String getDcNbr() throws AttributeNotSetException {
		if (_dcNbr == null) {
			throw new AttributeNotSetException("dc_nbr not set");
		}
		return _dcNbr;
	}

	/**
	 * get svcSiteNbr
	 *
	 * @return the value of svcSiteNbr
	 *
	 */
	public NullOrIntg getSvcSiteNbr() throws AttributeNotSetException {
		if (_svcSiteNbr == null) {
			throw new AttributeNotSetException("svc_site_nbr not set");
		}
		return _svcSiteNbr;
	}

	/**
	 * get dlvryAgntNbr
	 *
	 * @return the value of dlvryAgntNbr
	 *
	 */
	public Integer getDlvryAgntNbr() throws AttributeNotSetException {
		if (_dlvryAgntNbr == null) {
			throw new AttributeNotSetException("dlvry_agnt_nbr not set");
		}
		return _dlvryAgntNbr;
	}

	/**
	 * get soFrtSkuNbr
	 *
	 * @return the value of soFrtSkuNbr
	 *
	 */
	public Integer getSoFrtSkuNbr() throws AttributeNotSetException {
		if (_soFrtSkuNbr == null) {
			throw new AttributeNotSetException("so_frt_sku_nbr not set");
		}
		return _soFrtSkuNbr;
	}

	/**
	 * get frtChrgRetlAmt
	 *
	 * @return the value of frtChrgRetlAmt
	 *
	 */
	public NullOrDec getFrtChrgRetlAmt() throws AttributeNotSetException {
		if (_frtChrgRetlAmt == null) {
			throw new AttributeNotSetException("frt_chrg_retl_amt not set");
		}
		return _frtChrgRetlAmt;
	}

	/**
	 * get frtChrgTaxblFlg
	 *
	 * @return the value of frtChrgTaxblFlg
	 *
	 */
	public String getFrtChrgTaxblFlg() throws AttributeNotSetException {
		if (_frtChrgTaxblFlg == null) {
			throw new AttributeNotSetException("frt_chrg_taxbl_flg not set");
		}
		return _frtChrgTaxblFlg;
	}

	/**
	 * get mvndrOrdDt
	 *
	 * @return the value of mvndrOrdDt
	 *
	 */
	public NullOrDt getMvndrOrdDt() throws AttributeNotSetException {
		if (_mvndrOrdDt == null) {
			throw new AttributeNotSetException("mvndr_ord_dt not set");
		}
		return _mvndrOrdDt;
	}

	/**
	 * get mvndrRefNbr
	 *
	 * @return the value of mvndrRefNbr
	 *
	 */
	public String getMvndrRefNbr() throws AttributeNotSetException {
		if (_mvndrRefNbr == null) {
			throw new AttributeNotSetException("mvndr_ref_nbr not set");
		}
		return _mvndrRefNbr;
	}

	/**
	 * get expctdArvlDt
	 *
	 * @return the value of expctdArvlDt
	 *
	 */
	public NullOrDt getExpctdArvlDt() throws AttributeNotSetException {
		if (_expctdArvlDt == null) {
			throw new AttributeNotSetException("expctd_arvl_dt not set");
		}
		return _expctdArvlDt;
	}

	/**
	 * get autoFaxNtfyDt
	 *
	 * @return the value of autoFaxNtfyDt
	 *
	 */
	public NullOrDt getAutoFaxNtfyDt() throws AttributeNotSetException {
		if (_autoFaxNtfyDt == null) {
			throw new AttributeNotSetException("auto_fax_ntfy_dt not set");
		}
		return _autoFaxNtfyDt;
	}

	/**
	 * get recvOpenTubFlg
	 *
	 * @return the value of recvOpenTubFlg
	 *
	 */
	public String getRecvOpenTubFlg() throws AttributeNotSetException {
		if (_recvOpenTubFlg == null) {
			throw new AttributeNotSetException("recv_open_tub_flg not set");
		}
		return _recvOpenTubFlg;
	}

	/**
	 * get revRecvPostFlg
	 *
	 * @return the value of revRecvPostFlg
	 *
	 */
	public String getRevRecvPostFlg() throws AttributeNotSetException {
		if (_revRecvPostFlg == null) {
			throw new AttributeNotSetException("rev_recv_post_flg not set");
		}
		return _revRecvPostFlg;
	}

	/**
	 * get relSoNbr
	 *
	 * @return the value of relSoNbr
	 *
	 */
	public NullOrIntg getRelSoNbr() throws AttributeNotSetException {
		if (_relSoNbr == null) {
			throw new AttributeNotSetException("rel_so_nbr not set");
		}
		return _relSoNbr;
	}

	/**
	 * get poTrnsmTypCd
	 *
	 * @return the value of poTrnsmTypCd
	 *
	 */
	public NullOrIntg getPoTrnsmTypCd() throws AttributeNotSetException {
		if (_poTrnsmTypCd == null) {
			throw new AttributeNotSetException("po_trnsm_typ_cd not set");
		}
		return _poTrnsmTypCd;
	}

	/**
	 * get splInstrTxt
	 *
	 * @return the value of splInstrTxt
	 *
	 */
	public String getSplInstrTxt() throws AttributeNotSetException {
		if (_splInstrTxt == null) {
			throw new AttributeNotSetException("spl_instr_txt not set");
		}
		return _splInstrTxt;
	}


	/**
	 * output this instance as an xml string.
	 */
	@Override
	public String toString() {
		com.lanladex.ta.aa.messaging.utils.FastStringBuffer buff = new com.lanladex.ta.aa.messaging.utils.FastStringBuffer();

		// The element is always written self-closing, with no child content.
		buff.append("<").append(TAG_NAME);
		// The list form appends the suffix to TAG_NAME, giving "hd:so_list_entry". This is the
		// same name getBeanTag returns and TAG_HANDLERS maps back to this class.
		if (isListEntry()) {
			buff.append("_list_entry");
		}
		buff.append(" ");
		// Only set fields are written, in declaration order, each as name='value' followed by a
		// space. For example, a list-entry bean with only cust_ord_nbr 42 and so_line_nbr 3 set
		// starts as "<hd:so_list_entry cust_ord_nbr='42' so_line_nbr='3' ", followed by the
		// superclass text.
		if (_custOrdNbr != null) {
			buff.append(ATTR_custOrdNbr).append("='").append(_custOrdNbr.toString()).append("' ");
		}
		if (_soLineNbr != null) {
			buff.append(ATTR_soLineNbr).append("='").append(_soLineNbr.toString()).append("' ");
		}
		if (_strNbr != null) {
			buff.append(ATTR_strNbr).append("='").append(Utils.escapeAttr(_strNbr)).append("' ");
		}
		if (_crtTs != null) {
			buff.append(ATTR_crtTs).append("='").append(_crtTs.toString()).append("' ");
		}
		if (_poNbr != null) {
			buff.append(ATTR_poNbr).append("='").append(Utils.escapeAttr(_poNbr)).append("' ");
		}
		if (_merDeptNbr != null) {
			buff.append(ATTR_merDeptNbr).append("='").append(_merDeptNbr.toString()).append("' ");
		}
		if (_mvndrNbr != null) {
			buff.append(ATTR_mvndrNbr).append("='").append(_mvndrNbr.toString()).append("' ");
		}
		// Wrapper fields are written through their own toString, so the attribute holds exactly
		// the text the wrapper produces for its value.
		if (_quoteLeadTmDays != null) {
			buff.append(ATTR_quoteLeadTmDays).append("='").append(_quoteLeadTmDays.toString()).append("' ");
		}
		if (_dlvryLocInd != null) {
			buff.append(ATTR_dlvryLocInd).append("='").append(Utils.escapeAttr(_dlvryLocInd)).append("' ");
		}
		if (_dcNbr != null) {
			buff.append(ATTR_dcNbr).append("='").append(Utils.escapeAttr(_dcNbr)).append("' ");
		}
		if (_svcSiteNbr != null) {
			buff.append(ATTR_svcSiteNbr).append("='").append(_svcSiteNbr.toString()).append("' ");
		}
		if (_dlvryAgntNbr != null) {
			buff.append(ATTR_dlvryAgntNbr).append("='").append(_dlvryAgntNbr.toString()).append("' ");
		}
		if (_soFrtSkuNbr != null) {
			buff.append(ATTR_soFrtSkuNbr).append("='").append(_soFrtSkuNbr.toString()).append("' ");
		}
		if (_frtChrgRetlAmt != null) {
			buff.append(ATTR_frtChrgRetlAmt).append("='").append(_frtChrgRetlAmt.toString()).append("' ");
		}
		if (_frtChrgTaxblFlg != null) {
			buff.append(ATTR_frtChrgTaxblFlg).append("='").append(Utils.escapeAttr(_frtChrgTaxblFlg)).append("' ");
		}
		if (_mvndrOrdDt != null) {
			buff.append(ATTR_mvndrOrdDt).append("='").append(_mvndrOrdDt.toString()).append("' ");
		}
		if (_mvndrRefNbr != null) {
			buff.append(ATTR_mvndrRefNbr).append("='").append(Utils.escapeAttr(_mvndrRefNbr)).append("' ");
		}
		if (_expctdArvlDt != null) {
			buff.append(ATTR_expctdArvlDt).append("='").append(_expctdArvlDt.toString()).append("' ");
		}
		if (_autoFaxNtfyDt != null) {
			buff.append(ATTR_autoFaxNtfyDt).append("='").append(_autoFaxNtfyDt.toString()).append("' ");
		}
		if (_recvOpenTubFlg != null) {
			buff.append(ATTR_recvOpenTubFlg).append("='").append(Utils.escapeAttr(_recvOpenTubFlg)).append("' ");
		}
		if (_revRecvPostFlg != null) {
			buff.append(ATTR_revRecvPostFlg).append("='").append(Utils.escapeAttr(_revRecvPostFlg)).append("' ");
		}
		if (_relSoNbr != null) {
			buff.append(ATTR_relSoNbr).append("='").append(_relSoNbr.toString()).append("' ");
		}
		if (_poTrnsmTypCd != null) {
			buff.append(ATTR_poTrnsmTypCd).append("='").append(_poTrnsmTypCd.toString()).append("' ");
		}
		if (_splInstrTxt != null) {
			buff.append(ATTR_splInstrTxt).append("='").append(Utils.escapeAttr(_splInstrTxt)).append("' ");
		}
		// The superclass text lands inside the open tag, after this class's attributes and before
		// the closing "/>". It must therefore be attribute text for the output to stay a single
		// well-formed element.
		buff.append(super.toString());
		buff.append("/>\n");
		return buff.toString();
	}

}
