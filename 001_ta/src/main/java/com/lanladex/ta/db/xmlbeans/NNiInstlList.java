/*
 * Holds the rows and the status of one hd:n_ni_instl_list element: an array of NNiInstlBean rows
 * and one StatusBean. The data arrives in one of two ways. processNode rebuilds both from a DOM
 * node. addChild takes one bean at a time, appending rows and replacing the status. toString
 * writes the rows and then the status back out as XML text. checkStatus checks every row before
 * the list's own status.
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

import java.util.ArrayList;
import java.util.List;

/**
 * <P>
 * A list of install products for an order
 * </P>
 * <P>
 * DTD Specification:<BR>
 * <CODE>
 *  &lt;!ATTLIST hd:n_ni_instl_list hd:xmlns CDATA #FIXED "hd:db30-engine.xsd" &gt;<BR>
 *  &lt;!-- List of instl products on the order --&gt;<BR>
 *  &lt;!ELEMENT hd:n_ni_instl_list (hd:n_ni_instl_list_entry | <br>
 *   hd:n_ni_instl)*&gt;<BR>
 *  &lt;!-- child entities --&gt;<br>
 *  &lt;!ELEMENT hd:stat (hd:cd,hdmsg?,hdtom?) &gt;<br>
 * </CODE>
 * </P>
 */
public class NNiInstlList extends XmlTagBeanBase implements XmlDocument {

  public static final String TAG_NAME = "hd:n_ni_instl_list";

  /**
   * The entries alternate tag name and class name; hd:n_ni_instl and its _list_entry form both map
   * to NNiInstlBean.
   */
  public static final String[] TAG_HANDLERS = new String[] { TAG_NAME, NNiInstlList.class.getName(), "hd:n_ni_instl", NNiInstlBean.class.getName(), "hd:n_ni_instl_list_entry", NNiInstlBean.class.getName(), "hd:stat", StatusBean.class.getName() };

  /**
   * Starts as an empty array, not null, so toString and checkStatus can loop before anything has
   * been added.
   */
  protected NNiInstlBean[] _children = new NNiInstlBean[0];

  /**
   * The default status lets toString and checkStatus run even when no hd:stat element was ever
   * supplied.
   */
  protected StatusBean _status = new StatusBean();

  public NNiInstlList () {}

  /*
   * (non-Javadoc)
   * 
   * @see com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument#processNode(org.w3c.dom.Node)
   */
  public void processNode (Node node) throws XmlMsgException {
    Element root = null;
    // A whole Document is unwrapped to its root element; any other node must be an Element,
    // otherwise the failed cast is reported as XmlMsgException.
    if (node instanceof Document) {
      root = ((Document) node).getDocumentElement();
    } else {
      try {
        root = (Element) node;
      } catch (ClassCastException cce) {
        throw new XmlMsgException("expected node to be an Element");
      }
    }

    // Both the _list_entry and the plain child forms are collected here; the search covers all
    // descendants in document order.
    NodeList all = root.getElementsByTagName("*");
    // Matches are gathered first so the array is sized once; three matching rows give a
    // three-element array, and earlier children are discarded rather than kept.
    List rows = new ArrayList();
    for (int i = 0; i < all.getLength(); i++) {
      String name = all.item(i).getNodeName();
      if ("hd:n_ni_instl_list_entry".equals(name) || "hd:n_ni_instl".equals(name)) rows.add(all.item(i));
    }
    _children = new NNiInstlBean[rows.size()];
    for (int i = 0; i < _children.length; i++) {
      Node n = (Node) rows.get(i);
      _children[i] = new NNiInstlBean(n);
    }
    NodeList status = root.getElementsByTagName("hd:stat");
    // Only the first hd:stat in document order, at any depth, is used; with none, the status
    // resets to an empty StatusBean instead of keeping a previous one.
    if (status.getLength() == 0) {
      _status = new StatusBean();
    } else {
      _status = new StatusBean(status.item(0));
    }
  }

  /**
   * The list element keeps no attributes of its own, so SAX attributes are ignored.
   */
  public void setAttributes (String tagName, Attributes atts) throws XmlMsgException {}

  public String getBeanTag () {
    return "hd:n_ni_instl_list";
  }

  public void addChild (XmlTagBean child) throws XmlMsgException {
    if (child instanceof StatusBean) {
      _status = (StatusBean) child;
    } else if (child instanceof NNiInstlBean) {
      // A null array counts as empty; with two children the copy has length three and the new bean
      // lands at index 2.
      int len = (_children == null ? 0 : _children.length);
      NNiInstlBean[] xc = new NNiInstlBean[len + 1];
      if (len > 0) System.arraycopy(_children, 0, xc, 0, len);
      xc[len] = (NNiInstlBean) child;
      _children = xc;
    } else {
      throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }
  }

  /**
   * 
   * @return the list of NNiInstlBean objects
   */
  public NNiInstlBean[] getNNiInstlBeans () {
    // The internal array itself is returned, so changes to its elements show up in this list.
    return _children;
  }

  public StatusBean getStatusBean () {
    return _status;
  }

  public String toString () {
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
   * Rows are checked in order before the list status, so the first failing row's exception stops
   * the check.
   */
  public void checkStatus (String lang_cd) throws StatusException {
    for (int i = 0; i < _children.length; i++) {
      _children[i].checkStatus(lang_cd);
    }
    _status.checkStatus(lang_cd);
  }

}
