package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 * Bean class for accessing data from <hd:byo_nsog_po> tags.
 */
public class ByoNsogPoBean extends ListEntryBean {

    //============================================
    // Class Attributes	
    //============================================
    public static final String TAG_NAME = "hd:byo_nsog_po";
    /**
     * Flat array of tag-name/handler-class pairs, read two entries at a time. Both the plain tag
     * and its list-entry form map to this class, so a new alias needs a name and a class name
     * added together.
     */
    public static final String[] TAG_HANDLERS = new String[] {
        "hd:byo_nsog_po", ByoNsogPoBean.class.getName(),
        "hd:byo_nsog_po_list_entry", ByoNsogPoBean.class.getName()
    };
    
    //============================================
    // Required Attributes	
    //============================================
    Integer _byoNbr = null;
    /**
     * Each ATTR constant is the attribute name used for DOM reads, SAX reads and toString output.
     * Renaming one changes all three at once.
     */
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
    Date _crtDt = null;
    static final String ATTR_crtDt = "crt_dt";
    String _nsogPoStatCd = null;
    static final String ATTR_nsogPoStatCd = "nsog_po_stat_cd";
    String _delFlg = null;
    static final String ATTR_delFlg = "del_flg";
    String _nsogPoTmplFlg = null;
    static final String ATTR_nsogPoTmplFlg = "nsog_po_tmpl_flg";
    String _nsogNoteStatCd = null;
    static final String ATTR_nsogNoteStatCd = "nsog_note_stat_cd";
    Date _expctdArvlDt = null;
    static final String ATTR_expctdArvlDt = "expctd_arvl_dt";
    Date _canEligDt = null;
    static final String ATTR_canEligDt = "can_elig_dt";
    String _poTrnsmTypDesc = null;
    static final String ATTR_poTrnsmTypDesc = "po_trnsm_typ_desc";
    Integer _mvndrNbr = null;
    static final String ATTR_mvndrNbr = "mvndr_nbr";
    String _mvndrNm = null;
    static final String ATTR_mvndrNm = "mvndr_nm";
    String _buyMinTypDesc = null;
    static final String ATTR_buyMinTypDesc = "buy_min_typ_desc";
    Integer _buyMinVal = null;
    static final String ATTR_buyMinVal = "buy_min_val";
    NullOrIntg _refPoCtrlNbr = null;
    static final String ATTR_refPoCtrlNbr = "ref_po_ctrl_nbr";
    Float _poTotCostAmt = null;
    static final String ATTR_poTotCostAmt = "po_tot_cost_amt";
    Float _poDiscCostAmt = null;
    static final String ATTR_poDiscCostAmt = "po_disc_cost_amt";
    Float _poTotRetlAmt = null;
    static final String ATTR_poTotRetlAmt = "po_tot_retl_amt";
    Float _imkupPct = null;
    static final String ATTR_imkupPct = "imkup_pct";
    NullOrTs _nsogChkOutTs = null;
    static final String ATTR_nsogChkOutTs = "nsog_chk_out_ts";
    NullOrTs _nsogChkInTs = null;
    static final String ATTR_nsogChkInTs = "nsog_chk_in_ts";
    String _lastUpdPgmId = null;
    static final String ATTR_lastUpdPgmId = "last_upd_pgm_id";
    String _lastUpdUserId = null;
    static final String ATTR_lastUpdUserId = "last_upd_user_id";
    Timestamp _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts";
    String _revCmpltFlg = null;
    static final String ATTR_revCmpltFlg = "rev_cmplt_flg";
    String _nsogStgStatInd = null;
    static final String ATTR_nsogStgStatInd = "nsog_stg_stat_ind";
    String _currPoSrcInd = null;
    static final String ATTR_currPoSrcInd = "curr_po_src_ind";

    //============================================
    // Constructors
    //============================================
    public ByoNsogPoBean() {
    }

    /**
     * Parses at construction time. Passing a node that is neither a Document nor an Element throws
     * XmlMsgException, and no bean is returned.
     */
    public ByoNsogPoBean(Node node) throws XmlMsgException {
        processNode(node);
    }

