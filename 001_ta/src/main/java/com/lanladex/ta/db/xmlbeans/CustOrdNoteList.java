/*
 * Gathers note rows and one status bean under the note-list tag. The list is built either all at
 * once by processNode over a DOM tree or one child at a time through addChild during SAX parsing.
 * Tag names are built from CustOrdNoteBean.TAG_NAME, so changing that constant changes both what
 * is parsed here and which handlers are registered. processNode replaces the children and status,
 * addChild appends or swaps, and toString and checkStatus visit the rows in order and then the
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

public class CustOrdNoteList extends XmlTagBeanBase implements XmlDocument {
   
   public static final String TAG_NAME = "hd:cust_ord_note_list";
   public static String [] TAG_HANDLERS = { 
      TAG_NAME, CustOrdNoteList.class.getName(), 
      CustOrdNoteBean.TAG_NAME, CustOrdNoteBean.class.getName(),
      CustOrdNoteBean.TAG_NAME + "_list_entry", CustOrdNoteBean.class.getName(),
      "hd:stat", StatusBean.class.getName()
   };
   
   /**
    * Empty rather than null, so the loops in toString and checkStatus work before any parsing.
    */
   protected CustOrdNoteBean[] _children = {};
   protected StatusBean _status = new StatusBean();

   public CustOrdNoteList() {
      super();
   }
   
   public void processNode(Node n) throws XmlMsgException {
      Element e = null;
      if (n instanceof Document) {
         e = ((Document) n).getDocumentElement();
      } else {
         try {
            e = (Element) n;
         } catch (ClassCastException cce) {
            throw new XmlMsgException("expected node to be an Element");
         }
      }
      
      // Collects every hd:cust_ord_note_list_entry element at any depth, in document order, and
      // discards any children added earlier; plain hd:cust_ord_note elements are not collected
      // here.
      NodeList rows = e.getElementsByTagName(CustOrdNoteBean.TAG_NAME+"_list_entry");
      _children = new CustOrdNoteBean[rows.getLength()];
      for (int i = 0; i < _children.length; ++i) {
         Node n1 = rows.item(i);
         _children[i] = new CustOrdNoteBean(n1);
      }

      NodeList status = e.getElementsByTagName("hd:stat");
      // Only the first hd:stat found is used; without one, a fresh StatusBean is created.
      if (status.getLength() == 0) {
         _status = new StatusBean();
      }
      else {
         _status = new StatusBean(status.item(0));
      }      
   }
   
   /**
    * The list tag carries no attributes of its own, so nothing is read.
    */
   public void setAttributes(String tagName, Attributes attrs) throws XmlMsgException {
      
   }

   public String getBeanTag() { 
      return TAG_NAME; 
   }
   
   /**
    * A StatusBean replaces the current status. A note is appended by copying into an array one
    * longer: three notes become a new array of four, with the new bean at index 3. Any other bean
    * type throws XmlMsgException naming its tag.
    */
   public void addChild(XmlTagBean bean) throws XmlMsgException {
      if (bean instanceof StatusBean) {
         _status = (StatusBean) bean;
         return;
      }
      if (bean instanceof CustOrdNoteBean) {
         int len = _children == null? 0: _children.length;
         CustOrdNoteBean[] xc = new CustOrdNoteBean[len+1];
         if (len > 0) {
         System.arraycopy(_children, 0, xc, 0, len);
         }
         xc[len] = (CustOrdNoteBean) bean;
         _children = xc;
         return;
      }
      throw new XmlMsgException("Unrecognized child " + bean.getBeanTag());      
   }
   
   /**
    * Returns the internal array itself, not a copy.
    */
   public CustOrdNoteBean[] getCustOrdNoteBeans() {
      return _children;
   }
   public StatusBean getStatusBean() {
      return _status;
   }
   
   public String toString() {
      FastStringBuffer buff = new FastStringBuffer(1024);
      buff.append("<").append(TAG_NAME).append(">\n");
      for (int i = 0; i < _children.length; ++i) {
         buff.append("\t").append(_children[i].toString());
      }
      buff.append(_status.toString());
      buff.append("</").append(TAG_NAME).append(">\n");
      return buff.toString(); 
   }
   /**
    * Rows are checked before the list status; the first StatusException stops the walk.
    */
   public void checkStatus(String lang_cd) throws StatusException {
      for (int i = 0; i < _children.length; ++i) {
         _children[i].checkStatus(lang_cd);
      }
      _status.checkStatus(lang_cd);
   }
}
