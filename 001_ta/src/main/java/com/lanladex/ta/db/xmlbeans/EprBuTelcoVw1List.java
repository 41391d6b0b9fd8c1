/*
 * Holds a list of EprBuTelcoVw1Bean rows plus one StatusBean and writes them back as XML with
 * toString. The list is filled either all at once from a DOM tree by processNode, or one child at
 * a time through addChild. TAG_HANDLERS maps each tag name to the class that handles it.
 * processNode replaces both the rows and the status, while addChild appends a row or swaps the
 * status.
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

public class EprBuTelcoVw1List extends XmlTagBeanBase implements XmlDocument
{
   public static final String TAG_NAME = "hd:epr_bu_telco_vw1_list";
   /**
    * Entries come in pairs of tag name and handler class name; both the plain and the list-entry
    * row tags map to the row bean.
    */
   public static String[] TAG_HANDLERS = {
      "hd:epr_bu_telco_vw1_list", EprBuTelcoVw1List.class.getName(),
      "hd:epr_bu_telco_vw1", EprBuTelcoVw1Bean.class.getName(),
      "hd:epr_bu_telco_vw1_list_entry", EprBuTelcoVw1Bean.class.getName(),
      "hd:stat", StatusBean.class.getName()
   };

   /**
    * Starts as an empty array rather than null, so toString and checkStatus can loop even when no
    * rows were read.
    */
   protected EprBuTelcoVw1Bean[] _children = new EprBuTelcoVw1Bean[0];
   protected StatusBean _status = new StatusBean();

   /**
    * @param node DOM node to process to extract data for this bean
    */
   public void processNode(Node node) throws XmlMsgException
   {
      Element root = null;
      if(node instanceof Document)
         root = ((Document)node).getDocumentElement();
      else
      try
      {
         root = (Element)node;
      } catch(ClassCastException cce) {
         throw new XmlMsgException("expected node to be an Element");
      }
      // Only elements tagged with the "_list_entry" suffix are matched, at any depth and in
      // document order; plain "hd:epr_bu_telco_vw1" elements are not collected here.
      NodeList rows = root.getElementsByTagName(EprBuTelcoVw1Bean.TAG_NAME + "_list_entry");
      _children = new EprBuTelcoVw1Bean[rows.getLength()];
      for(int i = 0; i < _children.length; i++)
      {
         Node n = rows.item(i);
         _children[i] = new EprBuTelcoVw1Bean(n);
      }
      NodeList status = root.getElementsByTagName("hd:stat");
      // With no stat element, a fresh default StatusBean replaces any earlier one; with several,
      // only the first in document order is used.
      if( status.getLength() == 0 )
         _status = new StatusBean();
      else
         _status = new StatusBean(status.item(0));
   }
   /**
    * @param tagName XML tag used to identify attributes
    * @param attrs attributes to process to extract data for this class
    */
   public void setAttributes(String tagName, Attributes attrs) throws XmlMsgException
   {
   }
   public String getBeanTag()
   {
        return TAG_NAME;
   }
   public void addChild( XmlTagBean child )
      throws XmlMsgException
   {
      if( child instanceof StatusBean )
         _status = (StatusBean)child;
      else
      if( child instanceof EprBuTelcoVw1Bean )
      {
         int len = (_children == null ? 0 : _children.length);
         // Grows by exactly one slot per call; for example, with 2 existing rows len is 2, a
         // 3-slot array is made, and the new child lands at index 2.
         EprBuTelcoVw1Bean[] xc = new EprBuTelcoVw1Bean[len+1];
         if( len > 0)
            System.arraycopy(_children, 0, xc, 0, len);
         xc[len] = (EprBuTelcoVw1Bean)child;
         _children = xc;
      }
      else
         throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
   }

   public EprBuTelcoVw1Bean[] getEprBuTelcoVw1Beans()
   {
      // Returns the internal array itself, so changes made by a caller show up in this list.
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
      for(int i=0;i<_children.length;i++)
      {
         // Each row's toString ends with "/>\n", so each row prints as one tab-indented line, with
         // the status element after the rows.
         buff.append("\t").append(_children[i].toString());
      }
      buff.append(_status.toString());
      buff.append("</").append(TAG_NAME).append(">\n");

      return buff.toString();
   }

   /** checkStatus
    * Checks the status of every child entry and then of this list.
    * @param lang_cd language code passed on to each status check
    * @throws StatusException Exception thrown when the status is not ok
    */
   public void checkStatus(String lang_cd)
      throws StatusException
   {
      // The first StatusException thrown stops the loop, so later rows and the list's own status
      // are not checked.
      for(int i =0;i<_children.length;i++)
         _children[i].checkStatus(lang_cd);
      _status.checkStatus(lang_cd);
   }
}