    //============================================
    // Overridden Methods
    //============================================
    public void processNode(Node node) throws XmlMsgException {

        // The superclass handles the node first. It receives the raw node, which may be a
        // Document, before it is unwrapped below.
        super.processNode(node);

        Element root;
        // A whole Document is accepted by reading attributes from its root element. Any other node
        // must be an Element.
        if (node instanceof Document) {
            root = ((Document)node).getDocumentElement();
        }
        else {
            // A failed cast is turned into XmlMsgException, so callers only deal with the declared
            // checked exception and never see a ClassCastException.
            try {
                root = (Element)node;
            }
            catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }
        // Every field read through Utils is assigned on each call, whatever Utils returns for a
        // missing attribute. Only the three wrapper fields are left alone when their attribute is
        // absent.
        _byoNbr = Utils.getIntegerAttr(ATTR_byoNbr, root);
        _nsogNbr = Utils.getIntegerAttr(ATTR_nsogNbr, root);
        _acctPoTypCd = Utils.getStringAttr(ATTR_acctPoTypCd, root);
        _poCtrlNbr = Utils.getIntegerAttr(ATTR_poCtrlNbr, root);
        _ordSeqNbr = Utils.getIntegerAttr(ATTR_ordSeqNbr, root);
        _poVerNbr = Utils.getIntegerAttr(ATTR_poVerNbr, root);
        _crtDt = Utils.getDateAttr(ATTR_crtDt, root);
        _nsogPoStatCd = Utils.getStringAttr(ATTR_nsogPoStatCd, root);
        _delFlg = Utils.getStringAttr(ATTR_delFlg, root);
        _nsogPoTmplFlg = Utils.getStringAttr(ATTR_nsogPoTmplFlg, root);
        _nsogNoteStatCd = Utils.getStringAttr(ATTR_nsogNoteStatCd, root);
        _expctdArvlDt = Utils.getDateAttr(ATTR_expctdArvlDt, root);
        _canEligDt = Utils.getDateAttr(ATTR_canEligDt, root);
        _poTrnsmTypDesc = Utils.getStringAttr(ATTR_poTrnsmTypDesc, root);
        _mvndrNbr = Utils.getIntegerAttr(ATTR_mvndrNbr, root);
        _mvndrNm = Utils.getStringAttr(ATTR_mvndrNm, root);
        _buyMinTypDesc = Utils.getStringAttr(ATTR_buyMinTypDesc, root);
        _buyMinVal = Utils.getIntegerAttr(ATTR_buyMinVal, root);
        // Unlike the Utils-read fields, this wrapper is assigned only when the attribute is
        // present. DOM getAttribute returns an empty string for a missing attribute, so the
        // hasAttribute test is what tells absent apart from present-but-empty. When absent, the
        // field keeps its earlier value, which is null on a fresh bean, and getRefPoCtrlNbr then
        // throws.
        if (root.hasAttribute(ATTR_refPoCtrlNbr))
            _refPoCtrlNbr = new NullOrIntg(root.getAttribute(ATTR_refPoCtrlNbr));
        // Monetary and percentage values are kept as Float, so they carry single-precision
        // rounding from parse onward.
        _poTotCostAmt = Utils.getFloatAttr(ATTR_poTotCostAmt, root);
        _poDiscCostAmt = Utils.getFloatAttr(ATTR_poDiscCostAmt, root);
        _poTotRetlAmt = Utils.getFloatAttr(ATTR_poTotRetlAmt, root);
        _imkupPct = Utils.getFloatAttr(ATTR_imkupPct, root);
        // Same present-only rule as ref_po_ctrl_nbr. If the attribute is absent, the field is not
        // cleared, so reusing the bean keeps the previous check-out value.
        if (root.hasAttribute(ATTR_nsogChkOutTs))
            _nsogChkOutTs = new NullOrTs(root.getAttribute(ATTR_nsogChkOutTs));
        // Same present-only rule for the check-in timestamp. It is independent of check-out, so
        // either one can be set without the other.
        if (root.hasAttribute(ATTR_nsogChkInTs))
            _nsogChkInTs = new NullOrTs(root.getAttribute(ATTR_nsogChkInTs));
        _lastUpdPgmId = Utils.getStringAttr(ATTR_lastUpdPgmId, root);
        _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
        _revCmpltFlg = Utils.getStringAttr(ATTR_revCmpltFlg, root);
        _nsogStgStatInd = Utils.getStringAttr(ATTR_nsogStgStatInd, root);
        _currPoSrcInd = Utils.getStringAttr(ATTR_currPoSrcInd, root);
    }

