/*
 * Wraps a list of tax-rule rows plus one status element. It is built either in one pass from a DOM
 * tree through processNode or one child at a time through addChild, and written back through
 * toString. The rows array and the status are never null: they start as an empty array and a new
 * StatusBean, and every path that changes them installs a new non-null value. checkStatus walks
 * the rows and then the status, so the first failure stops the check.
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

public class HcustTaxRulList extends XmlTagBeanBase implements XmlDocument {

  // XML tag name
  public static final String TAG_NAME = "hd:hcust_tax_rul_list";

  // all xml tag names handled by this list and its children
  public static String[] TAG_HANDLERS = {
    TAG_NAME, HcustTaxRulList.class.getName(),
    HcustTaxRulBean.TAG_NAME, HcustTaxRulBean.class.getName(),
    HcustTaxRulBean.TAG_NAME + "_list_entry", HcustTaxRulBean.class.getName(),
    "hd:stat", StatusBean.class.getName()
  };

  public void processNode(Node node) throws XmlMsgException {
    Element root;
    if (node instanceof Document) {
      root = ((Document) node).getDocumentElement();
    } else {
      try {
        root = (Element) node;
      } catch (ClassCastException cce) {
        throw new XmlMsgException("expected node to be an Element");
      }
    }
    // getElementsByTagName matches descendants at any depth, in document order, and only the
    // _list_entry form; plain hd:hcust_tax_rul elements are not picked up here.
    NodeList rows = root.getElementsByTagName(HcustTaxRulBean.TAG_NAME +
                                              "_list_entry");
    // The array is sized to the match count, so zero matches gives an empty array rather than
    // null.
    _children = new HcustTaxRulBean[rows.getLength()];

    for (int i = 0; i < _children.length; i++) {
      Node n = rows.item(i);
      _children[i] = new HcustTaxRulBean(n);
    }

    // Only the first hd:stat in document order is used; with none, a fresh StatusBean is used so
    // later calls never meet null.
    NodeList status = root.getElementsByTagName("hd:stat");
    if (status.getLength() == 0)
      _status = new StatusBean();
    else
      _status = new StatusBean(status.item(0));
  }

  public void setAttributes(String tagName, Attributes atts)
         throws XmlMsgException {
    // do nothing for plural wrapper beans
  }

  public String getBeanTag() {
    return TAG_NAME;
  }

  /**
   * A later StatusBean replaces an earlier one. Each row grows the array by copying: with 2 rows
   * held, a length-3 array is made, both rows are copied, and the new row goes to index 2, so n
   * additions cost on the order of n squared copies.
   */
  public void addChild(XmlTagBean child)
         throws XmlMsgException {

    if (child instanceof StatusBean) {
      _status = (StatusBean) child;
    } else if (child instanceof HcustTaxRulBean) {
      int len = (_children == null) ? 0 : _children.length;
      HcustTaxRulBean[] xc = new HcustTaxRulBean[len + 1];
      if (len > 0) System.arraycopy(_children, 0, xc, 0, len);
      xc[len] = (HcustTaxRulBean) child;
      _children = xc;
    } else {
      // Any other bean type is rejected, with its tag named in the message.
      throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }
  }

  public HcustTaxRulBean[] getHcustTaxRulBeans() {
    return _children;
  }

  public StatusBean getStatusBean() {
    return _status;
  }

  public String toString() {
    FastStringBuffer buff = new FastStringBuffer(1024);
    buff.append("<").append(TAG_NAME).append(">\n");
    // Each row is indented by one tab; rows end their own lines, since each row's toString closes
    // with a newline.
    for (int i = 0; i < _children.length; i++)
      buff.append("\t").append(_children[i].toString());
    buff.append(_status.toString());
    buff.append("</").append(TAG_NAME).append(">\n");
    return buff.toString();
  }

  protected HcustTaxRulBean[] _children  = new HcustTaxRulBean[0];
  protected StatusBean              _status    = new StatusBean();

  /**
   * Rows are checked before the list's own status, and the first StatusException thrown ends the
   * walk.
   */
  public void checkStatus(String lang_cd)
         throws StatusException {
    for (int i = 0; i < _children.length; i++)
      _children[i].checkStatus(lang_cd);
    _status.checkStatus(lang_cd);
  }

}
