/*
 * Reads taxable status rows from XML into an array of NlsTaxblStatBean, each carrying attributes
 * such as taxbl_stat_cd, lang_cd and the descriptions, along with one status for the list.
 * processNode discards the previous contents and rebuilds them from a DOM node, while addChild
 * appends to the existing contents. toString writes the rows and then the status inside the list
 * tag. checkStatus checks the rows, then the status.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

public class NlsTaxblStatList extends XmlTagBeanBase implements XmlDocument {

  public static final String TAG_NAME = "hd:nls_taxbl_stat_list";

  /**
   * Tag and handler class pairs. The row bean handles both its plain tag and the list entry tag,
   * and hd:stat goes to StatusBean.
   */
  public static final String[] TAG_HANDLERS = {
      TAG_NAME, NlsTaxblStatList.class.getName(),
      NlsTaxblStatBean.TAG_NAME, NlsTaxblStatBean.class.getName(),
      NlsTaxblStatBean.TAG_NAME + "_list_entry", NlsTaxblStatBean.class.getName(),
      "hd:stat", StatusBean.class.getName() };

  /**
   * Initialised empty so the list can be printed or checked before it is filled.
   */
  protected NlsTaxblStatBean[] _children = new NlsTaxblStatBean[0];
  protected StatusBean _status = new StatusBean();

  /**
   * @see com.lanladex.ta.aa.messaging.xml.interfaces.XmlElement#processNode(org.w3c.dom.Node)
   */
  public void processNode(Node node) throws XmlMsgException {
    Element root;
    if (node instanceof Document) {
      root = ((Document) node).getDocumentElement();
    } else {
      try {
        root = (Element) node;
      } catch (ClassCastException cce) {
        // Raised when the node is neither a Document nor an Element.
        throw new XmlMsgException("expected node to be an Element");
      }
    }
    // Searches every descendant, in document order, for the prefixed entry tag; the resulting
    // name, hd:nls_taxbl_stat_list_entry, matches what the row bean's getBeanTag returns.
    NodeList rows =
        root.getElementsByTagName(NlsTaxblStatBean.TAG_NAME + "_list_entry");
    _children = new NlsTaxblStatBean[rows.getLength()];
    for (int i = 0; i < _children.length; i++) {
      Node n = rows.item(i);
      // The row constructor calls its processNode, which first lets ListEntryBean read the node
      // and then reads the seven attributes.
      _children[i] = new NlsTaxblStatBean(n);
    }

    // Only the first match is used. Without one, a fresh StatusBean replaces whatever status was
    // held before.
    NodeList status = root.getElementsByTagName("hd:stat");
    if (status.getLength() == 0) {
      _status = new StatusBean();
    } else {
      _status = new StatusBean(status.item(0));
    }
  }

  /**
   * @see com.lanladex.ta.aa.messaging.xml.interfaces.XmlElement#setAttributes(java.lang.String,org.xml.sax.Attributes)
   */
  public void setAttributes(String tagName, Attributes atts)
      throws XmlMsgException {
  }

  /**
   * @see com.lanladex.ta.aa.messaging.xml.interfaces.XmlTagBean#getBeanTag()
   */
  public String getBeanTag() {
    return TAG_NAME;
  }

  /**
   * @see com.lanladex.ta.aa.messaging.xml.interfaces.XmlTagBean#addChild(com.lanladex.ta.aa.messaging.xml.interfaces.XmlTagBean)
   */
  public void addChild(XmlTagBean child) throws XmlMsgException {
    // The newest status replaces the earlier one. Any child type other than a status or a row is
    // rejected with an XmlMsgException that names its tag.
    if (child instanceof StatusBean) {
      _status = (StatusBean) child;
    } else if (child instanceof NlsTaxblStatBean) {
      // Appends by copying into an array one slot longer: holding 1 row, len is 1, the new array
      // has 2 slots, slot 0 is copied and the child goes to slot 1.
      int len = (_children == null ? 0 : _children.length);
      NlsTaxblStatBean[] xc = new NlsTaxblStatBean[len + 1];
      if (len > 0) {
        System.arraycopy(_children, 0, xc, 0, len);
      }
      xc[len] = (NlsTaxblStatBean) child;
      _children = xc;
    } else {
      throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }
  }

  /**
   * @return Returns the NlsTaxblStat beans.
   */
  public NlsTaxblStatBean[] getNlsTaxblStatBeans() {
    return _children;
  }

  /**
   * @return Returns the status bean.
   */
  public StatusBean getStatusBean() {
    return _status;
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString() {
    FastStringBuffer buff = new FastStringBuffer(1024);
    buff.append("<").append(TAG_NAME).append(">\n");
    for (int i = 0; i < _children.length; i++) {
      // The row text ends with "/>\n", so each tab-indented row fills its own line.
      buff.append("\t").append(_children[i].toString());
    }
    buff.append(_status.toString());
    buff.append("</").append(TAG_NAME).append(">\n");
    return buff.toString();
  }

  /**
   * @see com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument#checkStatus(java.lang.String)
   */
  public void checkStatus(String lang_cd) throws StatusException {
    // The rows are checked before the list status, and the first StatusException stops all further
    // checks.
    for (int i = 0; i < _children.length; i++) {
      _children[i].checkStatus(lang_cd);
    }
    _status.checkStatus(lang_cd);
  }

}
