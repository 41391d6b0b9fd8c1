/*
 * Turns a service-line list element into an array of SvcLineBean rows plus one StatusBean, either
 * in one pass over a DOM tree through processNode or piece by piece as a parser hands finished
 * beans to addChild. Both paths write the same two fields, so a later processNode call discards
 * rows added earlier. toString writes the rows and status back out inside one wrapping element.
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

public class SvcLineList extends com.lanladex.ta.db.xmlbeans.XmlTagBeanBase implements XmlDocument {
  public static final String TAG_NAME = "hd:svc_line_list";
  /**
   * Tag names and class names alternate, so each even slot holds a tag and the next slot the class
   * that builds it; both line tags map to SvcLineBean.
   */
  public static final String[] TAG_HANDLERS = 
                              new String[] {   
                                TAG_NAME, SvcLineList.class.getName(),
                                                                "hd:svc_line", SvcLineBean.class.getName(), 
                                                                "hd:svc_line_list_entry", SvcLineBean.class.getName(),
                                                               }; 
  protected SvcLineBean[] _children = new SvcLineBean[0];
  protected StatusBean _status = new StatusBean();

  public void processNode(Node node) throws XmlMsgException
  { 
    Element root;
    if (node instanceof Document)
    {
      root = ((Document)node).getDocumentElement();
    }
    else
    {
      try
      {
        root = (Element) node;
      }
      catch (ClassCastException cce)
      {
        throw new XmlMsgException("expected node to be an Element");
      }
    } 
    // getElementsByTagName searches every descendant in document order, not just direct children,
    // and only list-entry tags become rows here. With three entries the array gets length 3 and
    // slot i holds the i-th entry found.
    NodeList rows = root.getElementsByTagName("hd:svc_line_list_entry");
       _children = new SvcLineBean[rows.getLength()];
    for ( int i = 0; i < _children.length; i++ )
    {
      Node n = rows.item(i);
      _children[i] = new SvcLineBean(n);
    }    
    
    // Only the first hd:stat found is used; with none, a blank StatusBean replaces any earlier
    // status.
    rows = root.getElementsByTagName("hd:stat");      
    if (rows.getLength() == 0)
      _status = new StatusBean();
    else
      _status = new StatusBean(rows.item(0));
  }

  public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
  { 

  }

  public String getBeanTag()
  {
    return TAG_NAME;
  }

  public void addChild(XmlTagBean child) throws XmlMsgException
  { 
    if (child instanceof StatusBean)
    {
      _status = (StatusBean) child;
    }
    else if ( child instanceof SvcLineBean ) 
    {
      // Grows the array by one slot per call and copies the old rows across, so rows keep their
      // arrival order; a null array counts as empty.
      int len = _children == null ? 0 : _children.length;
      SvcLineBean[] xc = new SvcLineBean[len + 1];
      if (len > 0)
      {
        System.arraycopy(_children, 0, xc, 0, len);
      }
      xc[len] = (SvcLineBean) child;
      _children = xc;
    }
    else 
    {
      throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }
    
  }

  public SvcLineBean[] getSvcLineBeans()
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
    for (int i = 0; i < _children.length; i++)
    {
      buff.append("\t").append(_children[i].toString());
    }
    buff.append(_status.toString());
    buff.append("</").append(TAG_NAME).append(">\n");
    return buff.toString();
  }

  public void checkStatus(String lang_cd) throws StatusException
  {
    // Rows are checked in order before the list's own status, so the first failing row's exception
    // is the one that escapes.
    for (int i = 0; i < _children.length; i++)
    {
      _children[i].checkStatus(lang_cd);
    }
    _status.checkStatus(lang_cd);
  }
}
