/*
 * Holds one record read from an hd:mvndr or hd:mvndr_list_entry XML element as nullable typed
 * fields, one per attribute-name constant. Values arrive either from a DOM node through
 * processNode or from SAX attributes through setAttributes. Both first pass their input to
 * ListEntryBean, then read each attribute into its field. A field left null means the attribute
 * was not supplied, and its getter then throws AttributeNotSetException instead of returning null.
 * toString writes the non-null fields back out as a self-closing element, inserting whatever the
 * parent class renders just before the closing slash.
 */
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
 * Every value field is a reference type, so null can stand for an absent attribute. The ATTR_
 * constant below each field is the exact XML attribute name used both for reading and for writing
 * in toString, and the same name appears as literal text in that field's getter exception message.
 */
public class MvndrBean extends ListEntryBean {

    /**
     * Flat array of alternating tag name and handler class name. Both the plain tag and the
     * list-entry tag map to this class, so elements of either form are built as a MvndrBean.
     */
    public static String[] TAG_HANDLERS = new String[] {"hd:mvndr", MvndrBean.class.getName(),
                "hd:mvndr_list_entry", MvndrBean.class.getName()};

    /**
     * Tag of the plain form; toString writes this same text as a literal and adds _list_entry when
     * isListEntry() is true.
     */
    public static final String TAG_NAME = "hd:mvndr";

    /**
     * Stays null until an mvndr_nbr attribute is read, and getMvndrNbr throws while it is null.
     * The other String fields below follow the same rule.
     */
    String _mvndrNbr = null;

    static final String ATTR_mvndrNbr = "mvndr_nbr";

    String _merDeptNbr = null;

    static final String ATTR_merDeptNbr = "mer_dept_nbr";

    String _mvndrNm = null;

    static final String ATTR_mvndrNm = "mvndr_nm";

    String _mvndrTypCd = null;

    static final String ATTR_mvndrTypCd = "mvndr_typ_cd";

    String _mstrMvndrNbr = null;

    static final String ATTR_mstrMvndrNbr = "mstr_mvndr_nbr";

    String _cvndrNbr = null;

    static final String ATTR_cvndrNbr = "cvndr_nbr";

    /**
     * Parsed by Utils.getDateAttr in both input paths, and written back with the Date's own
     * toString in toString.
     */
    Date _crtDt = null;

    static final String ATTR_crtDt = "crt_dt";

    /**
     * Boolean object rather than boolean, so a missing edi_flg stays distinguishable from false:
     * the getter throws on null instead of yielding false. The other flag fields use the same type
     * for the same reason.
     */
    Boolean _ediFlg = null;

    static final String ATTR_ediFlg = "edi_flg";

    Boolean _adCoopFlg = null;

    static final String ATTR_adCoopFlg = "ad_coop_flg";

    Boolean _rebtFlg = null;

    static final String ATTR_rebtFlg = "rebt_flg";

    String _captnByoNbr = null;

    static final String ATTR_captnByoNbr = "captn_byo_nbr";

    /**
     * Unlike the fields filled by Utils helpers, this field and the other NullOrDt and NullOrDec
     * fields are assigned only when their attribute is present. A missing attribute therefore
     * leaves the previous value in place rather than overwriting it.
     */
    NullOrDt _upcDt = null;

    static final String ATTR_upcDt = "upc_dt";

    NullOrDt _rqstDelDt = null;

    static final String ATTR_rqstDelDt = "rqst_del_dt";

    String _currCurncTypCd = null;

    static final String ATTR_currCurncTypCd = "curr_curnc_typ_cd";

    String _prevCurncTypCd = null;

    static final String ATTR_prevCurncTypCd = "prev_curnc_typ_cd";

    String _oldCurncTypCd = null;

    static final String ATTR_oldCurncTypCd = "old_curnc_typ_cd";

    /**
     * Built from the raw attribute text by the NullOrDec constructor; toString writes it back
     * through that wrapper's own toString without escaping.
     */
    NullOrDec _currExchRt = null;

    static final String ATTR_currExchRt = "curr_exch_rt";

    NullOrDt _currExchEffDt = null;

    static final String ATTR_currExchEffDt = "curr_exch_eff_dt";

    NullOrDec _prevExchRt = null;

