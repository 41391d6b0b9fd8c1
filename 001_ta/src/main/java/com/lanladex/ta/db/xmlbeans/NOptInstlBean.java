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

/**
 * <P>
 * One option install product for an order
 * </P>
 * <P>
 * DTD Specification:<BR>
 * <CODE>
 *  &lt;!ATTLIST hd:n_opt_instl hd:xmlns CDATA #FIXED "hd:db30-engine.xsd"&gt;<BR>
 *  &lt;!-- One option install product for an order --&gt;<BR>
 *  &lt;!ELEMENT hd:n_opt_instl EMPTY &gt;<BR>
 *  &lt;!ATTLIST hd:n_opt_instl cust_ord_nbr CDATA #IMPLIED &gt;<BR>
 *  &lt;!ATTLIST hd:n_opt_instl instl_line_nbr CDATA #IMPLIED &gt;<BR>
 *  &lt;!ATTLIST hd:n_opt_instl str_nbr CDATA #IMPLIED &gt;<BR>
 *  &lt;!ATTLIST hd:n_opt_instl opt_instl_item_nbr CDATA #IMPLIED &gt;<BR>
 *  &lt;!ATTLIST hd:n_opt_instl lang_cd CDATA #IMPLIED &gt;<BR>
 *  &lt;!ATTLIST hd:n_opt_instl crt_ts CDATA #IMPLIED &gt;<BR>
 *  &lt;!ATTLIST hd:n_opt_instl prc_list_opt_desc CDATA #IMPLIED &gt;<BR>
 *  &lt;!ATTLIST hd:n_opt_instl instl_desc CDATA #IMPLIED &gt;<BR>
 * </CODE>
 * </P>
 */
public class NOptInstlBean extends ListEntryBean {

  public static final String TAG_NAME = "hd:n_opt_instl";

  /**
   * Pairs of tag name and handler class; the plain and the _list_entry tag both map to this class.
   */
  public static String[] TAG_HANDLERS = new String[] { TAG_NAME, NOptInstlBean.class.getName(), "hd:n_opt_instl_list_entry", NOptInstlBean.class.getName() };

  Integer _custOrdNbr = null;

  static final String ATTR_custOrdNbr = "cust_ord_nbr";

  Integer _instlLineNbr = null;

  static final String ATTR_instlLineNbr = "instl_line_nbr";

  String _strNbr = null;

  static final String ATTR_strNbr = "str_nbr";

  Integer _optInstlItemNbr = null;

  static final String ATTR_optInstlItemNbr = "opt_instl_item_nbr";

  String _langCd = null;

  static final String ATTR_langCd = "lang_cd";

  Date _crtTs = null;

  static final String ATTR_crtTs = "crt_ts";

  String _prcListOptDesc = null;

  static final String ATTR_prcListOptDesc = "prc_list_opt_desc";

  String _instlDesc = null;

  static final String ATTR_instlDesc = "instl_desc";

  public NOptInstlBean () {}

  /**
   * Constructs object from an Element node
   */
  public NOptInstlBean(Node node) throws XmlMsgException {
    // Runs in the constructor body, after the null field initializers, so parsed values are not
    // reset by them.
    processNode(node);
  }

