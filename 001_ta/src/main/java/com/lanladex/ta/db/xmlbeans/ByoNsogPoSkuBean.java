/*
 * Maps one XML element, tagged hd:byo_nsog_po_sku or its _list_entry form, to a bean of typed
 * fields and back again. Values come in from a DOM node through processNode or from SAX attributes
 * through setAttributes. Both read the same attribute names in the same order, after ListEntryBean
 * has taken its share. Each field stays null until a parser assigns it, and the getters throw
 * AttributeNotSetException for a null field instead of returning it. toString writes the fields
 * that are set back out as one self-closing element, followed by whatever the superclass adds.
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

/**
 * Inherits isListEntry() and its own parsing and text from ListEntryBean. The inherited flag
 * decides which of the two tag forms toString writes, while getBeanTag reports the list-entry form
 * in every case.
 */
public class ByoNsogPoSkuBean
	extends ListEntryBean
{

	/**
	 * Element name shared by the handler table and toString. The list form is this name with
	 * _list_entry appended, giving hd:byo_nsog_po_sku_list_entry.
	 */
	static public final String TAG_NAME = "hd:byo_nsog_po_sku";
	/**
	 * Flat array read in pairs, a tag name followed by a handler class name. Both the plain tag
	 * and the _list_entry tag map to this class, so a new pair must keep the name-then-class order
	 * and the length even.
	 */
	static public final String[] TAG_HANDLERS = {
		TAG_NAME, ByoNsogPoSkuBean.class.getName(),
		TAG_NAME + "_list_entry", ByoNsogPoSkuBean.class.getName()
	};

    /**
     * Each value field starts null, which its getter treats as not set. The ATTR_ constant beside
     * it is the attribute name used by both parsers and by toString, so renaming it changes both
     * input and output.
     */
    Integer _byoNbr = null;
    static final String ATTR_byoNbr = "byo_nbr";
    
    Integer _nsogNbr = null;
    static final String ATTR_nsogNbr = "nsog_nbr";
    
    String _acctPoTypCd = null;
    static final String ATTR_acctPoTypCd = "acct_po_typ_cd";
    
    Integer _poCtrlNbr = null;
    static final String ATTR_poCtrlNbr = "po_ctrl_nbr";
    
    Integer _ordSeqNbr = null;
    static final String ATTR_ordSeqNbr = "ord_seq_nbr";
    
    Integer _poVerNbr = null;
    static final String ATTR_poVerNbr = "po_ver_nbr";
    
    Integer _poLineNbr = null;
    static final String ATTR_poLineNbr = "po_line_nbr";
    
    Integer _skuNbr = null;
    static final String ATTR_skuNbr = "sku_nbr";
    
    String _skuDesc = null;
    static final String ATTR_skuDesc = "sku_desc";
    
    Integer _prtSeqNbr = null;
    static final String ATTR_prtSeqNbr = "prt_seq_nbr";
    
    String _mvndrPartNbr = null;
    static final String ATTR_mvndrPartNbr = "mvndr_part_nbr";
    
    String _dsplSkuStatCd = null;
    static final String ATTR_dsplSkuStatCd = "dspl_sku_stat_cd";
    
    Integer _merClassNbr = null;
    static final String ATTR_merClassNbr = "mer_class_nbr";
    
    Integer _merSubClassNbr = null;
    static final String ATTR_merSubClassNbr = "mer_sub_class_nbr";
    
    /**
     * Float fields are written back with Float.toString, so 12.5 becomes '12.5' and 10000000
     * becomes '1.0E7'. Whatever reads the output must accept that exponent form.
     */
    Float _skuCostAmt = null;
    static final String ATTR_skuCostAmt = "sku_cost_amt";
    
    Float _skuRetlAmt = null;
    static final String ATTR_skuRetlAmt = "sku_retl_amt";
    
    Integer _repleSkuNbr = null;
    static final String ATTR_repleSkuNbr = "reple_sku_nbr";
    
    String _repleSkuFlg = null;
    static final String ATTR_repleSkuFlg = "reple_sku_flg";
    
    String _uomCd = null;
    static final String ATTR_uomCd = "uom_cd";
    
    Integer _buyUomQty = null;
    static final String ATTR_buyUomQty = "buy_uom_qty";
    
    Float _buyPkWt = null;
    static final String ATTR_buyPkWt = "buy_pk_wt";
    
    Float _ordQty = null;
    static final String ATTR_ordQty = "ord_qty";
    
    Float _origOrdQty = null;
    static final String ATTR_origOrdQty = "orig_ord_qty";
    
    Float _avgWkUntSls = null;
    static final String ATTR_avgWkUntSls = "avg_wk_unt_sls";
    
    /**
     * Unlike the other fields, this holds a NullOrIntg built from the raw attribute text and is
     * never set through Utils. Neither parser clears it, so a bean reused for a second element can
     * still carry the value from the first.
     */
    NullOrIntg _soqNfRsnCd = null;
	static final String ATTR_soqNfRsnCd = "soq_nf_rsn_cd";
    
    Float _soqQty = null;
    static final String ATTR_soqQty = "soq_qty";
    
    String _dsplUntSls = null;
    static final String ATTR_dsplUntSls = "dspl_unt_sls";
    
    Float _ordWosWks = null;
    static final String ATTR_ordWosWks = "ord_wos_wks";
    
    String _ordQtyChgFlg = null;
    static final String ATTR_ordQtyChgFlg = "ord_qty_chg_flg";
    
    String _dNewSkuStatCd = null;
    static final String ATTR_dNewSkuStatCd = "d_new_sku_stat_cd";
    
    Float _calcOrdWosWks = null;
    static final String ATTR_calcOrdWosWks = "calc_ord_wos_wks";
    
    Integer _inSeaMthNbr = null;
    static final String ATTR_inSeaMthNbr = "in_sea_mth_nbr";
    
    Integer _inSeaDayNbr = null;
    static final String ATTR_inSeaDayNbr = "in_sea_day_nbr";
    
    Integer _outSeaMthNbr = null;
    static final String ATTR_outSeaMthNbr = "out_sea_mth_nbr";
    
    Integer _outSeaDayNbr = null;
    static final String ATTR_outSeaDayNbr = "out_sea_day_nbr";
    
    String _revCmpltFlg = null;
    static final String ATTR_revCmpltFlg = "rev_cmplt_flg";
    
    String _nsogStgStatInd = null;
    static final String ATTR_nsogStgStatInd = "nsog_stg_stat_ind";
    
    String _noteTxt = null;
    static final String ATTR_noteTxt = "note_txt";
    
    String _userNoteTxt = null;
    static final String ATTR_userNoteTxt = "user_note_txt";
    
    String _lastUpdPgmId = null;
    static final String ATTR_lastUpdPgmId = "last_upd_pgm_id";
    
    String _lastUpdUserId = null;
    static final String ATTR_lastUpdUserId = "last_upd_user_id";
    
    /**
     * Written out with Timestamp.toString, which produces the yyyy-mm-dd hh:mm:ss.fffffffff form.
     */
    Timestamp _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts";
    
	/**
	 * Leaves every field null, so each getter throws until processNode or setAttributes has filled
	 * the bean.
	 */
	public ByoNsogPoSkuBean()
	{
		super();
	}

	/**
	 * Parses during construction. Any XmlMsgException from processNode, including the one for a
	 * non-Element node, leaves the constructor and no bean is returned.
	 */
	public ByoNsogPoSkuBean(Node node)
		throws XmlMsgException 
	{
		super();
		processNode(node);
	}

	/**
	 * Reads the bean from a DOM node. A whole Document is reduced to its root element, and any
	 * other node must be an Element; each attribute is then fetched by its ATTR_ name into the
	 * matching field.
	 */
	public void processNode(Node node)
		throws XmlMsgException 
	{
		// The superclass reads its share first, and it gets the node as passed, before this method
		// decides which element to read.
		super.processNode(node);
		Element element = null;
		// A Document is not itself an Element, so its root element is used instead. For example, a
		// parsed document whose root is hd:byo_nsog_po_sku is read from that root.
		if (node instanceof org.w3c.dom.Document) {
			Document doc = (Document) node;
			element = doc.getDocumentElement();
		} else {
			// Any other kind of node, such as a Text node, fails the cast and is reported as
			// XmlMsgException, so callers handle a single checked exception type.
			try {
				element = (Element) node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException(
					"expected node to be an Element");
			}
		}
    		// These assignments run without conditions, so each field takes whatever Utils returns
    		// for this element and replaces any value from an earlier call. The one exception is
    		// soq_nf_rsn_cd below.
    		_byoNbr = Utils.getIntegerAttr(ATTR_byoNbr, element);
    		_nsogNbr = Utils.getIntegerAttr(ATTR_nsogNbr, element);
    		_acctPoTypCd = Utils.getStringAttr(ATTR_acctPoTypCd, element);
    		_poCtrlNbr = Utils.getIntegerAttr(ATTR_poCtrlNbr, element);
    		_ordSeqNbr = Utils.getIntegerAttr(ATTR_ordSeqNbr, element);
    		_poVerNbr = Utils.getIntegerAttr(ATTR_poVerNbr, element);
    		_poLineNbr = Utils.getIntegerAttr(ATTR_poLineNbr, element);
    		_skuNbr = Utils.getIntegerAttr(ATTR_skuNbr, element);
    		_skuDesc = Utils.getStringAttr(ATTR_skuDesc, element);
    		_prtSeqNbr = Utils.getIntegerAttr(ATTR_prtSeqNbr, element);
    		_mvndrPartNbr = Utils.getStringAttr(ATTR_mvndrPartNbr, element);
    		_dsplSkuStatCd = Utils.getStringAttr(ATTR_dsplSkuStatCd, element);
    		_merClassNbr = Utils.getIntegerAttr(ATTR_merClassNbr, element);
    		_merSubClassNbr = Utils.getIntegerAttr(ATTR_merSubClassNbr, element);
    		// Amounts and quantities go through getFloatAttr and are held as Float, so digits
    		// beyond float precision are lost. For example, 123456789 is stored as 123456792 and
    		// printed as 1.23456792E8.
    		_skuCostAmt = Utils.getFloatAttr(ATTR_skuCostAmt, element);
    		_skuRetlAmt = Utils.getFloatAttr(ATTR_skuRetlAmt, element);
    		_repleSkuNbr = Utils.getIntegerAttr(ATTR_repleSkuNbr, element);
    		_repleSkuFlg = Utils.getStringAttr(ATTR_repleSkuFlg, element);
    		_uomCd = Utils.getStringAttr(ATTR_uomCd, element);
    		_buyUomQty = Utils.getIntegerAttr(ATTR_buyUomQty, element);
    		_buyPkWt = Utils.getFloatAttr(ATTR_buyPkWt, element);
    		_ordQty = Utils.getFloatAttr(ATTR_ordQty, element);
    		_origOrdQty = Utils.getFloatAttr(ATTR_origOrdQty, element);
    		_avgWkUntSls = Utils.getFloatAttr(ATTR_avgWkUntSls, element);
    	// soq_nf_rsn_cd keeps its previous value when the attribute is absent
    	if (element.hasAttribute(ATTR_soqNfRsnCd))
    	{
    		// An attribute that is present but empty still passes hasAttribute, so in that case
    		// the NullOrIntg constructor gets the empty text.
    		_soqNfRsnCd = new NullOrIntg(element.getAttribute(ATTR_soqNfRsnCd));
    	}
    		// Parsing resumes with the ordinary fields, which are assigned whether or not their
    		// attributes are present.
    		_soqQty = Utils.getFloatAttr(ATTR_soqQty, element);
    		_dsplUntSls = Utils.getStringAttr(ATTR_dsplUntSls, element);
    		_ordWosWks = Utils.getFloatAttr(ATTR_ordWosWks, element);
    		_ordQtyChgFlg = Utils.getStringAttr(ATTR_ordQtyChgFlg, element);
    		_dNewSkuStatCd = Utils.getStringAttr(ATTR_dNewSkuStatCd, element);
    		_calcOrdWosWks = Utils.getFloatAttr(ATTR_calcOrdWosWks, element);
    		_inSeaMthNbr = Utils.getIntegerAttr(ATTR_inSeaMthNbr, element);
    		_inSeaDayNbr = Utils.getIntegerAttr(ATTR_inSeaDayNbr, element);
    		_outSeaMthNbr = Utils.getIntegerAttr(ATTR_outSeaMthNbr, element);
    		_outSeaDayNbr = Utils.getIntegerAttr(ATTR_outSeaDayNbr, element);
    		_revCmpltFlg = Utils.getStringAttr(ATTR_revCmpltFlg, element);
    		_nsogStgStatInd = Utils.getStringAttr(ATTR_nsogStgStatInd, element);
    		_noteTxt = Utils.getStringAttr(ATTR_noteTxt, element);
    		_userNoteTxt = Utils.getStringAttr(ATTR_userNoteTxt, element);
    		_lastUpdPgmId = Utils.getStringAttr(ATTR_lastUpdPgmId, element);
    		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, element);
    		// The timestamp is read last. If reading it throws, every field above has already been
    		// overwritten and the bean is left partly updated.
    		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, element);
	}

	/**
	 * Returns the list-entry tag whatever isListEntry() reports. Only toString chooses between the
	 * two forms.
	 */
	public String getBeanTag()
	{
		return TAG_NAME + "_list_entry";
	}

	/**
	 * SAX counterpart of processNode. It reads the same attributes in the same order from an
	 * Attributes set, for when the element arrives as a start-element event instead of a DOM node.
	 */
	public void setAttributes(String namespaceURI, Attributes attrs)
		throws XmlMsgException 
	{
		// The namespace URI goes only to the superclass. Lookups in this class use the ATTR_ names
		// alone.
		super.setAttributes(namespaceURI, attrs);
    		// Same field order as the DOM path. A change to one parser needs the same change in
    		// the other, or the two input routes will fill the bean differently.
    		_byoNbr = Utils.getIntegerAttr(ATTR_byoNbr, attrs);
    		_nsogNbr = Utils.getIntegerAttr(ATTR_nsogNbr, attrs);
    		_acctPoTypCd = Utils.getStringAttr(ATTR_acctPoTypCd, attrs);
    		_poCtrlNbr = Utils.getIntegerAttr(ATTR_poCtrlNbr, attrs);
    		_ordSeqNbr = Utils.getIntegerAttr(ATTR_ordSeqNbr, attrs);
    		_poVerNbr = Utils.getIntegerAttr(ATTR_poVerNbr, attrs);
    		_poLineNbr = Utils.getIntegerAttr(ATTR_poLineNbr, attrs);
    		_skuNbr = Utils.getIntegerAttr(ATTR_skuNbr, attrs);
    		_skuDesc = Utils.getStringAttr(ATTR_skuDesc, attrs);
    		_prtSeqNbr = Utils.getIntegerAttr(ATTR_prtSeqNbr, attrs);
    		_mvndrPartNbr = Utils.getStringAttr(ATTR_mvndrPartNbr, attrs);
    		_dsplSkuStatCd = Utils.getStringAttr(ATTR_dsplSkuStatCd, attrs);
    		_merClassNbr = Utils.getIntegerAttr(ATTR_merClassNbr, attrs);
    		_merSubClassNbr = Utils.getIntegerAttr(ATTR_merSubClassNbr, attrs);
    		_skuCostAmt = Utils.getFloatAttr(ATTR_skuCostAmt, attrs);
    		_skuRetlAmt = Utils.getFloatAttr(ATTR_skuRetlAmt, attrs);
    		_repleSkuNbr = Utils.getIntegerAttr(ATTR_repleSkuNbr, attrs);
    		_repleSkuFlg = Utils.getStringAttr(ATTR_repleSkuFlg, attrs);
    		_uomCd = Utils.getStringAttr(ATTR_uomCd, attrs);
    		_buyUomQty = Utils.getIntegerAttr(ATTR_buyUomQty, attrs);
    		_buyPkWt = Utils.getFloatAttr(ATTR_buyPkWt, attrs);
    		_ordQty = Utils.getFloatAttr(ATTR_ordQty, attrs);
    		_origOrdQty = Utils.getFloatAttr(ATTR_origOrdQty, attrs);
    		_avgWkUntSls = Utils.getFloatAttr(ATTR_avgWkUntSls, attrs);
    	// soq_nf_rsn_cd keeps its previous value when the attribute is absent
    	if (attrs.getValue(ATTR_soqNfRsnCd) != null)
    	{
    		// Attributes.getValue returns null for a name that is absent, which is what the check
    		// above relies on. A present value, even an empty one, replaces the old NullOrIntg.
    		_soqNfRsnCd = new NullOrIntg(attrs.getValue(ATTR_soqNfRsnCd));
    	}
    		_soqQty = Utils.getFloatAttr(ATTR_soqQty, attrs);
    		_dsplUntSls = Utils.getStringAttr(ATTR_dsplUntSls, attrs);
    		_ordWosWks = Utils.getFloatAttr(ATTR_ordWosWks, attrs);
    		_ordQtyChgFlg = Utils.getStringAttr(ATTR_ordQtyChgFlg, attrs);
    		_dNewSkuStatCd = Utils.getStringAttr(ATTR_dNewSkuStatCd, attrs);
    		_calcOrdWosWks = Utils.getFloatAttr(ATTR_calcOrdWosWks, attrs);
    		_inSeaMthNbr = Utils.getIntegerAttr(ATTR_inSeaMthNbr, attrs);
    		_inSeaDayNbr = Utils.getIntegerAttr(ATTR_inSeaDayNbr, attrs);
    		_outSeaMthNbr = Utils.getIntegerAttr(ATTR_outSeaMthNbr, attrs);
    		_outSeaDayNbr = Utils.getIntegerAttr(ATTR_outSeaDayNbr, attrs);
    		_revCmpltFlg = Utils.getStringAttr(ATTR_revCmpltFlg, attrs);
    		_nsogStgStatInd = Utils.getStringAttr(ATTR_nsogStgStatInd, attrs);
    		_noteTxt = Utils.getStringAttr(ATTR_noteTxt, attrs);
    		_userNoteTxt = Utils.getStringAttr(ATTR_userNoteTxt, attrs);
    		_lastUpdPgmId = Utils.getStringAttr(ATTR_lastUpdPgmId, attrs);
    		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, attrs);
    		// As in processNode, a failure on this last read leaves all the earlier fields already
    		// replaced.
    		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, attrs);
	}

	/**
	 * Every getter has this shape. A null field means the attribute was never supplied, and the
	 * call throws AttributeNotSetException naming the XML attribute, so callers must catch it or
	 * be sure the input carries the attribute.
	 */
	public Integer getByoNbr()
		throws AttributeNotSetException 
	{
		if (_byoNbr == null)
		{
			throw new AttributeNotSetException("byo_nbr not set");
		}
		return _byoNbr;
	}

	public Integer getNsogNbr()
		throws AttributeNotSetException 
	{
		if (_nsogNbr == null)
		{
			throw new AttributeNotSetException("nsog_nbr not set");
		}
		return _nsogNbr;
	}

	public String getAcctPoTypCd()
		throws AttributeNotSetException 
	{
		if (_acctPoTypCd == null)
		{
			throw new AttributeNotSetException("acct_po_typ_cd not set");
		}
		return _acctPoTypCd;
	}

	public Integer getPoCtrlNbr()
		throws AttributeNotSetException 
	{
		if (_poCtrlNbr == null)
		{
			throw new AttributeNotSetException("po_ctrl_nbr not set");
		}
		return _poCtrlNbr;
	}

	public Integer getOrdSeqNbr()
		throws AttributeNotSetException 
	{
		if (_ordSeqNbr == null)
		{
			throw new AttributeNotSetException("ord_seq_nbr not set");
		}
		return _ordSeqNbr;
	}

	public Integer getPoVerNbr()
		throws AttributeNotSetException 
	{
		if (_poVerNbr == null)
		{
			throw new AttributeNotSetException("po_ver_nbr not set");
		}
		return _poVerNbr;
	}

	public Integer getPoLineNbr()
		throws AttributeNotSetException 
	{
		if (_poLineNbr == null)
		{
			throw new AttributeNotSetException("po_line_nbr not set");
		}
		return _poLineNbr;
	}

	public Integer getSkuNbr()
		throws AttributeNotSetException 
	{
		if (_skuNbr == null)
		{
			throw new AttributeNotSetException("sku_nbr not set");
		}
		return _skuNbr;
	}

	public String getSkuDesc()
		throws AttributeNotSetException 
	{
		if (_skuDesc == null)
		{
			throw new AttributeNotSetException("sku_desc not set");
		}
		return _skuDesc;
	}

	public Integer getPrtSeqNbr()
		throws AttributeNotSetException 
	{
		if (_prtSeqNbr == null)
		{
			throw new AttributeNotSetException("prt_seq_nbr not set");
		}
		return _prtSeqNbr;
	}

	public String getMvndrPartNbr()
		throws AttributeNotSetException 
	{
		if (_mvndrPartNbr == null)
		{
			throw new AttributeNotSetException("mvndr_part_nbr not set");
		}
		return _mvndrPartNbr;
	}

	public String getDsplSkuStatCd()
		throws AttributeNotSetException 
	{
		if (_dsplSkuStatCd == null)
		{
			throw new AttributeNotSetException("dspl_sku_stat_cd not set");
		}
		return _dsplSkuStatCd;
	}

	public Integer getMerClassNbr()
		throws AttributeNotSetException 
	{
		if (_merClassNbr == null)
		{
			throw new AttributeNotSetException("mer_class_nbr not set");
		}
		return _merClassNbr;
	}

	public Integer getMerSubClassNbr()
		throws AttributeNotSetException 
	{
		if (_merSubClassNbr == null)
		{
			throw new AttributeNotSetException("mer_sub_class_nbr not set");
		}
		return _merSubClassNbr;
	}

	/**
	 * A Float returned here has already been rounded to float precision by the parser, so it may
	 * differ from the decimal text in the input.
	 */
	public Float getSkuCostAmt()
		throws AttributeNotSetException 
	{
		if (_skuCostAmt == null)
		{
			throw new AttributeNotSetException("sku_cost_amt not set");
		}
		return _skuCostAmt;
	}

	public Float getSkuRetlAmt()
		throws AttributeNotSetException 
	{
		if (_skuRetlAmt == null)
		{
			throw new AttributeNotSetException("sku_retl_amt not set");
		}
		return _skuRetlAmt;
	}

	public Integer getRepleSkuNbr()
		throws AttributeNotSetException 
	{
		if (_repleSkuNbr == null)
		{
			throw new AttributeNotSetException("reple_sku_nbr not set");
		}
		return _repleSkuNbr;
	}

	public String getRepleSkuFlg()
		throws AttributeNotSetException 
	{
		if (_repleSkuFlg == null)
		{
			throw new AttributeNotSetException("reple_sku_flg not set");
		}
		return _repleSkuFlg;
	}

	public String getUomCd()
		throws AttributeNotSetException 
	{
		if (_uomCd == null)
		{
			throw new AttributeNotSetException("uom_cd not set");
		}
		return _uomCd;
	}

	public Integer getBuyUomQty()
		throws AttributeNotSetException 
	{
		if (_buyUomQty == null)
		{
			throw new AttributeNotSetException("buy_uom_qty not set");
		}
		return _buyUomQty;
	}

	public Float getBuyPkWt()
		throws AttributeNotSetException 
	{
		if (_buyPkWt == null)
		{
			throw new AttributeNotSetException("buy_pk_wt not set");
		}
		return _buyPkWt;
	}

	public Float getOrdQty()
		throws AttributeNotSetException 
	{
		if (_ordQty == null)
		{
			throw new AttributeNotSetException("ord_qty not set");
		}
		return _ordQty;
	}

	public Float getOrigOrdQty()
		throws AttributeNotSetException 
	{
		if (_origOrdQty == null)
		{
			throw new AttributeNotSetException("orig_ord_qty not set");
		}
		return _origOrdQty;
	}

	public Float getAvgWkUntSls()
		throws AttributeNotSetException 
	{
		if (_avgWkUntSls == null)
		{
			throw new AttributeNotSetException("avg_wk_unt_sls not set");
		}
		return _avgWkUntSls;
	}

	/**
	 * Returns the holder object itself, not a number. A holder being present only shows that the
	 * attribute appeared in some parsed input, possibly an earlier one.
	 */
	public NullOrIntg getSoqNfRsnCd()
		throws AttributeNotSetException 
	{
		if (_soqNfRsnCd == null)
		{
			throw new AttributeNotSetException("soq_nf_rsn_cd not set");
		}
		return _soqNfRsnCd;
	}

	public Float getSoqQty()
		throws AttributeNotSetException 
	{
		if (_soqQty == null)
		{
			throw new AttributeNotSetException("soq_qty not set");
		}
		return _soqQty;
	}

	public String getDsplUntSls()
		throws AttributeNotSetException 
	{
		if (_dsplUntSls == null)
		{
			throw new AttributeNotSetException("dspl_unt_sls not set");
		}
		return _dsplUntSls;
	}

	public Float getOrdWosWks()
		throws AttributeNotSetException 
	{
		if (_ordWosWks == null)
		{
			throw new AttributeNotSetException("ord_wos_wks not set");
		}
		return _ordWosWks;
	}

	public String getOrdQtyChgFlg()
		throws AttributeNotSetException 
	{
		if (_ordQtyChgFlg == null)
		{
			throw new AttributeNotSetException("ord_qty_chg_flg not set");
		}
		return _ordQtyChgFlg;
	}

	public String getDNewSkuStatCd()
		throws AttributeNotSetException 
	{
		if (_dNewSkuStatCd == null)
		{
			throw new AttributeNotSetException("d_new_sku_stat_cd not set");
		}
		return _dNewSkuStatCd;
	}

	public Float getCalcOrdWosWks()
		throws AttributeNotSetException 
	{
		if (_calcOrdWosWks == null)
		{
			throw new AttributeNotSetException("calc_ord_wos_wks not set");
		}
		return _calcOrdWosWks;
	}

	public Integer getInSeaMthNbr()
		throws AttributeNotSetException 
	{
		if (_inSeaMthNbr == null)
		{
			throw new AttributeNotSetException("in_sea_mth_nbr not set");
		}
		return _inSeaMthNbr;
	}

	public Integer getInSeaDayNbr()
		throws AttributeNotSetException 
	{
		if (_inSeaDayNbr == null)
		{
			throw new AttributeNotSetException("in_sea_day_nbr not set");
		}
		return _inSeaDayNbr;
	}

	public Integer getOutSeaMthNbr()
		throws AttributeNotSetException 
	{
		if (_outSeaMthNbr == null)
		{
			throw new AttributeNotSetException("out_sea_mth_nbr not set");
		}
		return _outSeaMthNbr;
	}

	public Integer getOutSeaDayNbr()
		throws AttributeNotSetException 
	{
		if (_outSeaDayNbr == null)
		{
			throw new AttributeNotSetException("out_sea_day_nbr not set");
		}
		return _outSeaDayNbr;
	}

	public String getRevCmpltFlg()
		throws AttributeNotSetException 
	{
		if (_revCmpltFlg == null)
		{
			throw new AttributeNotSetException("rev_cmplt_flg not set");
		}
		return _revCmpltFlg;
	}

	public String getNsogStgStatInd()
		throws AttributeNotSetException 
	{
		if (_nsogStgStatInd == null)
		{
			throw new AttributeNotSetException("nsog_stg_stat_ind not set");
		}
		return _nsogStgStatInd;
	}

	public String getNoteTxt()
		throws AttributeNotSetException 
	{
		if (_noteTxt == null)
		{
			throw new AttributeNotSetException("note_txt not set");
		}
		return _noteTxt;
	}

	public String getUserNoteTxt()
		throws AttributeNotSetException 
	{
		if (_userNoteTxt == null)
		{
			throw new AttributeNotSetException("user_note_txt not set");
		}
		return _userNoteTxt;
	}

	public String getLastUpdPgmId()
		throws AttributeNotSetException 
	{
		if (_lastUpdPgmId == null)
		{
			throw new AttributeNotSetException("last_upd_pgm_id not set");
		}
		return _lastUpdPgmId;
	}

	public String getLastUpdUserId()
		throws AttributeNotSetException 
	{
		if (_lastUpdUserId == null)
		{
			throw new AttributeNotSetException("last_upd_user_id not set");
		}
		return _lastUpdUserId;
	}

	/**
	 * Returns the stored Timestamp reference itself, so a caller that changes it also changes what
	 * later toString calls write.
	 */
	public Timestamp getLastUpdTs()
		throws AttributeNotSetException 
	{
		if (_lastUpdTs == null)
		{
			throw new AttributeNotSetException("last_upd_ts not set");
		}
		return _lastUpdTs;
	}



	/**
	 * Builds a self-closing element as text: the tag, then name='value' pairs for the non-null
	 * fields in declaration order, then super.toString(), then '/>' and a newline. For a list
	 * entry with only byo_nbr 7 and sku_nbr 42 set, the output begins
	 * <hd:byo_nsog_po_sku_list_entry byo_nbr='7' sku_nbr='42' and the superclass text follows.
	 */
	public String toString()
	{
		FastStringBuffer buff = 
			new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		// The tag form is decided here by the inherited flag, not by getBeanTag.
		if (isListEntry()) {
			buff.append("_list_entry");
		}
		// A space follows the tag even when no attribute is written, and each pair ends with its
		// own trailing space, so pairs never run together.
		buff.append(" ");
    	if (_byoNbr != null)
    	{
			buff.append(ATTR_byoNbr).append("='").append(_byoNbr.toString()).append("' ");
    	}
    	if (_nsogNbr != null)
    	{
			buff.append(ATTR_nsogNbr).append("='").append(_nsogNbr.toString()).append("' ");
    	}
    	if (_acctPoTypCd != null)
    	{
			buff.append(ATTR_acctPoTypCd).append("='").append(_acctPoTypCd.toString()).append("' ");
    	}
    	if (_poCtrlNbr != null)
    	{
			buff.append(ATTR_poCtrlNbr).append("='").append(_poCtrlNbr.toString()).append("' ");
    	}
    	if (_ordSeqNbr != null)
    	{
			buff.append(ATTR_ordSeqNbr).append("='").append(_ordSeqNbr.toString()).append("' ");
    	}
    	if (_poVerNbr != null)
    	{
			buff.append(ATTR_poVerNbr).append("='").append(_poVerNbr.toString()).append("' ");
    	}
    	if (_poLineNbr != null)
    	{
			buff.append(ATTR_poLineNbr).append("='").append(_poLineNbr.toString()).append("' ");
    	}
    	if (_skuNbr != null)
    	{
			buff.append(ATTR_skuNbr).append("='").append(_skuNbr.toString()).append("' ");
    	}
    	if (_skuDesc != null)
    	{
			// Only sku_desc, note_txt and user_note_txt pass through Utils.escapeAttr. The other
			// strings and all numbers are appended unchanged inside single quotes.
			buff.append(ATTR_skuDesc).append("='").append(Utils.escapeAttr(_skuDesc)).append("' ");
    	}
    	if (_prtSeqNbr != null)
    	{
			buff.append(ATTR_prtSeqNbr).append("='").append(_prtSeqNbr.toString()).append("' ");
    	}
    	if (_mvndrPartNbr != null)
    	{
			buff.append(ATTR_mvndrPartNbr).append("='").append(_mvndrPartNbr.toString()).append("' ");
    	}
    	if (_dsplSkuStatCd != null)
    	{
			buff.append(ATTR_dsplSkuStatCd).append("='").append(_dsplSkuStatCd.toString()).append("' ");
    	}
    	if (_merClassNbr != null)
    	{
			buff.append(ATTR_merClassNbr).append("='").append(_merClassNbr.toString()).append("' ");
    	}
    	if (_merSubClassNbr != null)
    	{
			buff.append(ATTR_merSubClassNbr).append("='").append(_merSubClassNbr.toString()).append("' ");
    	}
    	if (_skuCostAmt != null)
    	{
			buff.append(ATTR_skuCostAmt).append("='").append(_skuCostAmt.toString()).append("' ");
    	}
    	if (_skuRetlAmt != null)
    	{
			buff.append(ATTR_skuRetlAmt).append("='").append(_skuRetlAmt.toString()).append("' ");
    	}
    	if (_repleSkuNbr != null)
    	{
			buff.append(ATTR_repleSkuNbr).append("='").append(_repleSkuNbr.toString()).append("' ");
    	}
    	if (_repleSkuFlg != null)
    	{
			buff.append(ATTR_repleSkuFlg).append("='").append(_repleSkuFlg.toString()).append("' ");
    	}
    	if (_uomCd != null)
    	{
			buff.append(ATTR_uomCd).append("='").append(_uomCd.toString()).append("' ");
    	}
    	if (_buyUomQty != null)
    	{
			buff.append(ATTR_buyUomQty).append("='").append(_buyUomQty.toString()).append("' ");
    	}
    	if (_buyPkWt != null)
    	{
			buff.append(ATTR_buyPkWt).append("='").append(_buyPkWt.toString()).append("' ");
    	}
    	if (_ordQty != null)
    	{
			buff.append(ATTR_ordQty).append("='").append(_ordQty.toString()).append("' ");
    	}
    	if (_origOrdQty != null)
    	{
			buff.append(ATTR_origOrdQty).append("='").append(_origOrdQty.toString()).append("' ");
    	}
    	if (_avgWkUntSls != null)
    	{
			buff.append(ATTR_avgWkUntSls).append("='").append(_avgWkUntSls.toString()).append("' ");
    	}
    	// The text comes from NullOrIntg's own toString, not from a Utils call, and the field is
    	// written whenever it has been set, even by an earlier parse.
    	if (_soqNfRsnCd != null)
    	{
			buff.append(ATTR_soqNfRsnCd).append("='").append(_soqNfRsnCd.toString()).append("' ");
    	}
    	if (_soqQty != null)
    	{
			buff.append(ATTR_soqQty).append("='").append(_soqQty.toString()).append("' ");
    	}
    	if (_dsplUntSls != null)
    	{
			buff.append(ATTR_dsplUntSls).append("='").append(_dsplUntSls.toString()).append("' ");
    	}
    	if (_ordWosWks != null)
    	{
			buff.append(ATTR_ordWosWks).append("='").append(_ordWosWks.toString()).append("' ");
    	}
    	if (_ordQtyChgFlg != null)
    	{
			buff.append(ATTR_ordQtyChgFlg).append("='").append(_ordQtyChgFlg.toString()).append("' ");
    	}
    	if (_dNewSkuStatCd != null)
    	{
			buff.append(ATTR_dNewSkuStatCd).append("='").append(_dNewSkuStatCd.toString()).append("' ");
    	}
    	if (_calcOrdWosWks != null)
    	{
			buff.append(ATTR_calcOrdWosWks).append("='").append(_calcOrdWosWks.toString()).append("' ");
    	}
    	if (_inSeaMthNbr != null)
    	{
			buff.append(ATTR_inSeaMthNbr).append("='").append(_inSeaMthNbr.toString()).append("' ");
    	}
    	if (_inSeaDayNbr != null)
    	{
			buff.append(ATTR_inSeaDayNbr).append("='").append(_inSeaDayNbr.toString()).append("' ");
    	}
    	if (_outSeaMthNbr != null)
    	{
			buff.append(ATTR_outSeaMthNbr).append("='").append(_outSeaMthNbr.toString()).append("' ");
    	}
    	if (_outSeaDayNbr != null)
    	{
			buff.append(ATTR_outSeaDayNbr).append("='").append(_outSeaDayNbr.toString()).append("' ");
    	}
    	if (_revCmpltFlg != null)
    	{
			buff.append(ATTR_revCmpltFlg).append("='").append(_revCmpltFlg.toString()).append("' ");
    	}
    	if (_nsogStgStatInd != null)
    	{
			buff.append(ATTR_nsogStgStatInd).append("='").append(_nsogStgStatInd.toString()).append("' ");
    	}
    	if (_noteTxt != null)
    	{
			buff.append(ATTR_noteTxt).append("='").append(Utils.escapeAttr(_noteTxt)).append("' ");
    	}
    	if (_userNoteTxt != null)
    	{
			buff.append(ATTR_userNoteTxt).append("='").append(Utils.escapeAttr(_userNoteTxt)).append("' ");
    	}
    	if (_lastUpdPgmId != null)
    	{
			buff.append(ATTR_lastUpdPgmId).append("='").append(_lastUpdPgmId.toString()).append("' ");
    	}
    	if (_lastUpdUserId != null)
    	{
			buff.append(ATTR_lastUpdUserId).append("='").append(_lastUpdUserId.toString()).append("' ");
    	}
    	if (_lastUpdTs != null)
    	{
			buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
    	}
		// The superclass text comes after this class's attributes and before the closing '/>', so
		// anything it returns ends up inside the start tag.
		buff.append(super.toString());
		// Because of the trailing newline, concatenated beans produce one element per line.
		buff.append("/>\n");
		return buff.toString();
	}

}
