/*
 * Holds one delivery-line record read from XML attributes and writes it back out as a single
 * attribute-only element. Fields are filled either from a DOM node through processNode, which the
 * Node constructor also calls, or from SAX attributes through setAttributes. Both paths call the
 * superclass first, then read the same attribute names in the same order. A null field means "not
 * set": the getters throw AttributeNotSetException for it and toString leaves it out. TAG_HANDLERS
 * ties this class to both the plain tag and the list-entry tag.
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

public class DlvryBean
    extends ListEntryBean {

    /**
     * Base tag name for output; toString adds "_list_entry" to it for list entries, which gives
     * the second tag in TAG_HANDLERS.
     */
    public static final String TAG_NAME = "hd:dlvry";
    /**
     * Flat array of tag-name / class-name pairs: even indexes hold tags, odd indexes hold the
     * class to build for the tag before it. Both tags map to this class, so plain and list-entry
     * elements are parsed the same way.
     */
    public static String[] TAG_HANDLERS = {
        TAG_NAME, DlvryBean.class.getName(),
        "hd:dlvry_list_entry", DlvryBean.class.getName(),
        };

    /**
     * Each value field starts null, and null is the single "not set" state the getters and
     * toString test for. The constant after each field is the attribute name used when reading the
     * field and when writing it in toString; the getter's error message repeats the same text.
     */
    Integer _custOrdNbr = null;
    /**
     * Read through Utils.getIntegerAttr on both parse paths; the getter for this field throws
     * until a parse has assigned a non-null value.
     */
    static final String ATTR_custOrdNbr = "cust_ord_nbr";
    Integer _dlvryLineNbr = null;
    static final String ATTR_dlvryLineNbr = "dlvry_line_nbr";
    String _strNbr = null;
    static final String ATTR_strNbr = "str_nbr";
    /**
     * Parsed with Utils.getTimestampAttr; toString writes it with Timestamp.toString, so the
     * output has the java.sql.Timestamp text form and not necessarily the incoming text.
     */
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
    /**
     * Parsed with Utils.getFloatAttr and written back with Float.toString, so a value such as
     * 19.99 reads back as "19.99", while values that a float cannot hold exactly may come out with
     * different digits.
     */
    Float _ordRetlAmt = null;
    static final String ATTR_ordRetlAmt = "ord_retl_amt";
    /**
     * Unlike the plain wrapper fields, this one is built directly from the raw attribute text, and
     * only when the attribute is present. An absent attribute leaves whatever value the field
     * already had.
     */
    NullOrDec _addlTripRetlAmt = null;
    static final String ATTR_addlTripRetlAmt = "addl_trip_retl_amt";
    String _updUserAudId = null;
    static final String ATTR_updUserAudId = "upd_user_aud_id";
    String _apprvUserAudId = null;
    static final String ATTR_apprvUserAudId = "apprv_user_aud_id";
    String _taxblFlg = null;
    static final String ATTR_taxblFlg = "taxbl_flg";
    String _cdsDlvryFlg = null;
    static final String ATTR_cdsDlvryFlg = "cds_dlvry_flg";
    String _cdsNbr = null;
    static final String ATTR_cdsNbr = "cds_nbr";
    Integer _dlvryTypCd = null;
    static final String ATTR_dlvryTypCd = "dlvry_typ_cd";
    String _frstDlvryStpFlg = null;
    static final String ATTR_frstDlvryStpFlg = "frst_dlvry_stp_flg";
    Integer _dlvryTmRngeCd = null;
    static final String ATTR_dlvryTmRngeCd = "dlvry_tm_rnge_cd";
    Integer _dlspltRsnCd = null;
    static final String ATTR_dlspltRsnCd = "dlsplt_rsn_cd";
    /**
     * NullOrIntg fields follow the same rule as NullOrDec: they are built from the attribute text
     * only when the attribute exists. Once built, the getter returns the wrapper whatever text it
     * was made from.
     */
    NullOrIntg _svcSiteNbr = null;
    static final String ATTR_svcSiteNbr = "svc_site_nbr";
    /**
     * The six NullOrDt fields (scheduled and original date, begin time and end time) are each
     * built from their own attribute string. Nothing here checks that begin comes before end.
     */
    NullOrDt _schDlvrDt = null;
    static final String ATTR_schDlvrDt = "sch_dlvr_dt";
    NullOrDt _schDlvrBgnTm = null;
    static final String ATTR_schDlvrBgnTm = "sch_dlvr_bgn_tm";
    NullOrDt _schDlvrEndTm = null;
    static final String ATTR_schDlvrEndTm = "sch_dlvr_end_tm";
    NullOrDt _origDlvrDt = null;
    static final String ATTR_origDlvrDt = "orig_dlvr_dt";
    NullOrDt _origDlvrBgnTm = null;
    static final String ATTR_origDlvrBgnTm = "orig_dlvr_bgn_tm";
    NullOrDt _origDlvrEndTm = null;
    static final String ATTR_origDlvrEndTm = "orig_dlvr_end_tm";
    String _whseLocTxt = null;
    static final String ATTR_whseLocTxt = "whse_loc_txt";
    NullOrIntg _dlvryRteNbr = null;
    static final String ATTR_dlvryRteNbr = "dlvry_rte_nbr";
    NullOrIntg _dlvryStpNbr = null;
    static final String ATTR_dlvryStpNbr = "dlvry_stp_nbr";
    String _upsShpdFlg = null;
    static final String ATTR_upsShpdFlg = "ups_shpd_flg";
    NullOrIntg _lcarrId = null;
    static final String ATTR_lcarrId = "lcarr_id";
    NullOrIntg _casvcLvlCd = null;
    static final String ATTR_casvcLvlCd = "casvc_lvl_cd";
    NullOrIntg _dlpaymtTrmCd = null;
    static final String ATTR_dlpaymtTrmCd = "dlpaymt_trm_cd";
    NullOrIntg _dlrcvAuthCd = null;
    static final String ATTR_dlrcvAuthCd = "dlrcv_auth_cd";
    String _splInstrTxt = null;
    static final String ATTR_splInstrTxt = "spl_instr_txt";

    /**
     * Leaves every field null, so every getter throws until processNode or setAttributes has
     * filled it.
     */
    public DlvryBean() {}
    /**
     * Parses right away, so a bean built this way has already gone through the superclass parse
     * and the field reads below; any XmlMsgException from parsing reaches the caller.
     */
    public DlvryBean (Node node) throws XmlMsgException {
        processNode(node);
    }

    /**
     * DOM parse path. It accepts either a whole Document, whose root element is used, or an
     * Element. Any other node type ends in XmlMsgException after the superclass has already
     * processed the node.
     */
    public void processNode (Node node) throws XmlMsgException {
        // The superclass handles its own attributes first; if it throws, none of this class's
        // fields are touched.
        super.processNode(node);

        Element root;

        // A Document is not an Element, so it has to be unwrapped to its document element before
        // attributes can be read.
        if ( node instanceof Document ) {
            root = ((Document)node).getDocumentElement();
        }
        else {
            // A text or attribute node, for example, fails this cast, and the failure is rethrown
            // as XmlMsgException so callers see only the message-level exception type.
            try {
                root = (Element)node;
            }
            catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }

        // Fields read through Utils are reassigned on every call with whatever the Utils getter
        // returns for that name.
        _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, root);
        _dlvryLineNbr = Utils.getIntegerAttr(ATTR_dlvryLineNbr, root);
        _strNbr = Utils.getStringAttr(ATTR_strNbr, root);
        _crtTs = Utils.getTimestampAttr(ATTR_crtTs, root);
        _skuNbr = Utils.getIntegerAttr(ATTR_skuNbr, root);
        _merDeptNbr = Utils.getIntegerAttr(ATTR_merDeptNbr, root);
        _merClassNbr = Utils.getIntegerAttr(ATTR_merClassNbr, root);
        _merSubClassNbr = Utils.getIntegerAttr(ATTR_merSubClassNbr, root);
        _ordRetlAmt = Utils.getFloatAttr(ATTR_ordRetlAmt, root);
        // hasAttribute separates "absent" from "present". Only a present attribute replaces the
        // field, so a second processNode call on the same bean keeps earlier wrapper values for
        // attributes the new element lacks.
        if ( root.hasAttribute(ATTR_addlTripRetlAmt) ) {
            _addlTripRetlAmt = new NullOrDec(root.getAttribute(ATTR_addlTripRetlAmt));
        }
        _updUserAudId = Utils.getStringAttr(ATTR_updUserAudId, root);
        _apprvUserAudId = Utils.getStringAttr(ATTR_apprvUserAudId, root);
        _taxblFlg = Utils.getStringAttr(ATTR_taxblFlg, root);
        _cdsDlvryFlg = Utils.getStringAttr(ATTR_cdsDlvryFlg, root);
        _cdsNbr = Utils.getStringAttr(ATTR_cdsNbr, root);
        _dlvryTypCd = Utils.getIntegerAttr(ATTR_dlvryTypCd, root);
        _frstDlvryStpFlg = Utils.getStringAttr(ATTR_frstDlvryStpFlg, root);
        _dlvryTmRngeCd = Utils.getIntegerAttr(ATTR_dlvryTmRngeCd, root);
        _dlspltRsnCd = Utils.getIntegerAttr(ATTR_dlspltRsnCd, root);
        // The same guard-then-wrap pattern repeats for every NullOrIntg and NullOrDt field below,
        // in declaration order, mixed in with the Utils reads.
        if ( root.hasAttribute(ATTR_svcSiteNbr) ) {
            _svcSiteNbr = new NullOrIntg(root.getAttribute(ATTR_svcSiteNbr));
        }
        if ( root.hasAttribute(ATTR_schDlvrDt) ) {
            _schDlvrDt = new NullOrDt(root.getAttribute(ATTR_schDlvrDt));
        }
        if ( root.hasAttribute(ATTR_schDlvrBgnTm) ) {
            _schDlvrBgnTm = new NullOrDt(root.getAttribute(ATTR_schDlvrBgnTm));
        }
        if ( root.hasAttribute(ATTR_schDlvrEndTm) ) {
            _schDlvrEndTm = new NullOrDt(root.getAttribute(ATTR_schDlvrEndTm));
        }
        if ( root.hasAttribute(ATTR_origDlvrDt) ) {
            _origDlvrDt = new NullOrDt(root.getAttribute(ATTR_origDlvrDt));
        }
        if ( root.hasAttribute(ATTR_origDlvrBgnTm) ) {
            _origDlvrBgnTm = new NullOrDt(root.getAttribute(ATTR_origDlvrBgnTm));
        }
        if ( root.hasAttribute(ATTR_origDlvrEndTm) ) {
            _origDlvrEndTm = new NullOrDt(root.getAttribute(ATTR_origDlvrEndTm));
        }
        _whseLocTxt = Utils.getStringAttr(ATTR_whseLocTxt, root);
        if ( root.hasAttribute(ATTR_dlvryRteNbr) ) {
            _dlvryRteNbr = new NullOrIntg(root.getAttribute(ATTR_dlvryRteNbr));
        }
        if ( root.hasAttribute(ATTR_dlvryStpNbr) ) {
            _dlvryStpNbr = new NullOrIntg(root.getAttribute(ATTR_dlvryStpNbr));
        }
        _upsShpdFlg = Utils.getStringAttr(ATTR_upsShpdFlg, root);
        if ( root.hasAttribute(ATTR_lcarrId) ) {
            _lcarrId = new NullOrIntg(root.getAttribute(ATTR_lcarrId));
        }
        if ( root.hasAttribute(ATTR_casvcLvlCd) ) {
            _casvcLvlCd = new NullOrIntg(root.getAttribute(ATTR_casvcLvlCd));
        }
        if ( root.hasAttribute(ATTR_dlpaymtTrmCd) ) {
            _dlpaymtTrmCd = new NullOrIntg(root.getAttribute(ATTR_dlpaymtTrmCd));
        }
        if ( root.hasAttribute(ATTR_dlrcvAuthCd) ) {
            _dlrcvAuthCd = new NullOrIntg(root.getAttribute(ATTR_dlrcvAuthCd));
        }
        _splInstrTxt = Utils.getStringAttr(ATTR_splInstrTxt, root);
    }


    /**
     * Always returns the list-entry tag, whatever isListEntry reports; toString, by contrast,
     * chooses between the plain and list-entry tag by that flag.
     */
    public String getBeanTag() {
        return("hd:dlvry_list_entry");
    }

    /**
     * SAX parse path, the counterpart of processNode: same superclass-first order, same fields,
     * same order. It takes attribute values straight from the SAX list instead of a DOM element.
     */
    public void setAttributes (String tagName, Attributes atts) throws XmlMsgException {
        // As in processNode, the superclass reads its attributes before this class reads its own.
        super.setAttributes(tagName, atts);

        // tagName is passed only to the superclass; this class reads the same attributes whichever
        // of its two tags started the element.
        _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, atts);
        _dlvryLineNbr = Utils.getIntegerAttr(ATTR_dlvryLineNbr, atts);
        _strNbr = Utils.getStringAttr(ATTR_strNbr, atts);
        _crtTs = Utils.getTimestampAttr(ATTR_crtTs, atts);
        _skuNbr = Utils.getIntegerAttr(ATTR_skuNbr, atts);
        _merDeptNbr = Utils.getIntegerAttr(ATTR_merDeptNbr, atts);
        _merClassNbr = Utils.getIntegerAttr(ATTR_merClassNbr, atts);
        _merSubClassNbr = Utils.getIntegerAttr(ATTR_merSubClassNbr, atts);
        _ordRetlAmt = Utils.getFloatAttr(ATTR_ordRetlAmt, atts);
        // SAX Attributes.getValue returns null for a name that is not in the list, so this null
        // test plays the role hasAttribute plays in processNode. A missing attribute leaves the
        // field's earlier value in place.
        if ( atts.getValue(ATTR_addlTripRetlAmt) != null ) {
            _addlTripRetlAmt = new NullOrDec(atts.getValue(ATTR_addlTripRetlAmt));
        }
        _updUserAudId = Utils.getStringAttr(ATTR_updUserAudId, atts);
        _apprvUserAudId = Utils.getStringAttr(ATTR_apprvUserAudId, atts);
        _taxblFlg = Utils.getStringAttr(ATTR_taxblFlg, atts);
        _cdsDlvryFlg = Utils.getStringAttr(ATTR_cdsDlvryFlg, atts);
        _cdsNbr = Utils.getStringAttr(ATTR_cdsNbr, atts);
        _dlvryTypCd = Utils.getIntegerAttr(ATTR_dlvryTypCd, atts);
        _frstDlvryStpFlg = Utils.getStringAttr(ATTR_frstDlvryStpFlg, atts);
        _dlvryTmRngeCd = Utils.getIntegerAttr(ATTR_dlvryTmRngeCd, atts);
        _dlspltRsnCd = Utils.getIntegerAttr(ATTR_dlspltRsnCd, atts);
        // The same presence test guards every wrapper field below; the plain fields are reassigned
        // from Utils on each call, just as on the DOM path.
        if ( atts.getValue(ATTR_svcSiteNbr) != null ) {
            _svcSiteNbr = new NullOrIntg(atts.getValue(ATTR_svcSiteNbr));
        }
        if ( atts.getValue(ATTR_schDlvrDt) != null ) {
            _schDlvrDt = new NullOrDt(atts.getValue(ATTR_schDlvrDt));
        }
        if ( atts.getValue(ATTR_schDlvrBgnTm) != null ) {
            _schDlvrBgnTm = new NullOrDt(atts.getValue(ATTR_schDlvrBgnTm));
        }
        if ( atts.getValue(ATTR_schDlvrEndTm) != null ) {
            _schDlvrEndTm = new NullOrDt(atts.getValue(ATTR_schDlvrEndTm));
        }
        if ( atts.getValue(ATTR_origDlvrDt) != null ) {
            _origDlvrDt = new NullOrDt(atts.getValue(ATTR_origDlvrDt));
        }
        if ( atts.getValue(ATTR_origDlvrBgnTm) != null ) {
            _origDlvrBgnTm = new NullOrDt(atts.getValue(ATTR_origDlvrBgnTm));
        }
        if ( atts.getValue(ATTR_origDlvrEndTm) != null ) {
            _origDlvrEndTm = new NullOrDt(atts.getValue(ATTR_origDlvrEndTm));
        }
        _whseLocTxt = Utils.getStringAttr(ATTR_whseLocTxt, atts);
        if ( atts.getValue(ATTR_dlvryRteNbr) != null ) {
            _dlvryRteNbr = new NullOrIntg(atts.getValue(ATTR_dlvryRteNbr));
        }
        if ( atts.getValue(ATTR_dlvryStpNbr) != null ) {
            _dlvryStpNbr = new NullOrIntg(atts.getValue(ATTR_dlvryStpNbr));
        }
        _upsShpdFlg = Utils.getStringAttr(ATTR_upsShpdFlg, atts);
        if ( atts.getValue(ATTR_lcarrId) != null ) {
            _lcarrId = new NullOrIntg(atts.getValue(ATTR_lcarrId));
        }
        if ( atts.getValue(ATTR_casvcLvlCd) != null ) {
            _casvcLvlCd = new NullOrIntg(atts.getValue(ATTR_casvcLvlCd));
        }
        if ( atts.getValue(ATTR_dlpaymtTrmCd) != null ) {
            _dlpaymtTrmCd = new NullOrIntg(atts.getValue(ATTR_dlpaymtTrmCd));
        }
        if ( atts.getValue(ATTR_dlrcvAuthCd) != null ) {
            _dlrcvAuthCd = new NullOrIntg(atts.getValue(ATTR_dlrcvAuthCd));
        }
        _splInstrTxt = Utils.getStringAttr(ATTR_splInstrTxt, atts);
    }

    /**
     * Every getter follows this pattern: return the field if it is non-null, otherwise throw
     * AttributeNotSetException naming the attribute. Callers must catch it or check first; there
     * is no default value.
     */
    public Integer getCustOrdNbr() throws AttributeNotSetException {
        if (_custOrdNbr == null) {
            throw new AttributeNotSetException("cust_ord_nbr not set");
        }
        return( _custOrdNbr);
    }

    public Integer getDlvryLineNbr() throws AttributeNotSetException {
        if (_dlvryLineNbr == null) {
            throw new AttributeNotSetException("dlvry_line_nbr not set");
        }
        return( _dlvryLineNbr);
    }

    public String getStrNbr() throws AttributeNotSetException {
        if (_strNbr == null) {
            throw new AttributeNotSetException("str_nbr not set");
        }
        return( _strNbr);
    }

    public Timestamp getCrtTs() throws AttributeNotSetException {
        if (_crtTs == null) {
            throw new AttributeNotSetException("crt_ts not set");
        }
        return( _crtTs);
    }

    public Integer getSkuNbr() throws AttributeNotSetException {
        if (_skuNbr == null) {
            throw new AttributeNotSetException("sku_nbr not set");
        }
        return( _skuNbr);
    }

    public Integer getMerDeptNbr() throws AttributeNotSetException {
        if (_merDeptNbr == null) {
            throw new AttributeNotSetException("mer_dept_nbr not set");
        }
        return( _merDeptNbr);
    }

    public Integer getMerClassNbr() throws AttributeNotSetException {
        if (_merClassNbr == null) {
            throw new AttributeNotSetException("mer_class_nbr not set");
        }
        return( _merClassNbr);
    }

    public Integer getMerSubClassNbr() throws AttributeNotSetException {
        if (_merSubClassNbr == null) {
            throw new AttributeNotSetException("mer_sub_class_nbr not set");
        }
        return( _merSubClassNbr);
    }

    public Float getOrdRetlAmt() throws AttributeNotSetException {
        if (_ordRetlAmt == null) {
            throw new AttributeNotSetException("ord_retl_amt not set");
        }
        return( _ordRetlAmt);
    }

    /**
     * Throws only when the attribute never appeared in any parse of this bean; if it did appear,
     * the NullOrDec built from its text is returned.
     */
    public NullOrDec getAddlTripRetlAmt() throws AttributeNotSetException {
        if (_addlTripRetlAmt == null) {
            throw new AttributeNotSetException("addl_trip_retl_amt not set");
        }
        return( _addlTripRetlAmt);
    }

    public String getUpdUserAudId() throws AttributeNotSetException {
        if (_updUserAudId == null) {
            throw new AttributeNotSetException("upd_user_aud_id not set");
        }
        return( _updUserAudId);
    }

    public String getApprvUserAudId() throws AttributeNotSetException {
        if (_apprvUserAudId == null) {
            throw new AttributeNotSetException("apprv_user_aud_id not set");
        }
        return( _apprvUserAudId);
    }

    public String getTaxblFlg() throws AttributeNotSetException {
        if (_taxblFlg == null) {
            throw new AttributeNotSetException("taxbl_flg not set");
        }
        return( _taxblFlg);
    }

    public String getCdsDlvryFlg() throws AttributeNotSetException {
        if (_cdsDlvryFlg == null) {
            throw new AttributeNotSetException("cds_dlvry_flg not set");
        }
        return( _cdsDlvryFlg);
    }

    public String getCdsNbr() throws AttributeNotSetException {
        if (_cdsNbr == null) {
            throw new AttributeNotSetException("cds_nbr not set");
        }
        return( _cdsNbr);
    }

    public Integer getDlvryTypCd() throws AttributeNotSetException {
        if (_dlvryTypCd == null) {
            throw new AttributeNotSetException("dlvry_typ_cd not set");
        }
        return( _dlvryTypCd);
    }

    public String getFrstDlvryStpFlg() throws AttributeNotSetException {
        if (_frstDlvryStpFlg == null) {
            throw new AttributeNotSetException("frst_dlvry_stp_flg not set");
        }
        return( _frstDlvryStpFlg);
    }

    public Integer getDlvryTmRngeCd() throws AttributeNotSetException {
        if (_dlvryTmRngeCd == null) {
            throw new AttributeNotSetException("dlvry_tm_rnge_cd not set");
        }
        return( _dlvryTmRngeCd);
    }

    public Integer getDlspltRsnCd() throws AttributeNotSetException {
        if (_dlspltRsnCd == null) {
            throw new AttributeNotSetException("dlsplt_rsn_cd not set");
        }
        return( _dlspltRsnCd);
    }

    /**
     * For the NullOrIntg and NullOrDt getters from here on, "set" means the attribute was present
     * in the input; the wrapper decides how its own text is read.
     */
    public NullOrIntg getSvcSiteNbr() throws AttributeNotSetException {
        if (_svcSiteNbr == null) {
            throw new AttributeNotSetException("svc_site_nbr not set");
        }
        return( _svcSiteNbr);
    }

    public NullOrDt getSchDlvrDt() throws AttributeNotSetException {
        if (_schDlvrDt == null) {
            throw new AttributeNotSetException("sch_dlvr_dt not set");
        }
        return( _schDlvrDt);
    }

    public NullOrDt getSchDlvrBgnTm() throws AttributeNotSetException {
        if (_schDlvrBgnTm == null) {
            throw new AttributeNotSetException("sch_dlvr_bgn_tm not set");
        }
        return( _schDlvrBgnTm);
    }

    public NullOrDt getSchDlvrEndTm() throws AttributeNotSetException {
        if (_schDlvrEndTm == null) {
            throw new AttributeNotSetException("sch_dlvr_end_tm not set");
        }
        return( _schDlvrEndTm);
    }

    public NullOrDt getOrigDlvrDt() throws AttributeNotSetException {
        if (_origDlvrDt == null) {
            throw new AttributeNotSetException("orig_dlvr_dt not set");
        }
        return( _origDlvrDt);
    }

    public NullOrDt getOrigDlvrBgnTm() throws AttributeNotSetException {
        if (_origDlvrBgnTm == null) {
            throw new AttributeNotSetException("orig_dlvr_bgn_tm not set");
        }
        return( _origDlvrBgnTm);
    }

    public NullOrDt getOrigDlvrEndTm() throws AttributeNotSetException {
        if (_origDlvrEndTm == null) {
            throw new AttributeNotSetException("orig_dlvr_end_tm not set");
        }
        return( _origDlvrEndTm);
    }

    public String getWhseLocTxt() throws AttributeNotSetException {
        if (_whseLocTxt == null) {
            throw new AttributeNotSetException("whse_loc_txt not set");
        }
        return( _whseLocTxt);
    }

    public NullOrIntg getDlvryRteNbr() throws AttributeNotSetException {
        if (_dlvryRteNbr == null) {
            throw new AttributeNotSetException("dlvry_rte_nbr not set");
        }
        return( _dlvryRteNbr);
    }

    public NullOrIntg getDlvryStpNbr() throws AttributeNotSetException {
        if (_dlvryStpNbr == null) {
            throw new AttributeNotSetException("dlvry_stp_nbr not set");
        }
        return( _dlvryStpNbr);
    }

    public String getUpsShpdFlg() throws AttributeNotSetException {
        if (_upsShpdFlg == null) {
            throw new AttributeNotSetException("ups_shpd_flg not set");
        }
        return( _upsShpdFlg);
    }

    public NullOrIntg getLcarrId() throws AttributeNotSetException {
        if (_lcarrId == null) {
            throw new AttributeNotSetException("lcarr_id not set");
        }
        return( _lcarrId);
    }

    public NullOrIntg getCasvcLvlCd() throws AttributeNotSetException {
        if (_casvcLvlCd == null) {
            throw new AttributeNotSetException("casvc_lvl_cd not set");
        }
        return( _casvcLvlCd);
    }

    public NullOrIntg getDlpaymtTrmCd() throws AttributeNotSetException {
        if (_dlpaymtTrmCd == null) {
            throw new AttributeNotSetException("dlpaymt_trm_cd not set");
        }
        return( _dlpaymtTrmCd);
    }

    public NullOrIntg getDlrcvAuthCd() throws AttributeNotSetException {
        if (_dlrcvAuthCd == null) {
            throw new AttributeNotSetException("dlrcv_auth_cd not set");
        }
        return( _dlrcvAuthCd);
    }

    public String getSplInstrTxt() throws AttributeNotSetException {
        if (_splInstrTxt == null) {
            throw new AttributeNotSetException("spl_instr_txt not set");
        }
        return( _splInstrTxt);
    }

    /**
     * This builds an XML-like element from the fields, listed in declaration order. Values are
     * written through their own toString between single quotes, with free-text values escaped.
     */
    public String toString() {
        // The output has the shape <tag name='value' ... />. Each non-null field adds name='value'
        // followed by a space. For example, a list-entry bean with only cust_ord_nbr 5 gives
        // "<hd:dlvry_list_entry cust_ord_nbr='5' " plus the superclass text, then "/>" and a
        // newline.
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append(TAG_NAME);
        // The suffix makes the list-entry form print "hd:dlvry_list_entry", the second tag
        // registered in TAG_HANDLERS, so the output matches the tag the handlers expect.
        if ( this.isListEntry() ) {
            buff.append("_list_entry");
        }
        // This space separates the tag name from the first attribute; each attribute then adds its
        // own trailing space, so the closing "/>" follows a space whenever any attribute was
        // written.
        buff.append(" ");
        // A null field is skipped entirely rather than written as an empty attribute, so reading
        // this text back leaves such fields null and their getters throwing.
        if ( _custOrdNbr != null ) {
            buff.append(ATTR_custOrdNbr).append("='").append(_custOrdNbr.toString()).append("' ");
        }
        if ( _dlvryLineNbr != null ) {
            buff.append(ATTR_dlvryLineNbr).append("='").append(_dlvryLineNbr.toString()).append("' ");
        }
        if ( _strNbr != null ) {
            buff.append(ATTR_strNbr).append("='").append(_strNbr.toString()).append("' ");
        }
        // Timestamp.toString uses the JDBC form year-month-day hours:minutes:seconds with a
        // fraction, so the written text may differ from the text the field was parsed from.
        if ( _crtTs != null ) {
            buff.append(ATTR_crtTs).append("='").append(_crtTs.toString()).append("' ");
        }
        if ( _skuNbr != null ) {
            buff.append(ATTR_skuNbr).append("='").append(_skuNbr.toString()).append("' ");
        }
        if ( _merDeptNbr != null ) {
            buff.append(ATTR_merDeptNbr).append("='").append(_merDeptNbr.toString()).append("' ");
        }
        if ( _merClassNbr != null ) {
            buff.append(ATTR_merClassNbr).append("='").append(_merClassNbr.toString()).append("' ");
        }
        if ( _merSubClassNbr != null ) {
            buff.append(ATTR_merSubClassNbr).append("='").append(_merSubClassNbr.toString()).append("' ");
        }
        if ( _ordRetlAmt != null ) {
            buff.append(ATTR_ordRetlAmt).append("='").append(_ordRetlAmt.toString()).append("' ");
        }
        // Wrapper fields are written through their own toString, so what appears between the
        // quotes depends on NullOrDec, NullOrIntg and NullOrDt.
        if ( _addlTripRetlAmt != null ) {
            buff.append(ATTR_addlTripRetlAmt).append("='").append(_addlTripRetlAmt.toString()).append("' ");
        }
        // This and the other flag and ID string fields go through toString unchanged. Only the two
        // text fields further down pass through Utils.escapeAttr.
        if ( _updUserAudId != null ) {
            buff.append(ATTR_updUserAudId).append("='").append(_updUserAudId.toString()).append("' ");
        }
        if ( _apprvUserAudId != null ) {
            buff.append(ATTR_apprvUserAudId).append("='").append(_apprvUserAudId.toString()).append("' ");
        }
        if ( _taxblFlg != null ) {
            buff.append(ATTR_taxblFlg).append("='").append(_taxblFlg.toString()).append("' ");
        }
        if ( _cdsDlvryFlg != null ) {
            buff.append(ATTR_cdsDlvryFlg).append("='").append(_cdsDlvryFlg.toString()).append("' ");
        }
        if ( _cdsNbr != null ) {
            buff.append(ATTR_cdsNbr).append("='").append(_cdsNbr.toString()).append("' ");
        }
        if ( _dlvryTypCd != null ) {
            buff.append(ATTR_dlvryTypCd).append("='").append(_dlvryTypCd.toString()).append("' ");
        }
        if ( _frstDlvryStpFlg != null ) {
            buff.append(ATTR_frstDlvryStpFlg).append("='").append(_frstDlvryStpFlg.toString()).append("' ");
        }
        if ( _dlvryTmRngeCd != null ) {
            buff.append(ATTR_dlvryTmRngeCd).append("='").append(_dlvryTmRngeCd.toString()).append("' ");
        }
        if ( _dlspltRsnCd != null ) {
            buff.append(ATTR_dlspltRsnCd).append("='").append(_dlspltRsnCd.toString()).append("' ");
        }
        if ( _svcSiteNbr != null ) {
            buff.append(ATTR_svcSiteNbr).append("='").append(_svcSiteNbr.toString()).append("' ");
        }
        if ( _schDlvrDt != null ) {
            buff.append(ATTR_schDlvrDt).append("='").append(_schDlvrDt.toString()).append("' ");
        }
        if ( _schDlvrBgnTm != null ) {
            buff.append(ATTR_schDlvrBgnTm).append("='").append(_schDlvrBgnTm.toString()).append("' ");
        }
        if ( _schDlvrEndTm != null ) {
            buff.append(ATTR_schDlvrEndTm).append("='").append(_schDlvrEndTm.toString()).append("' ");
        }
        if ( _origDlvrDt != null ) {
            buff.append(ATTR_origDlvrDt).append("='").append(_origDlvrDt.toString()).append("' ");
        }
        if ( _origDlvrBgnTm != null ) {
            buff.append(ATTR_origDlvrBgnTm).append("='").append(_origDlvrBgnTm.toString()).append("' ");
        }
        if ( _origDlvrEndTm != null ) {
            buff.append(ATTR_origDlvrEndTm).append("='").append(_origDlvrEndTm.toString()).append("' ");
        }
        // Escaped, so quote and markup characters in the stored text cannot end the single-quoted
        // attribute early.
        if ( _whseLocTxt != null ) {
            buff.append(ATTR_whseLocTxt).append("='").append(Utils.escapeAttr(_whseLocTxt)).append("' ");
        }
        if ( _dlvryRteNbr != null ) {
            buff.append(ATTR_dlvryRteNbr).append("='").append(_dlvryRteNbr.toString()).append("' ");
        }
        if ( _dlvryStpNbr != null ) {
            buff.append(ATTR_dlvryStpNbr).append("='").append(_dlvryStpNbr.toString()).append("' ");
        }
        if ( _upsShpdFlg != null ) {
            buff.append(ATTR_upsShpdFlg).append("='").append(_upsShpdFlg.toString()).append("' ");
        }
        if ( _lcarrId != null ) {
            buff.append(ATTR_lcarrId).append("='").append(_lcarrId.toString()).append("' ");
        }
        if ( _casvcLvlCd != null ) {
            buff.append(ATTR_casvcLvlCd).append("='").append(_casvcLvlCd.toString()).append("' ");
        }
        if ( _dlpaymtTrmCd != null ) {
            buff.append(ATTR_dlpaymtTrmCd).append("='").append(_dlpaymtTrmCd.toString()).append("' ");
        }
        if ( _dlrcvAuthCd != null ) {
            buff.append(ATTR_dlrcvAuthCd).append("='").append(_dlrcvAuthCd.toString()).append("' ");
        }
        // The last field written; its text is escaped for the same reason as the
        // warehouse-location text.
        if ( _splInstrTxt != null ) {
            buff.append(ATTR_splInstrTxt).append("='").append(Utils.escapeAttr(_splInstrTxt)).append("' ");
        }
        // Superclass attributes come after all of this class's attributes and inside the same tag,
        // before it closes; the order in the output follows the order of the appends.
        buff.append(super.toString());

        // The element is always self-closing with no child content, and the newline lets several
        // entries be joined one per line.
        buff.append("/>\n");

        return(buff.toString());
    }

}
