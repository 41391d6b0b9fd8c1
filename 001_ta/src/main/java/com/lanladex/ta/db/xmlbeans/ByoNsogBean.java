/*
 * ByoNsogBean holds one record of XML attribute values in nullable fields, one field per attribute
 * name. It is filled either from a DOM node by processNode, which the Node constructor calls, or
 * from SAX attributes by setAttributes. ByoNsogList builds one bean for each
 * hd:byo_nsog_list_entry element it finds, or appends beans passed to addChild. Each getter
 * returns its field or throws AttributeNotSetException while the field is null. toString writes
 * the set fields back out as a self-closing element, followed by the base class's own text.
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
 *         This file contains the Data Type Defn for Byo_nsog
 */
public class ByoNsogBean extends ListEntryBean {
      /**
   * XmlTag representation of this class...
   */
  public static final String TAG_NAME = "hd:byo_nsog";


  /**
   * TAG_HANDLERS -- list of tag, classname pairs used to construct this class.
   */
  public static final String[] TAG_HANDLERS = {
      //TAG           CLASS
      "hd:byo_nsog",    ByoNsogBean.class.getName(),
      "hd:byo_nsog_list_entry", ByoNsogBean.class.getName()
  };


  // *** ATTRIBUTES ***

  /** byo_nbr
   * Attrs:
   *   byo_nbr
   *   nsog_nbr
   *   crt_dt
   *   str_nbr
   *   shrt_str_nm
   *   mkt_nbr
   *   shrt_mkt_nm
   *   mer_dept_nbr
   *   shrt_dept_nm
   *   mrchnt_rsparea_id
   *   nsog_stat_cd
   *   user_id
   *   str_open_dt
   *   sls_hist_bgn_dt
   *   sls_hist_end_dt
   *   expctd_arvl_dt
   *   can_elig_dt
   *   nsog_sls_adj_ftr
   *   nsog_tot_cost_amt
   *   nsog_disc_cost_amt
   *   nsog_tot_retl_amt
   *   imkup_pct
   *   nsog_chk_out_ts
   *   nsog_chk_in_ts
   *   last_upd_pgm_id
   *   last_upd_user_id
   *   last_upd_ts
   *   ord_dflt_wos_wks
   */
  Integer _byoNbr = null;
  /**
   * Each value field is paired with an ATTR_ constant that gives its XML attribute name. The same
   * constant is used for reading in processNode and setAttributes and for writing in toString, so
   * renaming one changes both directions.
   */
  static final String ATTR_byoNbr = "byo_nbr";
  Integer _nsogNbr = null;
  static final String ATTR_nsogNbr = "nsog_nbr";
  /**
   * Date fields are parsed by Utils.getDateAttr. The text format it accepts is decided there, not
   * in this class.
   */
  Date _crtDt = null;
  static final String ATTR_crtDt = "crt_dt";
  Integer _strNbr = null;
  static final String ATTR_strNbr = "str_nbr";
  String _shrtStrNm = null;
  static final String ATTR_shrtStrNm = "shrt_str_nm";
  Integer _mktNbr = null;
  static final String ATTR_mktNbr = "mkt_nbr";
  String _shrtMktNm = null;
  static final String ATTR_shrtMktNm = "shrt_mkt_nm";
  Integer _merDeptNbr = null;
  static final String ATTR_merDeptNbr = "mer_dept_nbr";
  String _shrtDeptNm = null;
  static final String ATTR_shrtDeptNm = "shrt_dept_nm";
  String _mrchntRspareaId = null;
  static final String ATTR_mrchntRspareaId = "mrchnt_rsparea_id";
  String _nsogStatCd = null;
  static final String ATTR_nsogStatCd = "nsog_stat_cd";
  String _userId = null;
  static final String ATTR_userId = "user_id";
  Date _strOpenDt = null;
  static final String ATTR_strOpenDt = "str_open_dt";
  Date _slsHistBgnDt = null;
  static final String ATTR_slsHistBgnDt = "sls_hist_bgn_dt";
  Date _slsHistEndDt = null;
  static final String ATTR_slsHistEndDt = "sls_hist_end_dt";
  Date _expctdArvlDt = null;
  static final String ATTR_expctdArvlDt = "expctd_arvl_dt";
  Date _canEligDt = null;
  static final String ATTR_canEligDt = "can_elig_dt";
  /**
   * The amount, factor and percent fields are Float, so values from the XML are held in single
   * precision. toString prints them with Float.toString, so 1.5f is written as 1.5.
   */
  Float _nsogSlsAdjFtr = null;
  static final String ATTR_nsogSlsAdjFtr = "nsog_sls_adj_ftr";
  Float _nsogTotCostAmt = null;
  static final String ATTR_nsogTotCostAmt = "nsog_tot_cost_amt";
  Float _nsogDiscCostAmt = null;
  static final String ATTR_nsogDiscCostAmt = "nsog_disc_cost_amt";
  Float _nsogTotRetlAmt = null;
  static final String ATTR_nsogTotRetlAmt = "nsog_tot_retl_amt";
  Float _imkupPct = null;
  static final String ATTR_imkupPct = "imkup_pct";
  /**
   * The two NullOrTs fields are built directly from the raw attribute string instead of through
   * Utils. They are assigned only when the attribute exists on the element.
   */
  NullOrTs _nsogChkOutTs = null;
  static final String ATTR_nsogChkOutTs = "nsog_chk_out_ts";
  NullOrTs _nsogChkInTs = null;
  static final String ATTR_nsogChkInTs = "nsog_chk_in_ts";
  String _lastUpdPgmId = null;
  static final String ATTR_lastUpdPgmId = "last_upd_pgm_id";
  String _lastUpdUserId = null;
  static final String ATTR_lastUpdUserId = "last_upd_user_id";
  /**
   * last_upd_ts is the only attribute read with Utils.getTimestampAttr and kept as a
   * java.sql.Timestamp.
   */
  Timestamp _lastUpdTs = null;
  static final String ATTR_lastUpdTs = "last_upd_ts";
  Integer _ordDfltWosWks = null;
  static final String ATTR_ordDfltWosWks = "ord_dflt_wos_wks";

