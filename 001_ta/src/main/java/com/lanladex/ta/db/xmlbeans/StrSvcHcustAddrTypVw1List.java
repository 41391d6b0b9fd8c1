/*
 * Holds a parsed list of StrSvcHcustAddrTypVw1Bean rows plus one StatusBean. processNode fills it
 * from a DOM tree, addChild fills it one bean at a time, and toString writes it back out as XML.
 * Both input paths replace or extend the same _children array and _status field, so whichever ran
 * last decides the contents. checkStatus walks the rows before the list's own status.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;

public class StrSvcHcustAddrTypVw1List extends XmlTagBeanBase implements XmlDocument
{
  public static final String TAG_NAME = "hd:str_svc_hcust_addr_typ_vw1_list";
 

  /**
   * Pairs of tag name then handling class name; both the bare row tag and the list-entry row tag
   * map to the same bean class.
   */
  public static String[] TAG_HANDLERS = 
  {
    TAG_NAME, StrSvcHcustAddrTypVw1List.class.getName(),
	"hd:str_svc_hcust_addr_typ_vw1", StrSvcHcustAddrTypVw1Bean.class.getName(),
	"hd:str_svc_hcust_addr_typ_vw1_list_entry", StrSvcHcustAddrTypVw1Bean.class.getName(),
    "hd:stat", StatusBean.class.getName()
  };

  /**
   * Starts as an empty array rather than null, so toString and checkStatus can loop over it before
   * any parsing has happened.
   */
  protected StrSvcHcustAddrTypVw1Bean[] _children = new StrSvcHcustAddrTypVw1Bean[0];
  protected StatusBean _status = new StatusBean();
	
  public void processNode(org.w3c.dom.Node node) throws XmlMsgException
  {
    org.w3c.dom.Element root;

    if (node instanceof Document)
    {
      root = ((org.w3c.dom.Document)node).getDocumentElement();
    }
    else
    {
      try 
      {
        // A node that is neither a Document nor an Element fails this cast and is reported as an
        // XmlMsgException instead.
        root = (Element)node;
      }
      catch (ClassCastException cce)
      {
        throw new XmlMsgException("expected node to be an Element");
      }
    }

    // pull out the children
    org.w3c.dom.NodeList rows
        = root.getElementsByTagName("hd:str_svc_hcust_addr_typ_vw1_list_entry");
    // getElementsByTagName matches descendants at any depth in document order. Only list-entry
    // tags are collected, and any rows held before this call are discarded.
    _children = new StrSvcHcustAddrTypVw1Bean[rows.getLength()];
    for (int i=0; i<_children.length; i++)
    {
      org.w3c.dom.Node n = rows.item(i);
      _children[i] = new StrSvcHcustAddrTypVw1Bean(n);
    }

    // pull out the status
    org.w3c.dom.NodeList status = root.getElementsByTagName("hd:stat");
    // With no status element a default StatusBean is used; with several, only the first in
    // document order is kept.
    if (status.getLength() == 0) _status = new StatusBean();
    else 
    {
	  _status = new StatusBean(status.item(0)); 
	}

  }

  public void setAttributes(String tagName, Attributes atts) 
	  throws XmlMsgException
  {
    // no attributes specified for this bean
  }


  public String getBeanTag()
  {
    return "hd:str_svc_hcust_addr_typ_vw1_list";
  }

  public void addChild(XmlTagBean child) throws XmlMsgException
  {
    if (child instanceof StatusBean)
	{
      _status = (StatusBean)child;
	  return;
    }
	else if (child instanceof StrSvcHcustAddrTypVw1Bean)
	{
      // Each call copies into a new array one longer than before, so after three calls the array
      // has length 3 with the children in call order.
      int len = (_children == null ? 0 : _children.length);
      StrSvcHcustAddrTypVw1Bean xc[] = new StrSvcHcustAddrTypVw1Bean[len+1];

      if (len > 0)
	  {
        System.arraycopy(_children, 0, xc, 0, len);
      }

      xc[len] = (StrSvcHcustAddrTypVw1Bean)child;
      _children = xc;
      return;
    }

    // Any other bean type is rejected with its tag in the message.
    throw new XmlMsgException("Unrecognized child " 
                            + child.getBeanTag());
  }

  public StrSvcHcustAddrTypVw1Bean[] getStrSvcHcustAddrTypVw1Beans()
  {
    return _children;
  }

  public StatusBean getStatusBean()
  {
    return _status;
  }

  public String toString()
  {
    FastStringBuffer buff = new FastStringBuffer(1024);

    buff.append("<").append(TAG_NAME).append(">\n");

    for (int i=0; i<_children.length; i++)
    {
      buff.append("\t").append(_children[i].toString());
    }

    buff.append(_status.toString());
    buff.append("</").append(TAG_NAME)
        .append(">\n");

    return buff.toString();
  }

  public void checkStatus(java.lang.String lang_cd) 
	  throws com.lanladex.ta
	  		 .aa.messaging.xml.exceptions.StatusException
  {
    // Rows are checked in order before the list status; the first StatusException thrown stops the
    // rest.
    for (int i=0; i<_children.length; i++)
    {
      _children[i].checkStatus(lang_cd);
    }
    _status.checkStatus(lang_cd);
  }
}
