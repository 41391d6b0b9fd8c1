/*
 * Turns a measurement record's XML attributes into typed fields, either from a DOM node through
 * processNode or from SAX attributes through setAttributes. TAG_HANDLERS pairs both hd:meas and
 * hd:meas_list_entry with this class name, so either tag is parsed by the same code. Each parsing
 * path first calls the ListEntryBean version for the shared list-entry values, then reads every
 * measurement attribute in a fixed order. Getters throw AttributeNotSetException while a field is
 * null, and toString writes the fields back out as an empty XML element.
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
 * The Measurement response record
 * <p>
 * @see ListEntryBean
 */
public class MeasBean extends ListEntryBean {

	/**
	 * The fully qualified name of this Bean
	 */
	public static final String TAG_NAME = "hd:meas";
	/**
	 * for parsing this Bean starting either hd:meas or hd:meas_list_entry
	 */
	public static String[] TAG_HANDLERS = {"hd:meas",MeasBean.class.getName(),"hd:meas_list_entry",MeasBean.class.getName()};

	/**
	 * Plain-typed fields like this one are assigned whatever the Utils helper returns on every
	 * parse, so each call overwrites them.
	 */
	Integer _custOrdNbr = null;
	static final String ATTR_custOrdNbr = "cust_ord_nbr";
	Integer _measLineNbr = null;
	static final String ATTR_measLineNbr = "meas_line_nbr";
	String _strNbr = null;
	static final String ATTR_strNbr = "str_nbr";
	Date _crtTs = null;
	static final String ATTR_crtTs = "crt_ts";
	String _poNbr = null;
	static final String ATTR_poNbr = "po_nbr";
	String _rewrkTypInd = null;
	static final String ATTR_rewrkTypInd = "rewrk_typ_ind";
	Integer _relCustOrdNbr = null;
	static final String ATTR_relCustOrdNbr = "rel_cust_ord_nbr";
	Integer _relInstlNbr = null;
	static final String ATTR_relInstlNbr = "rel_instl_nbr";
	Integer _skuNbr = null;
	static final String ATTR_skuNbr = "sku_nbr";
	Integer _merDeptNbr = null;
	static final String ATTR_merDeptNbr = "mer_dept_nbr";
	Integer _merClassNbr = null;
	static final String ATTR_merClassNbr = "mer_class_nbr";
	Integer _merSubClassNbr = null;
	static final String ATTR_merSubClassNbr = "mer_sub_class_nbr";
	/**
	 * Retail amount and quantity are held as Float, while the cost and additional trip amounts
	 * below use the NullOrDec wrapper.
	 */
	Float _ordRetlAmt = null;
	static final String ATTR_ordRetlAmt = "ord_retl_amt";
	/**
	 * Wrapper-typed fields are assigned only when their attribute is present, so an absent
	 * attribute leaves the current value, which is null on a fresh bean.
	 */
	NullOrDec _ordCostAmt = null;
	static final String ATTR_ordCostAmt = "ord_cost_amt";
	Float _ordQty = null;
	static final String ATTR_ordQty = "ord_qty";
	NullOrDec _addlTripRetlAmt = null;
	static final String ATTR_addlTripRetlAmt = "addl_trip_retl_amt";
	String _lbrTaxblFlg = null;
	static final String ATTR_lbrTaxblFlg = "lbr_taxbl_flg";
	NullOrIntg _svcSiteNbr = null;
	static final String ATTR_svcSiteNbr = "svc_site_nbr";
	NullOrIntg _mvndrNbr = null;
	static final String ATTR_mvndrNbr = "mvndr_nbr";
	NullOrDt _instlrAssgDt = null;
	static final String ATTR_instlrAssgDt = "instlr_assg_dt";
	String _cmpltUserAudId = null;
	static final String ATTR_cmpltUserAudId = "cmplt_user_aud_id";
	NullOrDt _cmpltVrfyDt = null;
	static final String ATTR_cmpltVrfyDt = "cmplt_vrfy_dt";
	NullOrIntg _keyrecNbr = null;
	static final String ATTR_keyrecNbr = "keyrec_nbr";
	NullOrDt _keyrecDt = null;
	static final String ATTR_keyrecDt = "keyrec_dt";
	NullOrDt _schMeasDt = null;
	static final String ATTR_schMeasDt = "sch_meas_dt";
	String _splInstrTxt = null;
	static final String ATTR_splInstrTxt = "spl_instr_txt";


