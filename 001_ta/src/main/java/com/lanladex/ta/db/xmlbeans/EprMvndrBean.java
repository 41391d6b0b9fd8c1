/*
 * Maps one XML element, tagged hd:epr_mvndr or its _list_entry form, onto a bean of nullable
 * fields, and writes the bean back out as element text. Fields are filled either from a DOM node
 * through processNode or from SAX attributes through setAttributes. Both paths hand the input to
 * ListEntryBean first, then read the same attribute names in the same order. Each getter throws
 * AttributeNotSetException while its field is null instead of returning null. toString emits only
 * the non-null fields and then the base class's text, inside one self-closing element.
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
 * Field values are wrapper objects rather than primitives, so null can mark a field that no input
 * has set; the getters and toString both key off that null.
 */
public class EprMvndrBean
        extends ListEntryBean {
    /**
     * Element name used when writing; getBeanTag and toString add the _list_entry suffix to it for
     * the list form.
     */
    public static final String TAG_NAME = "hd:epr_mvndr";
    /**
     * Two tag-to-class pairs, flattened as element name first and class name second; both the
     * plain tag and the _list_entry tag map to this class, so either spelling is handled by the
     * same bean.
     */
    public static final String[] TAG_HANDLERS = {TAG_NAME, EprMvndrBean.class
            .getName(), TAG_NAME + "_list_entry", EprMvndrBean.class.getName()};

    /**
     * Each value field is paired with an ATTR_ constant holding its XML attribute name; the same
     * constant is used for reading in processNode and setAttributes and for writing in toString,
     * so renaming an attribute needs only the constant changed.
     */
    String _mvndrBuId = null;
    static final String ATTR_mvndrBuId = "mvndr_bu_id";
    Integer _merBaseCd = null;
    static final String ATTR_merBaseCd = "mer_base_cd";
    Integer _mvndrNbr = null;
    static final String ATTR_mvndrNbr = "mvndr_nbr";
    Integer _merDeptNbr = null;
    static final String ATTR_merDeptNbr = "mer_dept_nbr";
    String _mvndrTypCd = null;
    static final String ATTR_mvndrTypCd = "mvndr_typ_cd";
    String _ediFlg = null;
    static final String ATTR_ediFlg = "edi_flg";
    String _adCoopFlg = null;
    static final String ATTR_adCoopFlg = "ad_coop_flg";
    String _rebtFlg = null;
    static final String ATTR_rebtFlg = "rebt_flg";
    String _captnBuId = null;
    static final String ATTR_captnBuId = "captn_bu_id";
    /**
     * Fields typed NullOrDt, unlike the fields read through Utils, are assigned only when their
     * attribute is present and are then built from the raw attribute text; an absent attribute
     * leaves the field as it was.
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
     * The current rate is read as a Float through Utils, while the previous and old rates use
     * NullOrDec built from raw text, so the three rates are parsed by different code.
     */
    Float _currExchRt = null;
    static final String ATTR_currExchRt = "curr_exch_rt";
    /**
     * Read through Utils.getDateAttr, unlike the previous and old effective dates, which are
     * NullOrDt wrappers.
     */
    Date _currExchEffDt = null;
    static final String ATTR_currExchEffDt = "curr_exch_eff_dt";
    NullOrDec _prevExchRt = null;
    static final String ATTR_prevExchRt = "prev_exch_rt";
    NullOrDt _prevExchEffDt = null;
    static final String ATTR_prevExchEffDt = "prev_exch_eff_dt";
    NullOrDec _oldExchRt = null;
    static final String ATTR_oldExchRt = "old_exch_rt";
    NullOrDt _oldExchEffDt = null;
    static final String ATTR_oldExchEffDt = "old_exch_eff_dt";
    Integer _mvndrStatCd = null;
    static final String ATTR_mvndrStatCd = "mvndr_stat_cd";
    String _incotermCd = null;
    static final String ATTR_incotermCd = "incoterm_cd";
    String _thdPliabInsrFlg = null;
    static final String ATTR_thdPliabInsrFlg = "thd_pliab_insr_flg";
    String _pliabChrgbFlg = null;
    static final String ATTR_pliabChrgbFlg = "pliab_chrgb_flg";
    String _thdImprecFlg = null;
    static final String ATTR_thdImprecFlg = "thd_imprec_flg";
    String _ediPaymtMethCd = null;
    static final String ATTR_ediPaymtMethCd = "edi_paymt_meth_cd";
    String _thdWireFeeFlg = null;
    static final String ATTR_thdWireFeeFlg = "thd_wire_fee_flg";
    String _frtfwdUseFlg = null;
    static final String ATTR_frtfwdUseFlg = "frtfwd_use_flg";
    String _shpconTypCd = null;
    static final String ATTR_shpconTypCd = "shpcon_typ_cd";
    String _merCostBasisInd = null;
    static final String ATTR_merCostBasisInd = "mer_cost_basis_ind";
    /**
     * Read through Utils.getTimestampAttr into java.sql.Timestamp, so toString prints it in
     * Timestamp's own format.
     */
    Timestamp _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts";
    String _lastUpdSysusrId = null;
    static final String ATTR_lastUpdSysusrId = "last_upd_sysusr_id";

    /**
     * Creates a bean with every field null; each getter throws until processNode or setAttributes
     * has filled the matching field.
     */
    public EprMvndrBean() {
    }

    /**
     * Builds a bean straight from a DOM node by running processNode, so any XmlMsgException from
     * reading the node escapes the constructor.
     */
    public EprMvndrBean(Node node)
            throws XmlMsgException {
        processNode(node);
    }

    /**
     * Fills the fields from a DOM node's attributes; setAttributes is the SAX counterpart, and the
     * two must be kept in step when a field is added or renamed.
     */
    public void processNode(Node node)
            throws XmlMsgException {
        // ListEntryBean sees the node before this class reads its own attributes.
        super.processNode(node);

        Element root = null;
        // A whole Document is accepted by switching to its document element; any other node must
        // itself be an Element.
        if (node instanceof Document)
            root = ((Document) node).getDocumentElement();
        else
            try {
                // A node that is neither a Document nor an Element fails this cast, and the
                // ClassCastException is turned into an XmlMsgException so callers only handle the
                // declared exception type.
                root = (Element) node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }

        // Plain string, integer, float, date and timestamp attributes go through Utils, which
        // reads each attribute by name from the element.
        _mvndrBuId = Utils.getStringAttr(ATTR_mvndrBuId, root);
        _merBaseCd = Utils.getIntegerAttr(ATTR_merBaseCd, root);
        _mvndrNbr = Utils.getIntegerAttr(ATTR_mvndrNbr, root);
        _merDeptNbr = Utils.getIntegerAttr(ATTR_merDeptNbr, root);
        _mvndrTypCd = Utils.getStringAttr(ATTR_mvndrTypCd, root);
        _ediFlg = Utils.getStringAttr(ATTR_ediFlg, root);
        _adCoopFlg = Utils.getStringAttr(ATTR_adCoopFlg, root);
        _rebtFlg = Utils.getStringAttr(ATTR_rebtFlg, root);
        _captnBuId = Utils.getStringAttr(ATTR_captnBuId, root);

        // NullOrDt and NullOrDec fields are guarded by hasAttribute, so a wrapper is created only
        // when its attribute exists; on a bean that already holds a value, a missing attribute
        // leaves the old value in place rather than clearing it.
        if (root.hasAttribute(ATTR_upcDt)) {
            _upcDt = new NullOrDt(root.getAttribute(ATTR_upcDt));
        }
        if (root.hasAttribute(ATTR_rqstDelDt)) {
            _rqstDelDt = new NullOrDt(root.getAttribute(ATTR_rqstDelDt));
        }
        // Currency codes for the current, previous and old periods are plain strings read through
        // Utils, unlike the previous and old rates below.
        _currCurncTypCd = Utils.getStringAttr(ATTR_currCurncTypCd, root);
        _prevCurncTypCd = Utils.getStringAttr(ATTR_prevCurncTypCd, root);
        _oldCurncTypCd = Utils.getStringAttr(ATTR_oldCurncTypCd, root);
        _currExchRt = Utils.getFloatAttr(ATTR_currExchRt, root);
        _currExchEffDt = Utils.getDateAttr(ATTR_currExchEffDt, root);

        // Previous and old rates and dates follow the same guard; for example, an element with
        // prev_exch_rt but no old_exch_rt sets _prevExchRt and leaves _oldExchRt null on a new
        // bean, so getOldExchRt then throws.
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
        // Reading returns to Utils for the remaining fields, in the same order as the ATTR_
        // constants and as toString's output.
        _mvndrStatCd = Utils.getIntegerAttr(ATTR_mvndrStatCd, root);
        _incotermCd = Utils.getStringAttr(ATTR_incotermCd, root);
        _thdPliabInsrFlg = Utils.getStringAttr(ATTR_thdPliabInsrFlg, root);
        _pliabChrgbFlg = Utils.getStringAttr(ATTR_pliabChrgbFlg, root);
        _thdImprecFlg = Utils.getStringAttr(ATTR_thdImprecFlg, root);
        _ediPaymtMethCd = Utils.getStringAttr(ATTR_ediPaymtMethCd, root);
        _thdWireFeeFlg = Utils.getStringAttr(ATTR_thdWireFeeFlg, root);
        _frtfwdUseFlg = Utils.getStringAttr(ATTR_frtfwdUseFlg, root);
        _shpconTypCd = Utils.getStringAttr(ATTR_shpconTypCd, root);
        _merCostBasisInd = Utils.getStringAttr(ATTR_merCostBasisInd, root);
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
        _lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId, root);
    }

    /**
     * Always gives the list-entry tag, whatever isListEntry reports; toString instead picks the
     * suffix from isListEntry.
     */
    public String getBeanTag() {
        return TAG_NAME + "_list_entry";
    }

    /**
     * SAX counterpart of processNode: after letting ListEntryBean see the tag name and attributes,
     * it reads the same attributes in the same order from an Attributes list.
     */
    public void setAttributes(String tagName, Attributes atts)
            throws XmlMsgException {
        super.setAttributes(tagName, atts);
        _mvndrBuId = Utils.getStringAttr(ATTR_mvndrBuId, atts);
        _merBaseCd = Utils.getIntegerAttr(ATTR_merBaseCd, atts);
        _mvndrNbr = Utils.getIntegerAttr(ATTR_mvndrNbr, atts);
        _merDeptNbr = Utils.getIntegerAttr(ATTR_merDeptNbr, atts);
        _mvndrTypCd = Utils.getStringAttr(ATTR_mvndrTypCd, atts);
        _ediFlg = Utils.getStringAttr(ATTR_ediFlg, atts);
        _adCoopFlg = Utils.getStringAttr(ATTR_adCoopFlg, atts);
        _rebtFlg = Utils.getStringAttr(ATTR_rebtFlg, atts);
        _captnBuId = Utils.getStringAttr(ATTR_captnBuId, atts);

        // Attributes.getValue returns null for an attribute that is not in the list, which gives
        // the same present-only rule that hasAttribute gives in processNode.
        if (atts.getValue(ATTR_upcDt) != null) {
            _upcDt = new NullOrDt(atts.getValue(ATTR_upcDt));
        }
        if (atts.getValue(ATTR_rqstDelDt) != null) {
            _rqstDelDt = new NullOrDt(atts.getValue(ATTR_rqstDelDt));
        }
        _currCurncTypCd = Utils.getStringAttr(ATTR_currCurncTypCd, atts);
        _prevCurncTypCd = Utils.getStringAttr(ATTR_prevCurncTypCd, atts);
        _oldCurncTypCd = Utils.getStringAttr(ATTR_oldCurncTypCd, atts);
        _currExchRt = Utils.getFloatAttr(ATTR_currExchRt, atts);
        _currExchEffDt = Utils.getDateAttr(ATTR_currExchEffDt, atts);

        // Same present-only guard for the previous and old rate and date wrappers; an absent one
        // keeps the field's earlier value.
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
        // The remaining Utils-read fields follow in the order processNode uses, statement for
        // statement.
        _mvndrStatCd = Utils.getIntegerAttr(ATTR_mvndrStatCd, atts);
        _incotermCd = Utils.getStringAttr(ATTR_incotermCd, atts);
        _thdPliabInsrFlg = Utils.getStringAttr(ATTR_thdPliabInsrFlg, atts);
        _pliabChrgbFlg = Utils.getStringAttr(ATTR_pliabChrgbFlg, atts);
        _thdImprecFlg = Utils.getStringAttr(ATTR_thdImprecFlg, atts);
        _ediPaymtMethCd = Utils.getStringAttr(ATTR_ediPaymtMethCd, atts);
        _thdWireFeeFlg = Utils.getStringAttr(ATTR_thdWireFeeFlg, atts);
        _frtfwdUseFlg = Utils.getStringAttr(ATTR_frtfwdUseFlg, atts);
        _shpconTypCd = Utils.getStringAttr(ATTR_shpconTypCd, atts);
        _merCostBasisInd = Utils.getStringAttr(ATTR_merCostBasisInd, atts);
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
        _lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId, atts);
    }

    /**
     * Every getter follows this pattern: a null field means the attribute was never set, and the
     * getter reports that by throwing an AttributeNotSetException whose message names the XML
     * attribute, not by returning null; callers that treat a field as optional must catch the
     * exception.
     */
    public String getMvndrBuId()
            throws AttributeNotSetException {
        if (_mvndrBuId == null) {
            throw new AttributeNotSetException("mvndr_bu_id not set");
        }
        return _mvndrBuId;
    }

    public Integer getMerBaseCd()
            throws AttributeNotSetException {
        if (_merBaseCd == null) {
            throw new AttributeNotSetException("mer_base_cd not set");
        }
        return _merBaseCd;
    }

    /**
     * Returns the Integer object itself; the null case never reaches callers that unbox it,
     * because the method throws first.
     */
    public Integer getMvndrNbr()
            throws AttributeNotSetException {
        if (_mvndrNbr == null) {
            throw new AttributeNotSetException("mvndr_nbr not set");
        }
        return _mvndrNbr;
    }

    public Integer getMerDeptNbr()
            throws AttributeNotSetException {
        if (_merDeptNbr == null) {
            throw new AttributeNotSetException("mer_dept_nbr not set");
        }
        return _merDeptNbr;
    }

    public String getMvndrTypCd()
            throws AttributeNotSetException {
        if (_mvndrTypCd == null) {
            throw new AttributeNotSetException("mvndr_typ_cd not set");
        }
        return _mvndrTypCd;
    }

    public String getEdiFlg()
            throws AttributeNotSetException {
        if (_ediFlg == null) {
            throw new AttributeNotSetException("edi_flg not set");
        }
        return _ediFlg;
    }

    public String getAdCoopFlg()
            throws AttributeNotSetException {
        if (_adCoopFlg == null) {
            throw new AttributeNotSetException("ad_coop_flg not set");
        }
        return _adCoopFlg;
    }

    public String getRebtFlg()
            throws AttributeNotSetException {
        if (_rebtFlg == null) {
            throw new AttributeNotSetException("rebt_flg not set");
        }
        return _rebtFlg;
    }

    public String getCaptnBuId()
            throws AttributeNotSetException {
        if (_captnBuId == null) {
            throw new AttributeNotSetException("captn_bu_id not set");
        }
        return _captnBuId;
    }

    /**
     * Returns the wrapper built from the raw upc_dt text; any meaning of that text, an empty value
     * included, is left to NullOrDt, and the method throws only when the attribute never appeared.
     */
    public NullOrDt getUpcDt()
            throws AttributeNotSetException {
        if (_upcDt == null) {
            throw new AttributeNotSetException("upc_dt not set");
        }
        return _upcDt;
    }

    public NullOrDt getRqstDelDt()
            throws AttributeNotSetException {
        if (_rqstDelDt == null) {
            throw new AttributeNotSetException("rqst_del_dt not set");
        }
        return _rqstDelDt;
    }

    public String getCurrCurncTypCd()
            throws AttributeNotSetException {
        if (_currCurncTypCd == null) {
            throw new AttributeNotSetException("curr_curnc_typ_cd not set");
        }
        return _currCurncTypCd;
    }

    public String getPrevCurncTypCd()
            throws AttributeNotSetException {
        if (_prevCurncTypCd == null) {
            throw new AttributeNotSetException("prev_curnc_typ_cd not set");
        }
        return _prevCurncTypCd;
    }

    public String getOldCurncTypCd()
            throws AttributeNotSetException {
        if (_oldCurncTypCd == null) {
            throw new AttributeNotSetException("old_curnc_typ_cd not set");
        }
        return _oldCurncTypCd;
    }

    /**
     * Returns the Float exactly as Utils produced it; compare getPrevExchRt and getOldExchRt,
     * which return NullOrDec wrappers.
     */
    public Float getCurrExchRt()
            throws AttributeNotSetException {
        if (_currExchRt == null) {
            throw new AttributeNotSetException("curr_exch_rt not set");
        }
        return _currExchRt;
    }

    /**
     * Returns the held Date itself, so a caller that changes it with setTime changes this bean's
     * value and what toString prints.
     */
    public Date getCurrExchEffDt()
            throws AttributeNotSetException {
        if (_currExchEffDt == null) {
            throw new AttributeNotSetException("curr_exch_eff_dt not set");
        }
        return _currExchEffDt;
    }

    /**
     * Throws only when prev_exch_rt was absent from every input this bean has read, because the
     * field is assigned only when the attribute is present and is never reset.
     */
    public NullOrDec getPrevExchRt()
            throws AttributeNotSetException {
        if (_prevExchRt == null) {
            throw new AttributeNotSetException("prev_exch_rt not set");
        }
        return _prevExchRt;
    }

    public NullOrDt getPrevExchEffDt()
            throws AttributeNotSetException {
        if (_prevExchEffDt == null) {
            throw new AttributeNotSetException("prev_exch_eff_dt not set");
        }
        return _prevExchEffDt;
    }

    public NullOrDec getOldExchRt()
            throws AttributeNotSetException {
        if (_oldExchRt == null) {
            throw new AttributeNotSetException("old_exch_rt not set");
        }
        return _oldExchRt;
    }

    public NullOrDt getOldExchEffDt()
            throws AttributeNotSetException {
        if (_oldExchEffDt == null) {
            throw new AttributeNotSetException("old_exch_eff_dt not set");
        }
        return _oldExchEffDt;
    }

    public Integer getMvndrStatCd()
            throws AttributeNotSetException {
        if (_mvndrStatCd == null) {
            throw new AttributeNotSetException("mvndr_stat_cd not set");
        }
        return _mvndrStatCd;
    }

    public String getIncotermCd()
            throws AttributeNotSetException {
        if (_incotermCd == null) {
            throw new AttributeNotSetException("incoterm_cd not set");
        }
        return _incotermCd;
    }

    public String getThdPliabInsrFlg()
            throws AttributeNotSetException {
        if (_thdPliabInsrFlg == null) {
            throw new AttributeNotSetException("thd_pliab_insr_flg not set");
        }
        return _thdPliabInsrFlg;
    }

    public String getPliabChrgbFlg()
            throws AttributeNotSetException {
        if (_pliabChrgbFlg == null) {
            throw new AttributeNotSetException("pliab_chrgb_flg not set");
        }
        return _pliabChrgbFlg;
    }

    public String getThdImprecFlg()
            throws AttributeNotSetException {
        if (_thdImprecFlg == null) {
            throw new AttributeNotSetException("thd_imprec_flg not set");
        }
        return _thdImprecFlg;
    }

    public String getEdiPaymtMethCd()
            throws AttributeNotSetException {
        if (_ediPaymtMethCd == null) {
            throw new AttributeNotSetException("edi_paymt_meth_cd not set");
        }
        return _ediPaymtMethCd;
    }

    public String getThdWireFeeFlg()
            throws AttributeNotSetException {
        if (_thdWireFeeFlg == null) {
            throw new AttributeNotSetException("thd_wire_fee_flg not set");
        }
        return _thdWireFeeFlg;
    }

    public String getFrtfwdUseFlg()
            throws AttributeNotSetException {
        if (_frtfwdUseFlg == null) {
            throw new AttributeNotSetException("frtfwd_use_flg not set");
        }
        return _frtfwdUseFlg;
    }

    public String getShpconTypCd()
            throws AttributeNotSetException {
        if (_shpconTypCd == null) {
            throw new AttributeNotSetException("shpcon_typ_cd not set");
        }
        return _shpconTypCd;
    }

    public String getMerCostBasisInd()
            throws AttributeNotSetException {
        if (_merCostBasisInd == null) {
            throw new AttributeNotSetException("mer_cost_basis_ind not set");
        }
        return _merCostBasisInd;
    }

    /**
     * Returns the held Timestamp itself, which is mutable, so a caller changing it changes this
     * bean's value too.
     */
    public Timestamp getLastUpdTs()
            throws AttributeNotSetException {
        if (_lastUpdTs == null) {
            throw new AttributeNotSetException("last_upd_ts not set");
        }
        return _lastUpdTs;
    }

    public String getLastUpdSysusrId()
            throws AttributeNotSetException {
        if (_lastUpdSysusrId == null) {
            throw new AttributeNotSetException("last_upd_sysusr_id not set");
        }
        return _lastUpdSysusrId;
    }

    /**
     * Writes the bean as a self-closing element: the tag, then name='value' pairs for the non-null
     * fields in declaration order, then the base class's text, then />; for example, a list-entry
     * bean holding only mvndr_nbr 42 gives <hd:epr_mvndr_list_entry mvndr_nbr='42' followed by
     * super.toString() and />, then a newline.
     */
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append(TAG_NAME);
        // The suffix depends on isListEntry, so the same bean can print either tag form.
        if (isListEntry()) {
            buff.append("_list_entry");
        }
        // The space here and the one after each pair separate the attributes, leaving a trailing
        // space before the base text.
        buff.append(" ");
        // A null field is left out entirely, so an unset attribute never appears as an empty
        // value.
        if (_mvndrBuId != null) {
            buff.append(ATTR_mvndrBuId).append("='").append(
                    _mvndrBuId.toString()).append("' ");
        }
        if (_merBaseCd != null) {
            buff.append(ATTR_merBaseCd).append("='").append(
                    _merBaseCd.toString()).append("' ");
        }
        if (_mvndrNbr != null) {
            buff.append(ATTR_mvndrNbr).append("='").append(
                    _mvndrNbr.toString()).append("' ");
        }
        if (_merDeptNbr != null) {
            buff.append(ATTR_merDeptNbr).append("='").append(
                    _merDeptNbr.toString()).append("' ");
        }
        if (_mvndrTypCd != null) {
            buff.append(ATTR_mvndrTypCd).append("='").append(
                    _mvndrTypCd.toString()).append("' ");
        }
        if (_ediFlg != null) {
            buff.append(ATTR_ediFlg).append("='").append(
                    _ediFlg.toString()).append("' ");
        }
        if (_adCoopFlg != null) {
            buff.append(ATTR_adCoopFlg).append("='").append(
                    _adCoopFlg.toString()).append("' ");
        }
        if (_rebtFlg != null) {
            buff.append(ATTR_rebtFlg).append("='").append(
                    _rebtFlg.toString()).append("' ");
        }
        if (_captnBuId != null) {
            buff.append(ATTR_captnBuId).append("='").append(
                    _captnBuId.toString()).append("' ");
        }
        // Wrapper fields print through their own toString, so NullOrDt and NullOrDec decide their
        // output form.
        if (_upcDt != null) {
            buff.append(ATTR_upcDt).append("='")
                    .append(_upcDt.toString()).append("' ");
        }
        if (_rqstDelDt != null) {
            buff.append(ATTR_rqstDelDt).append("='")
                    .append(_rqstDelDt.toString()).append("' ");
        }
        if (_currCurncTypCd != null) {
            buff.append(ATTR_currCurncTypCd).append("='").append(
                    _currCurncTypCd.toString()).append("' ");
        }
        if (_prevCurncTypCd != null) {
            buff.append(ATTR_prevCurncTypCd).append("='").append(
                    _prevCurncTypCd.toString()).append("' ");
        }
        if (_oldCurncTypCd != null) {
            buff.append(ATTR_oldCurncTypCd).append("='").append(
                    _oldCurncTypCd.toString()).append("' ");
        }
        // The Float prints through Float.toString, so 1.25f gives 1.25 while a small rate such as
        // 0.0001f gives 1.0E-4.
        if (_currExchRt != null) {
            buff.append(ATTR_currExchRt).append("='").append(
                    _currExchRt.toString()).append("' ");
        }
        // Date.toString writes the form dow mon dd hh:mm:ss zzz yyyy in the JVM's default time
        // zone.
        if (_currExchEffDt != null) {
            buff.append(ATTR_currExchEffDt).append("='")
                    .append(_currExchEffDt.toString()).append("' ");
        }
        if (_prevExchRt != null) {
            buff.append(ATTR_prevExchRt).append("='")
                    .append(_prevExchRt.toString()).append("' ");
        }
        if (_prevExchEffDt != null) {
            buff.append(ATTR_prevExchEffDt).append("='")
                    .append(_prevExchEffDt.toString()).append("' ");
        }
        if (_oldExchRt != null) {
            buff.append(ATTR_oldExchRt).append("='")
                    .append(_oldExchRt.toString()).append("' ");
        }
        if (_oldExchEffDt != null) {
            buff.append(ATTR_oldExchEffDt).append("='")
                    .append(_oldExchEffDt.toString()).append("' ");
        }
        if (_mvndrStatCd != null) {
            buff.append(ATTR_mvndrStatCd).append("='").append(
                    _mvndrStatCd.toString()).append("' ");
        }
        if (_incotermCd != null) {
            buff.append(ATTR_incotermCd).append("='").append(
                    _incotermCd.toString()).append("' ");
        }
        if (_thdPliabInsrFlg != null) {
            buff.append(ATTR_thdPliabInsrFlg).append("='").append(
                    _thdPliabInsrFlg.toString()).append("' ");
        }
        if (_pliabChrgbFlg != null) {
            buff.append(ATTR_pliabChrgbFlg).append("='").append(
                    _pliabChrgbFlg.toString()).append("' ");
        }
        if (_thdImprecFlg != null) {
            buff.append(ATTR_thdImprecFlg).append("='").append(
                    _thdImprecFlg.toString()).append("' ");
        }
        if (_ediPaymtMethCd != null) {
            buff.append(ATTR_ediPaymtMethCd).append("='").append(
                    _ediPaymtMethCd.toString()).append("' ");
        }
        if (_thdWireFeeFlg != null) {
            buff.append(ATTR_thdWireFeeFlg).append("='").append(
                    _thdWireFeeFlg.toString()).append("' ");
        }
        if (_frtfwdUseFlg != null) {
            buff.append(ATTR_frtfwdUseFlg).append("='").append(
                    _frtfwdUseFlg.toString()).append("' ");
        }
        if (_shpconTypCd != null) {
            buff.append(ATTR_shpconTypCd).append("='").append(
                    _shpconTypCd.toString()).append("' ");
        }
        if (_merCostBasisInd != null) {
            buff.append(ATTR_merCostBasisInd).append("='").append(
                    _merCostBasisInd.toString()).append("' ");
        }
        // Timestamp.toString writes yyyy-mm-dd hh:mm:ss.fffffffff, dropping trailing zeros of the
        // fraction but keeping at least one digit, so a whole second ends in .0.
        if (_lastUpdTs != null) {
            buff.append(ATTR_lastUpdTs).append("='").append(
                    _lastUpdTs.toString()).append("' ");
        }
        if (_lastUpdSysusrId != null) {
            buff.append(ATTR_lastUpdSysusrId).append("='").append(
                    _lastUpdSysusrId.toString()).append("' ");
        }

        // The base class's toString text goes inside the opening tag, after this class's
        // attributes and before the closing />.
        buff.append(super.toString());
        // Each element ends with a newline, so several beans printed in turn give one element per
        // line.
        buff.append("/>\n");

        return buff.toString();
    }
}
