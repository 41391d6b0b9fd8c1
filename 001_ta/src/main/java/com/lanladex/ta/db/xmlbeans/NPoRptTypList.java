/*
 * Collects lookup-table row beans and one status bean. These are filled either from a DOM tree by
 * processNode or one child at a time by addChild. processNode rebuilds both from scratch, while
 * addChild appends a row or replaces the status. toString and checkStatus walk the rows first and
 * then the status.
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

public class NPoRptTypList extends XmlTagBeanBase implements XmlDocument {

  public static final String TAG_NAME = "hd:n_po_rpt_typ_list";

  public static String[] TAG_HANDLERS = { "hd:n_po_rpt_typ_list", NPoRptTypList.class.getName(),
      "hd:n_po_rpt_typ", NPoRptTypBean.class.getName(),
      "hd:n_po_rpt_typ_list_entry", NPoRptTypBean.class.getName(),
      "hd:stat", StatusBean.class.getName() };


  /**
   * Starts as an empty array, not null, so the loops in checkStatus and toString work before any
   * row is added.
   */
  protected NPoRptTypBean[] _children = new NPoRptTypBean[0];
  protected StatusBean _status = new StatusBean();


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

    // All matching descendants are collected in document order at any depth, and the array is
    // replaced, which drops rows added earlier.
    NodeList rows = root.getElementsByTagName("hd:n_po_rpt_typ_list_entry");
    _children = new NPoRptTypBean[rows.getLength()];
    for (int i = 0; i < _children.length; i++) {
      Node n = rows.item(i);
      _children[i] = new NPoRptTypBean(n);
    }

    // Only the first stat element counts; when there is none, the status is reset to an empty
    // StatusBean.
    NodeList status = root.getElementsByTagName("hd:stat");
    if (status.getLength() == 0) {
      _status = new StatusBean();
    } else {
      _status = new StatusBean(status.item(0));
    }

  }

  public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
  }


  public String getBeanTag() {
    return "hd:n_po_rpt_typ_list";
  }


  /**
   * Adds a child bean
   *
   * @param child a StatusBean or NPoRptTypBean
   */
  public void addChild(XmlTagBean child) throws XmlMsgException {
    if (child instanceof StatusBean) {
      _status = (StatusBean) child;
    } else if (child instanceof NPoRptTypBean) {
      // Copies the old rows into an array one longer and puts the new bean last. With 3 rows, the
      // new array has length 4 and the bean lands at index 3.
      int len = (_children == null) ? 0 : _children.length;
      NPoRptTypBean[] xc = new NPoRptTypBean[len + 1];
      if (len > 0) {
        System.arraycopy(_children, 0, xc, 0, len);
      }
      xc[len] = (NPoRptTypBean) child;
      _children = xc;
    } else {
      throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }
  }

  /**
   * Rows are checked first, in order. The first StatusException ends the walk, so the list's own
   * status is checked only when every row passes.
   */
  public void checkStatus(String lang_cd) throws StatusException {
    for (int i = 0; i < _children.length; i++) {
      _children[i].checkStatus(lang_cd);
    }
    _status.checkStatus(lang_cd);
  }



  public NPoRptTypBean[] getNPoRptTypBeans() {
    return _children;
  }

  public StatusBean getStatusBean() {
    return _status;
  }


  public String toString() {
    FastStringBuffer buff = new FastStringBuffer(1024);
    buff.append("<").append(TAG_NAME).append(">\n");
    for (int i = 0; i < _children.length; i++) {
      buff.append("\t").append(_children[i].toString());
    }
    // The status text is prefixed with a tab like the rows. Each row's text already ends in a
    // newline from NPoRptTypBean.toString.
    buff.append("\t").append(_status.toString());
    buff.append("</").append(TAG_NAME).append(">\n");
    return buff.toString();
  }


}
