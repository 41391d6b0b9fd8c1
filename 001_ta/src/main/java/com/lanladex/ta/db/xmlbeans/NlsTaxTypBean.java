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

/**
 * One tax type row. Every attribute is optional while parsing and stays null when absent. The
 * getters throw AttributeNotSetException for absent attributes instead of returning null.
 */
public class NlsTaxTypBean extends ListEntryBean {

  public static final String TAG_NAME = "hd:nls_tax_typ";

  public static String[] TAG_HANDLERS =
      new String[] {
          // Tag / handler class pairs: the element itself and its list entry form.
          TAG_NAME,
          NlsTaxTypBean.class.getName(), TAG_NAME + "_list_entry",
          NlsTaxTypBean.class.getName()
      };

  /**
   * Null means the attribute was not present in the parsed element.
   */
  Integer _taxTypCd = null;

  static final String ATTR_taxTypCd = "tax_typ_cd";

  String _langCd = null;

  static final String ATTR_langCd = "lang_cd";

  String _lastUpdUserId = null;

  static final String ATTR_lastUpdUserId = "last_upd_user_id";

  Timestamp _lastUpdTs = null;

  static final String ATTR_lastUpdTs = "last_upd_ts";

  String _dsplTaxTypCd = null;

  static final String ATTR_dsplTaxTypCd = "dspl_tax_typ_cd";

  String _sTaxTypDesc = null;

  static final String ATTR_sTaxTypDesc = "s_tax_typ_desc";

  String _taxTypDesc = null;

  static final String ATTR_taxTypDesc = "tax_typ_desc";

  /**
   * No argument constructor needed for dynamically
   * loaded children.
   */
  public NlsTaxTypBean() {
  }

  /**
   * Creates a NlsTaxTypBean and initializes it.
   * @param node
   *          Node to create bean from.
   * @throws XmlMsgException
   *           If fail to initialize bean.
   */
  public NlsTaxTypBean(Node node) throws XmlMsgException {
    // Runs processNode during construction. The constructor either returns a fully populated bean
    // or throws.
    processNode(node);
  }

  /**
   * Reads the node to obtain values for all the attributes from XML
   * @param node
   *          Node to create bean from.
   * @throws XmlMsgException
   *           If fail to initialize bean.
   */
  public void processNode(Node node) throws XmlMsgException {
    // The base class processes the node before this class reads its own attributes.
    super.processNode(node);
    Element root;
    // A whole Document is unwrapped to its root element. Any other node must itself be an Element.
    if (node instanceof Document) {
      root = ((Document) node).getDocumentElement();
    } else {
      try {
        root = (Element) node;
      } catch (ClassCastException cce) {
        throw new XmlMsgException("expected node to be an Element");
      }
    }

    // Every field is reassigned from this node, so values from an earlier parse do not carry over.
    _taxTypCd = Utils.getIntegerAttr(ATTR_taxTypCd, root);
    _langCd = Utils.getStringAttr(ATTR_langCd, root);
    _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
    _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
    _dsplTaxTypCd = Utils.getStringAttr(ATTR_dsplTaxTypCd, root);
    _sTaxTypDesc = Utils.getStringAttr(ATTR_sTaxTypDesc, root);
    _taxTypDesc = Utils.getStringAttr(ATTR_taxTypDesc, root);

  }

  /**
   * Always reports the list entry tag, even for an element read under the plain tag. toString
   * decides the element name from isListEntry instead.
   */
  public String getBeanTag() {
    // Tag is for when the row belongs to a list signaling processNode
    return TAG_NAME + "_list_entry";
  }

  /**
   * SAX counterpart of processNode. It reads the same attribute names, so both parse paths fill
   * the same fields.
   */
  public void setAttributes(String tagName, Attributes atts)
      throws XmlMsgException {
    // The base class gets the attributes first, in the same order as processNode.
    super.setAttributes(tagName, atts);
    _taxTypCd = Utils.getIntegerAttr(ATTR_taxTypCd, atts);
    _langCd = Utils.getStringAttr(ATTR_langCd, atts);
    _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
    _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
    _dsplTaxTypCd = Utils.getStringAttr(ATTR_dsplTaxTypCd, atts);
    _sTaxTypDesc = Utils.getStringAttr(ATTR_sTaxTypDesc, atts);
    _taxTypDesc = Utils.getStringAttr(ATTR_taxTypDesc, atts);

  }

