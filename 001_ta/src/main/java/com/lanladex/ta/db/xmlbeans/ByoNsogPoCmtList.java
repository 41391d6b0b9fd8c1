/*
 * Holds a list of comment beans together with one StatusBean. It is filled either all at once from
 * a DOM tree through processNode, or one child at a time through addChild as a SAX handler passes
 * finished child beans up. checkStatus checks every child and then the list's own status, and
 * toString writes the list element with each child and the status nested inside.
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

public class ByoNsogPoCmtList
      extends XmlTagBeanBase
      implements XmlDocument
    {
      
  public static final String TAG_NAME = "hd:byo_nsog_po_cmt_list";
  /**
   * Pairs of tag name and class name: the list tag maps to this class, both comment tags map to
   * the comment bean, and "hd:stat" maps to StatusBean.
   */
  public static String[] TAG_HANDLERS =
  {
    TAG_NAME,
    ByoNsogPoCmtList.class.getName(),
    "hd:byo_nsog_po_cmt",
    ByoNsogPoCmtBean.class.getName(),
    "hd:byo_nsog_po_cmt_list_entry",
    ByoNsogPoCmtBean.class.getName(),
    "hd:stat",
    StatusBean.class.getName()
  };

  /**
   * Starts as an empty array, never null, so checkStatus and toString can loop over it before
   * anything is added.
   */
  protected ByoNsogPoCmtBean[] _children = new ByoNsogPoCmtBean[0];
  protected StatusBean _status = new StatusBean();

  public void processNode(Node node) throws XmlMsgException
      {
    Element root;
    if (node instanceof Document)
      root = ((Document)node).getDocumentElement();
    else
      try
      {
        root = (Element)node;
      }
    catch (ClassCastException cce)
    {
      throw new XmlMsgException("expected node to be an Element");
    }

    // Searches all descendants but only for the "_list_entry" tag; plain "hd:byo_nsog_po_cmt"
    // elements are picked up only through addChild on the SAX path.
    NodeList rows = root.getElementsByTagName("hd:byo_nsog_po_cmt_list_entry");

    this._children = new ByoNsogPoCmtBean[rows.getLength()];

    for (int i = 0; i < this._children.length;
          i++)
    {
      Node n = rows.item(i);
      this._children[i] = new ByoNsogPoCmtBean(n);
    }

    // Only the first "hd:stat" element is used; with none, the status is reset to a new default
    // StatusBean.
    NodeList status = root.getElementsByTagName("hd:stat");
    if (status.getLength() == 0) {
      this._status = new StatusBean();
    } else {
      this._status = new StatusBean(status.item(0));
    }
  }

  /**
   * The list element's own attributes are not read.
   */
  public void setAttributes(String tagName, Attributes atts)
        throws XmlMsgException
      {
  }

  public String getBeanTag()
        {
    return TAG_NAME;
  }

  /**
   * A StatusBean replaces the current status; a comment bean is appended by copying into an array
   * one longer (two children become a new array of three); any other bean type is rejected with
   * its tag in the message.
   */
  public void addChild(XmlTagBean child) throws XmlMsgException
      {
    if ((child instanceof StatusBean))
    {
      this._status = ((StatusBean)child);
    }
    else if ((child instanceof ByoNsogPoCmtBean))
    {
      int len = this._children == null ? 0 : this._children.length;
      ByoNsogPoCmtBean[] xc = new ByoNsogPoCmtBean[len + 1];
      if (len > 0) {
        System.arraycopy(this._children, 0, xc, 0, len);
      }
      xc[len] = ((ByoNsogPoCmtBean)child);
      this._children = xc;
    }
    else {
      throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }
  }

  /**
   * Children are checked in order before the list status, and the first StatusException thrown
   * ends the check.
   */
  public void checkStatus(String lang_cd) throws StatusException
      {
    for (int i = 0; i < this._children.length; i++) {
      this._children[i].checkStatus(lang_cd);
    }

    this._status.checkStatus(lang_cd);
  }

  /**
   * Returns the internal array itself, so writes into it change this list.
   */
  public ByoNsogPoCmtBean[] getByoNsogPoCmtBeans()
        {
    return this._children;
  }

  public StatusBean getStatusBean()
        {
    return this._status;
  }

  public String toString()
        {
    // Starts with a buffer capacity of 1024 (1 << 10).
    FastStringBuffer buff = new FastStringBuffer(1 << 10);
    buff.append("<").append(TAG_NAME).append(">\n");
    for (int i = 0; i < this._children.length; i++)
      buff.append("\t").append(this._children[i].toString());
    // The status element is always written last, even when it is a default StatusBean.
    buff.append("\t").append(this._status.toString());
    buff.append("</").append(TAG_NAME).append(">\n");
    return buff.toString();
  }
}
