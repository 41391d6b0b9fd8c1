/*
 * Holds one installation record of an order, filled from the attributes of a single XML element
 * and written back out as one self-closing tag. Data comes in either through processNode, from a
 * DOM Document or Element, or through setAttributes, from SAX Attributes. Both call the
 * ListEntryBean version first and then read the same attribute keys, named by the ATTR_ constants,
 * into the fields in declaration order. Plain attributes are read by typed Utils helpers and
 * reassigned on every parse, while the NullOrIntg, NullOrDec and NullOrDt fields are built only
 * when their attribute is present. Each getter throws AttributeNotSetException while its field is
 * null, and toString emits every non-null field followed by the base-class text.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 * This bean class is designed to hold the data for Installation records for an order.
 */
public class InstlBean extends ListEntryBean
{
    /**
     * The base element name. toString appends "_list_entry" to it when isListEntry() is true,
     * which yields the same text that getBeanTag returns and that TAG_HANDLERS lists as its second
     * tag.
     */
    static public final String TAG_NAME = "hd:instl";
    /**
     * Holds two tag/class-name pairs in sequence, so both the plain "hd:instl" tag and the
     * "hd:instl_list_entry" tag are paired with this class's name.
     */
    static public String[] TAG_HANDLERS = { TAG_NAME, InstlBean.class.getName(), "hd:instl_list_entry", InstlBean.class.getName() };

    //
    // customer order number
    //
    Integer _custOrdNbr = null;

    /**
     * Each ATTR_ value is the exact attribute key used by processNode, setAttributes and toString,
     * so changing one changes what is both read and written. The matching getter builds its error
     * message from a separate string literal, so that message has to be updated by hand.
     */
    static final String ATTR_custOrdNbr = "cust_ord_nbr";

    //
    // Installation Line Number, or line number of Installation within Order
    //
    Integer _instlLineNbr = null;

    /**
     * Read with Utils.getIntegerAttr in both parsers, so the field is overwritten on every parse
     * with whatever that helper yields for this key.
     */
    static final String ATTR_instlLineNbr = "instl_line_nbr";

    //
    // Store Number
    //
    String _strNbr = null;

    /**
     * Store number is held as a String rather than an Integer, so this class never parses it as a
     * number.
     */
    static final String ATTR_strNbr = "str_nbr";

    //
    // Row Creation Timestamp
    //
    java.sql.Timestamp _crtTs = null;

    /**
     * Parsed by Utils.getTimestampAttr; this is the only attribute read as a Timestamp. toString
     * writes it back with java.sql.Timestamp.toString, in the form yyyy-mm-dd hh:mm:ss.fffffffff,
     * so the output text need not match the input text character for character.
     */
    static final String ATTR_crtTs = "crt_ts";

    //
    // Purchase Order Number
    //
    String _poNbr = null;

    static final String ATTR_poNbr = "po_nbr";

    //
    // Installation Rework Type Indicator
    //
    String _rewrkTypInd = null;

    /**
     * The rework type and the two rework audit IDs are plain strings read through
     * Utils.getStringAttr and reassigned on every parse.
     */
    static final String ATTR_rewrkTypInd = "rewrk_typ_ind";

    //
    // Auditable Rework User ID
    //
    String _rewrkUserAudId = null;

    static final String ATTR_rewrkUserAudId = "rewrk_user_aud_id";

    //
    // Auditable Rework Approver ID
    //
    String _rewrkApprvAudId = null;

    static final String ATTR_rewrkApprvAudId = "rewrk_apprv_aud_id";

    //
    // Related Customer Order Number
    //
    NullOrIntg _relCustOrdNbr = null;

    /**
     * Unlike the Utils-read attributes, this one is parsed only when present. Otherwise the field
     * is left untouched, so a second processNode or setAttributes call on the same bean keeps the
     * earlier NullOrIntg when the new element omits rel_cust_ord_nbr.
     */
    static final String ATTR_relCustOrdNbr = "rel_cust_ord_nbr";

    //
    // Related Installation Line Number
    //
    NullOrIntg _relInstlNbr = null;

    /**
     * Uses the same presence guard as rel_cust_ord_nbr. On a fresh bean an absent attribute leaves
     * _relInstlNbr null, so getRelInstlNbr throws.
     */
    static final String ATTR_relInstlNbr = "rel_instl_nbr";

    //
    // Installation Program Type Indicator
    //
    String _ipgmTypInd = null;

    /**
     * Kept as a String. This class does not compare it against any set of allowed values.
     */
    static final String ATTR_ipgmTypInd = "ipgm_typ_ind";

    //
    // Measure Required Flag
    //
    String _measReqdFlg = null;

    /**
     * The _flg attributes are kept as Strings, not booleans. No value is checked or converted
     * here, so callers compare the raw text.
     */
    static final String ATTR_measReqdFlg = "meas_reqd_flg";

    //
    // Stock Keeping Unit (SKU) Number
    //
    Integer _skuNbr = null;

    /**
     * sku_nbr is a plain Integer read by Utils, while the neighbouring mer_dept_nbr uses the
     * guarded NullOrIntg path. The two kinds differ in whether a missing attribute resets the
     * field on a later parse.
     */
    static final String ATTR_skuNbr = "sku_nbr";

    //
    // Merchandise Department Number
    //
    NullOrIntg _merDeptNbr = null;

    static final String ATTR_merDeptNbr = "mer_dept_nbr";

    //
    // Merchandise Class Number
    //
    Integer _merClassNbr = null;

    static final String ATTR_merClassNbr = "mer_class_nbr";

    //
    // Merchandise Subclass Number
    //
    Integer _merSubClassNbr = null;

    static final String ATTR_merSubClassNbr = "mer_sub_class_nbr";

    //
    // Unit of Issue Code
    //
    Integer _uoiCd = null;

    /**
     * Unit of issue code is parsed as an Integer by Utils.getIntegerAttr, the same as the class
     * and subclass numbers before it.
     */
    static final String ATTR_uoiCd = "uoi_cd";

    //
    // Minimum Retail Amount
    //
    Float _minRetlAmt = null;

    /**
     * The minimum and order retail amounts are Float values read via Utils.getFloatAttr, whereas
     * the cost amounts use NullOrDec. A value is held as the nearest float, and toString prints it
     * with Float.toString: 2.5 prints as "2.5", and 12500000 prints as "1.25E7".
     */
    static final String ATTR_minRetlAmt = "min_retl_amt";

    //
    // Orig Retail Amount
    //
    Float _ordRetlAmt = null;

    static final String ATTR_ordRetlAmt = "ord_retl_amt";

    //
    // Orig Cost Amount
    //
    NullOrDec _ordCostAmt = null;

    /**
     * Wrapped in NullOrDec only when present. The raw attribute text goes straight to the
     * NullOrDec constructor, and toString writes back whatever NullOrDec.toString returns.
     */
    static final String ATTR_ordCostAmt = "ord_cost_amt";