  /**
   * Returns the taxTypCd attribute. Throws AttributeNotSetException if not set.

   * @return Returns the _taxTypCd.
   */
  public Integer getTaxTypCd() throws AttributeNotSetException {
    // A missing attribute surfaces as AttributeNotSetException, never as a null return. The other
    // getters follow the same rule.
    if (_taxTypCd == null) {
      throw new AttributeNotSetException(ATTR_taxTypCd + " not set");
    }
    return _taxTypCd;
  }

  /**
   * Returns the langCd attribute. Throws AttributeNotSetException if not set.

   * @return Returns the _langCd.
   */
  public String getLangCd() throws AttributeNotSetException {
    if (_langCd == null) {
      throw new AttributeNotSetException(ATTR_langCd + " not set");
    }
    return _langCd;
  }

  /**
   * Returns the lastUpdUserId attribute. Throws AttributeNotSetException if not set.

   * @return Returns the _lastUpdUserId.
   */
  public String getLastUpdUserId() throws AttributeNotSetException {
    if (_lastUpdUserId == null) {
      throw new AttributeNotSetException(ATTR_lastUpdUserId + " not set");
    }
    return _lastUpdUserId;
  }

  /**
   * Returns the lastUpdTs attribute. Throws AttributeNotSetException if not set.

   * @return Returns the _lastUpdTs.
   */
  public Timestamp getLastUpdTs() throws AttributeNotSetException {
    if (_lastUpdTs == null) {
      throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
    }
    return _lastUpdTs;
  }

  /**
   * Returns the dsplTaxTypCd attribute. Throws AttributeNotSetException if not set.

   * @return Returns the _dsplTaxTypCd.
   */
  public String getDsplTaxTypCd() throws AttributeNotSetException {
    if (_dsplTaxTypCd == null) {
      throw new AttributeNotSetException(ATTR_dsplTaxTypCd + " not set");
    }
    return _dsplTaxTypCd;
  }

  /**
   * Returns the sTaxTypDesc attribute. Throws AttributeNotSetException if not set.

   * @return Returns the _sTaxTypDesc.
   */
  public String getSTaxTypDesc() throws AttributeNotSetException {
    if (_sTaxTypDesc == null) {
      throw new AttributeNotSetException(ATTR_sTaxTypDesc + " not set");
    }
    return _sTaxTypDesc;
  }

  /**
   * Returns the taxTypDesc attribute. Throws AttributeNotSetException if not set.

   * @return Returns the _taxTypDesc.
   */
  public String getTaxTypDesc() throws AttributeNotSetException {
    if (_taxTypDesc == null) {
      throw new AttributeNotSetException(ATTR_taxTypDesc + " not set");
    }
    return _taxTypDesc;
  }

  /*
   * @see java.lang.Object#toString()
   */
  public String toString() {
    // Renders the bean as a self-closing element with only the attributes that are set. The
    // element name gains the _list_entry suffix when isListEntry is true.
    FastStringBuffer buff = new FastStringBuffer();
    buff.append("<").append(TAG_NAME);
    if (isListEntry()) {
      buff.append("_list_entry");
    }
    // Separator after the element name. Each written attribute also ends with a space, so the base
    // class text always follows a space.
    buff.append(" ");

    // Ok print out all the attributes that have values.

    if (_taxTypCd != null) {
      buff.append(ATTR_taxTypCd).append("='")
          .append(_taxTypCd.toString()).append("' ");
    }
    if (_langCd != null) {
      buff.append(ATTR_langCd).append("='")
          .append(Utils.escapeAttr(_langCd)).append("' ");
    }
    if (_lastUpdUserId != null) {
      buff.append(ATTR_lastUpdUserId).append("='")
          .append(Utils.escapeAttr(_lastUpdUserId)).append("' ");
    }
    if (_lastUpdTs != null) {
      buff.append(ATTR_lastUpdTs).append("='")
          .append(_lastUpdTs.toString()).append("' ");
    }
    if (_dsplTaxTypCd != null) {
      buff.append(ATTR_dsplTaxTypCd).append("='")
          .append(Utils.escapeAttr(_dsplTaxTypCd)).append("' ");
    }
    if (_sTaxTypDesc != null) {
      buff.append(ATTR_sTaxTypDesc).append("='")
          .append(Utils.escapeAttr(_sTaxTypDesc)).append("' ");
    }
    if (_taxTypDesc != null) {
      buff.append(ATTR_taxTypDesc).append("='")
          .append(Utils.escapeAttr(_taxTypDesc)).append("' ");
    }

    // The base class text is written inside the opening tag, just before "/>".
    buff.append(super.toString());
    buff.append("/>\n");

    return buff.toString();
  }

}
