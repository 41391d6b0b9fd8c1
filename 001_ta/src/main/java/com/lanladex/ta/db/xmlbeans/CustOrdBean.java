/*
 * Maps the attributes of an hd:cust_ord or hd:cust_ord_list_entry XML element onto typed fields
 * and writes them back out as one attribute-only element. A bean is filled either from a DOM node,
 * through the Node constructor or processNode, or from SAX attributes, through setAttributes. Both
 * paths first let ListEntryBean read its own part and then set the fields in the same order. Each
 * field starts null, meaning the attribute was not read, and its getter throws
 * AttributeNotSetException instead of returning null. toString emits only the non-null fields,
 * followed by whatever the superclass writes.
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
 * Declaration order is kept by both parse methods and by toString. A new attribute needs a field,
 * a constant, a getter, a line in processNode, a line in setAttributes and a line in toString, or
 * it will be read but not written, or the other way round.
 */
public class CustOrdBean extends ListEntryBean {

    /**
     * The hd: prefix is part of the literal name; toString writes it as is, with no namespace
     * declaration.
     */
    public static final String TAG_NAME = "hd:cust_ord";
    /**
     * A flat array that alternates a tag name and a handler class name. Indexes 0 and 2 hold the
     * two element names, and indexes 1 and 3 both hold this class's name.
     */
    public static String[] TAG_HANDLERS = { 
        TAG_NAME,               CustOrdBean.class.getName(),
        TAG_NAME + "_list_entry",      CustOrdBean.class.getName() };
    
    //cust_ord_nbr
    Integer _custOrdNbr = null;
    /**
     * Each ATTR_ constant is both the lookup key when parsing and the attribute name when writing,
     * so renaming one changes the input and the output together.
     */
    static final String ATTR_custOrdNbr = "cust_ord_nbr"; 
    /**
     * Each getter here has this shape: the field stays null until a parse step assigns it, and a
     * null field makes the getter throw AttributeNotSetException naming the XML attribute. Callers
     * must either catch the exception or know the attribute was in the input.
     */
    public Integer getCustOrdNbr() throws AttributeNotSetException { 
        if ( _custOrdNbr == null ) throw new AttributeNotSetException("cust_ord_nbr not set");
        return _custOrdNbr; 
    }
    
    //str_nbr
    String _strNbr = null;
    static final String ATTR_strNbr = "str_nbr"; 
    public String getStrNbr() throws AttributeNotSetException { 
        if ( _strNbr == null ) throw new AttributeNotSetException("str_nbr not set");
        return _strNbr; 
    }
    
    //cust_str_nbr
    String _custStrNbr = null;
    static final String ATTR_custStrNbr = "cust_str_nbr"; 
    public String getCustStrNbr() throws AttributeNotSetException { 
        if ( _custStrNbr == null ) throw new AttributeNotSetException("cust_str_nbr not set");
        return _custStrNbr; 
    }
    
    //cust_nbr
    Integer _custNbr = null;
    static final String ATTR_custNbr = "cust_nbr"; 
    public Integer getCustNbr() throws AttributeNotSetException { 
        if ( _custNbr == null ) throw new AttributeNotSetException("cust_nbr not set");
        return _custNbr; 
    }
    
    //bus_str_nbr
    String _busStrNbr = null;
    static final String ATTR_busStrNbr = "bus_str_nbr"; 
    public String getBusStrNbr() throws AttributeNotSetException { 
        if ( _busStrNbr == null ) throw new AttributeNotSetException("bus_str_nbr not set");
        return _busStrNbr; 
    }
    
    //bus_nbr
    Integer _busNbr = null;
    static final String ATTR_busNbr = "bus_nbr"; 
    public Integer getBusNbr() throws AttributeNotSetException { 
        if ( _busNbr == null ) throw new AttributeNotSetException("bus_nbr not set");
        return _busNbr; 
    }
    