	/**
	 * Used by the SAX path, where setAttributes is called after construction.
	 */
	public MeasBean() {	}

	/**
	 * Parses at once, so the bean is fully filled when the constructor returns.
	 */
	public MeasBean(Node doc) throws XmlMsgException {
		this.processNode(doc);
	}

	public void processNode(Node doc) throws XmlMsgException {
		// Must run first so _isListEntry and the shared selection, language and display values are
		// set before the measurement fields.
		super.processNode(doc);
		Element root;

		// The root is resolved again here because the superclass does not expose the element it
		// found; the same Element-or-exception rule applies.
		if(doc instanceof Document) { root = ((Document)doc).getDocumentElement(); }
		else {
			try{ root = (Element) doc; }
			catch(ClassCastException cce) { throw new XmlMsgException("expected node to be an Element");}
		}

		// Unlike the shared values, these attributes are read whatever the tag name is, so an
		// hd:meas element fills them as well as an hd:meas_list_entry one.
		_custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr,root);
		_measLineNbr = Utils.getIntegerAttr(ATTR_measLineNbr,root);
		_strNbr = Utils.getStringAttr(ATTR_strNbr,root);
		_crtTs = Utils.getDateAttr(ATTR_crtTs,root);
		_poNbr = Utils.getStringAttr(ATTR_poNbr,root);
		_rewrkTypInd = Utils.getStringAttr(ATTR_rewrkTypInd,root);
		_relCustOrdNbr = Utils.getIntegerAttr(ATTR_relCustOrdNbr,root);
		_relInstlNbr = Utils.getIntegerAttr(ATTR_relInstlNbr,root);
		_skuNbr = Utils.getIntegerAttr(ATTR_skuNbr,root);
		_merDeptNbr = Utils.getIntegerAttr(ATTR_merDeptNbr,root);
		_merClassNbr = Utils.getIntegerAttr(ATTR_merClassNbr,root);
		_merSubClassNbr = Utils.getIntegerAttr(ATTR_merSubClassNbr,root);
		_ordRetlAmt = Utils.getFloatAttr(ATTR_ordRetlAmt,root);
		// DOM getAttribute returns an empty string for a missing attribute, so hasAttribute is
		// what keeps the field null when the attribute is absent instead of wrapping "".
		if(root.hasAttribute(ATTR_ordCostAmt))
			_ordCostAmt = new NullOrDec(root.getAttribute(ATTR_ordCostAmt));
		_ordQty = Utils.getFloatAttr(ATTR_ordQty,root);
		if(root.hasAttribute(ATTR_addlTripRetlAmt)) 
			_addlTripRetlAmt = new NullOrDec(root.getAttribute(ATTR_addlTripRetlAmt));
		_lbrTaxblFlg = Utils.getStringAttr(ATTR_lbrTaxblFlg,root);
		if(root.hasAttribute(ATTR_svcSiteNbr)) 
			_svcSiteNbr = new NullOrIntg(root.getAttribute(ATTR_svcSiteNbr));
		if(root.hasAttribute(ATTR_mvndrNbr)) 
			_mvndrNbr = new NullOrIntg(root.getAttribute(ATTR_mvndrNbr));
		if(root.hasAttribute(ATTR_instlrAssgDt)) 
			_instlrAssgDt = new NullOrDt(root.getAttribute(ATTR_instlrAssgDt));
		_cmpltUserAudId = Utils.getStringAttr(ATTR_cmpltUserAudId,root);
		if(root.hasAttribute(ATTR_cmpltVrfyDt)) 
			_cmpltVrfyDt = new NullOrDt(root.getAttribute(ATTR_cmpltVrfyDt));
		if(root.hasAttribute(ATTR_keyrecNbr)) 
			_keyrecNbr = new NullOrIntg(root.getAttribute(ATTR_keyrecNbr));
		if(root.hasAttribute(ATTR_keyrecDt)) 
			_keyrecDt = new NullOrDt(root.getAttribute(ATTR_keyrecDt));
		if(root.hasAttribute(ATTR_schMeasDt)) 
			_schMeasDt = new NullOrDt(root.getAttribute(ATTR_schMeasDt));
		_splInstrTxt = Utils.getStringAttr(ATTR_splInstrTxt,root);
	}

	/**
	 * Always returns hd:meas_list_entry, even when the parsed tag was plain hd:meas.
	 */
	public String getBeanTag() {
		return MeasBean.TAG_NAME+"_list_entry";
	}

	/**
	 * Mirrors processNode field by field and in the same order, so a record parsed through SAX
	 * carries the same values as one parsed through DOM.
	 */
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
		// Called first for the same reason as in processNode, setting the list-entry flag and
		// shared values before the measurement fields.
		super.setAttributes(tagName, atts);

		_custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr,atts);
		_measLineNbr = Utils.getIntegerAttr(ATTR_measLineNbr,atts);
		_strNbr = Utils.getStringAttr(ATTR_strNbr,atts);
		_crtTs = Utils.getDateAttr(ATTR_crtTs,atts);
		_poNbr = Utils.getStringAttr(ATTR_poNbr,atts);
		_rewrkTypInd = Utils.getStringAttr(ATTR_rewrkTypInd,atts);
		_relCustOrdNbr = Utils.getIntegerAttr(ATTR_relCustOrdNbr,atts);
		_relInstlNbr = Utils.getIntegerAttr(ATTR_relInstlNbr,atts);
		_skuNbr = Utils.getIntegerAttr(ATTR_skuNbr,atts);
		_merDeptNbr = Utils.getIntegerAttr(ATTR_merDeptNbr,atts);
		_merClassNbr = Utils.getIntegerAttr(ATTR_merClassNbr,atts);
		_merSubClassNbr = Utils.getIntegerAttr(ATTR_merSubClassNbr,atts);
		_ordRetlAmt = Utils.getFloatAttr(ATTR_ordRetlAmt,atts);
		// SAX getValue returns null for an absent attribute, so this null test plays the role
		// hasAttribute plays on the DOM path.
		if(atts.getValue(ATTR_ordCostAmt) != null)
			_ordCostAmt = new NullOrDec(atts.getValue(ATTR_ordCostAmt));
		_ordQty = Utils.getFloatAttr(ATTR_ordQty,atts);
		if(atts.getValue(ATTR_addlTripRetlAmt)!= null) 
			_addlTripRetlAmt = new NullOrDec(atts.getValue(ATTR_addlTripRetlAmt));
		_lbrTaxblFlg = Utils.getStringAttr(ATTR_lbrTaxblFlg,atts);
		if(atts.getValue(ATTR_svcSiteNbr) != null) 
			_svcSiteNbr = new NullOrIntg(atts.getValue(ATTR_svcSiteNbr));
		if(atts.getValue(ATTR_mvndrNbr) != null) 
			_mvndrNbr = new NullOrIntg(atts.getValue(ATTR_mvndrNbr));
		if(atts.getValue(ATTR_instlrAssgDt) != null) 
			_instlrAssgDt = new NullOrDt(atts.getValue(ATTR_instlrAssgDt));
		_cmpltUserAudId = Utils.getStringAttr(ATTR_cmpltUserAudId,atts);
		if(atts.getValue(ATTR_cmpltVrfyDt) != null) 
			_cmpltVrfyDt = new NullOrDt(atts.getValue(ATTR_cmpltVrfyDt));
		if(atts.getValue(ATTR_keyrecNbr) != null) 
			_keyrecNbr = new NullOrIntg(atts.getValue(ATTR_keyrecNbr));
		if(atts.getValue(ATTR_keyrecDt) != null) 
			_keyrecDt = new NullOrDt(atts.getValue(ATTR_keyrecDt));
		if(atts.getValue(ATTR_schMeasDt) != null) 
			_schMeasDt = new NullOrDt(atts.getValue(ATTR_schMeasDt));
		_splInstrTxt = Utils.getStringAttr(ATTR_splInstrTxt,atts);
	}


	/**
	 * @return	<code>Integer</code> customer order number for measure
	 */
	public Integer getCustOrdNbr () throws AttributeNotSetException {
		// Each getter follows this pattern: null means the attribute was not read, which the
		// caller learns through AttributeNotSetException and not through a null return.
		if(_custOrdNbr==null) throw new AttributeNotSetException(ATTR_custOrdNbr+" not set");
		return _custOrdNbr;
	}

	/**
	 * @return	<code>Integer</code> line number of measure
	 */
	public Integer getMeasLineNbr () throws AttributeNotSetException {
		if(_measLineNbr==null) throw new AttributeNotSetException(ATTR_measLineNbr+" not set");
		return _measLineNbr;
	}

	/**
	 * @return	<code>String</code> store number
	 */
	public String getStrNbr () throws AttributeNotSetException {
		if(_strNbr==null) throw new AttributeNotSetException(ATTR_strNbr+" not set");
		return _strNbr;
	}

	/**
	 * @return	<code>Date</code> creation timestamp of measure
	 */
	public Date getCrtTs () throws AttributeNotSetException {
		// Returns the stored Date object itself, so changes the caller makes to it show up in this
		// bean.
		if(_crtTs==null) throw new AttributeNotSetException(ATTR_crtTs+" not set");
		return _crtTs;
	}

	/**
	 * @return	<code>String</code> purchase order number
	 */
	public String getPoNbr () throws AttributeNotSetException {
		if(_poNbr==null) throw new AttributeNotSetException(ATTR_poNbr+" not set");
		return _poNbr;
	}

	/**
	 * Indicates whether measurement is for a re-work order or not.
	 *
	 * @return	<code>String</code> rework type indicator
	 */
	public String getRewrkTypInd () throws AttributeNotSetException {
		if(_rewrkTypInd==null) throw new AttributeNotSetException(ATTR_rewrkTypInd+" not set");
		return _rewrkTypInd;
	}

	/**
	 * @return	<code>Integer</code> number of related order
	 */
	public Integer getRelCustOrdNbr () throws AttributeNotSetException {
		if(_relCustOrdNbr==null) throw new AttributeNotSetException(ATTR_relCustOrdNbr+" not set");
		return _relCustOrdNbr;
	}

	/**
	 * @return	<code>Integer</code> number of related installation
	 */
	public Integer getRelInstlNbr () throws AttributeNotSetException {
		if(_relInstlNbr==null) throw new AttributeNotSetException(ATTR_relInstlNbr+" not set");
		return _relInstlNbr;
	}

	/**
	 * @return	<code>Integer</code> SKU number
	 */
	public Integer getSkuNbr () throws AttributeNotSetException {
		if(_skuNbr==null) throw new AttributeNotSetException(ATTR_skuNbr+" not set");
		return _skuNbr;
	}

	/**
	 * @return	<code>Integer</code> merchandise department number
	 */
	public Integer getMerDeptNbr () throws AttributeNotSetException {
		if(_merDeptNbr==null) throw new AttributeNotSetException(ATTR_merDeptNbr+" not set");
		return _merDeptNbr;
	}

	/**
	 * @return	<code>Integer</code> merchandise class SKU is found in
	 */
	public Integer getMerClassNbr () throws AttributeNotSetException {
		if(_merClassNbr==null) throw new AttributeNotSetException(ATTR_merClassNbr+" not set");
		return _merClassNbr;
	}

	/**
	 * @return	<code>Integer</code> merchandise sub-class SKU is found in
	 */
	public Integer getMerSubClassNbr () throws AttributeNotSetException {
		if(_merSubClassNbr==null) throw new AttributeNotSetException(ATTR_merSubClassNbr+" not set");
		return _merSubClassNbr;
	}

	/**
	 * @return	<code>Float</code> retail dollar amount of order
	 */
	public Float getOrdRetlAmt () throws AttributeNotSetException {
		if(_ordRetlAmt==null) throw new AttributeNotSetException(ATTR_ordRetlAmt+" not set");
		return _ordRetlAmt;
	}

	/**
	 * @return	<code>NullOrDec</code> cost dollar amount of order
	 */
	public NullOrDec getOrdCostAmt () throws AttributeNotSetException {
		// Because a present attribute always produces a new wrapper, this and the other wrapper
		// getters throw only when the attribute was missing from the parsed element.
		if(_ordCostAmt==null) throw new AttributeNotSetException(ATTR_ordCostAmt+" not set");
		return _ordCostAmt;
	}

	/**
	 * @return	<code>Float</code> quantity ordered
	 */
	public Float getOrdQty () throws AttributeNotSetException {
		if(_ordQty==null) throw new AttributeNotSetException(ATTR_ordQty+" not set");
		return _ordQty;
	}

	/**
	 * @return	<code>NullOrDec</code> additional trip retail dollar amount
	 */
	public NullOrDec getAddlTripRetlAmt () throws AttributeNotSetException {
		if(_addlTripRetlAmt==null) throw new AttributeNotSetException(ATTR_addlTripRetlAmt+" not set");
		return _addlTripRetlAmt;
	}

	/**
	 * Indicates whether labor taxable or not
	 *
	 * @return	<code>String</code> labor taxable flag
	 */
	public String getLbrTaxblFlg () throws AttributeNotSetException {
		if(_lbrTaxblFlg==null) throw new AttributeNotSetException(ATTR_lbrTaxblFlg+" not set");
		return _lbrTaxblFlg;
	}

	/**
	 * @return	<code>NullOrIntg</code> service site number
	 */
	public NullOrIntg getSvcSiteNbr () throws AttributeNotSetException {
		if(_svcSiteNbr==null) throw new AttributeNotSetException(ATTR_svcSiteNbr+" not set");
		return _svcSiteNbr;
	}

	/**
	 * @return	<code>NullOrIntg</code> vendor number
	 */
	public NullOrIntg getMvndrNbr () throws AttributeNotSetException {
		if(_mvndrNbr==null) throw new AttributeNotSetException(ATTR_mvndrNbr+" not set");
		return _mvndrNbr;
	}

	/**
	 * @return	<code>NullOrDt</code> installer assignment date
	 */
	public NullOrDt getInstlrAssgDt () throws AttributeNotSetException {
		if(_instlrAssgDt==null) throw new AttributeNotSetException(ATTR_instlrAssgDt+" not set");
		return _instlrAssgDt;
	}

	/**
	 * @return	<code>String</code> user audit id of completing user
	 */
	public String getCmpltUserAudId () throws AttributeNotSetException {
		if(_cmpltUserAudId==null) throw new AttributeNotSetException(ATTR_cmpltUserAudId+" not set");
		return _cmpltUserAudId;
	}

	/**
	 * @return	<code>NullOrDt</code> completion verification date
	 */
	public NullOrDt getCmpltVrfyDt () throws AttributeNotSetException {
		if(_cmpltVrfyDt==null) throw new AttributeNotSetException(ATTR_cmpltVrfyDt+" not set");
		return _cmpltVrfyDt;
	}

	/**
	 * @return	<code>NullOrIntg</code> keyrec number
	 */
	public NullOrIntg getKeyrecNbr () throws AttributeNotSetException {
		if(_keyrecNbr==null) throw new AttributeNotSetException(ATTR_keyrecNbr+" not set");
		return _keyrecNbr;
	}

	/**
	 * @return	<code>NullOrDt</code> date keyrec made
	 */
	public NullOrDt getKeyrecDt () throws AttributeNotSetException {
		if(_keyrecDt==null) throw new AttributeNotSetException(ATTR_keyrecDt+" not set");
		return _keyrecDt;
	}

	/**
	 * @return	<code>NullOrDt</code> scheduled date of measurement
	 */
	public NullOrDt getSchMeasDt () throws AttributeNotSetException {
		if(_schMeasDt==null) throw new AttributeNotSetException(ATTR_schMeasDt+" not set");
		return _schMeasDt;
	}

	/**
	 * @return	<code>String</code> special instructions text field
	 */
	public String getSplInstrTxt () throws AttributeNotSetException {
		// Returns the raw text; only toString escapes it.
		if(_splInstrTxt==null) throw new AttributeNotSetException(ATTR_splInstrTxt+" not set");
		return _splInstrTxt;
	}

	/**
	 * @return	<code>String</code> String representation of this Bean
	 */
	public String toString() {
		// For a parsed hd:meas_list_entry with cust_ord_nbr 5, sel_flg true and lang_cd en, this
		// builds "<hd:meas" + "_list_entry" + " " + "cust_ord_nbr='5' " + "sel_flg='true'
		// lang_cd='en'" + "/>\n".
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(MeasBean.TAG_NAME);
		// The suffix follows the tag actually parsed, as recorded in isListEntry, not getBeanTag.
		if(isListEntry()) buff.append("_list_entry");
		buff.append(" ");
		// Each present field adds name='value' followed by a space, so the superclass text at the
		// end comes after a trailing space; null fields are skipped.
		if(_custOrdNbr!=null) buff.append(ATTR_custOrdNbr).append("='").append(_custOrdNbr.toString()).append("' ");
		if(_measLineNbr!=null) buff.append(ATTR_measLineNbr).append("='").append(_measLineNbr.toString()).append("' ");
		if(_strNbr!=null) buff.append(ATTR_strNbr).append("='").append(_strNbr.toString()).append("' ");
		// Date.toString uses Java's default date format, so the text here need not match the
		// format crt_ts arrived in.
		if(_crtTs!=null) buff.append(ATTR_crtTs).append("='").append(_crtTs.toString()).append("' ");
		if(_poNbr!=null) buff.append(ATTR_poNbr).append("='").append(_poNbr.toString()).append("' ");
		if(_rewrkTypInd!=null) buff.append(ATTR_rewrkTypInd).append("='").append(_rewrkTypInd.toString()).append("' ");
		if(_relCustOrdNbr!=null) buff.append(ATTR_relCustOrdNbr).append("='").append(_relCustOrdNbr.toString()).append("' ");
		if(_relInstlNbr!=null) buff.append(ATTR_relInstlNbr).append("='").append(_relInstlNbr.toString()).append("' ");
		if(_skuNbr!=null) buff.append(ATTR_skuNbr).append("='").append(_skuNbr.toString()).append("' ");
		if(_merDeptNbr!=null) buff.append(ATTR_merDeptNbr).append("='").append(_merDeptNbr.toString()).append("' ");
		if(_merClassNbr!=null) buff.append(ATTR_merClassNbr).append("='").append(_merClassNbr.toString()).append("' ");
		if(_merSubClassNbr!=null) buff.append(ATTR_merSubClassNbr).append("='").append(_merSubClassNbr.toString()).append("' ");
		if(_ordRetlAmt!=null) buff.append(ATTR_ordRetlAmt).append("='").append(_ordRetlAmt.toString()).append("' ");
		// The wrapper's own toString decides how its value appears here.
		if(_ordCostAmt!=null) buff.append(ATTR_ordCostAmt).append("='").append(_ordCostAmt.toString()).append("' ");
		if(_ordQty!=null) buff.append(ATTR_ordQty).append("='").append(_ordQty.toString()).append("' ");
		if(_addlTripRetlAmt!=null) buff.append(ATTR_addlTripRetlAmt).append("='").append(_addlTripRetlAmt.toString()).append("' ");
		if(_lbrTaxblFlg!=null) buff.append(ATTR_lbrTaxblFlg).append("='").append(_lbrTaxblFlg.toString()).append("' ");
		if(_svcSiteNbr!=null) buff.append(ATTR_svcSiteNbr).append("='").append(_svcSiteNbr.toString()).append("' ");
		if(_mvndrNbr!=null) buff.append(ATTR_mvndrNbr).append("='").append(_mvndrNbr.toString()).append("' ");
		if(_instlrAssgDt!=null) buff.append(ATTR_instlrAssgDt).append("='").append(_instlrAssgDt.toString()).append("' ");
		if(_cmpltUserAudId!=null) buff.append(ATTR_cmpltUserAudId).append("='").append(_cmpltUserAudId.toString()).append("' ");
		if(_cmpltVrfyDt!=null) buff.append(ATTR_cmpltVrfyDt).append("='").append(_cmpltVrfyDt.toString()).append("' ");
		if(_keyrecNbr!=null) buff.append(ATTR_keyrecNbr).append("='").append(_keyrecNbr.toString()).append("' ");
		if(_keyrecDt!=null) buff.append(ATTR_keyrecDt).append("='").append(_keyrecDt.toString()).append("' ");
		if(_schMeasDt!=null) buff.append(ATTR_schMeasDt).append("='").append(_schMeasDt.toString()).append("' ");
		// Only the special instruction text is passed through Utils.escapeAttr; every other value
		// is appended as it stands.
		if(_splInstrTxt!=null) buff.append(ATTR_splInstrTxt).append("='").append(Utils.escapeAttr(_splInstrTxt)).append("' ");
		// Adds sel_flg and lang_cd from ListEntryBean; the display text is not part of that
		// output.
		buff.append(super.toString());
		// A newline follows the closing marker, so joining the results of several beans gives one
		// element per line.
		buff.append("/>\n");
		return buff.toString();
	}
}