    /**
     * Always returns the list-entry tag, regardless of isListEntry. toString, by contrast, picks
     * the tag from isListEntry.
     */
    public String getBeanTag() {
        return "hd:byo_nsog_po_list_entry";
    }

    /**
     * SAX counterpart of processNode. It fills the same fields from a start-element Attributes
     * list instead of a DOM element.
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {

        // The superclass sees the attributes before this class reads its own, the same order as
        // processNode.
        super.setAttributes(tagName, atts);

        // This SAX path has to read the same attribute set as processNode. An attribute added to
        // one and not the other makes beans differ depending on which parser built them.
        _byoNbr = Utils.getIntegerAttr(ATTR_byoNbr, atts);
        _nsogNbr = Utils.getIntegerAttr(ATTR_nsogNbr, atts);
        _acctPoTypCd = Utils.getStringAttr(ATTR_acctPoTypCd, atts);
        _poCtrlNbr = Utils.getIntegerAttr(ATTR_poCtrlNbr, atts);
        _ordSeqNbr = Utils.getIntegerAttr(ATTR_ordSeqNbr, atts);
        _poVerNbr = Utils.getIntegerAttr(ATTR_poVerNbr, atts);
        _crtDt = Utils.getDateAttr(ATTR_crtDt, atts);
        _nsogPoStatCd = Utils.getStringAttr(ATTR_nsogPoStatCd, atts);
        _delFlg = Utils.getStringAttr(ATTR_delFlg, atts);
        _nsogPoTmplFlg = Utils.getStringAttr(ATTR_nsogPoTmplFlg, atts);
        _nsogNoteStatCd = Utils.getStringAttr(ATTR_nsogNoteStatCd, atts);
        _expctdArvlDt = Utils.getDateAttr(ATTR_expctdArvlDt, atts);
        _canEligDt = Utils.getDateAttr(ATTR_canEligDt, atts);
        _poTrnsmTypDesc = Utils.getStringAttr(ATTR_poTrnsmTypDesc, atts);
        _mvndrNbr = Utils.getIntegerAttr(ATTR_mvndrNbr, atts);
        _mvndrNm = Utils.getStringAttr(ATTR_mvndrNm, atts);
        _buyMinTypDesc = Utils.getStringAttr(ATTR_buyMinTypDesc, atts);
        _buyMinVal = Utils.getIntegerAttr(ATTR_buyMinVal, atts);
        // SAX getValue returns null for a missing attribute. The wrapper is built only when the
        // attribute appears, matching the hasAttribute check in processNode. An empty value still
        // produces a wrapper.
        if (atts.getValue(ATTR_refPoCtrlNbr) != null)
            _refPoCtrlNbr = new NullOrIntg(atts.getValue(ATTR_refPoCtrlNbr));
        _poTotCostAmt = Utils.getFloatAttr(ATTR_poTotCostAmt, atts);
        _poDiscCostAmt = Utils.getFloatAttr(ATTR_poDiscCostAmt, atts);
        _poTotRetlAmt = Utils.getFloatAttr(ATTR_poTotRetlAmt, atts);
        _imkupPct = Utils.getFloatAttr(ATTR_imkupPct, atts);
        // SAX mirror of the check-out handling in processNode. Keep the two in step.
        if (atts.getValue(ATTR_nsogChkOutTs) != null)
            _nsogChkOutTs = new NullOrTs(atts.getValue(ATTR_nsogChkOutTs));
        // SAX mirror of the check-in handling in processNode.
        if (atts.getValue(ATTR_nsogChkInTs) != null)
            _nsogChkInTs = new NullOrTs(atts.getValue(ATTR_nsogChkInTs));
        _lastUpdPgmId = Utils.getStringAttr(ATTR_lastUpdPgmId, atts);
        _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
        _revCmpltFlg = Utils.getStringAttr(ATTR_revCmpltFlg, atts);
        _nsogStgStatInd = Utils.getStringAttr(ATTR_nsogStgStatInd, atts);
        _currPoSrcInd = Utils.getStringAttr(ATTR_currPoSrcInd, atts);
    }

    //============================================
    // Attribute Accessors
    //============================================
    /**
     * Get the required byo_nbr attribute
     * @return Integer value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public Integer getByoNbr() throws AttributeNotSetException {
        // Null here means the attribute was never set; the getter does not return null. Callers
        // that treat an attribute as optional need to catch AttributeNotSetException.
        if (_byoNbr == null)
            throw new AttributeNotSetException("byo_nbr" + " not set");
        return _byoNbr;
    }

    /**
     * Get the required nsog_nbr attribute
     * @return Integer value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public Integer getNsogNbr() throws AttributeNotSetException {
        if (_nsogNbr == null)
            throw new AttributeNotSetException("nsog_nbr" + " not set");
        return _nsogNbr;
    }

    /**
     * Get the required acct_po_typ_cd attribute
     * @return String value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public String getAcctPoTypCd() throws AttributeNotSetException {
        if (_acctPoTypCd == null)
            throw new AttributeNotSetException("acct_po_typ_cd" + " not set");
        return _acctPoTypCd;
    }

    /**
     * Get the required po_ctrl_nbr attribute
     * @return Integer value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public Integer getPoCtrlNbr() throws AttributeNotSetException {
        if (_poCtrlNbr == null)
            throw new AttributeNotSetException("po_ctrl_nbr" + " not set");
        return _poCtrlNbr;
    }

    /**
     * Get the required ord_seq_nbr attribute
     * @return Integer value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public Integer getOrdSeqNbr() throws AttributeNotSetException {
        if (_ordSeqNbr == null)
            throw new AttributeNotSetException("ord_seq_nbr" + " not set");
        return _ordSeqNbr;
    }

    /**
     * Get the required po_ver_nbr attribute
     * @return Integer value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public Integer getPoVerNbr() throws AttributeNotSetException {
        if (_poVerNbr == null)
            throw new AttributeNotSetException("po_ver_nbr" + " not set");
        return _poVerNbr;
    }

    /**
     * Get the required crt_dt attribute
     * @return Date value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public Date getCrtDt() throws AttributeNotSetException {
        if (_crtDt == null)
            throw new AttributeNotSetException("crt_dt" + " not set");
        return _crtDt;
    }

    /**
     * Get the required nsog_po_stat_cd attribute
     * @return String value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public String getNsogPoStatCd() throws AttributeNotSetException {
        if (_nsogPoStatCd == null)
            throw new AttributeNotSetException("nsog_po_stat_cd" + " not set");
        return _nsogPoStatCd;
    }

    /**
     * Get the required del_flg attribute
     * @return String value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public String getDelFlg() throws AttributeNotSetException {
        if (_delFlg == null)
            throw new AttributeNotSetException("del_flg" + " not set");
        return _delFlg;
    }

    /**
     * Get the required nsog_po_tmpl_flg attribute
     * @return String value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public String getNsogPoTmplFlg() throws AttributeNotSetException {
        if (_nsogPoTmplFlg == null)
            throw new AttributeNotSetException("nsog_po_tmpl_flg" + " not set");
        return _nsogPoTmplFlg;
    }

    /**
     * Get the required nsog_note_stat_cd attribute
     * @return String value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public String getNsogNoteStatCd() throws AttributeNotSetException {
        if (_nsogNoteStatCd == null)
            throw new AttributeNotSetException("nsog_note_stat_cd" + " not set");
        return _nsogNoteStatCd;
    }

    /**
     * Get the required expctd_arvl_dt attribute
     * @return Date value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public Date getExpctdArvlDt() throws AttributeNotSetException {
        if (_expctdArvlDt == null)
            throw new AttributeNotSetException("expctd_arvl_dt" + " not set");
        return _expctdArvlDt;
    }

    /**
     * Get the required can_elig_dt attribute
     * @return Date value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public Date getCanEligDt() throws AttributeNotSetException {
        if (_canEligDt == null)
            throw new AttributeNotSetException("can_elig_dt" + " not set");
        return _canEligDt;
    }

    /**
     * Get the required po_trnsm_typ_desc attribute
     * @return String value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public String getPoTrnsmTypDesc() throws AttributeNotSetException {
        if (_poTrnsmTypDesc == null)
            throw new AttributeNotSetException("po_trnsm_typ_desc" + " not set");
        return _poTrnsmTypDesc;
    }

    /**
     * Get the required mvndr_nbr attribute
     * @return Integer value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public Integer getMvndrNbr() throws AttributeNotSetException {
        if (_mvndrNbr == null)
            throw new AttributeNotSetException("mvndr_nbr" + " not set");
        return _mvndrNbr;
    }

    /**
     * Get the required mvndr_nm attribute
     * @return String value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public String getMvndrNm() throws AttributeNotSetException {
        if (_mvndrNm == null)
            throw new AttributeNotSetException("mvndr_nm" + " not set");
        return _mvndrNm;
    }

    /**
     * Get the required buy_min_typ_desc attribute
     * @return String value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public String getBuyMinTypDesc() throws AttributeNotSetException {
        if (_buyMinTypDesc == null)
            throw new AttributeNotSetException("buy_min_typ_desc" + " not set");
        return _buyMinTypDesc;
    }

    /**
     * Get the required buy_min_val attribute
     * @return Integer value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public Integer getBuyMinVal() throws AttributeNotSetException {
        if (_buyMinVal == null)
            throw new AttributeNotSetException("buy_min_val" + " not set");
        return _buyMinVal;
    }

    /**
     * Get the required ref_po_ctrl_nbr attribute
     * @return NullOrIntg value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public NullOrIntg getRefPoCtrlNbr() throws AttributeNotSetException {
        // The getter throws only when ref_po_ctrl_nbr was absent. A present attribute, even an
        // empty one, always yields a wrapper, so a null check on the result does not detect an
        // empty value.
        if (_refPoCtrlNbr == null)
            throw new AttributeNotSetException("ref_po_ctrl_nbr" + " not set");
        return _refPoCtrlNbr;
    }

    /**
     * Get the required po_tot_cost_amt attribute
     * @return Float value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public Float getPoTotCostAmt() throws AttributeNotSetException {
        if (_poTotCostAmt == null)
            throw new AttributeNotSetException("po_tot_cost_amt" + " not set");
        return _poTotCostAmt;
    }

    /**
     * Get the required po_disc_cost_amt attribute
     * @return Float value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public Float getPoDiscCostAmt() throws AttributeNotSetException {
        if (_poDiscCostAmt == null)
            throw new AttributeNotSetException("po_disc_cost_amt" + " not set");
        return _poDiscCostAmt;
    }

    /**
     * Get the required po_tot_retl_amt attribute
     * @return Float value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public Float getPoTotRetlAmt() throws AttributeNotSetException {
        if (_poTotRetlAmt == null)
            throw new AttributeNotSetException("po_tot_retl_amt" + " not set");
        return _poTotRetlAmt;
    }

    /**
     * Get the required imkup_pct attribute
     * @return Float value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public Float getImkupPct() throws AttributeNotSetException {
        if (_imkupPct == null)
            throw new AttributeNotSetException("imkup_pct" + " not set");
        return _imkupPct;
    }

    /**
     * Get the required nsog_chk_out_ts attribute
     * @return NullOrTs value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public NullOrTs getNsogChkOutTs() throws AttributeNotSetException {
        // Throws only when nsog_chk_out_ts was absent from every parse of this bean. A present but
        // empty attribute still returns a wrapper.
        if (_nsogChkOutTs == null)
            throw new AttributeNotSetException("nsog_chk_out_ts" + " not set");
        return _nsogChkOutTs;
    }

    /**
     * Get the required nsog_chk_in_ts attribute
     * @return NullOrTs value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public NullOrTs getNsogChkInTs() throws AttributeNotSetException {
        // Same rule as check-out. Whether check-in was given is independent of check-out.
        if (_nsogChkInTs == null)
            throw new AttributeNotSetException("nsog_chk_in_ts" + " not set");
        return _nsogChkInTs;
    }

    /**
     * Get the required last_upd_pgm_id attribute
     * @return String value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public String getLastUpdPgmId() throws AttributeNotSetException {
        if (_lastUpdPgmId == null)
            throw new AttributeNotSetException("last_upd_pgm_id" + " not set");
        return _lastUpdPgmId;
    }

    /**
     * Get the required last_upd_user_id attribute
     * @return String value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public String getLastUpdUserId() throws AttributeNotSetException {
        if (_lastUpdUserId == null)
            throw new AttributeNotSetException("last_upd_user_id" + " not set");
        return _lastUpdUserId;
    }

    /**
     * Get the required last_upd_ts attribute
     * @return Timestamp value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public Timestamp getLastUpdTs() throws AttributeNotSetException {
        if (_lastUpdTs == null)
            throw new AttributeNotSetException("last_upd_ts" + " not set");
        return _lastUpdTs;
    }

    /**
     * Get the required rev_cmplt_flg attribute
     * @return String value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public String getRevCmpltFlg() throws AttributeNotSetException {
        if (_revCmpltFlg == null)
            throw new AttributeNotSetException("rev_cmplt_flg" + " not set");
        return _revCmpltFlg;
    }

    /**
     * Get the required nsog_stg_stat_ind attribute
     * @return String value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public String getNsogStgStatInd() throws AttributeNotSetException {
        if (_nsogStgStatInd == null)
            throw new AttributeNotSetException("nsog_stg_stat_ind" + " not set");
        return _nsogStgStatInd;
    }

    /**
     * Get the required curr_po_src_ind attribute
     * @return String value the attribute's value
     * @throws AttributeNotSetException if attribute was not set
     */
    public String getCurrPoSrcInd() throws AttributeNotSetException {
        if (_currPoSrcInd == null)
            throw new AttributeNotSetException("curr_po_src_ind" + " not set");
        return _currPoSrcInd;
    }

