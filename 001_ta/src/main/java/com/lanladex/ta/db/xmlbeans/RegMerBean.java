/*
 * Holds one merchandise order line taken from the attributes of a single XML element and writes it
 * back out as one self-closing tag. Fields can be filled from a DOM node through processNode or
 * the Node constructor, or from SAX attributes through setAttributes. Each reader first passes the
 * input to the superclass, then sets the fields of this class. The getters turn a field that was
 * never set into an AttributeNotSetException rather than returning null. toString writes the
 * non-null fields as attributes, appends the superclass's own output, and closes the tag.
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

public class RegMerBean extends ListEntryBean
{
	/**
	 * Element name that toString writes; "_list_entry" is appended to it when isListEntry() is
	 * true.
	 */
	public static final String TAG_NAME = "hd:reg_mer";
	
	/**
	 * Flat list of pairs: each even index holds a tag name and the next odd index holds the class
	 * that handles it. Both the plain tag and the list-entry tag resolve to this class.
	 */
	public static String[] TAG_HANDLERS = {
		TAG_NAME, RegMerBean.class.getName(),
		"hd:reg_mer_list_entry", RegMerBean.class.getName()
	};
	
	//attribute cust_ord_nbr
	Integer _custOrdNbr = null;
	/**
	 * Every field starts as null, which the getters read as "not set". Each ATTR_ constant is the
	 * attribute name used in three places: reading in processNode, reading in setAttributes, and
	 * writing in toString.
	 */
	static final String ATTR_custOrdNbr = "cust_ord_nbr";
	
	//attribute mer_ord_line_nbr
	Integer _merOrdLineNbr = null;
	static final String ATTR_merOrdLineNbr = "mer_ord_line_nbr";
	
	//attribute str_nbr
	String _strNbr = null;
	static final String ATTR_strNbr = "str_nbr";
	
	//attribute crt_ts
	Timestamp _crtTs = null;
	static final String ATTR_crtTs = "crt_ts";
	
	//attribute sku_nbr
	Integer _skuNbr = null;
	static final String ATTR_skuNbr = "sku_nbr";
	
	//attribute misc_sku_flg
	String _miscSkuFlg = null;
	static final String ATTR_miscSkuFlg = "misc_sku_flg";
	
	//attribute mer_dept_nbr
	Integer _merDeptNbr = null;
	static final String ATTR_merDeptNbr = "mer_dept_nbr";
	
	//attribute mer_class_nbr
	Integer _merClassNbr = null;
	static final String ATTR_merClassNbr = "mer_class_nbr";
	
	//attribute mer_sub_class_nbr
	Integer _merSubClassNbr = null;
	static final String ATTR_merSubClassNbr = "mer_sub_class_nbr";
	
	//attribute uoi_cd
	Integer _uoiCd = null;
	static final String ATTR_uoiCd = "uoi_cd";
	
	//attribute ord_retl_amt
	Float _ordRetlAmt = null;
	static final String ATTR_ordRetlAmt = "ord_retl_amt";
	
	//attribute taxbl_flg
	String _taxblFlg = null;
	static final String ATTR_taxblFlg = "taxbl_flg";
	
	//attribute ord_cost_amt
	Float _ordCostAmt = null;
	static final String ATTR_ordCostAmt = "ord_cost_amt";
	
	//attribute ord_qty
	Float _ordQty = null;
	static final String ATTR_ordQty = "ord_qty";
	
	//attribute sell_pk_wt
	NullOrDec _sellPkWt = null;
	/**
	 * This field and the four NullOrIntg fields after it are built directly from the raw attribute
	 * text, not through a Utils helper. They are assigned only when the attribute is present.
	 */
	static final String ATTR_sellPkWt = "sell_pk_wt";
	
	//attribute wt_uom_cd
	NullOrIntg _wtUomCd = null;
	static final String ATTR_wtUomCd = "wt_uom_cd";
	
	//attribute rel_dlvry_nbr
	NullOrIntg _relDlvryNbr = null;
	static final String ATTR_relDlvryNbr = "rel_dlvry_nbr";
	
	//attribute rel_instl_nbr
	NullOrIntg _relInstlNbr = null;
	static final String ATTR_relInstlNbr = "rel_instl_nbr";
	
	//attribute rel_will_call_nbr
	NullOrIntg _relWillCallNbr = null;
	static final String ATTR_relWillCallNbr = "rel_will_call_nbr";
	
	//attribute mer_stg_area_txt
	String _merStgAreaTxt = null;
	static final String ATTR_merStgAreaTxt = "mer_stg_area_txt";
	
	//attribute dlvry_instr_flg
	String _dlvryInstrFlg = null;
	static final String ATTR_dlvryInstrFlg = "dlvry_instr_flg";
	
	//attribute cust_sel_flg
	String _custSelFlg = null;
	static final String ATTR_custSelFlg = "cust_sel_flg";
	
	//attribute cord_src_ref_nbr
	Integer _cordSrcRefNbr = null;
	static final String ATTR_cordSrcRefNbr = "cord_src_ref_nbr";
	
	//attribute hazmat_class_cd
	Integer _hazmatClassCd = null;
	static final String ATTR_hazmatClassCd = "hazmat_class_cd";
	
	//attribute mer_note_txt
	String _merNoteTxt = null;
	static final String ATTR_merNoteTxt = "mer_note_txt";
	
	/**
	 * Leaves every field null until processNode or setAttributes fills it.
	 */
	public RegMerBean()
	{
	}
	
	/**
	 * Passes the node to processNode, so it gives the same result as building an empty bean and
	 * calling processNode on it.
	 */
	public RegMerBean(Node node) throws XmlMsgException 
	{
		processNode(node);
	}

	public void processNode(Node node) throws XmlMsgException 
	{
		Element root;
		// The superclass gets the node exactly as passed in, which may be a Document or an
		// Element, and gets it before the cast below.
		super.processNode(node);
		// For a whole Document, the attributes are read from its root element.
		if(node instanceof Document)
		{
			root = ((Document)node).getDocumentElement();
		}
		else
		{
			try
			{
				// Any other kind of node, such as a text node, fails this cast and is reported as
				// an XmlMsgException instead of a ClassCastException.
				root = (Element)node;
			}
			catch(ClassCastException cce)
			{
				throw new XmlMsgException("expected node to be an Element");
			}

		}
		
		// The plain fields are overwritten on every call with whatever the Utils helper returns
		// for the attribute.
		_custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, root);
		_merOrdLineNbr = Utils.getIntegerAttr(ATTR_merOrdLineNbr, root);
		_strNbr = Utils.getStringAttr(ATTR_strNbr, root);
		_crtTs = Utils.getTimestampAttr(ATTR_crtTs, root);
		_skuNbr = Utils.getIntegerAttr(ATTR_skuNbr, root);
		_miscSkuFlg = Utils.getStringAttr(ATTR_miscSkuFlg, root);
		_merDeptNbr = Utils.getIntegerAttr(ATTR_merDeptNbr, root);
		_merClassNbr = Utils.getIntegerAttr(ATTR_merClassNbr, root);
		_merSubClassNbr = Utils.getIntegerAttr(ATTR_merSubClassNbr, root);
		_uoiCd = Utils.getIntegerAttr(ATTR_uoiCd, root);
		_ordRetlAmt = Utils.getFloatAttr(ATTR_ordRetlAmt, root);
		_taxblFlg = Utils.getStringAttr(ATTR_taxblFlg, root);
		_ordCostAmt = Utils.getFloatAttr(ATTR_ordCostAmt, root);
		_ordQty = Utils.getFloatAttr(ATTR_ordQty, root);
		// Presence check: if the attribute is absent, the field keeps its earlier value. On a
		// fresh bean that is null; on a bean being read a second time it is the value from the
		// first read.
		if(root.hasAttribute(ATTR_sellPkWt))
			_sellPkWt =  new NullOrDec(root.getAttribute(ATTR_sellPkWt));
		if(root.hasAttribute(ATTR_wtUomCd))
			_wtUomCd =  new NullOrIntg(root.getAttribute(ATTR_wtUomCd));
		if(root.hasAttribute(ATTR_relDlvryNbr))
			_relDlvryNbr =  new NullOrIntg(root.getAttribute(ATTR_relDlvryNbr));
		if(root.hasAttribute(ATTR_relInstlNbr))
			_relInstlNbr =  new NullOrIntg(root.getAttribute(ATTR_relInstlNbr));
		if(root.hasAttribute(ATTR_relWillCallNbr))
			_relWillCallNbr =  new NullOrIntg(root.getAttribute(ATTR_relWillCallNbr));
		_merStgAreaTxt = Utils.getStringAttr(ATTR_merStgAreaTxt, root);
		_dlvryInstrFlg = Utils.getStringAttr(ATTR_dlvryInstrFlg, root);
		_custSelFlg = Utils.getStringAttr(ATTR_custSelFlg, root);
		_cordSrcRefNbr = Utils.getIntegerAttr(ATTR_cordSrcRefNbr, root);
		_hazmatClassCd = Utils.getIntegerAttr(ATTR_hazmatClassCd, root);
		_merNoteTxt = Utils.getStringAttr(ATTR_merNoteTxt, root);
	}
	
	/**
	 * Always returns the list-entry tag, while toString chooses between the plain and list-entry
	 * tags through isListEntry().
	 */
	@Override
	public String getBeanTag()
	{
		return "hd:reg_mer_list_entry";
	}
	
	@Override
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
	{
		// SAX counterpart of processNode. The superclass sees the tag name and attributes first,
		// then the fields are read in the same order and with the same rules.
		super.setAttributes(tagName, atts);
		_custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, atts);
		_merOrdLineNbr = Utils.getIntegerAttr(ATTR_merOrdLineNbr, atts);
		_strNbr = Utils.getStringAttr(ATTR_strNbr, atts);
		_crtTs = Utils.getTimestampAttr(ATTR_crtTs, atts);
		_skuNbr = Utils.getIntegerAttr(ATTR_skuNbr, atts);
		_miscSkuFlg = Utils.getStringAttr(ATTR_miscSkuFlg, atts);
		_merDeptNbr = Utils.getIntegerAttr(ATTR_merDeptNbr, atts);
		_merClassNbr = Utils.getIntegerAttr(ATTR_merClassNbr, atts);
		_merSubClassNbr = Utils.getIntegerAttr(ATTR_merSubClassNbr, atts);
		_uoiCd = Utils.getIntegerAttr(ATTR_uoiCd, atts);
		_ordRetlAmt = Utils.getFloatAttr(ATTR_ordRetlAmt, atts);
		_taxblFlg = Utils.getStringAttr(ATTR_taxblFlg, atts);
		_ordCostAmt = Utils.getFloatAttr(ATTR_ordCostAmt, atts);
		_ordQty = Utils.getFloatAttr(ATTR_ordQty, atts);
		// SAX Attributes.getValue returns null for an attribute that is absent. This gives the
		// same rule as the DOM path: the NullOr* fields are replaced only when the attribute is
		// present.
		if(atts.getValue(ATTR_sellPkWt) != null)
			_sellPkWt =  new NullOrDec(atts.getValue(ATTR_sellPkWt));
		if(atts.getValue(ATTR_wtUomCd) != null)
			_wtUomCd =  new NullOrIntg(atts.getValue(ATTR_wtUomCd));
		if(atts.getValue(ATTR_relDlvryNbr) != null)
			_relDlvryNbr =  new NullOrIntg(atts.getValue(ATTR_relDlvryNbr));
		if(atts.getValue(ATTR_relInstlNbr) != null)
			_relInstlNbr =  new NullOrIntg(atts.getValue(ATTR_relInstlNbr));
		if(atts.getValue(ATTR_relWillCallNbr) != null)
			_relWillCallNbr =  new NullOrIntg(atts.getValue(ATTR_relWillCallNbr));
		_merStgAreaTxt = Utils.getStringAttr(ATTR_merStgAreaTxt, atts);
		_dlvryInstrFlg = Utils.getStringAttr(ATTR_dlvryInstrFlg, atts);
		_custSelFlg = Utils.getStringAttr(ATTR_custSelFlg, atts);
		_cordSrcRefNbr = Utils.getIntegerAttr(ATTR_cordSrcRefNbr, atts);
		_hazmatClassCd = Utils.getIntegerAttr(ATTR_hazmatClassCd, atts);
		_merNoteTxt = Utils.getStringAttr(ATTR_merNoteTxt, atts);
	}
	
	
	/**
	 * Each getter follows this pattern: a null field, meaning the attribute was never read or was
	 * absent, raises AttributeNotSetException carrying the attribute name. A set field is returned
	 * unchanged.
	 */
	public Integer getCustOrdNbr() throws AttributeNotSetException
	{
		if(_custOrdNbr == null)
		{
			throw new AttributeNotSetException("cust_ord_nbr not set");
		}
		return _custOrdNbr;
	}
	
	public Integer getMerOrdLineNbr() throws AttributeNotSetException
	{
		if(_merOrdLineNbr == null)
		{
			throw new AttributeNotSetException("mer_ord_line_nbr not set");
		}
		return _merOrdLineNbr;
	}
	
	public String getStrNbr() throws AttributeNotSetException
	{
		if(_strNbr == null)
		{
			throw new AttributeNotSetException("str_nbr not set");
		}
		return _strNbr;
	}
	
	public Timestamp getCrtTs() throws AttributeNotSetException
	{
		if(_crtTs == null)
		{
			throw new AttributeNotSetException("crt_ts not set");
		}
		return _crtTs;
	}
	
	public Integer getSkuNbr() throws AttributeNotSetException
	{
		if(_skuNbr == null)
		{
			throw new AttributeNotSetException("sku_nbr not set");
		}
		return _skuNbr;
	}
	
	public String getMiscSkuFlg() throws AttributeNotSetException
	{
		if(_miscSkuFlg == null)
		{
			throw new AttributeNotSetException("misc_sku_flg not set");
		}
		return _miscSkuFlg;
	}
	
	public Integer getMerDeptNbr() throws AttributeNotSetException
	{
		if(_merDeptNbr == null)
		{
			throw new AttributeNotSetException("mer_dept_nbr not set");
		}
		return _merDeptNbr;
	}
	
	public Integer getMerClassNbr() throws AttributeNotSetException
	{
		if(_merClassNbr == null)
		{
			throw new AttributeNotSetException("mer_class_nbr not set");
		}
		return _merClassNbr;
	}
	
	public Integer getMerSubClassNbr() throws AttributeNotSetException
	{
		if(_merSubClassNbr == null)
		{
			throw new AttributeNotSetException("mer_sub_class_nbr not set");
		}
		return _merSubClassNbr;
	}
	
	public Integer getUoiCd() throws AttributeNotSetException
	{
		if(_uoiCd == null)
		{
			throw new AttributeNotSetException("uoi_cd not set");
		}
		return _uoiCd;
	}
	
	public Float getOrdRetlAmt() throws AttributeNotSetException
	{
		if(_ordRetlAmt == null)
		{
			throw new AttributeNotSetException("ord_retl_amt not set");
		}
		return _ordRetlAmt;
	}
	
	public String getTaxblFlg() throws AttributeNotSetException
	{
		if(_taxblFlg == null)
		{
			throw new AttributeNotSetException("taxbl_flg not set");
		}
		return _taxblFlg;
	}
	
	public Float getOrdCostAmt() throws AttributeNotSetException
	{
		if(_ordCostAmt == null)
		{
			throw new AttributeNotSetException("ord_cost_amt not set");
		}
		return _ordCostAmt;
	}
	
	public Float getOrdQty() throws AttributeNotSetException
	{
		if(_ordQty == null)
		{
			throw new AttributeNotSetException("ord_qty not set");
		}
		return _ordQty;
	}
	
	/**
	 * Throws only when sell_pk_wt was absent from every read. When the attribute was present, a
	 * NullOrDec object is returned whatever text it held.
	 */
	public NullOrDec getSellPkWt() throws AttributeNotSetException
	{
		if(_sellPkWt == null)
		{
			throw new AttributeNotSetException("sell_pk_wt not set");
		}
		return _sellPkWt;
	}
	
	public NullOrIntg getWtUomCd() throws AttributeNotSetException
	{
		if(_wtUomCd == null)
		{
			throw new AttributeNotSetException("wt_uom_cd not set");
		}
		return _wtUomCd;
	}
	
	public NullOrIntg getRelDlvryNbr() throws AttributeNotSetException
	{
		if(_relDlvryNbr == null)
		{
			throw new AttributeNotSetException("rel_dlvry_nbr not set");
		}
		return _relDlvryNbr;
	}
	
	public NullOrIntg getRelInstlNbr() throws AttributeNotSetException
	{
		if(_relInstlNbr == null)
		{
			throw new AttributeNotSetException("rel_instl_nbr not set");
		}
		return _relInstlNbr;
	}
	
	public NullOrIntg getRelWillCallNbr() throws AttributeNotSetException
	{
		if(_relWillCallNbr == null)
		{
			throw new AttributeNotSetException("rel_will_call_nbr not set");
		}
		return _relWillCallNbr;
	}
	
	public String getMerStgAreaTxt() throws AttributeNotSetException
	{
		if(_merStgAreaTxt == null)
		{
			throw new AttributeNotSetException("mer_stg_area_txt not set");
		}
		return _merStgAreaTxt;
	}
	
	public String getDlvryInstrFlg() throws AttributeNotSetException
	{
		if(_dlvryInstrFlg == null)
		{
			throw new AttributeNotSetException("dlvry_instr_flg not set");
		}
		return _dlvryInstrFlg;
	}
	
	public String getCustSelFlg() throws AttributeNotSetException
	{
		if(_custSelFlg == null)
		{
			throw new AttributeNotSetException("cust_sel_flg not set");
		}
		return _custSelFlg;
	}
	
	public Integer getCordSrcRefNbr() throws AttributeNotSetException
	{
		if(_cordSrcRefNbr == null)
		{
			throw new AttributeNotSetException("cord_src_ref_nbr not set");
		}
		return _cordSrcRefNbr;
	}
	
	public Integer getHazmatClassCd() throws AttributeNotSetException
	{
		if(_hazmatClassCd == null)
		{
			throw new AttributeNotSetException("hazmat_class_cd not set");
		}
		return _hazmatClassCd;
	}
	
	public String getMerNoteTxt() throws AttributeNotSetException
	{
		if(_merNoteTxt == null)
		{
			throw new AttributeNotSetException("mer_note_txt not set");
		}
		return _merNoteTxt;
	}
	
	@Override
	public String toString()
	{
		// Builds the tag name, one name='value' pair followed by a space for each non-null field
		// in declaration order, then the superclass output, then "/>". For example, with
		// cust_ord_nbr 5, sku_nbr 100 and isListEntry() false, the result is "<hd:reg_mer
		// cust_ord_nbr='5' sku_nbr='100' " followed by the superclass output and "/>\n".
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		if(isListEntry())
		 buff.append("_list_entry"); 
		// This space separates the tag name from the first attribute. Each attribute then adds its
		// own trailing space, so the superclass output begins after a space.
		buff.append(" ");
		if(_custOrdNbr != null)
			buff.append(ATTR_custOrdNbr).append("='").append(_custOrdNbr.toString()).append("' ");
		if(_merOrdLineNbr != null)
			buff.append(ATTR_merOrdLineNbr).append("='").append(_merOrdLineNbr.toString()).append("' ");
		if(_strNbr != null)
			buff.append(ATTR_strNbr).append("='").append(_strNbr.toString()).append("' ");
		if(_crtTs != null)
			buff.append(ATTR_crtTs).append("='").append(_crtTs.toString()).append("' ");
		if(_skuNbr != null)
			buff.append(ATTR_skuNbr).append("='").append(_skuNbr.toString()).append("' ");
		if(_miscSkuFlg != null)
			buff.append(ATTR_miscSkuFlg).append("='").append(_miscSkuFlg.toString()).append("' ");
		if(_merDeptNbr != null)
			buff.append(ATTR_merDeptNbr).append("='").append(_merDeptNbr.toString()).append("' ");
		if(_merClassNbr != null)
			buff.append(ATTR_merClassNbr).append("='").append(_merClassNbr.toString()).append("' ");
		if(_merSubClassNbr != null)
			buff.append(ATTR_merSubClassNbr).append("='").append(_merSubClassNbr.toString()).append("' ");
		if(_uoiCd != null)
			buff.append(ATTR_uoiCd).append("='").append(_uoiCd.toString()).append("' ");
		if(_ordRetlAmt != null)
			buff.append(ATTR_ordRetlAmt).append("='").append(_ordRetlAmt.toString()).append("' ");
		if(_taxblFlg != null)
			buff.append(ATTR_taxblFlg).append("='").append(_taxblFlg.toString()).append("' ");
		if(_ordCostAmt != null)
			buff.append(ATTR_ordCostAmt).append("='").append(_ordCostAmt.toString()).append("' ");
		if(_ordQty != null)
			buff.append(ATTR_ordQty).append("='").append(_ordQty.toString()).append("' ");
		if(_sellPkWt != null)
			buff.append(ATTR_sellPkWt).append("='").append(_sellPkWt.toString()).append("' ");
		if(_wtUomCd != null)
			buff.append(ATTR_wtUomCd).append("='").append(_wtUomCd.toString()).append("' ");
		if(_relDlvryNbr != null)
			buff.append(ATTR_relDlvryNbr).append("='").append(_relDlvryNbr.toString()).append("' ");
		if(_relInstlNbr != null)
			buff.append(ATTR_relInstlNbr).append("='").append(_relInstlNbr.toString()).append("' ");
		if(_relWillCallNbr != null)
			buff.append(ATTR_relWillCallNbr).append("='").append(_relWillCallNbr.toString()).append("' ");
		// Of the attributes written here, only mer_stg_area_txt and mer_note_txt pass through
		// Utils.escapeAttr. All the others are written as their plain toString() text.
		if(_merStgAreaTxt != null)
			buff.append(ATTR_merStgAreaTxt).append("='").append(Utils.escapeAttr(_merStgAreaTxt)).append("' ");
		if(_dlvryInstrFlg != null)
			buff.append(ATTR_dlvryInstrFlg).append("='").append(_dlvryInstrFlg.toString()).append("' ");
		if(_custSelFlg != null)
			buff.append(ATTR_custSelFlg).append("='").append(_custSelFlg.toString()).append("' ");
		if(_cordSrcRefNbr != null)
			buff.append(ATTR_cordSrcRefNbr).append("='").append(_cordSrcRefNbr.toString()).append("' ");
		if(_hazmatClassCd != null)
			buff.append(ATTR_hazmatClassCd).append("='").append(_hazmatClassCd.toString()).append("' ");
		if(_merNoteTxt != null)
			buff.append(ATTR_merNoteTxt).append("='").append(Utils.escapeAttr(_merNoteTxt)).append("' ");
		
		// The superclass contribution goes after this class's attributes and inside the same tag,
		// before it is closed.
		buff.append(super.toString());
		buff.append("/>\n");
		return buff.toString();
	}
}
