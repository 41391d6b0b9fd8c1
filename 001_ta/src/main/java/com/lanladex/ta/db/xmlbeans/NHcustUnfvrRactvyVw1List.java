/*
 * Holds the rows and status of one list message, filled either from a DOM tree by processNode or
 * incrementally by addChild as each entry or status bean arrives. processNode rebuilds both fields
 * from scratch, discarding anything added before. toString and checkStatus handle entries first,
 * in stored order, then the status.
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

public class NHcustUnfvrRactvyVw1List extends XmlTagBeanBase
                                    implements XmlDocument
{

  public static final String TAG_NAME = "hd:n_hcust_unfvr_ractvy_vw1_list";

  /**
   * Four tag-to-class pairs: the list itself, both spellings of the entry tag, and hd:stat.
   */
  public static String [ ] TAG_HANDLERS =
  {
    TAG_NAME, NHcustUnfvrRactvyVw1List.class.getName(),
    NHcustUnfvrRactvyVw1Bean.TAG_NAME, NHcustUnfvrRactvyVw1Bean.class.getName(),
    "hd:n_hcust_unfvr_ractvy_vw1_list_entry", NHcustUnfvrRactvyVw1Bean.class.getName(),
    "hd:stat", StatusBean.class.getName()
  };

  /**
   * Starts as a zero-length array because toString and checkStatus index it without a null check.
   */
  protected NHcustUnfvrRactvyVw1Bean [ ] _children = new NHcustUnfvrRactvyVw1Bean [ ] { };

  protected StatusBean _status = new StatusBean();

  public void processNode (Node node) throws XmlMsgException
  {
    Element root;
    if (node instanceof Document)
      root = ((Document)node).getDocumentElement();
    else
    {
      try
      {
        root = (Element)node;
      }
      catch (ClassCastException cce)
      {
        throw new XmlMsgException ("expected node to be an Element");
      }
    }

    // Searches the whole subtree by exact prefixed name, in document order; a root with no matches
    // yields an empty array.
    NodeList rows = root.getElementsByTagName("hd:n_hcust_unfvr_ractvy_vw1_list_entry");
    _children = new NHcustUnfvrRactvyVw1Bean [rows.getLength()];
    for (int i=0; i<_children.length; i++)
    {
      Node n = rows.item(i);
      _children[i] = new NHcustUnfvrRactvyVw1Bean(n);
    }
    // Only the first hd:stat in document order is used, wherever it sits below root; if there is
    // none, a StatusBean from the no-argument constructor is stored.
    NodeList status = root.getElementsByTagName("hd:stat");
    if (status.getLength() == 0)
      _status = new StatusBean();
    else
      _status = new StatusBean(status.item(0));
  }

  /**
   * No attributes are read on the list tag.
   */
  public void setAttributes (String tagName, Attributes atts)
                                   throws XmlMsgException
  {
  }

  public String getBeanTag ()
  {
    return TAG_NAME;
  }

  public void addChild (XmlTagBean child) throws XmlMsgException
  {
    if (child instanceof StatusBean)
    {
      _status = (StatusBean)child;
    }
    else if (child instanceof NHcustUnfvrRactvyVw1Bean)
    {
      // Copy-and-append: one stored entry becomes a length-2 array with the old entry at 0 and the
      // child at 1; every call recopies the whole array.
      int len = (_children == null) ? 0 : _children.length;
      NHcustUnfvrRactvyVw1Bean [ ] xc = new NHcustUnfvrRactvyVw1Bean [len + 1];
      if (len > 0)
        System.arraycopy(_children, 0, xc, 0, len);
      xc[len] = (NHcustUnfvrRactvyVw1Bean)child;
      _children = xc;
    }
    else
    {
      // Other bean types are refused, with their bean tag in the message.
      throw new XmlMsgException ("Unrecognized child "+child.getBeanTag());
    }
  }

  public NHcustUnfvrRactvyVw1Bean [ ] getNHcustUnfvrRactvyVw1Beans ()
  {
    // The stored array itself, not a copy.
    return _children;
  }

  public StatusBean getStatusBean ()
  {
    return _status;
  }

  public String toString ()
  {
    FastStringBuffer buff = new FastStringBuffer (1024);
    buff.append("<").append(TAG_NAME).append(">\n");
    // Each entry is tab-prefixed; the status is appended after all entries.
    for (int i=0; i<_children.length; i++)
      buff.append("\t").append(_children[i].toString());
    buff.append(_status.toString());
    buff.append("</").append(TAG_NAME).append(">\n");
    return buff.toString();
  }

  public void checkStatus (String lang_cd) throws StatusException
  {
    for (int i=0; i<_children.length; i++)
      _children[i].checkStatus(lang_cd);
    _status.checkStatus(lang_cd);
  }
}