  /**
   * Set the Attributes from an Element node
   */
  public void processNode (Node node) throws XmlMsgException {
    super.processNode(node);
    Element root = null;
    if (node instanceof Document) {
      root = ((Document) node).getDocumentElement();
    } else {
      try {
        root = (Element) node;
      } catch (ClassCastException cce) {
        throw new XmlMsgException("expected node to be an Element");
      }
    }
    // All eight fields are reassigned on every call, so nothing from an earlier parse is kept.
    _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, root);
    _instlLineNbr = Utils.getIntegerAttr(ATTR_instlLineNbr, root);
    _strNbr = Utils.getStringAttr(ATTR_strNbr, root);
    _optInstlItemNbr = Utils.getIntegerAttr(ATTR_optInstlItemNbr, root);
    _langCd = Utils.getStringAttr(ATTR_langCd, root);
    _crtTs = Utils.getDateAttr(ATTR_crtTs, root);
    _prcListOptDesc = Utils.getStringAttr(ATTR_prcListOptDesc, root);
    _instlDesc = Utils.getStringAttr(ATTR_instlDesc, root);
  }

  public String getBeanTag () {
    // Always the _list_entry tag, whichever form was parsed; toString instead asks isListEntry.
    return TAG_NAME + "_list_entry";
  }

  /**
   * Sets the attributes from a SAX Attribute, typically called by the SAX Parser
   * 
   */
  public void setAttributes (String tagName, Attributes atts) throws XmlMsgException {
    super.setAttributes(tagName, atts);
    // Mirrors processNode for the SAX path; both paths must read the same eight attributes.
    _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, atts);
    _instlLineNbr = Utils.getIntegerAttr(ATTR_instlLineNbr, atts);
    _strNbr = Utils.getStringAttr(ATTR_strNbr, atts);
    _optInstlItemNbr = Utils.getIntegerAttr(ATTR_optInstlItemNbr, atts);
    _langCd = Utils.getStringAttr(ATTR_langCd, atts);
    _crtTs = Utils.getDateAttr(ATTR_crtTs, atts);
    _prcListOptDesc = Utils.getStringAttr(ATTR_prcListOptDesc, atts);
    _instlDesc = Utils.getStringAttr(ATTR_instlDesc, atts);
  }

  /**
   * @return Integer - order number for cust order
   */
  public Integer getCustOrdNbr () throws AttributeNotSetException {
    // Getters throw instead of returning null, so callers must catch AttributeNotSetException for
    // any field left null by parsing.
    if (_custOrdNbr == null) {
      throw new AttributeNotSetException(ATTR_custOrdNbr + " not set");
    }
    return _custOrdNbr;
  }

  /**
   * @return Integer - internal install line number for option install
   */
  public Integer getInstlLineNbr () throws AttributeNotSetException {
    if (_instlLineNbr == null) {
      throw new AttributeNotSetException(ATTR_instlLineNbr + " not set");
    }
    return _instlLineNbr;
  }

  /**
   * @return String - account/store number
   */
  public String getStrNbr () throws AttributeNotSetException {
    if (_strNbr == null) {
      throw new AttributeNotSetException(ATTR_strNbr + " not set");
    }
    return _strNbr;
  }

  /**
   * @return Integer - option install item number for option install
   */
  public Integer getOptInstlItemNbr () throws AttributeNotSetException {
    if (_optInstlItemNbr == null) {
      throw new AttributeNotSetException(ATTR_optInstlItemNbr + " not set");
    }
    return _optInstlItemNbr;
  }

  /**
   * @return String - language code hd:r_lang
   */
  public String getLangCd () throws AttributeNotSetException {
    if (_langCd == null) {
      throw new AttributeNotSetException(ATTR_langCd + " not set");
    }
    return _langCd;
  }

  /**
   * @return Date - date and time row was created
   */
  public Date getCrtTs () throws AttributeNotSetException {
    if (_crtTs == null) {
      throw new AttributeNotSetException(ATTR_crtTs + " not set");
    }
    return _crtTs;
  }

  /**
   * @return String - price list option description
   */
  public String getPrcListOptDesc () throws AttributeNotSetException {
    if (_prcListOptDesc == null) {
      throw new AttributeNotSetException(ATTR_prcListOptDesc + " not set");
    }
    return _prcListOptDesc;
  }

  /**
   * @return String - Install item description.
   */
  public String getInstlDesc () throws AttributeNotSetException {
    if (_instlDesc == null) {
      throw new AttributeNotSetException(ATTR_instlDesc + " not set");
    }
    return _instlDesc;
  }

  /**
   * returns the bean in a string representation in nicely formatted standard Service XML format
   */
  public String toString () {
    FastStringBuffer buff = new FastStringBuffer();
    buff.append("<").append(TAG_NAME);
    // The element name follows the parsed form, e.g. hd:n_opt_instl_list_entry for a list entry.
    if (isListEntry()) buff.append("_list_entry");
    buff.append(" ");
    // Null fields are left out. With only _custOrdNbr = 42 set and no list entry, this gives
    // "<hd:n_opt_instl cust_ord_nbr='42' " before the inherited part and "/>".
    if (_custOrdNbr != null) {
      buff.append(ATTR_custOrdNbr).append("='").append(_custOrdNbr.toString()).append("' ");
    }
    if (_instlLineNbr != null) {
      buff.append(ATTR_instlLineNbr).append("='").append(_instlLineNbr.toString()).append("' ");
    }
    if (_strNbr != null) {
      buff.append(ATTR_strNbr).append("='").append(_strNbr.toString()).append("' ");
    }
    if (_optInstlItemNbr != null) {
      buff.append(ATTR_optInstlItemNbr).append("='").append(_optInstlItemNbr.toString()).append("' ");
    }
    if (_langCd != null) {
      buff.append(ATTR_langCd).append("='").append(_langCd.toString()).append("' ");
    }
    if (_crtTs != null) {
      // Date.toString renders in the JVM default time zone, so this text varies by host.
      buff.append(ATTR_crtTs).append("='").append(_crtTs.toString()).append("' ");
    }
    if (_prcListOptDesc != null) {
      buff.append(ATTR_prcListOptDesc).append("='").append(Utils.escapeAttr(_prcListOptDesc)).append("' ");
    }
    if (_instlDesc != null) {
      buff.append(ATTR_instlDesc).append("='").append(Utils.escapeAttr(_instlDesc)).append("' ");
    }
    // Inherited attributes come after this bean's own, just before the element is closed.
    buff.append(super.toString());
    buff.append("/>\n");
    return buff.toString();
  }
}
