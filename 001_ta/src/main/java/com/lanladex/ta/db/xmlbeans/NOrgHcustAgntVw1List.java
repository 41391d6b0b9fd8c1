/*
 * Holds a list of view-row beans plus one status bean. The list is built either in one pass from a
 * DOM tree or piece by piece through addChild. processNode replaces both the rows and the status,
 * while addChild appends a row or replaces the status. toString writes the list back as XML with
 * each row's own text between the list tags, and checkStatus checks every row before the list's
 * own status.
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

public class NOrgHcustAgntVw1List extends XmlTagBeanBase implements XmlDocument {

  public static final String TAG_NAME = "hd:n_org_hcust_agnt_vw1_list";

  public static String[] TAG_HANDLERS = { "hd:n_org_hcust_agnt_vw1_list", NOrgHcustAgntVw1List.class.getName(),
      "hd:n_org_hcust_agnt_vw1", NOrgHcustAgntVw1Bean.class.getName(),
      "hd:n_org_hcust_agnt_vw1_list_entry", NOrgHcustAgntVw1Bean.class.getName(),
      "hd:stat", StatusBean.class.getName() };


  /**
   * Starts as an empty array, not null, so toString and checkStatus can loop over it before
   * anything is added.
   */
  protected NOrgHcustAgntVw1Bean[] _children = new NOrgHcustAgntVw1Bean[0];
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

    // getElementsByTagName searches all descendants in document order, so every list-entry element
    // under the root becomes a row, however deeply it is nested. The array is rebuilt from
    // scratch, which drops any earlier children.
    NodeList rows = root.getElementsByTagName("hd:n_org_hcust_agnt_vw1_list_entry");
    _children = new NOrgHcustAgntVw1Bean[rows.getLength()];
    for (int i = 0; i < _children.length; i++) {
      Node n = rows.item(i);
      _children[i] = new NOrgHcustAgntVw1Bean(n);
    }

    // Only the first stat element is used; when there is none, a fresh empty StatusBean replaces
    // any earlier status.
    NodeList status = root.getElementsByTagName("hd:stat");
    if (status.getLength() == 0) {
      _status = new StatusBean();
    } else {
      _status = new StatusBean(status.item(0));
    }

  }

  /**
   * Attributes on the list element itself are not stored.
   */
  public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
  }


  public String getBeanTag() {
    return "hd:n_org_hcust_agnt_vw1_list";
  }


  /**
   * Adds a child bean
   *
   * @param child a StatusBean or NOrgHcustAgntVw1Bean
   */
  public void addChild(XmlTagBean child) throws XmlMsgException {
    if (child instanceof StatusBean) {
      _status = (StatusBean) child;
    } else if (child instanceof NOrgHcustAgntVw1Bean) {
      // Grows the array by one on each call. With 2 rows, len is 2: a length-3 array receives rows
      // 0 and 1 by copy and the new bean at index 2. Each addition therefore copies every earlier
      // row.
      int len = (_children == null) ? 0 : _children.length;
      NOrgHcustAgntVw1Bean[] xc = new NOrgHcustAgntVw1Bean[len + 1];
      if (len > 0) {
        System.arraycopy(_children, 0, xc, 0, len);
      }
      xc[len] = (NOrgHcustAgntVw1Bean) child;
      _children = xc;
    } else {
      // Any other bean type is rejected, and its tag is named in the message.
      throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }
  }


  /**
   * Returns the internal array itself, so changes made through it change this list.
   */
  public NOrgHcustAgntVw1Bean[] getNOrgHcustAgntVw1Beans() {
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
    buff.append(_status.toString());
    buff.append("</").append(TAG_NAME).append(">\n");
    return buff.toString();
  }


  public void checkStatus(String lang_cd) throws StatusException {
    for (int i = 0; i < _children.length; i++) {
      _children[i].checkStatus(lang_cd);
    }
    _status.checkStatus(lang_cd);
  }


}
