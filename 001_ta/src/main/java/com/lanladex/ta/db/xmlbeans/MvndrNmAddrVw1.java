/*
 * Maps one hd:mvndr_nm_addr_vw1 XML element to a bean of thirty-six attribute fields, an array of
 * MvndrAddrBean children and one StatusBean, and writes it back out as XML text. It is filled in
 * one of two ways. processNode walks a DOM element and builds the children and status itself.
 * setAttributes reads a SAX attribute list and leaves the children and status to arrive one at a
 * time through addChild. Fields hold null until an attribute fills them, and every getter throws
 * AttributeNotSetException on null instead of returning it; checkStatus hands a language code to
 * every child and then to the status bean.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The no-arg constructor and processNode both set _children and _status to non-null values, which
 * toString and checkStatus then dereference without null checks.
 */
public class MvndrNmAddrVw1 extends XmlTagBeanBase
  implements com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument
{

  /**
   * Same text as the literals in getBeanTag, toString and the first TAG_HANDLERS entry; those
   * spots use their own literals, so renaming the tag means editing each of them.
   */
  public static final String TAG_NAME = "hd:mvndr_nm_addr_vw1";
  // pairs of tag name and handler class name
  public static final String[] TAG_HANDLERS = {
   "hd:mvndr_nm_addr_vw1",
  MvndrNmAddrVw1.class                        .getName(),
   "hd:mvndr_addr",
  MvndrAddrBean  .class                        .getName(),
   "hd:mvndr_addr_list_entry",
  MvndrAddrBean  .class                        .getName(),
   "hd:stat",
  StatusBean     .class                        .getName()
  };
  /**
   * Attribute names shared by processNode, setAttributes and toString, so the name read from XML
   * is the one written back; the getters' error messages spell the names out separately as
   * literals.
   */
  static final String ATTR_mvndrNbr = "mvndr_nbr";
  static final String ATTR_merDeptNbr = "mer_dept_nbr";
  static final String ATTR_mvndrNm = "mvndr_nm";
  static final String ATTR_mvndrTypCd = "mvndr_typ_cd";
  static final String ATTR_mstrMvndrNbr = "mstr_mvndr_nbr";
  static final String ATTR_cvndrNbr = "cvndr_nbr";
  static final String ATTR_crtDt = "crt_dt";
  static final String ATTR_ediFlg = "edi_flg";
  static final String ATTR_adCoopFlg = "ad_coop_flg";
  static final String ATTR_rebtFlg = "rebt_flg";
  static final String ATTR_captnByoNbr = "captn_byo_nbr";
  static final String ATTR_upcDt = "upc_dt";
  static final String ATTR_rqstDelDt = "rqst_del_dt";
  static final String ATTR_currCurncTypCd = "curr_curnc_typ_cd";
  static final String ATTR_prevCurncTypCd = "prev_curnc_typ_cd";
  static final String ATTR_oldCurncTypeCd = "old_curnc_type_cd";
  static final String ATTR_currExchRt = "curr_exch_rt";
  static final String ATTR_currExchEffDt = "curr_exch_eff_dt";
  static final String ATTR_prevExchRt = "prev_exch_rt";
  static final String ATTR_prevExchEffDt = "prev_exch_eff_dt";
  static final String ATTR_oldExchRt = "old_exch_rt";
  static final String ATTR_oldExchEffDt = "old_exch_eff_dt";
  static final String ATTR_gstId = "gst_id";
  static final String ATTR_mvndrStatCd = "mvndr_stat_cd";
  static final String ATTR_prntrId = "prntr_id";
  static final String ATTR_lastUpdTs = "last_upd_ts";
  static final String ATTR_lastUpdUserId = "last_upd_user_id";
  static final String ATTR_incotermCd = "incoterm_cd";
  static final String ATTR_thdPliabInsrFlg = "thd_pliab_insr_flg";
  static final String ATTR_pliabChrgbFlg = "pliab_chrgb_flg";
  static final String ATTR_thdImprecFlg = "thd_imprec_flg";
  static final String ATTR_ediPaymtMethCd = "edi_paymt_meth_cd";
  static final String ATTR_thdWireFeeFlg = "thd_wire_fee_flg";
  static final String ATTR_frtfwdUseFlg = "frtfwd_use_flg";
  static final String ATTR_shpconTypCd = "shpcon_typ_cd";
  static final String ATTR_merCostBasisInd = "mer_cost_basis_ind";
  /**
   * Each field stays null until an attribute fills it, and null is how the getters and toString
   * tell an absent attribute from a present one.
   */
  java.lang.Integer _mvndrNbr = null;
  String _merDeptNbr = null;
  String _mvndrNm = null;
  String _mvndrTypCd = null;
  String _mstrMvndrNbr = null;
  String _cvndrNbr = null;
  java.util.Date _crtDt = null;
  Boolean _ediFlg = null;
  Boolean _adCoopFlg = null;
  Boolean _rebtFlg = null;
  String _captnByoNbr = null;
  /**
   * The NullOrDt and NullOrDec fields are assigned only when their attribute is present, unlike
   * the fields read through Utils, which are reassigned on every parse.
   */
  NullOrDt _upcDt = null;
  NullOrDt _rqstDelDt = null;
  String _currCurncTypCd = null;
  String _prevCurncTypCd = null;
  String _oldCurncTypeCd = null;
  NullOrDec _currExchRt = null;
  NullOrDt _currExchEffDt = null;
  NullOrDec _prevExchRt = null;
  NullOrDt _prevExchEffDt = null;
  NullOrDec _oldExchRt = null;
  NullOrDt _oldExchEffDt = null;
  String _gstId = null;
  java.lang.Integer _mvndrStatCd = null;
  String _prntrId = null;
  java.util.Date _lastUpdTs = null;
  String _lastUpdUserId = null;
  String _incotermCd = null;
  Boolean _thdPliabInsrFlg = null;
  Boolean _pliabChrgbFlg = null;
  Boolean _thdImprecFlg = null;
  String _ediPaymtMethCd = null;
  Boolean _thdWireFeeFlg = null;
  Boolean _frtfwdUseFlg = null;
  String _shpconTypCd = null;
  String _merCostBasisInd = null;
  /**
   * Address entries in the order they were found or added; empty rather than null when there are
   * none.
   */
  protected MvndrAddrBean [] _children;
  /**
   * Status for this element; a default StatusBean is used when no hd:stat was parsed, so
   * checkStatus and toString can call it without a null check.
   */
  protected StatusBean _status;
  /**
   * Starts with an empty array and a default status, so a bean built up through setAttributes and
   * addChild can still be printed or checked.
   */
  public MvndrNmAddrVw1()
  {
    _children = new MvndrAddrBean [0];
    _status = new StatusBean();
  }
  /**
   * Builds the bean at once from a DOM node; the fields start null, so processNode's present-only
   * assignments leave absent NullOrDt and NullOrDec fields null.
   */
  public MvndrNmAddrVw1(Node node)
          throws XmlMsgException
  {
    processNode(node);
  }
  /**
   * Accepts either a Document, whose root element is used, or an Element; any other node type is
   * rejected before a field is touched.
   */
  public void processNode(Node node)
          throws XmlMsgException
  {
    Element root;
    if (node instanceof Document) {
      root = ((Document)node).getDocumentElement();
    }
    else {
      // A failed cast is rethrown as XmlMsgException, the one exception type the method declares.
      try {
        root = (Element) node;
      } catch (ClassCastException cce) {
        throw new XmlMsgException("expected node to be an Element");
      }
    }
    // Plain attributes go through the typed Utils readers; each field is reassigned, so calling
    // processNode again replaces its earlier value.
    _mvndrNbr = Utils.getIntegerAttr(ATTR_mvndrNbr, root);
    _merDeptNbr = Utils.getStringAttr(ATTR_merDeptNbr, root);
    _mvndrNm = Utils.getStringAttr(ATTR_mvndrNm, root);
    _mvndrTypCd = Utils.getStringAttr(ATTR_mvndrTypCd, root);
    _mstrMvndrNbr = Utils.getStringAttr(ATTR_mstrMvndrNbr, root);
    _cvndrNbr = Utils.getStringAttr(ATTR_cvndrNbr, root);
    _crtDt = Utils.getDateAttr(ATTR_crtDt, root);
    _ediFlg = Utils.getBooleanAttr(ATTR_ediFlg, root);
    _adCoopFlg = Utils.getBooleanAttr(ATTR_adCoopFlg, root);
    _rebtFlg = Utils.getBooleanAttr(ATTR_rebtFlg, root);
    _captnByoNbr = Utils.getStringAttr(ATTR_captnByoNbr, root);
    // hasAttribute guards the wrapper types, so for an absent attribute the field keeps its
    // previous value instead of being reset; on a fresh bean that value is null.
    if (root.hasAttribute(ATTR_upcDt))
      _upcDt = new NullOrDt(root.getAttribute(ATTR_upcDt));
    if (root.hasAttribute(ATTR_rqstDelDt))
      _rqstDelDt = new NullOrDt(root.getAttribute(ATTR_rqstDelDt));
    _currCurncTypCd = Utils.getStringAttr(ATTR_currCurncTypCd, root);
    _prevCurncTypCd = Utils.getStringAttr(ATTR_prevCurncTypCd, root);
    _oldCurncTypeCd = Utils.getStringAttr(ATTR_oldCurncTypeCd, root);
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
    _gstId = Utils.getStringAttr(ATTR_gstId, root);
    _mvndrStatCd = Utils.getIntegerAttr(ATTR_mvndrStatCd, root);
    _prntrId = Utils.getStringAttr(ATTR_prntrId, root);
    _lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, root);
    _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
    _incotermCd = Utils.getStringAttr(ATTR_incotermCd, root);
    _thdPliabInsrFlg = Utils.getBooleanAttr(ATTR_thdPliabInsrFlg, root);
    _pliabChrgbFlg = Utils.getBooleanAttr(ATTR_pliabChrgbFlg, root);
    _thdImprecFlg = Utils.getBooleanAttr(ATTR_thdImprecFlg, root);
    _ediPaymtMethCd = Utils.getStringAttr(ATTR_ediPaymtMethCd, root);
    _thdWireFeeFlg = Utils.getBooleanAttr(ATTR_thdWireFeeFlg, root);
    _frtfwdUseFlg = Utils.getBooleanAttr(ATTR_frtfwdUseFlg, root);
    _shpconTypCd = Utils.getStringAttr(ATTR_shpconTypCd, root);
    _merCostBasisInd = Utils.getStringAttr(ATTR_merCostBasisInd, root);
    // getElementsByTagName searches all descendants in document order, not only direct children,
    // so entries at any depth are collected, while hd:mvndr_addr elements are not matched here.
    // Three list entries, for example, give a three-element array filled in that order.
    NodeList rows = root.getElementsByTagName("hd:mvndr_addr_list_entry");
    // The array is rebuilt, so children from an earlier parse or from earlier addChild calls are
    // dropped.
    _children = new MvndrAddrBean [rows.getLength()];
    for (int i = 0; i < _children.length; i++) {
      Node n = rows.item(i);
      // An exception from the MvndrAddrBean constructor leaves the attributes already set and
      // _children holding nulls in the slots not yet filled.
      _children[i] = new MvndrAddrBean(n);
    }
    // Only the first hd:stat in document order is used, searched among all descendants, so one
    // nested inside an address entry is taken when none comes before it; with no match a default
    // StatusBean is set.
    NodeList status = root.getElementsByTagName("hd:stat");
    if ( status.getLength() == 0 ) {
      _status = new StatusBean();
    }
    else {
      _status = new StatusBean(status.item(0));
    }
  } // processNode 
  /**
   * The SAX-side counterpart of processNode: tagName is not consulted, only attributes are read,
   * and _children and _status are left untouched for addChild to extend.
   */
  public void setAttributes(String tagName, org.xml.sax.Attributes atts) throws XmlMsgException
  {
    _mvndrNbr = Utils.getIntegerAttr(ATTR_mvndrNbr, atts);
    _merDeptNbr = Utils.getStringAttr(ATTR_merDeptNbr, atts);
    _mvndrNm = Utils.getStringAttr(ATTR_mvndrNm, atts);
    _mvndrTypCd = Utils.getStringAttr(ATTR_mvndrTypCd, atts);
    _mstrMvndrNbr = Utils.getStringAttr(ATTR_mstrMvndrNbr, atts);
    _cvndrNbr = Utils.getStringAttr(ATTR_cvndrNbr, atts);
    _crtDt = Utils.getDateAttr(ATTR_crtDt, atts);
    _ediFlg = Utils.getBooleanAttr(ATTR_ediFlg, atts);
    _adCoopFlg = Utils.getBooleanAttr(ATTR_adCoopFlg, atts);
    _rebtFlg = Utils.getBooleanAttr(ATTR_rebtFlg, atts);
    _captnByoNbr = Utils.getStringAttr(ATTR_captnByoNbr, atts);
    // Attributes.getValue returns null for an absent name, so the wrappers are built only for
    // present attributes and otherwise keep their previous value.
    if (atts.getValue(ATTR_upcDt) != null)
      _upcDt = new NullOrDt(atts.getValue(ATTR_upcDt));
    if (atts.getValue(ATTR_rqstDelDt) != null)
      _rqstDelDt = new NullOrDt(atts.getValue(ATTR_rqstDelDt));
    _currCurncTypCd = Utils.getStringAttr(ATTR_currCurncTypCd, atts);
    _prevCurncTypCd = Utils.getStringAttr(ATTR_prevCurncTypCd, atts);
    _oldCurncTypeCd = Utils.getStringAttr(ATTR_oldCurncTypeCd, atts);
    if (atts.getValue(ATTR_currExchRt) != null)
      _currExchRt = new NullOrDec(atts.getValue(ATTR_currExchRt));
    if (atts.getValue(ATTR_currExchEffDt) != null)
      _currExchEffDt = new NullOrDt(atts.getValue(ATTR_currExchEffDt));
    if (atts.getValue(ATTR_prevExchRt) != null)
      _prevExchRt = new NullOrDec(atts.getValue(ATTR_prevExchRt));
    if (atts.getValue(ATTR_prevExchEffDt) != null)
      _prevExchEffDt = new NullOrDt(atts.getValue(ATTR_prevExchEffDt));
    if (atts.getValue(ATTR_oldExchRt) != null)
      _oldExchRt = new NullOrDec(atts.getValue(ATTR_oldExchRt));
    if (atts.getValue(ATTR_oldExchEffDt) != null)
      _oldExchEffDt = new NullOrDt(atts.getValue(ATTR_oldExchEffDt));
    _gstId = Utils.getStringAttr(ATTR_gstId, atts);
    _mvndrStatCd = Utils.getIntegerAttr(ATTR_mvndrStatCd, atts);
    _prntrId = Utils.getStringAttr(ATTR_prntrId, atts);
    _lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, atts);
    _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
    _incotermCd = Utils.getStringAttr(ATTR_incotermCd, atts);
    _thdPliabInsrFlg = Utils.getBooleanAttr(ATTR_thdPliabInsrFlg, atts);
    _pliabChrgbFlg = Utils.getBooleanAttr(ATTR_pliabChrgbFlg, atts);
    _thdImprecFlg = Utils.getBooleanAttr(ATTR_thdImprecFlg, atts);
    _ediPaymtMethCd = Utils.getStringAttr(ATTR_ediPaymtMethCd, atts);
    _thdWireFeeFlg = Utils.getBooleanAttr(ATTR_thdWireFeeFlg, atts);
    _frtfwdUseFlg = Utils.getBooleanAttr(ATTR_frtfwdUseFlg, atts);
    _shpconTypCd = Utils.getStringAttr(ATTR_shpconTypCd, atts);
    _merCostBasisInd = Utils.getStringAttr(ATTR_merCostBasisInd, atts);
  } // setAttributes 
  /**
   * Same string as TAG_NAME; addChild puts a rejected child's getBeanTag into its error message.
   */
  public String getBeanTag() { return "hd:mvndr_nm_addr_vw1"; }

  /**
   * A StatusBean replaces the current status, so the last hd:stat added wins. An address bean is
   * appended by copying into an array one longer: with two children, an array of three is made,
   * both are copied and the new child goes to index 2. Each add copies the whole array, so n adds
   * copy about n squared over two elements. Any other bean type throws XmlMsgException naming its
   * tag.
   */
  @Override
  public void addChild(XmlTagBean child) throws XmlMsgException
  {
    if (child instanceof StatusBean) {
      _status = (StatusBean)child;
    }
    else if (child instanceof MvndrAddrBean) {
      // A null array counts as empty, so appending works even if _children was never set.
      int len = _children == null ? 0 : _children.length;
      MvndrAddrBean[] xc = new MvndrAddrBean[len+1];
      if ( len > 0 )
        System.arraycopy(_children, 0, xc, 0, len);
      xc[len] = (MvndrAddrBean)child;
      _children = xc;
    }
    else {
      throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
    }
  }
  /**
   * Every getter has this shape: the stored value is returned as is, and a null field, meaning the
   * attribute was never filled, throws AttributeNotSetException naming the attribute instead of
   * returning null.
   */
  public Integer getMvndrNbr()
          throws AttributeNotSetException {
    if (_mvndrNbr == null)
      throw new AttributeNotSetException("mvndr_nbr not set");
    return _mvndrNbr;
  }
  public String getMerDeptNbr()
          throws AttributeNotSetException {
    if (_merDeptNbr == null)
      throw new AttributeNotSetException("mer_dept_nbr not set");
    return _merDeptNbr;
  }
  public String getMvndrNm()
          throws AttributeNotSetException {
    if (_mvndrNm == null)
      throw new AttributeNotSetException("mvndr_nm not set");
    return _mvndrNm;
  }
  public String getMvndrTypCd()
          throws AttributeNotSetException {
    if (_mvndrTypCd == null)
      throw new AttributeNotSetException("mvndr_typ_cd not set");
    return _mvndrTypCd;
  }
  public String getMstrMvndrNbr()
          throws AttributeNotSetException {
    if (_mstrMvndrNbr == null)
      throw new AttributeNotSetException("mstr_mvndr_nbr not set");
    return _mstrMvndrNbr;
  }
  public String getCvndrNbr()
          throws AttributeNotSetException {
    if (_cvndrNbr == null)
      throw new AttributeNotSetException("cvndr_nbr not set");
    return _cvndrNbr;
  }
  public java.util.Date getCrtDt()
          throws AttributeNotSetException {
    if (_crtDt == null)
      throw new AttributeNotSetException("crt_dt not set");
    return _crtDt;
  }
  public Boolean getEdiFlg()
          throws AttributeNotSetException {
    if (_ediFlg == null)
      throw new AttributeNotSetException("edi_flg not set");
    return _ediFlg;
  }
  public Boolean getAdCoopFlg()
          throws AttributeNotSetException {
    if (_adCoopFlg == null)
      throw new AttributeNotSetException("ad_coop_flg not set");
    return _adCoopFlg;
  }
  public Boolean getRebtFlg()
          throws AttributeNotSetException {
    if (_rebtFlg == null)
      throw new AttributeNotSetException("rebt_flg not set");
    return _rebtFlg;
  }
  public String getCaptnByoNbr()
          throws AttributeNotSetException {
    if (_captnByoNbr == null)
      throw new AttributeNotSetException("captn_byo_nbr not set");
    return _captnByoNbr;
  }
  /**
   * Non-null here only means the upc_dt attribute was present and its text was handed to the
   * NullOrDt constructor; what the wrapper then holds is decided by NullOrDt.
   */
  public NullOrDt getUpcDt()
          throws AttributeNotSetException {
    if (_upcDt == null)
      throw new AttributeNotSetException("upc_dt not set");
    return _upcDt;
  }
  public NullOrDt getRqstDelDt()
          throws AttributeNotSetException {
    if (_rqstDelDt == null)
      throw new AttributeNotSetException("rqst_del_dt not set");
    return _rqstDelDt;
  }
  public String getCurrCurncTypCd()
          throws AttributeNotSetException {
    if (_currCurncTypCd == null)
      throw new AttributeNotSetException("curr_curnc_typ_cd not set");
    return _currCurncTypCd;
  }
  public String getPrevCurncTypCd()
          throws AttributeNotSetException {
    if (_prevCurncTypCd == null)
      throw new AttributeNotSetException("prev_curnc_typ_cd not set");
    return _prevCurncTypCd;
  }
  public String getOldCurncTypeCd()
          throws AttributeNotSetException {
    if (_oldCurncTypeCd == null)
      throw new AttributeNotSetException("old_curnc_type_cd not set");
    return _oldCurncTypeCd;
  }
  /**
   * Same rule with NullOrDec: the getter checks only that the attribute was present, not what the
   * wrapped value contains.
   */
  public NullOrDec getCurrExchRt()
          throws AttributeNotSetException {
    if (_currExchRt == null)
      throw new AttributeNotSetException("curr_exch_rt not set");
    return _currExchRt;
  }
  public NullOrDt getCurrExchEffDt()
          throws AttributeNotSetException {
    if (_currExchEffDt == null)
      throw new AttributeNotSetException("curr_exch_eff_dt not set");
    return _currExchEffDt;
  }
  public NullOrDec getPrevExchRt()
          throws AttributeNotSetException {
    if (_prevExchRt == null)
      throw new AttributeNotSetException("prev_exch_rt not set");
    return _prevExchRt;
  }
  public NullOrDt getPrevExchEffDt()
          throws AttributeNotSetException {
    if (_prevExchEffDt == null)
      throw new AttributeNotSetException("prev_exch_eff_dt not set");
    return _prevExchEffDt;
  }
  public NullOrDec getOldExchRt()
          throws AttributeNotSetException {
    if (_oldExchRt == null)
      throw new AttributeNotSetException("old_exch_rt not set");
    return _oldExchRt;
  }
  public NullOrDt getOldExchEffDt()
          throws AttributeNotSetException {
    if (_oldExchEffDt == null)
      throw new AttributeNotSetException("old_exch_eff_dt not set");
    return _oldExchEffDt;
  }
  public String getGstId()
          throws AttributeNotSetException {
    if (_gstId == null)
      throw new AttributeNotSetException("gst_id not set");
    return _gstId;
  }
  public Integer getMvndrStatCd()
          throws AttributeNotSetException {
    if (_mvndrStatCd == null)
      throw new AttributeNotSetException("mvndr_stat_cd not set");
    return _mvndrStatCd;
  }
  public String getPrntrId()
          throws AttributeNotSetException {
    if (_prntrId == null)
      throw new AttributeNotSetException("prntr_id not set");
    return _prntrId;
  }
  public java.util.Date getLastUpdTs()
          throws AttributeNotSetException {
    if (_lastUpdTs == null)
      throw new AttributeNotSetException("last_upd_ts not set");
    return _lastUpdTs;
  }
  public String getLastUpdUserId()
          throws AttributeNotSetException {
    if (_lastUpdUserId == null)
      throw new AttributeNotSetException("last_upd_user_id not set");
    return _lastUpdUserId;
  }
  public String getIncotermCd()
          throws AttributeNotSetException {
    if (_incotermCd == null)
      throw new AttributeNotSetException("incoterm_cd not set");
    return _incotermCd;
  }
  public Boolean getThdPliabInsrFlg()
          throws AttributeNotSetException {
    if (_thdPliabInsrFlg == null)
      throw new AttributeNotSetException("thd_pliab_insr_flg not set");
    return _thdPliabInsrFlg;
  }
  public Boolean getPliabChrgbFlg()
          throws AttributeNotSetException {
    if (_pliabChrgbFlg == null)
      throw new AttributeNotSetException("pliab_chrgb_flg not set");
    return _pliabChrgbFlg;
  }
  public Boolean getThdImprecFlg()
          throws AttributeNotSetException {
    if (_thdImprecFlg == null)
      throw new AttributeNotSetException("thd_imprec_flg not set");
    return _thdImprecFlg;
  }
  public String getEdiPaymtMethCd()
          throws AttributeNotSetException {
    if (_ediPaymtMethCd == null)
      throw new AttributeNotSetException("edi_paymt_meth_cd not set");
    return _ediPaymtMethCd;
  }
  public Boolean getThdWireFeeFlg()
          throws AttributeNotSetException {
    if (_thdWireFeeFlg == null)
      throw new AttributeNotSetException("thd_wire_fee_flg not set");
    return _thdWireFeeFlg;
  }
  public Boolean getFrtfwdUseFlg()
          throws AttributeNotSetException {
    if (_frtfwdUseFlg == null)
      throw new AttributeNotSetException("frtfwd_use_flg not set");
    return _frtfwdUseFlg;
  }
  public String getShpconTypCd()
          throws AttributeNotSetException {
    if (_shpconTypCd == null)
      throw new AttributeNotSetException("shpcon_typ_cd not set");
    return _shpconTypCd;
  }
  public String getMerCostBasisInd()
          throws AttributeNotSetException {
    if (_merCostBasisInd == null)
      throw new AttributeNotSetException("mer_cost_basis_ind not set");
    return _merCostBasisInd;
  }
  /**
   * Returns the internal array itself, not a copy, so changes to its elements show in this bean;
   * the field is replaced by a new array on the next addChild or processNode.
   */
  public MvndrAddrBean [] getMvndrAddrBeans() { return _children; }
  /**
   * Never null, since a default StatusBean is set when no status was parsed or added.
   */
  public StatusBean getStatusBean() { return _status; }
  /**
   * Attributes are written in a fixed order and only when non-null, each followed by a space. For
   * example, with only mvndr_nbr set to 5, the opening tag is <hd:mvndr_nm_addr_vw1 mvndr_nbr='5'
   * >. Values are written through their own toString, the name escaped.
   */
  @Override
  public String toString() {
    FastStringBuffer buff = new FastStringBuffer(1024);
    buff.append("<").append("hd:mvndr_nm_addr_vw1");
    // The space after the tag name is written even with no attributes, giving
    // <hd:mvndr_nm_addr_vw1 > in that case.
    buff.append(" ");
    if (_mvndrNbr != null) { buff .append(ATTR_mvndrNbr) .append("='") .append(_mvndrNbr.toString()) .append("' "); }
    if (_merDeptNbr != null) { buff .append(ATTR_merDeptNbr) .append("='") .append(_merDeptNbr.toString()) .append("' "); }
    if (_mvndrNm != null) { buff .append(ATTR_mvndrNm) .append("='") .append(Utils.escapeAttr(_mvndrNm)) .append("' "); }
    if (_mvndrTypCd != null) { buff .append(ATTR_mvndrTypCd) .append("='") .append(_mvndrTypCd.toString()) .append("' "); }
    if (_mstrMvndrNbr != null) { buff .append(ATTR_mstrMvndrNbr) .append("='") .append(_mstrMvndrNbr.toString()) .append("' "); }
    if (_cvndrNbr != null) { buff .append(ATTR_cvndrNbr) .append("='") .append(_cvndrNbr.toString()) .append("' "); }
    // java.util.Date.toString gives the JDK's fixed English form in the default time zone, and
    // that text is what appears in the attribute.
    if (_crtDt != null) { buff .append(ATTR_crtDt) .append("='") .append(_crtDt.toString()) .append("' "); }
    if (_ediFlg != null) { buff .append(ATTR_ediFlg) .append("='") .append(_ediFlg.toString()) .append("' "); }
    if (_adCoopFlg != null) { buff .append(ATTR_adCoopFlg) .append("='") .append(_adCoopFlg.toString()) .append("' "); }
    if (_rebtFlg != null) { buff .append(ATTR_rebtFlg) .append("='") .append(_rebtFlg.toString()) .append("' "); }
    if (_captnByoNbr != null) { buff .append(ATTR_captnByoNbr) .append("='") .append(_captnByoNbr.toString()) .append("' "); }
    // Wrapper fields are written through the NullOrDt and NullOrDec toString methods, so their
    // text form is decided there.
    if (_upcDt != null) { buff .append(ATTR_upcDt) .append("='") .append(_upcDt.toString()) .append("' "); }
    if (_rqstDelDt != null) { buff .append(ATTR_rqstDelDt) .append("='") .append(_rqstDelDt.toString()) .append("' "); }
    if (_currCurncTypCd != null) { buff .append(ATTR_currCurncTypCd) .append("='") .append(_currCurncTypCd.toString()) .append("' "); }
    if (_prevCurncTypCd != null) { buff .append(ATTR_prevCurncTypCd) .append("='") .append(_prevCurncTypCd.toString()) .append("' "); }
    if (_oldCurncTypeCd != null) { buff .append(ATTR_oldCurncTypeCd) .append("='") .append(_oldCurncTypeCd.toString()) .append("' "); }
    if (_currExchRt != null) { buff .append(ATTR_currExchRt) .append("='") .append(_currExchRt.toString()) .append("' "); }
    if (_currExchEffDt != null) { buff .append(ATTR_currExchEffDt) .append("='") .append(_currExchEffDt.toString()) .append("' "); }
    if (_prevExchRt != null) { buff .append(ATTR_prevExchRt) .append("='") .append(_prevExchRt.toString()) .append("' "); }
    if (_prevExchEffDt != null) { buff .append(ATTR_prevExchEffDt) .append("='") .append(_prevExchEffDt.toString()) .append("' "); }
    if (_oldExchRt != null) { buff .append(ATTR_oldExchRt) .append("='") .append(_oldExchRt.toString()) .append("' "); }
    if (_oldExchEffDt != null) { buff .append(ATTR_oldExchEffDt) .append("='") .append(_oldExchEffDt.toString()) .append("' "); }
    if (_gstId != null) { buff .append(ATTR_gstId) .append("='") .append(_gstId.toString()) .append("' "); }
    if (_mvndrStatCd != null) { buff .append(ATTR_mvndrStatCd) .append("='") .append(_mvndrStatCd.toString()) .append("' "); }
    if (_prntrId != null) { buff .append(ATTR_prntrId) .append("='") .append(_prntrId.toString()) .append("' "); }
    if (_lastUpdTs != null) { buff .append(ATTR_lastUpdTs) .append("='") .append(_lastUpdTs.toString()) .append("' "); }
    if (_lastUpdUserId != null) { buff .append(ATTR_lastUpdUserId) .append("='") .append(_lastUpdUserId.toString()) .append("' "); }
    if (_incotermCd != null) { buff .append(ATTR_incotermCd) .append("='") .append(_incotermCd.toString()) .append("' "); }
    if (_thdPliabInsrFlg != null) { buff .append(ATTR_thdPliabInsrFlg) .append("='") .append(_thdPliabInsrFlg.toString()) .append("' "); }
    if (_pliabChrgbFlg != null) { buff .append(ATTR_pliabChrgbFlg) .append("='") .append(_pliabChrgbFlg.toString()) .append("' "); }
    if (_thdImprecFlg != null) { buff .append(ATTR_thdImprecFlg) .append("='") .append(_thdImprecFlg.toString()) .append("' "); }
    if (_ediPaymtMethCd != null) { buff .append(ATTR_ediPaymtMethCd) .append("='") .append(_ediPaymtMethCd.toString()) .append("' "); }
    if (_thdWireFeeFlg != null) { buff .append(ATTR_thdWireFeeFlg) .append("='") .append(_thdWireFeeFlg.toString()) .append("' "); }
    if (_frtfwdUseFlg != null) { buff .append(ATTR_frtfwdUseFlg) .append("='") .append(_frtfwdUseFlg.toString()) .append("' "); }
    if (_shpconTypCd != null) { buff .append(ATTR_shpconTypCd) .append("='") .append(_shpconTypCd.toString()) .append("' "); }
    if (_merCostBasisInd != null) { buff .append(ATTR_merCostBasisInd) .append("='") .append(_merCostBasisInd.toString()) .append("' "); }
    // The opening tag ends with a newline; each child is then prefixed by one tab, and the status
    // follows the children with no indent.
    buff.append(">\n");
    for (int i = 0; i < _children.length; i++) {
      buff.append("\t").append(_children[i].toString());
    }
    buff.append(_status.toString());
    // The closing tag repeats the literal tag name and ends with a newline, like the opening tag.
    buff.append("</").append("hd:mvndr_nm_addr_vw1").append(">\n");
    return buff.toString();
  } // toString 
  /**
   * Children are checked first, in array order, then this bean's own status; the first
   * StatusException thrown stops the walk, so later children and the own status go unchecked.
   * lang_cd is passed unchanged to each.
   */
  public void checkStatus(String lang_cd) throws StatusException
  {
    for (int i = 0; i < _children.length; i++)
      _children[i].checkStatus(lang_cd);
    _status.checkStatus(lang_cd);
  } // checkStatus
} // class MvndrNmAddrVw1
