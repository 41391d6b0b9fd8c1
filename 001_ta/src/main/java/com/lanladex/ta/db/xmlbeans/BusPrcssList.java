/*
 * Gathers business-process entries and one status under a single list element. processNode builds
 * them in one pass from a DOM node and replaces both the entry array and the status. addChild
 * instead appends one entry at a time or swaps the status. The same array and status feed the
 * getters, checkStatus and toString.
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

public class BusPrcssList extends XmlTagBeanBase implements XmlDocument
{

   public static final String TAG_NAME = "hd:bus_prcss_list";
   /**
    * Tag/class pairs mapping the list tag, both entry tags and the status tag to their handlers.
    */
   public static String[] TAG_HANDLERS =
   {
       TAG_NAME, BusPrcssList.class.getName(),
       BusPrcssBean.TAG_NAME, BusPrcssBean.class.getName(),
       "hd:bus_prcss_list_entry", BusPrcssBean.class.getName(),
       "hd:stat", StatusBean.class.getName()
   };
   /**
    * Starts empty rather than null, so toString and checkStatus work before any entry exists.
    */
   protected BusPrcssBean[] _childbeans =
   {};
   protected StatusBean _status = new StatusBean();

   public BusPrcssList()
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
      // Collects only elements named exactly 'hd:bus_prcss_list_entry', at any depth and in
      // document order; plain 'hd:bus_prcss' elements are skipped on this path.
      NodeList rows = root.getElementsByTagName("hd:bus_prcss_list_entry");
      _childbeans = new BusPrcssBean[rows.getLength()];
      for (int i = 0; i < _childbeans.length; i++)
      {
         Node n = rows.item(i);
         _childbeans[i] = new BusPrcssBean(n);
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
      return BusPrcssList.TAG_NAME;
   }

   @Override
   public void addChild(XmlTagBean child) throws XmlMsgException
   {
      if (child instanceof StatusBean)
         _status = (StatusBean)child;
      else if (child instanceof BusPrcssBean)
      {
         // Appends by copying into an array one longer: with two entries, a three-slot array is
         // made and the child lands at index 2.
         int len = _childbeans == null ? 0 : _childbeans.length;
         BusPrcssBean[] xc = new BusPrcssBean[len + 1];
         if (len > 0)
            System.arraycopy(_childbeans, 0, xc, 0, len);
         xc[len] = (BusPrcssBean)child;
         _childbeans = xc;
      }
      else
         throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
   }

   /**
    * Returns the internal array itself, not a copy.
    */
   public BusPrcssBean[] getBusPrcssBeans()
   {
      return _childbeans;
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
      for (int i = 0; i < _childbeans.length; i++)
         buff.append("\t").append(_childbeans[i].toString());
      buff.append(_status.toString());
      buff.append("</").append(TAG_NAME).append(">\n");
      return buff.toString();
   }

   /**
    * Checks the entries in array order, then the list status; the first StatusException stops the
    * rest.
    */
   public void checkStatus(String lang_cd) throws StatusException
   {
      int i;
      for (i = 0; i < _childbeans.length; i++)
      {
         _childbeans[i].checkStatus(lang_cd);
      }
      _status.checkStatus(lang_cd);
   }
}
