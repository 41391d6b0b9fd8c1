/*
 * Collects service-note rows and a single status for a note-list element, filled either from a DOM
 * tree in processNode or bean by bean through addChild as a parser finishes each child. The row
 * array and status are shared by both routes, so the last route to run decides their contents.
 * toString and checkStatus then work over the rows in array order, followed by the status.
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

public class SvcNoteList extends com.lanladex.ta.db.xmlbeans.XmlTagBeanBase implements XmlDocument {
  public static final String TAG_NAME = "hd:svc_note_list";
  /**
   * Tag and class name alternate; besides both note tags, hd:stat is mapped to StatusBean,
   * matching the status branch in addChild.
   */
  public static final String[] TAG_HANDLERS = 
                              new String[] {   
                                TAG_NAME, SvcNoteList.class.getName(),
                                                                SvcNoteBean.TAG_NAME, SvcNoteBean.class.getName(), 
                                                                "hd:svc_note_list_entry", SvcNoteBean.class.getName(),
                                                                "hd:stat", StatusBean.class.getName(),
                                                               }; 
  protected SvcNoteBean[] _children = new SvcNoteBean[0];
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
    // Every hd:svc_note_list_entry at any depth becomes one SvcNoteBean, in document order; plain
    // hd:svc_note elements are not picked up on this path. Two entries give an array of length 2.
    NodeList rows = root.getElementsByTagName("hd:svc_note_list_entry");
       _children = new SvcNoteBean[rows.getLength()];
    for ( int i = 0; i < _children.length; i++ )
    {
      Node n = rows.item(i);
      _children[i] = new SvcNoteBean(n);
    }    
    
    // Reuses the node list variable for the status; a missing hd:stat resets _status to an empty
    // StatusBean.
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
    // A StatusBean replaces the current status outright, so a second one overwrites the first.
    if (child instanceof StatusBean)
    {
      _status = (StatusBean) child;
    }
    else if ( child instanceof SvcNoteBean ) 
    {
      // Each note is appended by allocating a one-larger array and copying, so after three calls
      // the array holds the three notes in call order.
      int len = _children == null ? 0 : _children.length;
      SvcNoteBean[] xc = new SvcNoteBean[len + 1];
      if (len > 0)
      {
        System.arraycopy(_children, 0, xc, 0, len);
      }
      xc[len] = (SvcNoteBean) child;
      _children = xc;
    }
    else 
    {
      throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }
    
  }

  /**
   * Returns the live array, so changes a caller makes to its slots show up in toString and
   * checkStatus.
   */
  public SvcNoteBean[] getSvcNoteBeans()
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
    for (int i = 0; i < _children.length; i++)
    {
      _children[i].checkStatus(lang_cd);
    }
    _status.checkStatus(lang_cd);
  }
}