    //sls_tax_rt
    NullOrDec _slsTaxRt = null;
    static final String ATTR_slsTaxRt = "sls_tax_rt"; 
    /**
     * The field holds a NullOrDec built from the raw attribute text. Only an absent attribute
     * leaves it null and makes this getter throw.
     */
    public NullOrDec getSlsTaxRt() throws AttributeNotSetException { 
        if ( _slsTaxRt == null ) throw new AttributeNotSetException("sls_tax_rt not set");
        return _slsTaxRt; 
    }
    
    //gst_tax_rt
    NullOrDec _gstTaxRt = null;
    static final String ATTR_gstTaxRt = "gst_tax_rt"; 
    public NullOrDec getGstTaxRt() throws AttributeNotSetException { 
        if ( _gstTaxRt == null ) throw new AttributeNotSetException("gst_tax_rt not set");
        return _gstTaxRt; 
    }
    
    //crt_ts
    Timestamp _crtTs = null;
    static final String ATTR_crtTs = "crt_ts"; 
    public Timestamp getCrtTs() throws AttributeNotSetException { 
        if ( _crtTs == null ) throw new AttributeNotSetException("crt_ts not set");
        return _crtTs; 
    }
    
    //crt_user_aud_id
    String _crtUserAudId = null;
    static final String ATTR_crtUserAudId = "crt_user_aud_id"; 
    public String getCrtUserAudId() throws AttributeNotSetException { 
        if ( _crtUserAudId == null ) throw new AttributeNotSetException("crt_user_aud_id not set");
        return _crtUserAudId; 
    }
    
    //rev_user_aud_id
    String _revUserAudId = null;
    static final String ATTR_revUserAudId = "rev_user_aud_id"; 
    public String getRevUserAudId() throws AttributeNotSetException { 
        if ( _revUserAudId == null ) throw new AttributeNotSetException("rev_user_aud_id not set");
        return _revUserAudId; 
    }
    
    //ord_retl_amt
    Float _ordRetlAmt = null;
    static final String ATTR_ordRetlAmt = "ord_retl_amt"; 
    public Float getOrdRetlAmt() throws AttributeNotSetException { 
        if ( _ordRetlAmt == null ) throw new AttributeNotSetException("ord_retl_amt not set");
        return _ordRetlAmt; 
    }
    
    //ord_tax_amt
    Float _ordTaxAmt = null;
    static final String ATTR_ordTaxAmt = "ord_tax_amt"; 
    public Float getOrdTaxAmt() throws AttributeNotSetException { 
        if ( _ordTaxAmt == null ) throw new AttributeNotSetException("ord_tax_amt not set");
        return _ordTaxAmt; 
    }
    
    //ord_gst_amt
    NullOrDec _ordGstAmt = null;
    static final String ATTR_ordGstAmt = "ord_gst_amt"; 
    public NullOrDec getOrdGstAmt() throws AttributeNotSetException { 
        if ( _ordGstAmt == null ) throw new AttributeNotSetException("ord_gst_amt not set");
        return _ordGstAmt; 
    }
    
    //line_item_prc_flg
    String _lineItemPrcFlg = null;
    static final String ATTR_lineItemPrcFlg = "line_item_prc_flg"; 
    public String getLineItemPrcFlg() throws AttributeNotSetException { 
        if ( _lineItemPrcFlg == null ) throw new AttributeNotSetException("line_item_prc_flg not set");
        return _lineItemPrcFlg; 
    }
    
    //cust_ord_stat_cd
    Integer _custOrdStatCd = null;
    static final String ATTR_custOrdStatCd = "cust_ord_stat_cd"; 
    public Integer getCustOrdStatCd() throws AttributeNotSetException { 
        if ( _custOrdStatCd == null ) throw new AttributeNotSetException("cust_ord_stat_cd not set");
        return _custOrdStatCd; 
    }
    
