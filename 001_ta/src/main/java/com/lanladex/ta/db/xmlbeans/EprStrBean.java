/*
 * Holds one record of text, integer, date, timestamp and NullOrDec/NullOrDt/NullOrIntg values,
 * read from the attributes of an hd:epr_str or hd:epr_str_list_entry XML element and written back
 * out as element text. Data comes in by one of two routes: processNode reads a DOM node (the Node
 * constructor also runs it), and setAttributes reads a SAX attribute list; both read the same
 * attributes in the same order. The getters then hand out each value, throwing
 * AttributeNotSetException for any field still null. toString writes only the non-null fields.
 * ListEntryBean is called first in both readers and adds its own text at the end of toString.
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
 * Every field is a pair of a member and a constant holding its XML attribute name. The member
 * stays null until a reader finds the attribute, so null is the "not set" marker that the getters
 * and toString test for.
 */
public class EprStrBean extends ListEntryBean {
    /**
     * Element name that toString writes. getBeanTag adds "_list_entry" to it, which gives the
     * second name registered in TAG_HANDLERS.
     */
    public static final String TAG_NAME = "hd:epr_str";
    /**
     * Flat array read in pairs: a tag name, then a handler class name. Both element spellings map
     * to this class, so a list entry and a standalone element are parsed by the same code.
     */
    public static final String[] TAG_HANDLERS = {
            "hd:epr_str", EprStrBean.class.getName(),
            "hd:epr_str_list_entry", EprStrBean.class.getName()
    };

    /**
     * Read with Utils.getStringAttr. The constant below it is the attribute name used by both
     * readers, by the getter's error text and by toString, so renaming it changes the XML in all
     * four places.
     */
    String _strBuId = null;
    static final String ATTR_strBuId = "str_bu_id";
    String _strNbr = null;
    static final String ATTR_strNbr = "str_nbr";
    /**
     * Read with Utils.getIntegerAttr in both readers, so how its text is parsed, including text
     * that is not a number, depends on Utils.
     */
    Integer _strSzCd = null;
    static final String ATTR_strSzCd = "str_sz_cd";
    String _strTypInd = null;
    static final String ATTR_strTypInd = "str_typ_ind";
    String _lbrStrTypCd = null;
    static final String ATTR_lbrStrTypCd = "lbr_str_typ_cd";
    String _sisStrBuId = null;
    static final String ATTR_sisStrBuId = "sis_str_bu_id";
    /**
     * Unlike the plain fields, the NullOr fields are assigned only when the attribute exists, and
     * the wrapper is built from the raw attribute text. An attribute present with an empty value
     * therefore still gives a non-null field, and its getter does not throw.
     */
    NullOrDec _sisStrFtr = null;
    static final String ATTR_sisStrFtr = "sis_str_ftr";
    /**
     * The only plain Date field. It goes through Utils.getDateAttr rather than a NullOrDt wrapper,
     * so its conversion follows Utils.
     */
    Date _strOpenDt = null;
    static final String ATTR_strOpenDt = "str_open_dt";
    NullOrDt _strClsDt = null;
    static final String ATTR_strClsDt = "str_cls_dt";
    NullOrDt _ovrdStrOpenDt = null;
    static final String ATTR_ovrdStrOpenDt = "ovrd_str_open_dt";
    String _reloToStrBuId = null;
    static final String ATTR_reloToStrBuId = "relo_to_str_bu_id";
    String _reloFrStrBuId = null;
    static final String ATTR_reloFrStrBuId = "relo_fr_str_bu_id";
    NullOrDt _cmptrOnlnDt = null;
    static final String ATTR_cmptrOnlnDt = "cmptr_onln_dt";
    NullOrDt _soqDt = null;
    static final String ATTR_soqDt = "soq_dt";
    NullOrDec _bldgSzArea = null;
    static final String ATTR_bldgSzArea = "bldg_sz_area";
    NullOrIntg _areaUomCd = null;
    static final String ATTR_areaUomCd = "area_uom_cd";
    String _rdistrHrsFlg = null;
    static final String ATTR_rdistrHrsFlg = "rdistr_hrs_flg";
    Integer _lbrTrndWks = null;
    static final String ATTR_lbrTrndWks = "lbr_trnd_wks";
    Integer _ltFcstMths = null;
    static final String ATTR_ltFcstMths = "lt_fcst_mths";
    Integer _opsWkOffsetDays = null;
    static final String ATTR_opsWkOffsetDays = "ops_wk_offset_days";
    NullOrIntg _geccDlrNbr = null;
    static final String ATTR_geccDlrNbr = "gecc_dlr_nbr";
    Integer _glMktNbr = null;
    static final String ATTR_glMktNbr = "gl_mkt_nbr";
    NullOrDt _open24HrsBgnDt = null;
    static final String ATTR_open24HrsBgnDt = "open_24_hrs_bgn_dt";
    NullOrDt _open24HrsEndDt = null;
    static final String ATTR_open24HrsEndDt = "open_24_hrs_end_dt";
    String _lastUpdSysusrId = null;
    static final String ATTR_lastUpdSysusrId = "last_upd_sysusr_id";
    /**
     * Read through Utils.getTimestampAttr. toString writes it with Timestamp.toString, which uses
     * the yyyy-mm-dd hh:mm:ss.fffffffff form.
     */
    Timestamp _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts";
    String _strMgrEmplId = null;
    static final String ATTR_strMgrEmplId = "str_mgr_empl_id";
    String _hrcEmplId = null;
    static final String ATTR_hrcEmplId = "hrc_empl_id";
    String _iscEmplId = null;
    static final String ATTR_iscEmplId = "isc_empl_id";

