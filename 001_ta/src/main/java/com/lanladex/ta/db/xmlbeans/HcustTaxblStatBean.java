/*
 * Holds one row of five optional attributes. They are read from a DOM node through processNode or
 * from SAX attributes through setAttributes, and written back as one self-closing element by
 * toString. Both read paths let the parent ListEntryBean read the input first, then reassign all
 * five fields, so each call replaces earlier values. Getters throw AttributeNotSetException for a
 * null field, and toString leaves null fields out.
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

public class HcustTaxblStatBean extends ListEntryBean {

  // XML tag name
  public static final String TAG_NAME = "hd:hcust_taxbl_stat";

  // all xml tag names handled by this bean
  public static String[] TAG_HANDLERS = {
    TAG_NAME, HcustTaxblStatBean.class.getName(),
    TAG_NAME + "_list_entry", HcustTaxblStatBean.class.getName()
  };

  /**
   * Leaves every field null until a read path fills it, so any getter called first throws
   * AttributeNotSetException.
   */
  public HcustTaxblStatBean() {
  }

  /**
   * Builds the bean straight from a DOM node; a failure in processNode escapes the constructor as
   * XmlMsgException.
   */
  public HcustTaxblStatBean(Node node) throws XmlMsgException {
    this.processNode(node);
  }

  public void processNode(Node node) throws XmlMsgException {
    // The parent reads the raw node before the Document/Element check, so it sees the same input
    // as this method.
    super.processNode(node);
    Element root;
    // A Document is unwrapped to its root element; any other non-Element node fails the cast and
    // is reported as XmlMsgException.
    if (node instanceof Document) {
      root = ((Document) node).getDocumentElement();
    } else {
      try {
        root = (Element) node;
      } catch (ClassCastException cce) {
        throw new XmlMsgException("expected node to be an Element");
      }
    }
    // All five fields are reassigned on each call, with no presence check, from whatever Utils
    // returns for this element.
    _strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, root);
    _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
    _lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, root);
    _taxblStatCd = Utils.getIntegerAttr(ATTR_taxblStatCd, root);
    _taxPayAgreeCd = Utils.getIntegerAttr(ATTR_taxPayAgreeCd, root);
  }

  /**
   * Always reports the list-entry tag; toString picks the suffix through isListEntry instead.
   */
  public String getBeanTag() {
    return TAG_NAME + "_list_entry";
  }

  public void setAttributes(String tagName, Attributes atts)
         throws XmlMsgException {
    // SAX counterpart of processNode: the same parent-first order and the same five fields, read
    // from the attribute list.
    super.setAttributes(tagName, atts);
    _strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, atts);
    _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
    _lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, atts);
    _taxblStatCd = Utils.getIntegerAttr(ATTR_taxblStatCd, atts);
    _taxPayAgreeCd = Utils.getIntegerAttr(ATTR_taxPayAgreeCd, atts);
  }

  /**
   * A null field means the attribute was never set, so this throws rather than returning null; the
   * other getters follow the same rule.
   */
  public Integer getStrSvcHcustNbr() throws AttributeNotSetException {
    if (_strSvcHcustNbr == null)
      throw new AttributeNotSetException(ATTR_strSvcHcustNbr + " not set");
    return _strSvcHcustNbr;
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

  public Integer getTaxblStatCd() throws AttributeNotSetException {
    if (_taxblStatCd == null)
      throw new AttributeNotSetException(ATTR_taxblStatCd + " not set");
    return _taxblStatCd;
  }

  public Integer getTaxPayAgreeCd() throws AttributeNotSetException {
    if (_taxPayAgreeCd == null)
      throw new AttributeNotSetException(ATTR_taxPayAgreeCd + " not set");
    return _taxPayAgreeCd;
  }

  /**
   * Each non-null field goes out as name='value' plus a space, in field order, then the parent's
   * text inside the open tag, then />. With only taxbl_stat_cd 2 set, the attribute part is
   * taxbl_stat_cd='2' followed by a space.
   */
  public String toString() {
    FastStringBuffer buff = new FastStringBuffer();
    buff.append("<").append(TAG_NAME); 
    if (isListEntry()) buff.append("_list_entry");
    buff.append(" ");
    if (_strSvcHcustNbr != null) {
      buff.append(ATTR_strSvcHcustNbr).append("='")
          .append(_strSvcHcustNbr.toString()).append("' ");
    }
    if (_lastUpdUserId != null) {
      buff.append(ATTR_lastUpdUserId).append("='")
          .append(_lastUpdUserId.toString()).append("' ");
    }
    if (_lastUpdTs != null) {
      buff.append(ATTR_lastUpdTs).append("='")
          .append(_lastUpdTs.toString()).append("' ");
    }
    if (_taxblStatCd != null) {
      buff.append(ATTR_taxblStatCd).append("='")
          .append(_taxblStatCd.toString()).append("' ");
    }
    if (_taxPayAgreeCd != null) {
      buff.append(ATTR_taxPayAgreeCd).append("='")
          .append(_taxPayAgreeCd.toString()).append("' ");
    }
    // The parent's text is placed before the closing />, so anything it writes follows this bean's
    // attributes.
    buff.append(super.toString());
    buff.append("/>\n");
    return buff.toString();
  }

  // fields holding all the attributes
  Integer   _strSvcHcustNbr = null;
  /**
   * Each ATTR_ name serves the read paths, the getter's error message and toString alike, so
   * renaming it changes all three.
   */
  final static String ATTR_strSvcHcustNbr = "str_svc_hcust_nbr";
  String   _lastUpdUserId = null;
  final static String ATTR_lastUpdUserId = "last_upd_user_id";
  Date   _lastUpdTs = null;
  final static String ATTR_lastUpdTs = "last_upd_ts";
  Integer   _taxblStatCd = null;
  final static String ATTR_taxblStatCd = "taxbl_stat_cd";
  Integer   _taxPayAgreeCd = null;
  final static String ATTR_taxPayAgreeCd = "tax_pay_agree_cd";
}
