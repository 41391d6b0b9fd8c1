/*
 * Maps one hd:mvndr XML element onto a bean of typed fields, and writes it back out as markup
 * text. The static block registers the class under its tag with DocumentHandlers. processNode,
 * which the Node constructor calls, lets the ListEntryBean base read its part first. It then reads
 * each attribute named by an ATTR_ constant into the matching field. A null field counts as not
 * set: its getter throws AttributeNotSetException and toString leaves that attribute out, then
 * appends whatever the base class's toString adds.
 */
package com.lanladex.ta.aa.messaging.xml.sh;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.DocumentHandlers;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class is a representation of the &lt;hd:mvndr&gt; XML Bean.  Accessor methods exist for each attribute
 * but will throw {@link AttributeNotSetException}s if the requested value has not been initialized.
 * <br><br>
 * <ul>
 *   <li>mvndr_nbr &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.String</b>){@link #_mvndrNbr} - </li>
 *   <li>mer_dept_nbr &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.String</b>){@link #_merDeptNbr} - </li>
 *   <li>mvndr_nm &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.String</b>){@link #_mvndrNm} - </li>
 *   <li>mvndr_typ_cd &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.String</b>){@link #_mvndrTypCd} - </li>
 *   <li>mstr_mvndr_nbr &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.String</b>){@link #_mstrMvndrNbr} - </li>
 *   <li>cvndr_nbr &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.String</b>){@link #_cvndrNbr} - </li>
 *   <li>crt_dt &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.util.Date</b>){@link #_crtDt} - </li>
 *   <li>edi_flg &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.Boolean</b>){@link #_ediFlg} - </li>
 *   <li>ad_coop_flg &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.Boolean</b>){@link #_adCoopFlg} - </li>
 *   <li>rebt_flg &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.Boolean</b>){@link #_rebtFlg} - </li>
 *   <li>captn_byo_nbr &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.String</b>){@link #_captnByoNbr} - </li>
 *   <li>upc_dt &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>NullOrDt</b>){@link #_upcDt} - </li>
 *   <li>rqst_del_dt &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>NullOrDt</b>){@link #_rqstDelDt} - </li>
 *   <li>curr_curnc_typ_cd &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.String</b>){@link #_currCurncTypCd} - </li>
 *   <li>prev_curnc_typ_cd &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.String</b>){@link #_prevCurncTypCd} - </li>
 *   <li>old_curnc_typ_cd &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.String</b>){@link #_oldCurncTypCd} - </li>
 *   <li>curr_exch_rt &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>NullOrDec</b>){@link #_currExchRt} - </li>
 *   <li>curr_exch_eff_dt &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>NullOrDt</b>){@link #_currExchEffDt} - </li>
 *   <li>prev_exch_rt &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>NullOrDec</b>){@link #_prevExchRt} - </li>
 *   <li>prev_exch_eff_dt &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>NullOrDt</b>){@link #_prevExchEffDt} - </li>
 *   <li>old_exch_rt &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>NullOrDec</b>){@link #_oldExchRt} - </li>
 *   <li>old_exch_eff_dt &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>NullOrDt</b>){@link #_oldExchEffDt} - </li>
 *   <li>gst_id &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.String</b>){@link #_gstId} - </li>
 *   <li>mvndr_stat_cd &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.Integer</b>){@link #_mvndrStatCd} - </li>
 *   <li>prntr_id &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.String</b>){@link #_prntrId} - </li>
 *   <li>last_upd_ts &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.sql.Timestamp</b>){@link #_lastUpdTs} - </li>
 *   <li>last_upd_user_id &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.String</b>){@link #_lastUpdUserId} - </li>
 *   <li>incoterm_cd &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.String</b>){@link #_incotermCd} - </li>
 *   <li>thd_pliab_insr_flg &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.Boolean</b>){@link #_thdPliabInsrFlg} - </li>
 *   <li>pliab_chrgb_flg &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.Boolean</b>){@link #_pliabChrgbFlg} - </li>
 *   <li>thd_imprec_flg &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.Boolean</b>){@link #_thdImprecFlg} - </li>
 *   <li>edi_paymt_meth_cd &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.String</b>){@link #_ediPaymtMethCd} - </li>
 *   <li>thd_wire_fee_flg &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.Boolean</b>){@link #_thdWireFeeFlg} - </li>
 *   <li>frtfwd_use_flg &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.Boolean</b>){@link #_frtfwdUseFlg} - </li>
 *   <li>shpcon_typ_cd &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.String</b>){@link #_shpconTypCd} - </li>
 *   <li>mer_cost_basis_ind &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; (<b>java.lang.String</b>){@link #_merCostBasisInd} - </li>
 * </ul>
 */
public class MvndrBean extends ListEntryBean {

    static {
        // register tag name with its corresponding Handler class
        try {
            // Runs once, when the class is initialised, so the mapping exists only after something
            // has loaded MvndrBean. TAG_NAME is a compile-time constant, so its value is already
            // in place here even though it is declared below this block.
            DocumentHandlers.setHandlerFor(MvndrBean.TAG_NAME, MvndrBean.class);
        }
        catch (Throwable iae) {
            // Any Throwable, including an Error, is printed to standard error and swallowed, so
            // class initialisation finishes even when registration throws.
            iae.printStackTrace();
        }
    }


    // This is the Bean tag name mnemonic
    public static final String TAG_NAME = "hd:mvndr";


    /**
     * Each value field is paired with an ATTR_ constant that holds its XML attribute name.
     * processNode reads through the constant and toString writes through it, so changing one
     * constant changes both directions. Every field starts null, which is the not-set state that
     * the getters test.
     */
    String _mvndrNbr = null;
    static final String ATTR_mvndrNbr = "mvndr_nbr";

    /**
     * String fields are written back through Utils.escapeAttr. Any text that processNode stored is
     * turned back into escaped attribute text.
     */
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
     * Only crt_dt is held as java.util.Date, and toString writes it with Date.toString. That text
     * form differs from the Timestamp form used for last_upd_ts.
     */
    Date _crtDt = null;
    static final String ATTR_crtDt = "crt_dt";

    /**
     * Flags are boxed Booleans so that null can mean not set. A set flag is written back as 'true'
     * or 'false'.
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
     * NullOrDt and NullOrDec fields are filled only when their attribute is present, unlike the
     * fields read through Utils. An absent attribute therefore leaves whatever the field already
     * held.
     */
    NullOrDt _upcDt = null;
    static final String ATTR_upcDt = "upc_dt";

    NullOrDt _rqstDelDt = null;
    static final String ATTR_rqstDelDt = "rqst_del_dt";

    /**
     * The current, previous and old currency codes are three independent strings. Nothing in this
     * class ties them to the matching exchange-rate fields.
     */
    String _currCurncTypCd = null;
    static final String ATTR_currCurncTypCd = "curr_curnc_typ_cd";

    String _prevCurncTypCd = null;
    static final String ATTR_prevCurncTypCd = "prev_curnc_typ_cd";

    String _oldCurncTypCd = null;
    static final String ATTR_oldCurncTypCd = "old_curnc_typ_cd";

    /**
     * Each rate has its own effective-date field beside it, and the two members of a pair are read
     * and checked separately.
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
     * Held as an Integer and written back with Integer.toString, so 3 becomes mvndr_stat_cd='3'.
     */
    Integer _mvndrStatCd = null;
    static final String ATTR_mvndrStatCd = "mvndr_stat_cd";

    String _prntrId = null;
    static final String ATTR_prntrId = "prntr_id";

    /**
     * Written back with Timestamp.toString, whose layout is yyyy-mm-dd hh:mm:ss.fffffffff.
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
     * Leaves every field of this class null, so every getter throws until processNode has been
     * called on a suitable node.
     */
    public MvndrBean() {
    }


    /**
     * Calls processNode so that a bean built this way has already read the node. Any
     * XmlMsgException from parsing propagates out of construction, and no bean is returned.
     */
    public MvndrBean(Node node) throws XmlMsgException {
        super();
        processNode(node);
    }


    /**
     * Fills the fields from node, which may be a Document or an Element; any other kind of node
     * fails. If the base class throws, no field of this class is touched. Fields read through
     * Utils are reassigned on every call, while NullOrDt and NullOrDec fields change only when
     * their attribute exists. A second call on the same bean can therefore leave values from both
     * nodes in place.
     */
    public void processNode(Node node) throws XmlMsgException {
        // need to process base class info
        super.processNode(node);

        // standard checks for Node type
        Element root;
        // A Document is unwrapped to its document element, so callers may pass either a parsed
        // document or the element itself.
        if (node instanceof Document)
            root = ((Document)node).getDocumentElement();
        else {
            // A node that is not an Element fails this cast and is reported as an XmlMsgException
            // rather than a ClassCastException.
            try { root = (Element)node; }
            catch(ClassCastException cce) { throw new XmlMsgException("expected node to be an Element"); }
        }

        String t = null;

        // Each Utils helper takes the attribute name and the element and returns the typed value.
        // Whatever it returns for a missing or malformed attribute goes straight into the field.
        _mvndrNbr = Utils.getStringAttr(ATTR_mvndrNbr, root);

        // Each attribute is read on its own, so the order of these reads has no effect. mvndr_nm
        // is read here before mer_dept_nbr, though toString writes it after.
        _mvndrNm = Utils.getStringAttr(ATTR_mvndrNm, root);

        _merDeptNbr = Utils.getStringAttr(ATTR_merDeptNbr, root);

        _mvndrTypCd = Utils.getStringAttr(ATTR_mvndrTypCd, root);

        _mstrMvndrNbr = Utils.getStringAttr(ATTR_mstrMvndrNbr, root);

        _cvndrNbr = Utils.getStringAttr(ATTR_cvndrNbr, root);

        // crt_dt goes through getDateAttr. Further down, last_upd_ts uses getTimestampAttr and
        // mvndr_stat_cd uses getIntegerAttr, each producing its field's type.
        _crtDt = Utils.getDateAttr(ATTR_crtDt, root);

        // Each flag is read through getBooleanAttr, and its boxed Boolean is stored as is.
        _ediFlg = Utils.getBooleanAttr(ATTR_ediFlg, root);

        _adCoopFlg = Utils.getBooleanAttr(ATTR_adCoopFlg, root);

        _rebtFlg = Utils.getBooleanAttr(ATTR_rebtFlg, root);

        _captnByoNbr = Utils.getStringAttr(ATTR_captnByoNbr, root);

        // hasAttribute guards the construction, so the raw getAttribute text reaches NullOrDt only
        // when upc_dt appears on the element. When it is absent, _upcDt keeps its earlier value.
        if (root.hasAttribute(ATTR_upcDt))
            _upcDt = new NullOrDt(root.getAttribute(ATTR_upcDt));

        // Same guarded pattern as upc_dt, for the requested delete date.
        if (root.hasAttribute(ATTR_rqstDelDt))
            _rqstDelDt = new NullOrDt(root.getAttribute(ATTR_rqstDelDt));

        _currCurncTypCd = Utils.getStringAttr(ATTR_currCurncTypCd, root);

        _prevCurncTypCd = Utils.getStringAttr(ATTR_prevCurncTypCd, root);

        _oldCurncTypCd = Utils.getStringAttr(ATTR_oldCurncTypCd, root);

        // The exchange rates use the same guard with NullOrDec. The curr, prev and old rates and
        // dates are checked independently, so any one of them can be present without the others.
        if (root.hasAttribute(ATTR_currExchRt))
            _currExchRt = new NullOrDec(root.getAttribute(ATTR_currExchRt));

        if (root.hasAttribute(ATTR_currExchEffDt))
            _currExchEffDt = new NullOrDt(root.getAttribute(ATTR_currExchEffDt));

        if (root.hasAttribute(ATTR_prevExchRt))
            _prevExchRt = new NullOrDec(root.getAttribute(ATTR_prevExchRt));

        if (root.hasAttribute(ATTR_prevExchEffDt))
            _prevExchEffDt = new NullOrDt(root.getAttribute(ATTR_prevExchEffDt));

        if (root.hasAttribute(ATTR_oldExchRt))
            _oldExchRt = new NullOrDec(root.getAttribute(ATTR_oldExchRt));

        if (root.hasAttribute(ATTR_oldExchEffDt))
            _oldExchEffDt = new NullOrDt(root.getAttribute(ATTR_oldExchEffDt));

        // gst_id through last_upd_user_id use the plain helpers. Each is overwritten on every
        // call, even when the new node lacks the attribute, with whatever Utils returns in that
        // case.
        _gstId = Utils.getStringAttr(ATTR_gstId, root);

        _mvndrStatCd = Utils.getIntegerAttr(ATTR_mvndrStatCd, root);

        _prntrId = Utils.getStringAttr(ATTR_prntrId, root);

        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);

        _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);

        _incotermCd = Utils.getStringAttr(ATTR_incotermCd, root);

        // The remaining flags and codes follow the same Utils pattern. A new attribute needs a
        // field, an ATTR_ constant, a line here, a getter and a toString line; leaving one out
        // means it is read but never written, or the reverse.
        _thdPliabInsrFlg = Utils.getBooleanAttr(ATTR_thdPliabInsrFlg, root);

        _pliabChrgbFlg = Utils.getBooleanAttr(ATTR_pliabChrgbFlg, root);

        _thdImprecFlg = Utils.getBooleanAttr(ATTR_thdImprecFlg, root);

        _ediPaymtMethCd = Utils.getStringAttr(ATTR_ediPaymtMethCd, root);

        _thdWireFeeFlg = Utils.getBooleanAttr(ATTR_thdWireFeeFlg, root);

        _frtfwdUseFlg = Utils.getBooleanAttr(ATTR_frtfwdUseFlg, root);

        _shpconTypCd = Utils.getStringAttr(ATTR_shpconTypCd, root);

        _merCostBasisInd = Utils.getStringAttr(ATTR_merCostBasisInd, root);
    }


    /**
     * Each getter returns its field, or throws AttributeNotSetException naming the XML attribute
     * when the field is null. There is no default value, so callers must catch the exception for
     * attributes that may be absent.
     */
    public String getMvndrNbr() throws AttributeNotSetException {
        if (_mvndrNbr == null) throw new AttributeNotSetException("mvndr_nbr not set");
        else return _mvndrNbr;
    }


    public String getMerDeptNbr() throws AttributeNotSetException {
        if (_merDeptNbr == null) throw new AttributeNotSetException("mer_dept_nbr not set");
        else return _merDeptNbr;
    }


    public String getMvndrNm() throws AttributeNotSetException {
        if (_mvndrNm == null) throw new AttributeNotSetException("mvndr_nm not set");
        else return _mvndrNm;
    }


    public String getMvndrTypCd() throws AttributeNotSetException {
        if (_mvndrTypCd == null) throw new AttributeNotSetException("mvndr_typ_cd not set");
        else return _mvndrTypCd;
    }


    public String getMstrMvndrNbr() throws AttributeNotSetException {
        if (_mstrMvndrNbr == null) throw new AttributeNotSetException("mstr_mvndr_nbr not set");
        else return _mstrMvndrNbr;
    }


    public String getCvndrNbr() throws AttributeNotSetException {
        if (_cvndrNbr == null) throw new AttributeNotSetException("cvndr_nbr not set");
        else return _cvndrNbr;
    }


    /**
     * Returns the stored Date object itself. Changes the caller makes to it show up in this bean
     * and in later toString output.
     */
    public Date getCrtDt() throws AttributeNotSetException {
        if (_crtDt == null) throw new AttributeNotSetException("crt_dt not set");
        else return _crtDt;
    }


    /**
     * Because null has already become the exception, a caller that unboxes the result always gets
     * true or false.
     */
    public Boolean getEdiFlg() throws AttributeNotSetException {
        if (_ediFlg == null) throw new AttributeNotSetException("edi_flg not set");
        else return _ediFlg;
    }


    public Boolean getAdCoopFlg() throws AttributeNotSetException {
        if (_adCoopFlg == null) throw new AttributeNotSetException("ad_coop_flg not set");
        else return _adCoopFlg;
    }


    public Boolean getRebtFlg() throws AttributeNotSetException {
        if (_rebtFlg == null) throw new AttributeNotSetException("rebt_flg not set");
        else return _rebtFlg;
    }


    public String getCaptnByoNbr() throws AttributeNotSetException {
        if (_captnByoNbr == null) throw new AttributeNotSetException("captn_byo_nbr not set");
        else return _captnByoNbr;
    }


    /**
     * Throws only when upc_dt has been absent from every node read so far. A present attribute
     * always leaves an object here, since a constructor never yields null.
     */
    public NullOrDt getUpcDt() throws AttributeNotSetException {
        if (_upcDt == null) throw new AttributeNotSetException("upc_dt not set");
        else return _upcDt;
    }


    public NullOrDt getRqstDelDt() throws AttributeNotSetException {
        if (_rqstDelDt == null) throw new AttributeNotSetException("rqst_del_dt not set");
        else return _rqstDelDt;
    }


    public String getCurrCurncTypCd() throws AttributeNotSetException {
        if (_currCurncTypCd == null) throw new AttributeNotSetException("curr_curnc_typ_cd not set");
        else return _currCurncTypCd;
    }


    public String getPrevCurncTypCd() throws AttributeNotSetException {
        if (_prevCurncTypCd == null) throw new AttributeNotSetException("prev_curnc_typ_cd not set");
        else return _prevCurncTypCd;
    }


    public String getOldCurncTypCd() throws AttributeNotSetException {
        if (_oldCurncTypCd == null) throw new AttributeNotSetException("old_curnc_typ_cd not set");
        else return _oldCurncTypCd;
    }


    /**
     * The rate getters hand back the NullOrDec objects as processNode built them, without looking
     * at their contents.
     */
    public NullOrDec getCurrExchRt() throws AttributeNotSetException {
        if (_currExchRt == null) throw new AttributeNotSetException("curr_exch_rt not set");
        else return _currExchRt;
    }


    public NullOrDt getCurrExchEffDt() throws AttributeNotSetException {
        if (_currExchEffDt == null) throw new AttributeNotSetException("curr_exch_eff_dt not set");
        else return _currExchEffDt;
    }


    public NullOrDec getPrevExchRt() throws AttributeNotSetException {
        if (_prevExchRt == null) throw new AttributeNotSetException("prev_exch_rt not set");
        else return _prevExchRt;
    }


    public NullOrDt getPrevExchEffDt() throws AttributeNotSetException {
        if (_prevExchEffDt == null) throw new AttributeNotSetException("prev_exch_eff_dt not set");
        else return _prevExchEffDt;
    }


    public NullOrDec getOldExchRt() throws AttributeNotSetException {
        if (_oldExchRt == null) throw new AttributeNotSetException("old_exch_rt not set");
        else return _oldExchRt;
    }


    public NullOrDt getOldExchEffDt() throws AttributeNotSetException {
        if (_oldExchEffDt == null) throw new AttributeNotSetException("old_exch_eff_dt not set");
        else return _oldExchEffDt;
    }


    public String getGstId() throws AttributeNotSetException {
        if (_gstId == null) throw new AttributeNotSetException("gst_id not set");
        else return _gstId;
    }


    /**
     * The null check comes before the return, so callers who unbox the status code never meet a
     * null.
     */
    public Integer getMvndrStatCd() throws AttributeNotSetException {
        if (_mvndrStatCd == null) throw new AttributeNotSetException("mvndr_stat_cd not set");
        else return _mvndrStatCd;
    }


    public String getPrntrId() throws AttributeNotSetException {
        if (_prntrId == null) throw new AttributeNotSetException("prntr_id not set");
        else return _prntrId;
    }


    /**
     * Returns the stored Timestamp object itself, which the caller can change in place.
     */
    public Timestamp getLastUpdTs() throws AttributeNotSetException {
        if (_lastUpdTs == null) throw new AttributeNotSetException("last_upd_ts not set");
        else return _lastUpdTs;
    }


    public String getLastUpdUserId() throws AttributeNotSetException {
        if (_lastUpdUserId == null) throw new AttributeNotSetException("last_upd_user_id not set");
        else return _lastUpdUserId;
    }


    public String getIncotermCd() throws AttributeNotSetException {
        if (_incotermCd == null) throw new AttributeNotSetException("incoterm_cd not set");
        else return _incotermCd;
    }


    /**
     * The getters from here on differ only in field and message. Each message is the attribute
     * name followed by "not set".
     */
    public Boolean getThdPliabInsrFlg() throws AttributeNotSetException {
        if (_thdPliabInsrFlg == null) throw new AttributeNotSetException("thd_pliab_insr_flg not set");
        else return _thdPliabInsrFlg;
    }


    public Boolean getPliabChrgbFlg() throws AttributeNotSetException {
        if (_pliabChrgbFlg == null) throw new AttributeNotSetException("pliab_chrgb_flg not set");
        else return _pliabChrgbFlg;
    }


    public Boolean getThdImprecFlg() throws AttributeNotSetException {
        if (_thdImprecFlg == null) throw new AttributeNotSetException("thd_imprec_flg not set");
        else return _thdImprecFlg;
    }


    public String getEdiPaymtMethCd() throws AttributeNotSetException {
        if (_ediPaymtMethCd == null) throw new AttributeNotSetException("edi_paymt_meth_cd not set");
        else return _ediPaymtMethCd;
    }


    /**
     * Same check-then-return shape as the other flag getters.
     */
    public Boolean getThdWireFeeFlg() throws AttributeNotSetException {
        if (_thdWireFeeFlg == null) throw new AttributeNotSetException("thd_wire_fee_flg not set");
        else return _thdWireFeeFlg;
    }


    public Boolean getFrtfwdUseFlg() throws AttributeNotSetException {
        if (_frtfwdUseFlg == null) throw new AttributeNotSetException("frtfwd_use_flg not set");
        else return _frtfwdUseFlg;
    }


    public String getShpconTypCd() throws AttributeNotSetException {
        if (_shpconTypCd == null) throw new AttributeNotSetException("shpcon_typ_cd not set");
        else return _shpconTypCd;
    }


    /**
     * This is the last attribute of the bean, and toString also writes it last, just before the
     * base class's text.
     */
    public String getMerCostBasisInd() throws AttributeNotSetException {
        if (_merCostBasisInd == null) throw new AttributeNotSetException("mer_cost_basis_ind not set");
        else return _merCostBasisInd;
    }




    /**
     * Builds the bean's markup as one self-closing tag ending in a newline, and checks nothing. A
     * bean with no fields set gives just the tag name, the base class's text and '/>'.
     */
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append(TAG_NAME);
        // The base class decides whether this is a list entry. If so, the tag name gets the
        // suffix, as in '<hd:mvndr_list_entry '.
        if (isListEntry()) buff.append("_list_entry");
        // This space separates the tag name from the first attribute. Every attribute below ends
        // with its own trailing space, so none needs a leading one.
        buff.append(" ");
        // Values go inside single quotes; String values have XML special characters escaped. For
        // example, with only mvndr_nbr "12" set, the output so far is "<hd:mvndr mvndr_nbr='12' ".
        if (_mvndrNbr != null) buff.append(ATTR_mvndrNbr).append("='").append(Utils.escapeAttr(_mvndrNbr)).append("' ");
        if (_merDeptNbr != null) buff.append(ATTR_merDeptNbr).append("='").append(Utils.escapeAttr(_merDeptNbr)).append("' ");
        if (_mvndrNm != null) buff.append(ATTR_mvndrNm).append("='").append(Utils.escapeAttr(_mvndrNm)).append("' ");
        if (_mvndrTypCd != null) buff.append(ATTR_mvndrTypCd).append("='").append(Utils.escapeAttr(_mvndrTypCd)).append("' ");
        if (_mstrMvndrNbr != null) buff.append(ATTR_mstrMvndrNbr).append("='").append(Utils.escapeAttr(_mstrMvndrNbr)).append("' ");
        if (_cvndrNbr != null) buff.append(ATTR_cvndrNbr).append("='").append(Utils.escapeAttr(_cvndrNbr)).append("' ");
        // Date, Boolean, NullOrDt, NullOrDec, Integer and Timestamp values are written through
        // their own toString without escapeAttr; only String fields are escaped.
        if (_crtDt != null) buff.append(ATTR_crtDt).append("='").append(_crtDt.toString()).append("' ");
        // Flags print as true or false, for example edi_flg='true' followed by a space.
        if (_ediFlg != null) buff.append(ATTR_ediFlg).append("='").append(_ediFlg.toString()).append("' ");
        if (_adCoopFlg != null) buff.append(ATTR_adCoopFlg).append("='").append(_adCoopFlg.toString()).append("' ");
        if (_rebtFlg != null) buff.append(ATTR_rebtFlg).append("='").append(_rebtFlg.toString()).append("' ");
        if (_captnByoNbr != null) buff.append(ATTR_captnByoNbr).append("='").append(Utils.escapeAttr(_captnByoNbr)).append("' ");
        // The NullOrDt text comes from that class's own toString, so its format is set there, not
        // here.
        if (_upcDt != null) buff.append(ATTR_upcDt).append("='").append(_upcDt.toString()).append("' ");
        if (_rqstDelDt != null) buff.append(ATTR_rqstDelDt).append("='").append(_rqstDelDt.toString()).append("' ");
        if (_currCurncTypCd != null) buff.append(ATTR_currCurncTypCd).append("='").append(Utils.escapeAttr(_currCurncTypCd)).append("' ");
        if (_prevCurncTypCd != null) buff.append(ATTR_prevCurncTypCd).append("='").append(Utils.escapeAttr(_prevCurncTypCd)).append("' ");
        if (_oldCurncTypCd != null) buff.append(ATTR_oldCurncTypCd).append("='").append(Utils.escapeAttr(_oldCurncTypCd)).append("' ");
        // The NullOrDec rates are written through their own toString, just like the dates beside
        // them.
        if (_currExchRt != null) buff.append(ATTR_currExchRt).append("='").append(_currExchRt.toString()).append("' ");
        if (_currExchEffDt != null) buff.append(ATTR_currExchEffDt).append("='").append(_currExchEffDt.toString()).append("' ");
        if (_prevExchRt != null) buff.append(ATTR_prevExchRt).append("='").append(_prevExchRt.toString()).append("' ");
        if (_prevExchEffDt != null) buff.append(ATTR_prevExchEffDt).append("='").append(_prevExchEffDt.toString()).append("' ");
        if (_oldExchRt != null) buff.append(ATTR_oldExchRt).append("='").append(_oldExchRt.toString()).append("' ");
        if (_oldExchEffDt != null) buff.append(ATTR_oldExchEffDt).append("='").append(_oldExchEffDt.toString()).append("' ");
        if (_gstId != null) buff.append(ATTR_gstId).append("='").append(Utils.escapeAttr(_gstId)).append("' ");
        // A status code of 3 is written as mvndr_stat_cd='3' followed by a space.
        if (_mvndrStatCd != null) buff.append(ATTR_mvndrStatCd).append("='").append(_mvndrStatCd.toString()).append("' ");
        if (_prntrId != null) buff.append(ATTR_prntrId).append("='").append(Utils.escapeAttr(_prntrId)).append("' ");
        // Uses the Timestamp.toString layout, with fractional seconds after the dot.
        if (_lastUpdTs != null) buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
        if (_lastUpdUserId != null) buff.append(ATTR_lastUpdUserId).append("='").append(Utils.escapeAttr(_lastUpdUserId)).append("' ");
        if (_incotermCd != null) buff.append(ATTR_incotermCd).append("='").append(Utils.escapeAttr(_incotermCd)).append("' ");
        if (_thdPliabInsrFlg != null) buff.append(ATTR_thdPliabInsrFlg).append("='").append(_thdPliabInsrFlg.toString()).append("' ");
        if (_pliabChrgbFlg != null) buff.append(ATTR_pliabChrgbFlg).append("='").append(_pliabChrgbFlg.toString()).append("' ");
        if (_thdImprecFlg != null) buff.append(ATTR_thdImprecFlg).append("='").append(_thdImprecFlg.toString()).append("' ");
        if (_ediPaymtMethCd != null) buff.append(ATTR_ediPaymtMethCd).append("='").append(Utils.escapeAttr(_ediPaymtMethCd)).append("' ");
        if (_thdWireFeeFlg != null) buff.append(ATTR_thdWireFeeFlg).append("='").append(_thdWireFeeFlg.toString()).append("' ");
        if (_frtfwdUseFlg != null) buff.append(ATTR_frtfwdUseFlg).append("='").append(_frtfwdUseFlg.toString()).append("' ");
        if (_shpconTypCd != null) buff.append(ATTR_shpconTypCd).append("='").append(Utils.escapeAttr(_shpconTypCd)).append("' ");
        if (_merCostBasisInd != null) buff.append(ATTR_merCostBasisInd).append("='").append(Utils.escapeAttr(_merCostBasisInd)).append("' ");
        // The base class's text lands inside the open tag, after every attribute of this bean and
        // just before the closing '/>'.
        buff.append(super.toString());
        // Worked case: a list entry with only rebt_flg set to false and a base text of B gives
        // <hd:mvndr_list_entry rebt_flg='false' B/> followed by a newline.
        buff.append("/>\n");
        // Each call builds a new string and nothing is cached, so changes made through a returned
        // Date or Timestamp appear on the next call.
        return buff.toString();
    }

}