    /**
     * Constructor
     */
    public EprStrBean() {
    }

    /**
     * Constructor
     */
    public EprStrBean(Node node) throws XmlMsgException {
        // Fills all fields at once, so a bean built this way is ready for the getters. The
        // no-argument constructor instead leaves every field null until processNode or
        // setAttributes runs.
        processNode(node);
    }

    /**
     * Handle the node.
     *
     * @param node Node.
     *
     * @exception XmlMsgException Cannot handle the node.
     */
    @Override
    public void processNode(Node node) throws XmlMsgException {
        // The base class handles the node before any field here is read, so its state is in place
        // even if the cast below fails.
        super.processNode(node);
        Element root;
        // A whole Document is accepted by stepping down to its root element, so callers may pass
        // either a parsed document or an element inside one.
        if (node instanceof Document) {
            root = ((Document)node).getDocumentElement();
        } else {
            // Any other kind of node, such as a text node, fails the cast and is reported as an
            // XmlMsgException.
            try {
                root = (Element)node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }

        // Plain fields are overwritten on every call with whatever Utils returns for the
        // attribute, so calling processNode again on the same bean replaces them.
        _strBuId = Utils.getStringAttr(ATTR_strBuId, root);
        _strNbr = Utils.getStringAttr(ATTR_strNbr, root);
        _strSzCd = Utils.getIntegerAttr(ATTR_strSzCd, root);
        _strTypInd = Utils.getStringAttr(ATTR_strTypInd, root);
        _lbrStrTypCd = Utils.getStringAttr(ATTR_lbrStrTypCd, root);
        _sisStrBuId = Utils.getStringAttr(ATTR_sisStrBuId, root);
        // hasAttribute is checked first because DOM getAttribute returns an empty string, not
        // null, for a missing attribute; without the check every absent attribute would become a
        // wrapper of empty text. When the attribute is absent the field keeps its previous value,
        // which on a new bean is null.
        if (root.hasAttribute(ATTR_sisStrFtr)) {
            _sisStrFtr = new NullOrDec((root.getAttribute(ATTR_sisStrFtr)));
        }
        _strOpenDt = Utils.getDateAttr(ATTR_strOpenDt, root);
        if (root.hasAttribute(ATTR_strClsDt)) {
            _strClsDt = new NullOrDt((root.getAttribute(ATTR_strClsDt)));
        }
        if (root.hasAttribute(ATTR_ovrdStrOpenDt)) {
            _ovrdStrOpenDt = new NullOrDt((root.getAttribute(ATTR_ovrdStrOpenDt)));
        }
        _reloToStrBuId = Utils.getStringAttr(ATTR_reloToStrBuId, root);
        _reloFrStrBuId = Utils.getStringAttr(ATTR_reloFrStrBuId, root);
        if (root.hasAttribute(ATTR_cmptrOnlnDt)) {
            _cmptrOnlnDt = new NullOrDt((root.getAttribute(ATTR_cmptrOnlnDt)));
        }
        if (root.hasAttribute(ATTR_soqDt)) {
            _soqDt = new NullOrDt((root.getAttribute(ATTR_soqDt)));
        }
        if (root.hasAttribute(ATTR_bldgSzArea)) {
            _bldgSzArea = new NullOrDec((root.getAttribute(ATTR_bldgSzArea)));
        }
        if (root.hasAttribute(ATTR_areaUomCd)) {
            _areaUomCd = new NullOrIntg((root.getAttribute(ATTR_areaUomCd)));
        }
        // The reads follow the order of the field declarations and of setAttributes. Keeping the
        // three lists aligned makes a missed attribute easy to spot when one is added.
        _rdistrHrsFlg = Utils.getStringAttr(ATTR_rdistrHrsFlg, root);
        _lbrTrndWks = Utils.getIntegerAttr(ATTR_lbrTrndWks, root);
        _ltFcstMths = Utils.getIntegerAttr(ATTR_ltFcstMths, root);
        _opsWkOffsetDays = Utils.getIntegerAttr(ATTR_opsWkOffsetDays, root);
        if (root.hasAttribute(ATTR_geccDlrNbr)) {
            _geccDlrNbr = new NullOrIntg((root.getAttribute(ATTR_geccDlrNbr)));
        }
        _glMktNbr = Utils.getIntegerAttr(ATTR_glMktNbr, root);
        if (root.hasAttribute(ATTR_open24HrsBgnDt)) {
            _open24HrsBgnDt = new NullOrDt((root.getAttribute(ATTR_open24HrsBgnDt)));
        }
        if (root.hasAttribute(ATTR_open24HrsEndDt)) {
            _open24HrsEndDt = new NullOrDt((root.getAttribute(ATTR_open24HrsEndDt)));
        }
        _lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId, root);
        // The only timestamp attribute, so the only read that uses the Utils timestamp helper.
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
        _strMgrEmplId = Utils.getStringAttr(ATTR_strMgrEmplId, root);
        _hrcEmplId = Utils.getStringAttr(ATTR_hrcEmplId, root);
        _iscEmplId = Utils.getStringAttr(ATTR_iscEmplId, root);
    }

