/*
 * Gathers entries of this row type and one status under a list element. processNode rebuilds both
 * from a DOM node in one pass. addChild instead grows the entry array one child at a time or swaps
 * the status. The getters, checkStatus and toString all read the same array and status.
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

public class ByoList extends XmlTagBeanBase implements XmlDocument
{

   public static final String TAG_NAME = "hd:byo_list";
   /**
    * Tag/class pairs mapping the list tag, both entry tags and 'hd:stat' to their handler classes.
    */
   public static String[] TAG_HANDLERS =
   {
       TAG_NAME, ByoList.class.getName(),
       ByoBean.TAG_NAME, ByoBean.class.getName(),
       "hd:byo_list_entry", ByoBean.class.getName(),
       "hd:stat", StatusBean.class.getName()
   };
   /**
    * Starts empty rather than null, so checkStatus and toString work before any entry exists.
    */
   protected ByoBean[] _children =
   {};
   protected StatusBean _status = new StatusBean();

   public ByoList()
   {
   }

   public void processNode(Node node) throws XmlMsgException
   {
      Element root = null;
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
            throw new XmlMsgException("expected node to be an Element");
         }
      }
      // Collects only elements named exactly 'hd:byo_list_entry', at any depth and in document
      // order; plain 'hd:byo' elements are not picked up here.
      NodeList rows = root.getElementsByTagName("hd:byo_list_entry");
      _children = new ByoBean[rows.getLength()];
      for (int i = 0; i < _children.length; i++)
      {
         Node n = rows.item(i);
         _children[i] = new ByoBean(n);
      }
      NodeList status = root.getElementsByTagName("hd:stat");
      // Only the first 'hd:stat' is used; with none, a fresh StatusBean replaces any earlier
      // status.
      if (status.getLength() == 0)
         _status = new StatusBean();
      else
         _status = new StatusBean(status.item(0));
   }

   public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
   {
   }

   public String getBeanTag()
   {
      return ByoList.TAG_NAME;
   }

   @Override
   public void addChild(XmlTagBean child) throws XmlMsgException
   {
      if (child instanceof StatusBean)
         _status = (StatusBean)child;
      else if (child instanceof ByoBean)
      {
         // Copies into an array one longer: with three entries, a four-slot array is built and the
         // child goes to index 3.
         int len = _children == null ? 0 : _children.length;
         ByoBean[] xc = new ByoBean[len + 1];
         if (len > 0)
            System.arraycopy(_children, 0, xc, 0, len);
         xc[len] = (ByoBean)child;
         _children = xc;
      }
      else
         throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
   }

   /**
    * Checks the entries in array order, then the list status; the first StatusException stops the
    * rest.
    */
   public void checkStatus(String lang_cd) throws StatusException
   {
      int i;
      for (i = 0; i < this._children.length; i++)
      {
         _children[i].checkStatus(lang_cd);
      }
      _status.checkStatus(lang_cd);
   }

   /**
    * Returns the internal array itself, not a copy.
    */
   public ByoBean[] getByoBeans()
   {
      return _children;
   }

   public StatusBean getStatusBean()
   {
      return _status;
   }

   @Override
   public String toString()
   {
      FastStringBuffer buff = new FastStringBuffer(1024);
      buff.append("<").append(TAG_NAME).append(">\n");
      for (int i = 0; i < _children.length; i++)
         buff.append("\t").append(_children[i].toString());
      // The status line gets the same leading tab as each entry line.
      buff.append("\t").append(_status.toString());
      buff.append("</").append(TAG_NAME).append(">\n");
      return buff.toString();
   }
}
