/*
 * Maps one XML element, hd:so_mer or hd:so_mer_list_entry, onto typed fields and back. Values
 * enter either from a DOM node through processNode or from SAX start-element attributes through
 * setAttributes. Both let the base class read its part first, then read every attribute named by
 * an ATTR_ constant into its matching field. Getters hand the values out but throw
 * AttributeNotSetException for any field left null. toString writes the non-null fields back out
 * as one self-closing element.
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

public class SoMerBean extends ListEntryBean {

	public static final String TAG_NAME = "hd:so_mer" ;
	/**
	 * Pairs of tag name and class name. Both the plain tag and its _list_entry form map to this
	 * same class name.
	 */
	public static String[] TAG_HANDLERS = { TAG_NAME, SoMerBean.class.getName(), TAG_NAME+"_list_entry" , SoMerBean.class.getName() };
	
	/**
	 * Each value field starts as null and sits next to the ATTR_ constant holding its XML
	 * attribute name. Null is what the getters treat as not set and what toString skips.
	 */
	Integer _custOrdNbr = null;
	static final String ATTR_custOrdNbr = "cust_ord_nbr";
	Integer _soLineNbr = null;
	static final String ATTR_soLineNbr = "so_line_nbr";
	Integer _soMerLineNbr = null;
	static final String ATTR_soMerLineNbr = "so_mer_line_nbr";
	String _strNbr = null;
	static final String ATTR_strNbr = "str_nbr";
	Timestamp _crtTs = null;
	static final String ATTR_crtTs = "crt_ts";
	Integer _skuNbr = null;
	static final String ATTR_skuNbr = "sku_nbr";
	Integer _merDeptNbr = null;
	static final String ATTR_merDeptNbr = "mer_dept_nbr";
	Integer _merClassNbr = null;
	static final String ATTR_merClassNbr = "mer_class_nbr";
	Integer _merSubClassNbr = null;
	static final String ATTR_merSubClassNbr = "mer_sub_class_nbr";
	String _mvndrPartNbr = null;
	static final String ATTR_mvndrPartNbr = "mvndr_part_nbr";
	Integer _uoiCd = null;
	static final String ATTR_uoiCd = "uoi_cd";
	/**
	 * Unlike the Integer, Float and String fields, the NullOrDec and NullOrIntg fields are not
	 * filled through Utils. They are built directly from the raw attribute text, and only when
	 * that attribute is present.
	 */
	NullOrDec _ordCatlgAmt = null;
	static final String ATTR_ordCatlgAmt = "ord_catlg_amt";
	Float _ordRetlAmt = null;
	static final String ATTR_ordRetlAmt = "ord_retl_amt";
	String _taxblFlg = null;
	static final String ATTR_taxblFlg = "taxbl_flg";
	NullOrDec _ordCostAmt = null;
	static final String ATTR_ordCostAmt = "ord_cost_amt";
	Float _ordQty = null;
	static final String ATTR_ordQty = "ord_qty";
	String _merStgAreaTxt = null;
	static final String ATTR_merStgAreaTxt = "mer_stg_area_txt";
	NullOrIntg _relDlvryNbr = null;
	static final String ATTR_relDlvryNbr = "rel_dlvry_nbr";
	NullOrIntg _relInstlNbr = null;
	static final String ATTR_relInstlNbr = "rel_instl_nbr";
	NullOrIntg _relWillCallNbr = null;
	static final String ATTR_relWillCallNbr = "rel_will_call_nbr";
	String _dlvryInstrFlg = null;
	static final String ATTR_dlvryInstrFlg = "dlvry_instr_flg";
	Integer _cordSrcRefNbr = null;
	static final String ATTR_cordSrcRefNbr = "cord_src_ref_nbr";
	Integer _hazmatClassCd = null;
	static final String ATTR_hazmatClassCd = "hazmat_class_cd";
	Float _sellPkWt = null;
	static final String ATTR_sellPkWt = "sell_pk_wt";
	Integer _wtUomCd = null;
	static final String ATTR_wtUomCd = "wt_uom_cd";
	String _shrtMerDesc = null;
	static final String ATTR_shrtMerDesc = "shrt_mer_desc";
	String _merDesc = null;
	static final String ATTR_merDesc = "mer_desc";

	public SoMerBean() { }
	/**
	 * Parses at once, so any XmlMsgException from processNode propagates out of the constructor.
	 */
	public SoMerBean(Node n) throws XmlMsgException { processNode(n); }
	
	/**
	 * Base class state is read first, then this class's attributes. The field assignments follow
	 * the field declaration order, and none reads another field, so reordering them changes no
	 * result.
	 */
	public void processNode(Node messageNode) throws XmlMsgException {
		super.processNode(messageNode);
	Element element;
		// A whole Document is narrowed to its root element. Any other node must itself be an
		// Element, and a failed cast is reported as XmlMsgException instead of ClassCastException.
		if ( messageNode instanceof Document ) {
			element = ((Document)messageNode).getDocumentElement();
		} else {
			try {
				element = (Element)messageNode;
			} catch (ClassCastException cce) {
				 throw new XmlMsgException("expected node to be an Element");
			}
		}
			
		// Each Utils call receives the attribute name and the element. Its return value replaces
		// the field outright, whatever the field held before.
		this._custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, element);
		this._soLineNbr = Utils.getIntegerAttr(ATTR_soLineNbr, element);
		this._soMerLineNbr = Utils.getIntegerAttr(ATTR_soMerLineNbr, element);
		this._strNbr = Utils.getStringAttr(ATTR_strNbr, element);
		// crt_ts is read through getTimestampAttr, so the text it accepts is whatever that helper
		// parses.
		this._crtTs = Utils.getTimestampAttr(ATTR_crtTs, element);
		this._skuNbr = Utils.getIntegerAttr(ATTR_skuNbr, element);
		this._merDeptNbr = Utils.getIntegerAttr(ATTR_merDeptNbr, element);
		this._merClassNbr = Utils.getIntegerAttr(ATTR_merClassNbr, element);
		this._merSubClassNbr = Utils.getIntegerAttr(ATTR_merSubClassNbr, element);
		this._mvndrPartNbr = Utils.getStringAttr(ATTR_mvndrPartNbr, element);
		this._uoiCd = Utils.getIntegerAttr(ATTR_uoiCd, element);
		// Guarded by hasAttribute. With the attribute absent, the field keeps its prior value
		// (null on a fresh bean), so getOrdCatlgAmt then throws. With it present, the field holds
		// a newly built wrapper.
		if ( element.hasAttribute(ATTR_ordCatlgAmt) ) 
			this._ordCatlgAmt = new NullOrDec(element.getAttribute(ATTR_ordCatlgAmt));
		this._ordRetlAmt = Utils.getFloatAttr(ATTR_ordRetlAmt, element);
		this._taxblFlg = Utils.getStringAttr(ATTR_taxblFlg, element);
		if ( element.hasAttribute(ATTR_ordCostAmt) )
			this._ordCostAmt = new NullOrDec(element.getAttribute(ATTR_ordCostAmt));
		this._ordQty = Utils.getFloatAttr(ATTR_ordQty, element);
		this._merStgAreaTxt = Utils.getStringAttr(ATTR_merStgAreaTxt, element);
		// The three NullOrIntg fields follow the same present-only rule as the two NullOrDec
		// amounts.
		if ( element.hasAttribute(ATTR_relDlvryNbr) )
			this._relDlvryNbr = new NullOrIntg(element.getAttribute(ATTR_relDlvryNbr));
		if ( element.hasAttribute(ATTR_relInstlNbr) )
			this._relInstlNbr = new NullOrIntg(element.getAttribute(ATTR_relInstlNbr));
		if ( element.hasAttribute(ATTR_relWillCallNbr) )
			this._relWillCallNbr = new NullOrIntg(element.getAttribute(ATTR_relWillCallNbr));
		this._dlvryInstrFlg = Utils.getStringAttr(ATTR_dlvryInstrFlg, element);
		this._cordSrcRefNbr = Utils.getIntegerAttr(ATTR_cordSrcRefNbr, element);
		this._hazmatClassCd = Utils.getIntegerAttr(ATTR_hazmatClassCd, element);
		this._sellPkWt = Utils.getFloatAttr(ATTR_sellPkWt, element);
		this._wtUomCd = Utils.getIntegerAttr(ATTR_wtUomCd, element);
		this._shrtMerDesc = Utils.getStringAttr(ATTR_shrtMerDesc, element);
		this._merDesc = Utils.getStringAttr(ATTR_merDesc, element);
				}

	/**
	 * Always returns hd:so_mer_list_entry, whatever isListEntry says. toString, by contrast,
	 * chooses between the two tag spellings by isListEntry.
	 */
	public String getBeanTag() {
		return TAG_NAME+"_list_entry";
	}

	/**
	 * SAX counterpart of processNode. It reads the same attributes from the start-element
	 * attribute list after the base class has taken its share.
	 */
	public void setAttributes(String qName, Attributes atts) throws XmlMsgException {
		super.setAttributes(qName, atts);
		this._custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, atts);
		this._soLineNbr = Utils.getIntegerAttr(ATTR_soLineNbr, atts);
		this._soMerLineNbr = Utils.getIntegerAttr(ATTR_soMerLineNbr, atts);
		this._strNbr = Utils.getStringAttr(ATTR_strNbr, atts);
		this._crtTs = Utils.getTimestampAttr(ATTR_crtTs, atts);
		this._skuNbr = Utils.getIntegerAttr(ATTR_skuNbr, atts);
		this._merDeptNbr = Utils.getIntegerAttr(ATTR_merDeptNbr, atts);
		this._merClassNbr = Utils.getIntegerAttr(ATTR_merClassNbr, atts);
		this._merSubClassNbr = Utils.getIntegerAttr(ATTR_merSubClassNbr, atts);
		this._mvndrPartNbr = Utils.getStringAttr(ATTR_mvndrPartNbr, atts);
		this._uoiCd = Utils.getIntegerAttr(ATTR_uoiCd, atts);
		// Attributes.getValue returns null for an absent name, so this check plays the role of
		// hasAttribute in processNode. The field is assigned only on a hit. When setAttributes
		// runs again on the same bean and the new element lacks this attribute, the earlier amount
		// stays, while the Utils-fed fields are reassigned.
		if (atts.getValue(ATTR_ordCatlgAmt) != null)
			this._ordCatlgAmt = new NullOrDec(atts.getValue(ATTR_ordCatlgAmt));
		this._ordRetlAmt = Utils.getFloatAttr(ATTR_ordRetlAmt, atts);
		this._taxblFlg = Utils.getStringAttr(ATTR_taxblFlg, atts);
		if (atts.getValue(ATTR_ordCostAmt) != null)
			this._ordCostAmt = new NullOrDec(atts.getValue(ATTR_ordCostAmt));
		this._ordQty = Utils.getFloatAttr(ATTR_ordQty, atts);
		this._merStgAreaTxt = Utils.getStringAttr(ATTR_merStgAreaTxt, atts);
		if (atts.getValue(ATTR_relDlvryNbr) != null)
			this._relDlvryNbr = new NullOrIntg(atts.getValue(ATTR_relDlvryNbr));
		if (atts.getValue(ATTR_relInstlNbr) != null)
			this._relInstlNbr = new NullOrIntg(atts.getValue(ATTR_relInstlNbr));
		if (atts.getValue(ATTR_relWillCallNbr) != null)
			this._relWillCallNbr = new NullOrIntg(atts.getValue(ATTR_relWillCallNbr));
		this._dlvryInstrFlg = Utils.getStringAttr(ATTR_dlvryInstrFlg, atts);
		this._cordSrcRefNbr = Utils.getIntegerAttr(ATTR_cordSrcRefNbr, atts);
		this._hazmatClassCd = Utils.getIntegerAttr(ATTR_hazmatClassCd, atts);
		this._sellPkWt = Utils.getFloatAttr(ATTR_sellPkWt, atts);
		this._wtUomCd = Utils.getIntegerAttr(ATTR_wtUomCd, atts);
		this._shrtMerDesc = Utils.getStringAttr(ATTR_shrtMerDesc, atts);
		this._merDesc = Utils.getStringAttr(ATTR_merDesc, atts);
		
	}