    //stat_eff_ts
    Timestamp _statEffTs = null;
    static final String ATTR_statEffTs = "stat_eff_ts"; 
    public Timestamp getStatEffTs() throws AttributeNotSetException { 
        if ( _statEffTs == null ) throw new AttributeNotSetException("stat_eff_ts not set");
        return _statEffTs; 
    }
    
    //stat_user_aud_id
    String _statUserAudId = null;
    static final String ATTR_statUserAudId = "stat_user_aud_id"; 
    public String getStatUserAudId() throws AttributeNotSetException { 
        if ( _statUserAudId == null ) throw new AttributeNotSetException("stat_user_aud_id not set");
        return _statUserAudId; 
    }
    
    //stat_src_mod_id
    String _statSrcModId = null;
    static final String ATTR_statSrcModId = "stat_src_mod_id"; 
    public String getStatSrcModId() throws AttributeNotSetException { 
        if ( _statSrcModId == null ) throw new AttributeNotSetException("stat_src_mod_id not set");
        return _statSrcModId; 
    }
    
    //fllw_up_dt
    NullOrDt _fllwUpDt = null;
    static final String ATTR_fllwUpDt = "fllw_up_dt"; 
    /**
     * Like the other wrapper-typed fields, this one is assigned only when its attribute is present
     * in the input.
     */
    public NullOrDt getFllwUpDt() throws AttributeNotSetException { 
        if ( _fllwUpDt == null ) throw new AttributeNotSetException("fllw_up_dt not set");
        return _fllwUpDt; 
    }
    
    //tax_id
    String _taxId = null;
    static final String ATTR_taxId = "tax_id"; 
    public String getTaxId() throws AttributeNotSetException { 
        if ( _taxId == null ) throw new AttributeNotSetException("tax_id not set");
        return _taxId; 
    }
    
    //cord_src_ref_nbr
    Integer _cordSrcRefNbr = null;
    static final String ATTR_cordSrcRefNbr = "cord_src_ref_nbr"; 
    public Integer getCordSrcRefNbr() throws AttributeNotSetException { 
        if ( _cordSrcRefNbr == null ) throw new AttributeNotSetException("cord_src_ref_nbr not set");
        return _cordSrcRefNbr; 
    }
    
    //tax_recalc_flg
    String _taxRecalcFlg = null;
    static final String ATTR_taxRecalcFlg = "tax_recalc_flg"; 
    public String getTaxRecalcFlg() throws AttributeNotSetException { 
        if ( _taxRecalcFlg == null ) throw new AttributeNotSetException("tax_recalc_flg not set");
        return _taxRecalcFlg; 
    }
    
    //cntct_phn_typ_cd
    NullOrIntg _cntctPhnTypCd = null;
    static final String ATTR_cntctPhnTypCd = "cntct_phn_typ_cd"; 
    public NullOrIntg getCntctPhnTypCd() throws AttributeNotSetException { 
        if ( _cntctPhnTypCd == null ) throw new AttributeNotSetException("cntct_phn_typ_cd not set");
        return _cntctPhnTypCd; 
    }
    
    //email_addr_txt
    String _emailAddrTxt = null;
    static final String ATTR_emailAddrTxt = "email_addr_txt"; 
    public String getEmailAddrTxt() throws AttributeNotSetException { 
        if ( _emailAddrTxt == null ) throw new AttributeNotSetException("email_addr_txt not set");
        return _emailAddrTxt; 
    }
    
    //cust_ref_txt
    String _custRefTxt = null;
    static final String ATTR_custRefTxt = "cust_ref_txt"; 
    public String getCustRefTxt() throws AttributeNotSetException { 
        if ( _custRefTxt == null ) throw new AttributeNotSetException("cust_ref_txt not set");
        return _custRefTxt; 
    }
    
    //paymt_trm_txt
    String _paymtTrmTxt = null;
    static final String ATTR_paymtTrmTxt = "paymt_trm_txt"; 
    public String getPaymtTrmTxt() throws AttributeNotSetException { 
        if ( _paymtTrmTxt == null ) throw new AttributeNotSetException("paymt_trm_txt not set");
        return _paymtTrmTxt; 
    }
    