    static final String ATTR_prevExchRt = "prev_exch_rt";

    NullOrDt _prevExchEffDt = null;

    static final String ATTR_prevExchEffDt = "prev_exch_eff_dt";

    NullOrDec _oldExchRt = null;

    static final String ATTR_oldExchRt = "old_exch_rt";

    NullOrDt _oldExchEffDt = null;

    static final String ATTR_oldExchEffDt = "old_exch_eff_dt";

    String _gstId = null;

    static final String ATTR_gstId = "gst_id";

    /**
     * Parsed with Utils.getIntegerAttr in both processNode and setAttributes.
     */
    Integer _mvndrStatCd = null;

    static final String ATTR_mvndrStatCd = "mvndr_stat_cd";

    String _prntrId = null;

    static final String ATTR_prntrId = "prntr_id";

    /**
     * Parsed with Utils.getTimestampAttr; toString writes it with Timestamp.toString, which uses
     * the yyyy-mm-dd hh:mm:ss.fffffffff form.
     */
    Timestamp _lastUpdTs = null;

    static final String ATTR_lastUpdTs = "last_upd_ts";

    String _lastUpdUserId = null;

    static final String ATTR_lastUpdUserId = "last_upd_user_id";

    String _incotermCd = null;

    static final String ATTR_incotermCd = "incoterm_cd";

    Boolean _thdPliabInsrFlg = null;

    static final String ATTR_thdPliabInsrFlg = "thd_pliab_insr_flg";

    Boolean _pliabChrgbFlg = null;

    static final String ATTR_pliabChrgbFlg = "pliab_chrgb_flg";

    Boolean _thdImprecFlg = null;

    static final String ATTR_thdImprecFlg = "thd_imprec_flg";

    String _ediPaymtMethCd = null;

    static final String ATTR_ediPaymtMethCd = "edi_paymt_meth_cd";

    Boolean _thdWireFeeFlg = null;

    static final String ATTR_thdWireFeeFlg = "thd_wire_fee_flg";

    Boolean _frtfwdUseFlg = null;

    static final String ATTR_frtfwdUseFlg = "frtfwd_use_flg";

    String _shpconTypCd = null;

    static final String ATTR_shpconTypCd = "shpcon_typ_cd";

    String _merCostBasisInd = null;

    static final String ATTR_merCostBasisInd = "mer_cost_basis_ind";

    /**
     * Leaves every field null. A caller fills it through setAttributes during SAX parsing or
     * through processNode, and until then every getter throws AttributeNotSetException.
     */
    public MvndrBean() {
    }

    /**
     * Parses the given DOM node at once, so either the bean is populated when construction returns
     * or the XmlMsgException from processNode propagates to the caller.
     */
    public MvndrBean(Node node) throws XmlMsgException {
        processNode(node);
    }