/**
 * Every getter below follows this pattern. A null field means the attribute was never read, and
 * the caller gets AttributeNotSetException naming the attribute instead of a null.
 */
public Integer getCustOrdNbr() throws AttributeNotSetException
{
	if ( this._custOrdNbr == null )
		throw new AttributeNotSetException("cust_ord_nbr not set");
	return this._custOrdNbr;
}
public Integer getSoLineNbr() throws AttributeNotSetException
{
	if ( this._soLineNbr == null )
		throw new AttributeNotSetException("so_line_nbr not set");
	return this._soLineNbr;
}
public Integer getSoMerLineNbr() throws AttributeNotSetException
{
	if ( this._soMerLineNbr == null )
		throw new AttributeNotSetException("so_mer_line_nbr not set");
	return this._soMerLineNbr;
}
public String getStrNbr() throws AttributeNotSetException
{
	if ( this._strNbr == null )
		throw new AttributeNotSetException("str_nbr not set");
	return this._strNbr;
}
public Timestamp getCrtTs() throws AttributeNotSetException
{
	if ( this._crtTs == null )
		throw new AttributeNotSetException("crt_ts not set");
	return this._crtTs;
}
public Integer getSkuNbr() throws AttributeNotSetException
{
	if ( this._skuNbr == null )
		throw new AttributeNotSetException("sku_nbr not set");
	return this._skuNbr;
}
public Integer getMerDeptNbr() throws AttributeNotSetException
{
	if ( this._merDeptNbr == null )
		throw new AttributeNotSetException("mer_dept_nbr not set");
	return this._merDeptNbr;
}
public Integer getMerClassNbr() throws AttributeNotSetException
{
	if ( this._merClassNbr == null )
		throw new AttributeNotSetException("mer_class_nbr not set");
	return this._merClassNbr;
}
public Integer getMerSubClassNbr() throws AttributeNotSetException
{
	if ( this._merSubClassNbr == null )
		throw new AttributeNotSetException("mer_sub_class_nbr not set");
	return this._merSubClassNbr;
}
public String getMvndrPartNbr() throws AttributeNotSetException
{
	if ( this._mvndrPartNbr == null )
		throw new AttributeNotSetException("mvndr_part_nbr not set");
	return this._mvndrPartNbr;
}
public Integer getUoiCd() throws AttributeNotSetException
{
	if ( this._uoiCd == null )
		throw new AttributeNotSetException("uoi_cd not set");
	return this._uoiCd;
}
/**
 * A non-null return only says the attribute was present. What the wrapper holds is decided by
 * NullOrDec.
 */