  /**
   * Creates a new instance
   */
  public ByoNsogBean() {
    // Every field starts as null, so a bean built this way throws from every getter until
    // processNode or setAttributes has filled it.
    super();
  }


  /**
   * Creates a new instance with an XML message object
   */
  public ByoNsogBean(Node node) throws XmlMsgException {
    super();
    // Parsing happens inside the constructor, so a malformed node makes construction itself throw
    // XmlMsgException.
    processNode(node);
  }


  /**
   * Called by constructor.  Instantiates a new instance with the
   *  attributes of an XML message object
   */
  public void processNode(Node node) throws XmlMsgException {
    // The base class processes the node first. Its attributes are therefore read before any of
    // this class's fields are assigned.
    super.processNode(node);
    Element root;
    // A whole Document is accepted by parsing its root element, so callers may pass either a
    // document or a single element.
    if (node instanceof Document) {
      root = ((Document) node).getDocumentElement();
    } else {
      try {
        // Any other Node kind, such as a text node, fails this cast. The ClassCastException is
        // rethrown as XmlMsgException, so callers only need to handle the checked type.
        root = (Element) node;
      } catch (ClassCastException cce) {
        throw new XmlMsgException("expected node to be an Element");
      }
    }

    // Each line assigns its field from the Utils result for one attribute name on root. On a
    // reused bean these fields are replaced on every call, whatever the new element holds.
    _byoNbr = Utils.getIntegerAttr(ATTR_byoNbr,root);
    _nsogNbr = Utils.getIntegerAttr(ATTR_nsogNbr,root);
    _crtDt = Utils.getDateAttr(ATTR_crtDt,root);
    _strNbr = Utils.getIntegerAttr(ATTR_strNbr,root);
    _shrtStrNm = Utils.getStringAttr(ATTR_shrtStrNm,root);
    _mktNbr = Utils.getIntegerAttr(ATTR_mktNbr,root);
    _shrtMktNm = Utils.getStringAttr(ATTR_shrtMktNm,root);
    _merDeptNbr = Utils.getIntegerAttr(ATTR_merDeptNbr,root);
    _shrtDeptNm = Utils.getStringAttr(ATTR_shrtDeptNm,root);
    _mrchntRspareaId = Utils.getStringAttr(ATTR_mrchntRspareaId,root);
    _nsogStatCd = Utils.getStringAttr(ATTR_nsogStatCd,root);
    _userId = Utils.getStringAttr(ATTR_userId,root);
    _strOpenDt = Utils.getDateAttr(ATTR_strOpenDt,root);
    _slsHistBgnDt = Utils.getDateAttr(ATTR_slsHistBgnDt,root);
    _slsHistEndDt = Utils.getDateAttr(ATTR_slsHistEndDt,root);
    _expctdArvlDt = Utils.getDateAttr(ATTR_expctdArvlDt,root);
    _canEligDt = Utils.getDateAttr(ATTR_canEligDt,root);
    _nsogSlsAdjFtr = Utils.getFloatAttr(ATTR_nsogSlsAdjFtr,root);
    _nsogTotCostAmt = Utils.getFloatAttr(ATTR_nsogTotCostAmt,root);
    _nsogDiscCostAmt = Utils.getFloatAttr(ATTR_nsogDiscCostAmt,root);
    _nsogTotRetlAmt = Utils.getFloatAttr(ATTR_nsogTotRetlAmt,root);
    _imkupPct = Utils.getFloatAttr(ATTR_imkupPct,root);
    // timestamps that may be null are only wrapped when the attribute is present
    if (root.hasAttribute(ATTR_nsogChkOutTs)) {
      _nsogChkOutTs = new NullOrTs(root.getAttribute(ATTR_nsogChkOutTs));
    }
    if (root.hasAttribute(ATTR_nsogChkInTs)) {
      _nsogChkInTs = new NullOrTs(root.getAttribute(ATTR_nsogChkInTs));
    }
    _lastUpdPgmId = Utils.getStringAttr(ATTR_lastUpdPgmId,root);
    _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId,root);
    _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs,root);
    _ordDfltWosWks = Utils.getIntegerAttr(ATTR_ordDfltWosWks,root);

  }


  /**
   * Returns the associated XML MESSAGE tag.
   */
  public String getBeanTag(){
      // This always returns the list-entry tag, whether or not the bean came from hd:byo_nsog.
      // toString instead picks its tag from isListEntry, so the two can differ.
      return "hd:byo_nsog_list_entry";
  }


  /**
   * Called by constructor.  Instantiates a new instance with the
   *  attributes of an XML message object
   */
  public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
    // This is the SAX counterpart of processNode and reads the same attributes in the same order.
    // The base class again handles its own attributes first.
    super.setAttributes(tagName, atts);

    _byoNbr = Utils.getIntegerAttr(ATTR_byoNbr,atts);
    _nsogNbr = Utils.getIntegerAttr(ATTR_nsogNbr,atts);
    _crtDt = Utils.getDateAttr(ATTR_crtDt,atts);
    _strNbr = Utils.getIntegerAttr(ATTR_strNbr,atts);
    _shrtStrNm = Utils.getStringAttr(ATTR_shrtStrNm,atts);
    _mktNbr = Utils.getIntegerAttr(ATTR_mktNbr,atts);
    _shrtMktNm = Utils.getStringAttr(ATTR_shrtMktNm,atts);
    _merDeptNbr = Utils.getIntegerAttr(ATTR_merDeptNbr,atts);
    _shrtDeptNm = Utils.getStringAttr(ATTR_shrtDeptNm,atts);
    _mrchntRspareaId = Utils.getStringAttr(ATTR_mrchntRspareaId,atts);
    _nsogStatCd = Utils.getStringAttr(ATTR_nsogStatCd,atts);
    _userId = Utils.getStringAttr(ATTR_userId,atts);
    _strOpenDt = Utils.getDateAttr(ATTR_strOpenDt,atts);
    _slsHistBgnDt = Utils.getDateAttr(ATTR_slsHistBgnDt,atts);
    _slsHistEndDt = Utils.getDateAttr(ATTR_slsHistEndDt,atts);
    _expctdArvlDt = Utils.getDateAttr(ATTR_expctdArvlDt,atts);
    _canEligDt = Utils.getDateAttr(ATTR_canEligDt,atts);
    _nsogSlsAdjFtr = Utils.getFloatAttr(ATTR_nsogSlsAdjFtr,atts);
    _nsogTotCostAmt = Utils.getFloatAttr(ATTR_nsogTotCostAmt,atts);
    _nsogDiscCostAmt = Utils.getFloatAttr(ATTR_nsogDiscCostAmt,atts);
    _nsogTotRetlAmt = Utils.getFloatAttr(ATTR_nsogTotRetlAmt,atts);
    _imkupPct = Utils.getFloatAttr(ATTR_imkupPct,atts);
    // timestamps that may be null are only wrapped when the attribute is present
    if (atts.getValue(ATTR_nsogChkOutTs) != null) {
      _nsogChkOutTs = new NullOrTs(atts.getValue(ATTR_nsogChkOutTs));
    }
    if (atts.getValue(ATTR_nsogChkInTs) != null) {
      _nsogChkInTs = new NullOrTs(atts.getValue(ATTR_nsogChkInTs));
    }
    _lastUpdPgmId = Utils.getStringAttr(ATTR_lastUpdPgmId,atts);
    _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId,atts);
    _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs,atts);
    _ordDfltWosWks = Utils.getIntegerAttr(ATTR_ordDfltWosWks,atts);

  }


  /**
   * byo_nbr
   */
  public Integer getByoNbr() throws AttributeNotSetException {
    // Each getter below follows this pattern: a null field means never set, and it is reported by
    // throwing instead of returning null. Callers must catch AttributeNotSetException or know the
    // attribute was supplied.
    if (_byoNbr == null) {
      throw new AttributeNotSetException("byo_nbr not set");
    }
    return _byoNbr;
  }

  /**
   * nsog_nbr
   */
  public Integer getNsogNbr() throws AttributeNotSetException {
    if (_nsogNbr == null) {
      throw new AttributeNotSetException("nsog_nbr not set");
    }
    return _nsogNbr;
  }

  /**
   * crt_dt
   */
  public Date getCrtDt() throws AttributeNotSetException {
    if (_crtDt == null) {
      throw new AttributeNotSetException("crt_dt not set");
    }
    return _crtDt;
  }

  /**
   * str_nbr
   */
  public Integer getStrNbr() throws AttributeNotSetException {
    if (_strNbr == null) {
      throw new AttributeNotSetException("str_nbr not set");
    }
    return _strNbr;
  }

  /**
   * shrt_str_nm
   */
  public String getShrtStrNm() throws AttributeNotSetException {
    if (_shrtStrNm == null) {
      throw new AttributeNotSetException("shrt_str_nm not set");
    }
    return _shrtStrNm;
  }

  /**
   * mkt_nbr
   */
  public Integer getMktNbr() throws AttributeNotSetException {
    if (_mktNbr == null) {
      throw new AttributeNotSetException("mkt_nbr not set");
    }
    return _mktNbr;
  }

  /**
   * shrt_mkt_nm
   */
  public String getShrtMktNm() throws AttributeNotSetException {
    if (_shrtMktNm == null) {
      throw new AttributeNotSetException("shrt_mkt_nm not set");
    }
    return _shrtMktNm;
  }

  /**
   * mer_dept_nbr
   */
  public Integer getMerDeptNbr() throws AttributeNotSetException {
    if (_merDeptNbr == null) {
      throw new AttributeNotSetException("mer_dept_nbr not set");
    }
    return _merDeptNbr;
  }

  /**
   * shrt_dept_nm
   */
  public String getShrtDeptNm() throws AttributeNotSetException {
    if (_shrtDeptNm == null) {
      throw new AttributeNotSetException("shrt_dept_nm not set");
    }
    return _shrtDeptNm;
  }

  /**
   * mrchnt_rsparea_id
   */
  public String getMrchntRspareaId() throws AttributeNotSetException {
    if (_mrchntRspareaId == null) {
      throw new AttributeNotSetException("mrchnt_rsparea_id not set");
    }
    return _mrchntRspareaId;
  }

  /**
   * nsog_stat_cd
   */
  public String getNsogStatCd() throws AttributeNotSetException {
    if (_nsogStatCd == null) {
      throw new AttributeNotSetException("nsog_stat_cd not set");
    }
    return _nsogStatCd;
  }

  /**
   * user_id
   */
  public String getUserId() throws AttributeNotSetException {
    if (_userId == null) {
      throw new AttributeNotSetException("user_id not set");
    }
    return _userId;
  }

  /**
   * str_open_dt
   */
  public Date getStrOpenDt() throws AttributeNotSetException {
    if (_strOpenDt == null) {
      throw new AttributeNotSetException("str_open_dt not set");
    }
    return _strOpenDt;
  }

  /**
   * sls_hist_bgn_dt
   */
  public Date getSlsHistBgnDt() throws AttributeNotSetException {
    if (_slsHistBgnDt == null) {
      throw new AttributeNotSetException("sls_hist_bgn_dt not set");
    }
    return _slsHistBgnDt;
  }

  /**
   * sls_hist_end_dt
   */
  public Date getSlsHistEndDt() throws AttributeNotSetException {
    if (_slsHistEndDt == null) {
      throw new AttributeNotSetException("sls_hist_end_dt not set");
    }
    return _slsHistEndDt;
  }

  /**
   * expctd_arvl_dt
   */
  public Date getExpctdArvlDt() throws AttributeNotSetException {
    if (_expctdArvlDt == null) {
      throw new AttributeNotSetException("expctd_arvl_dt not set");
    }
    return _expctdArvlDt;
  }

  /**
   * can_elig_dt
   */
  public Date getCanEligDt() throws AttributeNotSetException {
    if (_canEligDt == null) {
      throw new AttributeNotSetException("can_elig_dt not set");
    }
    return _canEligDt;
  }

  /**
   * nsog_sls_adj_ftr
   */
  public Float getNsogSlsAdjFtr() throws AttributeNotSetException {
    if (_nsogSlsAdjFtr == null) {
      throw new AttributeNotSetException("nsog_sls_adj_ftr not set");
    }
    return _nsogSlsAdjFtr;
  }

  /**
   * nsog_tot_cost_amt
   */
  public Float getNsogTotCostAmt() throws AttributeNotSetException {
    if (_nsogTotCostAmt == null) {
      throw new AttributeNotSetException("nsog_tot_cost_amt not set");
    }
    return _nsogTotCostAmt;
  }

  /**
   * nsog_disc_cost_amt
   */
  public Float getNsogDiscCostAmt() throws AttributeNotSetException {
    if (_nsogDiscCostAmt == null) {
      throw new AttributeNotSetException("nsog_disc_cost_amt not set");
    }
    return _nsogDiscCostAmt;
  }

  /**
   * nsog_tot_retl_amt
   */
  public Float getNsogTotRetlAmt() throws AttributeNotSetException {
    if (_nsogTotRetlAmt == null) {
      throw new AttributeNotSetException("nsog_tot_retl_amt not set");
    }
    return _nsogTotRetlAmt;
  }

  /**
   * imkup_pct
   */
  public Float getImkupPct() throws AttributeNotSetException {
    if (_imkupPct == null) {
      throw new AttributeNotSetException("imkup_pct not set");
    }
    return _imkupPct;
  }

  /**
   * nsog_chk_out_ts
   */
  public NullOrTs getNsogChkOutTs() throws AttributeNotSetException {
    // The exception is thrown only when the attribute was missing altogether. Any present
    // attribute yields a NullOrTs object built from its text, so whatever that text holds is left
    // to NullOrTs to interpret.
    if (_nsogChkOutTs == null) {
      throw new AttributeNotSetException("nsog_chk_out_ts not set");
    }
    return _nsogChkOutTs;
  }

  /**
   * nsog_chk_in_ts
   */
  public NullOrTs getNsogChkInTs() throws AttributeNotSetException {
    if (_nsogChkInTs == null) {
      throw new AttributeNotSetException("nsog_chk_in_ts not set");
    }
    return _nsogChkInTs;
  }

  /**
   * last_upd_pgm_id
   */
  public String getLastUpdPgmId() throws AttributeNotSetException {
    if (_lastUpdPgmId == null) {
      throw new AttributeNotSetException("last_upd_pgm_id not set");
    }
    return _lastUpdPgmId;
  }

  /**
   * last_upd_user_id
   */
  public String getLastUpdUserId() throws AttributeNotSetException {
    if (_lastUpdUserId == null) {
      throw new AttributeNotSetException("last_upd_user_id not set");
    }
    return _lastUpdUserId;
  }

  /**
   * last_upd_ts
   */
  public Timestamp getLastUpdTs() throws AttributeNotSetException {
    if (_lastUpdTs == null) {
      throw new AttributeNotSetException("last_upd_ts not set");
    }
    return _lastUpdTs;
  }

  /**
   * ord_dflt_wos_wks
   */
  public Integer getOrdDfltWosWks() throws AttributeNotSetException {
    if (_ordDfltWosWks == null) {
      throw new AttributeNotSetException("ord_dflt_wos_wks not set");
    }
    return _ordDfltWosWks;
  }


  /**
   * Returns a String representation of this object.
   */
  public String toString() {
    // The element is built in a FastStringBuffer in a fixed order: open tag, set attributes in
    // field-declaration order, base-class text, then the closing marker.
    FastStringBuffer buff = new FastStringBuffer();
    buff.append("<").append(TAG_NAME);
    // isListEntry comes from the base class and adds the suffix. A list-entry bean opens as
    // "<hd:byo_nsog_list_entry " and any other bean opens as "<hd:byo_nsog ".
    if (isListEntry()) {
        buff.append("_list_entry");
    }
    buff.append(" ");
    // A null field is skipped entirely, so an unset attribute never appears in the output. For
    // example, a list entry with only byo_nbr 7 and nsog_nbr 3 set yields "<hd:byo_nsog_list_entry
    // byo_nbr='7' nsog_nbr='3' ", followed by the base text and "/>\n".
    if (_byoNbr != null) {
      buff.append(ATTR_byoNbr).append("='").append(_byoNbr.toString()).append("' ");
    }
    if (_nsogNbr != null) {
      buff.append(ATTR_nsogNbr).append("='").append(_nsogNbr.toString()).append("' ");
    }
    if (_crtDt != null) {
      buff.append(ATTR_crtDt).append("='").append(_crtDt.toString()).append("' ");
    }
    if (_strNbr != null) {
      buff.append(ATTR_strNbr).append("='").append(_strNbr.toString()).append("' ");
    }
    if (_shrtStrNm != null) {
      // The short store, market and department names pass through Utils.escapeAttr before being
      // placed inside the single quotes. The other string fields below are appended as they are.
      buff.append(ATTR_shrtStrNm).append("='").append(Utils.escapeAttr(_shrtStrNm)).append("' ");
    }
    if (_mktNbr != null) {
      buff.append(ATTR_mktNbr).append("='").append(_mktNbr.toString()).append("' ");
    }
    if (_shrtMktNm != null) {
      buff.append(ATTR_shrtMktNm).append("='").append(Utils.escapeAttr(_shrtMktNm)).append("' ");
    }
    if (_merDeptNbr != null) {
      buff.append(ATTR_merDeptNbr).append("='").append(_merDeptNbr.toString()).append("' ");
    }
    if (_shrtDeptNm != null) {
      buff.append(ATTR_shrtDeptNm).append("='").append(Utils.escapeAttr(_shrtDeptNm)).append("' ");
    }
    if (_mrchntRspareaId != null) {
      // This field is already a String, so toString returns the same text. It is written without
      // escapeAttr.
      buff.append(ATTR_mrchntRspareaId).append("='").append(_mrchntRspareaId.toString()).append("' ");
    }
    if (_nsogStatCd != null) {
      buff.append(ATTR_nsogStatCd).append("='").append(_nsogStatCd.toString()).append("' ");
    }
    if (_userId != null) {
      buff.append(ATTR_userId).append("='").append(_userId.toString()).append("' ");
    }
    if (_strOpenDt != null) {
      buff.append(ATTR_strOpenDt).append("='").append(_strOpenDt.toString()).append("' ");
    }
    if (_slsHistBgnDt != null) {
      buff.append(ATTR_slsHistBgnDt).append("='").append(_slsHistBgnDt.toString()).append("' ");
    }
    if (_slsHistEndDt != null) {
      buff.append(ATTR_slsHistEndDt).append("='").append(_slsHistEndDt.toString()).append("' ");
    }
    if (_expctdArvlDt != null) {
      buff.append(ATTR_expctdArvlDt).append("='").append(_expctdArvlDt.toString()).append("' ");
    }
    if (_canEligDt != null) {
      buff.append(ATTR_canEligDt).append("='").append(_canEligDt.toString()).append("' ");
    }
    if (_nsogSlsAdjFtr != null) {
      // Float.toString decides the printed form, so large or tiny values may appear in exponent
      // notation, for example 1.0E7.
      buff.append(ATTR_nsogSlsAdjFtr).append("='").append(_nsogSlsAdjFtr.toString()).append("' ");
    }
    if (_nsogTotCostAmt != null) {
      buff.append(ATTR_nsogTotCostAmt).append("='").append(_nsogTotCostAmt.toString()).append("' ");
    }
    if (_nsogDiscCostAmt != null) {
      buff.append(ATTR_nsogDiscCostAmt).append("='").append(_nsogDiscCostAmt.toString()).append("' ");
    }
    if (_nsogTotRetlAmt != null) {
      buff.append(ATTR_nsogTotRetlAmt).append("='").append(_nsogTotRetlAmt.toString()).append("' ");
    }
    if (_imkupPct != null) {
      buff.append(ATTR_imkupPct).append("='").append(_imkupPct.toString()).append("' ");
    }
    if (_nsogChkOutTs != null) {
      // Check-out and check-in are written with NullOrTs.toString, so the text that appears is
      // whatever that class produces.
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
      // Timestamp.toString writes the value in JDBC escape form with fractional seconds, for
      // example 2000-01-02 03:04:05.0.
      buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
    }
    if (_ordDfltWosWks != null) {
      buff.append(ATTR_ordDfltWosWks).append("='").append(_ordDfltWosWks.toString()).append("' ");
    }
    // The base class's string is inserted after this class's attributes and before the closing
    // "/>". Whatever it returns therefore ends up inside the open tag.
    buff.append(super.toString());
    // The element always closes itself and ends with a newline. ByoNsogList.toString puts a tab
    // before each entry, giving one indented line per bean.
    buff.append("/>\n");
    return buff.toString();
  }

}