    /**
     * Reads every attribute of the element into its field, after the parent class has processed
     * the same node. A Document is unwrapped to its root element; any other node must be an
     * Element.
     */
    public void processNode(Node node) throws XmlMsgException {
        // Runs the parent's processing on the node exactly as passed, before the Document
        // unwrapping below.
        super.processNode(node);
        Element root;
        // A whole Document is accepted by taking its document element, so callers may pass either
        // a parsed document or an element inside one.
        if (node instanceof Document) {
            root = ((Document) node).getDocumentElement();
        } else {
            // Any other Node subtype, such as a Text or Attr node, fails this cast. The
            // ClassCastException is turned into the checked XmlMsgException, so callers only
            // handle the declared exception type.
            try {
                root = (Element) node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }

        // process the set of attributes here
        _mvndrNbr = Utils.getStringAttr(ATTR_mvndrNbr, root);
        // The read order here differs from the order toString writes attributes in; only the
        // attribute names matter for reading.
        _mvndrNm = Utils.getStringAttr(ATTR_mvndrNm, root);
        _merDeptNbr = Utils.getStringAttr(ATTR_merDeptNbr, root);
        _mvndrTypCd = Utils.getStringAttr(ATTR_mvndrTypCd, root);
        _mstrMvndrNbr = Utils.getStringAttr(ATTR_mstrMvndrNbr, root);
        _cvndrNbr = Utils.getStringAttr(ATTR_cvndrNbr, root);
        // Dates, booleans, integers and timestamps are converted by the matching Utils helpers, so
        // their parse rules live there and are shared with the SAX path in setAttributes.
        _crtDt = Utils.getDateAttr(ATTR_crtDt, root);
        _ediFlg = Utils.getBooleanAttr(ATTR_ediFlg, root);
        _adCoopFlg = Utils.getBooleanAttr(ATTR_adCoopFlg, root);
        _rebtFlg = Utils.getBooleanAttr(ATTR_rebtFlg, root);
        _captnByoNbr = Utils.getStringAttr(ATTR_captnByoNbr, root);

        // hasAttribute guards the NullOrDt construction. A missing upc_dt leaves _upcDt unchanged,
        // so on a new bean it stays null and getUpcDt throws. An attribute that is present yields
        // a wrapper built from its text, which the getter returns.
        if (root.hasAttribute(ATTR_upcDt)) {
            _upcDt = new NullOrDt(root.getAttribute(ATTR_upcDt));
        }
        if (root.hasAttribute(ATTR_rqstDelDt)) {
            _rqstDelDt = new NullOrDt(root.getAttribute(ATTR_rqstDelDt));
        }

        _currCurncTypCd = Utils.getStringAttr(ATTR_currCurncTypCd, root);
        _prevCurncTypCd = Utils.getStringAttr(ATTR_prevCurncTypCd, root);
        _oldCurncTypCd = Utils.getStringAttr(ATTR_oldCurncTypCd, root);

        // Exchange rates are wrapped in NullOrDec using the same presence check, and each rate is
        // paired with an effective date wrapped in NullOrDt.
        if (root.hasAttribute(ATTR_currExchRt)) {
            _currExchRt = new NullOrDec(root.getAttribute(ATTR_currExchRt));
        }

        if (root.hasAttribute(ATTR_currExchEffDt)) {
            _currExchEffDt = new NullOrDt(root.getAttribute(ATTR_currExchEffDt));
        }

        if (root.hasAttribute(ATTR_prevExchRt)) {
            _prevExchRt = new NullOrDec(root.getAttribute(ATTR_prevExchRt));
        }

        if (root.hasAttribute(ATTR_prevExchEffDt)) {
            _prevExchEffDt = new NullOrDt(root.getAttribute(ATTR_prevExchEffDt));
        }

        if (root.hasAttribute(ATTR_oldExchRt)) {
            _oldExchRt = new NullOrDec(root.getAttribute(ATTR_oldExchRt));
        }

        if (root.hasAttribute(ATTR_oldExchEffDt)) {
            _oldExchEffDt = new NullOrDt(root.getAttribute(ATTR_oldExchEffDt));
        }

        _gstId = Utils.getStringAttr(ATTR_gstId, root);

        _mvndrStatCd = Utils.getIntegerAttr(ATTR_mvndrStatCd, root);

        _prntrId = Utils.getStringAttr(ATTR_prntrId, root);

        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);

        _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);

        _incotermCd = Utils.getStringAttr(ATTR_incotermCd, root);

        _thdPliabInsrFlg = Utils.getBooleanAttr(ATTR_thdPliabInsrFlg, root);
        _pliabChrgbFlg = Utils.getBooleanAttr(ATTR_pliabChrgbFlg, root);

        _thdImprecFlg = Utils.getBooleanAttr(ATTR_thdImprecFlg, root);
        _ediPaymtMethCd = Utils.getStringAttr(ATTR_ediPaymtMethCd, root);

