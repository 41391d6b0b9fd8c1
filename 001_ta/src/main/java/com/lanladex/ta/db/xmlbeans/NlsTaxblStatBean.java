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
 * <p>Holds the attributes of one hd:nls_taxbl_stat entry.
 * </p>
 */
public class NlsTaxblStatBean extends ListEntryBean {

  public static final String TAG_NAME = "hd:nls_taxbl_stat";

  public static String[] TAG_HANDLERS =
      new String[] {
          // Tag / handler class pairs: the element itself and its list entry form.
          TAG_NAME,
          NlsTaxblStatBean.class.getName(), TAG_NAME + "_list_entry",
          NlsTaxblStatBean.class.getName()
      };

  /**
   * Null means the attribute was not present in the parsed element.
   */
  Integer _taxblStatCd = null;
  static final String ATTR_taxblStatCd = "taxbl_stat_cd";

  String _langCd = null;
  static final String ATTR_langCd = "lang_cd";

  String _lastUpdUserId = null;
  static final String ATTR_lastUpdUserId = "last_upd_user_id";

  Timestamp _lastUpdTs = null;
  static final String ATTR_lastUpdTs = "last_upd_ts";

  String _dsplTaxblStatCd = null;
  static final String ATTR_dsplTaxblStatCd = "dspl_taxbl_stat_cd";

  String _sTaxblStatDesc = null;
  static final String ATTR_sTaxblStatDesc = "s_taxbl_stat_desc";

  String _taxblStatDesc = null;
  static final String ATTR_taxblStatDesc = "taxbl_stat_desc";

  /**
   * No argument constructor needed for dynamically
   * loaded children.
   */
  public NlsTaxblStatBean() {
  }

  /**
   * Creates a NlsTaxblStatBean and initializes it.
   * @param node
   *          Node to create bean from.
   * @throws XmlMsgException
   *           If fail to initialize bean.
   */
  public NlsTaxblStatBean(Node node) throws XmlMsgException {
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
    _taxblStatCd = Utils.getIntegerAttr(ATTR_taxblStatCd, root);
    _langCd = Utils.getStringAttr(ATTR_langCd, root);
    _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
    _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
    _dsplTaxblStatCd = Utils.getStringAttr(ATTR_dsplTaxblStatCd, root);
    _sTaxblStatDesc = Utils.getStringAttr(ATTR_sTaxblStatDesc, root);
    _taxblStatDesc = Utils.getStringAttr(ATTR_taxblStatDesc, root);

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
    _taxblStatCd = Utils.getIntegerAttr(ATTR_taxblStatCd, atts);
    _langCd = Utils.getStringAttr(ATTR_langCd, atts);
    _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
    _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
    _dsplTaxblStatCd = Utils.getStringAttr(ATTR_dsplTaxblStatCd, atts);
    _sTaxblStatDesc = Utils.getStringAttr(ATTR_sTaxblStatDesc, atts);
    _taxblStatDesc = Utils.getStringAttr(ATTR_taxblStatDesc, atts);

  }

  /**
   * Returns the taxblStatCd attribute. Throws AttributeNotSetException if not set.

   * @return Returns the _taxblStatCd.
   */
  public Integer getTaxblStatCd() throws AttributeNotSetException {
    // A missing attribute surfaces as AttributeNotSetException, never as a null return. The other
    // getters follow the same rule.
    if (_taxblStatCd == null) {
      throw new AttributeNotSetException(ATTR_taxblStatCd + " not set");
    }
    return _taxblStatCd;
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
   * Returns the dsplTaxblStatCd attribute. Throws AttributeNotSetException if not set.

   * @return Returns the _dsplTaxblStatCd.
   */
  public String getDsplTaxblStatCd() throws AttributeNotSetException {
    if (_dsplTaxblStatCd == null) {
      throw new AttributeNotSetException(ATTR_dsplTaxblStatCd + " not set");
    }
    return _dsplTaxblStatCd;
  }

  /**
   * Returns the sTaxblStatDesc attribute. Throws AttributeNotSetException if not set.

   * @return Returns the _sTaxblStatDesc.
   */
  public String getSTaxblStatDesc() throws AttributeNotSetException {
    if (_sTaxblStatDesc == null) {
      throw new AttributeNotSetException(ATTR_sTaxblStatDesc + " not set");
    }
    return _sTaxblStatDesc;
  }

  /**
   * Returns the taxblStatDesc attribute. Throws AttributeNotSetException if not set.

   * @return Returns the _taxblStatDesc.
   */
  public String getTaxblStatDesc() throws AttributeNotSetException {
    if (_taxblStatDesc == null) {
      throw new AttributeNotSetException(ATTR_taxblStatDesc + " not set");
    }
    return _taxblStatDesc;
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

    if (_taxblStatCd != null) {
      buff.append(ATTR_taxblStatCd).append("='")
          .append(_taxblStatCd.toString()).append("' ");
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
    if (_dsplTaxblStatCd != null) {
      buff.append(ATTR_dsplTaxblStatCd).append("='")
          .append(Utils.escapeAttr(_dsplTaxblStatCd)).append("' ");
    }
    if (_sTaxblStatDesc != null) {
      buff.append(ATTR_sTaxblStatDesc).append("='")
          .append(Utils.escapeAttr(_sTaxblStatDesc)).append("' ");
    }
    if (_taxblStatDesc != null) {
      buff.append(ATTR_taxblStatDesc).append("='")
          .append(Utils.escapeAttr(_taxblStatDesc)).append("' ");
    }

    // The base class text is written inside the opening tag, just before "/>".
    buff.append(super.toString());
    buff.append("/>\n");

    return buff.toString();
  }

}