public NullOrDec getOrdCatlgAmt() throws AttributeNotSetException
{
	if ( this._ordCatlgAmt == null )
		throw new AttributeNotSetException("ord_catlg_amt not set");
	return this._ordCatlgAmt;
}
public Float getOrdRetlAmt() throws AttributeNotSetException
{
	if ( this._ordRetlAmt == null )
		throw new AttributeNotSetException("ord_retl_amt not set");
	return this._ordRetlAmt;
}
public String getTaxblFlg() throws AttributeNotSetException
{
	if ( this._taxblFlg == null )
		throw new AttributeNotSetException("taxbl_flg not set");
	return this._taxblFlg;
}
public NullOrDec getOrdCostAmt() throws AttributeNotSetException
{
	if ( this._ordCostAmt == null )
		throw new AttributeNotSetException("ord_cost_amt not set");
	return this._ordCostAmt;
}
public Float getOrdQty() throws AttributeNotSetException
{
	if ( this._ordQty == null )
		throw new AttributeNotSetException("ord_qty not set");
	return this._ordQty;
}
public String getMerStgAreaTxt() throws AttributeNotSetException
{
	if ( this._merStgAreaTxt == null )
		throw new AttributeNotSetException("mer_stg_area_txt not set");
	return this._merStgAreaTxt;
}
public NullOrIntg getRelDlvryNbr() throws AttributeNotSetException
{
	if ( this._relDlvryNbr == null )
		throw new AttributeNotSetException("rel_dlvry_nbr not set");
	return this._relDlvryNbr;
}
public NullOrIntg getRelInstlNbr() throws AttributeNotSetException
{
	if ( this._relInstlNbr == null )
		throw new AttributeNotSetException("rel_instl_nbr not set");
	return this._relInstlNbr;
}
public NullOrIntg getRelWillCallNbr() throws AttributeNotSetException
{
	if ( this._relWillCallNbr == null )
		throw new AttributeNotSetException("rel_will_call_nbr not set");
	return this._relWillCallNbr;
}
public String getDlvryInstrFlg() throws AttributeNotSetException
{
	if ( this._dlvryInstrFlg == null )
		throw new AttributeNotSetException("dlvry_instr_flg not set");
	return this._dlvryInstrFlg;
}
public Integer getCordSrcRefNbr() throws AttributeNotSetException
{
	if ( this._cordSrcRefNbr == null )
		throw new AttributeNotSetException("cord_src_ref_nbr not set");
	return this._cordSrcRefNbr;
}
public Integer getHazmatClassCd() throws AttributeNotSetException
{
	if ( this._hazmatClassCd == null )
		throw new AttributeNotSetException("hazmat_class_cd not set");
	return this._hazmatClassCd;
}
public Float getSellPkWt() throws AttributeNotSetException
{
	if ( this._sellPkWt == null )
		throw new AttributeNotSetException("sell_pk_wt not set");
	return this._sellPkWt;
}
public Integer getWtUomCd() throws AttributeNotSetException
{
	if ( this._wtUomCd == null )
		throw new AttributeNotSetException("wt_uom_cd not set");
	return this._wtUomCd;
}
public String getShrtMerDesc() throws AttributeNotSetException
{
	if ( this._shrtMerDesc == null )
		throw new AttributeNotSetException("shrt_mer_desc not set");
	return this._shrtMerDesc;
}
public String getMerDesc() throws AttributeNotSetException
{
	if ( this._merDesc == null )
		throw new AttributeNotSetException("mer_desc not set");
	return this._merDesc;
}
	/**
	 * Serialises the bean as one self-closing element with single-quoted attributes, each followed
	 * by a space. Only non-null fields are written, in declaration order. For example, a
	 * list-entry bean with only cust_ord_nbr 42 and sku_nbr 7 set yields <hd:so_mer_list_entry
	 * cust_ord_nbr='42' sku_nbr='7' , then the base class's text, then /> and a newline.
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		if ( super.isListEntry() )
			buff.append("_list_entry");
		buff.append(" ");
		if ( this._custOrdNbr != null )
			buff.append(ATTR_custOrdNbr).append("='").append(this._custOrdNbr.toString()).append("' ");
		if ( this._soLineNbr != null )
			buff.append(ATTR_soLineNbr).append("='").append(this._soLineNbr.toString()).append("' ");
		if ( this._soMerLineNbr != null )
			buff.append(ATTR_soMerLineNbr).append("='").append(this._soMerLineNbr.toString()).append("' ");
		if ( this._strNbr != null )
			buff.append(ATTR_strNbr).append("='").append(this._strNbr.toString()).append("' ");
		// Timestamp.toString gives the JDBC form yyyy-mm-dd hh:mm:ss.fffffffff, so that is the
		// text written for crt_ts.
		if ( this._crtTs != null )
			buff.append(ATTR_crtTs).append("='").append(this._crtTs.toString()).append("' ");
		if ( this._skuNbr != null )
			buff.append(ATTR_skuNbr).append("='").append(this._skuNbr.toString()).append("' ");
		if ( this._merDeptNbr != null )
			buff.append(ATTR_merDeptNbr).append("='").append(this._merDeptNbr.toString()).append("' ");
		if ( this._merClassNbr != null )
			buff.append(ATTR_merClassNbr).append("='").append(this._merClassNbr.toString()).append("' ");
		if ( this._merSubClassNbr != null )
			buff.append(ATTR_merSubClassNbr).append("='").append(this._merSubClassNbr.toString()).append("' ");
		if ( this._mvndrPartNbr != null )
			buff.append(ATTR_mvndrPartNbr).append("='").append(this._mvndrPartNbr.toString()).append("' ");
		if ( this._uoiCd != null )
			buff.append(ATTR_uoiCd).append("='").append(this._uoiCd.toString()).append("' ");
		if ( this._ordCatlgAmt != null )
			buff.append(ATTR_ordCatlgAmt).append("='").append(this._ordCatlgAmt.toString()).append("' ");
		if ( this._ordRetlAmt != null )
			buff.append(ATTR_ordRetlAmt).append("='").append(this._ordRetlAmt.toString()).append("' ");
		if ( this._taxblFlg != null )
			buff.append(ATTR_taxblFlg).append("='").append(this._taxblFlg.toString()).append("' ");
		if ( this._ordCostAmt != null )
			buff.append(ATTR_ordCostAmt).append("='").append(this._ordCostAmt.toString()).append("' ");
		if ( this._ordQty != null )
			buff.append(ATTR_ordQty).append("='").append(this._ordQty.toString()).append("' ");
		// Only the three free-text fields go through Utils.escapeAttr: this one, shrt_mer_desc and
		// mer_desc. Every other value is written with its plain toString.
		if ( this._merStgAreaTxt != null )
			buff.append(ATTR_merStgAreaTxt).append("='").append(Utils.escapeAttr(this._merStgAreaTxt)).append("' ");
		if ( this._relDlvryNbr != null )
			buff.append(ATTR_relDlvryNbr).append("='").append(this._relDlvryNbr.toString()).append("' ");
		if ( this._relInstlNbr != null )
			buff.append(ATTR_relInstlNbr).append("='").append(this._relInstlNbr.toString()).append("' ");
		if ( this._relWillCallNbr != null )
			buff.append(ATTR_relWillCallNbr).append("='").append(this._relWillCallNbr.toString()).append("' ");
		if ( this._dlvryInstrFlg != null )
			buff.append(ATTR_dlvryInstrFlg).append("='").append(this._dlvryInstrFlg.toString()).append("' ");
		if ( this._cordSrcRefNbr != null )
			buff.append(ATTR_cordSrcRefNbr).append("='").append(this._cordSrcRefNbr.toString()).append("' ");
		if ( this._hazmatClassCd != null )
			buff.append(ATTR_hazmatClassCd).append("='").append(this._hazmatClassCd.toString()).append("' ");
		if ( this._sellPkWt != null )
			buff.append(ATTR_sellPkWt).append("='").append(this._sellPkWt.toString()).append("' ");
		if ( this._wtUomCd != null )
			buff.append(ATTR_wtUomCd).append("='").append(this._wtUomCd.toString()).append("' ");
		if ( this._shrtMerDesc != null )
			buff.append(ATTR_shrtMerDesc).append("='").append(Utils.escapeAttr(this._shrtMerDesc)).append("' ");
		if ( this._merDesc != null )
			buff.append(ATTR_merDesc).append("='").append(Utils.escapeAttr(this._merDesc)).append("' ");
		// The base class's output lands inside the start tag, after this class's attributes and
		// before the closing />.
		buff.append(super.toString());
		buff.append("/>\n");
		return buff.toString();
	}
}