    //last_trnsm_ts
    NullOrTs _lastTrnsmTs = null;
    static final String ATTR_lastTrnsmTs = "last_trnsm_ts"; 
    public NullOrTs getLastTrnsmTs() throws AttributeNotSetException { 
        if ( _lastTrnsmTs == null ) throw new AttributeNotSetException("last_trnsm_ts not set");
        return _lastTrnsmTs; 
    }
    
	/**
	 * Leaves every field null, so each getter throws until processNode or setAttributes assigns
	 * its field.
	 */
	public CustOrdBean() {
		super();
	}
	
	/**
	 * Parsing happens inside the constructor. A node that cannot be read surfaces as
	 * XmlMsgException from the constructor, instead of a partly filled bean being returned.
	 */
	public CustOrdBean(Node node) throws XmlMsgException	{
		super();
		this.processNode(node);
	}
    
    /**
     * Accepts either a whole Document, whose root element is then read, or an Element itself.
     */
    public void processNode(Node node)
            throws XmlMsgException {
        
        // The superclass reads its own part first, and it receives the node exactly as passed,
        // Document or Element, before the unwrapping below.
        super.processNode(node);
        
        Element tag;
        
        // A Document has no attributes of its own, so its root element is the one read. For
        // example, a parsed document whose root is hd:cust_ord gives that root.
        if (node instanceof Document){
        	tag = ((Document) node).getDocumentElement();
        } else {
        	// Any other node kind, such as a text node, fails the cast. It is reported as
        	// XmlMsgException, so callers deal with a single exception type.
        	try {
	        	tag = (Element) node;
        	} catch (ClassCastException cce){
        		throw new XmlMsgException("expected node to be an Element");
        	}
            
        }

        // Plain-typed fields take whatever the Utils helper returns for the named attribute. They
        // are assigned on every call, replacing any earlier value.
        _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr,  tag);
        _strNbr = Utils.getStringAttr(ATTR_strNbr,  tag);
        _custStrNbr = Utils.getStringAttr(ATTR_custStrNbr,  tag);
        _custNbr = Utils.getIntegerAttr(ATTR_custNbr,  tag);
        _busStrNbr = Utils.getStringAttr(ATTR_busStrNbr,  tag);
        _busNbr = Utils.getIntegerAttr(ATTR_busNbr,  tag);

        // Wrapper-typed fields are assigned only when the attribute exists. DOM getAttribute
        // returns an empty string for a missing attribute, so hasAttribute is what tells absent
        // apart from present but empty. An absent attribute leaves the field as it was, which is
        // null on a fresh bean.
        if(tag.hasAttribute(ATTR_slsTaxRt)) {
            _slsTaxRt = new NullOrDec(tag.getAttribute(ATTR_slsTaxRt));
        }
        if(tag.hasAttribute(ATTR_gstTaxRt)) {
            _gstTaxRt = new NullOrDec(tag.getAttribute(ATTR_gstTaxRt));
        }

        // crt_ts and stat_eff_ts come back from the helper as java.sql.Timestamp, and toString
        // writes them with Timestamp.toString.
        _crtTs = Utils.getTimestampAttr(ATTR_crtTs,  tag);
        _crtUserAudId = Utils.getStringAttr(ATTR_crtUserAudId,  tag);
        _revUserAudId = Utils.getStringAttr(ATTR_revUserAudId,  tag);
        _ordRetlAmt = Utils.getFloatAttr(ATTR_ordRetlAmt,  tag);
        _ordTaxAmt = Utils.getFloatAttr(ATTR_ordTaxAmt,  tag);

        if(tag.hasAttribute(ATTR_ordGstAmt)) {
            _ordGstAmt = new NullOrDec(tag.getAttribute(ATTR_ordGstAmt));
        }