    //
    // Price List Option Number
    //
    NullOrIntg _prcListOptNbr = null;

    /**
     * The price list option number follows the guarded NullOrIntg path, while its description
     * further down is a plain String read by Utils.
     */
    static final String ATTR_prcListOptNbr = "prc_list_opt_nbr";

    //
    // Minimum Cost Amount
    //
    NullOrDec _minCostAmt = null;

    static final String ATTR_minCostAmt = "min_cost_amt";

    //
    // Orig Quantity
    //
    Float _ordQty = null;

    /**
     * ord_qty is a Float, whereas instl_qty further down is a NullOrDec, so the two quantities are
     * parsed and printed by different code.
     */
    static final String ATTR_ordQty = "ord_qty";

    //
    // Additional Trip Retail Amount
    //
    NullOrDec _addlTripRetlAmt = null;

    /**
     * The additional trip retail amount is a NullOrDec and is set only when the attribute appears.
     */
    static final String ATTR_addlTripRetlAmt = "addl_trip_retl_amt";

    //
    // Merchandise Taxable Flag
    //
    String _merTaxblFlg = null;

    static final String ATTR_merTaxblFlg = "mer_taxbl_flg";

    //
    // Labor Taxable Flag
    //
    String _lbrTaxblFlg = null;

    static final String ATTR_lbrTaxblFlg = "lbr_taxbl_flg";

    //
    // Measure Order Retail Amt
    //
    NullOrDec _measOrdRetlAmt = null;

    static final String ATTR_measOrdRetlAmt = "meas_ord_retl_amt";

    //
    // Previously Purchased Merchandise Flag
    //
    String _prevPurchMerFlg = null;

    static final String ATTR_prevPurchMerFlg = "prev_purch_mer_flg";

    //
    // Franchise Installation Flag
    //
    String _frnInstlFlg = null;

    static final String ATTR_frnInstlFlg = "frn_instl_flg";

    //
    // Installation Delivery Available Flag
    //
    String _idlvryAvailFlg = null;

    static final String ATTR_idlvryAvailFlg = "idlvry_avail_flg";

    //
    // Installation Delivery Retail Amount
    //
    NullOrDec _idlvryRetlAmt = null;

    static final String ATTR_idlvryRetlAmt = "idlvry_retl_amt";

    //
    // Installation Delivery Cost Amount
    //
    NullOrDec _idlvryCostAmt = null;

    static final String ATTR_idlvryCostAmt = "idlvry_cost_amt";

    //
    // Trip Cost Multiplication Factor
    //
    NullOrDec _tripCostMultFtr = null;

    /**
     * Both multiplication factors are held as NullOrDec and set only when present. This class does
     * no arithmetic with them; it only stores, returns and prints them.
     */
    static final String ATTR_tripCostMultFtr = "trip_cost_mult_ftr";

    //
    // Custom Cost Multiplication Factor
    //
    NullOrDec _cstmCostMultFtr = null;

    static final String ATTR_cstmCostMultFtr = "cstm_cost_mult_ftr";

    //
    // Installation Retail Amount of Specific Program Type (ex. tub&shower)
    //
    NullOrDec _instlRetlAmt = null;

    static final String ATTR_instlRetlAmt = "instl_retl_amt";

    //
    // Installation Cost Amount of Specific Program Type
    //
    NullOrDec _instlCostAmt = null;

    static final String ATTR_instlCostAmt = "instl_cost_amt";

    //
    // Installation Quantity
    //
    NullOrDec _instlQty = null;

    static final String ATTR_instlQty = "instl_qty";

    //
    // Service Site Number
    //
    NullOrIntg _svcSiteNbr = null;

    /**
     * Service site, measure vendor and key record numbers all use the guarded NullOrIntg path.
     */
    static final String ATTR_svcSiteNbr = "svc_site_nbr";

    //
    // Job Scheme Number
    //
    String _jobPrmtNbr = null;

    static final String ATTR_jobPrmtNbr = "job_prmt_nbr";

    //
    // Measure Credit Amount
    //
    NullOrDec _measCrAmt = null;

    static final String ATTR_measCrAmt = "meas_cr_amt";

    //
    // Measure Vendor Number
    //
    NullOrIntg _mvndrNbr = null;

    static final String ATTR_mvndrNbr = "mvndr_nbr";

    //
    // Installer Assigned Date
    //
    NullOrDt _instlrAssgDt = null;

    /**
     * The seven attributes ending in _dt are NullOrDt values built from the raw attribute text
     * only when present. This class does no date parsing of its own.
     */
    static final String ATTR_instlrAssgDt = "instlr_assg_dt";

    //
    // Estimated Installation Begin Date
    //
    NullOrDt _estInstlBgnDt = null;

    static final String ATTR_estInstlBgnDt = "est_instl_bgn_dt";

    //
    // Estimated Installation End Date
    //
    NullOrDt _estInstlEndDt = null;

    static final String ATTR_estInstlEndDt = "est_instl_end_dt";

    //
    // Current Installation Begin Date
    //
    NullOrDt _currInstlBgnDt = null;

    static final String ATTR_currInstlBgnDt = "curr_instl_bgn_dt";

    //
    // Current Installation End Date
    //
    NullOrDt _currInstlEndDt = null;

    static final String ATTR_currInstlEndDt = "curr_instl_end_dt";

    //
    // Complete User Auditable ID
    //
    String _cmpltUserAudId = null;

    static final String ATTR_cmpltUserAudId = "cmplt_user_aud_id";

    //
    // Complete Verify Date
    //
    NullOrDt _cmpltVrfyDt = null;

    static final String ATTR_cmpltVrfyDt = "cmplt_vrfy_dt";

    //
    // Key Records Account Number
    //
    NullOrIntg _keyrecNbr = null;

    static final String ATTR_keyrecNbr = "keyrec_nbr";

    //
    // Key Records User Date
    //
    NullOrDt _keyrecDt = null;

    static final String ATTR_keyrecDt = "keyrec_dt";

    //
    // Price List Option Description
    //
    String _prcListOptDesc = null;

    /**
     * prc_list_opt_desc and spl_instr_txt are the two attributes that toString passes through
     * Utils.escapeAttr before writing them between single quotes.
     */
    static final String ATTR_prcListOptDesc = "prc_list_opt_desc";

    //
    // Special Installation Instructions Text
    //
    String _splInstrTxt = null;

    static final String ATTR_splInstrTxt = "spl_instr_txt";

    /**
     * default constructor
     */
    public InstlBean()
    {
    }

    /**
     * create an InstlBean using the supplied node
     * 
     * @param node -
     *            Document or Element containing an InstlBean entry(s)
     * @exception XmlMsgException -
     *                thrown if node can't be processed
     */
    public InstlBean(Node node) throws XmlMsgException
    {
        // Runs after the field initializers, so the null defaults are already in place and the
        // parsed values are not reset afterwards. Any XmlMsgException from parsing propagates, and
        // no bean is returned.
        processNode(node);
    }

