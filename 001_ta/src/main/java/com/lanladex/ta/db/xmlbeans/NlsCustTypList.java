/*
 * Parses and rebuilds a list document of customer-type entries with one status element.
 * processNode turns every list-entry element below the root into an NlsCustTypBean and keeps the
 * first status element, whereas addChild assembles the same state bean by bean as a handler passes
 * children in. toString emits the entries, then the status, inside the list tag; checkStatus
 * checks the entries first and the list's status last.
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

public class NlsCustTypList
   extends  XmlTagBeanBase
   implements  XmlDocument
{
   public static final String TAG_NAME = "hd:nls_cust_typ_list";

   /**
    * Handler table for every tag this document may contain; addChild takes any NlsCustTypBean, so
    * entries made from the plain tag are kept on this path, though processNode looks only for
    * list-entry tags.
    */
   public static final String[] TAG_HANDLERS = {
      TAG_NAME, NlsCustTypList.class.getName(),

      NlsCustTypBean.TAG_NAME, NlsCustTypBean.class.getName(),
      NlsCustTypBean.TAG_NAME+"_list_entry", NlsCustTypBean.class.getName(),

      "hd:stat", StatusBean.class.getName(),
   };

   /**
    * Initialized to an empty array and a fresh StatusBean, so an unfilled list still prints and
    * checks without a null.
    */
   protected NlsCustTypBean[] _children = new NlsCustTypBean[0];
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

      // Matches list-entry elements at any depth in document order; the array is replaced, so
      // children from before are lost.
      NodeList entries = theElement.getElementsByTagName(NlsCustTypBean.TAG_NAME+"_list_entry");
      this._children = new NlsCustTypBean[entries.getLength()];
      for (int i=0; i<this._children.length; i++) {
         Node n = entries.item(i);
         this._children[i] = new NlsCustTypBean(n);
      }

      NodeList status = theElement.getElementsByTagName("hd:stat");
      // No status element yields a fresh StatusBean; several yield only the first, so _status
      // stays non-null.
      if (status.getLength() == 0) {
	 this._status = new StatusBean();
      } else {
	 this._status = new StatusBean(status.item(0));
      }
   }
   /**
    * The list tag has no attributes of its own, so there is nothing to read.
    */
   public void setAttributes(String theName, Attributes theAttributes) throws XmlMsgException {
   }
   public String getBeanTag() {return TAG_NAME;}

   // methods required from I base classes
   public void addChild(XmlTagBean theBean) throws XmlMsgException {
      if (theBean instanceof StatusBean) {
	 // Each status bean delivered replaces the previous one.
	 this._status = (StatusBean)theBean;
      } else if (theBean instanceof NlsCustTypBean) {
         // Grows the array by one per call: with one child, len is 1, slot 0 is copied into a
         // two-slot array and the new bean goes to slot 1, preserving arrival order.
         int len = (this._children == null) ? 0 : this._children.length;
         NlsCustTypBean[] xc = new NlsCustTypBean[len+1];
         if (len > 0) {System.arraycopy(this._children, 0, xc, 0, len);}
         xc[len] = (NlsCustTypBean)theBean;
         this._children = xc;
      } else {
	 throw new XmlMsgException("Unrecognized child "+theBean.getBeanTag());
      }
   }

   // public methods
   public NlsCustTypBean[] getNlsCustTypBeans() {
      // Returns the held array, not a copy, so changes to its slots show in toString and
      // checkStatus.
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
      // Checks each child in order, then the list status; a StatusException from any child ends
      // the loop before later children or the status are checked.
      for (int i=0; i<this._children.length; i++) {
         this._children[i].checkStatus(theLocalizer);
      }
      this._status.checkStatus(theLocalizer);
   }
}
