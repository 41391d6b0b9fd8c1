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

/**
 *         This file contains the Data Type Defn for Byo_nsog_list.
 *         This is just a container of Byo_nsog elements.
 * 
 */
public class ByoNsogList extends XmlTagBeanBase implements XmlDocument {
    
  /**
   * XmlTag representation of this class...
   */
  public static final String TAG_NAME = "hd:byo_nsog_list";

  /**
   * TAG_HANDLERS -- list of tag, classname pairs used to construct this class.
   */
  public static String[] TAG_HANDLERS = {
    //TAG                 CLASS
    "hd:byo_nsog_list", ByoNsogList.class.getName(),
    "hd:byo_nsog", ByoNsogBean.class.getName(),
    "hd:byo_nsog_list_entry", ByoNsogBean.class.getName(),
    "hd:stat",      StatusBean.class.getName()
  };


  // *** CHILDREN ***
  protected ByoNsogBean[] _children = new ByoNsogBean[0];
  /**
   * Both members start non-null, as an empty array and a default StatusBean, so checkStatus,
   * toString and the getters work on a list that was never filled.
   */
  protected StatusBean  _status = new StatusBean();

  //*** METHODS ***
  /**
   * Constructor
   */
  public ByoNsogList() {}


  /**
   * Processes DOM node and creates Bean objects
   */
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
    // getElementsByTagName matches this literal name anywhere below root, in document order. Plain
    // hd:byo_nsog elements are not collected here.
    NodeList rows = root.getElementsByTagName("hd:byo_nsog_list_entry");

   // The array is replaced, so children added earlier through addChild are dropped.
   _children = new ByoNsogBean[rows.getLength()];
   for (int i = 0; i < _children.length; i++) {
     Node n = rows.item(i);
     _children[i] = new ByoNsogBean(n);
    }

    // The search covers the whole subtree, and only the first hd:stat found is used.
    NodeList status = root.getElementsByTagName("hd:stat");
    if (status.getLength() == 0) {
      // Create a new one to avoid null pointer exceptions
      _status = new StatusBean();
    } else {
      _status = new StatusBean(status.item(0));
    }
  }


  /**
   * Sets any attributes that may be associated with this object
   */
  public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
    // no attributes for this class
  }


  /**
   * Returns the associated XML MESSAGE tag.
   */
  public String getBeanTag(){
    return TAG_NAME;
  }


  /**
   * Adds a child branch to this object, implemented for container
   * objects.
   */
  public void addChild(XmlTagBean child) throws XmlMsgException {
    // A later StatusBean replaces the earlier one.
    if (child instanceof StatusBean) {
      _status = (StatusBean) child;
    } else if (child instanceof ByoNsogBean) {
      // grow the array by one to append this child
      int len = (_children == null ? 0 : _children.length);
      // A null array counts as empty. Growing by one per call copies every earlier child, so
      // adding n children copies n(n-1)/2 elements in all, which is 3 for n = 3.
      ByoNsogBean[] xc = new ByoNsogBean[len + 1];
      if (len > 0) System.arraycopy(_children, 0, xc, 0, len);
      xc[len] = (ByoNsogBean) child;
      _children = xc;
    } else {
      throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }
  }


  /**
   * checkStatus() -- iterates through all child beans calling checkStatus()
   * @param lang_cd -- language code
   * @exception StatusException thrown when a valid status code is not found
   */
  public void checkStatus(String lang_cd) throws StatusException {
    // Children are checked before the list's own status, and the first StatusException stops the
    // rest.
    for (int i=0; i<_children.length; i++) {
    _children[i].checkStatus(lang_cd);
    }
    _status.checkStatus(lang_cd);
  }


  /**
   * Returns array of children ByoNsogBeans objects
   */
  public ByoNsogBean[] getByoNsogBeans() {
    // This is the internal array, not a copy, so changes to its slots show up in the list.
    return _children;
  }


  /**
   * Returns status bean
   */
  public StatusBean getStatusBean() {
    return _status;
  }


  /** Returns a string representation of this object. */
  public String toString() {

    FastStringBuffer buff = new FastStringBuffer(1024);
    buff.append("<").append(TAG_NAME).append(">\n");
    for (int i=0; i<_children.length; i++) {
      buff.append("\t").append(_children[i].toString());
    }
    buff.append("\t").append(_status.toString());
    buff.append("</").append(TAG_NAME).append(">\n");
    return buff.toString();
  }


}
