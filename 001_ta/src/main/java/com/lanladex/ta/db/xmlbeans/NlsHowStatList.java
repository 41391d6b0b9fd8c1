/*
 * Holds the status rows of one XML message plus the message's status element. processNode rebuilds
 * both from a DOM tree in one call, while a SAX parse adds each child bean through addChild. Rows
 * are kept in _children in arrival or document order, and the status in _status. checkStatus and
 * toString both visit the rows first and the status last.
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

public class NlsHowStatList extends XmlTagBeanBase implements XmlDocument
{
   public static final String TAG_NAME = "hd:nls_how_stat_list";
   /**
    * Tag and class-name pairs for the list tag, both status-row tag forms and hd:stat.
    */
   public static String[] TAG_HANDLERS = new String[]
      {
       TAG_NAME, NlsHowStatList.class.getName(),
       "hd:nls_how_stat", NlsHowStatBean.class.getName(),
       "hd:nls_how_stat_list_entry", NlsHowStatBean.class.getName(),
       "hd:stat", StatusBean.class.getName()
      };

   /**
    * An empty array rather than null lets checkStatus and toString run before any row is added.
    */
   protected NlsHowStatBean[] _children = new NlsHowStatBean[0];
   protected StatusBean _status = new StatusBean();

   /**************************************************************************
    **
    *  processNode - method that is used to process the node passed in during
    *  object creation.
    **
    * @param node
    *           - Node
    * @throws XmlMsgException
    *************************************************************************/
   public void processNode(Node node) throws XmlMsgException
   {
      // Process the node
      Element root;
      if (node instanceof Document)
      {
         // use the top element
         root = ((Document) node).getDocumentElement();
      }
      else
      {
         // assume node is the top element
         try
         {
            root = (Element) node;
         }
         catch (ClassCastException cce)
         {
            throw new XmlMsgException("expected node to be an Element");
         }
      }
      // The search reaches all descendants, not only direct children, and keeps only elements
      // whose name carries the _list_entry suffix.
      NodeList rows = root.getElementsByTagName("hd:nls_how_stat_list_entry");
      // A new array is built on each call, so rows from an earlier processNode or addChild are
      // discarded.
      _children = new NlsHowStatBean[rows.getLength()];
      for (int i = 0; i < _children.length; i++)
      {
         Node n = rows.item(i);
         _children[i] = new NlsHowStatBean(n);
      }
      // Get the status
      NodeList status = root.getElementsByTagName("hd:stat");
      // No hd:stat means a fresh empty StatusBean; with several, the first in document order wins.
      if (status.getLength() == 0)
      {
         _status = new StatusBean();
      }
      else
      {
         _status = new StatusBean(status.item(0));
      }
   }

   // /////////////////////////////////////////////////////////////////////////////
   // Implementation of abstract classes
   // /////////////////////////////////////////////////////////////////////////////

   public String getBeanTag()
   {
      return "hd:nls_how_stat_list";
   }

   /**
    * Attributes on the list tag itself are not used; content comes in through addChild.
    */
   public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
   {

   }

   public void addChild(XmlTagBean child) throws XmlMsgException
   {
      if (child instanceof StatusBean)
      {
         // Each status child overwrites the previous one.
         _status = (StatusBean) child;
      }
      else if (child instanceof NlsHowStatBean)
      {
         // Copies into an array one slot longer, treating null as empty. With three rows, a
         // length-4 array receives the copies and the new row lands at index 3.
         int len = (_children == null ? 0 : _children.length);
         NlsHowStatBean[] xc = new NlsHowStatBean[len + 1];
         if (len > 0)
         {
            System.arraycopy(_children, 0, xc, 0, len);
         }
         xc[len] = (NlsHowStatBean) child;
         _children = xc;

      }
      else
      {
         throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
      }
   }

   public void checkStatus(String lang_cd) throws StatusException
   {
      // Checks stop at the first row that throws StatusException, so later rows and the list
      // status are only checked when every earlier row passes.
      for (int i = 0; i < _children.length; i++)
      {
         _children[i].checkStatus(lang_cd);
      }

      _status.checkStatus(lang_cd);
   }

   public NlsHowStatBean[] getNlsHowStatBeans()
   {
      // Hands out the internal array itself rather than a copy.
      return _children;
   }

   public StatusBean getStatusBean()
   {
      return _status;
   }

   /**************************************************************************
    **
    * @see java.lang.Object#toString()
    *************************************************************************/
   public String toString()
   {
      FastStringBuffer buff = new FastStringBuffer(1024);
      buff.append("<").append(TAG_NAME).append(">\n");
      for (int i = 0; i < _children.length; i++)
      {
         buff.append("\t").append(_children[i].toString());
      }
      // The status line is always written, whether it was parsed or is the default.
      buff.append("\t").append(_status.toString());
      buff.append("</").append(TAG_NAME).append(">\n");
      return buff.toString();
   }

}