    /**
     * Fills the bean from a DOM node. A Document is reduced to its root element, an Element is
     * used as is, and then the attributes of that one element are read in field order. Child
     * elements are not visited here; only attributes of the chosen element are read.
     */
    @Override
    public void processNode(Node node) throws XmlMsgException
    {
        // Runs before the type check below, so the base class receives the original node even when
        // this method then rejects it as neither a Document nor an Element.
        super.processNode(node);
        Element root;
        // When a whole document is passed, the record's attributes sit on its document element,
        // for example <hd:instl cust_ord_nbr='5'/> parsed as a complete document.
        if (node instanceof Document)
        {
            Document doc = (Document) node;
            root = doc.getDocumentElement();
        }
        else
        {
            // Any other node type, such as a Text or Attr node, fails the cast and is reported as
            // an XmlMsgException. The ClassCastException is not attached as a cause.
            try
            {
                root = (Element) node;
            }
            catch (java.lang.ClassCastException cce)
            {
                throw new XmlMsgException("expected node to be an Element");
            }
        }
        // The Utils-read fields are assigned on every call, whatever the helper returns for an
        // absent attribute, so a reparse replaces all of them.
        _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, root);
        _instlLineNbr = Utils.getIntegerAttr(ATTR_instlLineNbr, root);
        _strNbr = Utils.getStringAttr(ATTR_strNbr, root);
        _crtTs = Utils.getTimestampAttr(ATTR_crtTs, root);
        _poNbr = Utils.getStringAttr(ATTR_poNbr, root);
        _rewrkTypInd = Utils.getStringAttr(ATTR_rewrkTypInd, root);
        _rewrkUserAudId = Utils.getStringAttr(ATTR_rewrkUserAudId, root);
        _rewrkApprvAudId = Utils.getStringAttr(ATTR_rewrkApprvAudId, root);
        // DOM getAttribute returns an empty string for a missing attribute, so hasAttribute is
        // checked first. Without this check, a NullOrIntg would be built from "" for every absent
        // attribute.
        if (root.hasAttribute(ATTR_relCustOrdNbr))
        {
            _relCustOrdNbr = new NullOrIntg(root.getAttribute(ATTR_relCustOrdNbr));
        }
        if (root.hasAttribute(ATTR_relInstlNbr))
        {
            _relInstlNbr = new NullOrIntg(root.getAttribute(ATTR_relInstlNbr));
        }
        _ipgmTypInd = Utils.getStringAttr(ATTR_ipgmTypInd, root);
        _measReqdFlg = Utils.getStringAttr(ATTR_measReqdFlg, root);
        _skuNbr = Utils.getIntegerAttr(ATTR_skuNbr, root);
        if (root.hasAttribute(ATTR_merDeptNbr))
        {
            _merDeptNbr = new NullOrIntg(root.getAttribute(ATTR_merDeptNbr));
        }
        _merClassNbr = Utils.getIntegerAttr(ATTR_merClassNbr, root);
        _merSubClassNbr = Utils.getIntegerAttr(ATTR_merSubClassNbr, root);
        _uoiCd = Utils.getIntegerAttr(ATTR_uoiCd, root);
        _minRetlAmt = Utils.getFloatAttr(ATTR_minRetlAmt, root);
        _ordRetlAmt = Utils.getFloatAttr(ATTR_ordRetlAmt, root);
        // The same presence guard is applied to each NullOrDec amount below; an absent amount
        // leaves its field as it was before this call.
        if (root.hasAttribute(ATTR_ordCostAmt))
        {
            _ordCostAmt = new NullOrDec(root.getAttribute(ATTR_ordCostAmt));
        }
        if (root.hasAttribute(ATTR_prcListOptNbr))
        {
            _prcListOptNbr = new NullOrIntg(root.getAttribute(ATTR_prcListOptNbr));
        }
        if (root.hasAttribute(ATTR_minCostAmt))
        {
            _minCostAmt = new NullOrDec(root.getAttribute(ATTR_minCostAmt));
        }
        _ordQty = Utils.getFloatAttr(ATTR_ordQty, root);
        if (root.hasAttribute(ATTR_addlTripRetlAmt))
        {
            _addlTripRetlAmt = new NullOrDec(root.getAttribute(ATTR_addlTripRetlAmt));
        }
        _merTaxblFlg = Utils.getStringAttr(ATTR_merTaxblFlg, root);
        _lbrTaxblFlg = Utils.getStringAttr(ATTR_lbrTaxblFlg, root);
        if (root.hasAttribute(ATTR_measOrdRetlAmt))
        {
            _measOrdRetlAmt = new NullOrDec(root.getAttribute(ATTR_measOrdRetlAmt));
        }
        _prevPurchMerFlg = Utils.getStringAttr(ATTR_prevPurchMerFlg, root);
        _frnInstlFlg = Utils.getStringAttr(ATTR_frnInstlFlg, root);
        _idlvryAvailFlg = Utils.getStringAttr(ATTR_idlvryAvailFlg, root);
        if (root.hasAttribute(ATTR_idlvryRetlAmt))
        {
            _idlvryRetlAmt = new NullOrDec(root.getAttribute(ATTR_idlvryRetlAmt));
        }
        if (root.hasAttribute(ATTR_idlvryCostAmt))
        {
            _idlvryCostAmt = new NullOrDec(root.getAttribute(ATTR_idlvryCostAmt));
        }
        if (root.hasAttribute(ATTR_tripCostMultFtr))
        {
            _tripCostMultFtr = new NullOrDec(root.getAttribute(ATTR_tripCostMultFtr));
        }
        if (root.hasAttribute(ATTR_cstmCostMultFtr))
        {
            _cstmCostMultFtr = new NullOrDec(root.getAttribute(ATTR_cstmCostMultFtr));
        }
        if (root.hasAttribute(ATTR_instlRetlAmt))
        {
            _instlRetlAmt = new NullOrDec(root.getAttribute(ATTR_instlRetlAmt));
        }
        if (root.hasAttribute(ATTR_instlCostAmt))
        {
            _instlCostAmt = new NullOrDec(root.getAttribute(ATTR_instlCostAmt));
        }
        if (root.hasAttribute(ATTR_instlQty))
        {
            _instlQty = new NullOrDec(root.getAttribute(ATTR_instlQty));
        }
        if (root.hasAttribute(ATTR_svcSiteNbr))
        {
            _svcSiteNbr = new NullOrIntg(root.getAttribute(ATTR_svcSiteNbr));
        }
        _jobPrmtNbr = Utils.getStringAttr(ATTR_jobPrmtNbr, root);
        if (root.hasAttribute(ATTR_measCrAmt))
        {
            _measCrAmt = new NullOrDec(root.getAttribute(ATTR_measCrAmt));
        }
        if (root.hasAttribute(ATTR_mvndrNbr))
        {
            _mvndrNbr = new NullOrIntg(root.getAttribute(ATTR_mvndrNbr));
        }
        // Each date is stored as the NullOrDt made from the attribute text. Nothing here checks
        // whether a begin date falls before its end date.
        if (root.hasAttribute(ATTR_instlrAssgDt))
        {
            _instlrAssgDt = new NullOrDt(root.getAttribute(ATTR_instlrAssgDt));
        }
        if (root.hasAttribute(ATTR_estInstlBgnDt))
        {
            _estInstlBgnDt = new NullOrDt(root.getAttribute(ATTR_estInstlBgnDt));
        }
        if (root.hasAttribute(ATTR_estInstlEndDt))
        {
            _estInstlEndDt = new NullOrDt(root.getAttribute(ATTR_estInstlEndDt));
        }
        if (root.hasAttribute(ATTR_currInstlBgnDt))
        {
            _currInstlBgnDt = new NullOrDt(root.getAttribute(ATTR_currInstlBgnDt));
        }
        if (root.hasAttribute(ATTR_currInstlEndDt))
        {
            _currInstlEndDt = new NullOrDt(root.getAttribute(ATTR_currInstlEndDt));
        }
        // The completion user ID is a plain string and is reassigned on every parse, even though
        // the neighbouring completion verify date is guarded.
        _cmpltUserAudId = Utils.getStringAttr(ATTR_cmpltUserAudId, root);
        if (root.hasAttribute(ATTR_cmpltVrfyDt))
        {
            _cmpltVrfyDt = new NullOrDt(root.getAttribute(ATTR_cmpltVrfyDt));
        }
        if (root.hasAttribute(ATTR_keyrecNbr))
        {
            _keyrecNbr = new NullOrIntg(root.getAttribute(ATTR_keyrecNbr));
        }
        if (root.hasAttribute(ATTR_keyrecDt))
        {
            _keyrecDt = new NullOrDt(root.getAttribute(ATTR_keyrecDt));
        }
        _prcListOptDesc = Utils.getStringAttr(ATTR_prcListOptDesc, root);
        _splInstrTxt = Utils.getStringAttr(ATTR_splInstrTxt, root);
    }

    /**
     * Always reports the list-entry tag, even when isListEntry() is false, whereas toString
     * chooses between the two names.
     */
    @Override
    public String getBeanTag()
    {
        return "hd:instl_list_entry";
    }

    /**
     * Fills the bean from SAX start-element attributes, using the same keys and order as
     * processNode. tagName is only handed to the base class. Attributes.getValue returns null for
     * a missing name, and that null is the presence test used for the NullOr fields.
     */
    @Override
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
    {
        // The base-class attributes are applied before this class reads its own.
        super.setAttributes(tagName, atts);
        _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, atts);
        _instlLineNbr = Utils.getIntegerAttr(ATTR_instlLineNbr, atts);
        _strNbr = Utils.getStringAttr(ATTR_strNbr, atts);
        _crtTs = Utils.getTimestampAttr(ATTR_crtTs, atts);
        _poNbr = Utils.getStringAttr(ATTR_poNbr, atts);
        _rewrkTypInd = Utils.getStringAttr(ATTR_rewrkTypInd, atts);
        _rewrkUserAudId = Utils.getStringAttr(ATTR_rewrkUserAudId, atts);
        _rewrkApprvAudId = Utils.getStringAttr(ATTR_rewrkApprvAudId, atts);
        // getValue is called twice, once for the null test and once for the value. Both calls look
        // up the qualified name, so the key in the input must match the ATTR_ text exactly,
        // including the absence of any prefix.
        if (atts.getValue(ATTR_relCustOrdNbr) != null)
        {
            _relCustOrdNbr = new NullOrIntg(atts.getValue(ATTR_relCustOrdNbr));
        }
        if (atts.getValue(ATTR_relInstlNbr) != null)
        {
            _relInstlNbr = new NullOrIntg(atts.getValue(ATTR_relInstlNbr));
        }
        _ipgmTypInd = Utils.getStringAttr(ATTR_ipgmTypInd, atts);
        _measReqdFlg = Utils.getStringAttr(ATTR_measReqdFlg, atts);
        _skuNbr = Utils.getIntegerAttr(ATTR_skuNbr, atts);
        if (atts.getValue(ATTR_merDeptNbr) != null)
        {
            _merDeptNbr = new NullOrIntg(atts.getValue(ATTR_merDeptNbr));
        }
        _merClassNbr = Utils.getIntegerAttr(ATTR_merClassNbr, atts);
        _merSubClassNbr = Utils.getIntegerAttr(ATTR_merSubClassNbr, atts);
        _uoiCd = Utils.getIntegerAttr(ATTR_uoiCd, atts);
        _minRetlAmt = Utils.getFloatAttr(ATTR_minRetlAmt, atts);
        _ordRetlAmt = Utils.getFloatAttr(ATTR_ordRetlAmt, atts);
        if (atts.getValue(ATTR_ordCostAmt) != null)
        {
            _ordCostAmt = new NullOrDec(atts.getValue(ATTR_ordCostAmt));
        }
        if (atts.getValue(ATTR_prcListOptNbr) != null)
        {
            _prcListOptNbr = new NullOrIntg(atts.getValue(ATTR_prcListOptNbr));
        }
        if (atts.getValue(ATTR_minCostAmt) != null)
        {
            _minCostAmt = new NullOrDec(atts.getValue(ATTR_minCostAmt));
        }
        // Like the other Utils reads in this method, this value is reassigned whether or not
        // ord_qty appears in atts.
        _ordQty = Utils.getFloatAttr(ATTR_ordQty, atts);
        if (atts.getValue(ATTR_addlTripRetlAmt) != null)
        {
            _addlTripRetlAmt = new NullOrDec(atts.getValue(ATTR_addlTripRetlAmt));
        }
        _merTaxblFlg = Utils.getStringAttr(ATTR_merTaxblFlg, atts);
        _lbrTaxblFlg = Utils.getStringAttr(ATTR_lbrTaxblFlg, atts);
        if (atts.getValue(ATTR_measOrdRetlAmt) != null)
        {
            _measOrdRetlAmt = new NullOrDec(atts.getValue(ATTR_measOrdRetlAmt));
        }
        _prevPurchMerFlg = Utils.getStringAttr(ATTR_prevPurchMerFlg, atts);
        _frnInstlFlg = Utils.getStringAttr(ATTR_frnInstlFlg, atts);
        _idlvryAvailFlg = Utils.getStringAttr(ATTR_idlvryAvailFlg, atts);
        if (atts.getValue(ATTR_idlvryRetlAmt) != null)
        {
            _idlvryRetlAmt = new NullOrDec(atts.getValue(ATTR_idlvryRetlAmt));
        }
        if (atts.getValue(ATTR_idlvryCostAmt) != null)
        {
            _idlvryCostAmt = new NullOrDec(atts.getValue(ATTR_idlvryCostAmt));
        }
        if (atts.getValue(ATTR_tripCostMultFtr) != null)
        {
            _tripCostMultFtr = new NullOrDec(atts.getValue(ATTR_tripCostMultFtr));
        }
        if (atts.getValue(ATTR_cstmCostMultFtr) != null)
        {
            _cstmCostMultFtr = new NullOrDec(atts.getValue(ATTR_cstmCostMultFtr));
        }
        if (atts.getValue(ATTR_instlRetlAmt) != null)
        {
            _instlRetlAmt = new NullOrDec(atts.getValue(ATTR_instlRetlAmt));
        }
        if (atts.getValue(ATTR_instlCostAmt) != null)
        {
            _instlCostAmt = new NullOrDec(atts.getValue(ATTR_instlCostAmt));
        }
        if (atts.getValue(ATTR_instlQty) != null)
        {
            _instlQty = new NullOrDec(atts.getValue(ATTR_instlQty));
        }
        if (atts.getValue(ATTR_svcSiteNbr) != null)
        {
            _svcSiteNbr = new NullOrIntg(atts.getValue(ATTR_svcSiteNbr));
        }
        _jobPrmtNbr = Utils.getStringAttr(ATTR_jobPrmtNbr, atts);
        if (atts.getValue(ATTR_measCrAmt) != null)
        {
            _measCrAmt = new NullOrDec(atts.getValue(ATTR_measCrAmt));
        }
        if (atts.getValue(ATTR_mvndrNbr) != null)
        {
            _mvndrNbr = new NullOrIntg(atts.getValue(ATTR_mvndrNbr));
        }
        // The date attributes take the same guarded path as in processNode, so a SAX parse and a
        // DOM parse of the same element fill the same fields.
        if (atts.getValue(ATTR_instlrAssgDt) != null)
        {
            _instlrAssgDt = new NullOrDt(atts.getValue(ATTR_instlrAssgDt));
        }
        if (atts.getValue(ATTR_estInstlBgnDt) != null)
        {
            _estInstlBgnDt = new NullOrDt(atts.getValue(ATTR_estInstlBgnDt));
        }
        if (atts.getValue(ATTR_estInstlEndDt) != null)
        {
            _estInstlEndDt = new NullOrDt(atts.getValue(ATTR_estInstlEndDt));
        }
        if (atts.getValue(ATTR_currInstlBgnDt) != null)
        {
            _currInstlBgnDt = new NullOrDt(atts.getValue(ATTR_currInstlBgnDt));
        }
        if (atts.getValue(ATTR_currInstlEndDt) != null)
        {
            _currInstlEndDt = new NullOrDt(atts.getValue(ATTR_currInstlEndDt));
        }
        _cmpltUserAudId = Utils.getStringAttr(ATTR_cmpltUserAudId, atts);
        if (atts.getValue(ATTR_cmpltVrfyDt) != null)
        {
            _cmpltVrfyDt = new NullOrDt(atts.getValue(ATTR_cmpltVrfyDt));
        }
        if (atts.getValue(ATTR_keyrecNbr) != null)
        {
            _keyrecNbr = new NullOrIntg(atts.getValue(ATTR_keyrecNbr));
        }
        if (atts.getValue(ATTR_keyrecDt) != null)
        {
            _keyrecDt = new NullOrDt(atts.getValue(ATTR_keyrecDt));
        }
        _prcListOptDesc = Utils.getStringAttr(ATTR_prcListOptDesc, atts);
        _splInstrTxt = Utils.getStringAttr(ATTR_splInstrTxt, atts);
    }

    /**
     * Throws while the field is null, which means no parse has set it, or the Utils helper
     * returned null for it. Otherwise it returns the stored Integer.
     */
    public Integer getCustOrdNbr() throws AttributeNotSetException
    {
        if (_custOrdNbr == null)
        {
            throw new AttributeNotSetException("cust_ord_nbr not set");
        }
        return _custOrdNbr;
    }

    public Integer getInstlLineNbr() throws AttributeNotSetException
    {
        if (_instlLineNbr == null)
        {
            throw new AttributeNotSetException("instl_line_nbr not set");
        }
        return _instlLineNbr;
    }

    /**
     * Returns the store number text exactly as it was stored by the last parse.
     */
    public String getStrNbr() throws AttributeNotSetException
    {
        if (_strNbr == null)
        {
            throw new AttributeNotSetException("str_nbr not set");
        }
        return _strNbr;
    }

    /**
     * Returns the stored Timestamp instance itself, not a copy, so a caller that calls setTime on
     * it changes this bean's value and what toString prints.
     */
    public java.sql.Timestamp getCrtTs() throws AttributeNotSetException
    {
        if (_crtTs == null)
        {
            throw new AttributeNotSetException("crt_ts not set");
        }
        return _crtTs;
    }

    public String getPoNbr() throws AttributeNotSetException
    {
        if (_poNbr == null)
        {
            throw new AttributeNotSetException("po_nbr not set");
        }
        return _poNbr;
    }

    public String getRewrkTypInd() throws AttributeNotSetException
    {
        if (_rewrkTypInd == null)
        {
            throw new AttributeNotSetException("rewrk_typ_ind not set");
        }
        return _rewrkTypInd;
    }

    public String getRewrkUserAudId() throws AttributeNotSetException
    {
        if (_rewrkUserAudId == null)
        {
            throw new AttributeNotSetException("rewrk_user_aud_id not set");
        }
        return _rewrkUserAudId;
    }

    public String getRewrkApprvAudId() throws AttributeNotSetException
    {
        if (_rewrkApprvAudId == null)
        {
            throw new AttributeNotSetException("rewrk_apprv_aud_id not set");
        }
        return _rewrkApprvAudId;
    }

    /**
     * Throws only when rel_cust_ord_nbr never appeared in any parse of this bean. When the
     * attribute was present, the NullOrIntg built from its text is returned unchanged, and what
     * that wrapper holds is up to NullOrIntg.
     */
    public NullOrIntg getRelCustOrdNbr() throws AttributeNotSetException
    {
        if (_relCustOrdNbr == null)
        {
            throw new AttributeNotSetException("rel_cust_ord_nbr not set");
        }
        return _relCustOrdNbr;
    }

    public NullOrIntg getRelInstlNbr() throws AttributeNotSetException
    {
        if (_relInstlNbr == null)
        {
            throw new AttributeNotSetException("rel_instl_nbr not set");
        }
        return _relInstlNbr;
    }

    public String getIpgmTypInd() throws AttributeNotSetException
    {
        if (_ipgmTypInd == null)
        {
            throw new AttributeNotSetException("ipgm_typ_ind not set");
        }
        return _ipgmTypInd;
    }

    public String getMeasReqdFlg() throws AttributeNotSetException
    {
        if (_measReqdFlg == null)
        {
            throw new AttributeNotSetException("meas_reqd_flg not set");
        }
        return _measReqdFlg;
    }

    public Integer getSkuNbr() throws AttributeNotSetException
    {
        if (_skuNbr == null)
        {
            throw new AttributeNotSetException("sku_nbr not set");
        }
        return _skuNbr;
    }

    /**
     * Like the other NullOrIntg getters, a non-throwing call only shows that mer_dept_nbr was
     * present at some parse, not that it was present in the latest one.
     */
    public NullOrIntg getMerDeptNbr() throws AttributeNotSetException
    {
        if (_merDeptNbr == null)
        {
            throw new AttributeNotSetException("mer_dept_nbr not set");
        }
        return _merDeptNbr;
    }

    public Integer getMerClassNbr() throws AttributeNotSetException
    {
        if (_merClassNbr == null)
        {
            throw new AttributeNotSetException("mer_class_nbr not set");
        }
        return _merClassNbr;
    }

    public Integer getMerSubClassNbr() throws AttributeNotSetException
    {
        if (_merSubClassNbr == null)
        {
            throw new AttributeNotSetException("mer_sub_class_nbr not set");
        }
        return _merSubClassNbr;
    }

    public Integer getUoiCd() throws AttributeNotSetException
    {
        if (_uoiCd == null)
        {
            throw new AttributeNotSetException("uoi_cd not set");
        }
        return _uoiCd;
    }

    /**
     * Returns the Float read by Utils.getFloatAttr. Callers unboxing it to a float get the same
     * binary approximation that toString prints.
     */
    public Float getMinRetlAmt() throws AttributeNotSetException
    {
        if (_minRetlAmt == null)
        {
            throw new AttributeNotSetException("min_retl_amt not set");
        }
        return _minRetlAmt;
    }

    public Float getOrdRetlAmt() throws AttributeNotSetException
    {
        if (_ordRetlAmt == null)
        {
            throw new AttributeNotSetException("ord_retl_amt not set");
        }
        return _ordRetlAmt;
    }

    /**
     * Throws only when ord_cost_amt never appeared. Otherwise it returns the NullOrDec built from
     * that attribute's raw text.
     */
    public NullOrDec getOrdCostAmt() throws AttributeNotSetException
    {
        if (_ordCostAmt == null)
        {
            throw new AttributeNotSetException("ord_cost_amt not set");
        }
        return _ordCostAmt;
    }

    public NullOrIntg getPrcListOptNbr() throws AttributeNotSetException
    {
        if (_prcListOptNbr == null)
        {
            throw new AttributeNotSetException("prc_list_opt_nbr not set");
        }
        return _prcListOptNbr;
    }

    public NullOrDec getMinCostAmt() throws AttributeNotSetException
    {
        if (_minCostAmt == null)
        {
            throw new AttributeNotSetException("min_cost_amt not set");
        }
        return _minCostAmt;
    }

    /**
     * The order quantity is returned as a Float, unlike the NullOrDec returned by getInstlQty.
     */
    public Float getOrdQty() throws AttributeNotSetException
    {
        if (_ordQty == null)
        {
            throw new AttributeNotSetException("ord_qty not set");
        }
        return _ordQty;
    }

    public NullOrDec getAddlTripRetlAmt() throws AttributeNotSetException
    {
        if (_addlTripRetlAmt == null)
        {
            throw new AttributeNotSetException("addl_trip_retl_amt not set");
        }
        return _addlTripRetlAmt;
    }

    public String getMerTaxblFlg() throws AttributeNotSetException
    {
        if (_merTaxblFlg == null)
        {
            throw new AttributeNotSetException("mer_taxbl_flg not set");
        }
        return _merTaxblFlg;
    }

    public String getLbrTaxblFlg() throws AttributeNotSetException
    {
        if (_lbrTaxblFlg == null)
        {
            throw new AttributeNotSetException("lbr_taxbl_flg not set");
        }
        return _lbrTaxblFlg;
    }

    public NullOrDec getMeasOrdRetlAmt() throws AttributeNotSetException
    {
        if (_measOrdRetlAmt == null)
        {
            throw new AttributeNotSetException("meas_ord_retl_amt not set");
        }
        return _measOrdRetlAmt;
    }

    public String getPrevPurchMerFlg() throws AttributeNotSetException
    {
        if (_prevPurchMerFlg == null)
        {
            throw new AttributeNotSetException("prev_purch_mer_flg not set");
        }
        return _prevPurchMerFlg;
    }

    public String getFrnInstlFlg() throws AttributeNotSetException
    {
        if (_frnInstlFlg == null)
        {
            throw new AttributeNotSetException("frn_instl_flg not set");
        }
        return _frnInstlFlg;
    }

    public String getIdlvryAvailFlg() throws AttributeNotSetException
    {
        if (_idlvryAvailFlg == null)
        {
            throw new AttributeNotSetException("idlvry_avail_flg not set");
        }
        return _idlvryAvailFlg;
    }

    public NullOrDec getIdlvryRetlAmt() throws AttributeNotSetException
    {
        if (_idlvryRetlAmt == null)
        {
            throw new AttributeNotSetException("idlvry_retl_amt not set");
        }
        return _idlvryRetlAmt;
    }

    public NullOrDec getIdlvryCostAmt() throws AttributeNotSetException
    {
        if (_idlvryCostAmt == null)
        {
            throw new AttributeNotSetException("idlvry_cost_amt not set");
        }
        return _idlvryCostAmt;
    }

    public NullOrDec getTripCostMultFtr() throws AttributeNotSetException
    {
        if (_tripCostMultFtr == null)
        {
            throw new AttributeNotSetException("trip_cost_mult_ftr not set");
        }
        return _tripCostMultFtr;
    }

    public NullOrDec getCstmCostMultFtr() throws AttributeNotSetException
    {
        if (_cstmCostMultFtr == null)
        {
            throw new AttributeNotSetException("cstm_cost_mult_ftr not set");
        }
        return _cstmCostMultFtr;
    }

    public NullOrDec getInstlRetlAmt() throws AttributeNotSetException
    {
        if (_instlRetlAmt == null)
        {
            throw new AttributeNotSetException("instl_retl_amt not set");
        }
        return _instlRetlAmt;
    }

    public NullOrDec getInstlCostAmt() throws AttributeNotSetException
    {
        if (_instlCostAmt == null)
        {
            throw new AttributeNotSetException("instl_cost_amt not set");
        }
        return _instlCostAmt;
    }

    /**
     * Returns the NullOrDec installation quantity; compare getOrdQty, which returns a Float.
     */
    public NullOrDec getInstlQty() throws AttributeNotSetException
    {
        if (_instlQty == null)
        {
            throw new AttributeNotSetException("instl_qty not set");
        }
        return _instlQty;
    }

    public NullOrIntg getSvcSiteNbr() throws AttributeNotSetException
    {
        if (_svcSiteNbr == null)
        {
            throw new AttributeNotSetException("svc_site_nbr not set");
        }
        return _svcSiteNbr;
    }

    public String getJobPrmtNbr() throws AttributeNotSetException
    {
        if (_jobPrmtNbr == null)
        {
            throw new AttributeNotSetException("job_prmt_nbr not set");
        }
        return _jobPrmtNbr;
    }

    public NullOrDec getMeasCrAmt() throws AttributeNotSetException
    {
        if (_measCrAmt == null)
        {
            throw new AttributeNotSetException("meas_cr_amt not set");
        }
        return _measCrAmt;
    }

    public NullOrIntg getMvndrNbr() throws AttributeNotSetException
    {
        if (_mvndrNbr == null)
        {
            throw new AttributeNotSetException("mvndr_nbr not set");
        }
        return _mvndrNbr;
    }

    /**
     * The date getters return the NullOrDt wrapper as stored, and throw AttributeNotSetException
     * only when the attribute was never present.
     */
    public NullOrDt getInstlrAssgDt() throws AttributeNotSetException
    {
        if (_instlrAssgDt == null)
        {
            throw new AttributeNotSetException("instlr_assg_dt not set");
        }
        return _instlrAssgDt;
    }

    public NullOrDt getEstInstlBgnDt() throws AttributeNotSetException
    {
        if (_estInstlBgnDt == null)
        {
            throw new AttributeNotSetException("est_instl_bgn_dt not set");
        }
        return _estInstlBgnDt;
    }

    public NullOrDt getEstInstlEndDt() throws AttributeNotSetException
    {
        if (_estInstlEndDt == null)
        {
            throw new AttributeNotSetException("est_instl_end_dt not set");
        }
        return _estInstlEndDt;
    }

    public NullOrDt getCurrInstlBgnDt() throws AttributeNotSetException
    {
        if (_currInstlBgnDt == null)
        {
            throw new AttributeNotSetException("curr_instl_bgn_dt not set");
        }
        return _currInstlBgnDt;
    }

    public NullOrDt getCurrInstlEndDt() throws AttributeNotSetException
    {
        if (_currInstlEndDt == null)
        {
            throw new AttributeNotSetException("curr_instl_end_dt not set");
        }
        return _currInstlEndDt;
    }

    /**
     * Throws when the completion user ID is null; otherwise it returns the string read by
     * Utils.getStringAttr.
     */
    public String getCmpltUserAudId() throws AttributeNotSetException
    {
        if (_cmpltUserAudId == null)
        {
            throw new AttributeNotSetException("cmplt_user_aud_id not set");
        }
        return _cmpltUserAudId;
    }

    public NullOrDt getCmpltVrfyDt() throws AttributeNotSetException
    {
        if (_cmpltVrfyDt == null)
        {
            throw new AttributeNotSetException("cmplt_vrfy_dt not set");
        }
        return _cmpltVrfyDt;
    }

    public NullOrIntg getKeyrecNbr() throws AttributeNotSetException
    {
        if (_keyrecNbr == null)
        {
            throw new AttributeNotSetException("keyrec_nbr not set");
        }
        return _keyrecNbr;
    }

    public NullOrDt getKeyrecDt() throws AttributeNotSetException
    {
        if (_keyrecDt == null)
        {
            throw new AttributeNotSetException("keyrec_dt not set");
        }
        return _keyrecDt;
    }

    /**
     * Returns the stored description without escaping. Escaping is applied only when toString
     * writes the value out.
     */
    public String getPrcListOptDesc() throws AttributeNotSetException
    {
        if (_prcListOptDesc == null)
        {
            throw new AttributeNotSetException("prc_list_opt_desc not set");
        }
        return _prcListOptDesc;
    }

    /**
     * Returns the stored instructions text unescaped, just as for getPrcListOptDesc.
     */
    public String getSplInstrTxt() throws AttributeNotSetException
    {
        if (_splInstrTxt == null)
        {
            throw new AttributeNotSetException("spl_instr_txt not set");
        }
        return _splInstrTxt;
    }

    /**
     * Builds one self-closing tag: the element name, then a name='value' pair followed by a space
     * for every non-null field in declaration order, then the base-class text, then "/>" and a
     * newline. For example, with only cust_ord_nbr 123 and instl_line_nbr 2 set and isListEntry()
     * false, the result starts <hd:instl cust_ord_nbr='123' instl_line_nbr='2' and ends with
     * super.toString() and />.
     */
    @Override
    public String toString()
    {
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append(TAG_NAME);
        // Switches the element name to hd:instl_list_entry, the same text that getBeanTag returns
        // and TAG_HANDLERS lists.
        if (isListEntry())
        {
            buff.append("_list_entry");
        }
        // Each pair below also ends with a space, so the base-class text always follows a space.
        buff.append(" ");
        // Null fields are skipped entirely, so an unset attribute is left out of the tag rather
        // than written with an empty value.
        if (_custOrdNbr != null)
        {
            buff.append(ATTR_custOrdNbr).append("='").append(_custOrdNbr.toString()).append("' ");
        }
        if (_instlLineNbr != null)
        {
            buff.append(ATTR_instlLineNbr).append("='").append(_instlLineNbr.toString()).append("' ");
        }
        if (_strNbr != null)
        {
            buff.append(ATTR_strNbr).append("='").append(_strNbr.toString()).append("' ");
        }
        if (_crtTs != null)
        {
            // Timestamp.toString prints the full fractional part, for example 2.5 seconds past a
            // minute shows as ...:02.5.
            buff.append(ATTR_crtTs).append("='").append(_crtTs.toString()).append("' ");
        }
        if (_poNbr != null)
        {
            buff.append(ATTR_poNbr).append("='").append(_poNbr.toString()).append("' ");
        }
        if (_rewrkTypInd != null)
        {
            buff.append(ATTR_rewrkTypInd).append("='").append(_rewrkTypInd.toString()).append("' ");
        }
        if (_rewrkUserAudId != null)
        {
            buff.append(ATTR_rewrkUserAudId).append("='").append(_rewrkUserAudId.toString()).append("' ");
        }
        if (_rewrkApprvAudId != null)
        {
            buff.append(ATTR_rewrkApprvAudId).append("='").append(_rewrkApprvAudId.toString()).append("' ");
        }
        // The NullOr fields are written with their own toString. They are non-null exactly when
        // their attribute was present at some parse.
        if (_relCustOrdNbr != null)
        {
            buff.append(ATTR_relCustOrdNbr).append("='").append(_relCustOrdNbr.toString()).append("' ");
        }
        if (_relInstlNbr != null)
        {
            buff.append(ATTR_relInstlNbr).append("='").append(_relInstlNbr.toString()).append("' ");
        }
        if (_ipgmTypInd != null)
        {
            buff.append(ATTR_ipgmTypInd).append("='").append(_ipgmTypInd.toString()).append("' ");
        }
        if (_measReqdFlg != null)
        {
            buff.append(ATTR_measReqdFlg).append("='").append(_measReqdFlg.toString()).append("' ");
        }
        if (_skuNbr != null)
        {
            buff.append(ATTR_skuNbr).append("='").append(_skuNbr.toString()).append("' ");
        }
        if (_merDeptNbr != null)
        {
            buff.append(ATTR_merDeptNbr).append("='").append(_merDeptNbr.toString()).append("' ");
        }
        if (_merClassNbr != null)
        {
            buff.append(ATTR_merClassNbr).append("='").append(_merClassNbr.toString()).append("' ");
        }
        if (_merSubClassNbr != null)
        {
            buff.append(ATTR_merSubClassNbr).append("='").append(_merSubClassNbr.toString()).append("' ");
        }
        if (_uoiCd != null)
        {
            buff.append(ATTR_uoiCd).append("='").append(_uoiCd.toString()).append("' ");
        }
        if (_minRetlAmt != null)
        {
            // Float.toString switches to scientific notation for magnitudes of 10^7 and above, so
            // 12500000 prints as 1.25E7.
            buff.append(ATTR_minRetlAmt).append("='").append(_minRetlAmt.toString()).append("' ");
        }
        if (_ordRetlAmt != null)
        {
            buff.append(ATTR_ordRetlAmt).append("='").append(_ordRetlAmt.toString()).append("' ");
        }
        if (_ordCostAmt != null)
        {
            buff.append(ATTR_ordCostAmt).append("='").append(_ordCostAmt.toString()).append("' ");
        }
        if (_prcListOptNbr != null)
        {
            buff.append(ATTR_prcListOptNbr).append("='").append(_prcListOptNbr.toString()).append("' ");
        }
        if (_minCostAmt != null)
        {
            buff.append(ATTR_minCostAmt).append("='").append(_minCostAmt.toString()).append("' ");
        }
        if (_ordQty != null)
        {
            buff.append(ATTR_ordQty).append("='").append(_ordQty.toString()).append("' ");
        }
        if (_addlTripRetlAmt != null)
        {
            buff.append(ATTR_addlTripRetlAmt).append("='").append(_addlTripRetlAmt.toString()).append("' ");
        }
        if (_merTaxblFlg != null)
        {
            buff.append(ATTR_merTaxblFlg).append("='").append(_merTaxblFlg.toString()).append("' ");
        }
        if (_lbrTaxblFlg != null)
        {
            buff.append(ATTR_lbrTaxblFlg).append("='").append(_lbrTaxblFlg.toString()).append("' ");
        }
        if (_measOrdRetlAmt != null)
        {
            buff.append(ATTR_measOrdRetlAmt).append("='").append(_measOrdRetlAmt.toString()).append("' ");
        }
        if (_prevPurchMerFlg != null)
        {
            buff.append(ATTR_prevPurchMerFlg).append("='").append(_prevPurchMerFlg.toString()).append("' ");
        }
        if (_frnInstlFlg != null)
        {
            buff.append(ATTR_frnInstlFlg).append("='").append(_frnInstlFlg.toString()).append("' ");
        }
        if (_idlvryAvailFlg != null)
        {
            buff.append(ATTR_idlvryAvailFlg).append("='").append(_idlvryAvailFlg.toString()).append("' ");
        }
        if (_idlvryRetlAmt != null)
        {
            buff.append(ATTR_idlvryRetlAmt).append("='").append(_idlvryRetlAmt.toString()).append("' ");
        }
        if (_idlvryCostAmt != null)
        {
            buff.append(ATTR_idlvryCostAmt).append("='").append(_idlvryCostAmt.toString()).append("' ");
        }
        if (_tripCostMultFtr != null)
        {
            buff.append(ATTR_tripCostMultFtr).append("='").append(_tripCostMultFtr.toString()).append("' ");
        }
        if (_cstmCostMultFtr != null)
        {
            buff.append(ATTR_cstmCostMultFtr).append("='").append(_cstmCostMultFtr.toString()).append("' ");
        }
        if (_instlRetlAmt != null)
        {
            buff.append(ATTR_instlRetlAmt).append("='").append(_instlRetlAmt.toString()).append("' ");
        }
        if (_instlCostAmt != null)
        {
            buff.append(ATTR_instlCostAmt).append("='").append(_instlCostAmt.toString()).append("' ");
        }
        if (_instlQty != null)
        {
            buff.append(ATTR_instlQty).append("='").append(_instlQty.toString()).append("' ");
        }
        if (_svcSiteNbr != null)
        {
            buff.append(ATTR_svcSiteNbr).append("='").append(_svcSiteNbr.toString()).append("' ");
        }
        if (_jobPrmtNbr != null)
        {
            buff.append(ATTR_jobPrmtNbr).append("='").append(_jobPrmtNbr.toString()).append("' ");
        }
        if (_measCrAmt != null)
        {
            buff.append(ATTR_measCrAmt).append("='").append(_measCrAmt.toString()).append("' ");
        }
        if (_mvndrNbr != null)
        {
            buff.append(ATTR_mvndrNbr).append("='").append(_mvndrNbr.toString()).append("' ");
        }
        if (_instlrAssgDt != null)
        {
            buff.append(ATTR_instlrAssgDt).append("='").append(_instlrAssgDt.toString()).append("' ");
        }
        if (_estInstlBgnDt != null)
        {
            buff.append(ATTR_estInstlBgnDt).append("='").append(_estInstlBgnDt.toString()).append("' ");
        }
        if (_estInstlEndDt != null)
        {
            buff.append(ATTR_estInstlEndDt).append("='").append(_estInstlEndDt.toString()).append("' ");
        }
        if (_currInstlBgnDt != null)
        {
            buff.append(ATTR_currInstlBgnDt).append("='").append(_currInstlBgnDt.toString()).append("' ");
        }
        if (_currInstlEndDt != null)
        {
            buff.append(ATTR_currInstlEndDt).append("='").append(_currInstlEndDt.toString()).append("' ");
        }
        if (_cmpltUserAudId != null)
        {
            buff.append(ATTR_cmpltUserAudId).append("='").append(_cmpltUserAudId.toString()).append("' ");
        }
        if (_cmpltVrfyDt != null)
        {
            buff.append(ATTR_cmpltVrfyDt).append("='").append(_cmpltVrfyDt.toString()).append("' ");
        }
        if (_keyrecNbr != null)
        {
            buff.append(ATTR_keyrecNbr).append("='").append(_keyrecNbr.toString()).append("' ");
        }
        if (_keyrecDt != null)
        {
            buff.append(ATTR_keyrecDt).append("='").append(_keyrecDt.toString()).append("' ");
        }
        if (_prcListOptDesc != null)
        {
            // Only these two values go through Utils.escapeAttr before being placed between the
            // single quotes; every other value is appended as its plain toString.
            buff.append(ATTR_prcListOptDesc).append("='").append(Utils.escapeAttr(_prcListOptDesc)).append("' ");
        }
        if (_splInstrTxt != null)
        {
            buff.append(ATTR_splInstrTxt).append("='").append(Utils.escapeAttr(_splInstrTxt)).append("' ");
        }
        // The base-class text is inserted inside the tag, after this class's pairs and before the
        // closing />.
        buff.append(super.toString());
        // The trailing newline puts each bean on its own line when several toString results are
        // joined.
        buff.append("/>\n");
        return buff.toString();
    }
}