    //============================================
    // Standard Methods
    //============================================

    public String toString()  {
        // Attributes are written in field-declaration order, and only those that are non-null. For
        // example, with byo_nbr 12 and nsog_nbr 3 set and no list entry, the output starts as
        // "<hd:byo_nsog_po byo_nbr='12' nsog_nbr='3' ".
        FastStringBuffer buff = new FastStringBuffer();
        
        // The tag name is chosen from isListEntry: either hd:byo_nsog_po or
        // hd:byo_nsog_po_list_entry. These are the two names TAG_HANDLERS maps back to this class.
        buff.append("<").append(TAG_NAME);
        if (this.isListEntry()) {
            buff.append("_list_entry");
        }
        // This trailing space separates the tag name from the first attribute. Each attribute also
        // ends in a space, so the output never needs a separator check.
        buff.append(" ");
        
        // output all set attributes with quotes around the value.
        if (_byoNbr != null) {
                // Values are written with their own toString between single quotes. Dates and
                // timestamps therefore come out in java.util.Date and java.sql.Timestamp toString
                // form.
                buff.append(ATTR_byoNbr).append("='").append(_byoNbr.toString()).append("' ");
        }
        if (_nsogNbr != null) {
                buff.append(ATTR_nsogNbr).append("='").append(_nsogNbr.toString()).append("' ");
        }
        if (_acctPoTypCd != null) {
                buff.append(ATTR_acctPoTypCd).append("='").append(_acctPoTypCd.toString()).append("' ");
        }
        if (_poCtrlNbr != null) {
                buff.append(ATTR_poCtrlNbr).append("='").append(_poCtrlNbr.toString()).append("' ");
        }
        if (_ordSeqNbr != null) {
                buff.append(ATTR_ordSeqNbr).append("='").append(_ordSeqNbr.toString()).append("' ");
        }
        if (_poVerNbr != null) {
                buff.append(ATTR_poVerNbr).append("='").append(_poVerNbr.toString()).append("' ");
        }
        if (_crtDt != null) {
                buff.append(ATTR_crtDt).append("='").append(_crtDt.toString()).append("' ");
        }
        if (_nsogPoStatCd != null) {
                buff.append(ATTR_nsogPoStatCd).append("='").append(_nsogPoStatCd.toString()).append("' ");
        }
        if (_delFlg != null) {
                buff.append(ATTR_delFlg).append("='").append(_delFlg.toString()).append("' ");
        }
        if (_nsogPoTmplFlg != null) {
                buff.append(ATTR_nsogPoTmplFlg).append("='").append(_nsogPoTmplFlg.toString()).append("' ");
        }
        if (_nsogNoteStatCd != null) {
                buff.append(ATTR_nsogNoteStatCd).append("='").append(_nsogNoteStatCd.toString()).append("' ");
        }
        if (_expctdArvlDt != null) {
                buff.append(ATTR_expctdArvlDt).append("='").append(_expctdArvlDt.toString()).append("' ");
        }
        if (_canEligDt != null) {
                buff.append(ATTR_canEligDt).append("='").append(_canEligDt.toString()).append("' ");
        }
        if (_poTrnsmTypDesc != null) {
                buff.append(ATTR_poTrnsmTypDesc).append("='").append(Utils.escapeAttr(_poTrnsmTypDesc)).append("' ");
        }
        if (_mvndrNbr != null) {
                buff.append(ATTR_mvndrNbr).append("='").append(_mvndrNbr.toString()).append("' ");
        }
        if (_mvndrNm != null) {
                buff.append(ATTR_mvndrNm).append("='").append(Utils.escapeAttr(_mvndrNm)).append("' ");
        }
        if (_buyMinTypDesc != null) {
                buff.append(ATTR_buyMinTypDesc).append("='").append(Utils.escapeAttr(_buyMinTypDesc)).append("' ");
        }
        if (_buyMinVal != null) {
                buff.append(ATTR_buyMinVal).append("='").append(_buyMinVal.toString()).append("' ");
        }
        // The wrapper is written whenever it exists, even if it holds an empty value. This mirrors
        // how it was created from a present attribute.
        if (_refPoCtrlNbr != null) {
                buff.append(ATTR_refPoCtrlNbr).append("='").append(_refPoCtrlNbr.toString()).append("' ");
        }
        if (_poTotCostAmt != null) {
                buff.append(ATTR_poTotCostAmt).append("='").append(_poTotCostAmt.toString()).append("' ");
        }
        if (_poDiscCostAmt != null) {
                buff.append(ATTR_poDiscCostAmt).append("='").append(_poDiscCostAmt.toString()).append("' ");
        }
        if (_poTotRetlAmt != null) {
                buff.append(ATTR_poTotRetlAmt).append("='").append(_poTotRetlAmt.toString()).append("' ");
        }
        if (_imkupPct != null) {
                buff.append(ATTR_imkupPct).append("='").append(_imkupPct.toString()).append("' ");
        }
        // Written only when the attribute was present on input. A bean parsed without it produces
        // no nsog_chk_out_ts here.
        if (_nsogChkOutTs != null) {
                buff.append(ATTR_nsogChkOutTs).append("='").append(_nsogChkOutTs.toString()).append("' ");
        }
        if (_nsogChkInTs != null) {
                buff.append(ATTR_nsogChkInTs).append("='").append(_nsogChkInTs.toString()).append("' ");
        }
        if (_lastUpdPgmId != null) {
                buff.append(ATTR_lastUpdPgmId).append("='").append(_lastUpdPgmId.toString()).append("' ");
        }
        if (_lastUpdUserId != null) {
                buff.append(ATTR_lastUpdUserId).append("='").append(_lastUpdUserId.toString()).append("' ");
        }
        if (_lastUpdTs != null) {
                buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
        }
        if (_revCmpltFlg != null) {
                buff.append(ATTR_revCmpltFlg).append("='").append(_revCmpltFlg.toString()).append("' ");
        }
        if (_nsogStgStatInd != null) {
                buff.append(ATTR_nsogStgStatInd).append("='").append(_nsogStgStatInd.toString()).append("' ");
        }
        if (_currPoSrcInd != null) {
                buff.append(ATTR_currPoSrcInd).append("='").append(_currPoSrcInd.toString()).append("' ");
        }
        
        // from ListEntryBean output any attributes in that class.
        buff.append(super.toString());
        // The element is self-closing with no child content. The superclass attributes come just
        // before this, and each bean ends with a newline.
        buff.append("/>\n");

        return buff.toString();
    }

}
