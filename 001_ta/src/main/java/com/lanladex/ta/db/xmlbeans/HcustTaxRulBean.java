/*
 * Holds one tax-rule row as a set of optional attributes. It can read them from a DOM node through
 * processNode or from SAX attributes through setAttributes, and writes them back out as one
 * self-closing element through toString. Both read paths first let the parent ListEntryBean read
 * the input, then fill the same fields, so either path leaves the bean in the same shape. Each
 * getter throws AttributeNotSetException when its field is null instead of returning null.
 * toString leaves null fields out, so an absent attribute and a set one stay distinguishable.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class HcustTaxRulBean extends ListEntryBean {

  // XML tag name
  public static final String TAG_NAME = "hd:hcust_tax_rul";

  // all xml tag names handled by this bean
  public static String[] TAG_HANDLERS = {
    TAG_NAME, HcustTaxRulBean.class.getName(),
    TAG_NAME + "_list_entry", HcustTaxRulBean.class.getName()
  };

  /**
   * Leaves every field null until processNode or setAttributes fills it, so any getter called
   * first throws AttributeNotSetException.
   */
  public HcustTaxRulBean() {
  }

  /**
   * Builds the bean straight from a DOM node; any XmlMsgException from processNode escapes the
   * constructor, so no half-filled bean is handed back.
   */
  public HcustTaxRulBean(Node node) throws XmlMsgException {
    this.processNode(node);
  }

  public void processNode(Node node) throws XmlMsgException {
    // The parent is given the raw node before the Document/Element check below, so it sees the
    // same input this method does.
    super.processNode(node);
    Element root;
    // A whole Document is unwrapped to its root element, so a bean can be built from a parsed
    // message as well as from one element inside it.
    if (node instanceof Document) {
      root = ((Document) node).getDocumentElement();
    } else {
      // Any other node kind, such as text or a comment, fails the cast, and that failure becomes
      // XmlMsgException so callers handle only the checked type.
      try {
        root = (Element) node;
      } catch (ClassCastException cce) {
        throw new XmlMsgException("expected node to be an Element");
      }
    }
    // Each field below is reassigned on every call from whatever Utils returns for this element,
    // so processing a second node replaces values from the first.
    _strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, root);
    _locTypCd = Utils.getStringAttr(ATTR_locTypCd, root);
    _locNbr = Utils.getStringAttr(ATTR_locNbr, root);
    _seqNbr = Utils.getIntegerAttr(ATTR_seqNbr, root);
    _jursdTypCd = Utils.getIntegerAttr(ATTR_jursdTypCd, root);
    _jursdLvlCd = Utils.getIntegerAttr(ATTR_jursdLvlCd, root);
    _jursdCd = Utils.getIntegerAttr(ATTR_jursdCd, root);
    _taxPaymtAuthFlg = Utils.getStringAttr(ATTR_taxPaymtAuthFlg, root);
    _taxExmptActvFlg = Utils.getStringAttr(ATTR_taxExmptActvFlg, root);
    _taxTypCd = Utils.getIntegerAttr(ATTR_taxTypCd, root);
    _taxCd = Utils.getIntegerAttr(ATTR_taxCd, root);
    _effBgnDt = Utils.getDateAttr(ATTR_effBgnDt, root);
    // Unlike the other fields, eff_end_dt is assigned only when the attribute exists, and its raw
    // text goes to NullOrDt rather than through Utils. When the attribute is absent the field
    // keeps its earlier value, which is null on a fresh bean.
    if (root.hasAttribute(ATTR_effEndDt))
      _effEndDt = new NullOrDt(root.getAttribute(ATTR_effEndDt));

    _taxExmptAmt = Utils.getFloatAttr(ATTR_taxExmptAmt, root);
    _taxExmptPct = Utils.getFloatAttr(ATTR_taxExmptPct, root);
    _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
    _lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, root);
  }

  /**
   * Always reports the list-entry tag, even for a bean read from a plain hd:hcust_tax_rul element;
   * toString instead chooses the suffix through isListEntry.
   */
  public String getBeanTag() {
    return TAG_NAME + "_list_entry";
  }

  public void setAttributes(String tagName, Attributes atts)
         throws XmlMsgException {
    // SAX counterpart of processNode: the same parent-first order and the same fields, read from
    // the attribute list instead of a DOM element.
    super.setAttributes(tagName, atts);
    _strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, atts);
    _locTypCd = Utils.getStringAttr(ATTR_locTypCd, atts);
    _locNbr = Utils.getStringAttr(ATTR_locNbr, atts);
    _seqNbr = Utils.getIntegerAttr(ATTR_seqNbr, atts);
    _jursdTypCd = Utils.getIntegerAttr(ATTR_jursdTypCd, atts);
    _jursdLvlCd = Utils.getIntegerAttr(ATTR_jursdLvlCd, atts);
    _jursdCd = Utils.getIntegerAttr(ATTR_jursdCd, atts);
    _taxPaymtAuthFlg = Utils.getStringAttr(ATTR_taxPaymtAuthFlg, atts);
    _taxExmptActvFlg = Utils.getStringAttr(ATTR_taxExmptActvFlg, atts);
    _taxTypCd = Utils.getIntegerAttr(ATTR_taxTypCd, atts);
    _taxCd = Utils.getIntegerAttr(ATTR_taxCd, atts);
    _effBgnDt = Utils.getDateAttr(ATTR_effBgnDt, atts);
    // Same rule as in processNode: a missing eff_end_dt leaves the field untouched instead of
    // resetting it.
    if (atts.getValue(ATTR_effEndDt) != null)
      _effEndDt = new NullOrDt(atts.getValue(ATTR_effEndDt));

    _taxExmptAmt = Utils.getFloatAttr(ATTR_taxExmptAmt, atts);
    _taxExmptPct = Utils.getFloatAttr(ATTR_taxExmptPct, atts);
    _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
    _lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, atts);
  }

  /**
   * Like every getter below, this turns a null field into AttributeNotSetException, so callers
   * must catch it rather than test the result for null.
   */
  public Integer getStrSvcHcustNbr() throws AttributeNotSetException {
    if (_strSvcHcustNbr == null)
      throw new AttributeNotSetException(ATTR_strSvcHcustNbr + " not set");
    return _strSvcHcustNbr;
  }

  public String getLocTypCd() throws AttributeNotSetException {
    if (_locTypCd == null)
      throw new AttributeNotSetException(ATTR_locTypCd + " not set");
    return _locTypCd;
  }

  public String getLocNbr() throws AttributeNotSetException {
    if (_locNbr == null)
      throw new AttributeNotSetException(ATTR_locNbr + " not set");
    return _locNbr;
  }

  public Integer getSeqNbr() throws AttributeNotSetException {
    if (_seqNbr == null)
      throw new AttributeNotSetException(ATTR_seqNbr + " not set");
    return _seqNbr;
  }

  public Integer getJursdTypCd() throws AttributeNotSetException {
    if (_jursdTypCd == null)
      throw new AttributeNotSetException(ATTR_jursdTypCd + " not set");
    return _jursdTypCd;
  }

  public Integer getJursdLvlCd() throws AttributeNotSetException {
    if (_jursdLvlCd == null)
      throw new AttributeNotSetException(ATTR_jursdLvlCd + " not set");
    return _jursdLvlCd;
  }

  public Integer getJursdCd() throws AttributeNotSetException {
    if (_jursdCd == null)
      throw new AttributeNotSetException(ATTR_jursdCd + " not set");
    return _jursdCd;
  }

  public String getTaxPaymtAuthFlg() throws AttributeNotSetException {
    if (_taxPaymtAuthFlg == null)
      throw new AttributeNotSetException(ATTR_taxPaymtAuthFlg + " not set");
    return _taxPaymtAuthFlg;
  }

  public String getTaxExmptActvFlg() throws AttributeNotSetException {
    if (_taxExmptActvFlg == null)
      throw new AttributeNotSetException(ATTR_taxExmptActvFlg + " not set");
    return _taxExmptActvFlg;
  }

  public Integer getTaxTypCd() throws AttributeNotSetException {
    if (_taxTypCd == null)
      throw new AttributeNotSetException(ATTR_taxTypCd + " not set");
    return _taxTypCd;
  }

  public Integer getTaxCd() throws AttributeNotSetException {
    if (_taxCd == null)
      throw new AttributeNotSetException(ATTR_taxCd + " not set");
    return _taxCd;
  }

  public Date getEffBgnDt() throws AttributeNotSetException {
    if (_effBgnDt == null)
      throw new AttributeNotSetException(ATTR_effBgnDt + " not set");
    return _effBgnDt;
  }

  /**
   * Returns the NullOrDt wrapper, not a Date; the wrapper is present whenever eff_end_dt appeared
   * in the input, whatever text it held.
   */
  public NullOrDt getEffEndDt() throws AttributeNotSetException {
    if (_effEndDt == null)
      throw new AttributeNotSetException(ATTR_effEndDt + " not set");
    return _effEndDt;
  }

  public Float getTaxExmptAmt() throws AttributeNotSetException {
    if (_taxExmptAmt == null)
      throw new AttributeNotSetException(ATTR_taxExmptAmt + " not set");
    return _taxExmptAmt;
  }

  public Float getTaxExmptPct() throws AttributeNotSetException {
    if (_taxExmptPct == null)
      throw new AttributeNotSetException(ATTR_taxExmptPct + " not set");
    return _taxExmptPct;
  }

  public String getLastUpdUserId() throws AttributeNotSetException {
    if (_lastUpdUserId == null)
      throw new AttributeNotSetException(ATTR_lastUpdUserId + " not set");
    return _lastUpdUserId;
  }

  public Date getLastUpdTs() throws AttributeNotSetException {
    if (_lastUpdTs == null)
      throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
    return _lastUpdTs;
  }

  /**
   * Writes the bean back as one self-closing element, each non-null field as name='value' plus a
   * space, in the order of the fields below. For example, with only seq_nbr 3 and tax_cd 7 set,
   * the tag is followed by seq_nbr='3' tax_cd='7', then the parent's text, then />.
   */
  public String toString() {
    FastStringBuffer buff = new FastStringBuffer();
    buff.append("<").append(TAG_NAME); 
    // The suffix depends on isListEntry from the parent, so the tag written here can differ from
    // getBeanTag, which always adds it.
    if (isListEntry()) buff.append("_list_entry");
    buff.append(" ");
    if (_strSvcHcustNbr != null) {
      buff.append(ATTR_strSvcHcustNbr).append("='")
          .append(_strSvcHcustNbr.toString()).append("' ");
    }
    if (_locTypCd != null) {
      buff.append(ATTR_locTypCd).append("='")
          .append(_locTypCd.toString()).append("' ");
    }
    if (_locNbr != null) {
      buff.append(ATTR_locNbr).append("='")
          .append(_locNbr.toString()).append("' ");
    }
    if (_seqNbr != null) {
      buff.append(ATTR_seqNbr).append("='")
          .append(_seqNbr.toString()).append("' ");
    }
    if (_jursdTypCd != null) {
      buff.append(ATTR_jursdTypCd).append("='")
          .append(_jursdTypCd.toString()).append("' ");
    }
    if (_jursdLvlCd != null) {
      buff.append(ATTR_jursdLvlCd).append("='")
          .append(_jursdLvlCd.toString()).append("' ");
    }
    if (_jursdCd != null) {
      buff.append(ATTR_jursdCd).append("='")
          .append(_jursdCd.toString()).append("' ");
    }
    if (_taxPaymtAuthFlg != null) {
      buff.append(ATTR_taxPaymtAuthFlg).append("='")
          .append(_taxPaymtAuthFlg.toString()).append("' ");
    }
    if (_taxExmptActvFlg != null) {
      buff.append(ATTR_taxExmptActvFlg).append("='")
          .append(_taxExmptActvFlg.toString()).append("' ");
    }
    if (_taxTypCd != null) {
      buff.append(ATTR_taxTypCd).append("='")
          .append(_taxTypCd.toString()).append("' ");
    }
    if (_taxCd != null) {
      buff.append(ATTR_taxCd).append("='")
          .append(_taxCd.toString()).append("' ");
    }
    // Dates are written with Date.toString, so their text follows that method's format and the JVM
    // default time zone.
    if (_effBgnDt != null) {
      buff.append(ATTR_effBgnDt).append("='")
          .append(_effBgnDt.toString()).append("' ");
    }
    if (_effEndDt != null) {
      buff.append(ATTR_effEndDt).append("='")
          .append(_effEndDt.toString()).append("' ");
    }
    if (_taxExmptAmt != null) {
      buff.append(ATTR_taxExmptAmt).append("='")
          .append(_taxExmptAmt.toString()).append("' ");
    }
    if (_taxExmptPct != null) {
      buff.append(ATTR_taxExmptPct).append("='")
          .append(_taxExmptPct.toString()).append("' ");
    }
    if (_lastUpdUserId != null) {
      buff.append(ATTR_lastUpdUserId).append("='")
          .append(_lastUpdUserId.toString()).append("' ");
    }
    if (_lastUpdTs != null) {
      buff.append(ATTR_lastUpdTs).append("='")
          .append(_lastUpdTs.toString()).append("' ");
    }
    // The parent's text lands inside the open tag before the closing />, so anything it writes
    // follows this bean's own attributes.
    buff.append(super.toString());
    buff.append("/>\n");
    return buff.toString();
  }

  // fields holding all the attributes
  Integer   _strSvcHcustNbr = null;
  /**
   * Each field sits next to its ATTR_ name. That name is used for reading, for the getter's error
   * message and for toString, so renaming it changes all three.
   */
  final static String ATTR_strSvcHcustNbr = "str_svc_hcust_nbr";
  String   _locTypCd = null;
  final static String ATTR_locTypCd = "loc_typ_cd";
  String   _locNbr = null;
  final static String ATTR_locNbr = "loc_nbr";
  Integer   _seqNbr = null;
  final static String ATTR_seqNbr = "seq_nbr";
  Integer   _jursdTypCd = null;
  final static String ATTR_jursdTypCd = "jursd_typ_cd";
  Integer   _jursdLvlCd = null;
  final static String ATTR_jursdLvlCd = "jursd_lvl_cd";
  Integer   _jursdCd = null;
  final static String ATTR_jursdCd = "jursd_cd";
  String   _taxPaymtAuthFlg = null;
  final static String ATTR_taxPaymtAuthFlg = "tax_paymt_auth_flg";
  String   _taxExmptActvFlg = null;
  final static String ATTR_taxExmptActvFlg = "tax_exmpt_actv_flg";
  Integer   _taxTypCd = null;
  final static String ATTR_taxTypCd = "tax_typ_cd";
  Integer   _taxCd = null;
  final static String ATTR_taxCd = "tax_cd";
  Date   _effBgnDt = null;
  final static String ATTR_effBgnDt = "eff_bgn_dt";
  /**
   * Typed as NullOrDt rather than Date, and built from the raw attribute text in both read paths.
   */
  NullOrDt   _effEndDt = null;
  final static String ATTR_effEndDt = "eff_end_dt";
  Float   _taxExmptAmt = null;
  final static String ATTR_taxExmptAmt = "tax_exmpt_amt";
  Float   _taxExmptPct = null;
  final static String ATTR_taxExmptPct = "tax_exmpt_pct";
  String   _lastUpdUserId = null;
  final static String ATTR_lastUpdUserId = "last_upd_user_id";
  Date   _lastUpdTs = null;
  final static String ATTR_lastUpdTs = "last_upd_ts";
}
