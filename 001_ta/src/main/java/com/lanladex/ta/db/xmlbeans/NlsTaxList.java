/*
 * Holds the tax rows of one XML list, plus one status bean for the whole list. It is filled in one
 * of two ways: processNode rebuilds both fields from a DOM tree, while addChild appends beans that
 * were already built, one call at a time. toString writes the list back as XML, with the rows
 * first and the status last. checkStatus checks every row before it checks the list status.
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

public class NlsTaxList extends XmlTagBeanBase implements XmlDocument {

  public static final String TAG_NAME = "hd:nls_tax_list";

  /**
   * Read two at a time as tag and handler class name; the plain row tag and its list entry form
   * both map to the same row bean.
   */
  public static final String[] TAG_HANDLERS = {
                  TAG_NAME, NlsTaxList.class.getName(),
                  "hd:nls_tax", NlsTaxBean.class.getName(),
                  "hd:nls_tax_list_entry", NlsTaxBean.class.getName(),
                  "hd:stat", StatusBean.class.getName() };

  /**
   * Starts as an empty array, not null, so toString and checkStatus work before any row arrives.
   */
  protected NlsTaxBean[] _children = new NlsTaxBean[0];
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
        // A node that is neither a Document nor an Element fails this cast and is reported as an
        // XmlMsgException.
        root = (Element) node;
      } catch (ClassCastException cce) {
        throw new XmlMsgException("expected node to be an Element");
      }
    }
    // Matches the full prefixed name across all descendants in document order, not only direct
    // children. Plain hd:nls_tax elements are not collected here, so three entry rows give a
    // three-element array.
    NodeList rows =
        root.getElementsByTagName("hd:nls_tax_list_entry");
    _children = new NlsTaxBean[rows.getLength()];
    for (int i = 0; i < _children.length; i++) {
      Node n = rows.item(i);
      _children[i] = new NlsTaxBean(n);
    }

    // Only the first hd:stat descendant is kept. With none, the status is reset to a new empty
    // bean, so it is never left null.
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
    // Each status received replaces the previous one, so the last one wins.
    if (child instanceof StatusBean) {
      _status = (StatusBean) child;
    } else if (child instanceof NlsTaxBean) {
      // Grows the array by one per call. With two rows held, len is 2, so a new array of 3 gets
      // indices 0 and 1 copied and the child goes in at index 2.
      int len = (_children == null ? 0 : _children.length);
      NlsTaxBean[] xc = new NlsTaxBean[len + 1];
      if (len > 0) {
        System.arraycopy(_children, 0, xc, 0, len);
      }
      xc[len] = (NlsTaxBean) child;
      _children = xc;
    } else {
      throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }
  }

  /**
   * @return Returns the NLSTax beans.
   */
  public NlsTaxBean[] getNlsTaxBeans() {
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
    // The first StatusException from a row ends the loop, and the list status is then never
    // checked.
    for (int i = 0; i < _children.length; i++) {
      _children[i].checkStatus(lang_cd);
    }
    _status.checkStatus(lang_cd);
  }

}