        _lineItemPrcFlg = Utils.getStringAttr(ATTR_lineItemPrcFlg,  tag);
        _custOrdStatCd = Utils.getIntegerAttr(ATTR_custOrdStatCd,  tag);
        _statEffTs = Utils.getTimestampAttr(ATTR_statEffTs,  tag);
        _statUserAudId = Utils.getStringAttr(ATTR_statUserAudId,  tag);
        _statSrcModId = Utils.getStringAttr(ATTR_statSrcModId,  tag);
        
        if(tag.hasAttribute(ATTR_fllwUpDt)) {
            _fllwUpDt = new NullOrDt(tag.getAttribute(ATTR_fllwUpDt));
        }

        _taxId = Utils.getStringAttr(ATTR_taxId,  tag);
        _cordSrcRefNbr = Utils.getIntegerAttr(ATTR_cordSrcRefNbr,  tag);
        _taxRecalcFlg = Utils.getStringAttr(ATTR_taxRecalcFlg,  tag);

        if(tag.hasAttribute(ATTR_cntctPhnTypCd)) {
            _cntctPhnTypCd = new NullOrIntg(tag.getAttribute(ATTR_cntctPhnTypCd));
        }

        _emailAddrTxt = Utils.getStringAttr(ATTR_emailAddrTxt,  tag);
        _custRefTxt = Utils.getStringAttr(ATTR_custRefTxt,  tag);
        _paymtTrmTxt = Utils.getStringAttr(ATTR_paymtTrmTxt,  tag);

        
        if(tag.hasAttribute(ATTR_lastTrnsmTs)) {
            _lastTrnsmTs = new NullOrTs(tag.getAttribute(ATTR_lastTrnsmTs));
        }

    }

    /**
     * Always returns "hd:cust_ord_list_entry", whatever the bean's state. toString instead picks
     * between the two tag names with isListEntry().
     */
    public String getBeanTag(){
        return TAG_NAME + "_list_entry";
    }

    
    /**
     * SAX counterpart of processNode: it reads the same attributes, in the same order, from a
     * start-element Attributes set. The tag argument is passed only to the superclass.
     */
    public void setAttributes(String tag, Attributes atts) 
                                                    throws XmlMsgException{
        
        // The superclass attributes are read first, as in processNode.
        super.setAttributes(tag, atts);

        _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr,  atts);
        _strNbr = Utils.getStringAttr(ATTR_strNbr,  atts);
        _custStrNbr = Utils.getStringAttr(ATTR_custStrNbr,  atts);
        _custNbr = Utils.getIntegerAttr(ATTR_custNbr,  atts);
        _busStrNbr = Utils.getStringAttr(ATTR_busStrNbr,  atts);
        _busNbr = Utils.getIntegerAttr(ATTR_busNbr,  atts);

        // Attributes.getValue returns null for a missing attribute, which does the job
        // hasAttribute does in processNode. An attribute that is present with an empty value still
        // builds a wrapper.
        if(atts.getValue(ATTR_slsTaxRt) != null) {
            _slsTaxRt = new NullOrDec(atts.getValue(ATTR_slsTaxRt));
        }
        if(atts.getValue(ATTR_gstTaxRt) != null) {
            _gstTaxRt = new NullOrDec(atts.getValue(ATTR_gstTaxRt));
        }

        _crtTs = Utils.getTimestampAttr(ATTR_crtTs,  atts);
        _crtUserAudId = Utils.getStringAttr(ATTR_crtUserAudId,  atts);
        _revUserAudId = Utils.getStringAttr(ATTR_revUserAudId,  atts);
        _ordRetlAmt = Utils.getFloatAttr(ATTR_ordRetlAmt,  atts);
        _ordTaxAmt = Utils.getFloatAttr(ATTR_ordTaxAmt,  atts);

        if(atts.getValue(ATTR_ordGstAmt) != null) {
            _ordGstAmt = new NullOrDec(atts.getValue(ATTR_ordGstAmt));
        }

        _lineItemPrcFlg = Utils.getStringAttr(ATTR_lineItemPrcFlg,  atts);
        _custOrdStatCd = Utils.getIntegerAttr(ATTR_custOrdStatCd,  atts);
        _statEffTs = Utils.getTimestampAttr(ATTR_statEffTs,  atts);
        _statUserAudId = Utils.getStringAttr(ATTR_statUserAudId,  atts);
        _statSrcModId = Utils.getStringAttr(ATTR_statSrcModId,  atts);
        
        if(atts.getValue(ATTR_fllwUpDt) != null) {
            _fllwUpDt = new NullOrDt(atts.getValue(ATTR_fllwUpDt));
        }

        _taxId = Utils.getStringAttr(ATTR_taxId,  atts);
        _cordSrcRefNbr = Utils.getIntegerAttr(ATTR_cordSrcRefNbr,  atts);
        _taxRecalcFlg = Utils.getStringAttr(ATTR_taxRecalcFlg,  atts);

        if(atts.getValue(ATTR_cntctPhnTypCd) != null) {
            _cntctPhnTypCd = new NullOrIntg(atts.getValue(ATTR_cntctPhnTypCd));
        }

        _emailAddrTxt = Utils.getStringAttr(ATTR_emailAddrTxt,  atts);
        _custRefTxt = Utils.getStringAttr(ATTR_custRefTxt,  atts);
        _paymtTrmTxt = Utils.getStringAttr(ATTR_paymtTrmTxt,  atts);

        
        if(atts.getValue(ATTR_lastTrnsmTs) != null) {
            _lastTrnsmTs = new NullOrTs(atts.getValue(ATTR_lastTrnsmTs));
        }

    }
    
    /**
     * Writes the bean as one empty element, listing only the non-null fields in declaration order.
     * For example, a list-entry bean with only cust_ord_nbr set to 5 gives
     * "<hd:cust_ord_list_entry cust_ord_nbr='5' ", then the superclass text, then "/>\n". Values
     * go in single quotes as their toString gives them, with String values escaped for XML.
     */
    public String toString(){
        
        // The text is built in one buffer in a fixed order: the tag, this class's attributes, the
        // superclass text, then the closing mark.
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append(TAG_NAME);
        // isListEntry(), held by the superclass, picks the suffix. False gives "<hd:cust_ord ",
        // and true gives "<hd:cust_ord_list_entry ".
        if(isListEntry()) buff.append("_list_entry");
        // Every attribute below also ends with a space, so a separator is always in place before
        // the next attribute or the superclass text.
        buff.append(" ");  // for readability...

        // Integer values go out through toString without escaping, since their text is only digits
        // and possibly a minus sign.
        if ( _custOrdNbr != null ) buff.append(ATTR_custOrdNbr).append("='").append(_custOrdNbr.toString()).append("' ");
        // String fields pass through Utils.escapeAttr because each value sits inside single
        // quotes, and a raw quote in the text would end the attribute early.
        if ( _strNbr != null ) buff.append(ATTR_strNbr).append("='").append(Utils.escapeAttr(_strNbr)).append("' ");
        if ( _custStrNbr != null ) buff.append(ATTR_custStrNbr).append("='").append(Utils.escapeAttr(_custStrNbr)).append("' ");
        if ( _custNbr != null ) buff.append(ATTR_custNbr).append("='").append(_custNbr.toString()).append("' ");
        if ( _busStrNbr != null ) buff.append(ATTR_busStrNbr).append("='").append(Utils.escapeAttr(_busStrNbr)).append("' ");
        if ( _busNbr != null ) buff.append(ATTR_busNbr).append("='").append(_busNbr.toString()).append("' ");

        // The wrapper's own toString decides what text is written, and it is not escaped here.
        if ( _slsTaxRt != null ) buff.append(ATTR_slsTaxRt).append("='")
                                .append(_slsTaxRt.toString()).append("' ");

        if ( _gstTaxRt != null ) buff.append(ATTR_gstTaxRt).append("='")
                                .append(_gstTaxRt.toString()).append("' ");

        // Timestamp.toString gives the JDBC escape form yyyy-mm-dd hh:mm:ss.fffffffff, so this
        // value contains a space inside the quotes.
        if ( _crtTs != null ) buff.append(ATTR_crtTs).append("='").append(_crtTs.toString()).append("' ");
        if ( _crtUserAudId != null ) buff.append(ATTR_crtUserAudId).append("='").append(Utils.escapeAttr(_crtUserAudId)).append("' ");
        if ( _revUserAudId != null ) buff.append(ATTR_revUserAudId).append("='").append(Utils.escapeAttr(_revUserAudId)).append("' ");
        // Float.toString may use exponent form: 12.5f prints as 12.5, but ten million prints as
        // 1.0E7.
        if ( _ordRetlAmt != null ) buff.append(ATTR_ordRetlAmt).append("='").append(_ordRetlAmt.toString()).append("' ");
        if ( _ordTaxAmt != null ) buff.append(ATTR_ordTaxAmt).append("='").append(_ordTaxAmt.toString()).append("' ");

        if ( _ordGstAmt != null ) buff.append(ATTR_ordGstAmt).append("='")
                                .append(_ordGstAmt.toString()).append("' ");

        if ( _lineItemPrcFlg != null ) buff.append(ATTR_lineItemPrcFlg).append("='").append(Utils.escapeAttr(_lineItemPrcFlg)).append("' ");
        if ( _custOrdStatCd != null ) buff.append(ATTR_custOrdStatCd).append("='").append(_custOrdStatCd.toString()).append("' ");
        if ( _statEffTs != null ) buff.append(ATTR_statEffTs).append("='").append(_statEffTs.toString()).append("' ");
        if ( _statUserAudId != null ) buff.append(ATTR_statUserAudId).append("='").append(Utils.escapeAttr(_statUserAudId)).append("' ");
        if ( _statSrcModId != null ) buff.append(ATTR_statSrcModId).append("='").append(Utils.escapeAttr(_statSrcModId)).append("' ");

        if ( _fllwUpDt != null ) buff.append(ATTR_fllwUpDt).append("='")
                                .append(_fllwUpDt.toString()).append("' ");

        if ( _taxId != null ) buff.append(ATTR_taxId).append("='").append(Utils.escapeAttr(_taxId)).append("' ");

        if ( _cordSrcRefNbr != null ) buff.append(ATTR_cordSrcRefNbr).append("='")
                                        .append(_cordSrcRefNbr.toString()).append("' ");

        if ( _taxRecalcFlg != null ) buff.append(ATTR_taxRecalcFlg).append("='")
                                .append(Utils.escapeAttr(_taxRecalcFlg)).append("' ");

        if ( _cntctPhnTypCd != null ) buff.append(ATTR_cntctPhnTypCd).append("='")
                                .append(_cntctPhnTypCd.toString()).append("' ");

        if ( _emailAddrTxt != null ) buff.append(ATTR_emailAddrTxt).append("='").append(Utils.escapeAttr(_emailAddrTxt)).append("' ");
        if ( _custRefTxt != null ) buff.append(ATTR_custRefTxt).append("='").append(Utils.escapeAttr(_custRefTxt)).append("' ");
        if ( _paymtTrmTxt != null ) buff.append(ATTR_paymtTrmTxt).append("='").append(Utils.escapeAttr(_paymtTrmTxt)).append("' ");

        if ( _lastTrnsmTs != null ) buff.append(ATTR_lastTrnsmTs).append("='")
                                .append(_lastTrnsmTs.toString()).append("' ");

        // The superclass text lands inside the start tag, after this class's attributes and before
        // the closing mark.
        buff.append(super.toString());

        // Closes as an empty element and adds a newline, so the strings of several beans joined
        // together come out one element per line.
        buff.append("/>\n");
        return buff.toString();
    }

}