        _thdWireFeeFlg = Utils.getBooleanAttr(ATTR_thdWireFeeFlg, root);
        _frtfwdUseFlg = Utils.getBooleanAttr(ATTR_frtfwdUseFlg, root);
        _shpconTypCd = Utils.getStringAttr(ATTR_shpconTypCd, root);
        // This is the last attribute read. Adding an attribute needs a field, an ATTR_ constant, a
        // read here, a matching read in setAttributes, a getter and a block in toString; without
        // all of them the value is lost on one of the paths.
        _merCostBasisInd = Utils.getStringAttr(ATTR_merCostBasisInd, root);

    }

    /**
     * SAX counterpart of processNode, called with a start tag's name and attributes. It fills the
     * same fields from the same attribute names, taken from an Attributes list instead of a DOM
     * element.
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
        // Passes tagName and the attributes to the parent first. tagName is used nowhere else in
        // this method, so hd:mvndr and hd:mvndr_list_entry start tags fill the fields identically.
        super.setAttributes(tagName, atts);

        // Attributes.getValue returns null for an absent name, so plain String fields are
        // overwritten with null when their attribute is missing, matching a fresh bean's state.
        _mvndrNbr = atts.getValue(ATTR_mvndrNbr);
        _mvndrNm = atts.getValue(ATTR_mvndrNm);
        _merDeptNbr = atts.getValue(ATTR_merDeptNbr);
        _mvndrTypCd = atts.getValue(ATTR_mvndrTypCd);
        _mstrMvndrNbr = atts.getValue(ATTR_mstrMvndrNbr);
        _cvndrNbr = atts.getValue(ATTR_cvndrNbr);
        // Typed values go through the Utils overloads that take Attributes, parallel to the
        // Element overloads used in processNode.
        _crtDt = Utils.getDateAttr(ATTR_crtDt, atts);
        _ediFlg = Utils.getBooleanAttr(ATTR_ediFlg, atts);
        _adCoopFlg = Utils.getBooleanAttr(ATTR_adCoopFlg, atts);
        _rebtFlg = Utils.getBooleanAttr(ATTR_rebtFlg, atts);
        _captnByoNbr = atts.getValue(ATTR_captnByoNbr);

        // Same presence rule as processNode: a null value leaves the wrapper field untouched
        // rather than clearing it.
        if (atts.getValue(ATTR_upcDt) != null) {
            _upcDt = new NullOrDt(atts.getValue(ATTR_upcDt));
        }

        if (atts.getValue(ATTR_rqstDelDt) != null) {
            _rqstDelDt = new NullOrDt(atts.getValue(ATTR_rqstDelDt));
        }

        _currCurncTypCd = atts.getValue(ATTR_currCurncTypCd);
        _prevCurncTypCd = atts.getValue(ATTR_prevCurncTypCd);
        _oldCurncTypCd = atts.getValue(ATTR_oldCurncTypCd);

        // Rates and their effective dates follow the same guarded pattern, one attribute at a
        // time.
        if (atts.getValue(ATTR_currExchRt) != null) {
            _currExchRt = new NullOrDec(atts.getValue(ATTR_currExchRt));
        }

        if (atts.getValue(ATTR_currExchEffDt) != null) {
            _currExchEffDt = new NullOrDt(atts.getValue(ATTR_currExchEffDt));
        }

        if (atts.getValue(ATTR_prevExchRt) != null) {
            _prevExchRt = new NullOrDec(atts.getValue(ATTR_prevExchRt));
        }

        if (atts.getValue(ATTR_prevExchEffDt) != null) {
            _prevExchEffDt = new NullOrDt(atts.getValue(ATTR_prevExchEffDt));
        }

        if (atts.getValue(ATTR_oldExchRt) != null) {
            _oldExchRt = new NullOrDec(atts.getValue(ATTR_oldExchRt));
        }

        if (atts.getValue(ATTR_oldExchEffDt) != null) {
            _oldExchEffDt = new NullOrDt(atts.getValue(ATTR_oldExchEffDt));
        }

        _gstId = atts.getValue(ATTR_gstId);

        _mvndrStatCd = Utils.getIntegerAttr(ATTR_mvndrStatCd, atts);

        _prntrId = atts.getValue(ATTR_prntrId);

        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);

        _lastUpdUserId = atts.getValue(ATTR_lastUpdUserId);

        _incotermCd = atts.getValue(ATTR_incotermCd);

        _thdPliabInsrFlg = Utils.getBooleanAttr(ATTR_thdPliabInsrFlg, atts);
        _pliabChrgbFlg = Utils.getBooleanAttr(ATTR_pliabChrgbFlg, atts);

        _thdImprecFlg = Utils.getBooleanAttr(ATTR_thdImprecFlg, atts);
        _ediPaymtMethCd = atts.getValue(ATTR_ediPaymtMethCd);

        _thdWireFeeFlg = Utils.getBooleanAttr(ATTR_thdWireFeeFlg, atts);
        _frtfwdUseFlg = Utils.getBooleanAttr(ATTR_frtfwdUseFlg, atts);
        _shpconTypCd = atts.getValue(ATTR_shpconTypCd);
        // Must stay in step with processNode. An attribute read on only one path would be filled
        // for DOM input but stay null for SAX input, or the reverse.
        _merCostBasisInd = atts.getValue(ATTR_merCostBasisInd);

    }

    /**
     * Get the tag name associated with this element.
     */
    public String getBeanTag() {
        // Always the list-entry form, whatever isListEntry() reports, whereas toString picks
        // between hd:mvndr and hd:mvndr_list_entry from that flag.
        return "hd:mvndr_list_entry";
    }

    /**
     * Returns the stored value, or throws when mvndr_nbr was never supplied. Every getter below
     * follows this pattern, so callers must catch AttributeNotSetException rather than test for
     * null.
     */
    public String getMvndrNbr() throws AttributeNotSetException {
        if (_mvndrNbr == null) {
            throw new AttributeNotSetException("mvndr_nbr not set");
        }
        return _mvndrNbr;
    }

    public String getMerDeptNbr() throws AttributeNotSetException {
        if (_merDeptNbr == null) {
            throw new AttributeNotSetException("mer_dept_nbr not set");
        }
        return _merDeptNbr;
    }

    public String getMvndrNm() throws AttributeNotSetException {
        if (_mvndrNm == null) {
            throw new AttributeNotSetException("mvndr_nm not set");
        }
        return _mvndrNm;
    }

    public String getMvndrTypCd() throws AttributeNotSetException {
        if (_mvndrTypCd == null) {
            throw new AttributeNotSetException("mvndr_typ_cd not set");
        }
        return _mvndrTypCd;
    }

    public String getMstrMvndrNbr() throws AttributeNotSetException {
        if (_mstrMvndrNbr == null) {
            throw new AttributeNotSetException("mstr_mvndr_nbr not set");
        }
        return _mstrMvndrNbr;
    }

    public String getCvndrNbr() throws AttributeNotSetException {
        if (_cvndrNbr == null) {
            throw new AttributeNotSetException("cvndr_nbr not set");
        }
        return _cvndrNbr;
    }

    public Date getCrtDt() throws AttributeNotSetException {
        if (_crtDt == null) {
            throw new AttributeNotSetException("crt_dt not set");
        }
        return _crtDt;
    }

    /**
     * Returns the Boolean object itself; an absent attribute raises the exception instead of
     * reading as false.
     */
    public Boolean getEdiFlg() throws AttributeNotSetException {
        if (_ediFlg == null) {
            throw new AttributeNotSetException("edi_flg not set");
        }
        return _ediFlg;
    }

    public Boolean getAdCoopFlg() throws AttributeNotSetException {
        if (_adCoopFlg == null) {
            throw new AttributeNotSetException("ad_coop_flg not set");
        }
        return _adCoopFlg;
    }

    public Boolean getRebtFlg() throws AttributeNotSetException {
        if (_rebtFlg == null) {
            throw new AttributeNotSetException("rebt_flg not set");
        }
        return _rebtFlg;
    }

    public String getCaptnByoNbr() throws AttributeNotSetException {
        if (_captnByoNbr == null) {
            throw new AttributeNotSetException("captn_byo_nbr not set");
        }
        return _captnByoNbr;
    }

    /**
     * Throws only when upc_dt was absent from the input. When the attribute was present, the
     * NullOrDt built from its text is returned unchanged, and any reading of that text is left to
     * NullOrDt.
     */
    public NullOrDt getUpcDt() throws AttributeNotSetException {
        if (_upcDt == null) {
            throw new AttributeNotSetException("upc_dt not set");
        }
        return _upcDt;
    }

    public NullOrDt getRqstDelDt() throws AttributeNotSetException {
        if (_rqstDelDt == null) {
            throw new AttributeNotSetException("rqst_del_dt not set");
        }
        return _rqstDelDt;
    }

    public String getCurrCurncTypCd() throws AttributeNotSetException {
        if (_currCurncTypCd == null) {
            throw new AttributeNotSetException("curr_curnc_typ_cd not set");
        }
        return _currCurncTypCd;
    }

    public String getPrevCurncTypCd() throws AttributeNotSetException {
        if (_prevCurncTypCd == null) {
            throw new AttributeNotSetException("prev_curnc_typ_cd not set");
        }
        return _prevCurncTypCd;
    }

    public String getOldCurncTypCd() throws AttributeNotSetException {
        if (_oldCurncTypCd == null) {
            throw new AttributeNotSetException("old_curnc_typ_cd not set");
        }
        return _oldCurncTypCd;
    }

    /**
     * Same rule for the decimal wrapper: the exception means curr_exch_rt was not in the input at
     * all.
     */
    public NullOrDec getCurrExchRt() throws AttributeNotSetException {
        if (_currExchRt == null) {
            throw new AttributeNotSetException("curr_exch_rt not set");
        }
        return _currExchRt;
    }

    public NullOrDt getCurrExchEffDt() throws AttributeNotSetException {
        if (_currExchEffDt == null) {
            throw new AttributeNotSetException("curr_exch_eff_dt not set");
        }
        return _currExchEffDt;
    }

    public NullOrDec getPrevExchRt() throws AttributeNotSetException {
        if (_prevExchRt == null) {
            throw new AttributeNotSetException("prev_exch_rt not set");
        }
        return _prevExchRt;
    }

    public NullOrDt getPrevExchEffDt() throws AttributeNotSetException {
        if (_prevExchEffDt == null) {
            throw new AttributeNotSetException("prev_exch_eff_dt not set");
        }
        return _prevExchEffDt;
    }

    public NullOrDec getOldExchRt() throws AttributeNotSetException {
        if (_oldExchRt == null) {
            throw new AttributeNotSetException("old_exch_rt not set");
        }
        return _oldExchRt;
    }

    public NullOrDt getOldExchEffDt() throws AttributeNotSetException {
        if (_oldExchEffDt == null) {
            throw new AttributeNotSetException("old_exch_eff_dt not set");
        }
        return _oldExchEffDt;
    }

    public String getGstId() throws AttributeNotSetException {
        if (_gstId == null) {
            throw new AttributeNotSetException("gst_id not set");
        }
        return _gstId;
    }

    /**
     * The Integer is returned boxed. The exception stands in for the NullPointerException an
     * unboxing caller would otherwise hit on a missing mvndr_stat_cd.
     */
    public Integer getMvndrStatCd() throws AttributeNotSetException {
        if (_mvndrStatCd == null) {
            throw new AttributeNotSetException("mvndr_stat_cd not set");
        }
        return _mvndrStatCd;
    }

    public String getPrntrId() throws AttributeNotSetException {
        if (_prntrId == null) {
            throw new AttributeNotSetException("prntr_id not set");
        }
        return _prntrId;
    }

    public Timestamp getLastUpdTs() throws AttributeNotSetException {
        if (_lastUpdTs == null) {
            throw new AttributeNotSetException("last_upd_ts not set");
        }
        return _lastUpdTs;
    }

    public String getLastUpdUserId() throws AttributeNotSetException {
        if (_lastUpdUserId == null) {
            throw new AttributeNotSetException("last_upd_user_id not set");
        }
        return _lastUpdUserId;
    }

    public String getIncotermCd() throws AttributeNotSetException {
        if (_incotermCd == null) {
            throw new AttributeNotSetException("incoterm_cd not set");
        }
        return _incotermCd;
    }

    public Boolean getThdPliabInsrFlg() throws AttributeNotSetException {
        if (_thdPliabInsrFlg == null) {
            throw new AttributeNotSetException("thd_pliab_insr_flg not set");
        }
        return _thdPliabInsrFlg;
    }

    public Boolean getPliabChrgbFlg() throws AttributeNotSetException {
        if (_pliabChrgbFlg == null) {
            throw new AttributeNotSetException("pliab_chrgb_flg not set");
        }
        return _pliabChrgbFlg;
    }

    public Boolean getThdImprecFlg() throws AttributeNotSetException {
        if (_thdImprecFlg == null) {
            throw new AttributeNotSetException("thd_imprec_flg not set");
        }
        return _thdImprecFlg;
    }

    public String getEdiPaymtMethCd() throws AttributeNotSetException {
        if (_ediPaymtMethCd == null) {
            throw new AttributeNotSetException("edi_paymt_meth_cd not set");
        }
        return _ediPaymtMethCd;
    }

    public Boolean getThdWireFeeFlg() throws AttributeNotSetException {
        if (_thdWireFeeFlg == null) {
            throw new AttributeNotSetException("thd_wire_fee_flg not set");
        }
        return _thdWireFeeFlg;
    }

    public Boolean getFrtfwdUseFlg() throws AttributeNotSetException {
        if (_frtfwdUseFlg == null) {
            throw new AttributeNotSetException("frtfwd_use_flg not set");
        }
        return _frtfwdUseFlg;
    }

    public String getShpconTypCd() throws AttributeNotSetException {
        if (_shpconTypCd == null) {
            throw new AttributeNotSetException("shpcon_typ_cd not set");
        }
        return _shpconTypCd;
    }

    /**
     * Last getter. This class has no setters, so outside its package these values change only
     * through processNode or setAttributes.
     */
    public String getMerCostBasisInd() throws AttributeNotSetException {
        if (_merCostBasisInd == null) {
            throw new AttributeNotSetException("mer_cost_basis_ind not set");
        }
        return _merCostBasisInd;
    }

    /**
     * Serializes the bean as a self-closing XML element. Each non-null field becomes name='value'
     * followed by a space, and absent attributes are omitted. For example, a list entry with only
     * mvndr_nbr 12 and edi_flg true yields <hd:mvndr_list_entry mvndr_nbr='12' edi_flg='true' ,
     * then the parent's toString text, then /> and a newline.
     */
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append("hd:mvndr");

        // The tag suffix depends on the parent's isListEntry(), unlike getBeanTag, which ignores
        // it.
        if (isListEntry()) {
            buff.append("_list_entry");
        }

        // Separator after the tag name. Each attribute below also ends with a space, so the next
        // attribute or the parent's text can follow directly.
        buff.append(" ");

        // String values are single-quoted and passed through Utils.escapeAttr. Date, Boolean,
        // Integer, Timestamp and wrapper values are written with their own toString and are not
        // escaped.
        if (_mvndrNbr != null) {
            buff.append(ATTR_mvndrNbr).append("='").append(Utils.escapeAttr(_mvndrNbr)).append("' ");
        }
        if (_merDeptNbr != null) {
            buff.append(ATTR_merDeptNbr).append("='").append(Utils.escapeAttr(_merDeptNbr)).append("' ");
        }
        if (_mvndrNm != null) {
            buff.append(ATTR_mvndrNm).append("='").append(Utils.escapeAttr(_mvndrNm)).append("' ");
        }
        if (_mvndrTypCd != null) {
            buff.append(ATTR_mvndrTypCd).append("='").append(Utils.escapeAttr(_mvndrTypCd)).append("' ");
        }
        if (_mstrMvndrNbr != null) {
            buff.append(ATTR_mstrMvndrNbr).append("='").append(Utils.escapeAttr(_mstrMvndrNbr)).append("' ");
        }
        if (_cvndrNbr != null) {
            buff.append(ATTR_cvndrNbr).append("='").append(Utils.escapeAttr(_cvndrNbr)).append("' ");
        }
        if (_crtDt != null) {
            buff.append(ATTR_crtDt).append("='").append(_crtDt.toString()).append("' ");
        }
        if (_ediFlg != null) {
            buff.append(ATTR_ediFlg).append("='").append(_ediFlg.toString()).append("' ");
        }
        if (_adCoopFlg != null) {
            buff.append(ATTR_adCoopFlg).append("='").append(_adCoopFlg.toString()).append("' ");
        }
        if (_rebtFlg != null) {
            buff.append(ATTR_rebtFlg).append("='").append(_rebtFlg.toString()).append("' ");
        }
        if (_captnByoNbr != null) {
            buff.append(ATTR_captnByoNbr).append("='").append(Utils.escapeAttr(_captnByoNbr)).append("' ");
        }
        // The NullOrDt wrapper is written through its own toString, so this attribute appears
        // whenever the wrapper exists, that is, whenever upc_dt was present on input.
        if (_upcDt != null) {
            buff.append(ATTR_upcDt).append("='").append(_upcDt.toString()).append("' ");
        }
        if (_rqstDelDt != null) {
            buff.append(ATTR_rqstDelDt).append("='").append(_rqstDelDt.toString()).append("' ");
        }
        if (_currCurncTypCd != null) {
            buff.append(ATTR_currCurncTypCd).append("='").append(Utils.escapeAttr(_currCurncTypCd)).append("' ");
        }
        if (_prevCurncTypCd != null) {
            buff.append(ATTR_prevCurncTypCd).append("='").append(Utils.escapeAttr(_prevCurncTypCd)).append("' ");
        }
        if (_oldCurncTypCd != null) {
            buff.append(ATTR_oldCurncTypCd).append("='").append(Utils.escapeAttr(_oldCurncTypCd)).append("' ");
        }
        if (_currExchRt != null) {
            buff.append(ATTR_currExchRt).append("='").append(_currExchRt.toString()).append("' ");
        }
        if (_currExchEffDt != null) {
            buff.append(ATTR_currExchEffDt).append("='").append(_currExchEffDt.toString()).append("' ");
        }
        if (_prevExchRt != null) {
            buff.append(ATTR_prevExchRt).append("='").append(_prevExchRt.toString()).append("' ");
        }
        if (_prevExchEffDt != null) {
            buff.append(ATTR_prevExchEffDt).append("='").append(_prevExchEffDt.toString()).append("' ");
        }
        if (_oldExchRt != null) {
            buff.append(ATTR_oldExchRt).append("='").append(_oldExchRt.toString()).append("' ");
        }
        if (_oldExchEffDt != null) {
            buff.append(ATTR_oldExchEffDt).append("='").append(_oldExchEffDt.toString()).append("' ");
        }
        if (_gstId != null) {
            buff.append(ATTR_gstId).append("='").append(Utils.escapeAttr(_gstId)).append("' ");
        }
        if (_mvndrStatCd != null) {
            buff.append(ATTR_mvndrStatCd).append("='").append(_mvndrStatCd.toString()).append("' ");
        }
        if (_prntrId != null) {
            buff.append(ATTR_prntrId).append("='").append(Utils.escapeAttr(_prntrId)).append("' ");
        }
        if (_lastUpdTs != null) {
            buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
        }
        if (_lastUpdUserId != null) {
            buff.append(ATTR_lastUpdUserId).append("='").append(Utils.escapeAttr(_lastUpdUserId)).append("' ");
        }
        if (_incotermCd != null) {
            buff.append(ATTR_incotermCd).append("='").append(Utils.escapeAttr(_incotermCd)).append("' ");
        }
        if (_thdPliabInsrFlg != null) {
            buff.append(ATTR_thdPliabInsrFlg).append("='").append(_thdPliabInsrFlg.toString()).append("' ");
        }
        if (_pliabChrgbFlg != null) {
            buff.append(ATTR_pliabChrgbFlg).append("='").append(_pliabChrgbFlg.toString()).append("' ");
        }
        if (_thdImprecFlg != null) {
            buff.append(ATTR_thdImprecFlg).append("='").append(_thdImprecFlg.toString()).append("' ");
        }
        if (_ediPaymtMethCd != null) {
            buff.append(ATTR_ediPaymtMethCd).append("='").append(Utils.escapeAttr(_ediPaymtMethCd)).append("' ");
        }
        if (_thdWireFeeFlg != null) {
            buff.append(ATTR_thdWireFeeFlg).append("='").append(_thdWireFeeFlg.toString()).append("' ");
        }
        if (_frtfwdUseFlg != null) {
            buff.append(ATTR_frtfwdUseFlg).append("='").append(_frtfwdUseFlg.toString()).append("' ");
        }
        if (_shpconTypCd != null) {
            buff.append(ATTR_shpconTypCd).append("='").append(Utils.escapeAttr(_shpconTypCd)).append("' ");
        }
        if (_merCostBasisInd != null) {
            buff.append(ATTR_merCostBasisInd).append("='").append(Utils.escapeAttr(_merCostBasisInd)).append("' ");
        }

        // The parent's toString output is inserted after this class's attributes and just before
        // '/>', so it lands inside the start tag.
        buff.append(super.toString());

        // Closes the element and ends the line, so beans concatenated one after another print one
        // per line.
        buff.append("/>\n");
        return buff.toString();
    }

}
