/*
 * Gathers list entries and one status bean from an XML message, either by scanning a DOM tree in
 * processNode or by receiving beans one at a time in addChild. Both paths write the same two
 * fields, and processNode replaces whatever addChild gathered. toString and checkStatus visit the
 * entries in stored order, then the status.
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

public class NHcustTaxblStatVw1List extends XmlTagBeanBase
                                    implements XmlDocument
{

  public static final String TAG_NAME = "hd:n_hcust_taxbl_stat_vw1_list";

  public static final String [] TAG_HANDLERS =
  {
    TAG_NAME, NHcustTaxblStatVw1List.class.getName(),
    NHcustTaxblStatVw1Bean.TAG_NAME, NHcustTaxblStatVw1Bean.class.getName(),
    "hd:n_hcust_taxbl_stat_vw1_list_entry", NHcustTaxblStatVw1Bean.class.getName(),
    "hd:stat", StatusBean.class.getName()
  };

  /**
   * Empty rather than null, so toString and checkStatus, which skip null checks, work before any
   * parsing.
   */
  protected NHcustTaxblStatVw1Bean [ ] _children = new NHcustTaxblStatVw1Bean [ ] { };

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

    // Matches every descendant with this prefixed name in document order, not only direct
    // children; 3 matches give an array of length 3, filled at indices 0 to 2.
    NodeList rows = root.getElementsByTagName("hd:n_hcust_taxbl_stat_vw1_list_entry");
    _children = new NHcustTaxblStatVw1Bean [rows.getLength()];
    for (int i=0; i<_children.length; i++)
    {
      Node n = rows.item(i);
      _children[i] = new NHcustTaxblStatVw1Bean(n);
    }
    // Takes the first hd:stat anywhere below root, even one inside an entry; with none, a fresh
    // StatusBean replaces the old one.
    NodeList status = root.getElementsByTagName("hd:stat");
    if (status.getLength() == 0)
      _status = new StatusBean();
    else
      _status = new StatusBean(status.item(0));
  }

  /**
   * Attributes are ignored; content arrives only through processNode or addChild.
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
    else if (child instanceof NHcustTaxblStatVw1Bean)
    {
      // Grows by one per call: with 2 entries a length-3 array is made, indices 0 and 1 are copied
      // and the child is stored at 2. A null array counts as empty.
      int len = (_children == null) ? 0 : _children.length;
      NHcustTaxblStatVw1Bean [ ] xc = new NHcustTaxblStatVw1Bean [len + 1];
      if (len > 0)
        System.arraycopy(_children, 0, xc, 0, len);
      xc[len] = (NHcustTaxblStatVw1Bean)child;
      _children = xc;
    }
    else
    {
      throw new XmlMsgException ("Unrecognized child "+child.getBeanTag());
    }
  }

  public NHcustTaxblStatVw1Bean [ ] getNHcustTaxblStatVw1Beans ()
  {
    // Hands out the internal array, so writes into it change this list.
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
    for (int i=0; i<_children.length; i++)
      buff.append("\t").append(_children[i].toString());
    buff.append(_status.toString());
    buff.append("</").append(TAG_NAME).append(">\n");
    return buff.toString();
  }

  public void checkStatus (String lang_cd) throws StatusException
  {
    // Entries are checked before the status; the first StatusException stops the rest.
    for (int i=0; i<_children.length; i++)
      _children[i].checkStatus(lang_cd);
    _status.checkStatus(lang_cd);
  }
}
