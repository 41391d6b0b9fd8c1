/*
 * Parses and rebuilds a list document of customer-status entries plus one status element.
 * processNode gathers the list-entry elements under the root into NlsCustStatBean objects and
 * takes the first status element, while addChild builds the same state one bean at a time as a
 * handler delivers children. toString writes the entries and then the status inside the list tag,
 * and checkStatus runs the entries' checks before the list's own.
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

public class NlsCustStatList
   extends  XmlTagBeanBase
   implements  XmlDocument
{
   public static final String TAG_NAME = "hd:nls_cust_stat_list";

   /**
    * Maps each tag this document can hold to its handler class; unlike processNode, the plain
    * entry tag is listed too, and addChild accepts any NlsCustStatBean whichever tag produced it.
    */
   public static final String[] TAG_HANDLERS = {
      TAG_NAME, NlsCustStatList.class.getName(),

      NlsCustStatBean.TAG_NAME, NlsCustStatBean.class.getName(),
      NlsCustStatBean.TAG_NAME+"_list_entry", NlsCustStatBean.class.getName(),

      "hd:stat", StatusBean.class.getName(),
   };

   /**
    * Both fields start non-null, an empty array and a fresh StatusBean, so toString and
    * checkStatus work on a list that was never filled.
    */
   protected NlsCustStatBean[] _children = new NlsCustStatBean[0];
   protected StatusBean _status = new StatusBean();

   // methods required from C base classes
   public void processNode(Node theNode) throws XmlMsgException {
      Element theElement;
      if (theNode instanceof Document) {
         theElement = ((Document)theNode).getDocumentElement();
      } else {
         try {
            theElement = (Element)theNode;
         } catch (ClassCastException cce) {
            throw new XmlMsgException("expected node to be an Element");
         }
      }

      // getElementsByTagName searches all descendants in document order, not only direct children,
      // and matches only the list-entry name, so plain entry tags are not picked up here. The
      // array is rebuilt, dropping any earlier children.
      NodeList entries = theElement.getElementsByTagName(NlsCustStatBean.TAG_NAME+"_list_entry");
      this._children = new NlsCustStatBean[entries.getLength()];
      for (int i=0; i<this._children.length; i++) {
         Node n = entries.item(i);
         this._children[i] = new NlsCustStatBean(n);
      }

      NodeList status = theElement.getElementsByTagName("hd:stat");
      // With no status element a fresh StatusBean is used, so _status is never null afterwards;
      // with several, only the first in document order counts.
      if (status.getLength() == 0) {
	 this._status = new StatusBean();
      } else {
	 this._status = new StatusBean(status.item(0));
      }
   }
   /**
    * The list tag carries no attributes of its own, so nothing is read.
    */
   public void setAttributes(String theName, Attributes theAttributes) throws XmlMsgException {
   }
   public String getBeanTag() {return TAG_NAME;}

   // methods required from I base classes
   public void addChild(XmlTagBean theBean) throws XmlMsgException {
      if (theBean instanceof StatusBean) {
	 // A later status bean replaces an earlier one.
	 this._status = (StatusBean)theBean;
      } else if (theBean instanceof NlsCustStatBean) {
         // Appending copies into an array one slot longer: with two children, len is 2, the new
         // array has three slots, indices 0 and 1 are copied and the bean lands at index 2.
         // Arrival order is kept.
         int len = (this._children == null) ? 0 : this._children.length;
         NlsCustStatBean[] xc = new NlsCustStatBean[len+1];
         if (len > 0) {System.arraycopy(this._children, 0, xc, 0, len);}
         xc[len] = (NlsCustStatBean)theBean;
         this._children = xc;
      } else {
	 throw new XmlMsgException("Unrecognized child "+theBean.getBeanTag());
      }
   }

   // public methods
   public NlsCustStatBean[] getNlsCustStatBeans() {
      // The held array itself is returned, so writes to its slots change what toString and
      // checkStatus see.
      return this._children;
   }
   public StatusBean getStatusBean() {
      return this._status;
   }

   public String toString() {
      FastStringBuffer buff = new FastStringBuffer(1024);
      buff.append("<").append(TAG_NAME).append(">\n");
      for (int i=0; i<this._children.length; i++) {
         buff.append("\t").append(this._children[i].toString());
      }

      buff.append(this._status.toString());

      buff.append("</").append(TAG_NAME).append(">\n");
      return buff.toString();
   }

   public void checkStatus(String theLocalizer) throws StatusException {
      // Children are checked in order before the list's status; the first to throw StatusException
      // stops the rest.
      for (int i=0; i<this._children.length; i++) {
         this._children[i].checkStatus(theLocalizer);
      }
      this._status.checkStatus(theLocalizer);
   }
}