    /**
     * Get the Bean's tag to use when a list is being converted to an XML doc.
     *
     * @return Bean tag.
     */
    @Override
    public String getBeanTag() {
        // Gives "hd:epr_str_list_entry". That is the same text toString writes when isListEntry is
        // true and the second tag in TAG_HANDLERS, so output written as a list entry parses back
        // into this class.
        return EprStrBean.TAG_NAME + "_list_entry";
    }

    /**
     * Do special stuff -- set attributes.
     *
     * @param tagName Qualified name of it
     * @param atts Attributes
     */
    @Override
    public void setAttributes(String tagName, Attributes atts)
        throws XmlMsgException {

        // SAX counterpart of processNode: the base class sees the tag and attributes first, then
        // each field is filled from the same attribute names.
        super.setAttributes(tagName, atts);

        // Uses the Attributes overloads of the Utils helpers that processNode calls, field for
        // field.
        _strBuId = Utils.getStringAttr(ATTR_strBuId, atts);
        _strNbr = Utils.getStringAttr(ATTR_strNbr, atts);
        _strSzCd = Utils.getIntegerAttr(ATTR_strSzCd, atts);
        _strTypInd = Utils.getStringAttr(ATTR_strTypInd, atts);
        _lbrStrTypCd = Utils.getStringAttr(ATTR_lbrStrTypCd, atts);
        _sisStrBuId = Utils.getStringAttr(ATTR_sisStrBuId, atts);
        // SAX Attributes.getValue returns null for a missing attribute, so this null test does the
        // job hasAttribute does in processNode. As there, an absent attribute leaves the field as
        // it was.
        if (atts.getValue(ATTR_sisStrFtr) != null) {
            _sisStrFtr = new NullOrDec((atts.getValue(ATTR_sisStrFtr)));
        }
        _strOpenDt = Utils.getDateAttr(ATTR_strOpenDt, atts);
        if (atts.getValue(ATTR_strClsDt) != null) {
            _strClsDt = new NullOrDt((atts.getValue(ATTR_strClsDt)));
        }
        if (atts.getValue(ATTR_ovrdStrOpenDt) != null) {
            _ovrdStrOpenDt = new NullOrDt((atts.getValue(ATTR_ovrdStrOpenDt)));
        }
        _reloToStrBuId = Utils.getStringAttr(ATTR_reloToStrBuId, atts);
        _reloFrStrBuId = Utils.getStringAttr(ATTR_reloFrStrBuId, atts);
        if (atts.getValue(ATTR_cmptrOnlnDt) != null) {
            _cmptrOnlnDt = new NullOrDt((atts.getValue(ATTR_cmptrOnlnDt)));
        }
        if (atts.getValue(ATTR_soqDt) != null) {
            _soqDt = new NullOrDt((atts.getValue(ATTR_soqDt)));
        }
        if (atts.getValue(ATTR_bldgSzArea) != null) {
            _bldgSzArea = new NullOrDec((atts.getValue(ATTR_bldgSzArea)));
        }
        if (atts.getValue(ATTR_areaUomCd) != null) {
            _areaUomCd = new NullOrIntg((atts.getValue(ATTR_areaUomCd)));
        }
        _rdistrHrsFlg = Utils.getStringAttr(ATTR_rdistrHrsFlg, atts);
        _lbrTrndWks = Utils.getIntegerAttr(ATTR_lbrTrndWks, atts);
        _ltFcstMths = Utils.getIntegerAttr(ATTR_ltFcstMths, atts);
        _opsWkOffsetDays = Utils.getIntegerAttr(ATTR_opsWkOffsetDays, atts);
        if (atts.getValue(ATTR_geccDlrNbr) != null) {
            _geccDlrNbr = new NullOrIntg((atts.getValue(ATTR_geccDlrNbr)));
        }
        _glMktNbr = Utils.getIntegerAttr(ATTR_glMktNbr, atts);
        if (atts.getValue(ATTR_open24HrsBgnDt) != null) {
            _open24HrsBgnDt = new NullOrDt((atts.getValue(ATTR_open24HrsBgnDt)));
        }
        if (atts.getValue(ATTR_open24HrsEndDt) != null) {
            _open24HrsEndDt = new NullOrDt((atts.getValue(ATTR_open24HrsEndDt)));
        }
        _lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId, atts);
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
        _strMgrEmplId = Utils.getStringAttr(ATTR_strMgrEmplId, atts);
        _hrcEmplId = Utils.getStringAttr(ATTR_hrcEmplId, atts);
        _iscEmplId = Utils.getStringAttr(ATTR_iscEmplId, atts);
    }

    /**
     * Each getter returns its field only when a reader has assigned it. A null field throws
     * AttributeNotSetException whose message is the attribute name plus " not set", for example
     * "str_bu_id not set".
     */
    public String getStrBuId()
        throws AttributeNotSetException {
        if (_strBuId == null) {
            throw new AttributeNotSetException(ATTR_strBuId + " not set");
        }
        return _strBuId;
    }
    public String getStrNbr()
        throws AttributeNotSetException {
        if (_strNbr == null) {
            throw new AttributeNotSetException(ATTR_strNbr + " not set");
        }
        return _strNbr;
    }
    public Integer getStrSzCd()
        throws AttributeNotSetException {
        if (_strSzCd == null) {
            throw new AttributeNotSetException(ATTR_strSzCd + " not set");
        }
        return _strSzCd;
    }
    public String getStrTypInd()
        throws AttributeNotSetException {
        if (_strTypInd == null) {
            throw new AttributeNotSetException(ATTR_strTypInd + " not set");
        }
        return _strTypInd;
    }
    public String getLbrStrTypCd()
        throws AttributeNotSetException {
        if (_lbrStrTypCd == null) {
            throw new AttributeNotSetException(ATTR_lbrStrTypCd + " not set");
        }
        return _lbrStrTypCd;
    }
    public String getSisStrBuId()
        throws AttributeNotSetException {
        if (_sisStrBuId == null) {
            throw new AttributeNotSetException(ATTR_sisStrBuId + " not set");
        }
        return _sisStrBuId;
    }
    /**
     * For the NullOr getters, "set" means the attribute appeared in the input at all, whatever its
     * text, because the readers build the wrapper whenever the attribute is present.
     */
    public NullOrDec getSisStrFtr()
        throws AttributeNotSetException {
        if (_sisStrFtr == null) {
            throw new AttributeNotSetException(ATTR_sisStrFtr + " not set");
        }
        return _sisStrFtr;
    }
    /**
     * Returns the stored Date object itself, not a copy, so a caller that changes it changes the
     * bean.
     */
    public Date getStrOpenDt()
        throws AttributeNotSetException {
        if (_strOpenDt == null) {
            throw new AttributeNotSetException(ATTR_strOpenDt + " not set");
        }
        return _strOpenDt;
    }
    public NullOrDt getStrClsDt()
        throws AttributeNotSetException {
        if (_strClsDt == null) {
            throw new AttributeNotSetException(ATTR_strClsDt + " not set");
        }
        return _strClsDt;
    }
    public NullOrDt getOvrdStrOpenDt()
        throws AttributeNotSetException {
        if (_ovrdStrOpenDt == null) {
            throw new AttributeNotSetException(ATTR_ovrdStrOpenDt + " not set");
        }
        return _ovrdStrOpenDt;
    }
    public String getReloToStrBuId()
        throws AttributeNotSetException {
        if (_reloToStrBuId == null) {
            throw new AttributeNotSetException(ATTR_reloToStrBuId + " not set");
        }
        return _reloToStrBuId;
    }
    public String getReloFrStrBuId()
        throws AttributeNotSetException {
        if (_reloFrStrBuId == null) {
            throw new AttributeNotSetException(ATTR_reloFrStrBuId + " not set");
        }
        return _reloFrStrBuId;
    }
    public NullOrDt getCmptrOnlnDt()
        throws AttributeNotSetException {
        if (_cmptrOnlnDt == null) {
            throw new AttributeNotSetException(ATTR_cmptrOnlnDt + " not set");
        }
        return _cmptrOnlnDt;
    }
    public NullOrDt getSoqDt()
        throws AttributeNotSetException {
        if (_soqDt == null) {
            throw new AttributeNotSetException(ATTR_soqDt + " not set");
        }
        return _soqDt;
    }
    public NullOrDec getBldgSzArea()
        throws AttributeNotSetException {
        if (_bldgSzArea == null) {
            throw new AttributeNotSetException(ATTR_bldgSzArea + " not set");
        }
        return _bldgSzArea;
    }
    public NullOrIntg getAreaUomCd()
        throws AttributeNotSetException {
        if (_areaUomCd == null) {
            throw new AttributeNotSetException(ATTR_areaUomCd + " not set");
        }
        return _areaUomCd;
    }
    public String getRdistrHrsFlg()
        throws AttributeNotSetException {
        if (_rdistrHrsFlg == null) {
            throw new AttributeNotSetException(ATTR_rdistrHrsFlg + " not set");
        }
        return _rdistrHrsFlg;
    }
    public Integer getLbrTrndWks()
        throws AttributeNotSetException {
        if (_lbrTrndWks == null) {
            throw new AttributeNotSetException(ATTR_lbrTrndWks + " not set");
        }
        return _lbrTrndWks;
    }
    public Integer getLtFcstMths()
        throws AttributeNotSetException {
        if (_ltFcstMths == null) {
            throw new AttributeNotSetException(ATTR_ltFcstMths + " not set");
        }
        return _ltFcstMths;
    }
    public Integer getOpsWkOffsetDays()
        throws AttributeNotSetException {
        if (_opsWkOffsetDays == null) {
            throw new AttributeNotSetException(ATTR_opsWkOffsetDays + " not set");
        }
        return _opsWkOffsetDays;
    }
    public NullOrIntg getGeccDlrNbr()
        throws AttributeNotSetException {
        if (_geccDlrNbr == null) {
            throw new AttributeNotSetException(ATTR_geccDlrNbr + " not set");
        }
        return _geccDlrNbr;
    }
    public Integer getGlMktNbr()
        throws AttributeNotSetException {
        if (_glMktNbr == null) {
            throw new AttributeNotSetException(ATTR_glMktNbr + " not set");
        }
        return _glMktNbr;
    }
    public NullOrDt getOpen24HrsBgnDt()
        throws AttributeNotSetException {
        if (_open24HrsBgnDt == null) {
            throw new AttributeNotSetException(ATTR_open24HrsBgnDt + " not set");
        }
        return _open24HrsBgnDt;
    }
    public NullOrDt getOpen24HrsEndDt()
        throws AttributeNotSetException {
        if (_open24HrsEndDt == null) {
            throw new AttributeNotSetException(ATTR_open24HrsEndDt + " not set");
        }
        return _open24HrsEndDt;
    }
    public String getLastUpdSysusrId()
        throws AttributeNotSetException {
        if (_lastUpdSysusrId == null) {
            throw new AttributeNotSetException(ATTR_lastUpdSysusrId + " not set");
        }
        return _lastUpdSysusrId;
    }
    /**
     * Like getStrOpenDt, hands out the stored mutable Timestamp itself.
     */
    public Timestamp getLastUpdTs()
        throws AttributeNotSetException {
        if (_lastUpdTs == null) {
            throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
        }
        return _lastUpdTs;
    }
    public String getStrMgrEmplId()
        throws AttributeNotSetException {
        if (_strMgrEmplId == null) {
            throw new AttributeNotSetException(ATTR_strMgrEmplId + " not set");
        }
        return _strMgrEmplId;
    }
    public String getHrcEmplId()
        throws AttributeNotSetException {
        if (_hrcEmplId == null) {
            throw new AttributeNotSetException(ATTR_hrcEmplId + " not set");
        }
        return _hrcEmplId;
    }
    public String getIscEmplId()
        throws AttributeNotSetException {
        if (_iscEmplId == null) {
            throw new AttributeNotSetException(ATTR_iscEmplId + " not set");
        }
        return _iscEmplId;
    }

    /**
     * Return a String version of this.
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Builds one self-closing element string. For a bean that is not a list entry and has only
        // str_bu_id set to A1, the text is "<hd:epr_str str_bu_id='A1' ", then the base class's
        // text, then "/>\n".
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append(EprStrBean.TAG_NAME);
        // The suffix turns the name into hd:epr_str_list_entry, matching getBeanTag.
        if (this.isListEntry()) {
            buff.append("_list_entry");
        }
        // This space separates the tag name from the first attribute. Each attribute below ends
        // with its own trailing space, so pairs stay separated whichever subset is present.
        buff.append(" ");
        // Only non-null fields are written, so unset attributes are left out rather than printed
        // empty, and attributes appear in declaration order.
        if (_strBuId != null) {
            buff.append(ATTR_strBuId).append("='")
                .append(_strBuId.toString()).append("' ");
        }
        if (_strNbr != null) {
            buff.append(ATTR_strNbr).append("='")
                .append(_strNbr.toString()).append("' ");
        }
        if (_strSzCd != null) {
            buff.append(ATTR_strSzCd).append("='")
                .append(_strSzCd.toString()).append("' ");
        }
        if (_strTypInd != null) {
            buff.append(ATTR_strTypInd).append("='")
                .append(_strTypInd.toString()).append("' ");
        }
        if (_lbrStrTypCd != null) {
            buff.append(ATTR_lbrStrTypCd).append("='")
                .append(_lbrStrTypCd.toString()).append("' ");
        }
        if (_sisStrBuId != null) {
            buff.append(ATTR_sisStrBuId).append("='")
                .append(_sisStrBuId.toString()).append("' ");
        }
        // For wrapper fields the text comes from the wrapper's own toString.
        if (_sisStrFtr != null) {
            buff.append(ATTR_sisStrFtr).append("='")
                .append(_sisStrFtr.toString()).append("' ");
        }
        // java.util.Date.toString prints the day name, month, day, time, zone and year, so this
        // attribute is written in that form.
        if (_strOpenDt != null) {
            buff.append(ATTR_strOpenDt).append("='")
                .append(_strOpenDt.toString()).append("' ");
        }
        if (_strClsDt != null) {
            buff.append(ATTR_strClsDt).append("='")
                .append(_strClsDt.toString()).append("' ");
        }
        if (_ovrdStrOpenDt != null) {
            buff.append(ATTR_ovrdStrOpenDt).append("='")
                .append(_ovrdStrOpenDt.toString()).append("' ");
        }
        if (_reloToStrBuId != null) {
            buff.append(ATTR_reloToStrBuId).append("='")
                .append(_reloToStrBuId.toString()).append("' ");
        }
        if (_reloFrStrBuId != null) {
            buff.append(ATTR_reloFrStrBuId).append("='")
                .append(_reloFrStrBuId.toString()).append("' ");
        }
        if (_cmptrOnlnDt != null) {
            buff.append(ATTR_cmptrOnlnDt).append("='")
                .append(_cmptrOnlnDt.toString()).append("' ");
        }
        if (_soqDt != null) {
            buff.append(ATTR_soqDt).append("='")
                .append(_soqDt.toString()).append("' ");
        }
        if (_bldgSzArea != null) {
            buff.append(ATTR_bldgSzArea).append("='")
                .append(_bldgSzArea.toString()).append("' ");
        }
        if (_areaUomCd != null) {
            buff.append(ATTR_areaUomCd).append("='")
                .append(_areaUomCd.toString()).append("' ");
        }
        if (_rdistrHrsFlg != null) {
            buff.append(ATTR_rdistrHrsFlg).append("='")
                .append(_rdistrHrsFlg.toString()).append("' ");
        }
        if (_lbrTrndWks != null) {
            buff.append(ATTR_lbrTrndWks).append("='")
                .append(_lbrTrndWks.toString()).append("' ");
        }
        if (_ltFcstMths != null) {
            buff.append(ATTR_ltFcstMths).append("='")
                .append(_ltFcstMths.toString()).append("' ");
        }
        if (_opsWkOffsetDays != null) {
            buff.append(ATTR_opsWkOffsetDays).append("='")
                .append(_opsWkOffsetDays.toString()).append("' ");
        }
        if (_geccDlrNbr != null) {
            buff.append(ATTR_geccDlrNbr).append("='")
                .append(_geccDlrNbr.toString()).append("' ");
        }
        if (_glMktNbr != null) {
            buff.append(ATTR_glMktNbr).append("='")
                .append(_glMktNbr.toString()).append("' ");
        }
        if (_open24HrsBgnDt != null) {
            buff.append(ATTR_open24HrsBgnDt).append("='")
                .append(_open24HrsBgnDt.toString()).append("' ");
        }
        if (_open24HrsEndDt != null) {
            buff.append(ATTR_open24HrsEndDt).append("='")
                .append(_open24HrsEndDt.toString()).append("' ");
        }
        if (_lastUpdSysusrId != null) {
            buff.append(ATTR_lastUpdSysusrId).append("='")
                .append(_lastUpdSysusrId.toString()).append("' ");
        }
        // Written with Timestamp.toString, in the form noted at the field.
        if (_lastUpdTs != null) {
            buff.append(ATTR_lastUpdTs).append("='")
                .append(_lastUpdTs.toString()).append("' ");
        }
        if (_strMgrEmplId != null) {
            buff.append(ATTR_strMgrEmplId).append("='")
                .append(_strMgrEmplId.toString()).append("' ");
        }
        if (_hrcEmplId != null) {
            buff.append(ATTR_hrcEmplId).append("='")
                .append(_hrcEmplId.toString()).append("' ");
        }
        if (_iscEmplId != null) {
            buff.append(ATTR_iscEmplId).append("='")
                .append(_iscEmplId.toString()).append("' ");
        }
        // The base class's text goes after this class's attributes and before the closing "/>", so
        // whatever it adds ends up inside the same element tag.
        buff.append(super.toString());

        // Closes the element as empty. A newline ends each entry, so a list of beans prints one
        // element per line.
        buff.append("/>\n");
        return buff.toString();
    }
}
