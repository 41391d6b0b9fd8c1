/*
 * Holds a parsed list of joined-view entries plus one status element, filled either in one pass by
 * processNode over a DOM tree or step by step through addChild. processNode replaces both the
 * entry array and the status, while addChild appends one entry or swaps the status. toString
 * writes the entries and status back inside the list tag, and checkStatus checks every entry
 * before the list's own status.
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

public class NSoMerVw1List
   extends XmlTagBeanBase
   implements XmlDocument
{

   // Class constants...
   public static final String TAG_NAME = NSoMerVw1Bean.TAG_NAME + "_list";
   /**
    * Both the bare view tag and its "_list_entry" form map to NSoMerVw1Bean, and "hd:stat" maps to
    * StatusBean.
    */
   public static final String[] TAG_HANDLERS = {
      TAG_NAME, NSoMerVw1List.class.getName(),
         NSoMerVw1Bean.TAG_NAME, NSoMerVw1Bean.class.getName(),
         NSoMerVw1Bean.TAG_NAME + "_list_entry", NSoMerVw1Bean.class.getName(),
         "hd:stat", StatusBean.class.getName()
   };

   //
   // Members...
   //
   protected NSoMerVw1Bean[] _children = new NSoMerVw1Bean[0];
   protected StatusBean _status = new StatusBean();

   //
   // Implement XmlTagBean interface...
   //
   public void processNode(Node node)
      throws XmlMsgException
   {
      Element root = null;
      if (node instanceof Document) {
         root = ((Document) node).getDocumentElement();
      } else {
         try {
            root = (Element) node;
         } catch (ClassCastException cce) {
            throw new XmlMsgException("expected node to be an Element");
         }
      }

      // Get the children...
      NodeList rows = root.getElementsByTagName(NSoMerVw1Bean.TAG_NAME + "_list_entry");
      // getElementsByTagName collects matching descendants at any depth in document order, so two
      // entries give an array of length 2 with index 0 first in the text.
      _children = new NSoMerVw1Bean[rows.getLength()];
      for (int i=0; i < _children.length; i++) {
         Node n = rows.item(i);
         _children[i] = new NSoMerVw1Bean(n);
      }

      NodeList status = root.getElementsByTagName("hd:stat");
      // Only the first "hd:stat" descendant is used; with none, a fresh StatusBean replaces any
      // earlier one, so no old status survives a reparse.
      if (status.getLength() == 0) {
         _status = new StatusBean();
      } else {
         _status = new StatusBean(status.item(0));
      }
   }

   public void setAttributes(String tagName, Attributes atts)
      throws XmlMsgException
   {
      // At this time, we don't care about attributes.
   }

   //
   // Override methods from XmlTagBeanBase...
   //
   public String getBeanTag() {
      return TAG_NAME;
   }

   public void addChild(XmlTagBean child)
      throws XmlMsgException
   {
      if (child instanceof StatusBean) {
         // A status child replaces the current status rather than adding to it.
         _status = (StatusBean) child;
      } else {
         if (!(child instanceof NSoMerVw1Bean)) {
            throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
         }
         // Grows by copying: with two entries a three-slot array is built, both are copied, and
         // the child goes to index 2, so n calls copy O(n²) elements in total.
         int len = (_children == null) ? 0 : _children.length;
         NSoMerVw1Bean[] xc = new NSoMerVw1Bean[len+1];
         if (len > 0) {
            System.arraycopy(_children, 0, xc, 0, len);
         }
         xc[len] = (NSoMerVw1Bean) child;
         _children = xc;
      }
   }

   //
   // Methods provided by this class...
   //
   public NSoMerVw1Bean[] getNSoMerVw1Beans() {
      // Returns the live array, not a copy, so callers share its elements with this list.
      return _children;
   }

   public StatusBean getStatusBean() {
      return _status;
   }

   //
   // Utility methods...
   //
   public String toString() {
      FastStringBuffer buff = new FastStringBuffer(1024);
      buff.append("<").append(TAG_NAME).append(">\n");
      // Each entry is prefixed with a tab, and the status follows the entries before the closing
      // tag.
      for (int i=0; i < _children.length; i++) {
         buff.append("\t").append(_children[i].toString());
      }
      buff.append(_status.toString());

      buff.append("</").append(TAG_NAME).append(">\n");
      return buff.toString();
   }


   public void checkStatus(String lang_cd)
         throws StatusException
   {
      // Entries are checked first, in order, then the list status; the first StatusException stops
      // the rest.
      for (int i=0; i < _children.length; i++) {
         _children[i].checkStatus( lang_cd );
      }
      _status.checkStatus( lang_cd );
   }

}
