/*
 * Holds an ordered array of CustDassetLogBean entries plus one StatusBean, filled either all at
 * once from a DOM tree in processNode or one child at a time through addChild. checkStatus walks
 * the entries and then the status, and toString nests each entry and the status inside one list
 * element.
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

public class CustDassetLogList extends XmlTagBeanBase implements XmlDocument
  {
  public static final String TAG_NAME = "hd:cust_dasset_log_list";
  /**
   * Maps the list tag, both entry tag forms and hd:stat to their handler classes, tag then class
   * name.
   */
  public static String[] TAG_HANDLERS = new String[] {
    TAG_NAME,
    CustDassetLogList.class.getName(),
    "hd:cust_dasset_log",
    CustDassetLogBean.class.getName(),
    "hd:cust_dasset_log" + "_list_entry",
    CustDassetLogBean.class.getName(),

    "hd:stat", StatusBean.class.getName()
    };

  /**
   * Starts empty rather than null so the loops in checkStatus and toString work before anything is
   * added.
   */
  protected CustDassetLogBean [] _children = new CustDassetLogBean [0];

  protected StatusBean _status = new StatusBean();

  /**
   * Reads the list entries and the status from a dom node
   */
  public void processNode(Node node) throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException
    {
    Element root;
    if (node instanceof Document)
      {
      root = ((Document) node).getDocumentElement();
      }
    else
      {
      try
        {
        root = (Element) node;
        }
      catch(ClassCastException cce)
        {
        throw new XmlMsgException("expected node to be an Element");
        }
      }

    // getElementsByTagName searches all descendants in document order and matches the full
    // prefixed name, so only hd:cust_dasset_log_list_entry elements become entries; plain
    // hd:cust_dasset_log elements are skipped. The array is replaced, not appended to.
    NodeList rows = root.getElementsByTagName( CustDassetLogBean.TAG_NAME + "_list_entry");
    _children = new CustDassetLogBean[rows.getLength()];
    for(int i = 0; i < _children.length; i++)
      {
      Node n = rows.item(i);
      _children[i] = new CustDassetLogBean(n);
      }
    // Only the first hd:stat is used; with none, the status is reset to a fresh default
    // StatusBean.
    NodeList status = root.getElementsByTagName("hd:stat");
    if(status.getLength() == 0)
      {
      _status = new StatusBean();
      }
    else
      {
      _status = new StatusBean(status.item(0));
      }
    }

  public void setAttributes(String name, Attributes attributes) throws XmlMsgException
    {
    }

  public String getBeanTag() { return TAG_NAME; }

  public void addChild(XmlTagBean child) throws XmlMsgException
   {
   if(child instanceof StatusBean)
     {
     _status = (StatusBean)child;
     }
   else if(child instanceof CustDassetLogBean)
     {
     // Grows the array by exactly one per call: adding a third entry allocates length 3 and copies
     // the first 2, so n adds copy n(n-1)/2 references in all.
     int len = (_children == null ? 0 : _children.length);
     CustDassetLogBean[] xc = new CustDassetLogBean[len + 1];
     if(len > 0)
       {
       System.arraycopy(_children, 0, xc, 0, len);
       }
     xc[len] = (CustDassetLogBean)child;
     _children = xc;
     }
   else
     {
     // Any other bean type is refused, naming its tag.
     throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
     }
   }

  public void checkStatus(String locale) throws StatusException
    {
    // Entries are checked in order before the list's own status; the first StatusException stops
    // the rest.
    for(int i = 0; i < _children.length; i++)
      {
      _children[i].checkStatus(locale);
      }
    _status.checkStatus(locale);
    }

  public CustDassetLogBean [] getCustDassetLogBeans()
    {
    // Returns the internal array itself, so changes to its elements are seen by this list.
    return _children;
    }

    public StatusBean getStatusBean() { return _status; }

  public String toString()
    {
    FastStringBuffer buff = new FastStringBuffer(1024);
    buff.append("<").append(TAG_NAME).append(">\n");
    for(int i = 0; i < _children.length; i++)
      buff.append("\t").append(_children[i].toString());
    buff.append("\t").append(_status.toString());
    buff.append("</").append(TAG_NAME).append(">\n");
    return buff.toString();
    }
  }
